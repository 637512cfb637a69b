package com.tordaria.doomsg.entity;

import com.tordaria.doomsg.common.Abilities;
import com.tordaria.doomsg.common.Particles;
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
 * The gravity well opened where a {@link BlackHoleProjectileEntity} lands.
 * <p>
 * Every tick it calls {@link Abilities#blackHolePull} over {@link #radius}; when its duration is
 * over it ends with {@link Abilities#blackHoleFinisher} if armed, then removes itself.
 */
public class BlackHoleFieldEntity extends Entity {

    private double radius = 4.0D;
    private int lifeTicks = 100;
    private boolean finisher = false;
    private int age = 0;
    private UUID ownerUUID;

    public BlackHoleFieldEntity(EntityType<? extends BlackHoleFieldEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    public BlackHoleFieldEntity(Level level, double x, double y, double z) {
        this(ModEntities.BLACK_HOLE_FIELD.get(), level);
        this.m_6034_(x, y, z);
    }

    /**
     * @param owner    thrower, never pulled and passed on to the finisher (may be null)
     * @param durTicks lifetime in ticks
     * @param finisher whether the field ends in the finisher implosion
     */
    public void configure(LivingEntity owner, double radius, int durTicks, boolean finisher) {
        this.radius = radius;
        this.lifeTicks = durTicks;
        this.finisher = finisher;
        if (owner != null) this.ownerUUID = owner.m_20148_();
    }

    private Entity owner() {
        if (this.ownerUUID != null && this.m_9236_() instanceof ServerLevel s) return s.m_8791_(this.ownerUUID);
        return null;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) return;

        // Compares before incrementing, as the dragon breath cloud does.
        if (this.age++ >= this.lifeTicks) {
            if (this.finisher) Abilities.blackHoleFinisher(this.m_9236_(), owner(), this.m_20182_());
            this.m_146870_();
            return;
        }
        if (this.m_9236_() instanceof ServerLevel s) {
            s.m_8767_(Particles.dust("A020F0", 1.5F), this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    6, 0.3, 0.3, 0.3, 0);
            s.m_8767_(ParticleTypes.f_123760_, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    (int) (this.radius * 4), this.radius * 0.5, this.radius * 0.5, this.radius * 0.5, 0.5);
        }
        Abilities.blackHolePull(this.m_9236_(), owner(), this.m_20182_(), this.radius);
    }

    @Override protected void m_7378_(CompoundTag tag) {
        this.radius = tag.m_128459_("Radius");
        this.lifeTicks = tag.m_128451_("LifeTicks");
        this.finisher = tag.m_128471_("Finisher");
        this.age = tag.m_128451_("Age");
        if (tag.m_128403_("Owner")) this.ownerUUID = tag.m_128342_("Owner");
    }

    @Override protected void m_7380_(CompoundTag tag) {
        tag.m_128347_("Radius", this.radius);
        tag.m_128405_("LifeTicks", this.lifeTicks);
        tag.m_128379_("Finisher", this.finisher);
        tag.m_128405_("Age", this.age);
        if (this.ownerUUID != null) tag.m_128362_("Owner", this.ownerUUID);
    }

    @Override public boolean m_6087_() { return false; }
    @Override public boolean m_6097_() { return false; }
}
