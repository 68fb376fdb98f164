// Stand-in for Minecraft's GuiEventListener.
package net.minecraft.client.gui.components.events;

import net.minecraft.client.input.MouseButtonEvent;

public interface GuiEventListener {
    default boolean mouseClicked(MouseButtonEvent click, boolean doubled) { return false; }

    default boolean mouseReleased(MouseButtonEvent click) { return false; }

    default boolean isMouseOver(double x, double y) { return false; }
}
