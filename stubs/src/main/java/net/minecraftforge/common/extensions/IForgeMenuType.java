// Stand-in for Forge, written for this mod.
package net.minecraftforge.common.extensions;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public interface IForgeMenuType {
    /** A menu type whose client menu is built from the extra data the server wrote. */
    static <T extends AbstractContainerMenu> MenuType<T> create(MenuType.Factory<T> factory) {
        return new MenuType<>(factory);
    }
}
