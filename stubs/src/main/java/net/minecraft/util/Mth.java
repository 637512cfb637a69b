// Stand-in for Minecraft, written for this mod.
package net.minecraft.util;

/** Small math helpers. */
public final class Mth {
    private Mth() {}

    /** clamp(v, min, max) */
    public static int m_14045_(int v, int min, int max) {
        return v < min ? min : Math.min(v, max);
    }

    /** lerp(delta, a, b) */
    public static float m_14179_(float delta, float a, float b) {
        return a + delta * (b - a);
    }

    /** rotLerp(delta, a, b): lerp of angles in degrees along the shorter way round. */
    public static float m_14189_(float delta, float a, float b) {
        float d = (b - a) % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return a + delta * d;
    }
}
