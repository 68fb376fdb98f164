/*
 * Starts the client with a hand-edited config file and checks what is read from it. Good lines set
 * their option, and an initial zoom also sets the live zoom. A line with no =, one with a second
 * =, an unknown key and each zoomScrollRate line leave their options at the defaults. The file is
 * left as written.
 */
package me.cydeno.spyenh.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.util.List;

import me.cydeno.spyenh.ClientTest;
import me.cydeno.spyenh.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Client;

class SettingsFileTest extends ClientTest {
    static final List<String> FILE = List.of("overlayOpacity=0.4", "zoomScrollRate=[ 1", "overlayCrosshair=false",
        "initialZoom=0.5", "overlayHotbar", "zoomSound=false=true", "unknownKey=3", "zoomScrollRate=5", "zoomScrollRate=soon");

    @BeforeAll
    static void start() throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.write(gameDir.resolve("config/spyenh.properties"), FILE);
        System.setProperty("standin.gameDir", gameDir.toString());
        Client.start();
    }

    @Test
    void editedValuesAreUsedAtTheNextStartAndBadLinesAreSkipped() throws Exception {
        ConfigOptions options = Config.options();
        assertEquals(List.of(0.4, false, 0.5, 0.5), List.of(options.overlayOpacity.get(), options.overlayCrosshair.get(),
            options.initialZoom.get(), Main.vars().getZoom()));
        // None of the three zoomScrollRate lines takes effect, not even 5, so the rate stays at
        // 1.15.
        assertEquals(List.of(true, true, 1.15), List.of(options.overlayHotbar.get(), options.zoomSound.get(), options.zoomScrollRate.get()));
        assertEquals(FILE, Files.readAllLines(gameDir.resolve("config/spyenh.properties")));
    }
}
