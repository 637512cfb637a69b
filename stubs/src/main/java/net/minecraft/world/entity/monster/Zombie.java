// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/** The scene mob: walks to its target and hits it (3 damage) once a second when in reach. */
public class Zombie extends Mob {
    private int attackCooldown;

    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
        addAttribute(Attributes.f_22281_, 3.0);
    }

    @Override
    protected void serverAiStep() {
        LivingEntity target = m_5448_();
        if (attackCooldown > 0) attackCooldown--;
        if (target != null && target.m_6084_()) {
            m_21573_().moveTo(target.m_20182_(), 0.23);
            if (m_20280_(target) < 4.0 && attackCooldown == 0) {
                attackCooldown = 20;
                target.m_6469_(m_9236_().m_269111_().mobAttack(this), (float) m_21051_(Attributes.f_22281_).m_22135_());
            }
        }
        super.serverAiStep();
    }
}
