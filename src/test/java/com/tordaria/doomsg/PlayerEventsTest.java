/*
 * Checks that charge and armor state reach the client on login and on respawn. clearClient writes
 * impossible values into the client copies, so a later match can only come from a fresh sync.
 * assertClientShows then compares every charge slot and both armor values with the server side.
 */
package com.tordaria.doomsg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tordaria.doomsg.client.ClientArmor;
import com.tordaria.doomsg.client.ClientCharges;
import com.tordaria.doomsg.common.Charges;
import com.tordaria.doomsg.common.DoomArmor;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.ServerHost;

class PlayerEventsTest {

    /**
     * The same zeroed int array fills three arguments, and -1 for armor can never be a synced
     * value.
     */
    private static void clearClient() {
        int[] none = new int[Charges.COUNT];
        ClientCharges.set(none, new long[Charges.COUNT], none, none);
        ClientArmor.set(-1f, -1f);
    }

    private static void assertClientShows(ServerPlayer player) {
        for (int i = 0; i < Charges.COUNT; i++) {
            // Each of the Charges.COUNT slots must match both its effective maximum and its
            // current count.
            assertEquals(Charges.effectiveMax(player, i), ClientCharges.maxOf(i));
            assertEquals(Charges.current(player, i), ClientCharges.currentCharges(i));
        }
        assertEquals(DoomArmor.get(player), ClientArmor.armor());
        assertEquals(DoomArmor.maxArmor(player), ClientArmor.max());
    }

    /** Job 28: logging in sends the stored charges and armor to the client. */
    @Test
    void loginSendsChargesAndArmor() {
        Scene.fresh();
        clearClient();
        ServerPlayer player = ServerHost.spawnPlayer("Late");
        // A newly spawned player already shows full frag charges in slot 0, so spawning alone
        // syncs the client.
        assertEquals(Config.FRAG_MAX.get(), ClientCharges.currentCharges(0));
        assertClientShows(player);

        Charges.tryUse(player, 0);
        DoomArmor.set(player, 4f);
        clearClient();
        // Posting the login event by hand resends the state; the client must show one frag spent
        // and the armor set to 4.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertEquals(Config.FRAG_MAX.get() - 1, ClientCharges.currentCharges(0));
        assertTrue(ClientArmor.armor() > 0);
        assertClientShows(player);
    }

    /** Job 28: on respawn the clone keeps the spent charge and its recharge clock, and the client is synced anew. */
    @Test
    void respawnCopiesChargesAndResyncs() {
        ServerPlayer old = Scene.fresh();
        Charges.tryUse(old, 0);
        // Three ticks move the recharge clock forward, so equal snapshots show the clock was
        // copied and not restarted.
        Host.tick(3);
        DoomArmor.set(old, 4f);
        clearClient();
        ServerPlayer respawned = ServerHost.respawn(old);
        assertEquals(Config.FRAG_MAX.get() - 1, Charges.current(respawned, 0));
        assertEquals(Charges.snapshot(old, 0), Charges.snapshot(respawned, 0));
        assertEquals(Config.FRAG_MAX.get() - 1, ClientCharges.currentCharges(0));
        assertClientShows(respawned);
    }
}
