// Stand-in for Minecraft's AbstractContainerEventHandler: a click goes to the first child under the
// pointer that takes it, which gets the focus.
package net.minecraft.client.gui.components.events;

import java.util.List;

import net.minecraft.client.input.MouseButtonEvent;

public abstract class AbstractContainerEventHandler implements GuiEventListener {
    private GuiEventListener focused;
    private boolean dragging;

    public abstract List<? extends GuiEventListener> children();

    @Override
    public boolean mouseClicked(MouseButtonEvent click, boolean doubled) {
        for (GuiEventListener child : children())
            if (child.isMouseOver(click.x(), click.y()) && child.mouseClicked(click, doubled)) {
                // Only the field changes; the game's setFocused also unfocuses the old child and
                // focuses the new one.
                focused = child;
                if (click.button() == 0) dragging = true;
                return true;
            }
        return false;
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent click) {
        dragging = false;
        return focused != null && focused.mouseReleased(click);
    }

    public boolean isDragging() { return dragging; }

    public void setDragging(boolean dragging) { this.dragging = dragging; }

    public GuiEventListener getFocused() { return focused; }
}
