// Stand-in for Minecraft, written for this mod.
package net.minecraft.core;

/** Access to the game's registries; recipes receive it but this mod reads nothing from it. */
public interface RegistryAccess {
    RegistryAccess EMPTY = new RegistryAccess() {};
}
