/*
 * Registers the serializer for the mod's one custom recipe class under doom_sg.
 */
package com.tordaria.doomsg.registry;

import com.tordaria.doomsg.recipe.CannonUpgradeRecipe;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModRecipes {

    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "doom_sg");

    /**
     * Recipe JSON files select this serializer with type doom_sg:cannon_upgrade; Serializer::new
     * is called when Forge registers SERIALIZERS.
     */
    public static final RegistryObject<RecipeSerializer<CannonUpgradeRecipe>> CANNON_UPGRADE =
            SERIALIZERS.register("cannon_upgrade", CannonUpgradeRecipe.Serializer::new);

    private ModRecipes() {}
}
