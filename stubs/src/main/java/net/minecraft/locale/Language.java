// Stand-in for Minecraft's Language: the game's texts that the mod uses, and each mod's
// assets/<id>/lang/en_us.json.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import standin.Loader;

public class Language {
    private static Language instance;
    /**
     * Holds only a few of the game's English texts, which the game reads from its assets.
     */
    private final Map<String, String> table = new HashMap<>(Map.of(
        "options.generic_value", "%s: %s",
        "options.percent_value", "%s: %s%%",
        "options.on", "ON",
        "options.off", "OFF",
        "gui.done", "Done",
        "controls.reset", "Reset",
        "item.minecraft.spyglass", "Spyglass"));

    public static Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    private Language() {
        for (JsonObject mod : Loader.MODS) {
            // Reads en_us only, whatever language is chosen.
            InputStream in = ClassLoader.getSystemResourceAsStream("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
            if (in == null) continue;
            JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                .entrySet().forEach(e -> table.put(e.getKey(), e.getValue().getAsString()));
        }
    }

    public boolean has(String key) { return table.containsKey(key); }

    public String getOrDefault(String key) { return table.getOrDefault(key, key); }
}
