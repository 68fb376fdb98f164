// Stand-in for Minecraft's GuiGraphicsExtractor.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Records each call as text, ignoring colour; nothing is drawn.
 */
public class GuiGraphicsExtractor {
    public final List<String> drawn = new ArrayList<>();

    public void blitSprite(Identifier sprite, int x, int y, int width, int height, float alpha) {
        drawn.add("sprite " + sprite.path() + " " + x + "," + y + " " + width + "x" + height + " alpha " + alpha);
    }

    public void text(Font font, Component text, int x, int y, int color) {
        drawn.add("text \"" + text.getString() + "\" " + x + "," + y);
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        text(font, text, x - font.width(text) / 2, y, color);
    }
}
