/*
 * Checks that a maid mob wearing the cannon as a curio fires its ammo on its own. A plain zombie
 * wearing a copy of the same cannon is spawned alongside, and the shots are recorded by sound over
 * 14 ticks. The fire interval and recharges are shortened in config for the run and restored
 * afterwards.
 */
package com.tordaria.doomsg;

import static org.junit.jupiter.api.Assertions.*;

import com.tordaria.doomsg.common.MaidCompat;
import com.tordaria.doomsg.registry.ModItems;
import com.tordaria.doomsg.registry.ModSounds;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.ServerHost;

class MaidTest {
    @SuppressWarnings("unchecked")
    static EntityType<Zombie> maidType() {
        ResourceLocation id = new ResourceLocation(MaidCompat.MOD_ID, MaidCompat.MAID_PATH);
        if (ForgeRegistries.ENTITY_TYPES.containsKey(id)) return (EntityType<Zombie>) ForgeRegistries.ENTITY_TYPES.getValue(id);
        return ServerHost.mobType(id);
    }

    /** Job 25: a maid wearing the cannon fires at her target by priority, within the global interval and each ammo's cooldown. */
    @Test
    void maidFiresByPriority() {
        ServerPlayer player = Scene.fresh();
        // Moves the test player 20 blocks away so none of the shots can be attributed to the
        // player.
        player.m_6034_(-20, 0, 0);
        Zombie maid = maidType().create(ServerHost.level());
        maid.m_6034_(0, 0, 0);
        ServerHost.spawn(maid);
        ItemStack cannon = new ItemStack(ModItems.SHOULDER_CANNON.get());
        // Slot 0 holds the frag item and slot 1 the ice item, the same items the grenade tests
        // use.
        ItemStackHandler slots = new ItemStackHandler(3);
        slots.setStackInSlot(0, new ItemStack(Items.f_42613_));
        slots.setStackInSlot(1, new ItemStack(Items.f_42363_));
        cannon.m_41784_().m_128365_("Inventory", slots.serializeNBT());
        ServerHost.equipCurio(maid, cannon);
        Zombie target = ServerHost.zombie(0, 0, 40);
        Zombie plain = ServerHost.zombie(3, 0, 0);
        // The plain zombie wears an identical cannon; the expected list holds only three shots, so
        // it must fire none of them.
        ServerHost.equipCurio(plain, cannon.m_41777_());

        int interval = Config.MAID_FIRE_INTERVAL.get(), ice = Config.ICE_RECHARGE.get(), frag = Config.FRAG_RECHARGE.get();
        try {
            // Interval 5 and ice recharge 12 make the timeline short; frag recharge 1000 means
            // frag can fire only once in the window.
            Config.MAID_FIRE_INTERVAL.set(5);
            Config.ICE_RECHARGE.set(12);
            Config.FRAG_RECHARGE.set(1000);
            // Five ticks pass before targets are set, so the maid's interval starts out already
            // elapsed.
            Host.tick(5);
            maid.m_6710_(target);
            plain.m_6710_(target);
            List<String> shots = new ArrayList<>();
            for (int t = 0; t < 14; t++) {
                ServerHost.level().sounds.clear();
                Host.tick(1);
                for (var s : ServerHost.level().sounds) {
                    SoundEvent e = s.sound();
                    if (e == ModSounds.FREEZE_FIRE.get()) shots.add(t + " ice");
                    if (e == ModSounds.FRAG_FIRE.get()) shots.add(t + " frag");
                    if (e == ModSounds.BLOODPUNCH_HIT.get()) shots.add(t + " punch");
                }
            }
            // Trace: at tick 0 ice fires ahead of frag, which is ready too; at 5 the interval
            // allows a shot, ice is recharging, so frag fires; at 10 neither is ready; at 12 ice
            // is ready again. No punch is ever fired.
            assertEquals(List.of("0 ice", "5 frag", "12 ice"), shots);
        } finally {
            Config.MAID_FIRE_INTERVAL.set(interval);
            Config.ICE_RECHARGE.set(ice);
            Config.FRAG_RECHARGE.set(frag);
        }
    }
}
