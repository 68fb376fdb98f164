/*
 * Replaces the 0.1f constant in the player's field-of-view modifier with the current zoom from
 * Main.vars(), so the modifier follows the mod's zoom state.
 */
package me.cydeno.spyenh.mixin;

import me.cydeno.spyenh.Main;

import net.minecraft.client.player.AbstractClientPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin({AbstractClientPlayer.class})
abstract class AbstractClientPlayerMixin {
    @ModifyConstant(method = "getFieldOfViewModifier",
                    constant = @Constant(floatValue = 0.1f))
    private float onGetFieldOfViewModifier(final float original) {
        return (float) Main.vars().getZoom();
    }
}
