/*
 * Adds press and release callbacks to key mappings: register listeners, then fire them on key
 * events; KeyMappingMixin implements it on KeyMapping.
 */
package me.cydeno.spyenh.duck;

public interface IKeyMapping {
    @FunctionalInterface
    interface KeyDownListener {
        void keyDownListener();
    }

    @FunctionalInterface
    interface KeyUpListener {
        void keyUpListener();
    }

    void spyenh_registerKeyDownListener(KeyDownListener listener);
    void spyenh_registerKeyUpListener(KeyUpListener listener);

    void spyenh_onKeyDownEvent();
    void spyenh_onKeyUpEvent();
}
