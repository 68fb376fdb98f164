// Stand-in for Minecraft's ContainerObjectSelectionList: entries in rows of itemHeight from its
// top; a click goes to the row's entry, and on to the widget under the pointer.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class ContainerObjectSelectionList<E extends ContainerObjectSelectionList.Entry<E>> extends AbstractWidget {
    private final List<E> entries = new ArrayList<>();
    private final int itemHeight;
    private final AbstractContainerEventHandler rows = new AbstractContainerEventHandler() {
        @Override
        public List<E> children() { return entries; }
    };

    public ContainerObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.empty());
        this.itemHeight = itemHeight;
    }

    protected int addEntry(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    public int getRowWidth() { return 220; }

    protected int scrollBarX() { return width / 2 + getRowWidth() / 2 + 6; }

    @Override
    public boolean mouseClicked(MouseButtonEvent click, boolean doubled) {
        return isMouseOver(click.x(), click.y()) && rows.mouseClicked(click, doubled);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent click) { return rows.mouseReleased(click); }

    public boolean isDragging() { return rows.isDragging(); }

    public void setDragging(boolean dragging) { rows.setDragging(dragging); }

    public GuiEventListener getFocused() { return rows.getFocused(); }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics) {
        for (int i = 0; i < entries.size(); i++) {
            E entry = entries.get(i);
            entry.top = y + i * itemHeight;
            entry.height = itemHeight;
            // Entries get no pointer position, hover flag or delta, and the list never scrolls,
            // unlike the game's.
            entry.extractContent(graphics, 0, 0, false, 0);
        }
    }

    public abstract static class Entry<E extends Entry<E>> extends AbstractContainerEventHandler {
        int top, height;

        public int getContentY() { return top + 2; }

        @Override
        public boolean isMouseOver(double x, double y) { return y >= top && y < top + height; }

        public abstract void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float delta);

        public abstract List<? extends NarratableEntry> narratables();
    }
}
