// Stand-in for Minecraft, written for this mod.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** No hurt or white flash: overlay u 0, v 10, packed u | v << 16. */
    public static final int f_118083_ = 10 << 16;
}
