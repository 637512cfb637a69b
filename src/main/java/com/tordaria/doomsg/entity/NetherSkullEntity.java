/*
 * A skull projectile with no gravity that carries a tier number and trails particles while it
 * flies. When it hits something on the server side, it hands the hit to Abilities.netherStarImpact
 * and then removes itself. The spawner sets the tier through setTier, and the tier is saved under
 * the "CannonTier" key.
 */
package com.tordaria.doomsg.entity;

import com.tordaria.doomsg.common.Abilities;
import com.tordaria.doomsg.common.Particles;
import com.tordaria.doomsg.registry.ModEntities;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

/** Skull projectile fired by {@link WitherStarBarrageEntity}. No gravity. */
public class NetherSkullEntity extends ThrowableItemProjectile {

    /**
     * Stays 0 until setTier is called. It also stays 0 after loading a tag that has no
     * "CannonTier" key.
     */
    private int tier = 0;

    public NetherSkullEntity(EntityType<? extends NetherSkullEntity> type, Level level) {
        super(type, level);
    }

    public NetherSkullEntity(Level level, LivingEntity owner) {
        super(ModEntities.NETHER_SKULL.get(), owner, level);
    }

    public void setTier(int tier) { this.tier = tier; }
    public int getTier() { return tier; }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("CannonTier", tier);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("CannonTier")) tier = tag.m_128451_("CannonTier");
    }

    @Override
    protected Item m_7881_() {
        return Items.f_42679_;
    }

    @Override
    protected float m_7139_() {
        return 0.0F;  // straight-flying projectile
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        // Impact and removal run only when f_46443_ is false. The impact call comes first, so it
        // still sees the skull with its tier.
        if (!this.m_9236_().f_46443_) {
            Abilities.netherStarImpact(this);
            this.m_146870_();
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Level level = this.m_9236_();
        // The trail is sent through the server level once f_19797_ passes 1: four dust particles
        // with a spread of 0.06, plus one more particle with a spread of 0.02.
        if (level instanceof ServerLevel sl && this.f_19797_ > 1) {
            sl.m_8767_(Particles.dust("000000", 1.2f), this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    4, 0.06, 0.06, 0.06, 0.0);
            sl.m_8767_(ParticleTypes.f_123762_, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    1, 0.02, 0.02, 0.02, 0.0);
        }
        // A skull that never hits anything is removed on the server once f_19797_ passes 200.
        if (!this.m_9236_().f_46443_ && this.f_19797_ > 200) this.m_146870_(); // safety
    }
}
