/*
 * Checks zooming with the wheel while holding a spyglass. Each test starts scoped with the
 * spyglass in selected slot 0 and lets go after. The fov modifier starts at 0.1. Scrolling down
 * multiplies it by 1.15 and scrolling up divides it by 1.15, within 0.001 and 1.0.
 */
package me.cydeno.spyenh;

import static org.junit.jupiter.api.Assertions.assertEquals;

import me.cydeno.spyenh.config.Config;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ZoomTest extends ClientTest {
    @BeforeEach
    void lookThroughTheSpyglass() {
        run("give 0 spyglass", "select 0", "press item.minecraft.spyglass", "tick");
    }

    @AfterEach
    void letGo() {
        run("release item.minecraft.spyglass", "tick");
    }

    @Test
    void wheelZoomsByTheRateWithSoundAndKeepsTheSlot() {
        assertShows("fov modifier: 0.1\n");
        assertEquals("sound: item.spyglass.use\n", run("scroll -1"));
        assertShows("selected: 0 (spyglass)\nscoping: true\nfov modifier: 0.115\n");
        run("scroll 1", "scroll 1");
        // 0.115 / 1.15 / 1.15 = 0.1 / 1.15 ≈ 0.08695652.
        assertShows("fov modifier: 0.08695652\n");
    }

    @Test
    void zoomStaysWithinItsBoundsAndReleaseResetsIt() {
        for (int i = 0; i < 40; i++) run("scroll 1");
        // 0.1 / 1.15^40 is about 0.00037, so the 0.001 floor holds the zoom there.
        assertShows("fov modifier: 0.001\n");
        for (int i = 0; i < 60; i++) run("scroll -1");
        assertShows("fov modifier: 1.0\n");

        run("release item.minecraft.spyglass", "tick", "press item.minecraft.spyglass", "tick");
        assertShows("fov modifier: 0.1\n");
    }

    @Test
    void inThirdPersonOrWithZoomSoundOffTheWheelDoesItsOwnWork() {
        // In third person the wheel changes the slot instead: up from slot 0 wraps to 8. With no
        // scoping the modifier is 1.0.
        run("camera", "scroll 1", "camera", "tick");
        assertShows("selected: 8 (air)\nscoping: false\nfov modifier: 1.0\n");

        run("select 0", "press item.minecraft.spyglass", "tick");
        Config.options().zoomSound.set(false);
        assertEquals("", run("scroll -1"));
        assertShows("fov modifier: 0.115\n");
        Config.options().zoomSound.set(true);
    }
}
