// Stand-in for Minecraft's KeyMapping.
package net.minecraft.client;

import net.minecraft.resources.Identifier;

public class KeyMapping {
    private final String name;
    private final int defaultKey;
    private final Category category;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int defaultKey, Category category) {
        this.name = name;
        this.defaultKey = defaultKey;
        this.category = category;
    }

    public String getName() { return name; }

    /**
     * Returns an int here, while Minecraft returns an InputConstants.Key.
     */
    public int getDefaultKey() { return defaultKey; }

    public Category getCategory() { return category; }

    public boolean isDown() { return isDown; }

    public void setDown(boolean down) { isDown = down; }

    public void click() { clickCount++; }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public record Category(Identifier id) {
        public static final Category GAMEPLAY = new Category(Identifier.parse("gameplay"));

        public static Category register(Identifier id) { return new Category(id); }
    }
}
