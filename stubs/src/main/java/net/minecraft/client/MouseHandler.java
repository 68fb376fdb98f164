// Stand-in for Minecraft's MouseHandler: with no screen open, the wheel moves the hotbar selection.
package net.minecraft.client;

import net.minecraft.world.entity.player.Inventory;

public class MouseHandler {
    private final Minecraft minecraft;

    public MouseHandler(Minecraft minecraft) { this.minecraft = minecraft; }

    public void onScroll(double yOffset) {
        if (minecraft.player == null || minecraft.gui.screen() != null) return;
        Inventory inventory = minecraft.player.getInventory();
        inventory.setSelectedSlot(Math.floorMod(inventory.getSelectedSlot() - (int) Math.signum(yOffset), 9));
    }
}
