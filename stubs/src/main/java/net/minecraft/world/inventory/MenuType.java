// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/** A kind of menu, built on the client from the buffer the server wrote. */
public class MenuType<T extends AbstractContainerMenu> {
    public interface Factory<T> {
        T create(int id, Inventory inventory, FriendlyByteBuf buf);
    }

    private final Factory<T> factory;

    public MenuType(Factory<T> factory) { this.factory = factory; }

    /** Host: builds the menu. */
    public T create(int id, Inventory inventory, FriendlyByteBuf buf) { return factory.create(id, inventory, buf); }
}
