/*
 * Checks cannon upgrades at the smithing table through the real RecipeManager. smith() builds a
 * template, base and addition container and returns the assembled result, if any. upgrades()
 * repeats one addition until it is refused, asserting each pass raises a counter by one. Upgrade
 * items are looked up from their Config ids.
 */
package com.tordaria.doomsg;

import static com.tordaria.doomsg.CannonItemTest.cannon;
import static org.junit.jupiter.api.Assertions.*;

import com.tordaria.doomsg.common.CannonTier;
import com.tordaria.doomsg.registry.ModItems;
import java.util.Optional;
import java.util.function.ToIntFunction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import standin.ServerHost;

class SmithingTest {
    /**
     * An empty stack placed in the template slot for upgrades that need no template.
     */
    private static final ItemStack NONE = ItemStack.f_41583_;

    /**
     * The config value holds a registry id string that is resolved to its item.
     */
    private static ItemStack of(ConfigValue<String> id) {
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(id.get())));
    }

    /** The smithing table's result for template, base and addition, if a recipe matches. */
    private static Optional<ItemStack> smith(ItemStack template, ItemStack base, ItemStack addition) {
        // Container order is template, base, addition, and the result is assembled with
        // RegistryAccess.EMPTY.
        SimpleContainer table = new SimpleContainer(template, base, addition);
        return RecipeManager.getRecipeFor(RecipeType.f_44113_, table, ServerHost.level())
                .map(r -> r.m_5874_(table, RegistryAccess.EMPTY));
    }

    /** Smiths the addition on until the table refuses it, each pass adding one to value; returns the last value. */
    private static int upgrades(ItemStack template, ItemStack base, ItemStack addition, ToIntFunction<ItemStack> value) {
        // After 100 passes without a refusal, the test fails instead of looping forever.
        for (int i = 0; i < 100; i++) {
            Optional<ItemStack> out = smith(template, base, addition);
            if (out.isEmpty()) return value.applyAsInt(base);
            assertEquals(value.applyAsInt(base) + 1, value.applyAsInt(out.get()));
            base = out.get();
        }
        // fail() has a generic return type, so it can be returned as the int result.
        return fail("never refused");
    }

    private static int netherite(ItemStack base) {
        // orElseThrow makes the test fail if netherite is refused on this base.
        return CannonTier.getTier(smith(NONE, base, of(Config.NETHERITE_ITEM)).orElseThrow());
    }

    /** Job 19: diamond below its limit (on a copy that keeps its other upgrades), netherite from there up to the cap, nether stars raise the cap up to the max. */
    @Test
    void tierUpgradesFollowTheirLimits() {
        Scene.fresh();
        int limit = CannonTier.diamondLimit(), base = CannonTier.maxBaseTier(), step = CannonTier.netheriteStep();
        ItemStack flamed = cannon(0, 0);
        CannonTier.setFlameBurnBonus(flamed, 1);
        // The diamond result keeps the burn bonus, and the input stack stays at tier 0, so the
        // recipe worked on a copy.
        assertEquals(1, CannonTier.getFlameBurnBonus(smith(NONE, flamed, of(Config.DIAMOND_ITEM)).orElseThrow()));
        assertEquals(0, CannonTier.getTier(flamed));
        assertEquals(limit, upgrades(NONE, cannon(0, 0), of(Config.DIAMOND_ITEM), CannonTier::getTier));
        // Netherite is refused until diamonds have reached their limit.
        assertTrue(smith(NONE, cannon(limit - 1, 0), of(Config.NETHERITE_ITEM)).isEmpty());
        assertEquals(limit + step, netherite(cannon(limit, 0)));
        // One tier below the base cap, netherite stops at the cap instead of adding the full step.
        assertEquals(base, netherite(cannon(base - 1, 0)));
        assertTrue(smith(NONE, cannon(base, 0), of(Config.NETHERITE_ITEM)).isEmpty());
        // At the base cap, netherite is refused with no stars; with one star it may rise to the
        // lower of base + step and base + capStep.
        assertEquals(Math.min(base + step, base + CannonTier.capStep()), netherite(cannon(base, 1)));
        assertEquals(CannonTier.maxStars(), upgrades(NONE, cannon(0, 0), of(Config.CAP_ITEM), CannonTier::getStars));
    }

    /** Job 19: ammo boost (at the base cap, once), blaze rod, end crystal, beacon, skull, disc fragment. */
    @Test
    void directAndTemplateUpgradesFollowTheirRules() {
        Scene.fresh();
        ItemStack t = of(Config.AMMO_TEMPLATE_ITEM), ammo = of(Config.AMMO_ITEM), crystal = of(Config.DRAGON_UPGRADE_ITEM);
        ToIntFunction<ItemStack> boost = c -> CannonTier.hasAmmoBoost(c) ? 1 : 0;
        // The ammo boost is refused one tier below the base cap and, from the cap, applies only
        // once.
        assertTrue(smith(t, cannon(CannonTier.maxBaseTier() - 1, 0), ammo).isEmpty());
        assertEquals(1, upgrades(t, cannon(CannonTier.maxBaseTier(), 0), ammo, boost));
        assertEquals(CannonTier.maxFlameBurnUpgrades(), upgrades(NONE, cannon(0, 0), of(Config.FLAME_UPGRADE_ITEM), CannonTier::getFlameBurnBonus));
        // An end crystal needs DRAGON_UP_TIER1 for its first upgrade; from DRAGON_UP_TIER2,
        // upgrades run up to the maximum.
        assertTrue(smith(NONE, cannon(Config.DRAGON_UP_TIER1.get() - 1, 0), crystal).isEmpty());
        assertEquals(1, upgrades(NONE, cannon(Config.DRAGON_UP_TIER1.get(), 0), crystal, CannonTier::getDragonUpgrades));
        assertEquals(CannonTier.maxDragonUpgrades(), upgrades(NONE, cannon(Config.DRAGON_UP_TIER2.get(), 0), crystal, CannonTier::getDragonUpgrades));
        assertEquals(1, upgrades(t, cannon(0, 0), of(Config.STAR_CDR_ITEM), c -> CannonTier.hasStarCdr(c) ? 1 : 0));
        assertEquals(CannonTier.maxStarBarrage(), upgrades(t, cannon(0, 0), of(Config.STAR_BARRAGE_ITEM), CannonTier::getStarBarrage));
        assertEquals(CannonTier.maxBhUpgrade(), upgrades(t, cannon(0, 0), of(Config.BH_UPGRADE_ITEM), CannonTier::getBhUpgrade));
    }

    /** Job 19: other inputs don't match, and nothing matches while the mod is disabled. */
    @Test
    void otherInputsAndDisabledModMatchNothing() {
        Scene.fresh();
        ItemStack diamond = of(Config.DIAMOND_ITEM);
        // The frag-slot item is not an upgrade addition.
        assertTrue(smith(NONE, cannon(0, 0), new ItemStack(Items.f_42613_)).isEmpty());
        // A diamond is refused when a template is present, because the diamond recipe takes no
        // template.
        assertTrue(smith(of(Config.AMMO_TEMPLATE_ITEM), cannon(0, 0), diamond).isEmpty());
        assertTrue(smith(NONE, new ItemStack(ModItems.CRUCIBLE.get()), diamond).isEmpty());
        boolean was = Config.MOD_ENABLED.get();
        Config.MOD_ENABLED.set(false);
        try {
            // With the mod disabled, even a valid diamond upgrade finds no recipe; the old value
            // is restored in finally.
            assertTrue(smith(NONE, cannon(0, 0), diamond).isEmpty());
        } finally {
            Config.MOD_ENABLED.set(was);
        }
    }
}
