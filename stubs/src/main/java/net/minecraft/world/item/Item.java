// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    final int maxStackSize;
    int maxDamage;
    private final boolean fireResistant;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.fireResistant = properties.fireResistant;
    }

    @Override public Item asItem() { return this; }

    public int maxStackSize() { return maxDamage > 0 ? 1 : maxStackSize; }

    /** "item.<namespace>.<path>" from the registry id. */
    public String getDescriptionId() {
        var id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? "item.unregistered" : "item." + id.m_135827_() + "." + id.m_135815_();
    }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {}

    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {}

    public boolean m_41475_() { return fireResistant; }

    @Override public String toString() { return String.valueOf(ForgeRegistries.ITEMS.getKey(this)); }

    public static class Properties {
        int maxStackSize = 64;
        boolean fireResistant;
        Rarity rarity = Rarity.COMMON;

        public Properties m_41487_(int size) { maxStackSize = size; return this; }
        public Properties m_41486_() { fireResistant = true; return this; }
        /**
         * Only stored on Properties in this stub. Item never reads it, unlike Minecraft, where the
         * item copies the rarity and reports it.
         */
        public Properties m_41497_(Rarity r) { rarity = r; return this; }
    }
}
