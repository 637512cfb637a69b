// Stand-in for Minecraft, written for this mod.
package net.minecraft.client.gui;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import net.minecraft.network.chat.Component;

/** The GUI font: a 10 px monospaced AWT font (about 6 px a character, 9 px a line). */
public class Font {
    /** Host: the AWT font GuiGraphics draws with. */
    public final java.awt.Font awt = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10);
    private FontMetrics metrics;

    public int m_92895_(String text) { return metrics().stringWidth(text); }

    public int m_92852_(Component text) { return m_92895_(text.getString()); }

    private FontMetrics metrics() {
        if (metrics == null) {
            Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
            metrics = g.getFontMetrics(awt);
            g.dispose();
        }
        return metrics;
    }
}
