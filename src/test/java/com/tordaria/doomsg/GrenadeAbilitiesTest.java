/*
 * Tests the frag and ice grenades, both thrown from the first cannon slot with SLOT_1 and allowed
 * 8 ticks to land. Expected damage comes from Config values, the player's attack attribute and the
 * tier multiplier. Bystander players stand next to the mobs to show that players are never
 * affected.
 */
package com.tordaria.doomsg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tordaria.doomsg.client.KeyBinds;
import com.tordaria.doomsg.common.CannonTier;
import com.tordaria.doomsg.entity.FragGrenadeEntity;
import com.tordaria.doomsg.registry.ModEffects;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModList;
import org.junit.jupiter.api.Test;
import standin.ClientHost;
import standin.Host;
import standin.ServerHost;

class GrenadeAbilitiesTest {
    /**
     * Cached across tests because the spore type is created through ServerHost.mobType only once
     * and then reused.
     */
    private static EntityType<Zombie> sporeType;

    /** A second player beside the mob, never the client's player. */
    static ServerPlayer bystander(double x, double z) {
        ServerPlayer other = new ServerPlayer(ServerHost.server(), ServerHost.level(), "Bystander");
        other.m_6034_(x, 0, z);
        return ServerHost.spawn(other);
    }

    /**
     * Returns the player's current value of the Attributes.f_22281_ attribute, used as the attack
     * term in the damage formulas here and in FlameAndPearlTest.
     */
    static double attack(ServerPlayer p) {
        return p.m_21051_(Attributes.f_22281_).m_22135_();
    }

    /** Job 4: a frag grenade hurts mobs in its radius by (damage + atkScale x attack) x tier multiplier and knocks them back; players are untouched. */
    @Test
    void fragHurtsMobsButNotPlayers() {
        ServerPlayer player = Scene.fresh();
        CannonTier.setTier(Scene.wearCannon(player, Items.f_42613_), 2);
        Zombie zombie = ServerHost.zombie(0, 0, 4);
        // The bystander stands about a block from the zombie, well inside the blast, so surviving
        // at 20 shows players are excluded rather than out of reach.
        ServerPlayer other = bystander(1, 3.5);
        ClientHost.press(KeyBinds.SLOT_1);
        Host.tick(8);
        // With hypothetical values of damage 6, scale 0.5, attack 1 and a tier-2 multiplier of
        // 1.2, the result is (6 + 0.5) × 1.2 = 7.8, leaving the zombie at 12.2.
        double damage = (Config.FRAG_DAMAGE.get() + attack(player) * Config.FRAG_ATK_SCALE.get()) * CannonTier.multiplier(2);
        assertEquals(20 - (float) damage, zombie.health(), 1e-4);
        // The zombie starts at z 4, so any z past 4.1 shows knockback away from the blast.
        assertTrue(zombie.m_20189_() > 4.1, "pushed away from the blast");
        assertEquals(20, other.health());
        assertEquals(20, player.health());
        assertEquals(0, CannonSlotTest.count(FragGrenadeEntity.class));
        // With breaksBlocks off, the blast records no block-breaking explosion.
        assertTrue(ServerHost.level().explosions.isEmpty());
    }

    /** Job 4: with breaksBlocks on, the blast is also a block-breaking explosion of the frag radius plus the tier's range bonus. */
    @Test
    void fragBreaksBlocksWhenConfigured() {
        ServerPlayer player = Scene.fresh();
        // Config is shared by every test, so the old value is put back in finally even if an
        // assertion fails.
        boolean old = Config.GRENADE_BREAKS_BLOCKS.get();
        Config.GRENADE_BREAKS_BLOCKS.set(true);
        try {
            // Tier 10 is used so the range bonus is clearly non-zero.
            CannonTier.setTier(Scene.wearCannon(player, Items.f_42613_), 10);
            ServerHost.zombie(0, 0, 4);
            ClientHost.press(KeyBinds.SLOT_1);
            Host.tick(8);
            assertEquals(1, ServerHost.level().explosions.size());
            Level.Explosion ex = ServerHost.level().explosions.get(0);
            // The explosion radius must equal FRAG_RADIUS + rangeBonus(10) within 1e-6, and its
            // source must be the grenade entity.
            assertEquals(Config.FRAG_RADIUS.get() + CannonTier.rangeBonus(10), ex.radius(), 1e-6);
            assertTrue(ex.source() instanceof FragGrenadeEntity);
        } finally {
            Config.GRENADE_BREAKS_BLOCKS.set(old);
        }
    }

    /** Job 5: an ice grenade gives non-players Slowness V, Weakness V and Vulnerability; spore mobs get them longer and are hurt. */
    @Test
    void iceDebuffsMobsAndHurtsSpores() {
        ServerPlayer player = Scene.fresh();
        // Marks the spore mod as loaded so the spore handling is active.
        ModList.get().add(Config.SPORE_MOD_ID.get());
        if (sporeType == null) sporeType = ServerHost.mobType(new ResourceLocation(Config.SPORE_MOD_ID.get(), "t2a_spore"));
        Scene.wearCannon(player, Items.f_42363_);
        Zombie zombie = ServerHost.zombie(0, 0, 4);
        Zombie spore = sporeType.create(ServerHost.level());
        spore.m_6034_(1, 0, 4);
        ServerHost.spawn(spore);
        ServerPlayer other = bystander(-1, 4);
        ClientHost.press(KeyBinds.SLOT_1);
        Host.tick(8);
        // The debuff length in ticks; the ice grenade's durations are checked against this.
        int ticks = Config.ICE_DEBUFF_SECONDS.get() * 20;
        for (MobEffect e : new MobEffect[] {MobEffects.f_19597_, MobEffects.f_19613_, ModEffects.VULNERABILITY.get()}) {
            MobEffectInstance z = zombie.m_21124_(e), s = spore.m_21124_(e);
            // Amplifier 4 means level V for Slowness and Weakness; Vulnerability stays at
            // amplifier 0.
            assertEquals(e == MobEffects.f_19597_ || e == MobEffects.f_19613_ ? 4 : 0, z.m_19564_());
            // Up to 8 ticks may have passed since the debuffs were applied, so the remaining
            // duration must lie in (ticks − 8, ticks].
            assertTrue(z.m_19557_() > ticks - 8 && z.m_19557_() <= ticks);
            // The spore's extra time is round(ticks × SPORE_DURATION_MULT) − ticks; with 200 ticks
            // and a multiplier of 1.5, for example, that is 100.
            assertEquals(Math.round(ticks * Config.SPORE_DURATION_MULT.get()) - ticks, s.m_19557_() - z.m_19557_());
            assertNull(other.m_21124_(e));
        }
        assertEquals(20, zombie.health());
        // The spore's damage is scaled by 1 + VULN_PER_LEVEL, showing that Vulnerability at
        // amplifier 0 was already applied when the hit landed.
        double damage = (Config.SPORE_DAMAGE.get() + attack(player) * Config.SPORE_DAMAGE_SCALE.get())
                * (1 + Config.VULN_PER_LEVEL.get());
        assertEquals(20 - damage, spore.health(), 1e-3);
    }
}
