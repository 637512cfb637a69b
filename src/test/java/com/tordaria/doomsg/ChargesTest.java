/*
 * Tests the per-ability charge counts: the server count read through Charges, the client copy read
 * through ClientCharges, and recharge timing under cannon upgrades. Each test sets the tier and
 * upgrade flags on the worn cannon. It then derives the expected maximum and recharge length from
 * Config values, multiplied by the same factors the assertions state. Presses reuse the helpers in
 * CannonSlotTest, and every Config change is undone in a finally block because all tests share one
 * config.
 */
package com.tordaria.doomsg;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tordaria.doomsg.client.ClientCharges;
import com.tordaria.doomsg.client.KeyBinds;
import com.tordaria.doomsg.common.Abilities;
import com.tordaria.doomsg.common.CannonTier;
import com.tordaria.doomsg.common.Charges;
import com.tordaria.doomsg.registry.ModSounds;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.ServerHost;

class ChargesTest {
    /** Job 13: the ammo boost adds a charge, each shot spends one, synced to the client; empty -> not-ready; one back after the tier-shortened recharge. */
    @Test
    void chargesSpendSyncAndRecharge() {
        ServerPlayer player = Scene.fresh();
        ItemStack cannon = Scene.wearCannon(player, Items.f_42613_);
        CannonTier.setTier(cannon, 5);
        CannonTier.setAmmoBoost(cannon, true);
        // The ammo boost allows one charge beyond FRAG_MAX. For example, a FRAG_MAX of 3 allows 4
        // shots before the count is empty.
        int frag = Abilities.Type.FRAG.ordinal(), max = Config.FRAG_MAX.get() + 1;
        // At tier 5 the expected recharge is 90% of the configured value, rounded. For example,
        // 100 ticks becomes 90.
        int recharge = (int) Math.round(Config.FRAG_RECHARGE.get() * 0.9);
        // One full recharge period passes first, so the count has reached the boosted maximum
        // before any shot.
        Host.tick(recharge);
        assertEquals(max, Charges.current(player, frag));
        long first = 0;
        for (int i = 0; i < max; i++) {
            CannonSlotTest.press(KeyBinds.SLOT_1);
            // The game time of the first shot is kept because the next charge is timed from that
            // shot, not from the last one.
            if (i == 0) first = ServerHost.level().m_46467_();
        }
        assertEquals(max, CannonSlotTest.played(ModSounds.FRAG_FIRE.get()));
        // After max shots the client copy reads zero out of max, so every spend and the boosted
        // maximum reached the client.
        assertEquals(0, ClientCharges.currentCharges(frag));
        assertEquals(max, ClientCharges.maxOf(frag));
        // A press on an empty count must not fire: the fire-sound total stays at max and exactly
        // one not-ready sound is heard.
        CannonSlotTest.press(KeyBinds.SLOT_1);
        assertEquals(max, CannonSlotTest.played(ModSounds.FRAG_FIRE.get()));
        assertEquals(1, CannonSlotTest.heard(player, ModSounds.NOT_READY.get()));
        // This advances to one tick before first + recharge. For example, with first 40, recharge
        // 90 and the current time 45, it ticks 84 times to reach 129, where the count is still
        // zero. The next tick reaches 130 and brings back one charge.
        Host.tick((int) (first + recharge - 1 - ServerHost.level().m_46467_()));
        assertEquals(0, Charges.current(player, frag));
        Host.tick(1);
        assertEquals(1, Charges.current(player, frag));
        assertEquals(1, ClientCharges.currentCharges(frag));
    }

    /** Job 13: the star rapid-fire and black hole upgrades shorten their recharge on top of the tier. */
    @Test
    void upgradesShortenRecharge() {
        ServerPlayer player = Scene.fresh();
        ItemStack cannon = Scene.wearCannon(player);
        CannonTier.setTier(cannon, 5);
        CannonTier.setStarCdr(cannon, true);
        CannonTier.setBhUpgrade(cannon, 4);
        int star = Abilities.Type.WITHER_STAR.ordinal(), hole = Abilities.Type.BLACK_HOLE.ordinal();
        // The factors multiply before a single rounding: 0.9 for tier 5, another 0.9 for the star
        // flag, and 0.8 for black hole level 4. For example, a 200-tick star recharge gives 162,
        // and a 300-tick black hole recharge gives 216.
        assertEquals(Math.round(Config.STAR_RECHARGE.get() * 0.9 * 0.9), Charges.effectiveRecharge(player, star));
        assertEquals(Math.round(Config.BH_RECHARGE.get() * 0.9 * 0.8), Charges.effectiveRecharge(player, hole));
    }

    /** Job 13: with consumeAmmo on, a shot needs ammo and takes one item from the first stack; creative players are exempt. */
    @Test
    void ammoIsConsumedExceptInCreative() {
        ServerPlayer player = Scene.fresh();
        boolean old = Config.CONSUME_AMMO.get();
        Config.CONSUME_AMMO.set(true);
        try {
            Scene.wearCannon(player, Items.f_42613_, Items.f_42363_);
            Inventory inv = player.m_150109_();
            int ice = Abilities.Type.ICE.ordinal();
            // No ammo stacks are placed yet, so slot 2 fails. Its charges stay at the effective
            // maximum, which shows a refused shot spends nothing.
            CannonSlotTest.press(KeyBinds.SLOT_2);
            assertEquals(1, CannonSlotTest.heard(player, ModSounds.NOT_READY.get()));
            assertEquals(Charges.effectiveMax(player, ice), Charges.current(player, ice));
            // Two stacks of the same item sit in inventory slots 2 and 7. The shot must take only
            // from slot 2, leaving counts of 2 and 4.
            inv.setItem(2, new ItemStack(Items.f_42613_, 3));
            inv.setItem(7, new ItemStack(Items.f_42613_, 4));
            CannonSlotTest.press(KeyBinds.SLOT_1);
            assertEquals(1, CannonSlotTest.played(ModSounds.FRAG_FIRE.get()));
            assertEquals(2, inv.m_8020_(2).m_41613_());
            assertEquals(4, inv.m_8020_(7).m_41613_());
            inv.setItem(3, new ItemStack(Items.f_42363_, 1));
            // Once this player flag is set, the slot 2 shot fires but the single item in slot 3
            // keeps its count of 1.
            player.m_150110_().f_35937_ = true;
            CannonSlotTest.press(KeyBinds.SLOT_2);
            assertEquals(1, CannonSlotTest.played(ModSounds.FREEZE_FIRE.get()));
            assertEquals(1, inv.m_8020_(3).m_41613_());
        } finally {
            Config.CONSUME_AMMO.set(old);
        }
    }
}
