// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** A sword: its durability is the tier's uses. Attack damage and speed are not modelled. */
public class SwordItem extends Item {
    public SwordItem(Tier tier, int attackDamage, float attackSpeed, Properties properties) {
        super(properties);
        this.maxDamage = tier.m_6609_();
    }

    /** Hitting an enemy wears the sword by one. */
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        stack.m_41721_(stack.m_41773_() + 1);
        return true;
    }

    /** Breaking a block wears the sword by two. */
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) {
        stack.m_41721_(stack.m_41773_() + 2);
        return true;
    }
}
