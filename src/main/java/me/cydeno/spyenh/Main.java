/*
 * Sets up the client side: it loads the config, sets the starting zoom and registers two key
 * mappings. Pressing the spyglass key finds the first spyglass in the player's non-equipment
 * inventory. If the spyglass is not already selected, three pickup clicks swap it into the
 * selected hotbar slot and its old index is recorded in the shared Vars; either way the activation
 * flag is raised. Releasing the key clears the flag, resets the zoom and swaps the spyglass back.
 * The settings key opens the config screen from the level tick for each press.
 */
package me.cydeno.spyenh;

import com.mojang.blaze3d.platform.InputConstants;

import me.cydeno.spyenh.config.Config;
import me.cydeno.spyenh.config.ConfigScreen;
import me.cydeno.spyenh.duck.IKeyMapping;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Main implements ClientModInitializer
{
    public static final String MODID = "spyenh";
    public static final KeyMapping.Category KEYMAPPING_CATEGORY = KeyMapping.Category.register(Identifier.parse("spyenh:title"));
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);
    public static final Minecraft MC = Minecraft.getInstance();
    private static final Vars VARS = new Vars();
    private static KeyMapping activateSpyglassKeybind;

    public static KeyMapping getActivateSpyglassKeybind()
    {
        return activateSpyglassKeybind;
    }

    public static Vars vars()
    {
        return VARS;
    }

    /**
     * Reads MC.player without a null check, so callers need a player in the world; scoping with a
     * detached (third-person) camera gives false.
     */
    public static boolean isFirstPersonScoping()
    {
        return MC.player.isScoping() && !MC.gameRenderer.mainCamera().isDetached();
    }

    @Override
    public void onInitializeClient()
    {
        // Config must exist before resetZoom, which reads initialZoom from it.
        Config.init(MODID);
        VARS.resetZoom();
        registerKeybinds();
        LOGGER.info("Initialized!");
    }

    private void registerKeybinds()
    {
        activateSpyglassKeybind = KeyMappingHelper.registerKeyMapping(new KeyMapping
        (
            "item.minecraft.spyglass",
            6,
            KEYMAPPING_CATEGORY
        ));
        ((IKeyMapping) activateSpyglassKeybind).spyenh_registerKeyDownListener(() ->
        {
            if (MC.player == null) return;

            Inventory inventory = MC.player.getInventory();
            // The scan starts at index 0, so a hotbar spyglass is found before one in the main
            // inventory, and only the first one found is used.
            for (int i = 0; i < inventory.getNonEquipmentItems().size(); i++)
            {
                ItemStack item = inventory.getItem(i);
                if (item.getItem() != Items.SPYGLASS) continue;

                // Inventory indices 0–8 are the hotbar, shown as menu slots 36–44, while 9–35 keep
                // their number. The clicks pick up the spyglass, drop it on the selected slot
                // while picking up what was there, then put that item in the spyglass's old slot.
                // For example, a spyglass at index 4 with slot 1 selected clicks 40, 37, 40.
                if (inventory.getSelectedSlot() != i)
                {
                    // move spyglass to selected slot
                    MC.gameMode.handleContainerInput(MC.player.containerMenu.containerId, (i < 9 ? i+36 : i), 0, ContainerInput.PICKUP, MC.player);
                    MC.gameMode.handleContainerInput(MC.player.containerMenu.containerId, inventory.getSelectedSlot()+36, 0, ContainerInput.PICKUP, MC.player);
                    MC.gameMode.handleContainerInput(MC.player.containerMenu.containerId, (i < 9 ? i+36 : i), 0, ContainerInput.PICKUP, MC.player);
                    // The index is recorded only when a swap happened, so the key-up listener
                    // knows whether to undo it.
                    VARS.setSpyglassIndex(i);
                }
                VARS.setActivateSpyglass(true);
                // Returning here means the offhand is checked only when no other spyglass was
                // found; an offhand spyglass needs no swap, so the index stays -1.
                return;
            }

            // offhand slot
            if (inventory.getItem(40).getItem() == Items.SPYGLASS)
                VARS.setActivateSpyglass(true);
        });
        ((IKeyMapping) activateSpyglassKeybind).spyenh_registerKeyUpListener(() ->
        {
            VARS.setActivateSpyglass(false);
            int spyglassIndex = VARS.getSpyglassIndex();
            // The index is cleared before the null check, so a stale slot is not reused on a later
            // release.
            VARS.setSpyglassIndex(-1);
            // The next activation starts again from the configured initial zoom, whether or not
            // anything was swapped.
            VARS.resetZoom();

            // Nothing can be put back without a player.
            if (MC.player == null) return;
            // -1 means the spyglass was already selected or in the offhand, so nothing was moved.
            if (spyglassIndex == -1) return;

            // This reverses the key-down swap: it picks up the spyglass from the selected slot,
            // drops it in its old slot while taking the item there, then returns that item to the
            // selected slot. It relies on the same hotbar slot being selected as on key down.
            Inventory inventory = MC.player.getInventory();
            // move spyglass back to its original slot
            MC.gameMode.handleContainerInput(MC.player.containerMenu.containerId, inventory.getSelectedSlot()+36, 0, ContainerInput.PICKUP, MC.player);
            MC.gameMode.handleContainerInput(MC.player.containerMenu.containerId, (spyglassIndex < 9 ? spyglassIndex+36 : spyglassIndex), 0, ContainerInput.PICKUP, MC.player);
            MC.gameMode.handleContainerInput(MC.player.containerMenu.containerId, inventory.getSelectedSlot()+36, 0, ContainerInput.PICKUP, MC.player);
        });

        KeyMapping openSettingsMenuKeybind = KeyMappingHelper.registerKeyMapping(new KeyMapping
        (
                "spyenh.keybinds.openMenu",
                InputConstants.UNKNOWN.getValue(),
                KEYMAPPING_CATEGORY
        ));
        ClientTickEvents.END_LEVEL_TICK.register(client ->
        {
            // consumeClick is drained in a loop so every press queued since the last tick is
            // handled; each one opens the screen and passes it the screen currently shown.
            while(openSettingsMenuKeybind.consumeClick())
            {
                MC.gui.setScreen(ConfigScreen.getScreen(MC.gui.screen()));
            }
        });
    }
}
