// Stand-in for Minecraft's ResettableOptionWidget.
package net.minecraft.client.gui.components;

public interface ResettableOptionWidget {
    void resetValue();
}
