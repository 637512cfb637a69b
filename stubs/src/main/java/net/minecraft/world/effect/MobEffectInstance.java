// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.effect;

/** An effect on an entity: ticks left and amplifier (0 = level I). */
public class MobEffectInstance {
    private final MobEffect effect;
    private final int amplifier;
    private int duration;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    /** The ambient and visible flags only change how particles show; they are not kept here. */
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    /** A copy of another instance. */
    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier);
    }

    public MobEffect m_19544_() { return effect; }
    public int m_19564_() { return amplifier; }
    public int m_19557_() { return duration; }

    /** Host: one tick; false once it has run out. */
    public boolean tick() { return --duration > 0; }
}
