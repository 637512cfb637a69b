/*
 * Defines one sword class that serves as either a charged or a depleted crucible, fixed by the
 * constructor flag. The flag decides only two things: whether the hand action calls
 * CrucibleLogic.cleave and then m_41524_, and which tooltip lines appear. Combat stats come from
 * the Tier built by tier(), which takes no part in the charged check.
 */
package com.tordaria.doomsg.item;

import com.tordaria.doomsg.common.CrucibleLogic;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Bullet Crucible (charged) and Depleted Crucible (empty). */
public class CrucibleItem extends SwordItem {

    /**
     * Final and set only in the constructor, so no method here moves an instance between the
     * charged and depleted behaviour.
     */
    private final boolean charged;

    public CrucibleItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties props, boolean charged) {
        super(tier, attackDamage, attackSpeed, props);
        this.charged = charged;
    }

    public boolean isCharged() { return charged; }

    /**
     * Anonymous {@link Tier} with the given durability and damage bonus,
     * level 4, no enchantability and no repair ingredient.
     */
    public static Tier tier(int uses, float dmgBonus) {
        // Every method returns a constant or a captured argument, so two calls with the same uses
        // and dmgBonus give distinct objects with equal values.
        return new Tier() {
            @Override public int m_6609_() { return uses; }
            @Override public float m_6624_() { return 1.0F; }
            @Override public float m_6631_() { return dmgBonus; }
            @Override public int m_6604_() { return 4; }
            @Override public int m_6601_() { return 0; }
            @Override public Ingredient m_6282_() { return Ingredient.f_43901_; }
        };
    }

    /**
     * Returns true without calling super, so none of SwordItem's own handling for this call runs;
     * the next two overrides do the same.
     */
    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) { return true; }

    @Override
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) { return true; }

    @Override
    public boolean m_41475_() { return true; }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // A depleted crucible stops here, so it never cleaves and never reaches the m_41524_ call.
        if (!charged) return InteractionResultHolder.m_19098_(stack);
        // Cleave runs only when level.f_46443_ is false and the player is a ServerPlayer, the type
        // CrucibleLogic.cleave requires.
        if (!level.f_46443_ && player instanceof ServerPlayer sp) {
            CrucibleLogic.cleave(sp, hand, stack);
        }
        // Sits outside the server check, so it runs on every charged call whether or not the
        // cleave branch ran.
        player.m_36335_().m_41524_(this, 10);
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Charged stacks get a gold and a gray line; depleted ones get a single dark-gray line
        // instead.
        if (charged) {
            tooltip.add(Component.m_237115_("tooltip.doom_sg.crucible.1").m_130940_(ChatFormatting.GOLD));
            tooltip.add(Component.m_237115_("tooltip.doom_sg.crucible.2").m_130940_(ChatFormatting.GRAY));
        } else {
            tooltip.add(Component.m_237115_("tooltip.doom_sg.crucible.depleted").m_130940_(ChatFormatting.DARK_GRAY));
        }
    }
}
