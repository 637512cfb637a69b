/*
 * Stationary area cloud that, on the server, counts its age each tick and discards itself after
 * lifeTicks. Until then it sprays particles across its radius and, every interval ticks, calls
 * Abilities.dragonCloudPulse with its position, radius, damage and owner. DragonBreathEntity calls
 * configure before adding it to the level, replacing the field defaults with config-derived
 * values. The owner is kept only as a UUID and resolved in the server level at each pulse; all
 * tuning fields, age and owner are saved and restored.
 */
package com.tordaria.doomsg.entity;

import com.tordaria.doomsg.Config;
import com.tordaria.doomsg.common.Abilities;
import com.tordaria.doomsg.registry.ModEntities;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * The lingering cloud left when {@link DragonBreathEntity} hits a surface.
 * <p>
 * Every configured interval it calls {@link Abilities#dragonCloudPulse} over {@link #radius} with
 * {@link #damagePerPulse}, and it removes itself once its lifetime has run out.
 */
public class DragonBreathCloudEntity extends Entity {

    /**
     * Defaults (1 damage, 200 ticks, radius 3, every 20 ticks) apply only if configure is never
     * called.
     */
    private float damagePerPulse = 1.0F;
    private int lifeTicks = 200;
    private double radius = 3.0D;
    private int interval = 20;
    private int age = 0;
    private UUID ownerUUID;

    public DragonBreathCloudEntity(EntityType<? extends DragonBreathCloudEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    public DragonBreathCloudEntity(Level level, double x, double y, double z) {
        this(ModEntities.DRAGON_BREATH_CLOUD.get(), level);
        this.m_6034_(x, y, z);
    }

    /**
     * Size and arm the cloud.
     *
     * @param owner          thrower, passed on to each pulse (may be null)
     * @param damagePerPulse per-pulse damage
     * @param rangeBonus     extra blocks added to the base {@link Config#DRAGON_RADIUS}
     */
    public void configure(LivingEntity owner, float damagePerPulse, int rangeBonus) {
        this.damagePerPulse = damagePerPulse;
        // Radius is the config base plus a non-negative bonus: base 3 with bonus 2 gives 5, and a
        // negative bonus adds nothing.
        this.radius = Config.DRAGON_RADIUS.get() + Math.max(0, rangeBonus);
        // Kept at least 1 because tick uses it as a modulo divisor.
        this.interval = Math.max(1, Config.DRAGON_TICK_INTERVAL.get());
        this.lifeTicks = Config.DRAGON_DURATION_SECONDS.get() * 20;
        // A null owner leaves ownerUUID untouched, so pulses then get a null owner.
        if (owner != null) this.ownerUUID = owner.m_20148_();
    }

    private Entity owner() {
        // Resolves only in a server level; returns null when no UUID is stored or the level is not
        // a server level.
        if (this.ownerUUID != null && this.m_9236_() instanceof ServerLevel s) return s.m_8791_(this.ownerUUID);
        return null;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Lifetime, particles and pulses all run on the server only.
        if (this.m_9236_().f_46443_) return;

        // Compares before incrementing: with lifeTicks 200 the cloud is active while age runs 1 to
        // 200 and is discarded on the next tick; lifeTicks 0 discards it on its first tick with no
        // pulse.
        if (this.age++ >= this.lifeTicks) {
            this.m_146870_();
            return;
        }

        // Particles spread over the cloud area.
        if (this.m_9236_() instanceof ServerLevel s) {
            // Particle count scales with radius, e.g. radius 5 gives 60, spread 0.6 of the radius
            // horizontally.
            s.m_8767_(ParticleTypes.f_123799_, this.m_20185_(), this.m_20186_() + 0.1, this.m_20189_(),
                    (int) (this.radius * 12), this.radius * 0.6, 0.25, this.radius * 0.6, 0);
        }

        // Uses the already incremented age, so with interval 20 and 200 life ticks pulses fire at
        // ages 20, 40 to 200, ten in all.
        if (this.age % this.interval == 0) {
            Abilities.dragonCloudPulse(this.m_9236_(), owner(), this.m_20182_(), this.radius, this.damagePerPulse);
        }
    }

    @Override protected void m_7378_(CompoundTag tag) {
        this.damagePerPulse = tag.m_128457_("DamagePerPulse");
        this.lifeTicks = tag.m_128451_("LifeTicks");
        this.radius = tag.m_128459_("Radius");
        // Interval is clamped on load too, keeping the modulo divisor at least 1 even for a tag
        // missing the key.
        this.interval = Math.max(1, tag.m_128451_("Interval"));
        this.age = tag.m_128451_("Age");
        // A tag without Owner leaves ownerUUID null, so pulses get no owner.
        if (tag.m_128403_("Owner")) this.ownerUUID = tag.m_128342_("Owner");
    }

    @Override protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("DamagePerPulse", this.damagePerPulse);
        tag.m_128405_("LifeTicks", this.lifeTicks);
        tag.m_128347_("Radius", this.radius);
        tag.m_128405_("Interval", this.interval);
        tag.m_128405_("Age", this.age);
        // Written only when known, matching the conditional read on load.
        if (this.ownerUUID != null) tag.m_128362_("Owner", this.ownerUUID);
    }

    @Override public boolean m_6087_() { return false; }
    @Override public boolean m_6097_() { return false; }
}
