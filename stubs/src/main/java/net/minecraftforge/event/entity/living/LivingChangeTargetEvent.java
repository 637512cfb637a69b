// Stand-in for Forge, written for this mod.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

/** Posted when a mob is given a new target; cancelling keeps the old one. */
public class LivingChangeTargetEvent extends LivingEvent {
    private final LivingEntity newTarget;

    public LivingChangeTargetEvent(LivingEntity entity, LivingEntity newTarget) {
        super(entity);
        this.newTarget = newTarget;
    }

    public LivingEntity getNewTarget() { return newTarget; }

    @Override public boolean isCancelable() { return true; }
}
