/*
 * Makes an upgradable cannon that opens a menu for the hand it is used from, can be worn as a
 * curio, grants an advancement once maxed and reports its state in a tooltip. The hand action
 * opens ShoulderCannonMenu on the server, passing the hand both to the menu constructor and into
 * the extra data Forge sends to the client. The carried-stack tick and curioTick pass the same
 * gates (server side, a ServerPlayer, a time value divisible by 20) before sharing tryAwardSlayer.
 * Every tooltip figure comes from CannonTier or Config, shown as either a short next-step summary
 * or a full reference.
 */
package com.tordaria.doomsg.item;

import com.tordaria.doomsg.Config;
import com.tordaria.doomsg.common.CannonTier;
import com.tordaria.doomsg.inventory.ShoulderCannonMenu;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.advancements.Advancement;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

/** The Shoulder Cannon. Right-click opens its menu. */
public class ShoulderCannonItem extends Item implements ICurioItem {

    public ShoulderCannonItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Only the server opens the menu; NetworkHooks.openScreen then opens the matching screen
        // on the client, which just returns the same result here.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            // The anonymous provider captures hand, so the server menu is built for the hand that
            // was used, and buf.m_130068_(hand) writes that same hand into the extra data sent
            // with the open request.
            NetworkHooks.openScreen(serverPlayer, new MenuProvider() {
                @Override public Component m_5446_() { return Component.m_237115_("item.doom_sg.shoulder_cannon"); }
                @Nullable
                @Override public AbstractContainerMenu m_7208_(int id, Inventory inv, Player p) {
                    return new ShoulderCannonMenu(id, inv, hand);
                }
            }, buf -> buf.m_130068_(hand));
        }
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    // === Curios: can be worn in any curio slot ===
    @Override public boolean hasCurioCapability(ItemStack stack) { return true; }
    @Override public boolean canEquip(SlotContext slotContext, ItemStack stack) { return true; }

    /** Awards the "Slayer" advancement when the cannon reaches max tier. */
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        // Three gates in order: skip when level.f_46443_ is true, skip holders that are not a
        // ServerPlayer, then skip unless m_46467_() is a multiple of 20 (40 passes, 41 does not),
        // which limits how often the advancement lookup runs.
        if (level.f_46443_) return;
        if (!(entity instanceof ServerPlayer sp)) return;
        if (level.m_46467_() % 20L != 0L) return;
        tryAwardSlayer(sp, stack);
    }

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        // Same gates as the carried-stack path, but the level is read from the wearer, so a worn
        // cannon also reaches tryAwardSlayer.
        if (slotContext.entity() instanceof ServerPlayer sp
                && !sp.m_9236_().f_46443_ && sp.m_9236_().m_46467_() % 20L == 0L) {
            tryAwardSlayer(sp, stack);
        }
    }

    private static void tryAwardSlayer(ServerPlayer sp, ItemStack stack) {
        // Nothing is looked up until CannonTier.isMaxed passes, so a cannon below max costs only
        // this check.
        if (!CannonTier.isMaxed(stack)) return;
        Advancement adv = sp.f_8924_.m_129889_().m_136041_(new ResourceLocation("doom_sg", "slayer"));
        // A null lookup result is skipped silently; otherwise the criterion named max_tier is
        // passed to m_135988_.
        if (adv != null) sp.m_8960_().m_135988_(adv, "max_tier");
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // tier and cap are read once and handed to both helpers, so every line in one tooltip uses
        // the same values.
        int tier = CannonTier.getTier(stack);
        int cap = CannonTier.tierCap(stack);
        tooltip.add(Component.m_237110_("tooltip.doom_sg.tier", tier, cap).m_130940_(ChatFormatting.GOLD));
        // Formatted to two decimals, e.g. a multiplier of 1.5 shows as 1.50.
        tooltip.add(Component.m_237110_("tooltip.doom_sg.mult", String.format("%.2f", CannonTier.multiplier(tier)))
                .m_130940_(ChatFormatting.RED));
        tooltip.add(Component.m_237115_("tooltip.doom_sg.lore.left").m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC));
        tooltip.add(Component.m_237115_("tooltip.doom_sg.lore.right").m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC));
        tooltip.add(Component.m_237115_("tooltip.doom_sg.lore.misc").m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));

        // When Screen.m_96638_() is true, the full reference replaces the next-step line and both
        // hint lines; the tier, multiplier and three lore lines above appear either way.
        if (Screen.m_96638_()) {
            appendDetails(stack, tooltip, tier, cap);
        } else {
            appendNextStep(stack, tooltip, tier, cap);
            tooltip.add(Component.m_237115_("tooltip.doom_sg.shoulder_cannon.3").m_130940_(ChatFormatting.DARK_GRAY));
            tooltip.add(Component.m_237115_("tooltip.doom_sg.hint_expand").m_130940_(ChatFormatting.DARK_GRAY));
        }
    }

    /** A single line saying only what upgrade the cannon can take right now. */
    private void appendNextStep(ItemStack stack, List<Component> tooltip, int tier, int cap) {
        // Checks run in fixed priority (diamond, netherite, raising the cap, then maxed), so
        // exactly one line is added and an earlier option that applies hides the later ones.
        if (CannonTier.canUpgradeWithDiamond(tier)) {
            // Shows how many diamond upgrades remain, e.g. a limit of 10 at tier 7 shows 3.
            tooltip.add(Component.m_237110_("tooltip.doom_sg.next.diamond",
                    CannonTier.diamondLimit() - tier).m_130940_(ChatFormatting.AQUA));
        } else if (CannonTier.canUpgradeWithNetherite(stack)) {
            tooltip.add(Component.m_237110_("tooltip.doom_sg.next.netherite",
                    CannonTier.netheriteStep()).m_130940_(ChatFormatting.DARK_PURPLE));
        } else if (CannonTier.canRaiseCap(stack)) {
            tooltip.add(Component.m_237110_("tooltip.doom_sg.next.cap",
                    CannonTier.capStep()).m_130940_(ChatFormatting.LIGHT_PURPLE));
        } else {
            // Reached only when none of the three upgrade checks passes; the current cap is shown.
            tooltip.add(Component.m_237110_("tooltip.doom_sg.next.maxed", cap).m_130940_(ChatFormatting.LIGHT_PURPLE));
        }
    }

    /** Full stats / upgrade reference. Shown when Shift is held. */
    private void appendDetails(ItemStack stack, List<Component> tooltip, int tier, int cap) {
        // Turns the cooldown factor into a reduction percentage, e.g. a factor of 0.85 gives
        // round(0.15 × 100) = 15, shown as 15%.
        int cdrPercent = (int) Math.round((1.0 - CannonTier.cooldownFactor(tier)) * 100.0);
        // Perk lines mix values derived from tier with values read straight from the stack, such
        // as stars, ammo boost, slot count and flame burn.
        tooltip.add(Component.m_237115_("tooltip.doom_sg.hdr.perks").m_130940_(ChatFormatting.YELLOW));
        tooltip.add(Component.m_237110_("tooltip.doom_sg.perk.range", CannonTier.rangeBonus(tier)).m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237110_("tooltip.doom_sg.perk.cooldown", cdrPercent + "%").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237110_("tooltip.doom_sg.perk.vuln", CannonTier.vulnerabilityBonus(tier)).m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237110_("tooltip.doom_sg.perk.duration", CannonTier.debuffBonusSeconds(tier)).m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237110_("tooltip.doom_sg.perk.stars", CannonTier.getStars(stack), CannonTier.maxStars()).m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_(CannonTier.hasAmmoBoost(stack) ? "tooltip.doom_sg.perk.ammo_yes" : "tooltip.doom_sg.perk.ammo_no")
                .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237110_("tooltip.doom_sg.perk.slots", CannonTier.slotCount(stack)).m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237110_("tooltip.doom_sg.perk.flame_burn", CannonTier.flameBurnSeconds(stack))
                .m_130940_(ChatFormatting.GRAY));
        // The total is rounded once, e.g. two upgrades of 0.025 show 5.
        int dragonPercent = (int) Math.round(Config.DRAGON_UP_AMOUNT.get() * 100.0
                * CannonTier.getDragonUpgrades(stack));
        // getDragonUpgrades is read again here for the raw count, shown beside the percent and the
        // maximum.
        tooltip.add(Component.m_237110_("tooltip.doom_sg.perk.dragon_up", dragonPercent,
                CannonTier.getDragonUpgrades(stack), CannonTier.maxDragonUpgrades()).m_130940_(ChatFormatting.GRAY));

        // Ammo entries are fixed translation keys with no arguments, except the life line, which
        // takes a percent from Config.
        tooltip.add(Component.m_237115_("tooltip.doom_sg.hdr.ammo").m_130940_(ChatFormatting.YELLOW));
        tooltip.add(Component.m_237115_("tooltip.doom_sg.ammo.frag").m_130940_(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.m_237115_("tooltip.doom_sg.ammo.ice").m_130940_(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.m_237115_("tooltip.doom_sg.ammo.flame").m_130940_(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.m_237115_("tooltip.doom_sg.ammo.ender").m_130940_(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.m_237115_("tooltip.doom_sg.ammo.dragon").m_130940_(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.m_237115_("tooltip.doom_sg.ammo.blood_punch").m_130940_(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.m_237115_("tooltip.doom_sg.ammo.wither_star").m_130940_(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.m_237115_("tooltip.doom_sg.ammo.smoke").m_130940_(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.m_237115_("tooltip.doom_sg.ammo.black_hole").m_130940_(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.m_237115_("tooltip.doom_sg.ammo.armor").m_130940_(ChatFormatting.DARK_GRAY));
        // LIFE_HEAL_FRACTION is a fraction turned into a whole percent, e.g. 0.25 shows 25.
        tooltip.add(Component.m_237110_("tooltip.doom_sg.ammo.life",
                (int) Math.round(Config.LIFE_HEAL_FRACTION.get() * 100.0))
                .m_130940_(ChatFormatting.DARK_GRAY));

        // Upgrade reference figures come from CannonTier limits and Config rather than this stack,
        // so they read the same for every cannon.
        tooltip.add(Component.m_237115_("tooltip.doom_sg.hdr.upgrade").m_130940_(ChatFormatting.YELLOW));
        tooltip.add(Component.m_237110_("tooltip.doom_sg.up.diamond", CannonTier.diamondLimit()).m_130940_(ChatFormatting.AQUA));
        tooltip.add(Component.m_237110_("tooltip.doom_sg.up.netherite", CannonTier.netheriteStep()).m_130940_(ChatFormatting.AQUA));
        tooltip.add(Component.m_237110_("tooltip.doom_sg.up.star", CannonTier.capStep(), CannonTier.maxStars())
                .m_130940_(ChatFormatting.AQUA));
        tooltip.add(Component.m_237110_("tooltip.doom_sg.up.ammo", CannonTier.maxBaseTier()).m_130940_(ChatFormatting.AQUA));
        tooltip.add(Component.m_237110_("tooltip.doom_sg.up.flame", CannonTier.maxFlameBurnUpgrades())
                .m_130940_(ChatFormatting.AQUA));
        // Unlike the per-stack dragon line above, this rounds a single DRAGON_UP_AMOUNT and lists
        // both DRAGON_UP_TIER values exactly as Config returns them.
        tooltip.add(Component.m_237110_("tooltip.doom_sg.up.dragon",
                (int) Math.round(Config.DRAGON_UP_AMOUNT.get() * 100.0),
                Config.DRAGON_UP_TIER1.get(),
                Config.DRAGON_UP_TIER2.get()).m_130940_(ChatFormatting.AQUA));
        tooltip.add(Component.m_237115_("tooltip.doom_sg.up.star_cdr").m_130940_(ChatFormatting.AQUA));
        tooltip.add(Component.m_237110_("tooltip.doom_sg.up.star_barrage", CannonTier.maxStarBarrage())
                .m_130940_(ChatFormatting.AQUA));
        tooltip.add(Component.m_237110_("tooltip.doom_sg.up.bh", CannonTier.maxBhUpgrade())
                .m_130940_(ChatFormatting.AQUA));

        tooltip.add(Component.m_237115_("tooltip.doom_sg.shoulder_cannon.1").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.doom_sg.shoulder_cannon.2").m_130940_(ChatFormatting.GRAY));
    }
}
