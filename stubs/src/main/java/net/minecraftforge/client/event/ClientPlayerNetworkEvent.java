// Stand-in for Forge, written for this mod.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    /** Forge bus: the client leaves its world. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {}
}
