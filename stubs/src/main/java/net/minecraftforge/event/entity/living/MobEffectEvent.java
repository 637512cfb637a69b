// Stand-in for Forge, written for this mod.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

/** An event about an effect on a living entity. */
public class MobEffectEvent extends LivingEvent {
    private final MobEffectInstance effectInstance;

    public MobEffectEvent(LivingEntity entity, MobEffectInstance effectInstance) {
        super(entity);
        this.effectInstance = effectInstance;
    }

    public MobEffectInstance getEffectInstance() { return effectInstance; }

    /** The effect ran out. */
    public static class Expired extends MobEffectEvent {
        public Expired(LivingEntity entity, MobEffectInstance instance) { super(entity, instance); }
    }

    /** The effect is being taken off before it ran out; cancelling keeps it. */
    public static class Remove extends MobEffectEvent {
        public Remove(LivingEntity entity, MobEffectInstance instance) { super(entity, instance); }

        public MobEffect getEffect() { return getEffectInstance().m_19544_(); }

        @Override public boolean isCancelable() { return true; }
    }
}
