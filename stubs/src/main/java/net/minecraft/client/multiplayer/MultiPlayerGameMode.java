// Stand-in for Minecraft's MultiPlayerGameMode.
package net.minecraft.client.multiplayer;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.inventory.ContainerInput;

/**
 * Only local; the game also notifies the server.
 */
public class MultiPlayerGameMode {
    public void handleContainerInput(int containerId, int slot, int button, ContainerInput input, AbstractClientPlayer player) {
        if (player.containerMenu.containerId == containerId) player.containerMenu.clicked(slot, button, input);
    }

    public void releaseUsingItem(AbstractClientPlayer player) { player.releaseUsingItem(); }
}
