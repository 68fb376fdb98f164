// Stand-in for Minecraft's Inventory: slots 0-35 (0-8 the hotbar), the offhand at 40, and the
// selected hotbar slot.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int SLOT_OFFHAND = 40;
    private final List<ItemStack> items = new ArrayList<>(Collections.nCopies(41, ItemStack.EMPTY));
    private int selected;

    public List<ItemStack> getNonEquipmentItems() { return items.subList(0, 36); }

    public ItemStack getItem(int index) { return items.get(index); }

    public void setItem(int index, ItemStack stack) { items.set(index, stack); }

    public int getSelectedSlot() { return selected; }

    public void setSelectedSlot(int slot) {
        if (slot < 0 || slot > 8) throw new IllegalArgumentException("No hotbar slot " + slot);
        selected = slot;
    }

    public ItemStack getSelectedItem() { return items.get(selected); }
}
