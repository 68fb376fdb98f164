/*
 * Holds the state shared by the key listeners and the zoom logic: whether the spyglass key is
 * held, the inventory index the spyglass was swapped from (-1 for none) and the current zoom
 * factor.
 */
package me.cydeno.spyenh;

import me.cydeno.spyenh.config.Config;

import net.minecraft.util.Mth;

public class Vars
{
    public static final double ZOOM_MIN = 0.001, ZOOM_MAX = 1;

    private boolean activateSpyglass = false;
    private int spyglassIndex = -1;
    private double zoom = 0.1;

    public void setActivateSpyglass(boolean activate) { activateSpyglass = activate; }

    public boolean isSpyglassActivated()
    {
        return activateSpyglass;
    }

    public void setSpyglassIndex(int idx) { spyglassIndex = idx; }

    public int getSpyglassIndex() { return spyglassIndex; }

    public double getZoom() { return zoom; }

    public void resetZoom() { zoom = Config.options().initialZoom.get(); }

    /**
     * A negative direction multiplies by the scroll rate and any other divides, then the result is
     * clamped to ZOOM_MIN..ZOOM_MAX; with zoom 0.1 and rate 1.15, -1 gives 0.115 and 1 gives about
     * 0.087.
     */
    public void updateZoom(int direction)
    {
        zoom = Mth.clamp(direction < 0 ?
            zoom * Config.options().zoomScrollRate.get() :
            zoom / (Config.options().zoomScrollRate.get()), ZOOM_MIN, ZOOM_MAX);
    }
}
