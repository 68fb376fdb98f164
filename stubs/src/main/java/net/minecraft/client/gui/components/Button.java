// Stand-in for Minecraft's Button.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class Button extends AbstractWidget {
    private static final Identifier SPRITE = Identifier.parse("widget/button");
    private final OnPress onPress;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static Builder builder(Component message, OnPress onPress) { return new Builder(message, onPress); }

    @Override
    protected void onClick(MouseButtonEvent click) { onPress.onPress(this); }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics) {
        // One sprite always; the game swaps sprites for hovered and inactive buttons.
        graphics.blitSprite(SPRITE, x, y, width, height, 1.0f);
        graphics.centeredText(Minecraft.getInstance().font, message, x + width / 2, y + (height - 8) / 2, -1);
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        /**
         * Zero unless bounds() is called; the game's builder starts at 150 by 20.
         */
        private int x, y, width, height;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button build() { return new Button(x, y, width, height, message, onPress); }
    }
}
