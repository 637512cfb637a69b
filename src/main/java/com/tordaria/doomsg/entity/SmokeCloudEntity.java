/*
 * A smoke effect that stays at the point where it was placed. On the server it emits two bursts of
 * particles each tick, sized by its radius, and removes itself when its age reaches its lifetime.
 * Callers create it at a position and may call configure to set the radius and lifetime. Lifetime,
 * radius and elapsed age are saved, so a reloaded cloud picks up its countdown where it stopped.
 */
package com.tordaria.doomsg.entity;

import com.tordaria.doomsg.registry.ModEntities;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A stationary cloud of dense smoke. Visual only. */
public class SmokeCloudEntity extends Entity {

    private int lifeTicks = 300; // 15 seconds
    private double radius = 5.0;
    private int age = 0;

    public SmokeCloudEntity(EntityType<? extends SmokeCloudEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    public SmokeCloudEntity(Level level, double x, double y, double z) {
        this(ModEntities.SMOKE_CLOUD.get(), level);
        this.m_6034_(x, y, z);
    }

    /**
     * There is no range check. A radius of 0 gives zero particles, and a lifeTicks of 0 removes
     * the cloud on its first server tick.
     */
    public void configure(double radius, int lifeTicks) {
        this.radius = radius;
        this.lifeTicks = lifeTicks;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) return;
        // Because the increment happens after the comparison, the cloud emits at ages 0 through
        // lifeTicks−1. The default of 300 gives 300 emitting ticks.
        if (this.age++ >= this.lifeTicks) {
            this.m_146870_();
            return;
        }
        Level level = this.m_9236_();
        if (level instanceof ServerLevel sl) {
            // Particle counts grow with the radius. The default of 5.0 gives 80 particles in the
            // main burst, with spreads of 3.0, 2.0 and 3.0, and 20 particles in the second burst.
            int n = (int) (this.radius * 16);
            // Densely heaped smoke (big radius + spread), fine particles, rising/drifting.
            sl.m_8767_(ParticleTypes.f_123777_, this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(),
                    n, this.radius * 0.6, this.radius * 0.4, this.radius * 0.6, 0.004);
            sl.m_8767_(ParticleTypes.f_123778_, this.m_20185_(), this.m_20186_() + 0.4, this.m_20189_(),
                    (int) (this.radius * 4), this.radius * 0.55, 0.25, this.radius * 0.55, 0.003);
        }
    }

    @Override protected void m_8097_() {}
    /**
     * Keys are read without checking that they exist, so a missing "LifeTicks" loads as 0 and the
     * cloud removes itself at once.
     */
    @Override protected void m_7378_(CompoundTag tag) {
        this.lifeTicks = tag.m_128451_("LifeTicks");
        this.radius = tag.m_128459_("Radius");
        this.age = tag.m_128451_("Age");
    }
    @Override protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("LifeTicks", this.lifeTicks);
        tag.m_128347_("Radius", this.radius);
        tag.m_128405_("Age", this.age);
    }
    @Override public boolean m_6087_() { return false; }
    @Override public boolean m_6097_() { return false; }
    @Override public boolean m_142391_() { return false; }
}
