// Stand-in for Minecraft, written for this mod.
package net.minecraft.network.protocol;

/** A packet handled by a listener of type T. */
public interface Packet<T> {}
