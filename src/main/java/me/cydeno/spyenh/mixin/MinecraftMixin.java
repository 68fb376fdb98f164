package me.cydeno.spyenh.mixin;

import me.cydeno.spyenh.Main;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(Minecraft.class)
abstract class MinecraftMixin {
    // While the spyglass key is held the use key reads as held, so the player uses the held item
    // (main hand first, then offhand) and lets go once the key is released.
    @Redirect(method = "handleKeybinds",
              at = @At(value = "INVOKE", target = "Lnet/minecraft/client/KeyMapping;isDown()Z"))
    private boolean onUseKeyIsDown(final KeyMapping keyUse) {
        return keyUse.isDown() || Main.vars().isSpyglassActivated();
    }
}
