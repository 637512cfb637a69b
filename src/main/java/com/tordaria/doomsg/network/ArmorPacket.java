/*
 * Carries two float values, armor and its maximum, from server to client. encode writes them in a
 * fixed order and decode reads them back in that same order. handle then queues ClientArmor.set so
 * that it runs on the client.
 */
package com.tordaria.doomsg.network;

import com.tordaria.doomsg.client.ClientArmor;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** S->C : transmet l'armure et son maximum au client. */
public class ArmorPacket {

    private final float armor;
    private final float max;

    public ArmorPacket(float armor, float max) {
        this.armor = armor;
        this.max = max;
    }

    public static void encode(ArmorPacket m, FriendlyByteBuf buf) {
        buf.writeFloat(m.armor);
        buf.writeFloat(m.max);
    }

    public static ArmorPacket decode(FriendlyByteBuf buf) {
        // Java evaluates constructor arguments left to right, so the first float read becomes
        // armor and the second becomes max, which matches the write order in encode.
        return new ArmorPacket(buf.readFloat(), buf.readFloat());
    }

    public static void handle(ArmorPacket m, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // enqueueWork moves the update off the network thread onto the main thread.
        // unsafeRunWhenOn limits the ClientArmor call to the client dist.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientArmor.set(m.armor, m.max)));
        context.setPacketHandled(true);
    }
}
