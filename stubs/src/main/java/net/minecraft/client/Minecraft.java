// Stand-in for Minecraft's Minecraft: the client, with a player in a world. A tick handles the use
// key (held: use the item in the main hand, else the offhand; not held: stop), then the player.
package net.minecraft.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.InteractionHand;

public class Minecraft {
    private static Minecraft instance;
    public final Options options = new Options();
    public final Font font = new Font();
    public final Gui gui = new Gui(this);
    public final GameRenderer gameRenderer = new GameRenderer();
    public final MouseHandler mouseHandler = new MouseHandler(this);
    public AbstractClientPlayer player = new AbstractClientPlayer();
    public ClientLevel level = new ClientLevel();
    public MultiPlayerGameMode gameMode = new MultiPlayerGameMode();

    public Minecraft() { instance = this; }

    public static Minecraft getInstance() { return instance; }

    public void tick() {
        if (player == null) return;
        handleKeybinds();
        player.tick();
        ClientTickEvents.END_LEVEL_TICK.forEach(listener -> listener.onEndTick(level));
    }

    private void handleKeybinds() {
        if (player.isUsingItem()) {
            if (!options.keyUse.isDown()) gameMode.releaseUsingItem(player);
        } else if (options.keyUse.isDown()) {
            for (InteractionHand hand : InteractionHand.values())
                if (player.getItemInHand(hand).getItem().isUsable()) {
                    player.startUsingItem(hand);
                    return;
                }
        }
    }

    // Back to the title screen: no world, no player, no screen over it.
    public void disconnect() {
        gui.setScreen(null);
        player = null;
        level = null;
        gameMode = null;
    }
}
