// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.item;

import java.util.Objects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

/** A count of one item with an optional tag. The damage of a damageable item lives in its "Damage" tag. */
public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean m_41619_() { return item == null || item == Items.f_41852_ || count <= 0; }
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }
    public boolean m_150930_(Item other) { return m_41720_() == other; }

    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void m_41764_(int n) { count = n; }
    public void m_41769_(int n) { count += n; }
    public void m_41774_(int n) { count -= n; }
    public int maxStackSize() { return m_41720_().maxStackSize(); }

    public boolean m_41782_() { return tag != null; }
    public CompoundTag m_41783_() { return tag; }
    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    /** Same item and equal tags. */
    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && Objects.equals(a.tag, b.tag);
    }

    /**
     * This stub ignores a custom name in the "display" tag, which Minecraft shows in place of the
     * item's description.
     */
    public Component m_41786_() { return Component.m_237115_(m_41720_().getDescriptionId()); }

    /**
     * Unlike Minecraft, this stub ignores the "Unbreakable" tag, so any item with a max damage
     * above zero counts as damageable.
     */
    public boolean m_41763_() { return m_41776_() > 0; }
    public int m_41776_() { return m_41720_().maxDamage; }
    public int m_41773_() { return tag == null ? 0 : tag.m_128451_("Damage"); }
    public void m_41721_(int damage) { m_41784_().m_128405_("Damage", Math.max(0, damage)); }

    /** Writes id, Count and tag. */
    public CompoundTag save() {
        CompoundTag out = new CompoundTag();
        out.putString("id", String.valueOf(ForgeRegistries.ITEMS.getKey(m_41720_())));
        // This stub stores Count as an int, while Minecraft writes it as a byte.
        out.m_128405_("Count", m_41613_());
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }

    /** Reads what {@link #save} wrote; an unknown id gives the empty stack. */
    public static ItemStack of(CompoundTag in) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(in.getString("id")));
        if (item == null) return f_41583_;
        ItemStack stack = new ItemStack(item, in.m_128451_("Count"));
        if (in.m_128441_("tag")) stack.tag = in.m_128469_("tag").m_6426_();
        return stack;
    }

    @Override public String toString() { return m_41613_() + " " + m_41720_(); }
}
