// Stand-in for Minecraft, written for this mod.
package net.minecraft.network.syncher;

/** How a synched value of type T travels. */
public interface EntityDataSerializer<T> {}
