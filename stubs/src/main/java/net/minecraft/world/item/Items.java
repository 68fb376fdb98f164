// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

import java.util.Map;

public class Items {
    public static final Item AIR = new Item("air", false);
    public static final Item SPYGLASS = new Item("spyglass", true);
    public static final Item STONE = new Item("stone", false);
    /**
     * Three items only; the game registers many more.
     */
    private static final Map<String, Item> BY_NAME = Map.of("air", AIR, "spyglass", SPYGLASS, "stone", STONE);

    public static Item byName(String name) {
        Item item = BY_NAME.get(name);
        if (item == null) throw new IllegalArgumentException("Unknown item: " + name);
        return item;
    }
}
