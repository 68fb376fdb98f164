// Stand-in for Minecraft's Screen.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public abstract class Screen extends AbstractContainerEventHandler {
    private static final Identifier BACKGROUND = Identifier.parse("menu_background");
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width, height;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        widgets.clear();
        init();
    }

    protected void init() {}

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    @Override
    public List<AbstractWidget> children() { return widgets; }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        extractBackground(graphics, mouseX, mouseY, delta);
        for (AbstractWidget widget : widgets) widget.extractRenderState(graphics, mouseX, mouseY, delta);
    }

    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        graphics.blitSprite(BACKGROUND, 0, 0, width, height, 1.0f);
    }

    public boolean keyPressed(int key) {
        // Escape always closes here; the game's screen first checks shouldCloseOnEsc.
        if (key != InputConstants.KEY_ESCAPE) return false;
        onClose();
        return true;
    }

    public void onClose() { minecraft.gui.setScreen(null); }

    public void removed() {}
}
