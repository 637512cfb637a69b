// Stand-in for Curios, written for this mod.
package top.theillusivec4.curios.api.type.capability;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.SlotResult;

/** The curios one entity wears, one stack per slot. */
public class ICuriosItemHandler {
    /**
     * All slots share this fixed identifier, unlike Curios, where each slot type has its own.
     */
    public static final String SLOT = "curio";
    final LivingEntity wearer;
    public final List<ItemStack> stacks = new ArrayList<>();

    public ICuriosItemHandler(LivingEntity wearer) { this.wearer = wearer; }

    public Optional<SlotResult> findFirstCurio(Item item) {
        for (int i = 0; i < stacks.size(); i++) {
            if (stacks.get(i).m_150930_(item)) return Optional.of(new SlotResult(new SlotContext(SLOT, wearer, i), stacks.get(i)));
        }
        return Optional.empty();
    }
}
