// Stand-in for Minecraft's Item: an item kind; a usable one (the spyglass) can be held in use.
package net.minecraft.world.item;

public class Item {
    private final String name;
    private final boolean usable;

    public Item(String name, boolean usable) {
        this.name = name;
        this.usable = usable;
    }

    public boolean isUsable() { return usable; }

    @Override
    public String toString() { return name; }
}
