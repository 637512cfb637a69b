/*
 * Checks the blood punch key against a zombie behind the player and then one ahead. The key costs
 * no charge when nothing is in the cone, but hits, knocks back and spends one charge when a mob is
 * there. The life orbs dropped by the kill are summed and checked against the configured range.
 */
package com.tordaria.doomsg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tordaria.doomsg.client.KeyBinds;
import com.tordaria.doomsg.common.Abilities;
import com.tordaria.doomsg.common.Charges;
import com.tordaria.doomsg.entity.DoomOrbEntity;
import com.tordaria.doomsg.registry.ModSounds;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.Test;
import standin.ServerHost;

class BloodPunchTest {
    /** Job 12: key V whiffs at an empty cone for free, then hurts and knocks back the mob in the cone, spends a charge and the kill drops life orbs. */
    @Test
    void bloodPunchHitsTheConeAndDropsLife() {
        ServerPlayer player = Scene.fresh();
        // Charges are stored per ability and indexed by the ordinal of its type.
        int bp = Abilities.Type.BLOOD_PUNCH.ordinal();
        int max = Charges.effectiveMax(player, bp);
        Zombie behind = ServerHost.zombie(0, 0, -2);
        CannonSlotTest.press(KeyBinds.BLOOD_PUNCH);
        // The whiff plays one not-ready sound and leaves the charge count at its maximum.
        assertEquals(1, CannonSlotTest.heard(player, ModSounds.NOT_READY.get()));
        assertEquals(max, Charges.current(player, bp));
        Zombie ahead = ServerHost.zombie(0, 0, 2);
        double knockback = Config.BP_KNOCKBACK.get();
        // Knockback is raised to 2.0 so that the velocity check below, greater than 1, has a clear
        // margin; finally restores it for other tests.
        Config.BP_KNOCKBACK.set(2.0);
        try {
            CannonSlotTest.press(KeyBinds.BLOOD_PUNCH);
        } finally {
            Config.BP_KNOCKBACK.set(knockback);
        }
        assertTrue(ahead.m_20184_().f_82481_ > 1, "knocked away from the player");
        // With, say, damage 10, attack 1 and scale 2, damage is 12 and the expected health is 8;
        // Math.max keeps it at 0 or more.
        double damage = Config.BP_DAMAGE.get() + GrenadeAbilitiesTest.attack(player) * Config.BP_ATK_SCALE.get();
        assertEquals(Math.max(0, 20 - (float) damage), ahead.health(), 1e-4);
        assertTrue(ahead.m_21224_());
        // The zombie behind, outside the cone, keeps its full 20.
        assertEquals(20, behind.health());
        assertEquals(max - 1, Charges.current(player, bp));
        assertEquals(1, CannonSlotTest.played(ModSounds.BLOODPUNCH_HIT.get()));
        // The "Value" tags of all life orbs are summed; this total, not the orb count, must lie
        // between LIFE_DROP_MIN and LIFE_DROP_MAX.
        int life = ServerHost.level().entities().stream()
                .filter(e -> e instanceof DoomOrbEntity o && o.orbType() == DoomOrbEntity.TYPE_LIFE)
                .mapToInt(e -> e.saveTag().m_128451_("Value")).sum();
        assertTrue(life >= Config.LIFE_DROP_MIN.get() && life <= Config.LIFE_DROP_MAX.get(), "life orbs worth " + life);
    }
}
