// Stand-in for Minecraft's GameRenderer.
package net.minecraft.client;

public class GameRenderer {
    private final Camera mainCamera = new Camera();

    public Camera mainCamera() { return mainCamera; }
}
