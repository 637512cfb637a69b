/*
 * Registers the mod's items under doom_sg, each built in a supplier when Forge fires registration
 * for ITEMS. The two Crucible entries construct the same CrucibleItem class with different
 * arguments, ending in true for the charged form and false for the depleted one. Items with no
 * custom class use plain Item.
 */
package com.tordaria.doomsg.registry;

import com.tordaria.doomsg.item.CrucibleItem;
import com.tordaria.doomsg.item.ShoulderCannonItem;
import com.tordaria.doomsg.item.SyringeItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "doom_sg");

    /**
     * ShoulderCannonItem gets m_41487_(1) and m_41486_(); SYRINGE repeats m_41487_(1) without
     * m_41486_().
     */
    public static final RegistryObject<Item> SHOULDER_CANNON = ITEMS.register("shoulder_cannon",
            () -> new ShoulderCannonItem(new Item.Properties().m_41487_(1).m_41486_()));

    /**
     * Plain Item with default properties; ARMOR_SHARD and LIFE_CONTAINER have no item subclass of
     * their own.
     */
    public static final RegistryObject<Item> ARMOR_SHARD = ITEMS.register("armor_shard",
            () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> LIFE_CONTAINER = ITEMS.register("life_container",
            () -> new Item(new Item.Properties()));

    /** The charged Crucible. */
    public static final RegistryObject<Item> CRUCIBLE = ITEMS.register("crucible",
            () -> new CrucibleItem(CrucibleItem.tier(3, 0F), 500, -2.0F,
                    new Item.Properties().m_41497_(Rarity.EPIC).m_41486_(), true));

    /** The spent Crucible. */
    public static final RegistryObject<Item> CRUCIBLE_DEPLETED = ITEMS.register("crucible_depleted",
            () -> new CrucibleItem(CrucibleItem.tier(0, 0F), 15, -2.4F,
                    new Item.Properties().m_41497_(Rarity.RARE).m_41486_(), false));

    public static final RegistryObject<Item> SYRINGE = ITEMS.register("syringe",
            () -> new SyringeItem(new Item.Properties().m_41487_(1)));

    private ModItems() {}
}
