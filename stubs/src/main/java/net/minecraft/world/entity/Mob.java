// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

/** A mob: an attack target and a navigation that walks it somewhere. */
public abstract class Mob extends LivingEntity {
    private final PathNavigation navigation = new PathNavigation(this);
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        addAttribute(Attributes.f_22281_, 2.0);
    }

    public LivingEntity m_5448_() { return target; }

    /** setTarget: posts LivingChangeTargetEvent; cancelled, the old target stays. */
    public void m_6710_(LivingEntity newTarget) {
        if (!MinecraftForge.EVENT_BUS.post(new LivingChangeTargetEvent(this, newTarget))) target = newTarget;
    }

    public PathNavigation m_21573_() { return navigation; }

    @Override
    protected void serverAiStep() { navigation.tick(); }
}
