// Stand-in for Minecraft's InputConstants.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int KEY_ESCAPE = 256;
    public static final Key UNKNOWN = new Key(-1);

    /**
     * Key keeps only a number; Minecraft's Key also records its input type.
     */
    public record Key(int value) {
        public int getValue() { return value; }
    }
}
