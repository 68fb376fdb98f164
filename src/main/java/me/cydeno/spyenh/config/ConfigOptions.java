/*
 * Declares the mod's settings as public fields that Config fills at startup. Each field name
 * serves as both its key in the properties file and part of its translation key, and category
 * fields only add headings.
 */
package me.cydeno.spyenh.config;

import net.minecraft.client.OptionInstance;

public class ConfigOptions
{
    @Config.Category
    public Config.Category overlay;
    @Config.DoubleOption(defaultValue = 1, min = 0, max = 1, step = 0.01, percent = true)
    public OptionInstance<Double> overlayOpacity;
    @Config.BooleanOption(defaultValue = true)
    public OptionInstance<Boolean> overlayCrosshair;
    @Config.BooleanOption(defaultValue = true, sameRow = true)
    public OptionInstance<Boolean> overlayHotbar;
    @Config.Category
    public Config.Category zoom;
    @Config.BooleanOption(defaultValue = true)
    public OptionInstance<Boolean> zoomSound;
    /**
     * The negative step makes this slider run from 1 down to 0.001, with 0.1 as the default.
     */
    @Config.DoubleOption(defaultValue = 0.1, min = 1, max = 0.001, step = -0.001)
    public OptionInstance<Double> initialZoom;
    @Config.DoubleOption(defaultValue = 1.15, min = 1, max = 2, step = 0.05)
    public OptionInstance<Double> zoomScrollRate;
}
