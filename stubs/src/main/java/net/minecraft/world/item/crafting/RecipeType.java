// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.item.crafting;

/** The kind of station a recipe belongs to. */
public final class RecipeType<T extends Recipe<?>> {
    public static final RecipeType<SmithingRecipe> f_44113_ = new RecipeType<>("smithing");

    private final String name;

    private RecipeType(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
