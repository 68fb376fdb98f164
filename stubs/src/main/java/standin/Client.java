// Stand-in for the game client: creates it with a player in a world, loads the mods as Fabric does
// (mixins through the agent, then the `client` entrypoints), then runs a player's commands from
// standard input, one a line, printing what the player sees. Each command ends with a drawn frame.
package standin;

import com.mojang.blaze3d.platform.InputConstants;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class Client {
    private static Minecraft minecraft;
    private static List<ModMenuApi> modMenuEntrypoints;
    private static GuiGraphicsExtractor frame;

    public static void main(String[] args) throws Exception {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; System.out.flush())
            try {
                System.out.print(run(line));
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
    }

    public static Minecraft start() throws ReflectiveOperationException {
        minecraft = new Minecraft();
        // Runs only client entrypoints; Fabric runs the main ones before them.
        Loader.entrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        modMenuEntrypoints = Loader.entrypoints("modmenu", ModMenuApi.class);
        drawFrame();
        return minecraft;
    }

    /** Runs one command and returns what it printed. */
    public static String run(String line) {
        String[] words = line.trim().split("\\s+");
        StringBuilder out = new StringBuilder();
        Camera camera = minecraft.gameRenderer.mainCamera();
        Screen screen = minecraft.gui.screen();
        switch (words[0]) {
            case "give" -> inventory().setItem(Integer.parseInt(words[1]), new ItemStack(Items.byName(words[2])));
            case "select" -> inventory().setSelectedSlot(Integer.parseInt(words[1]));
            case "press" -> {
                keyMapping(words[1]).setDown(true);
                keyMapping(words[1]).click();
            }
            case "release" -> keyMapping(words[1]).setDown(false);
            case "tick" -> {
                // Ticks run only on this command, where the game ticks twenty times a second.
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) minecraft.tick();
            }
            case "scroll" -> minecraft.mouseHandler.onScroll(Double.parseDouble(words[1]));
            // Toggles two views; the game's F5 cycles through three.
            case "camera" -> camera.setDetached(!camera.isDetached());
            case "click" -> screen.mouseClicked(mouse(words), false);
            case "release-mouse" -> screen.mouseReleased(mouse(words));
            case "esc" -> screen.keyPressed(InputConstants.KEY_ESCAPE);
            // Every mod's config screen is opened in turn, so the last stays open; Mod Menu opens
            // only the chosen mod's.
            case "modmenu" -> modMenuEntrypoints.forEach(api -> minecraft.gui.setScreen(api.getModConfigScreenFactory().create(screen)));
            case "leave" -> minecraft.disconnect();
            case "show" -> {
                if (minecraft.player == null) out.append("no player\n");
                else {
                    out.append("slots:");
                    for (int i = 0; i <= Inventory.SLOT_OFFHAND; i++)
                        if (!inventory().getItem(i).isEmpty()) out.append(" " + i + "=" + inventory().getItem(i));
                    out.append("\nselected: " + inventory().getSelectedSlot() + " (" + inventory().getSelectedItem() + ")\nscoping: "
                        + minecraft.player.isScoping() + "\nfov modifier: " + minecraft.player.getFieldOfViewModifier(!camera.isDetached())
                        + "\ncamera: " + (camera.isDetached() ? "third" : "first") + " person\n");
                }
                out.append("screen: " + (screen == null ? "none" : screen.getClass().getSimpleName()) + "\n");
                frame.drawn.forEach(drawn -> out.append("  " + drawn + "\n"));
            }
            default -> throw new IllegalArgumentException("unknown command; see the README");
        }
        if (minecraft.player != null) {
            minecraft.player.playedSounds.forEach(sound -> out.append("sound: " + sound.path() + "\n"));
            minecraft.player.playedSounds.clear();
        }
        // One frame per command, where the game draws frames continuously.
        drawFrame();
        return out.toString();
    }

    /** What the last frame drew. */
    public static List<String> drawn() { return frame.drawn; }

    private static void drawFrame() {
        frame = new GuiGraphicsExtractor();
        minecraft.gui.extractRenderState(frame);
        if (minecraft.gui.screen() != null) minecraft.gui.screen().extractRenderState(frame, 0, 0, 0);
        Loader.checkMixins();
    }

    private static Inventory inventory() { return minecraft.player.getInventory(); }

    private static KeyMapping keyMapping(String name) {
        return minecraft.options.keyMappings.stream().filter(k -> k.getName().equals(name)).findFirst().orElseThrow();
    }

    private static MouseButtonEvent mouse(String[] words) {
        return new MouseButtonEvent(Double.parseDouble(words[1]), Double.parseDouble(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 0);
    }
}
