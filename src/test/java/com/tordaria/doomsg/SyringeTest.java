package com.tordaria.doomsg;

import static org.junit.jupiter.api.Assertions.*;

import com.tordaria.doomsg.client.KeyBinds;
import com.tordaria.doomsg.common.SyringeLogic;
import com.tordaria.doomsg.inventory.SyringeMenu;
import com.tordaria.doomsg.registry.ModItems;
import com.tordaria.doomsg.registry.ModSounds;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.KeyMapping;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraftforge.items.ItemStackHandler;
import org.junit.jupiter.api.Test;
import standin.ClientHost;
import standin.Host;
import standin.ServerHost;

class SyringeTest {
    static ItemStack potion(Item bottle, int count) { return new ItemStack(bottle, count); }

    /** Fills the syringe's slots 0, 1, ... with the stacks (null leaves a slot empty). */
    static ItemStack load(ItemStack syringe, ItemStack... stacks) {
        // Sixteen slots are written whatever the number of stacks given, so a later index reads as
        // an empty slot, not out of range.
        ItemStackHandler h = new ItemStackHandler(16);
        for (int i = 0; i < stacks.length; i++) if (stacks[i] != null) h.setStackInSlot(i, stacks[i]);
        // count reads this back through SyringeLogic.readHandler, so the tag key here must be the
        // one that method reads.
        syringe.m_41784_().m_128365_("Potions", h.serializeNBT());
        return syringe;
    }

    /**
     * An empty slot gives 0, which the assertions use to mean the syringe refused an item.
     */
    static int count(ItemStack syringe, int slot) { return SyringeLogic.readHandler(syringe).getStackInSlot(slot).m_41613_(); }

    /** Job 22: one potion per click in, one out by empty hand; quick-move in merges then fills; saved on the syringe. */
    @Test
    void syringeMenu() {
        ServerPlayer p = Scene.fresh();
        int cap = Config.SYRINGE_MAX_STACK.get();
        ItemStack heal = PotionUtils.add(potion(Items.f_42589_, 1), MobEffects.f_19601_, 1, 0);
        // Slot 2 starts full, to check that a full slot refuses more.
        ItemStack syringe = load(new ItemStack(ModItems.SYRINGE.get()), null, null, copy(heal, cap));
        p.m_21008_(InteractionHand.MAIN_HAND, syringe);
        ServerHost.rightClick(p, InteractionHand.MAIN_HAND);
        SyringeMenu menu = assertInstanceOf(SyringeMenu.class, p.f_36096_);

        // With three bottles held, the two clicks on slot 0 move one each, so the slot reaches 2
        // and one bottle stays held.
        menu.m_142503_(copy(heal, 3));
        menu.m_150399_(0, 0, ClickType.PICKUP, p);
        menu.m_150399_(0, 0, ClickType.PICKUP, p);
        assertEquals(2, count(syringe, 0));
        assertEquals(1, menu.m_142621_().m_41613_());
        menu.m_150399_(2, 0, ClickType.PICKUP, p);
        assertEquals(cap, count(syringe, 2), "a full slot takes no more");
        assertEquals(1, menu.m_142621_().m_41613_());
        // Four of a non-potion item must stay out of the syringe.
        menu.m_142503_(new ItemStack(Items.f_42613_, 4));
        menu.m_150399_(1, 0, ClickType.PICKUP, p);
        assertEquals(0, count(syringe, 1), "only potions");
        // With nothing held, one click on slot 0 takes a single bottle out, so the slot drops from
        // 2 to 1.
        menu.m_142503_(ItemStack.f_41583_);
        menu.m_150399_(0, 0, ClickType.PICKUP, p);
        assertEquals(1, count(syringe, 0));
        assertTrue(ItemStack.m_150942_(copy(heal, 1), menu.m_142621_()), "empty hand takes one");

        p.m_150109_().setItem(9, copy(heal, cap));
        // Slot 0 holds 1 and takes cap - 1 of the cap bottles, and the one left over fills empty
        // slot 1, which leaves inventory slot 9 empty.
        menu.m_150399_(16, 0, ClickType.QUICK_MOVE, p);
        assertEquals(cap, count(syringe, 0));
        assertEquals(1, count(syringe, 1));
        assertTrue(p.m_150109_().m_8020_(9).m_41619_());
        p.m_150109_().setItem(10, new ItemStack(Items.f_42613_, 5));
        menu.m_150399_(17, 0, ClickType.QUICK_MOVE, p);
        assertEquals(5, p.m_150109_().m_8020_(10).m_41613_());
        // Quick-moving from syringe slot 2 sends out a single bottle, so the slot drops to cap - 1
        // and inventory slot 8 holds 1.
        menu.m_150399_(2, 0, ClickType.QUICK_MOVE, p);
        assertEquals(cap - 1, count(syringe, 2));
        assertEquals(1, p.m_150109_().m_8020_(8).m_41613_());
    }

    static ItemStack copy(ItemStack s, int n) {
        // The count is changed on a copy, so the source stack keeps its own count.
        ItemStack c = s.m_41777_();
        c.m_41764_(n);
        return c;
    }

    /** Job 23: Up/Down cycle over loaded slots; N injects one bottle with heal, area, PVP rule, cooldown and sound. */
    @Test
    void selectAndInject() {
        ServerPlayer p = Scene.fresh();
        ServerPlayer near = ServerHost.spawnPlayer("Near"), far = ServerHost.spawnPlayer("Far");
        near.m_6034_(1, 0, 0);
        // Two blocks past the configured radius, so only near is inside the area.
        far.m_6034_(Config.SYRINGE_AOE_RADIUS.get() + 2, 0, 0);
        ClientHost.setLocalPlayer(p);
        ItemStack splash = PotionUtils.add(PotionUtils.add(potion(Items.f_42736_, 2), MobEffects.f_19591_, 200, 0),
                MobEffects.f_19597_, 200, 1);
        ItemStack syringe = load(new ItemStack(ModItems.SYRINGE.get()),
                PotionUtils.add(potion(Items.f_42589_, 2), MobEffects.f_19601_, 1, 1), null, null, splash, null,
                potion(Items.f_42589_, 1));
        ServerHost.equipCurio(p, syringe);
        // Health is set low so the gain can be seen; the slot-0 bottle has amplifier 1, so the
        // expected gain counts two levels of SYRINGE_HEAL_PER_LEVEL.
        p.setHealth(2);

        ClientHost.press(KeyBinds.SYRINGE_INJECT);
        Host.tick(1);
        assertEquals(2 + p.m_21233_() * Config.SYRINGE_HEAL_PER_LEVEL.get() * 2, p.health(), 1e-4);
        assertEquals(1, count(syringe, 0));
        assertTrue(ServerHost.level().sounds.stream().anyMatch(s -> s.sound() == ModSounds.SYRINGE_INJECT.get()));
        // A second press inside the cooldown uses no bottle and plays the not-ready sound to the
        // player only.
        ClientHost.press(KeyBinds.SYRINGE_INJECT);
        Host.tick(1);
        assertEquals(1, count(syringe, 0), "cooling down");
        assertTrue(p.sounds.stream().anyMatch(s -> s.sound() == ModSounds.NOT_READY.get()));

        // The loaded slots are 0, 3 and 5, with 0 selected: Up wraps round to 5, Down wraps from 5
        // back to 0, and a second Down goes on to 3.
        int[] seen = new int[3];
        KeyMapping[] keys = {KeyBinds.SYRINGE_UP, KeyBinds.SYRINGE_DOWN, KeyBinds.SYRINGE_DOWN};
        for (int i = 0; i < 3; i++) {
            ClientHost.press(keys[i]);
            Host.tick(1);
            seen[i] = SyringeLogic.getSelected(syringe);
        }
        assertArrayEquals(new int[] {5, 0, 3}, seen);

        // Waiting the whole cooldown lets the next press inject again.
        Host.tick(Config.SYRINGE_COOLDOWN.get());
        ClientHost.press(KeyBinds.SYRINGE_INJECT);
        Host.tick(1);
        assertEquals(1, count(syringe, 3));
        // The injecting player gets both splash effects, with the second at amplifier 1.
        assertEquals(1, p.m_21124_(MobEffects.f_19597_).m_19564_());
        assertTrue(p.m_21023_(MobEffects.f_19591_) && near.m_21023_(MobEffects.f_19591_));
        assertFalse(near.m_21023_(MobEffects.f_19597_), "no harmful effect on others without PVP");
        assertFalse(far.m_21023_(MobEffects.f_19591_), "outside the radius");
        boolean pvp = Config.PVP_ENABLED.get();
        // The global PVP setting is put back in finally, so a failed assertion still leaves it as
        // other tests expect it.
        try {
            Config.PVP_ENABLED.set(true);
            Host.tick(Config.SYRINGE_COOLDOWN.get());
            ClientHost.press(KeyBinds.SYRINGE_INJECT);
            Host.tick(1);
            assertTrue(near.m_21023_(MobEffects.f_19597_));
            assertEquals(0, count(syringe, 3));
        } finally {
            Config.PVP_ENABLED.set(pvp);
        }
    }

    /** Job 24: Shift lists the contents in the tooltip; the HUD centres the selected bottle between its neighbours. */
    @Test
    void tooltipAndHud() {
        ServerPlayer p = Scene.fresh();
        ItemStack a = potion(Items.f_42589_, 2), b = potion(Items.f_42736_, 1), c = potion(Items.f_42739_, 3);
        ItemStack syringe = load(new ItemStack(ModItems.SYRINGE.get()), a, null, b, null, null, c);
        assertEquals(List.of("Wear it in a Curios slot; load it with potions.", "Hold Shift to see its contents"), tooltip(syringe));
        ClientHost.setShiftDown(true);
        // With Shift held there is one line per loaded slot in slot order, with empty slots
        // skipped; an empty syringe gives the single line "Empty".
        assertEquals(List.of("Wear it in a Curios slot; load it with potions.", " • " + a.m_41786_().getString() + " ×2",
                " • " + b.m_41786_().getString() + " ×1", " • " + c.m_41786_().getString() + " ×3"), tooltip(syringe));
        assertEquals("Empty", tooltip(new ItemStack(ModItems.SYRINGE.get())).get(1));
        ClientHost.setShiftDown(false);

        ServerHost.equipCurio(p, syringe);
        // Slot 2 holds b; setting the tag directly skips the key handling tested above.
        syringe.m_41784_().m_128405_("Selected", 2);
        BufferedImage img = ClientHost.frame();
        int x = ClientHudTest.W - 112, cy = ClientHudTest.H / 2 - 10;
        double sideX = x + 50 - 42 * 0.78;
        // (x + 8, cy + 8) is the middle of the selected bottle's 16 px icon, and the previous and
        // next loaded bottles, a and c, appear dimmed above and below it.
        assertEquals(ClientHudTest.itemColor(Items.f_42736_), ClientHudTest.px(img, x + 8, cy + 8));
        assertEquals(dimmed(Items.f_42589_), ClientHudTest.px(img, sideX, cy - 12));
        assertEquals(dimmed(Items.f_42739_), ClientHudTest.px(img, sideX, cy + 28));
        // Slot 7 is empty, so the HUD falls back to the first loaded bottle, a in slot 0.
        syringe.m_41784_().m_128405_("Selected", 7);
        assertEquals(ClientHudTest.itemColor(Items.f_42589_), ClientHudTest.px(ClientHost.frame(), x + 8, cy + 8),
                "an empty selection shows the first loaded bottle");
    }

    private static List<String> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        stack.m_41720_().m_7373_(stack, ServerHost.level(), lines, TooltipFlag.NORMAL);
        return lines.stream().map(Component::getString).toList();
    }

    /** The item's icon colour under the 40% dark mask of a side row. */
    private static int dimmed(Item item) {
        BufferedImage one = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = one.createGraphics();
        // The icon colour goes down first, on a transparent pixel, and the dark mask is painted
        // over it.
        g.setColor(new Color(ClientHudTest.itemColor(item), true));
        g.fillRect(0, 0, 1, 1);
        // An alpha of 0x66 is 102 of 255, the 40% of the mask.
        g.setColor(new Color(0x660A0508, true));
        g.fillRect(0, 0, 1, 1);
        return one.getRGB(0, 0);
    }
}
