// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.item;

public enum Rarity { COMMON, RARE, EPIC }
