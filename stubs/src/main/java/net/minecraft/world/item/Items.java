// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla items the mod names, registered under their minecraft: ids by {@link #bootstrap()}. */
public final class Items {
    private static final Map<String, Item> BY_ID = new LinkedHashMap<>();

    public static final Item f_41852_ = item("air", 64);
    public static final Item f_41959_ = item("diamond_block", 64);
    public static final Item f_42791_ = item("netherite_block", 64);
    public static final Item f_42686_ = item("nether_star", 64);
    public static final Item f_265918_ = item("netherite_upgrade_smithing_template", 64);
    public static final Item f_42108_ = item("ender_chest", 64);
    public static final Item f_42585_ = item("blaze_rod", 64);
    public static final Item f_42729_ = item("end_crystal", 64);
    public static final Item f_42065_ = item("beacon", 64);
    public static final Item f_42679_ = item("wither_skeleton_skull", 64);
    public static final Item f_220218_ = item("disc_fragment_5", 64);
    public static final Item f_42613_ = item("fire_charge", 64);
    public static final Item f_42363_ = item("blue_ice", 64);
    public static final Item f_42448_ = item("lava_bucket", 1);
    public static final Item f_42584_ = item("ender_pearl", 16);
    public static final Item f_42735_ = item("dragon_breath", 64);
    public static final Item f_41830_ = item("sand", 64);
    public static final Item f_220224_ = item("echo_shard", 64);
    public static final Item f_42452_ = item("snowball", 16);
    public static final Item f_42589_ = item("potion", 1);
    public static final Item f_42736_ = item("splash_potion", 1);
    public static final Item f_42739_ = item("lingering_potion", 1);

    private static Item item(String id, int stackSize) {
        // Only the stack size is set, unlike Minecraft, where some of these items have a
        // non-common rarity or, like the lava bucket, leave a crafting remainder.
        Item item = new Item(new Item.Properties().m_41487_(stackSize));
        BY_ID.put(id, item);
        return item;
    }

    /** Host: registers every item above in ForgeRegistries.ITEMS. */
    public static void bootstrap() {
        // Nothing is in ForgeRegistries.ITEMS until this runs.
        BY_ID.forEach((id, item) -> ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", id), item));
    }

    private Items() {}
}
