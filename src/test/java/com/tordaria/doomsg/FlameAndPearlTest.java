/*
 * Tests the flame and ender-pearl cannon abilities. Each test wears a cannon whose first slot item
 * selects the ability, presses SLOT_1 on the client and ticks the host. Expected damage is derived
 * from Config values, CannonTier.multiplier and, for the pearl, the player's attack via
 * GrenadeAbilitiesTest.attack. Sound counts come from CannonSlotTest.
 */
package com.tordaria.doomsg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tordaria.doomsg.client.KeyBinds;
import com.tordaria.doomsg.common.CannonTier;
import com.tordaria.doomsg.entity.DoomEnderPearlEntity;
import com.tordaria.doomsg.registry.ModSounds;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import standin.ClientHost;
import standin.Host;
import standin.ServerHost;

class FlameAndPearlTest {
    /** Job 6: mobs in the flame cone burn, are marked flamed with the tier and take damage x multiplier; those behind or past range are spared. */
    @Test
    void flameBurnsMarksAndHurtsTheCone() {
        ServerPlayer player = Scene.fresh();
        ItemStack cannon = Scene.wearCannon(player, Items.f_42448_);
        // Tier 3 sets the damage multiplier; the burn bonus of 1 adds one second of fire.
        CannonTier.setTier(cannon, 3);
        CannonTier.setFlameBurnBonus(cannon, 1);
        Zombie ahead = ServerHost.zombie(0.5, 0, 5);
        Zombie behind = ServerHost.zombie(0, 0, -3);
        // Placed two blocks past the configured range, straight ahead, so only distance spares it.
        Zombie far = ServerHost.zombie(0, 0, Config.FLAME_RANGE.get() + 2);
        ClientHost.press(KeyBinds.SLOT_1);
        Host.tick(1);
        // Zombies start at 20 health; the expected value is computed as a float to match health
        // and is compared within 1e-4.
        assertEquals(20 - (float) (Config.FLAME_DAMAGE.get() * CannonTier.multiplier(3)), ahead.health(), 1e-4);
        // Fire time in ticks is (burn seconds + bonus) × 20; with 4 seconds, for example, it would
        // be (4 + 1) × 20 = 100.
        assertEquals((Config.FLAME_BURN_SECONDS.get() + 1) * 20, ahead.m_20094_());
        CompoundTag mark = ahead.getPersistentData();
        assertTrue(mark.m_128471_("doom_sg_flamed"));
        // The stored tier lets later code know how strong the flame was.
        assertEquals(3, mark.m_128451_("doom_sg_flame_tier"));
        for (Zombie spared : new Zombie[] {behind, far}) {
            assertEquals(20, spared.health());
            assertEquals(0, spared.m_20094_());
            assertFalse(spared.getPersistentData().m_128471_("doom_sg_flamed"));
        }
        assertEquals(1, CannonSlotTest.played(ModSounds.FLAMEBELCH.get()));
    }

    /** Job 7: the pearl's thrower lands where it hits, with i-frames that refuse a hit no bigger than the last one a tick later, and mobs there take the tier-scaled burst. */
    @Test
    void pearlTeleportsAndBursts() {
        ServerPlayer player = Scene.fresh();
        CannonTier.setTier(Scene.wearCannon(player, Items.f_42584_), 1);
        Zombie zombie = ServerHost.zombie(0, 0, 6);
        DamageSource bite = ServerHost.level().m_269111_().mobAttack(zombie);
        // The bite of 3 lands first, leaving 17 health; the 20 ticks that follow let its
        // invulnerability run out before the throw.
        assertTrue(player.m_6469_(bite, 3));
        Host.tick(20);
        ClientHost.press(KeyBinds.SLOT_1);
        Host.tick(1);
        assertEquals(1, CannonSlotTest.count(DoomEnderPearlEntity.class));
        // Waits up to 20 ticks for the pearl to hit and vanish, stopping as soon as none is left.
        for (int i = 0; i < 20 && CannonSlotTest.count(DoomEnderPearlEntity.class) > 0; i++) Host.tick(1);
        assertEquals(0, CannonSlotTest.count(DoomEnderPearlEntity.class));
        // The zombie stands at z 6, so a z between 4.5 and 6 means the player arrived beside it.
        assertTrue(player.m_20189_() > 4.5 && player.m_20189_() < zombie.m_20189_(), "landed at the zombie");
        Host.tick(1);
        // The arrival grants fresh i-frames, so an equal 3-damage bite one tick later is refused
        // and health stays 17.
        assertFalse(player.m_6469_(bite, 3), "i-frames one tick after arrival");
        assertEquals(17, player.health());
        // Burst damage is (ENDER_DAMAGE + attack × ENDER_ATK_SCALE) × multiplier(1).
        double damage = (Config.ENDER_DAMAGE.get() + GrenadeAbilitiesTest.attack(player) * Config.ENDER_ATK_SCALE.get())
                * CannonTier.multiplier(1);
        assertEquals(20 - (float) damage, zombie.health(), 1e-4);
        assertEquals(1, CannonSlotTest.played(SoundEvents.f_11852_));
    }
}
