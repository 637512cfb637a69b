/*
 * Sends a player's charges and Doom Armor to their client on login and respawn, and copies charges
 * onto the new player entity when Forge clones it. The static handlers are registered on the Forge
 * event bus.
 */
package com.tordaria.doomsg.common;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "doom_sg", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CommonEvents {

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Only a ServerPlayer has a connection to send the sync packets through, so client-side
        // players are skipped.
        if (event.getEntity() instanceof ServerPlayer sp) {
            Charges.sync(sp);
            DoomArmor.sync(sp);
        }
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        // Carry charges over to the new player entity
        Charges.copy(event.getOriginal(), event.getEntity());
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            // The respawned entity is new, so its values are resent to the client.
            Charges.sync(sp);
            DoomArmor.sync(sp);
        }
    }

    private CommonEvents() {}
}
