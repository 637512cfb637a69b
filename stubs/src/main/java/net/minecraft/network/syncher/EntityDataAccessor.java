// Stand-in for Minecraft, written for this mod.
package net.minecraft.network.syncher;

/** The key of one synched value. */
public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {}
