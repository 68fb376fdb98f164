// Stand-in for Minecraft's InventoryMenu: menu slots 9-35 are inventory slots 9-35, 36-44 the
// hotbar, 45 the offhand (40).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu {
    public final int containerId = 0;
    private final Inventory inventory;
    private ItemStack carried = ItemStack.EMPTY;

    public InventoryMenu(Inventory inventory) { this.inventory = inventory; }

    private static int inventoryIndex(int slot) {
        if (slot >= 9 && slot <= 35) return slot;
        if (slot >= 36 && slot <= 44) return slot - 36;
        if (slot == 45) return Inventory.SLOT_OFFHAND;
        throw new IllegalArgumentException("No inventory slot behind menu slot " + slot);
    }

    // PICKUP picks the slot's stack up, puts the carried one down, or swaps the two.
    public void clicked(int slot, int button, ContainerInput input) {
        int index = inventoryIndex(slot);
        ItemStack inSlot = inventory.getItem(index);
        inventory.setItem(index, carried);
        carried = inSlot;
    }
}
