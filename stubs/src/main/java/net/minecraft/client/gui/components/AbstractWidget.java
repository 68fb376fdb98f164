// Stand-in for Minecraft's AbstractWidget.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements GuiEventListener, NarratableEntry {
    protected int x, y, width, height;
    protected Component message;
    public boolean visible = true;
    public boolean active = true;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void setY(int y) { this.y = y; }

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        return visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent click, boolean doubled) {
        // No click sound is played here, unlike the game's widgets.
        if (!active || click.button() != 0 || !isMouseOver(click.x(), click.y())) return false;
        onClick(click);
        return true;
    }

    protected void onClick(MouseButtonEvent click) {}

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        if (visible) extractWidgetRenderState(graphics);
    }

    protected abstract void extractWidgetRenderState(GuiGraphicsExtractor graphics);
}
