/*
 * Sends per-charge state from server to client as four parallel arrays, indexed by charge: count,
 * a long snapshot, maximum and recharge. encode writes the array length, then one four-value
 * record for each index. decode rebuilds the four arrays from those records. handle passes them to
 * ClientCharges.set on the client thread.
 */
package com.tordaria.doomsg.network;

import com.tordaria.doomsg.client.ClientCharges;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** S->C : envoie chaque charge avec son instantané, son maximum et sa recharge. */
public class ChargePacket {

    private final int[] charges;
    private final long[] snapshot;
    private final int[] max;
    private final int[] recharge;

    public ChargePacket(int[] charges, long[] snapshot, int[] max, int[] recharge) {
        this.charges = charges;
        this.snapshot = snapshot;
        this.max = max;
        this.recharge = recharge;
    }

    public static void encode(ChargePacket m, FriendlyByteBuf buf) {
        // The length of charges sets n for all four arrays. snapshot, max and recharge must each
        // hold at least n entries, or the loop throws ArrayIndexOutOfBoundsException.
        int n = m.charges.length;
        buf.m_130130_(n);
        for (int i = 0; i < n; i++) {
            buf.m_130130_(m.charges[i]);
            buf.writeLong(m.snapshot[i]);
            buf.m_130130_(m.max[i]);
            buf.m_130130_(m.recharge[i]);
        }
    }

    public static ChargePacket decode(FriendlyByteBuf buf) {
        // The count read first sizes all four arrays. With n = 0 the loop is skipped and four
        // empty arrays reach ClientCharges.set.
        int n = buf.m_130242_();
        int[] c = new int[n];
        long[] s = new long[n];
        int[] mx = new int[n];
        int[] rc = new int[n];
        // Values are read in the same per-record order encode wrote them: count, snapshot, max,
        // recharge. Swapping any two reads would shift every later field.
        for (int i = 0; i < n; i++) {
            c[i] = buf.m_130242_();
            s[i] = buf.readLong();
            mx[i] = buf.m_130242_();
            rc[i] = buf.m_130242_();
        }
        return new ChargePacket(c, s, mx, rc);
    }

    public static void handle(ChargePacket m, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientCharges.set(m.charges, m.snapshot, m.max, m.recharge)));
        context.setPacketHandled(true);
    }
}
