// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.inventory;

public enum ClickType { PICKUP, QUICK_MOVE }
