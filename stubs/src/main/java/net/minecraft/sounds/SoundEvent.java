// Stand-in for Minecraft, written for this mod.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** A sound, named by its location. */
public class SoundEvent {
    private final ResourceLocation location;

    private SoundEvent(ResourceLocation location) { this.location = location; }

    /** createVariableRangeEvent */
    public static SoundEvent m_262824_(ResourceLocation location) { return new SoundEvent(location); }

    /** Host: the sound's id. */
    public ResourceLocation location() { return location; }

    @Override public String toString() { return location.toString(); }
}
