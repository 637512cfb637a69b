/*
 * Checks what the client overlays and the menu screens draw, by rendering into BufferedImage
 * frames and reading back pixels and strings. texts collects the strings an overlay draws in one
 * frame, and box finds the bounding box of one exact ARGB colour. px samples a pixel at GUI
 * coordinates scaled by S, and white scans a strip one text line tall for pure white. Each test
 * drives the game with Scene, key presses and ticks, then inspects a fresh ClientHost frame. Any
 * client config value a test changes is restored in a finally block.
 */
package com.tordaria.doomsg;

import static org.junit.jupiter.api.Assertions.*;

import com.tordaria.doomsg.client.ArmorHud;
import com.tordaria.doomsg.client.DoomHud;
import com.tordaria.doomsg.client.KeyBinds;
import com.tordaria.doomsg.client.ShoulderCannonScreen;
import com.tordaria.doomsg.client.SyringeScreen;
import com.tordaria.doomsg.common.DoomArmor;
import com.tordaria.doomsg.common.SyringeLogic;
import com.tordaria.doomsg.registry.ModItems;
import com.tordaria.doomsg.registry.ModSounds;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import standin.ClientHost;
import standin.Host;
import standin.ServerHost;

class ClientHudTest {
    /**
     * A frame is W by H GUI units, and each unit is S pixels wide. GUI coordinates are multiplied
     * by S before any pixel is read.
     */
    static final int W = ClientHost.WIDTH, H = ClientHost.HEIGHT, S = ClientHost.SCALE;

    /** The strings an overlay draws in one frame. */
    static List<String> texts(IGuiOverlay overlay) {
        List<String> out = new ArrayList<>();
        // The anonymous subclass overrides only the string-drawing call. Each string is recorded
        // in draw order instead of being painted.
        GuiGraphics g = new GuiGraphics(new BufferedImage(W * S, H * S, BufferedImage.TYPE_INT_ARGB), S) {
            @Override public void m_280056_(Font f, String s, int x, int y, int c, boolean sh) { out.add(s); }
        };
        // One render at partial tick 1 and full GUI size, so the list holds exactly one frame's
        // strings in order.
        overlay.render(new ForgeGui(), g, 1f, W, H);
        return out;
    }

    /** Image pixels of exactly this colour: {minX, minY, maxX, maxY}, or null. */
    static int[] box(BufferedImage img, int argb) {
        int[] b = null;
        // Every pixel is scanned row by row. The first match seeds the box and later matches only
        // widen it, so a null result means the colour never appears.
        for (int y = 0; y < img.getHeight(); y++)
            for (int x = 0; x < img.getWidth(); x++)
                if (img.getRGB(x, y) == argb) {
                    if (b == null) b = new int[] {x, y, x, y};
                    b = new int[] {Math.min(b[0], x), Math.min(b[1], y), Math.max(b[2], x), Math.max(b[3], y)};
                }
        return b;
    }

    /** The colour of a GUI pixel. */
    static int px(BufferedImage img, double gx, double gy) { return img.getRGB((int) (gx * S), (int) (gy * S)); }

    /**
     * The registry key's string hash, with alpha forced to opaque. It is compared with the centre
     * pixel of a slot holding that item.
     */
    static int itemColor(Item item) { return 0xFF000000 | String.valueOf(ForgeRegistries.ITEMS.getKey(item)).hashCode(); }

    /**
     * For example, line("Frag Grenade", "X", 2, 3, "III") gives "Frag Grenade [X] x2/3 [III]".
     */
    static String line(String name, String keyName, int cur, int max, String bar) {
        return name + " [" + keyName + "] x" + cur + "/" + max + " [" + bar + "]";
    }

    /** Job 29: a line per cannon slot plus blood punch, placed by the client config; armor bar only above 0. */
    @Test
    void abilityAndArmorHud() {
        ServerPlayer p = Scene.fresh();
        Scene.wearCannon(p, Items.f_42613_, Items.f_42363_);
        int fm = Config.FRAG_MAX.get(), im = Config.ICE_MAX.get(), bm = Config.BP_MAX.get();
        assertEquals(List.of(line("Frag Grenade", "Middle Button", fm, fm, "IIIIIIIIII"),
                line("Ice Grenade", "X", im, im, "IIIIIIIIII"),
                line("Blood Punch", "V", bm, bm, "IIIIIIIIII")), texts(DoomHud.OVERLAY));
        ClientHost.press(KeyBinds.SLOT_1);
        Host.tick(1);
        assertEquals(line("Frag Grenade", "Middle Button", fm - 1, fm, "          "), texts(DoomHud.OVERLAY).get(0));

        // Each HUD line is found by its own exact colour, so the three boxes can be compared for
        // vertical order and position.
        int frag = 0xFFFFA000, ice = 0xFF3380FF, punch = 0xFFFF80C0;
        int ox = ClientConfig.HUD_X.get(), oy = ClientConfig.HUD_Y.get();
        BufferedImage img = ClientHost.frame();
        int[] f = box(img, frag), i = box(img, ice), b = box(img, punch);
        assertTrue(f[3] < i[1] && i[3] < b[1], "frag above ice above blood punch");
        // The bottom of the blood punch line is S*(H-oy-2)+1 and its left edge is S*(ox-3). For
        // example, H 240, oy 10 and S 2 give a bottom of 457.
        assertEquals(S * (H - oy - 2) + 1, b[3]);
        assertEquals(S * (ox - 3), b[0]);
        ClientConfig.Anchor anchor = ClientConfig.HUD_ANCHOR.get();
        boolean enabled = ClientConfig.HUD_ENABLED.get();
        try {
            // With the TOP_RIGHT anchor, x 20 and y 30, the frag top is S*29. The frag and blood
            // punch lines both end at S*(W-17)-1, so the lines share a right edge; for example, W
            // 320 and S 2 give 605.
            ClientConfig.HUD_ANCHOR.set(ClientConfig.Anchor.TOP_RIGHT);
            ClientConfig.HUD_X.set(20);
            ClientConfig.HUD_Y.set(30);
            img = ClientHost.frame();
            assertEquals(S * 29, box(img, frag)[1]);
            assertEquals(S * (W - 17) - 1, box(img, frag)[2]);
            assertEquals(S * (W - 17) - 1, box(img, punch)[2]);
            ClientConfig.HUD_ENABLED.set(false);
            // Once the HUD is disabled, no blood punch pixel remains in the frame.
            assertNull(box(ClientHost.frame(), punch));
        } finally {
            ClientConfig.HUD_ANCHOR.set(anchor);
            ClientConfig.HUD_X.set(ox);
            ClientConfig.HUD_Y.set(oy);
            ClientConfig.HUD_ENABLED.set(enabled);
        }

        int border = 0xFF22FF22, fill = 0xFF22DD22;
        DoomArmor.set(p, 0);
        // At zero armor even the border colour is missing, so the whole bar is hidden.
        assertNull(box(ClientHost.frame(), border));
        float max = DoomArmor.maxArmor(p);
        DoomArmor.set(p, max / 2);
        int[] half = box(ClientHost.frame(), fill);
        // The armor overlay prints the value with one decimal in the root locale. For example, a
        // max of 20 at half prints "10.0".
        assertEquals(List.of(String.format(Locale.ROOT, "%.1f", max / 2)), texts(ArmorHud.OVERLAY));
        DoomArmor.set(p, max);
        int[] full = box(ClientHost.frame(), fill);
        assertNotNull(box(ClientHost.frame(), border));
        // The half fill must be more than 30 GUI units narrower than the full fill, measured in
        // pixels as S*30.
        assertTrue(half[2] - half[0] < full[2] - full[0] - S * 30, "half armor fills about half the bar");
        DoomArmor.set(p, 0);
    }

    /** Job 30: every press queued in a tick sends its packet; a charge regained on the client chimes. */
    @Test
    void keyPressesAndRechargeChime() {
        ServerPlayer p = Scene.fresh();
        ItemStack syringe = new ItemStack(ModItems.SYRINGE.get());
        SyringeTest.load(syringe, SyringeTest.potion(Items.f_42589_, 1), SyringeTest.potion(Items.f_42589_, 1),
                SyringeTest.potion(Items.f_42589_, 1));
        ServerHost.equipCurio(p, syringe);
        // Both presses are queued before one tick. Every queued press must be sent, so the
        // selection reads 2 rather than 1.
        ClientHost.press(KeyBinds.SYRINGE_DOWN);
        ClientHost.press(KeyBinds.SYRINGE_DOWN);
        Host.tick(1);
        assertEquals(2, SyringeLogic.getSelected(syringe));

        Scene.wearCannon(p, Items.f_42613_);
        int recharge = Config.FRAG_RECHARGE.get();
        try {
            // With a 4-tick recharge, no chime has played 3 ticks after the shot, and exactly one
            // has played after 5. The chime is counted among the player's own sounds, not the
            // level's.
            Config.FRAG_RECHARGE.set(4);
            ClientHost.press(KeyBinds.SLOT_1);
            Host.tick(3);
            assertEquals(1, ServerHost.level().sounds.stream().filter(s -> s.sound() == ModSounds.FRAG_FIRE.get()).count());
            assertTrue(p.sounds.stream().noneMatch(s -> s.sound() == ModSounds.RELOAD_COMPLETE.get()));
            Host.tick(2);
            assertEquals(1, p.sounds.stream().filter(s -> s.sound() == ModSounds.RELOAD_COMPLETE.get()).count());
        } finally {
            Config.FRAG_RECHARGE.set(recharge);
        }
    }

    /** Job 31: the cannon and syringe screens draw their panel, slot frames, slot items and labels. */
    @Test
    void menuScreens() {
        ServerPlayer p = Scene.fresh();
        ItemStack cannon = new ItemStack(ModItems.SHOULDER_CANNON.get());
        p.m_21008_(InteractionHand.MAIN_HAND, cannon);
        ServerHost.rightClick(p, InteractionHand.MAIN_HAND);
        assertInstanceOf(ShoulderCannonScreen.class, Minecraft.m_91087_().f_91080_);
        // Both panels are 176 units wide and centred; the cannon screen is 166 tall and the
        // syringe screen 186.
        checkScreen(p.f_36096_, 166, 0xFF8B8B8B, 0xFF373737, "item.doom_sg.shoulder_cannon");

        ItemStack syringe = new ItemStack(ModItems.SYRINGE.get());
        SyringeTest.load(syringe, SyringeTest.potion(Items.f_42589_, 1));
        p.m_21008_(InteractionHand.MAIN_HAND, syringe);
        ServerHost.rightClick(p, InteractionHand.MAIN_HAND);
        assertInstanceOf(SyringeScreen.class, Minecraft.m_91087_().f_91080_);
        BufferedImage img = checkScreen(p.f_36096_, 186, 0xFF8B5050, 0xFF3A2326, "item.doom_sg.syringe");
        int left = (W - 176) / 2, top = (H - 186) / 2;
        var s0 = p.f_36096_.f_38839_.get(0);
        // Slot 0 holds the loaded potion, so its centre (slot position plus 8) shows that item's
        // colour. Slot 16 is expected to have the grey frame also used by the cannon screen, not
        // the syringe's reddish frame.
        assertEquals(itemColor(Items.f_42589_), px(img, left + s0.f_40220_ + 8, top + s0.f_40221_ + 8));
        var inv = p.f_36096_.f_38839_.get(16);
        assertEquals(0xFF8B8B8B, px(img, left + inv.f_40220_ - 1, top + inv.f_40221_ - 1));
    }

    /** Checks the black panel edge, slot 1's frame and empty fill, and white pixels on both labels. */
    private static BufferedImage checkScreen(AbstractContainerMenu menu, int height, int frame, int inner, String title) {
        BufferedImage img = ClientHost.frame();
        int left = (W - 176) / 2, top = (H - height) / 2;
        // The left edge at mid-height and the bottom edge at mid-width of the panel must be opaque
        // black.
        assertEquals(0xFF000000, px(img, left, top + height / 2));
        assertEquals(0xFF000000, px(img, left + 88, top + height - 1));
        var s = menu.f_38839_.get(1);
        // The pixel one unit above and to the left of slot 1 is its frame colour, and its centre
        // is the empty fill colour.
        assertEquals(frame, px(img, left + s.f_40220_ - 1, top + s.f_40221_ - 1));
        assertEquals(inner, px(img, left + s.f_40220_ + 8, top + s.f_40221_ + 8));
        int titleW = Minecraft.m_91087_().f_91062_.m_92895_(Component.m_237115_(title).getString());
        assertTrue(white(img, left + 8, top + 6, titleW), "title drawn");
        // The inventory label is expected 94 units above the panel's bottom edge; only its first
        // 40 units are scanned.
        assertTrue(white(img, left + 8, top + height - 94, 40), "inventory label drawn");
        return img;
    }

    private static boolean white(BufferedImage img, int gx, int gy, int w) {
        // The strip is 9 GUI units tall, running from gx to gx+w, and the scan stops at the first
        // white pixel.
        for (int y = gy * S; y < (gy + 9) * S; y++)
            for (int x = gx * S; x < (gx + w) * S; x++) if (img.getRGB(x, y) == 0xFFFFFFFF) return true;
        return false;
    }
}
