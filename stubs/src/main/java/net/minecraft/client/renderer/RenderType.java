// Stand-in for Minecraft, written for this mod.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/** A way of drawing: its name and the texture it binds. */
public record RenderType(String name, ResourceLocation texture) {
    /** Textured entity geometry, cut-out, both faces drawn. */
    public static RenderType m_110458_(ResourceLocation texture) {
        return new RenderType("entity_cutout_no_cull", texture);
    }
}
