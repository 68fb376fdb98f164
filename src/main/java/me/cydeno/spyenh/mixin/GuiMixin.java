/*
 * Mixes into the game's HUD drawing. The spyglass overlay's sprite draw takes its alpha from the
 * overlayOpacity option. The crosshair and hotbar draws are cancelled before they start when three
 * things hold: a player exists, the view is first-person scoping, and that element's option is
 * off. All three read the config at each draw, so a change takes effect on the next frame.
 */
package me.cydeno.spyenh.mixin;

import me.cydeno.spyenh.Main;
import me.cydeno.spyenh.config.Config;

import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Gui.class)
abstract class GuiMixin {
    // The overlay is drawn only while scoping in first person; its alpha is the set opacity.
    @ModifyArg(method = "extractSpyglassOverlay",
               at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;blitSprite(Lnet/minecraft/resources/Identifier;IIIIF)V"),
               index = 5)
    private float onSpyglassOverlayAlpha(final float alpha) {
        // Index 5 picks blitSprite's sixth argument, the trailing float. The incoming alpha is
        // discarded and the option's Double is narrowed to float, so 0.4 becomes 0.4f.
        return Config.options().overlayOpacity.get().floatValue();
    }

    @Inject(method = "extractCrosshair", at = @At(value = "HEAD"), cancellable = true)
    private void onExtractCrosshair(final GuiGraphicsExtractor graphics, final CallbackInfo info) {
        if (hiddenWhileScoping(Config.options().overlayCrosshair))
            info.cancel();
    }

    @Inject(method = "extractHotbar", at = @At(value = "HEAD"), cancellable = true)
    private void onExtractHotbar(final GuiGraphicsExtractor graphics, final CallbackInfo info) {
        if (hiddenWhileScoping(Config.options().overlayHotbar))
            info.cancel();
    }

    /**
     * True means cancel the draw. With no player the result is false, so nothing is hidden outside
     * a world.
     */
    private static boolean hiddenWhileScoping(final OptionInstance<Boolean> shown) {
        return Main.MC.player != null && Main.isFirstPersonScoping() && !shown.get();
    }
}
