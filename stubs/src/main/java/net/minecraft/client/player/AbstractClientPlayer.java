// Stand-in for Minecraft's AbstractClientPlayer, with what the game keeps in Player: inventory,
// menu, the use of an item in hand (which stops when that hand's item changes; scoping is using a
// spyglass) and the field-of-view modifier, 0.1 while scoping in first person.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class AbstractClientPlayer {
    private final Inventory inventory = new Inventory();
    public final InventoryMenu containerMenu = new InventoryMenu(inventory);
    public final List<Identifier> playedSounds = new ArrayList<>();
    private InteractionHand usedHand;
    private ItemStack useItem = ItemStack.EMPTY;

    public Inventory getInventory() { return inventory; }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelectedItem() : inventory.getItem(Inventory.SLOT_OFFHAND);
    }

    public void startUsingItem(InteractionHand hand) {
        usedHand = hand;
        useItem = getItemInHand(hand);
    }

    public void releaseUsingItem() { useItem = ItemStack.EMPTY; }

    public boolean isUsingItem() { return !useItem.isEmpty(); }

    public boolean isScoping() { return isUsingItem() && useItem.getItem() == Items.SPYGLASS; }

    public void tick() {
        if (isUsingItem() && getItemInHand(usedHand).getItem() != useItem.getItem()) releaseUsingItem();
    }

    public void playSound(Identifier sound, float volume, float pitch) { playedSounds.add(sound); }

    public float getFieldOfViewModifier(boolean firstPerson) {
        if (firstPerson && isScoping()) return 0.1f;
        return 1.0f;
    }
}
