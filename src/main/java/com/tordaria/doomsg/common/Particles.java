/*
 * Builds coloured dust particle options from a hex colour string, splitting the parsed 24-bit
 * value into red, green and blue fractions.
 */
package com.tordaria.doomsg.common;

import net.minecraft.core.particles.DustParticleOptions;

import org.joml.Vector3f;

/** 粒子工具（按颜色生成着色尘埃）。 */
public final class Particles {

    /** 由 "#rrggbb" 构造 DustParticleOptions，尺寸取 scale（越小越细）；无法解析时为白色。 */
    public static DustParticleOptions dust(String hex, float scale) {
        int rgb = parse(hex);
        // For example, "#ff8000" gives r 1.0, g 128/255 ≈ 0.502 and b 0.
        float r = ((rgb >> 16) & 0xFF) / 255.0F;
        float g = ((rgb >> 8) & 0xFF) / 255.0F;
        float b = (rgb & 0xFF) / 255.0F;
        return new DustParticleOptions(new Vector3f(r, g, b), scale);
    }

    private static int parse(String hex) {
        if (hex == null) return 0xFFFFFF;
        String h = hex.startsWith("#") ? hex.substring(1) : hex;
        try {
            // A null, empty or non-hex string falls back to white.
            return Integer.parseInt(h, 16) & 0xFFFFFF;
        } catch (NumberFormatException e) {
            return 0xFFFFFF;
        }
    }

    private Particles() {}
}
