// Stand-in for Forge, written for this mod.
package net.minecraftforge.network;

import javax.annotation.Nullable;
import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {

    /** What a message handler gets: the sending player (server-bound only). */
    public static class Context {
        private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(@Nullable ServerPlayer sender) {
            this.sender = sender;
        }

        @Nullable
        public ServerPlayer getSender() {
            return sender;
        }

        /** The host has one thread, so the work runs at once. */
        public void enqueueWork(Runnable work) {
            work.run();
        }

        public void setPacketHandled(boolean handled) {
            packetHandled = handled;
        }
    }
}
