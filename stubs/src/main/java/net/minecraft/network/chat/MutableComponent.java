// Stand-in for Minecraft's MutableComponent: fills a translation's %s with its arguments' texts.
package net.minecraft.network.chat;

import java.util.Arrays;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String key;
    private final String text;
    private final Object[] args;

    MutableComponent(String key, String text, Object... args) {
        this.key = key;
        this.text = text;
        this.args = args;
    }

    // No renderer here, so a style changes nothing that is recorded.
    public MutableComponent withStyle(ChatFormatting format) { return this; }

    @Override
    public String getString() {
        if (key == null) return text;
        return String.format(Language.getInstance().getOrDefault(key),
            Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : String.valueOf(arg)).toArray());
    }
}
