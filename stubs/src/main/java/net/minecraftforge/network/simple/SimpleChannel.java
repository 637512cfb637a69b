// Stand-in for Forge, written for this mod.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Indexed messages. Every message is encoded (index first) into a FriendlyByteBuf, decoded from it
 * and handed to its handler on the receiving side of the integrated host.
 */
public class SimpleChannel {
    private record Codec<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Integer, Codec<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Codec<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (byIndex.containsKey(index) || byType.containsKey(type))
            throw new IllegalArgumentException(name + ": index " + index + " or " + type.getName() + " registered twice");
        Codec<M> codec = new Codec<>(index, encoder, decoder, handler);
        byIndex.put(index, codec);
        byType.put(type, codec);
    }

    /** Server to client: reaches the local client when the target includes it. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        if (target.reachesLocalClient()) deliver(message, null);
    }

    /** Client to server: arrives with the local player as sender. */
    public <M> void sendToServer(M message) {
        deliver(message, (ServerPlayer) net.minecraft.client.Minecraft.m_91087_().f_91074_);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, ServerPlayer sender) {
        Codec<M> out = (Codec<M>) byType.get(message.getClass());
        if (out == null) throw new IllegalArgumentException(name + ": unregistered message " + message.getClass().getName());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.m_130130_(out.index);
        out.encoder.accept(message, buf);
        receive((Codec<Object>) byIndex.get(buf.m_130242_()), buf, sender);
    }

    private void receive(Codec<Object> in, FriendlyByteBuf buf, ServerPlayer sender) {
        Object decoded = in.decoder.apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        in.handler.accept(decoded, () -> context);
    }
}
