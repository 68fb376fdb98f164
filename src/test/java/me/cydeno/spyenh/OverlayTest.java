/*
 * Checks what the HUD draws while scoping. At opacity 0.4 with both toggles off, only the scope
 * texture is drawn, at alpha 0.4. After release, and in third person even with the spyglass in
 * use, the full crosshair and hotbar are drawn.
 */
package me.cydeno.spyenh;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import me.cydeno.spyenh.config.Config;

import org.junit.jupiter.api.Test;

import standin.Client;

class OverlayTest extends ClientTest {
    private static final List<String> GAME_HUD = List.of("sprite hud/crosshair 206,113 15x15 alpha 1.0",
        "sprite hud/hotbar 122,218 182x22 alpha 1.0");

    @Test
    void scopingDrawsTheOverlayAtTheSetOpacityWithoutCrosshairAndHotbar() {
        Config.options().overlayOpacity.set(0.4);
        Config.options().overlayCrosshair.set(false);
        Config.options().overlayHotbar.set(false);
        run("give 0 spyglass", "press item.minecraft.spyglass", "tick");
        assertEquals(List.of("sprite textures/misc/spyglass_scope.png 0,0 427x240 alpha 0.4"), Client.drawn());

        run("release item.minecraft.spyglass", "tick");
        assertEquals(GAME_HUD, Client.drawn());
        // The camera command leaves first person, so the scoping line reads true and yet nothing
        // is hidden.
        run("camera", "press item.minecraft.spyglass", "tick");
        assertShows("scoping: true");
        assertEquals(GAME_HUD, Client.drawn());
    }
}
