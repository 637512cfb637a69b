/*
 * Tests four cannon abilities that leave lasting entities in the world: a pulsing cloud, a skull
 * barrage, a smoke screen and a pulling field. Each test starts a fresh scene, wears a cannon
 * loaded with one item and places zombies at fixed offsets. It then presses slot 1, advances ticks
 * and checks entities, mob health, effects and targets. all and sounds read the server level.
 * Expected damage is built from Config values and the number atk reads from the player, so no
 * damage value is hard-coded.
 */
package com.tordaria.doomsg;

import static org.junit.jupiter.api.Assertions.*;

import com.tordaria.doomsg.client.KeyBinds;
import com.tordaria.doomsg.common.CannonTier;
import com.tordaria.doomsg.entity.BlackHoleFieldEntity;
import com.tordaria.doomsg.entity.DragonBreathCloudEntity;
import com.tordaria.doomsg.entity.NetherBurstEntity;
import com.tordaria.doomsg.entity.NetherSkullEntity;
import com.tordaria.doomsg.entity.SmokeCloudEntity;
import com.tordaria.doomsg.entity.WitherStarBarrageEntity;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import standin.ClientHost;
import standin.Host;
import standin.ServerHost;

class CloudAbilitiesTest {
    static <T extends Entity> List<T> all(Class<T> c) {
        return ServerHost.level().entities().stream().filter(c::isInstance).map(c::cast).toList();
    }

    static long sounds(SoundEvent s) {
        return ServerHost.level().sounds.stream().filter(p -> p.sound() == s).count();
    }

    static double atk(ServerPlayer p) { return p.m_21051_(Attributes.f_22281_).m_22135_(); }

    /** Job 8: the breath hits a zombie, its cloud pulses damage, Slowness and Wither, then expires. */
    @Test
    void dragonBreathCloudPulses() {
        double base = Config.DRAGON_DAMAGE.get();
        // With the base damage at zero, a pulse does only atk times DRAGON_ATK_SCALE, so the pulse
        // count can be read from the health. The setting is restored in finally.
        Config.DRAGON_DAMAGE.set(0.0);
        try {
            ServerPlayer player = Scene.fresh();
            Scene.wearCannon(player, Items.f_42735_);
            Zombie zombie = ServerHost.zombie(0, 0, 4);
            Zombie corner = ServerHost.zombie(2.5, 0, 5.9); // inside the pulse box, outside its sphere
            ClientHost.press(KeyBinds.SLOT_1);
            // After 30 ticks exactly one pulse has landed, so the zombie has 20 minus one pulse of
            // health.
            Host.tick(30);
            assertEquals(1, all(DragonBreathCloudEntity.class).size());
            double perPulse = atk(player) * Config.DRAGON_ATK_SCALE.get();
            assertEquals(20 - perPulse, zombie.health(), 1e-4);
            // Effect amplifiers count from zero, so a configured level of 2 shows up as amplifier
            // 1.
            assertEquals(Config.DRAGON_SLOW_LEVEL.get() - 1, zombie.m_21124_(MobEffects.f_19597_).m_19564_());
            assertEquals(Config.DRAGON_WITHER_LEVEL.get() - 1, zombie.m_21124_(MobEffects.f_19615_).m_19564_());
            Host.tick(200);
            assertTrue(all(DragonBreathCloudEntity.class).isEmpty());
            // The pulse count uses integer division of duration ticks by the interval. For
            // example, 5 seconds with an interval of 7 gives 100/7 = 14 pulses.
            int pulses = Config.DRAGON_DURATION_SECONDS.get() * 20 / Config.DRAGON_TICK_INTERVAL.get();
            assertEquals(20 - pulses * perPulse, zombie.health(), 1e-4);
            assertEquals(20, corner.health());
            assertEquals(20, player.health());
        } finally {
            Config.DRAGON_DAMAGE.set(base);
        }
    }

    /** Job 9: each skull of the barrage explodes: damage, Wither, a nether burst; N skulls in all. */
    @Test
    void witherStarBarrageFiresAllSkulls() {
        ServerPlayer player = Scene.fresh();
        player.xRot = 45; // looking down, so every skull meets the ground near the zombie
        Scene.wearCannon(player, Items.f_42686_);
        Zombie zombie = ServerHost.zombie(0, 0, 2);
        ClientHost.press(KeyBinds.SLOT_1);
        Host.tick(5);
        // After 5 ticks the first skull has exploded once. Math.max keeps the expected health at
        // zero when the damage exceeds 20.
        assertEquals(1, sounds(SoundEvents.f_12557_));
        double damage = Config.STAR_DAMAGE.get() + atk(player) * Config.STAR_ATK_SCALE.get();
        assertEquals(Math.max(0, 20 - damage), zombie.health(), 1e-4);
        assertEquals(Config.STAR_WITHER_LEVEL.get() - 1, zombie.m_21124_(MobEffects.f_19615_).m_19564_());
        assertEquals(1, all(NetherBurstEntity.class).size());
        Host.tick(60);
        // After 60 more ticks both sound totals equal STAR_COUNT, and neither skull nor barrage
        // entities remain, so the whole barrage has run.
        int shots = Config.STAR_COUNT.get();
        assertEquals(shots, sounds(SoundEvents.f_12558_));
        assertEquals(shots, sounds(SoundEvents.f_12557_));
        assertTrue(all(NetherSkullEntity.class).isEmpty() && all(WitherStarBarrageEntity.class).isEmpty());
        assertEquals(20, player.health());
    }

    /** Job 10: mobs cannot target a player behind the smoke or standing in it; the smoke expires. */
    @Test
    void smokeHidesPlayerUntilItExpires() {
        ServerPlayer player = Scene.fresh();
        Scene.wearCannon(player, Items.f_41830_);
        Zombie behind = ServerHost.zombie(2, 0, 18);
        Zombie aside = ServerHost.zombie(16, 0, 10);
        // Before the smoke, the zombie accepts the player as its target, which sets the baseline.
        behind.m_6710_(player);
        assertSame(player, behind.m_5448_());
        ClientHost.press(KeyBinds.SLOT_1);
        Host.tick(15);
        SmokeCloudEntity cloud = all(SmokeCloudEntity.class).get(0);
        assertNull(behind.m_5448_(), "target dropped: line of sight crosses the smoke");
        // While the smoke is in the line of sight, setting the target again is refused at once.
        behind.m_6710_(player);
        assertNull(behind.m_5448_());
        aside.m_6710_(player);
        assertSame(player, aside.m_5448_(), "clear line of sight");
        double r = Config.SMOKE_RADIUS.get(), cy = cloud.m_20186_();
        // The player stands on the cloud's x axis, just inside the point where the radius-r sphere
        // meets height 0: the offset is sqrt(r*r-cy*cy) minus 0.01. For example, r 5 and cy 3 give
        // 3.99. The next assertion puts the eyes outside the sphere, so only the feet are in the
        // smoke.
        player.m_6034_(cloud.m_20185_() + Math.sqrt(r * r - cy * cy) - 0.01, 0, cloud.m_20189_());
        assertTrue(player.m_146892_().m_82557_(cloud.m_20182_()) > r * r);
        Host.tick(1);
        assertNull(aside.m_5448_(), "feet inside the smoke");
        // After SMOKE_DURATION seconds in ticks the cloud is gone, and targeting through the same
        // line works again.
        Host.tick(Config.SMOKE_DURATION.get() * 20);
        assertTrue(all(SmokeCloudEntity.class).isEmpty());
        behind.m_6710_(player);
        assertSame(player, behind.m_5448_());
    }

    /** Job 11: the field pulls mobs (not the player) inward; only a fully upgraded cannon adds the finisher. */
    @Test
    void blackHolePullsAndFinishes() {
        // The same scenario runs twice, each pass in a fresh scene, with the finisher expected
        // only on the upgraded pass.
        for (boolean upgraded : new boolean[] {false, true}) {
            ServerPlayer player = Scene.fresh();
            ItemStack cannon = Scene.wearCannon(player, Items.f_220224_);
            // The full BH_UPGRADE_MAX level is written straight into the cannon's tag under
            // BH_UP_KEY.
            if (upgraded) cannon.m_41784_().m_128405_(CannonTier.BH_UP_KEY, Config.BH_UPGRADE_MAX.get());
            ServerHost.zombie(0, 0, 3);
            Zombie side = ServerHost.zombie(2.5, 0, 3);
            ClientHost.press(KeyBinds.SLOT_1);
            Host.tick(4);
            BlackHoleFieldEntity field = all(BlackHoleFieldEntity.class).get(0);
            // The squared distance is taken 4 ticks after the press. Ten ticks later the side
            // zombie must be closer to the field and have moved toward smaller x.
            double before = side.m_20182_().m_82557_(field.m_20182_());
            Host.tick(10);
            assertTrue(side.m_20185_() < 2.5 && side.m_20182_().m_82557_(field.m_20182_()) < before);
            // The player stays at the origin, so the field does not pull its owner.
            assertEquals(0, player.m_20185_());
            assertEquals(0, player.m_20189_());
            // Ticks at most 200 more until the field is removed, so the finisher has had its
            // chance before health is checked.
            for (int i = 0; i < 200 && !field.isRemoved(); i++) Host.tick(1);
            assertTrue(field.isRemoved());
            double finisher = Config.BH_FINISHER_DAMAGE.get() + atk(player) * Config.BH_FINISHER_ATK_SCALE.get();
            assertEquals(upgraded ? 20 - finisher : 20, side.health(), 1e-4);
            assertEquals(20, player.health());
        }
    }
}
