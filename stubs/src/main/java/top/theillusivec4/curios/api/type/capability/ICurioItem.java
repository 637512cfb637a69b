// Stand-in for Curios, written for this mod.
package top.theillusivec4.curios.api.type.capability;

import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotContext;

/** An item that can be worn in a curio slot. */
public interface ICurioItem {
    default boolean hasCurioCapability(ItemStack stack) { return true; }

    default boolean canEquip(SlotContext slotContext, ItemStack stack) { return true; }

    /** Called every tick while worn. */
    default void curioTick(SlotContext slotContext, ItemStack stack) {}
}
