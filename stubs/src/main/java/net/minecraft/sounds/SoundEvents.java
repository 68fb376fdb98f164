// Stand-in for Minecraft's SoundEvents.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public class SoundEvents {
    /**
     * Identifier, not SoundEvent.
     */
    public static final Identifier SPYGLASS_USE = Identifier.parse("item.spyglass.use");
}
