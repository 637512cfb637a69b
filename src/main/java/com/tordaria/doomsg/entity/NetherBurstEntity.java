package com.tordaria.doomsg.entity;

import com.tordaria.doomsg.common.Particles;
import com.tordaria.doomsg.registry.ModEntities;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * A 5-stage black burst effect. Every 2 ticks it emits the next ring, each one higher and wider,
 * made of black dust plus particle puffs; it removes itself once all rings are out and it is
 * older than 30 ticks.
 */
public class NetherBurstEntity extends Entity {

    private static final int INTERVAL = 2;
    private static final int RINGS = 5;

    private int currentRing = 0; // number of rings fired
    private int cooldown = 0;
    private int age = 0;

    public NetherBurstEntity(EntityType<? extends NetherBurstEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    public NetherBurstEntity(Level level, double x, double y, double z) {
        this(ModEntities.NETHER_BURST.get(), level);
        this.m_6034_(x, y, z);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) return;
        age++;
        // After the last ring it waits until age exceeds 30, so removal comes on the update where
        // age reaches 31.
        if (currentRing >= RINGS) {
            if (age > 30) this.m_146870_();
            return;
        }
        if (cooldown > 0) {
            cooldown--;
            return;
        }
        // A cooldown of INTERVAL leaves two idle updates between rings, so rings fire at ages 1,
        // 4, 7, 10 and 13.
        cooldown = INTERVAL;
        currentRing++;
        // Incremented first, so emitRing receives 1 through 5, never 0.
        if (this.m_9236_() instanceof ServerLevel s) emitRing(s, currentRing);
    }

    private void emitRing(ServerLevel s, int n) {
        // Ring n sits n blocks up with radius 0.6 + 0.35n. Ring 1 has radius 0.95 and ring 5 has
        // radius 2.35.
        double h = this.m_20186_() + n;
        double r = 0.6 + n * 0.35;
        // black dust outline ring
        int steps = (int) Math.max(16, r * 16);
        for (int i = 0; i < steps; i++) {
            double a = 2 * Math.PI * i / steps;
            s.m_8767_(Particles.dust("000000", 1.4f),
                    this.m_20185_() + Math.cos(a) * r, h, this.m_20189_() + Math.sin(a) * r, 1, 0, 0, 0, 0);
        }
        // particle puff at this stage
        s.m_8767_(ParticleTypes.f_123783_, this.m_20185_(), h, this.m_20189_(), (int) (r * 22), r, 0.3, r, 0.02);
        // black dust body fill
        s.m_8767_(Particles.dust("000000", 1.1f),
                this.m_20185_(), h, this.m_20189_(), (int) (r * 10), r * 0.8, 0.2, r * 0.8, 0);
        // a few extra wisps
        s.m_8767_(ParticleTypes.f_123755_, this.m_20185_(), h, this.m_20189_(), (int) (r * 4), r * 0.5, 0.1, r * 0.5, 0.01);
    }

    @Override protected void m_7378_(CompoundTag tag) {
        // Ring, cooldown and age are all stored, so a reloaded burst resumes mid-sequence instead
        // of restarting.
        currentRing = tag.m_128451_("Ring");
        cooldown = tag.m_128451_("Cooldown");
        age = tag.m_128451_("Age");
    }

    @Override protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Ring", currentRing);
        tag.m_128405_("Cooldown", cooldown);
        tag.m_128405_("Age", age);
    }

    @Override public boolean m_6087_() { return false; }
    @Override public boolean m_6097_() { return false; }
    @Override public boolean m_142391_() { return false; }
}
