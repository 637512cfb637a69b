/*
 * Stays on its owner's position on the server and fires a fixed number of NetherSkullEntity shots,
 * seven ticks apart, along the owner's look direction. The owner is held only by UUID and looked
 * up again on every tick. The barrage removes itself once that lookup fails, the owner fails
 * m_6084_, or no shots remain. Each shot picks a muzzle point from PORTS, spawns a skull carrying
 * the barrage's tier, draws a particle ring and plays a sound. Tier, remaining shots, cooldown and
 * owner are saved, so a reloaded barrage keeps its count.
 */
package com.tordaria.doomsg.entity;

import com.tordaria.doomsg.Config;
import com.tordaria.doomsg.common.Particles;
import com.tordaria.doomsg.registry.ModEntities;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Burst that follows its owner and rapidly launches {@link NetherSkullEntity} projectiles
 * along the owner's look direction.
 */
public class WitherStarBarrageEntity extends Entity {

    /**
     * The cooldown is reset to this value after each shot. It then counts down through 6 skipped
     * ticks, so consecutive shots are 7 ticks apart.
     */
    private static final int INTERVAL = 6; // ticks between shots (fast)

    private UUID ownerUUID;
    private int tier = 0;
    private int shotsRemaining = 5;
    private int cooldown = 0;

    public WitherStarBarrageEntity(EntityType<? extends WitherStarBarrageEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    public WitherStarBarrageEntity(Level level, LivingEntity owner, int tier, int shots) {
        this(ModEntities.WITHER_STAR_BARRAGE.get(), level);
        this.ownerUUID = owner.m_20148_();
        this.tier = tier;
        // Clamped to at least one, so a count of 0 or less still fires once.
        this.shotsRemaining = Math.max(1, shots);
        this.m_6034_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
    }

    private LivingEntity owner() {
        // Returns null on a non-server level, when no UUID is set, or when the UUID does not
        // resolve to a living entity. A null owner makes the tick remove the barrage.
        if (this.ownerUUID == null || !(this.m_9236_() instanceof ServerLevel sl)) return null;
        return sl.m_8791_(this.ownerUUID) instanceof LivingEntity le ? le : null;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) return;
        LivingEntity owner = owner();
        // Trace with 5 shots: the cooldown starts at 0, so shots fire on ticks 1, 8, 15, 22 and
        // 29. Tick 30 finds shotsRemaining at 0 and removes the barrage.
        if (owner == null || !owner.m_6084_() || this.shotsRemaining <= 0) {
            this.m_146870_();
            return;
        }
        // Repositioning happens before the cooldown check, so the barrage follows its owner on
        // cooldown ticks too.
        this.m_6034_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());

        if (this.cooldown > 0) {
            this.cooldown--;
            return;
        }
        this.cooldown = INTERVAL;
        this.shotsRemaining--;
        fireOneSkull(owner);
    }

    // Muzzle ports around the player's shoulder: {side offset along the right vector, height offset}.
    private static final double[][] PORTS = {
            {0.0, 2.5}, // over the shoulder / head
            {-1.5, 1.75}, {-1.5, 0.5}, // left shoulder/side
            {1.5, 0.75}, {1.5, 0.5}    // right shoulder/side
    };

    private void fireOneSkull(LivingEntity owner) {
        Level level = this.m_9236_();
        Vec3 look = owner.m_20154_().m_82541_();
        // Crossing the look vector with world up gives a horizontal sideways vector. That vector
        // nearly vanishes when looking straight up or down, which is why it falls back to the x
        // axis before normalizing.
        Vec3 right = look.m_82537_(new Vec3(0, 1, 0));
        if (right.m_82556_() < 1.0E-6) right = new Vec3(1, 0, 0);
        right = right.m_82541_();

        // Example: port {-1.5, 1.75} puts the muzzle 1.5 along negative right, 1.75 above the
        // owner's position, and 0.4 ahead along the look direction.
        double[] port = PORTS[this.f_19796_.m_188503_(PORTS.length)];
        Vec3 muzzle = owner.m_20182_().m_82549_(right.m_82490_(port[0])).m_82520_(0, port[1], 0)
                .m_82549_(look.m_82490_(0.4));

        NetherSkullEntity skull = new NetherSkullEntity(level, owner);
        skull.setTier(this.tier);
        skull.m_6034_(muzzle.f_82479_, muzzle.f_82480_, muzzle.f_82481_);
        // Effectively straight flight (no spread).
        skull.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, Config.STAR_SPEED.get().floatValue(), 0.0f);
        level.m_7967_(skull);

        if (level instanceof ServerLevel sl) {
            // A ring of 16 particles in the horizontal plane at muzzle height, spaced 22.5 degrees
            // apart at a radius of 0.4.
            int steps = 16;
            for (int i = 0; i < steps; i++) {
                double a = (2 * Math.PI * i) / steps;
                sl.m_8767_(Particles.dust("000000", 1.4f),
                        muzzle.f_82479_ + Math.cos(a) * 0.4, muzzle.f_82480_, muzzle.f_82481_ + Math.sin(a) * 0.4,
                        1, 0, 0, 0, 0);
            }
            sl.m_5594_(null, owner.m_20183_(), SoundEvents.f_12558_,
                    SoundSource.PLAYERS, 0.8f, 1.2f);
        }
    }

    @Override protected void m_8097_() {}
    @Override protected void m_7378_(CompoundTag tag) {
        // Missing keys read as 0, so a tag without "Shots" makes the barrage remove itself on its
        // first tick.
        this.tier = tag.m_128451_("Tier");
        this.shotsRemaining = tag.m_128451_("Shots");
        this.cooldown = tag.m_128451_("Cooldown");
        if (tag.m_128403_("Owner")) this.ownerUUID = tag.m_128342_("Owner");
    }
    @Override protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Tier", this.tier);
        tag.m_128405_("Shots", this.shotsRemaining);
        tag.m_128405_("Cooldown", this.cooldown);
        if (this.ownerUUID != null) tag.m_128362_("Owner", this.ownerUUID);
    }
    @Override public boolean m_6087_() { return false; }
    @Override public boolean m_6097_() { return false; }
}
