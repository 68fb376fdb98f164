/*
 * Drives the config screen through the test client, finding widgets by where their texts are
 * drawn. Each test opens the screen with the menu key, and afterwards the screen is closed and the
 * config reset. rows() groups the drawn texts by their y coordinate, and click() clicks at a
 * text's drawn position. The test that leaves the world is ordered last because no player remains
 * after it.
 */
package me.cydeno.spyenh.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.cydeno.spyenh.ClientTest;
import me.cydeno.spyenh.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import standin.Client;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ConfigScreenTest extends ClientTest {
    @BeforeEach
    void openFromItsKey() {
        run("press spyenh.keybinds.openMenu", "release spyenh.keybinds.openMenu", "tick");
    }

    @AfterEach
    void closeAndReset() {
        minecraft.gui.setScreen(null);
        // Undoes each test's changes so the next one starts from the defaults.
        Config.get().reset();
    }

    /** The texts drawn, row by row from the top. */
    private static List<List<String>> rows() {
        Map<Integer, List<String>> rows = new TreeMap<>();
        for (String line : Client.drawn())
            if (line.startsWith("text "))
                rows.computeIfAbsent(Integer.parseInt(line.substring(line.lastIndexOf(',') + 1)), y -> new ArrayList<>())
                    .add(line.substring(6, line.lastIndexOf('"')));
        return new ArrayList<>(rows.values());
    }

    /** Clicks where the text is drawn, with button 0 (left) or 2 (middle). */
    private static void click(String text, int button) {
        // The last space-separated token is the x,y pair, sent as click x y button. orElseThrow
        // fails the test if the text is not drawn.
        String line = Client.drawn().stream().filter(l -> l.startsWith("text \"" + text + "\"")).findFirst().orElseThrow();
        run("click " + line.substring(line.lastIndexOf(' ') + 1).replace(',', ' ') + " " + button);
    }

    @Test
    void optionChangedOnTheScreenIsSavedByDone() throws Exception {
        assertShows("screen: ConfigScreen");
        click("Crosshair: ON", 0);
        // Row 3, counting the title as row 0, holds both toggles side by side.
        assertEquals(List.of("Crosshair: OFF", "Hotbar: ON"), rows().get(3));

        click("Done", 0);
        assertShows("screen: none");
        // The newlines around the entry keep it from matching part of another line.
        assertTrue(Files.readString(gameDir.resolve("config/spyenh.properties")).contains("\noverlayCrosshair=false\n"));
    }

    @Test
    void optionsStandInRowsWithCategoriesAloneAndTheToggleHidesAllButItself() {
        List<List<String>> shown = List.of(List.of("Spyglass Enhancements"), List.of("Overlay"), List.of("Overlay opacity: 100%"),
            List.of("Crosshair: ON", "Hotbar: ON"), List.of("Zoom"), List.of("Zoom sound: ON"), List.of("Initial zoom: 0.1"),
            List.of("Zoom scroll rate: 1.15"), List.of("Done", "Reset", "☴"));
        assertEquals(shown, rows());
        // The toggle hides every row except the title and itself.
        click("☴", 0);
        assertEquals(List.of(List.of("Spyglass Enhancements"), List.of("☴")), rows());
        click("☴", 0);
        assertEquals(shown, rows());
    }

    @Test
    void middleClickResetsOneOptionAndResetResetsAll() {
        // This click lands on the opacity slider and sets it to 0%, as the next label shows.
        run("click 60 65");
        click("Crosshair: ON", 0);
        // The middle click resets only the opacity, and the crosshair stays off.
        click("Overlay opacity: 0%", 2);
        assertEquals(List.of("Overlay opacity: 100%"), rows().get(2));
        assertEquals(List.of(1.0, false), List.of(Config.options().overlayOpacity.get(), Config.options().overlayCrosshair.get()));

        click("Zoom sound: ON", 0);
        click("Reset", 0);
        assertEquals(List.of("Crosshair: ON", "Hotbar: ON"), rows().get(3));
        assertEquals(List.of(true, true), List.of(Config.options().overlayCrosshair.get(), Config.options().zoomSound.get()));
    }

    @Test
    void escapeSavesAndResetsTheZoom() throws Exception {
        click("Zoom sound: ON", 0);
        // Zooms in one step so that escape's reset back to 0.1 can be seen.
        Main.vars().updateZoom(-1);
        run("esc");
        assertShows("screen: none");
        assertTrue(Files.readString(gameDir.resolve("config/spyenh.properties")).contains("\nzoomSound=false\n"));
        assertEquals(0.1, Main.vars().getZoom());
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void modMenuOpensTheScreenOnTheTitleScreenAndDoneReturnsThere() {
        run("leave", "modmenu");
        assertShows("no player\nscreen: ConfigScreen");
        // Outside a world the last row holds only Done and Reset, with no toggle.
        assertEquals(List.of("Done", "Reset"), rows().get(8));
        click("Done", 0);
        assertShows("no player\nscreen: none");
    }
}
