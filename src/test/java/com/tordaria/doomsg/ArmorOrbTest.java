/*
 * Checks armor and life orbs end to end: fire from the cannon, orb drops, orbs flying to the
 * player, server armor and the client's synced copy. orbs() and tickWhile let each test wait for
 * orbs to appear or vanish within a tick budget instead of a fixed count.
 */
package com.tordaria.doomsg;

import static org.junit.jupiter.api.Assertions.*;

import com.tordaria.doomsg.client.ClientArmor;
import com.tordaria.doomsg.client.KeyBinds;
import com.tordaria.doomsg.common.DoomArmor;
import com.tordaria.doomsg.entity.DoomOrbEntity;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import standin.ClientHost;
import standin.Host;
import standin.ServerHost;

class ArmorOrbTest {
    /**
     * This matches orbs of any type, armor or life.
     */
    static boolean orbs() {
        return ServerHost.level().entities().stream().anyMatch(e -> e instanceof DoomOrbEntity);
    }

    /**
     * Ticks one at a time while cond holds, at most max times, then fails if cond still holds.
     * With max 25, a condition true for 30 ticks fails after 25.
     */
    static void tickWhile(java.util.function.BooleanSupplier cond, int max) {
        for (int i = 0; i < max && cond.getAsBoolean(); i++) Host.tick(1);
        assertFalse(cond.getAsBoolean());
    }

    /** Job 14: a flamed, burning zombie drops an armor orb each second; it flies to the player and adds synced armor. */
    @Test
    void burningMobDropsArmorOrbEachSecond() {
        ServerPlayer player = Scene.fresh();
        Scene.wearCannon(player, Items.f_42448_);
        Zombie zombie = ServerHost.zombie(0, 0, 3);
        ClientHost.press(KeyBinds.SLOT_1);
        Host.tick(1);
        // After one tick the zombie is expected to be burning already.
        assertTrue(zombie.m_20094_() > 0);
        tickWhile(() -> !orbs(), 25);
        // The first orb exists, but it has not reached the player yet, so armor is still 0.
        assertEquals(0, DoomArmor.get(player));
        tickWhile(ArmorOrbTest::orbs, 19);
        // Armor is measured against 20 points. With, say, 2 drops per second and a shard fraction
        // of 0.025, one second gives 2 × 0.025 × 20 = 1.0.
        float perSecond = (float) (Config.ARMOR_DROP_PER_SEC.get() * Config.ARMOR_PER_SHARD_FRACTION.get() * 20);
        assertEquals(perSecond, DoomArmor.get(player), 1e-4);
        // The client copy must match the server's armor and its maximum.
        assertEquals(perSecond, ClientArmor.armor(), 1e-4);
        assertEquals(DoomArmor.maxArmor(player), ClientArmor.max(), 1e-4);
    }

    /** Job 14: a kill drop is capped; armor soaks a hit before health; a life orb heals. */
    @Test
    void killDropCapAbsorptionAndLifeOrb() {
        // The old values are saved so that finally can restore them for other tests. Flame damage
        // 100 kills on the first hit, and a cap of 0.05 holds armor to 1.0.
        double cap = Config.ARMOR_CAP_FRACTION.get(), flame = Config.FLAME_DAMAGE.get();
        Config.ARMOR_CAP_FRACTION.set(0.05);
        Config.FLAME_DAMAGE.set(100.0);
        try {
            ServerPlayer player = Scene.fresh();
            Scene.wearCannon(player, Items.f_42448_);
            ServerHost.zombie(0, 0, 3);
            ClientHost.press(KeyBinds.SLOT_1);
            Host.tick(1);
            assertTrue(ServerHost.level().entities().stream().filter(e -> e instanceof DoomOrbEntity).count() > 1);
            tickWhile(ArmorOrbTest::orbs, 100);
            float max = 0.05f * 20;
            // The drop on a kill is larger than the cap, so the capped value asserted next really
            // tests the cap.
            assertTrue(Config.ARMOR_DROP_ON_KILL.get() * Config.ARMOR_PER_SHARD_FRACTION.get() * 20 > max);
            assertEquals(max, DoomArmor.get(player), 1e-4);
            assertEquals(max, ClientArmor.armor(), 1e-4);

            Zombie attacker = ServerHost.zombie(0, 0, 1.5);
            attacker.m_6710_(player);
            Host.tick(1);
            // The test expects a hit of 3 with 1.0 soaked by armor, which gives 20 - 2 = 18 health
            // and leaves armor at 0.
            assertEquals(20 - (3 - max), player.health(), 1e-4);
            assertEquals(0, DoomArmor.get(player));
            assertEquals(0, ClientArmor.armor());

            ClientHost.press(KeyBinds.BLOOD_PUNCH);
            Host.tick(1);
            assertTrue(orbs());
            tickWhile(ArmorOrbTest::orbs, 60);
            // Assuming the smallest life drop, health rises from 18 by LIFE_DROP_MIN ×
            // LIFE_HEAL_FRACTION × 20 and is clamped at 20.
            assertEquals(Math.min(20, 20 - (3 - max) + Config.LIFE_DROP_MIN.get() * Config.LIFE_HEAL_FRACTION.get() * 20),
                    player.health(), 1e-4);
        } finally {
            Config.ARMOR_CAP_FRACTION.set(cap);
            Config.FLAME_DAMAGE.set(flame);
        }
    }
}
