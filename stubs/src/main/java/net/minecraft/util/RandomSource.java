// Stand-in for Minecraft, written for this mod.
package net.minecraft.util;

import java.util.Random;

/** A seeded random source (host creates one per level and per entity). */
public class RandomSource {
    private final Random random;

    public RandomSource(long seed) {
        this.random = new Random(seed);
    }

    /** nextDouble() in [0, 1) */
    public double m_188500_() { return random.nextDouble(); }

    /** nextFloat() in [0, 1) */
    public float m_188501_() { return random.nextFloat(); }

    /** nextInt(bound) in [0, bound) */
    public int m_188503_(int bound) { return random.nextInt(bound); }
}
