package com.tordaria.doomsg.common;

import com.tordaria.doomsg.registry.ModItems;

import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;

/**
 * Thin wrapper around Curios so the rest of the mod doesn't import the curios
 * API directly.
 */
public final class CuriosIntegration {

    /** The wearer's Shoulder Cannon, or empty if none is equipped. */
    public static Optional<ItemStack> getShoulderCannon(LivingEntity entity) {
        // An entity with no curios inventory resolves to empty. Only the first matching curio is
        // returned.
        return CuriosApi.getCuriosInventory(entity).resolve()
                .flatMap(handler -> handler.findFirstCurio(ModItems.SHOULDER_CANNON.get()))
                .map(SlotResult::stack);
    }

    /** The wearer's Syringe, or empty if none is worn. */
    public static Optional<ItemStack> getSyringe(Player player) {
        return CuriosApi.getCuriosInventory(player).resolve()
                .flatMap(handler -> handler.findFirstCurio(ModItems.SYRINGE.get()))
                .map(SlotResult::stack);
    }

    /**
     * Whether the Shoulder Cannon's mod-slot inventory (4 slots) contains
     * {@code unlockItem}.
     */
    public static boolean unlocked(ItemStack cannon, Item unlockItem) {
        // Null, empty, untagged stacks and stacks with no "Inventory" tag all count as not
        // unlocked, and no handler is built for them.
        if (cannon == null || cannon.m_41619_() || !cannon.m_41782_()
                || !cannon.m_41783_().m_128441_("Inventory")) return false;
        ItemStackHandler handler = new ItemStackHandler(CannonTier.MAX_SLOTS);
        handler.deserializeNBT(cannon.m_41783_().m_128469_("Inventory"));
        // The loop is bounded by getSlots() rather than MAX_SLOTS, so it follows whatever size the
        // deserialized data leaves the handler with.
        for (int i = 0; i < handler.getSlots(); i++) {
            if (handler.getStackInSlot(i).m_150930_(unlockItem)) return true;
        }
        return false;
    }

    /** The attachment in the Shoulder Cannon's mod slot {@code slot} (0..3), or EMPTY. */
    public static ItemStack itemInSlot(ItemStack cannon, int slot) {
        if (cannon == null || cannon.m_41619_() || !cannon.m_41782_()
                || !cannon.m_41783_().m_128441_("Inventory")) return ItemStack.f_41583_;
        ItemStackHandler handler = new ItemStackHandler(CannonTier.MAX_SLOTS);
        handler.deserializeNBT(cannon.m_41783_().m_128469_("Inventory"));
        // An out-of-range slot, including a negative one, gives EMPTY instead of throwing. The
        // stack comes from a handler decoded fresh on each call, and nothing here writes changes
        // to it back to the cannon's tag.
        return slot >= 0 && slot < handler.getSlots() ? handler.getStackInSlot(slot) : ItemStack.f_41583_;
    }

    private CuriosIntegration() {}
}
