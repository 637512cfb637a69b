/*
 * Covers the shoulder cannon as an item. Its menu moves stacks in and out and saves them in the
 * cannon's "Inventory" tag. A maxed cannon shows a fourth slot, the tooltip changes with Shift,
 * and the Slayer award is granted on a 20-tick beat. cannon() builds test stacks from tier, stars
 * and loaded items, and saved() reads the tag back independently of the menu.
 */
package com.tordaria.doomsg;

import static org.junit.jupiter.api.Assertions.*;

import com.tordaria.doomsg.common.CannonTier;
import com.tordaria.doomsg.inventory.ShoulderCannonMenu;
import com.tordaria.doomsg.registry.ModItems;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.items.ItemStackHandler;
import org.junit.jupiter.api.Test;
import standin.ClientHost;
import standin.Host;
import standin.ServerHost;

class CannonItemTest {

    static ItemStack cannon(int tier, int stars, Item... loaded) {
        ItemStack c = new ItemStack(ModItems.SHOULDER_CANNON.get());
        CannonTier.setStars(c, stars);
        CannonTier.setTier(c, tier);
        ItemStackHandler slots = new ItemStackHandler(3);
        // Loaded items fill slots 0 upward, one item each; more than three would fall outside the
        // three-slot handler.
        for (int i = 0; i < loaded.length; i++) slots.setStackInSlot(i, new ItemStack(loaded[i]));
        c.m_41784_().m_128365_("Inventory", slots.serializeNBT());
        return c;
    }

    private static ItemStackHandler saved(ItemStack cannon) {
        ItemStackHandler h = new ItemStackHandler(0);
        h.deserializeNBT(cannon.m_41783_().m_128469_("Inventory"));
        return h;
    }

    private static ShoulderCannonMenu open(ServerPlayer player) {
        ServerHost.rightClick(player, InteractionHand.MAIN_HAND);
        // Fails unless the right click opened a ShoulderCannonMenu as the player's open container,
        // and returns it cast.
        return assertInstanceOf(ShoulderCannonMenu.class, player.f_36096_);
    }

    /** Job 16: right-click opens a 3-slot menu; quick-move in and out is saved on the cannon. */
    @Test
    void menuQuickMovesInAndOutAndSavesOnTheCannon() {
        ServerPlayer player = Scene.fresh();
        ItemStack cannon = cannon(0, 0);
        player.m_150109_().setItem(0, cannon);
        player.m_150109_().setItem(9, new ItemStack(Items.f_42613_, 5));
        ShoulderCannonMenu menu = open(player);
        // The cannon's 3 slots come first, then 36 player slots.
        assertEquals(3 + 36, menu.f_38839_.size());

        // Menu slots 3 to 29 map to inventory 9 to 35 and 30 to 38 to hotbar 0 to 8, so 30 is
        // hotbar slot 0, which holds the cannon itself.
        menu.m_150399_(30, 0, ClickType.QUICK_MOVE, player); // the held cannon stays out of its own slots
        assertSame(cannon, player.m_21120_(InteractionHand.MAIN_HAND));
        menu.m_150399_(3, 0, ClickType.QUICK_MOVE, player); // inventory slot 9 is menu slot 3
        assertTrue(player.m_150109_().m_8020_(9).m_41619_());
        ItemStack in = saved(cannon).getStackInSlot(0);
        assertTrue(in.m_150930_(Items.f_42613_));
        assertEquals(5, in.m_41613_());

        menu.m_150399_(0, 0, ClickType.QUICK_MOVE, player); // out, to the end of the hotbar
        assertTrue(saved(cannon).getStackInSlot(0).m_41619_());
        // Quick-moving out of the cannon fills from the end of the hotbar, inventory slot 8.
        assertEquals(5, player.m_150109_().m_8020_(8).m_41613_());

        assertTrue(menu.m_6875_(player));
        player.m_150109_().setItem(0, cannon.m_41777_());
        // An equal copy put in the hand still makes the menu invalid, so validity follows the
        // exact stack object.
        assertFalse(menu.m_6875_(player));
    }

    /** Job 16: a maxed cannon gets a 4th slot, keeping its saved stacks; a new star hides it again. */
    @Test
    void maxedCannonMenuHasAFourthSlot() {
        ServerPlayer player = Scene.fresh();
        ItemStack cannon = cannon(CannonTier.maxBaseTier(), 0, Items.f_42613_, Items.f_42363_, Items.f_41830_);
        player.m_150109_().setItem(0, cannon);
        player.m_150109_().setItem(9, new ItemStack(Items.f_220224_));
        ShoulderCannonMenu menu = open(player);
        // At maxBaseTier with no stars the cannon counts as maxed and gets 4 slots.
        assertEquals(4 + 36, menu.f_38839_.size());
        assertTrue(menu.f_38839_.get(1).m_7993_().m_150930_(Items.f_42363_));

        // With four cannon slots every player slot shifts by one, so menu slot 4 is now inventory
        // slot 9.
        menu.m_150399_(4, 0, ClickType.QUICK_MOVE, player);
        ItemStackHandler s = saved(cannon);
        assertEquals(4, s.getSlots());
        assertTrue(s.getStackInSlot(0).m_150930_(Items.f_42613_));
        assertTrue(s.getStackInSlot(3).m_150930_(Items.f_220224_));

        // A star lifts the tier cap, so the cannon is no longer maxed and falls back to three
        // slots.
        CannonTier.setStars(cannon, 1);
        player.m_150109_().setItem(10, new ItemStack(Items.f_42613_));
        menu = open(player);
        assertEquals(3 + 36, menu.f_38839_.size());
        menu.m_150399_(4, 0, ClickType.QUICK_MOVE, player);
        // Inventory slot 10 is menu slot 4 again with three slots; its item merges into slot 0 and
        // makes a stack of 2. The hidden slot 3 keeps its stack.
        assertEquals(2, saved(cannon).getStackInSlot(0).m_41613_());
        assertTrue(saved(cannon).getStackInSlot(3).m_150930_(Items.f_220224_));
    }

    private static List<String> tooltip(ItemStack stack, boolean shift) {
        // Shift is reset right after, so no other test sees it held down.
        ClientHost.setShiftDown(shift);
        List<Component> lines = new ArrayList<>();
        stack.m_41720_().m_7373_(stack, ServerHost.level(), lines, TooltipFlag.NORMAL);
        ClientHost.setShiftDown(false);
        return lines.stream().map(Component::getString).toList();
    }

    /** Job 17: tier/cap, multiplier, lore, next step and hint; Shift shows the details instead. */
    @Test
    void tooltipShowsNextStepOrDetailsWithShift() {
        Scene.fresh();
        List<String> plain = tooltip(cannon(3, 0), false);
        assertEquals("Tier 3 / " + CannonTier.maxBaseTier(), plain.get(0));
        // The multiplier compounds per tier: with 0.1 per tier, tier 3 is 1.1³ = 1.331, shown as
        // "x1.33".
        assertEquals("Damage x" + String.format("%.2f", Math.pow(1 + Config.DAMAGE_PER_TIER.get(), 3)), plain.get(1));
        assertEquals("Rip and tear.", plain.get(4));
        // At tier 3 the next step is diamond, with diamondLimit - 3 tiers left.
        assertEquals("Next: Diamond Block, +1 tier (" + (CannonTier.diamondLimit() - 3) + " left)", plain.get(5));
        assertEquals("Hold Shift for details", plain.get(plain.size() - 1));

        ItemStack c = cannon(12, 0);
        CannonTier.setAmmoBoost(c, true);
        CannonTier.setDragonUpgrades(c, 1);
        List<String> shift = tooltip(c, true);
        assertEquals("Tier 12 / " + CannonTier.maxBaseTier(), shift.get(0));
        assertTrue(shift.containsAll(List.of(" Range +1 blocks", " Cooldown -20%", " Vulnerability +2 levels",
                " Debuff duration +1 s", " Stars 0 / " + CannonTier.maxStars(), " Ammo boost: +1 charge", " Slots: 3",
                " Flame burn: " + Config.FLAME_BURN_SECONDS.get() + " s",
                " Dragon's breath +" + Math.round(Config.DRAGON_UP_AMOUNT.get() * 100) + "% (1 / " + CannonTier.maxDragonUpgrades() + ")")),
                shift.toString());
        // With Shift the details replace both the next-step line and the hint.
        assertTrue(shift.stream().noneMatch(l -> l.startsWith("Next:") || l.startsWith("Hold Shift")));

        // Each threshold shows the next upgrade: diamondLimit points to netherite, maxBaseTier to
        // a nether star, and the absolute max with all stars shows the maxed line.
        assertTrue(tooltip(cannon(CannonTier.diamondLimit(), 0), false)
                .contains("Next: Netherite Block, +" + CannonTier.netheriteStep() + " tiers"));
        assertTrue(tooltip(cannon(CannonTier.maxBaseTier(), 0), false)
                .contains("Next: Nether Star, tier cap +" + CannonTier.capStep()));
        assertTrue(tooltip(cannon(CannonTier.absoluteMaxTier(), CannonTier.maxStars()), false)
                .contains("Maxed at tier " + CannonTier.absoluteMaxTier()));
    }

    private static boolean slayer(ServerPlayer player) {
        // A player who never earned the advancement gets an empty set, so this returns false
        // rather than failing.
        return player.m_8960_().awarded.getOrDefault(new ResourceLocation("doom_sg", "slayer"), Set.of()).contains("max_tier");
    }

    /** Job 18: a maxed cannon carried awards Slayer's max_tier on the next game time multiple of 20. */
    @Test
    void carriedMaxedCannonAwardsSlayerOnAMultipleOf20() {
        ServerPlayer player = Scene.fresh();
        while (ServerHost.level().m_46467_() % 20 != 1) Host.tick(1);
        player.m_150109_().setItem(5, cannon(CannonTier.maxBaseTier(), 0));
        Host.tick(19);
        assertFalse(slayer(player));
        Host.tick(1);
        assertTrue(slayer(player));
    }

    /** Job 18: a worn cannon counts too, once it reaches its cap, on a multiple of 20. */
    @Test
    void wornCannonAwardsSlayerOnlyWhenMaxed() {
        ServerPlayer player = Scene.fresh();
        // With one star the cap is above maxBaseTier, so this cannon is not yet at its cap.
        ItemStack worn = cannon(CannonTier.maxBaseTier(), 1);
        ServerHost.equipCurio(player, worn);
        while (ServerHost.level().m_46467_() % 20 != 1) Host.tick(1);
        // A full 20-tick cycle passes with no award.
        Host.tick(20);
        assertFalse(slayer(player));
        // Raising the tier to tierCap makes the worn cannon maxed; the next multiple of 20 then
        // awards it.
        CannonTier.setTier(worn, CannonTier.tierCap(worn));
        Host.tick(19);
        assertFalse(slayer(player));
        Host.tick(1);
        assertTrue(slayer(player));
    }
}
