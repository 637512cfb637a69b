// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.entity;

public enum MoverType { SELF }
