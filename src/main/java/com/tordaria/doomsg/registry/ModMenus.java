/*
 * Registers the mod's two menu types under doom_sg; both use IForgeMenuType.create, whose factory
 * is also handed a FriendlyByteBuf of extra data on the client.
 */
package com.tordaria.doomsg.registry;

import com.tordaria.doomsg.inventory.ShoulderCannonMenu;
import com.tordaria.doomsg.inventory.SyringeMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModMenus {

    /**
     * Menu ids live in the menu type registry, so doom_sg:shoulder_cannon and doom_sg:syringe do
     * not clash with the items of the same names.
     */
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "doom_sg");

    /** The shoulder-cannon menu. */
    public static final RegistryObject<MenuType<ShoulderCannonMenu>> SHOULDER_CANNON =
            MENUS.register("shoulder_cannon", () -> IForgeMenuType.create(ShoulderCannonMenu::new));

    /** The syringe menu. */
    public static final RegistryObject<MenuType<SyringeMenu>> SYRINGE =
            MENUS.register("syringe", () -> IForgeMenuType.create(SyringeMenu::new));

    private ModMenus() {}
}
