/*
 * Keeps a client-side copy of each ability's charge count, snapshot time, cap and recharge time in
 * parallel arrays indexed by ability ordinal. set fills these arrays from synced data.
 * currentCharges and progress then add the whole and partial recharge periods that have passed
 * since the snapshot, measured in the client level's game time, so DoomHud can show refills
 * between syncs. tick is called every client tick by ClientInput. It compares each derived count
 * with the last one seen and plays a sound when the count rises.
 */
package com.tordaria.doomsg.client;

import com.tordaria.doomsg.common.Abilities;
import com.tordaria.doomsg.common.Charges;
import com.tordaria.doomsg.registry.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvent;

/** Client-side cache of synced ability charges + smooth recharge interpolation. */
public final class ClientCharges {

    /**
     * Any id outside 0..N-1 reads as no charges and a zero cap.
     */
    private static final int N = Charges.COUNT;
    private static final int[] charges = new int[N];
    /**
     * The game time at which the matching value in charges was true.
     */
    private static final long[] snapshot = new long[N];
    private static final int[] max = new int[N];
    private static final int[] recharge = new int[N];
    /**
     * The last count seen by tick or set, used to detect a gain.
     */
    private static final int[] lastShown = new int[N];

    private static long now() {
        Minecraft mc = Minecraft.m_91087_();
        // With no level loaded this returns 0, which makes elapsed negative; callers clamp that to
        // 0.
        return mc.f_91073_ != null ? mc.f_91073_.m_46467_() : 0L;
    }

    public static void set(int[] newCharges, long[] newSnapshot, int[] newMax, int[] newRecharge) {
        // The loop stops at the smaller of N and newCharges.length, and reads the other arrays at
        // the same index.
        for (int i = 0; i < N && i < newCharges.length; i++) {
            charges[i] = newCharges[i];
            snapshot[i] = newSnapshot[i];
            max[i] = newMax[i];
            recharge[i] = newRecharge[i];
            // Refreshing lastShown here means a count that arrives by sync does not chime on the
            // next tick. Only gains from recharge time do.
            lastShown[i] = currentCharges(i);
        }
    }

    public static int currentCharges(int id) {
        if (id < 0 || id >= N || max[id] <= 0) return 0;
        if (charges[id] >= max[id]) return max[id];
        int time = Math.max(1, recharge[id]);
        long elapsed = now() - snapshot[id];
        if (elapsed < 0) elapsed = 0;
        // For example, with 1 charge, max 3 and recharge 100, an elapsed time of 150 gives 2 and
        // 250 gives 3. The result never exceeds max.
        return Math.min(max[id], charges[id] + (int) (elapsed / time));
    }

    public static int maxOf(int id) { return id >= 0 && id < N ? max[id] : 0; }

    /** Fractional progress (0..1) toward the next charge. */
    public static float progress(int id) {
        if (id < 0 || id >= N) return 1f;
        // A full ability or an unsynced one (max 0) reports 1, so its bar shows as full.
        if (currentCharges(id) >= max[id]) return 1f;
        int time = Math.max(1, recharge[id]);
        long elapsed = now() - snapshot[id];
        if (elapsed < 0) elapsed = 0;
        // Only the remainder of the current period counts. For example, elapsed 150 with time 100
        // gives 0.5.
        return (float) (elapsed % time) / time;
    }

    /** Per-tick: play a chime whenever any ability gains a charge (client SFX only). */
    public static void tick() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;
        for (int i = 0; i < N; i++) {
            int cur = currentCharges(i);
            // A drop, such as after a charge is spent, plays nothing; lastShown simply lowers to
            // the new count below.
            if (cur > lastShown[i]) {
                // Blood Punch gets its own ready sound; every other ability shares the reload
                // sound.
                boolean slam = i == Abilities.Type.BLOOD_PUNCH.ordinal();
                SoundEvent sound = slam ? ModSounds.BLOODPUNCH_READY.get() : ModSounds.RELOAD_COMPLETE.get();
                float pitch = 0.85f + mc.f_91074_.m_217043_().m_188501_() * 0.3f;
                mc.f_91074_.m_5496_(sound, 0.7f, pitch);
            }
            lastShown[i] = cur;
        }
    }

    private ClientCharges() {}
}
