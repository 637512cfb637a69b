/*
 * Provides an item that opens SyringeMenu for the hand it is used from, can be worn in any curio
 * slot, and lists its stored stacks when the tooltip is expanded. Opening follows the same pattern
 * as the shoulder cannon: server only, with the hand captured by the provider and written into the
 * extra data. Tooltip contents come from the ItemStackHandler that SyringeLogic.readHandler
 * returns for the stack.
 */
package com.tordaria.doomsg.item;

import com.tordaria.doomsg.common.SyringeLogic;
import com.tordaria.doomsg.inventory.SyringeMenu;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.network.NetworkHooks;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

/** The Syringe. Right-click opens its menu; holding Shift lists its contents in the tooltip. */
public class SyringeItem extends Item implements ICurioItem {

    public SyringeItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Only the server opens the menu; the same hand goes to the SyringeMenu constructor and
        // through buf.m_130068_ into the extra data sent with the open request.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            NetworkHooks.openScreen(serverPlayer, new MenuProvider() {
                @Override public Component m_5446_() { return Component.m_237115_("item.doom_sg.syringe"); }
                @Nullable
                @Override public AbstractContainerMenu m_7208_(int id, Inventory inv, Player p) {
                    return new SyringeMenu(id, inv, hand);
                }
            }, buf -> buf.m_130068_(hand));
        }
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    @Override public boolean hasCurioCapability(ItemStack stack) { return true; }
    @Override public boolean canEquip(SlotContext slotContext, ItemStack stack) { return true; }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.doom_sg.syringe.1").m_130940_(ChatFormatting.GRAY));
        // With Screen.m_96638_() true the contents are listed; otherwise a single hint line
        // follows the first line.
        if (Screen.m_96638_()) {
            ItemStackHandler h = SyringeLogic.readHandler(stack);
            // any records whether a line was added, so the empty message appears only when every
            // slot was skipped, including a handler with zero slots.
            boolean any = false;
            for (int i = 0; i < h.getSlots(); i++) {
                ItemStack p = h.getStackInSlot(i);
                // Slots whose stack reports m_41619_() as true add no line.
                if (p.m_41619_()) continue;
                any = true;
                // Each line is " • ", then p.m_41786_(), then " ×" and p.m_41613_(), all in aqua;
                // e.g. a count of 3 ends the line with " ×3".
                tooltip.add(Component.m_237113_(" • ").m_7220_(p.m_41786_())
                        .m_7220_(Component.m_237113_(" ×" + p.m_41613_())).m_130940_(ChatFormatting.AQUA));
            }
            if (!any) tooltip.add(Component.m_237115_("tooltip.doom_sg.syringe.empty").m_130940_(ChatFormatting.DARK_GRAY));
        } else {
            tooltip.add(Component.m_237115_("tooltip.doom_sg.syringe.2").m_130940_(ChatFormatting.DARK_GRAY));
        }
    }
}
