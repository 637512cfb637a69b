/*
 * Defines the client-side HUD settings as a Forge config spec: an on/off switch, a corner anchor
 * and two pixel offsets, all grouped under a "hud" section. The static block builds every value
 * first and only then builds SPEC from the builder. DoomHud reads these values on each frame to
 * decide whether to draw and where.
 */
package com.tordaria.doomsg;

import net.minecraftforge.common.ForgeConfigSpec;

/** Client-only preferences (HUD placement). Stored client-side, not synced. */
public final class ClientConfig {
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue HUD_ENABLED;
    public static final ForgeConfigSpec.EnumValue<Anchor> HUD_ANCHOR;
    public static final ForgeConfigSpec.IntValue HUD_X;
    public static final ForgeConfigSpec.IntValue HUD_Y;

    /**
     * DoomHud reduces this to two flags: whether the anchor is on the right and whether it is on
     * the bottom.
     */
    public enum Anchor { TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT }

    static {
        // Every value must be defined on this one builder before build() is called, or it will be
        // missing from SPEC.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        b.comment("DOOM SG ability HUD.").push("hud");
        HUD_ENABLED = b.comment("Show the ability HUD.")
                .translation("doom_sg.config.hud.enabled").define("enabled", true);
        HUD_ANCHOR = b.comment("Which screen corner to anchor the HUD to.")
                .translation("doom_sg.config.hud.anchor").defineEnum("anchor", Anchor.BOTTOM_LEFT);
        // Offsets are clamped to 0..10000, so they can push the HUD inward from a corner but never
        // past it.
        HUD_X = b.comment("Horizontal offset (pixels) from the anchor corner.")
                .translation("doom_sg.config.hud.offsetX").defineInRange("offsetX", 6, 0, 10000);
        HUD_Y = b.comment("Vertical offset (pixels) from the anchor corner.")
                .translation("doom_sg.config.hud.offsetY").defineInRange("offsetY", 8, 0, 10000);
        // pop closes the "hud" section; any value defined after this line would sit at the top
        // level instead.
        b.pop();
        SPEC = b.build();
    }

    private ClientConfig() {}
}
