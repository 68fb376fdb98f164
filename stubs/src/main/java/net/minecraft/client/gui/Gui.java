// Stand-in for Minecraft's Gui: the open screen, and the HUD (427x240): the spyglass overlay while
// scoping in first person, the crosshair, the hotbar.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.Identifier;

public class Gui {
    /**
     * Fixed at 427 by 240, where the game takes the window's scaled size.
     */
    public static final int WIDTH = 427, HEIGHT = 240;
    private static final Identifier SPYGLASS_SCOPE = Identifier.parse("textures/misc/spyglass_scope.png");
    private static final Identifier CROSSHAIR = Identifier.parse("hud/crosshair");
    private static final Identifier HOTBAR = Identifier.parse("hud/hotbar");
    private final Minecraft minecraft;
    private Screen screen;

    public Gui(Minecraft minecraft) { this.minecraft = minecraft; }

    public Screen screen() { return screen; }

    public void setScreen(Screen screen) {
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        if (screen != null) screen.init(minecraft, WIDTH, HEIGHT);
    }

    public void extractRenderState(GuiGraphicsExtractor graphics) {
        if (minecraft.player == null) return;
        if (!minecraft.gameRenderer.mainCamera().isDetached() && minecraft.player.isScoping())
            extractSpyglassOverlay(graphics);
        // Drawn in third person too; the game hides the crosshair there.
        extractCrosshair(graphics);
        extractHotbar(graphics);
    }

    private void extractSpyglassOverlay(GuiGraphicsExtractor graphics) {
        graphics.blitSprite(SPYGLASS_SCOPE, 0, 0, WIDTH, HEIGHT, 1.0f);
    }

    private void extractCrosshair(GuiGraphicsExtractor graphics) {
        graphics.blitSprite(CROSSHAIR, WIDTH / 2 - 7, HEIGHT / 2 - 7, 15, 15, 1.0f);
    }

    private void extractHotbar(GuiGraphicsExtractor graphics) {
        graphics.blitSprite(HOTBAR, WIDTH / 2 - 91, HEIGHT - 22, 182, 22, 1.0f);
    }
}
