package me.cydeno.spyenh.mixin;

import me.cydeno.spyenh.Main;
import me.cydeno.spyenh.config.Config;

import net.minecraft.client.MouseHandler;
import net.minecraft.sounds.SoundEvents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MouseHandler.class)
abstract class MouseHandlerMixin {
    // While looking through a spyglass in first person the wheel zooms (down is negative) instead
    // of changing the hotbar slot.
    @Inject(method = "onScroll", at = @At(value = "HEAD"), cancellable = true)
    private void onScroll(final double yOffset, final CallbackInfo info) {
        if (Main.MC.player == null || !Main.isFirstPersonScoping())
            return;
        Main.vars().updateZoom((int) Math.signum(yOffset));
        if (Config.options().zoomSound.get())
            Main.MC.player.playSound(SoundEvents.SPYGLASS_USE, 1.0f, 1.0f);
        info.cancel();
    }
}
