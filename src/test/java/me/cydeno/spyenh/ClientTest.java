package me.cydeno.spyenh;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

import standin.Client;

/** Starts the stand-in client, once for each test class, in a temporary game folder. */
public abstract class ClientTest {
    @TempDir
    protected static Path gameDir;
    protected static Minecraft minecraft;

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("standin.gameDir", gameDir.toString());
        minecraft = Client.start();
    }

    /** Runs the player's commands and returns what they printed. */
    protected static String run(String... commands) {
        StringBuilder out = new StringBuilder();
        for (String command : commands) out.append(Client.run(command));
        return out.toString();
    }

    protected static void assertShows(String expected) {
        String shown = Client.run("show");
        assertTrue(shown.contains(expected), shown);
    }
}
