package com.tordaria.doomsg.network;

import com.tordaria.doomsg.client.slice.MeshSlicer;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** S->C : coupe le corps d'une entité ; plan = normale (nx, ny, nz) et point (px, py, pz). */
public class SlicePacket {

    private final int entityId;
    private final float nx, ny, nz;
    private final float px, py, pz;

    public SlicePacket(int entityId, float nx, float ny, float nz, float px, float py, float pz) {
        this.entityId = entityId;
        this.nx = nx; this.ny = ny; this.nz = nz;
        this.px = px; this.py = py; this.pz = pz;
    }

    /** Layout: the entity id, then the normal and the point, six floats. Decode reads the same order. */
    public static void encode(SlicePacket m, FriendlyByteBuf buf) {
        buf.m_130130_(m.entityId);
        buf.writeFloat(m.nx);
        buf.writeFloat(m.ny);
        buf.writeFloat(m.nz);
        buf.writeFloat(m.px);
        buf.writeFloat(m.py);
        buf.writeFloat(m.pz);
    }

    public static SlicePacket decode(FriendlyByteBuf buf) {
        return new SlicePacket(buf.m_130242_(), buf.readFloat(), buf.readFloat(), buf.readFloat(),
                buf.readFloat(), buf.readFloat(), buf.readFloat());
    }

    public static void handle(SlicePacket m, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> MeshSlicer.onSlicePacket(m.entityId, m.nx, m.ny, m.nz, m.px, m.py, m.pz)));
        context.setPacketHandled(true);
    }
}
