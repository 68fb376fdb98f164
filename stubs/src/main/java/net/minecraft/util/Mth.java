// Stand-in for Minecraft's Mth.
package net.minecraft.util;

public class Mth {
    public static double clamp(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static int abs(int value) { return Math.abs(value); }
}
