// Stand-in for Curios, written for this mod.
package top.theillusivec4.curios.api;

import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;
import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

/** Every living entity has a curios inventory, made when first asked for. */
public final class CuriosApi {
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        return LazyOptional.of(() -> INVENTORIES.computeIfAbsent(entity, ICuriosItemHandler::new));
    }

    /** Host: wears the stack in a new slot if its item may be equipped; returns whether it was. */
    public static boolean equip(LivingEntity entity, ItemStack stack) {
        ICuriosItemHandler handler = getCuriosInventory(entity).resolve().get();
        SlotContext ctx = new SlotContext(ICuriosItemHandler.SLOT, entity, handler.stacks.size());
        if (stack.m_41720_() instanceof ICurioItem curio && !curio.canEquip(ctx, stack)) return false;
        handler.stacks.add(stack);
        return true;
    }

    /** Host: one tick of every worn curio item. */
    public static void tick(LivingEntity entity) {
        ICuriosItemHandler handler = INVENTORIES.get(entity);
        if (handler == null) return;
        for (int i = 0; i < handler.stacks.size(); i++) {
            ItemStack stack = handler.stacks.get(i);
            if (stack.m_41720_() instanceof ICurioItem curio) curio.curioTick(new SlotContext(ICuriosItemHandler.SLOT, entity, i), stack);
        }
    }

    private CuriosApi() {}
}
