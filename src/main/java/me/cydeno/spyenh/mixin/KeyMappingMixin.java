/*
 * Gives each KeyMapping two listener lists, one for press and one for release, and calls them when
 * its down state changes. A hook at the start of setDown compares the new value with the shadowed
 * isDown, which still holds the old state. A repeated setDown(true) while already down therefore
 * fires nothing. Listeners run in registration order, synchronously inside setDown.
 */
package me.cydeno.spyenh.mixin;

import java.util.ArrayList;
import java.util.List;

import me.cydeno.spyenh.duck.IKeyMapping;

import net.minecraft.client.KeyMapping;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(KeyMapping.class)
abstract class KeyMappingMixin implements IKeyMapping {
    @Shadow private boolean isDown;

    /**
     * One list per key mapping. Nothing removes entries, and registering the same listener twice
     * makes it run twice per event.
     */
    private List<KeyDownListener> spyenh_keyDownListeners = new ArrayList<>();
    private List<KeyUpListener> spyenh_keyUpListeners = new ArrayList<>();

    @Override
    public void spyenh_onKeyDownEvent() {
        for (final KeyDownListener l : this.spyenh_keyDownListeners)
            l.keyDownListener();
    }
    
    @Override
    public void spyenh_onKeyUpEvent() {
        for (final KeyUpListener l : this.spyenh_keyUpListeners)
            l.keyUpListener();
    }

    @Override
    public void spyenh_registerKeyDownListener(final KeyDownListener listener) {
        this.spyenh_keyDownListeners.add(listener);
    }

    @Override
    public void spyenh_registerKeyUpListener(final KeyUpListener listener) {
        this.spyenh_keyUpListeners.add(listener);
    }

    /**
     * At HEAD, isDown has not been updated yet, so it still holds the previous state for the
     * comparison.
     */
    @Inject(method = "setDown", at = @At(value = "HEAD"))
    public void onSetDown(final boolean down, final CallbackInfo info) {
        if (down == true && !this.isDown)
            this.spyenh_onKeyDownEvent();
        else if (down == false && this.isDown)
            this.spyenh_onKeyUpEvent();
    }
}
