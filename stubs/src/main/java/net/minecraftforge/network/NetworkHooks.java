// Stand-in for Forge, written for this mod.
package net.minecraftforge.network;

import java.util.function.Consumer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import standin.ClientHost;

public final class NetworkHooks {
    private static int nextId;

    /**
     * Opens the provider's menu on the server (the player's containerMenu) and has the client build
     * its own from the extra data written to the buffer.
     */
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        int id = ++nextId;
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        if (menu == null) return;
        FriendlyByteBuf buf = new FriendlyByteBuf();
        extraData.accept(buf);
        player.f_36096_ = menu;
        ClientHost.openMenu(menu.menuType, id, player.m_150109_(), provider.m_5446_(), buf);
    }

    /** The packet that spawns the entity on the client (the integrated client shares the level). */
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) { return new SpawnPacket(entity); }

    public record SpawnPacket(Entity entity) implements Packet<ClientGamePacketListener> {}

    private NetworkHooks() {}
}
