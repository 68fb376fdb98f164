/*
 * Checks what starting the client leaves behind. The config file holds every default after its
 * first line. The mod's two key mappings sit at entries 1 and 2 of the key list. KeyMapping
 * carries the key-state listeners the mixin adds.
 */
package me.cydeno.spyenh;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import me.cydeno.spyenh.duck.IKeyMapping;

import net.minecraft.client.KeyMapping;

import org.junit.jupiter.api.Test;

class StartTest extends ClientTest {
    @Test
    void startWritesDefaultsAndRegistersKeyMappings() throws Exception {
        List<String> lines = Files.readAllLines(gameDir.resolve("config/spyenh.properties"));
        // The first line is left out of the check.
        assertEquals(List.of("overlayOpacity=1.0", "overlayCrosshair=true", "overlayHotbar=true", "zoomSound=true",
            "initialZoom=0.1", "zoomScrollRate=1.15"), lines.subList(1, lines.size()));

        List<String> keyMappings = new ArrayList<>();
        for (KeyMapping k : minecraft.options.keyMappings.subList(1, 3))
            keyMappings.add(k.getName() + " " + k.getDefaultKey() + " " + k.getCategory().id());
        // -1 is the value of InputConstants.UNKNOWN, so the menu key has no default key.
        assertEquals(List.of("item.minecraft.spyglass 6 spyenh:title", "spyenh.keybinds.openMenu -1 spyenh:title"), keyMappings);

        // The mixed-in listeners fire on changes of the key's state only.
        List<String> events = new ArrayList<>();
        IKeyMapping spyglassKey = assertInstanceOf(IKeyMapping.class, Main.getActivateSpyglassKeybind());
        spyglassKey.spyenh_registerKeyDownListener(() -> events.add("down"));
        spyglassKey.spyenh_registerKeyUpListener(() -> events.add("up"));
        // Two presses and then one release: the second press meets a key that is already down.
        run("press item.minecraft.spyglass", "press item.minecraft.spyglass", "release item.minecraft.spyglass");
        assertEquals(List.of("down", "up"), events);
    }
}
