// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.item.crafting;

/** What may repair or make something. Only the empty ingredient, which matches nothing, is named. */
public final class Ingredient {
    public static final Ingredient f_43901_ = new Ingredient();

    private Ingredient() {}
}
