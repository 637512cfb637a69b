/*
 * Turns key presses into server packets once per client tick, then advances client-side state. The
 * tick handler checks the four cannon-slot keys, the Blood Punch key and the three syringe keys,
 * sends one packet for each time a key reports a press, and then runs the charge chime and slice
 * manager ticks. Two other handlers pass render data to the slice manager and clear it when the
 * client logs out.
 */
package com.tordaria.doomsg.client;

import com.tordaria.doomsg.client.slice.ClientSliceManager;
import com.tordaria.doomsg.common.Abilities;
import com.tordaria.doomsg.network.ModNetwork;
import com.tordaria.doomsg.network.SyringeInjectPacket;
import com.tordaria.doomsg.network.SyringeSelectPacket;
import com.tordaria.doomsg.network.UseAbilityPacket;
import com.tordaria.doomsg.network.UseSlotPacket;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Keybindings → server packets, polled every client tick. The bindings
 * themselves are declared in {@link KeyBinds}.
 */
@Mod.EventBusSubscriber(modid = "doom_sg", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ClientInput {

    private ClientInput() {}

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // The tick event fires in two phases; filtering to END keeps each key from being handled
        // twice in one tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        // Slot keys map to indices 0..3 in the same order that DoomHud uses for its slot lines.
        sendSlot(KeyBinds.SLOT_1, 0);
        sendSlot(KeyBinds.SLOT_2, 1);
        sendSlot(KeyBinds.SLOT_3, 2);
        sendSlot(KeyBinds.SLOT_4, 3);
        sendAbility(KeyBinds.BLOOD_PUNCH, Abilities.Type.BLOOD_PUNCH);
        // The down key sends +1 and the up key sends -1.
        sendSelect(KeyBinds.SYRINGE_DOWN, 1);
        sendSelect(KeyBinds.SYRINGE_UP, -1);
        sendInject(KeyBinds.SYRINGE_INJECT);
        // The chime check runs after the input is sent, in the same tick.
        ClientCharges.tick();
        ClientSliceManager.tick();
    }

    /** Slice pieces are drawn with the entities. */
    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // The event fires for several render stages; only AFTER_ENTITIES draws the slice pieces,
        // so they are drawn once per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) return;
        ClientSliceManager.render(event.getPoseStack(), event.getCamera().m_90583_(),
                Minecraft.m_91087_().m_91269_().m_110104_());
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // Slice state is cleared when the client logs out.
        ClientSliceManager.clear();
    }

    private static void sendSelect(KeyMapping key, int delta) {
        // The loop repeats for as long as the key's check returns true, so one tick can send
        // several packets for a key.
        while (key.m_90859_()) {
            ModNetwork.CHANNEL.sendToServer(new SyringeSelectPacket(delta));
        }
    }

    private static void sendInject(KeyMapping key) {
        while (key.m_90859_()) {
            ModNetwork.CHANNEL.sendToServer(new SyringeInjectPacket());
        }
    }

    private static void sendSlot(KeyMapping key, int slot) {
        while (key.m_90859_()) {
            ModNetwork.CHANNEL.sendToServer(new UseSlotPacket(slot));
        }
    }

    private static void sendAbility(KeyMapping key, Abilities.Type ability) {
        while (key.m_90859_()) {
            ModNetwork.CHANNEL.sendToServer(new UseAbilityPacket(ability));
        }
    }
}
