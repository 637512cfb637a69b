/*
 * Draws a HUD list on the right of the screen showing the potions loaded in the equipped syringe,
 * centred on the selected injection slot. The overlay returns early when there is no player,
 * f_92062_ is set, the mod is disabled, no syringe is found through CuriosIntegration, or nothing
 * is loaded. It finds the selected slot's index among the loaded slots and picks up to three rows
 * by offset. It draws each row shrunk and faded around its own centre unless it is the centre row,
 * and ends with a red arrow pointing at the centre row.
 */
package com.tordaria.doomsg.client;

import com.tordaria.doomsg.Config;
import com.tordaria.doomsg.common.CuriosIntegration;
import com.tordaria.doomsg.common.SyringeLogic;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.items.ItemStackHandler;

/**
 * 针筒 HUD：在屏幕右侧列出已装载的药水，中心行为当前选中的注射位（高亮），上下为相邻位置。
 * 每行显示物品图标、名称和数量。
 */
public final class SyringeHud {
    private SyringeHud() {
    }

    /** 非中心行的缩放与不透明度。 */
    private static final float UNSEL_SCALE = 0.78f;
    private static final float UNSEL_ALPHA = 0.60f;

    /** argb 的 alpha 乘 mul。 */
    private static int withAlpha(int argb, float mul) {
        int a = Math.round(((argb >>> 24) & 0xFF) * mul);
        a = Math.max(0, Math.min(0xFF, a));
        return (a << 24) | (argb & 0xFFFFFF);
    }

    public static final IGuiOverlay OVERLAY = (gui, g, partialTick, screenWidth, screenHeight) -> {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91066_.f_92062_) return;
        if (!Config.MOD_ENABLED.get()) return;
        Optional<ItemStack> opt = CuriosIntegration.getSyringe(mc.f_91074_);
        if (opt.isEmpty()) return;
        ItemStack syringe = opt.get();
        ItemStackHandler h = SyringeLogic.readHandler(syringe);
        int[] loaded = SyringeLogic.loadedSlots(h);
        if (loaded.length == 0) return;

        // If sel is not among the loaded slots, pos stays 0 and the first loaded slot takes the
        // centre row.
        int sel = SyringeLogic.getSelected(syringe); // 注射位
        int pos = 0;
        for (int i = 0; i < loaded.length; i++) {
            if (loaded[i] == sel) {
                pos = i;
                break;
            }
        }

        // 1 瓶只显示中心；2 瓶：中心=已选注射位，另一瓶列在中心上方；
        // ≥3 瓶：中心上下各一瓶，循环取相邻位置
        List<int[]> rows = new ArrayList<>(); // {offset, slot}
        if (loaded.length == 1) {
            rows.add(new int[]{0, loaded[0]});
        } else if (loaded.length == 2) {
            rows.add(new int[]{0, loaded[pos]});
            // With two loaded, (pos + 1) mod 2 is the other index. It is shown only above the
            // centre, so the same potion is not listed twice.
            rows.add(new int[]{-1, loaded[Math.floorMod(pos + 1, 2)]});
        } else {
            for (int d = -1; d <= 1; d++) {
                // floorMod wraps the index around. With 5 loaded and pos 0, d = -1 picks index 4,
                // so the list loops.
                rows.add(new int[]{d, loaded[Math.floorMod(pos + d, loaded.length)]});
            }
        }

        Font font = mc.f_91062_;
        int barW = 104, barH = 18, rowH = 20;
        int x = screenWidth - barW - 8;
        // cy is the top of the centre row. Rows are 20 pixels apart, so offsets -1, 0 and 1 sit at
        // cy - 20, cy and cy + 20.
        int cy = screenHeight / 2 - 10;
        for (int[] row : rows) {
            int d = row[0];
            ItemStack potion = h.getStackInSlot(row[1]);
            // This skip happens before the push below, so it cannot unbalance the pose stack.
            if (potion.m_41619_()) continue;
            int rowY = cy + d * rowH;
            boolean center = d == 0;
            // 非中心行以行中心为原点整体缩小，并降低不透明度
            float alpha = center ? 1f : UNSEL_ALPHA;
            float scale = center ? 1f : UNSEL_SCALE;
            // (bcx, bcy) is the middle of the row background. Translating there, scaling, then
            // translating back shrinks the row around its own centre rather than around the screen
            // origin.
            float bcx = x - 2 + barW / 2f, bcy = rowY - 1 + barH / 2f;
            g.m_280168_().m_85836_();
            g.m_280168_().m_252880_(bcx, bcy, 0);
            g.m_280168_().m_85841_(scale, scale, 1f);
            g.m_280168_().m_252880_(-bcx, -bcy, 0);
            g.m_280509_(x - 2, rowY - 1, x - 2 + barW, rowY - 1 + barH,
                    center ? 0xD0401015 : 0xB0000000);
            if (center) { // 选中行的上下边线
                g.m_280509_(x - 2, rowY - 1, x - 2 + barW, rowY, 0xFFFF5050);
                g.m_280509_(x - 2, rowY - 1 + barH - 1, x - 2 + barW, rowY - 1 + barH, 0xFFFF5050);
            }
            g.m_280480_(potion, x, rowY);
            if (!center) {
                // 在物品图标上方（Z+250）叠一层半透明遮罩，使其变暗
                g.m_280168_().m_85836_();
                g.m_280168_().m_252880_(0, 0, 250);
                // For non-centre rows, 1 - alpha = 0.4, so the dark cover over the icon has alpha
                // round(255 * 0.4) = 102.
                g.m_280509_(x, rowY, x + 16, rowY + 16, withAlpha(0xFF0A0508, 1f - alpha));
                g.m_280168_().m_85849_();
            }
            String n = potion.m_41786_().getString();
            // Names start at x + 20, and barW - 26 = 78 pixels is the limit set for them.
            if (font.m_92895_(n) > barW - 26) {
                // 名称过长时逐字截断并加省略号
                while (n.length() > 1 && font.m_92895_(n + "…") > barW - 26) n = n.substring(0, n.length() - 1);
                n = n + "…";
            }
            int nameColor = center ? 0xFFFFFFFF : withAlpha(0xFFC8C8C8, alpha);
            g.m_280056_(font, n, x + 20, rowY + 5, nameColor, true);
            // The count is drawn only for stacks larger than one, right-aligned 2 pixels inside
            // the bar.
            if (potion.m_41613_() > 1) {
                String c = "x" + potion.m_41613_();
                int cColor = center ? 0xFFFFD0D0 : withAlpha(0xFFFFD0D0, alpha);
                g.m_280056_(font, c, x + barW - font.m_92895_(c) - 2, rowY + 5, cColor, true);
            }
            // Pops the push made before the scaling, so each row's transform does not leak into
            // the next row.
            g.m_280168_().m_85849_();
        }

        // 指向中心行的三角指针
        int size = 5;
        // Column k runs from apexX - 5 + k and is 2 * (5 - k) + 1 pixels tall. That gives 11
        // pixels on the left narrowing to 1 at apexX, a triangle pointing right. py = cy + 8 is
        // near the middle of the centre row.
        int apexX = x - 4, py = cy + 8;
        for (int k = 0; k <= size; k++) {
            int colX = apexX - size + k;
            int half = size - k;
            g.m_280509_(colX, py - half, colX + 1, py + half + 1, 0xFFFF3030);
        }
    };
}
