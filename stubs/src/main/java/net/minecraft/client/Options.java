// Stand-in for Minecraft's Options.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * Holds only keyUse; the game lists every binding.
 */
public class Options {
    public final KeyMapping keyUse = new KeyMapping("key.use", 1, KeyMapping.Category.GAMEPLAY);
    public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(keyUse));

    public static Component genericValueLabel(Component caption, int value) {
        return Component.translatable("options.generic_value", caption, value);
    }
}
