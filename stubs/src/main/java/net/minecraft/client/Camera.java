// Stand-in for Minecraft's Camera.
package net.minecraft.client;

public class Camera {
    private boolean detached;

    public boolean isDetached() { return detached; }

    public void setDetached(boolean detached) { this.detached = detached; }
}
