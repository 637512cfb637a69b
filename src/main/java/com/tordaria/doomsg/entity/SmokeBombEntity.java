/*
 * A thrown smoke bomb that arcs under a small gravity value and leaves a thin particle trail. When
 * it hits, the server calls Abilities.smokeDeploy on it and then removes it. Unlike the skull
 * projectile, it saves no state of its own.
 */
package com.tordaria.doomsg.entity;

import com.tordaria.doomsg.common.Abilities;
import com.tordaria.doomsg.registry.ModEntities;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class SmokeBombEntity extends ThrowableItemProjectile {

    public SmokeBombEntity(EntityType<? extends SmokeBombEntity> type, Level level) {
        super(type, level);
    }

    public SmokeBombEntity(Level level, LivingEntity owner) {
        super(ModEntities.SMOKE_BOMB.get(), owner, level);
    }

    @Override
    protected Item m_7881_() {
        return Items.f_41830_;
    }

    @Override
    protected float m_7139_() {
        // NetherSkullEntity returns 0 here, so only this throw curves downward.
        return 0.04F;
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        // Deploy runs before removal, and only where f_46443_ is false. This ties each hit to one
        // deploy call.
        if (!this.m_9236_().f_46443_) {
            Abilities.smokeDeploy(this);
            this.m_146870_();
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Level level = this.m_9236_();
        // One particle per call, with a spread of 0.02, sent from the server once f_19797_ passes
        // 1.
        if (level instanceof ServerLevel sl && this.f_19797_ > 1) {
            sl.m_8767_(ParticleTypes.f_123777_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 1, 0.02, 0.02, 0.02, 0.0);
        }
        if (!this.m_9236_().f_46443_ && this.f_19797_ > 200) this.m_146870_(); // safety: never let a lost throw linger
    }
}
