// Stand-in for Minecraft, written for this mod.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.joml.Matrix4f;

/** Paints GUI rectangles, text and items into an image, through the current pose. */
public class GuiGraphics {
    private final Graphics2D g;
    private final AffineTransform base;
    private final PoseStack pose = new PoseStack();

    /** Host: draws into {@code image}, each GUI pixel {@code scale} image pixels wide. */
    public GuiGraphics(BufferedImage image, int scale) {
        g = image.createGraphics();
        base = AffineTransform.getScaleInstance(scale, scale);
    }

    public PoseStack m_280168_() { return pose; }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        applyPose();
        g.setColor(new Color(argb, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        m_280056_(font, text.getString(), x, y, color, shadow);
    }

    /** Text with its top at y; a colour without alpha is opaque; the shadow is a quarter as bright, 1 px down-right. */
    public void m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        applyPose();
        g.setFont(font.awt);
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        if (shadow) {
            g.setColor(new Color((color & 0xFCFCFC) >> 2 | color & 0xFF000000, true));
            g.drawString(text, x + 1, y + 8);
        }
        g.setColor(new Color(color, true));
        g.drawString(text, x, y + 7);
    }

    /** An item as a 16 px square in a colour of its id. */
    public void m_280480_(ItemStack stack, int x, int y) {
        if (stack.m_41619_()) return;
        m_280509_(x, y, x + 16, y + 16, 0xFF000000 | String.valueOf(ForgeRegistries.ITEMS.getKey(stack.m_41720_())).hashCode());
    }

    private void applyPose() {
        Matrix4f m = pose.m_85850_().m_252922_();
        AffineTransform t = new AffineTransform(base);
        t.concatenate(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m30(), m.m31()));
        g.setTransform(t);
    }
}
