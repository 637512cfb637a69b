// Stand-in for Forge, written for this mod.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** Where a server-to-client message goes; the integrated host has one client, the local player's. */
public class PacketDistributor<T> {
    /** To that player. */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(p -> p != null && p == localPlayer());
    /** To every player that sees the entity (in its level), the entity itself excluded. */
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>(
            e -> localPlayer() != null && localPlayer() != e && localPlayer().m_9236_() == e.m_9236_());

    private final Predicate<T> reachesLocalClient;

    private PacketDistributor(Predicate<T> reachesLocalClient) {
        this.reachesLocalClient = reachesLocalClient;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(() -> reachesLocalClient.test(input.get()));
    }

    /** Host-internal: the local client's player, or null when none is logged in. */
    static ServerPlayer localPlayer() {
        Minecraft mc = Minecraft.m_91087_();
        return mc == null ? null : (ServerPlayer) mc.f_91074_;
    }

    public static class PacketTarget {
        private final Supplier<Boolean> reachesLocalClient;

        PacketTarget(Supplier<Boolean> reachesLocalClient) {
            this.reachesLocalClient = reachesLocalClient;
        }

        /** Host-internal. */
        public boolean reachesLocalClient() {
            return reachesLocalClient.get();
        }
    }
}
