package com.tordaria.doomsg.entity;

import com.tordaria.doomsg.common.Abilities;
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

/**
 * Thrown Doom ender pearl: on first contact its owner is sent to the landing point through
 * {@link Abilities#enderImpact}, with a blast scaled by {@link #tier}.
 */
public class DoomEnderPearlEntity extends ThrowableItemProjectile {

    /** Cannon tier this pearl was thrown with; 0 = the default pearl. */
    private int tier = 0;

    public DoomEnderPearlEntity(EntityType<? extends DoomEnderPearlEntity> type, Level level) {
        super(type, level);
    }

    public DoomEnderPearlEntity(Level level, LivingEntity shooter) {
        super(ModEntities.ENDER_PEARL.get(), shooter, level);
    }

    public void setTier(int tier) { this.tier = tier; }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("CannonTier", this.tier);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("CannonTier")) this.tier = tag.m_128451_("CannonTier");
    }

    @Override
    protected Item m_7881_() {
        return Items.f_42584_;
    }

    @Override
    protected float m_7139_() {
        return 0.03F;
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!this.m_9236_().f_46443_) {
            // The owner lands on the exact hit location, then the pearl is gone.
            Abilities.enderImpact(this.m_9236_(), this.m_19749_(), result.m_82450_(), this.tier);
            this.m_146870_();
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_() instanceof ServerLevel s && this.f_19797_ > 1) {
            s.m_8767_(ParticleTypes.f_123760_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 2, 0.05, 0.05, 0.05, 0D);
        }
        // Removed after 200 updates if it never hits anything.
        if (!this.m_9236_().f_46443_ && this.f_19797_ > 200) this.m_146870_();
    }
}
