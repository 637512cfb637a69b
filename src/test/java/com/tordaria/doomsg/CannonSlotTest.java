/*
 * Checks that the cannon slot keys fire the item in the matching slot, and that each unusable case
 * plays the not-ready sound. Each test starts a fresh scene, calls press (a client key press
 * followed by one host tick), then checks the result on the server. count and played read entities
 * and sounds from the level, while heard reads only the sounds sent to one player. The totals are
 * therefore running counts, not per-press deltas. fourthSlot rewrites the stored inventory and
 * tier of the worn cannon between presses, so slot 4 is set up after slots 1 to 3 have already
 * been pressed.
 */
package com.tordaria.doomsg;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tordaria.doomsg.client.KeyBinds;
import com.tordaria.doomsg.common.CannonTier;
import com.tordaria.doomsg.entity.DoomEnderPearlEntity;
import com.tordaria.doomsg.entity.FragGrenadeEntity;
import com.tordaria.doomsg.entity.IceGrenadeEntity;
import com.tordaria.doomsg.registry.ModSounds;
import net.minecraft.client.KeyMapping;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.items.ItemStackHandler;
import org.junit.jupiter.api.Test;
import standin.ClientHost;
import standin.Host;
import standin.ServerHost;

class CannonSlotTest {
    /**
     * The single tick lets the press be handled before the caller asserts on entities or sounds.
     */
    static void press(KeyMapping key) {
        ClientHost.press(key);
        Host.tick(1);
    }

    static long count(Class<?> type) {
        return ServerHost.level().entities().stream().filter(type::isInstance).count();
    }

    static long heard(ServerPlayer p, SoundEvent s) {
        return p.sounds.stream().filter(x -> x.sound() == s).count();
    }

    static long played(SoundEvent s) {
        return ServerHost.level().sounds.stream().filter(x -> x.sound() == s).count();
    }

    /** The cannon's fourth slot holds an ender pearl; tier decides whether that slot exists. */
    private static void fourthSlot(ItemStack cannon, int tier) {
        // Only index 3 of this new handler is filled; indexes 0 to 2 stay empty in what gets
        // serialized.
        ItemStackHandler slots = new ItemStackHandler(4);
        slots.setStackInSlot(3, new ItemStack(Items.f_42584_));
        cannon.m_41784_().m_128365_("Inventory", slots.serializeNBT());
        // The tests pass the maximum base tier to open slot 4, and one below it to keep slot 4
        // closed.
        CannonTier.setTier(cannon, tier);
    }

    /** Job 3: slot keys 1-4 fire the ability of the item in cannon slots 0-3 (slot 4 on a maxed cannon). */
    @Test
    void slotKeysFireTheirSlot() {
        ServerPlayer player = Scene.fresh();
        ItemStack cannon = Scene.wearCannon(player, Items.f_42613_, Items.f_42363_, Items.f_42448_);
        // Pressing slot 2 first, and finding no frag entity, shows the key picks its own slot
        // rather than always the first.
        press(KeyBinds.SLOT_2);
        assertEquals(1, count(IceGrenadeEntity.class));
        assertEquals(0, count(FragGrenadeEntity.class));
        press(KeyBinds.SLOT_1);
        assertEquals(1, count(FragGrenadeEntity.class));
        // Slot 3 is checked by its level sound rather than by an entity count.
        press(KeyBinds.SLOT_3);
        assertEquals(1, played(ModSounds.FLAMEBELCH.get()));
        // With the tier raised, the fourth press fires. After all four presses the player has
        // still heard no not-ready sound.
        fourthSlot(cannon, CannonTier.maxBaseTier());
        press(KeyBinds.SLOT_4);
        assertEquals(1, count(DoomEnderPearlEntity.class));
        assertEquals(0, heard(player, ModSounds.NOT_READY.get()));
    }

    /** Job 3: no cannon, a slot beyond the cannon's count, an empty slot or a non-ability item -> not-ready sound. */
    @Test
    void unusableSlotIsNotReady() {
        ServerPlayer player = Scene.fresh();
        SoundEvent notReady = ModSounds.NOT_READY.get();
        // No cannon is worn yet, so this first press already gives one not-ready sound. Each later
        // failing press raises the total by exactly one.
        press(KeyBinds.SLOT_1);
        assertEquals(1, heard(player, notReady));
        ItemStack cannon = Scene.wearCannon(player, Items.f_42613_, Items.f_41852_, Items.f_41959_);
        // Slots 2 and 3 of this cannon must each fail; slot 1 is never pressed in this test.
        press(KeyBinds.SLOT_2);
        assertEquals(2, heard(player, notReady));
        press(KeyBinds.SLOT_3);
        assertEquals(3, heard(player, notReady));
        // One tier below the maximum keeps the fourth slot closed even though it now holds an
        // item, so no pearl entity appears.
        fourthSlot(cannon, CannonTier.maxBaseTier() - 1);
        press(KeyBinds.SLOT_4);
        assertEquals(4, heard(player, notReady));
        assertEquals(0, count(DoomEnderPearlEntity.class));
        // With the mod disabled, the press does nothing at all: the total stays at 4, so not even
        // a not-ready sound is sent. The flag is restored in finally because the config is shared.
        boolean enabled = Config.MOD_ENABLED.get();
        Config.MOD_ENABLED.set(false);
        try {
            press(KeyBinds.SLOT_4);
            assertEquals(4, heard(player, notReady));
        } finally {
            Config.MOD_ENABLED.set(enabled);
        }
    }
}
