package com.tordaria.doomsg.common;

import com.tordaria.doomsg.Config;
import com.tordaria.doomsg.registry.ModSounds;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraftforge.items.ItemStackHandler;

/**
 * The syringe's contents and its injection. The 16 slots live in the syringe's "Potions" tag
 * (written by {@link com.tordaria.doomsg.inventory.SyringeMenu}); the selected slot in "Selected".
 */
public final class SyringeLogic {

    /** Drinkable, splash and lingering potions. */
    public static boolean isPotion(ItemStack stack) {
        return stack.m_150930_(Items.f_42589_) || stack.m_150930_(Items.f_42736_) || stack.m_150930_(Items.f_42739_);
    }

    /** A fresh 16-slot copy of the syringe's contents; changes are not written back. */
    public static ItemStackHandler readHandler(ItemStack syringe) {
        ItemStackHandler h = new ItemStackHandler(16);
        if (syringe.m_41782_() && syringe.m_41783_().m_128441_("Potions")) {
            h.deserializeNBT(syringe.m_41783_().m_128469_("Potions"));
        }
        return h;
    }

    /** Indices of the non-empty slots, in slot order. */
    public static int[] loadedSlots(ItemStackHandler h) {
        int[] out = new int[h.getSlots()];
        int n = 0;
        for (int i = 0; i < h.getSlots(); i++) if (!h.getStackInSlot(i).m_41619_()) out[n++] = i;
        return Arrays.copyOf(out, n);
    }

    public static int getSelected(ItemStack syringe) {
        return syringe.m_41782_() ? syringe.m_41783_().m_128451_("Selected") : 0;
    }

    /**
     * Moves the selection {@code delta} steps over the loaded slots, wrapping at both ends. A
     * selection that is not loaded counts as the first loaded slot, as the HUD shows it.
     */
    public static void cycleSelected(ServerPlayer player, int delta) {
        if (!Config.MOD_ENABLED.get()) return;
        Optional<ItemStack> opt = CuriosIntegration.getSyringe(player);
        if (opt.isEmpty()) return;
        int[] loaded = loadedSlots(readHandler(opt.get()));
        if (loaded.length == 0) return;
        int sel = getSelected(opt.get());
        int pos = 0;
        for (int i = 0; i < loaded.length; i++) if (loaded[i] == sel) pos = i;
        opt.get().m_41784_().m_128405_("Selected", loaded[Math.floorMod(pos + delta, loaded.length)]);
    }

    /**
     * Injects one bottle from the selected slot into the wearer; splash and lingering bottles also
     * reach the players around. Nothing to inject, or the syringe cooling down: the not-ready sound.
     */
    public static void inject(ServerPlayer player) {
        if (!Config.MOD_ENABLED.get()) return;
        Optional<ItemStack> opt = CuriosIntegration.getSyringe(player);
        if (opt.isEmpty() || player.m_36335_().m_41519_(opt.get().m_41720_())) {
            notReady(player);
            return;
        }
        ItemStack syringe = opt.get();
        ItemStackHandler h = readHandler(syringe);
        int[] loaded = loadedSlots(h);
        if (loaded.length == 0) {
            notReady(player);
            return;
        }
        // The same fallback as the HUD: an empty selection injects the first loaded bottle.
        int slot = h.getStackInSlot(getSelected(syringe)).m_41619_() ? loaded[0] : getSelected(syringe);
        ItemStack bottle = h.getStackInSlot(slot);
        List<MobEffectInstance> effects = PotionUtils.m_43547_(bottle);
        boolean aoe = bottle.m_150930_(Items.f_42736_) || bottle.m_150930_(Items.f_42739_);

        double r = Config.SYRINGE_AOE_RADIUS.get();
        List<Player> targets = aoe
                ? player.m_9236_().m_6443_(Player.class, player.m_20191_().m_82400_(r),
                        p -> p.m_6084_() && p.m_20280_(player) <= r * r)
                : List.of(player);
        for (Player target : targets) {
            for (MobEffectInstance eff : effects) {
                // Harmful effects reach other players only with PVP on.
                if (target != player && eff.m_19544_().m_19483_() == MobEffectCategory.HARMFUL
                        && !Config.PVP_ENABLED.get()) continue;
                if (eff.m_19544_() == MobEffects.f_19601_) {
                    // Instant Health heals a fraction of max health per level (amplifier 0 = level I).
                    target.m_5634_((float) (target.m_21233_() * Config.SYRINGE_HEAL_PER_LEVEL.get() * (eff.m_19564_() + 1)));
                } else {
                    target.m_7292_(new MobEffectInstance(eff));
                }
            }
        }

        // One bottle used; the contents are written back to the syringe.
        bottle.m_41774_(1);
        h.setStackInSlot(slot, bottle.m_41619_() ? ItemStack.f_41583_ : bottle);
        syringe.m_41784_().m_128365_("Potions", h.serializeNBT());
        player.m_36335_().m_41524_(syringe.m_41720_(), Config.SYRINGE_COOLDOWN.get());
        player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.SYRINGE_INJECT.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    private static void notReady(ServerPlayer player) {
        player.m_6330_(ModSounds.NOT_READY.get(), SoundSource.PLAYERS, 0.7F, 1.0F);
    }

    private SyringeLogic() {}
}
