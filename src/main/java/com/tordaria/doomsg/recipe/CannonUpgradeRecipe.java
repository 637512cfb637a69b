/*
 * Defines a smithing recipe that upgrades ModItems.SHOULDER_CANNON stacks, taking every ingredient
 * item from Config. m_5818_ picks an upgrade from the template and addition slots and asks
 * CannonTier whether the base allows it. m_5874_ walks the same branches on a single-count copy of
 * the base and writes the new value through CannonTier setters. Only the id is stored, so the
 * nested Serializer rebuilds the recipe from the id alone and writes no payload.
 */
package com.tordaria.doomsg.recipe;

import com.google.gson.JsonObject;
import com.tordaria.doomsg.Config;
import com.tordaria.doomsg.common.CannonTier;
import com.tordaria.doomsg.registry.ModItems;
import com.tordaria.doomsg.registry.ModRecipes;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.level.Level;

/**
 * Recette de forge pour le Shoulder Cannon. Deux usages :
 *  - avec le template de munition : munition, étoiles (recharge, barrage) ou Bombe Noire
 *  - sans template : montée en tier (diamant, netherite), plafond, brûlure ou dragon
 *
 * Tout est lu depuis {@link Config}. Résultat = copie de la base, modifiée selon l'addition.
 */
public class CannonUpgradeRecipe implements SmithingRecipe {

    private final ResourceLocation id;

    public CannonUpgradeRecipe(ResourceLocation id) {
        this.id = id;
    }

    // --- Identités résolues via Config --------------------------------------------------

    private static Item diamondItem()   { return Config.resolveItem(Config.DIAMOND_ITEM, Items.f_41959_); }
    /**
     * Each helper passes a Config entry and an Items constant to Config.resolveItem. Nothing is
     * cached, so every slot check and match test resolves the item again.
     */
    private static Item netheriteItem() { return Config.resolveItem(Config.NETHERITE_ITEM, Items.f_42791_); }
    private static Item capItem()       { return Config.resolveItem(Config.CAP_ITEM, Items.f_42686_); }
    private static Item ammoTemplate()  { return Config.resolveItem(Config.AMMO_TEMPLATE_ITEM, Items.f_265918_); }
    private static Item ammoItem()      { return Config.resolveItem(Config.AMMO_ITEM, Items.f_42108_); }
    private static Item flameItem()     { return Config.resolveItem(Config.FLAME_UPGRADE_ITEM, Items.f_42585_); }
    private static Item dragonItem()    { return Config.resolveItem(Config.DRAGON_UPGRADE_ITEM, Items.f_42729_); }
    private static Item starCdrItem()    { return Config.resolveItem(Config.STAR_CDR_ITEM, Items.f_42065_); }
    private static Item starBarrageItem() { return Config.resolveItem(Config.STAR_BARRAGE_ITEM, Items.f_42679_); }
    private static Item bhUpgradeItem()  { return Config.resolveItem(Config.BH_UPGRADE_ITEM, Items.f_220218_); }

    // --- Emplacements ---------------------------------------------------------------------

    @Override
    public boolean m_266166_(ItemStack stack) {
        // The ammo template is the only non-empty template accepted. The empty case lets the tier
        // and direct upgrades use the smithing table without a template.
        return stack.m_41619_() || stack.m_150930_(ammoTemplate()); // vide = montée en tier
    }

    @Override
    public boolean m_266343_(ItemStack stack) {
        return stack.m_150930_(ModItems.SHOULDER_CANNON.get()); // le cannon à améliorer
    }

    @Override
    public boolean m_266253_(ItemStack stack) {
        // The addition slot accepts any of these nine items. Which upgrade an item triggers is
        // decided only in m_5818_, according to what the template slot holds.
        return stack.m_150930_(diamondItem())
                || stack.m_150930_(netheriteItem())
                || stack.m_150930_(capItem())
                || stack.m_150930_(ammoItem())
                || stack.m_150930_(flameItem())
                || stack.m_150930_(dragonItem())
                || stack.m_150930_(starCdrItem())
                || stack.m_150930_(starBarrageItem())
                || stack.m_150930_(bhUpgradeItem());
    }

    // --- Matching -------------------------------------------------------------------------

    @Override
    public boolean m_5818_(Container container, Level level) {
        // While MOD_ENABLED is off, no input combination matches this recipe.
        if (!Config.MOD_ENABLED.get()) return false;
        // Slots 0, 1 and 2 are template, base and addition; m_5874_ reads the same indices.
        ItemStack template = container.m_8020_(0);
        ItemStack base = container.m_8020_(1);
        ItemStack addition = container.m_8020_(2);
        if (!m_266343_(base)) return false;

        // The four template branches run before the empty-template test. An ammo template paired
        // with, for example, the diamond item matches none of them, then reaches that test and is
        // rejected.
        if (template.m_150930_(ammoTemplate()) && addition.m_150930_(ammoItem())) {
            return CannonTier.canAmmoBoost(base); // template + munition
        }
        if (template.m_150930_(ammoTemplate()) && addition.m_150930_(starCdrItem())) {
            return CannonTier.canUpgradeStarCdr(base); // étoile : recharge
        }
        if (template.m_150930_(ammoTemplate()) && addition.m_150930_(starBarrageItem())) {
            return CannonTier.canUpgradeStarBarrage(base); // étoile : barrage
        }
        if (template.m_150930_(ammoTemplate()) && addition.m_150930_(bhUpgradeItem())) {
            return CannonTier.canUpgradeBh(base); // évolution Bombe Noire
        }
        if (!template.m_41619_()) return false; // sinon le template doit être vide

        // Sans template : montée en tier et améliorations directes.
        if (addition.m_150930_(diamondItem())) {
            // The diamond check receives only the tier number, while every other check receives
            // the whole base stack.
            return CannonTier.canUpgradeWithDiamond(CannonTier.getTier(base));
        }
        if (addition.m_150930_(netheriteItem())) {
            return CannonTier.canUpgradeWithNetherite(base);
        }
        if (addition.m_150930_(capItem())) return CannonTier.canRaiseCap(base);
        if (addition.m_150930_(flameItem())) return CannonTier.canUpgradeBurn(base);
        if (addition.m_150930_(dragonItem())) return CannonTier.canUpgradeDragon(base);
        // An item the addition slot accepts but no branch handles in this case, such as the ammo
        // item with an empty template, does not match.
        return false;
    }

    // --- Résultat -------------------------------------------------------------------------

    @Override
    public ItemStack m_5874_(Container container, RegistryAccess registryAccess) {
        // This assumes matches has passed and tests branches in the same order.
        ItemStack template = container.m_8020_(0);
        ItemStack base = container.m_8020_(1);
        ItemStack addition = container.m_8020_(2);
        // Every branch below reads the current value from base and writes the new one to out. The
        // count of 1 means one cannon is produced however many sit in the base slot.
        ItemStack out = base.m_41777_();
        out.m_41764_(1);

        if (template.m_150930_(ammoTemplate()) && addition.m_150930_(ammoItem())) {
            CannonTier.setAmmoBoost(out, true);
            return out;
        }
        if (template.m_150930_(ammoTemplate()) && addition.m_150930_(starCdrItem())) {
            CannonTier.setStarCdr(out, true);
            return out;
        }
        if (template.m_150930_(ammoTemplate()) && addition.m_150930_(starBarrageItem())) {
            // Star barrage and bh upgrade are counters: a base at 2 gives 3 on the result. The
            // ammo and recharge-star branches only set a flag to true.
            CannonTier.setStarBarrage(out, CannonTier.getStarBarrage(base) + 1);
            return out;
        }
        if (template.m_150930_(ammoTemplate()) && addition.m_150930_(bhUpgradeItem())) {
            CannonTier.setBhUpgrade(out, CannonTier.getBhUpgrade(base) + 1);
            return out;
        }

        // Sans template : montée en tier et améliorations directes.
        int tier = CannonTier.getTier(base);
        if (addition.m_150930_(diamondItem())) {
            CannonTier.setTier(out, tier + 1); // diamant
        } else if (addition.m_150930_(netheriteItem())) {
            // Netherite adds netheriteStep() tiers but stops at tierCap(base). For example, tier
            // 2, step 2 and cap 3 give min(3, 4) = 3.
            CannonTier.setTier(out, Math.min(CannonTier.tierCap(base), tier + CannonTier.netheriteStep()));
        } else if (addition.m_150930_(capItem())) {
            CannonTier.setStars(out, CannonTier.getStars(base) + 1);
        } else if (addition.m_150930_(flameItem())) {
            CannonTier.setFlameBurnBonus(out, CannonTier.getFlameBurnBonus(base) + 1);
        } else if (addition.m_150930_(dragonItem())) {
            CannonTier.setDragonUpgrades(out, CannonTier.getDragonUpgrades(base) + 1);
        }
        // When no branch matched, out is returned as a plain single-count copy of the base.
        return out;
    }

    // --- Affichage & cycle de vie --------------------------------------------------------

    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        // The displayed result is a bare cannon with no upgrade data, because the real result
        // depends on the inputs.
        return new ItemStack(ModItems.SHOULDER_CANNON.get());
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return ModRecipes.CANNON_UPGRADE.get();
    }

    @Override
    public RecipeType<?> m_6671_() {
        return RecipeType.f_44113_;
    }

    /** Pas de champs persistés : la recette tient entièrement dans son id. */
    public static class Serializer implements RecipeSerializer<CannonUpgradeRecipe> {

        @Override
        public CannonUpgradeRecipe m_6729_(ResourceLocation id, JsonObject json) {
            return new CannonUpgradeRecipe(id);
        }

        @Override
        public CannonUpgradeRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            // The network read consumes no bytes, mirroring m_6178_, which writes none. Any field
            // added later must be written and read in both places.
            return new CannonUpgradeRecipe(id);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buf, CannonUpgradeRecipe recipe) {
            // rien à sérialiser
        }
    }
}
