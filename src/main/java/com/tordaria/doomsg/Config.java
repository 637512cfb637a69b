/*
 * Declares every tunable value of the mod as a ForgeConfigSpec entry and builds the spec once, in
 * the static initializer, when the class is first loaded. The initializer drives one builder
 * through a fixed cycle of push(section), staged comment and translation calls, define, then
 * pop(). Each key is therefore its section plus its own name, and every static final handle is
 * assigned exactly once before SPEC is built from the same builder. Callers keep the returned
 * handles and read them with get(). Item ids stay as strings until resolveItem turns them into
 * Item objects, falling back to an item the caller supplies. Colour strings are checked by
 * validHex, which is passed to the spec as the validator for those entries.
 */
package com.tordaria.doomsg;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * All tunable values of the mod.
 */
public final class Config {

    /**
     * Built last in the static block from the same builder that produced every handle below, so it
     * describes exactly those entries and is non-null once class initialization has finished.
     */
    public static final ForgeConfigSpec SPEC;

    // ---- general ----
    public static final ForgeConfigSpec.BooleanValue MOD_ENABLED;
    /**
     * Plain boolean switches with no range; both default to false, so ammo use and harmful effects
     * on other players are opt-in for a fresh config.
     */
    public static final ForgeConfigSpec.BooleanValue CONSUME_AMMO;
    public static final ForgeConfigSpec.BooleanValue PVP_ENABLED;

    // ---- syringe ----
    public static final ForgeConfigSpec.IntValue SYRINGE_COOLDOWN;
    /**
     * Stored as a fraction of max health per potion level; per the help text, a level-2 Instant
     * Health on a 20-health player at the default 0.25 works out to 2 × 0.25 × 20 = 10 health.
     */
    public static final ForgeConfigSpec.DoubleValue SYRINGE_HEAL_PER_LEVEL;
    /**
     * Bounded to 0.5..32 blocks, so a zero or negative radius can never load from the file.
     */
    public static final ForgeConfigSpec.DoubleValue SYRINGE_AOE_RADIUS;
    /**
     * The lower bound of 1 keeps every slot able to hold at least one bottle; 64 is the upper
     * limit.
     */
    public static final ForgeConfigSpec.IntValue SYRINGE_MAX_STACK;

    // ---- upgrades ----
    public static final ForgeConfigSpec.IntValue BASE_MAX_TIER;
    /**
     * Per the section's formula the bonus compounds rather than adds: at the default 0.1, tier 5
     * gives 1.1^5 ≈ 1.61× and tier 20 gives about 6.73×.
     */
    public static final ForgeConfigSpec.DoubleValue DAMAGE_PER_TIER;
    /**
     * Per the help text, at the default 5 the +1 diamond item only raises tiers 0 to 4, so it can
     * supply at most 5 tiers; higher tiers need the netherite item at NETHERITE_STEP tiers per
     * use.
     */
    public static final ForgeConfigSpec.IntValue DIAMOND_TIER_LIMIT;
    public static final ForgeConfigSpec.IntValue NETHERITE_STEP;
    public static final ForgeConfigSpec.IntValue CAP_STEP_PER_STAR;
    /**
     * With defaults the documented cap is 20 + 2 × 5 = 30; maxStars may be 0, which leaves the cap
     * at baseMaxTier.
     */
    public static final ForgeConfigSpec.IntValue MAX_STARS;
    /**
     * Item ids are kept as raw strings with no validator, so any text loads; they become Item
     * objects only through resolveItem, which returns the caller's fallback for ids it cannot
     * resolve.
     */
    public static final ForgeConfigSpec.ConfigValue<String> DIAMOND_ITEM;
    public static final ForgeConfigSpec.ConfigValue<String> NETHERITE_ITEM;
    public static final ForgeConfigSpec.ConfigValue<String> CAP_ITEM;
    public static final ForgeConfigSpec.ConfigValue<String> AMMO_TEMPLATE_ITEM;
    public static final ForgeConfigSpec.ConfigValue<String> AMMO_ITEM;

    // ---- burn-time upgrade (blaze rod) ----
    public static final ForgeConfigSpec.IntValue FLAME_BURN_MAX;
    /**
     * Like the other item-id entries, this is an unchecked string, so a bad id is caught only when
     * it is resolved.
     */
    public static final ForgeConfigSpec.ConfigValue<String> FLAME_UPGRADE_ITEM;

    // ---- dragon damage upgrade (end crystal, tier-gated) ----
    public static final ForgeConfigSpec.IntValue DRAGON_UP_MAX;
    /**
     * The per-upgrade bonus is a fraction of the dragon's-breath damage over time, bounded 0..100;
     * 0 makes the upgrade add nothing.
     */
    public static final ForgeConfigSpec.DoubleValue DRAGON_UP_AMOUNT;
    /**
     * Each tier gate is range-checked on its own (0..1000); the spec keeps no ordering between
     * dragonUpgradeTier1 and dragonUpgradeTier2.
     */
    public static final ForgeConfigSpec.IntValue DRAGON_UP_TIER1;
    public static final ForgeConfigSpec.IntValue DRAGON_UP_TIER2;
    public static final ForgeConfigSpec.ConfigValue<String> DRAGON_UPGRADE_ITEM;

    // ---- armor shards ----
    public static final ForgeConfigSpec.DoubleValue ARMOR_CAP_FRACTION;
    /**
     * Both fractions scale with max health: on a 20-health player the defaults give 0.01 × 20 =
     * 0.2 armor per shard and a cap of 1.0 × 20 = 20, so 100 shards fill it.
     */
    public static final ForgeConfigSpec.DoubleValue ARMOR_PER_SHARD_FRACTION;
    public static final ForgeConfigSpec.IntValue ARMOR_DROP_PER_SEC;
    public static final ForgeConfigSpec.IntValue ARMOR_DROP_ON_KILL;
    /**
     * Per the help text, with defaults a tier-25 cannon has two full steps of 10, giving 1 + 2 = 3
     * shards per second and 10 + 2 × 10 = 30 on a kill; the lower bound of 1 keeps the step
     * positive.
     */
    public static final ForgeConfigSpec.IntValue ARMOR_DROP_TIER_STEP;

    // ---- life containers ----
    public static final ForgeConfigSpec.DoubleValue LIFE_HEAL_FRACTION;
    /**
     * dropMin and dropMax are each checked only against 0..10000; the spec does not require min ≤
     * max.
     */
    public static final ForgeConfigSpec.IntValue LIFE_DROP_MIN;
    public static final ForgeConfigSpec.IntValue LIFE_DROP_MAX;

    // ---- shared pickup orb ----
    public static final ForgeConfigSpec.DoubleValue ORB_PICKUP_RANGE;
    /**
     * Lifespan is in seconds; the default 300 is 6000 game ticks at 20 ticks per second.
     */
    public static final ForgeConfigSpec.IntValue ORB_LIFESPAN_SECONDS;


    // ---- dragon cloud debuffs ----
    public static final ForgeConfigSpec.IntValue DRAGON_SLOW_LEVEL;
    /**
     * Both levels accept 0..255; the raw number is stored and its mapping to an effect level is
     * left to the code that applies it.
     */
    public static final ForgeConfigSpec.IntValue DRAGON_WITHER_LEVEL;

    // ---- spore integration ----
    public static final ForgeConfigSpec.ConfigValue<String> SPORE_MOD_ID;
    /**
     * The multiplier's lower bound of 1.0 means Spore creatures never get shorter debuffs; the
     * default 2.0 turns the 10-second ice debuff into 20 seconds.
     */
    public static final ForgeConfigSpec.DoubleValue SPORE_DURATION_MULT;
    public static final ForgeConfigSpec.DoubleValue SPORE_DAMAGE;
    /**
     * Scale is bounded 0..100; at the default 1.5 a player with 7 attack damage adds 1.5 × 7 =
     * 10.5 to the base of 10.
     */
    public static final ForgeConfigSpec.DoubleValue SPORE_DAMAGE_SCALE;

    // ---- per-ammo ----
    public static final ForgeConfigSpec.IntValue FRAG_MAX, FRAG_RECHARGE;
    /**
     * Following the frag help text, a player with 7 attack damage at the defaults deals 15 + 1.0 ×
     * 7 = 22 half-hearts.
     */
    public static final ForgeConfigSpec.DoubleValue FRAG_DAMAGE, FRAG_ATK_SCALE, FRAG_RADIUS, FRAG_SPEED;
    /**
     * Every ammo type defines its own maxCharges and rechargeTicks pair, each with a lower bound
     * of 1, so no ammo can be set to zero charges or a zero-tick recharge.
     */
    public static final ForgeConfigSpec.IntValue ICE_MAX, ICE_RECHARGE, ICE_DEBUFF_SECONDS;
    public static final ForgeConfigSpec.DoubleValue ICE_RADIUS, ICE_SPEED;
    public static final ForgeConfigSpec.IntValue FLAME_MAX, FLAME_RECHARGE, FLAME_BURN_SECONDS;
    public static final ForgeConfigSpec.DoubleValue FLAME_DAMAGE, FLAME_RANGE;
    public static final ForgeConfigSpec.IntValue ENDER_MAX, ENDER_RECHARGE;
    public static final ForgeConfigSpec.DoubleValue ENDER_DAMAGE, ENDER_ATK_SCALE, ENDER_RADIUS;
    /**
     * Arrival i-frames are capped at 200 ticks (10 seconds); 0 disables them.
     */
    public static final ForgeConfigSpec.IntValue ENDER_INVULN_TICKS;
    public static final ForgeConfigSpec.IntValue DRAGON_MAX, DRAGON_RECHARGE;
    public static final ForgeConfigSpec.DoubleValue DRAGON_DAMAGE, DRAGON_ATK_SCALE, DRAGON_RADIUS;
    /**
     * At the defaults, a 10-second cloud pulsing every 20 ticks gives 200 / 20 = 10 damage pulses.
     */
    public static final ForgeConfigSpec.IntValue DRAGON_DURATION_SECONDS, DRAGON_TICK_INTERVAL;
    public static final ForgeConfigSpec.DoubleValue DRAGON_SPEED;
    public static final ForgeConfigSpec.IntValue BP_MAX, BP_RECHARGE;
    /**
     * The cone angle is the full width, so the default 120° spans 60° on each side of the look
     * direction; 360 covers all around the player.
     */
    public static final ForgeConfigSpec.DoubleValue BP_DAMAGE, BP_ATK_SCALE, BP_RADIUS, BP_CONE_DEGREES, BP_KNOCKBACK;
    // star ammo
    public static final ForgeConfigSpec.IntValue STAR_MAX, STAR_RECHARGE, STAR_COUNT, STAR_WITHER_LEVEL, STAR_WITHER_SECONDS, STAR_BARRAGE_MAX;
    /**
     * Following the star help text, 7 attack damage at the defaults gives 13 + 1.5 × 7 = 23.5
     * magic damage per skull before the tier multiplier.
     */
    public static final ForgeConfigSpec.DoubleValue STAR_DAMAGE, STAR_ATK_SCALE, STAR_RADIUS, STAR_SPEED;
    /**
     * Item-id strings resolved through resolveItem; per the help text, the base count of 5 plus at
     * most barrageMaxUpgrades of 1 gives up to 6 skulls.
     */
    public static final ForgeConfigSpec.ConfigValue<String> STAR_CDR_ITEM, STAR_BARRAGE_ITEM;
    // smoke ammo
    public static final ForgeConfigSpec.IntValue SMOKE_MAX, SMOKE_RECHARGE, SMOKE_DURATION;
    /**
     * The minimum radius is 1.0, larger than the 0.5 floor on the other ammo radii.
     */
    public static final ForgeConfigSpec.DoubleValue SMOKE_RADIUS;
    // black hole ammo
    public static final ForgeConfigSpec.IntValue BH_MAX, BH_RECHARGE, BH_DURATION, BH_UPGRADE_MAX;
    /**
     * Pull is an acceleration per tick bounded 0..5; 0 is allowed.
     */
    public static final ForgeConfigSpec.DoubleValue BH_RADIUS, BH_PULL, BH_SPEED;
    public static final ForgeConfigSpec.ConfigValue<String> BH_UPGRADE_ITEM;
    /**
     * Finisher values are separate from the pull field and, per the help text, only matter once
     * the last upgrade level is reached.
     */
    public static final ForgeConfigSpec.DoubleValue BH_FINISHER_DAMAGE, BH_FINISHER_ATK_SCALE, BH_FINISHER_RADIUS;

    // ---- maid (touhou-little-maid integration) ----
    public static final ForgeConfigSpec.BooleanValue MAID_ENABLED;
    /**
     * Interval in ticks with 0 allowed, in which case only each ammo's own recharge spaces a
     * maid's shots.
     */
    public static final ForgeConfigSpec.IntValue MAID_FIRE_INTERVAL;

    // ---- debuff tuning ----
    public static final ForgeConfigSpec.DoubleValue VULN_PER_LEVEL;

    // ---- grenades ----
    public static final ForgeConfigSpec.BooleanValue GRENADE_BREAKS_BLOCKS;

    // ---- particle colors (hex RGB) ----
    public static final ForgeConfigSpec.ConfigValue<String> FRAG_TRAIL_COLOR;
    /**
     * Hex colour strings checked by validHex, so only six hex digits with optional '#' characters
     * pass.
     */
    public static final ForgeConfigSpec.ConfigValue<String> ICE_TRAIL_COLOR;
    public static final ForgeConfigSpec.ConfigValue<String> BP_SWEEP_COLOR1;
    public static final ForgeConfigSpec.ConfigValue<String> BP_SWEEP_COLOR2;

    static {
        // Each comment() and translation() call stages metadata for the next define on the same
        // builder. Every chain must end in its define before the next chain starts, or the staged
        // text would attach to the wrong entry.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        // Every push below is matched by a pop before the next push, so all sections sit at top
        // level and keys read like general.enabled or frag.radius; a missing pop would nest every
        // later section under this one.
        b.comment("Master switch for the whole mod.").push("general");
        // The key "enabled" is defined again in the maid section; the two never clash because push
        // gives them the different paths general.enabled and maid.enabled.
        MOD_ENABLED = b.comment("Enable DOOM SG abilities and smithing-table upgrades. If false, keys do nothing and upgrades are disabled.")
                .translation("doom_sg.config.general.enabled").define("enabled", true);
        CONSUME_AMMO = b.comment("If true, firing a cannon ability consumes 1 matching item from the player's inventory (Fire Charge/Blue Ice/Lava Bucket/Ender Pearl/Dragon's Breath). Creative players are exempt. Default off.")
                .translation("doom_sg.config.general.consumeAmmo").define("consumeAmmo", false);
        PVP_ENABLED = b.comment("If true, this mod's HARMFUL effects may affect OTHER players (e.g. the syringe's splash/lingering AoE). Beneficial effects always apply. Default off (no friendly fire).")
                .translation("doom_sg.config.general.pvpEnabled").define("pvpEnabled", false);
        b.pop();

        // From here on each section uses the same pattern: section comment and push, range-checked
        // defines, then pop.
        b.comment("Med Syringe: a Curios injector loaded with potions (up to 16 types, 5 bottles each).").push("syringe");
        // Range 0..1000000 ticks, so 0 disables the cooldown; the default 30 ticks is 1.5 seconds
        // at 20 ticks per second.
        SYRINGE_COOLDOWN = b.comment("Cooldown ticks after an injection (30 = 1.5s).")
                .translation("doom_sg.config.syringe.cooldownTicks").defineInRange("cooldownTicks", 30, 0, 1000000);
        SYRINGE_HEAL_PER_LEVEL = b.comment("Instant Health heal per potion level, as a fraction of max health (0.25 = 25%/level).")
                .translation("doom_sg.config.syringe.healPerLevel").defineInRange("instantHealPerLevel", 0.25, 0.0, 100.0);
        SYRINGE_AOE_RADIUS = b.comment("Splash/Lingering injection radius in blocks (affects players only).")
                .translation("doom_sg.config.syringe.aoeRadius").defineInRange("aoeRadius", 3.0, 0.5, 32.0);
        SYRINGE_MAX_STACK = b.comment("Max bottles of the same potion stacked per syringe slot.")
                .translation("doom_sg.config.syringe.maxStackPerType").defineInRange("maxStackPerType", 5, 1, 64);
        b.pop();

        // The section key is "upgrade", while the field group and help text refer to tiers; the
        // key is what appears in the config file.
        b.comment("Shoulder cannon tier / upgrade system. Final damage = base * (1 + damagePerTier)^tier.").push("upgrade");
        // Bounded 1..1000, so the base cap is always at least tier 1.
        BASE_MAX_TIER = b.comment("Base max tier before nether-star cap raises. Also the 'maxed' milestone for the 4th slot when no stars are used.")
                .translation("doom_sg.config.upgrade.baseMaxTier").defineInRange("baseMaxTier", 20, 1, 1000);
        DAMAGE_PER_TIER = b.comment("Final-damage bonus per tier (0.10 = +10% per tier, compounding).")
                .translation("doom_sg.config.upgrade.damagePerTier").defineInRange("damagePerTier", 0.1, 0.0, 100.0);
        DIAMOND_TIER_LIMIT = b.comment("Diamond upgrades work only below this tier (= number of diamond uses).")
                .translation("doom_sg.config.upgrade.diamondTierLimit").defineInRange("diamondTierLimit", 5, 1, 1000);
        NETHERITE_STEP = b.comment("Tiers gained per netherite-block upgrade.")
                .translation("doom_sg.config.upgrade.netheriteStep").defineInRange("netheriteStep", 2, 1, 100);
        CAP_STEP_PER_STAR = b.comment("Tier-cap increase per cap item (nether star).")
                .translation("doom_sg.config.upgrade.capStepPerStar").defineInRange("capStepPerStar", 2, 1, 100);
        MAX_STARS = b.comment("Max number of cap items (nether stars) usable. Cap = baseMaxTier + capStepPerStar * stars.")
                .translation("doom_sg.config.upgrade.maxStars").defineInRange("maxStars", 5, 0, 100);
        DIAMOND_ITEM = b.comment("Item id used for the +1 tier upgrade.")
                .translation("doom_sg.config.upgrade.diamondItem").define("diamondItem", "minecraft:diamond_block");
        NETHERITE_ITEM = b.comment("Item id used for the +netheriteStep tier upgrade.")
                .translation("doom_sg.config.upgrade.netheriteItem").define("netheriteItem", "minecraft:netherite_block");
        CAP_ITEM = b.comment("Item id that raises the tier cap.")
                .translation("doom_sg.config.upgrade.capItem").define("capItem", "minecraft:nether_star");
        AMMO_TEMPLATE_ITEM = b.comment("Template-slot item for the one-time +1 ammo-reserve upgrade.")
                .translation("doom_sg.config.upgrade.ammoTemplateItem").define("ammoTemplateItem", "minecraft:netherite_upgrade_smithing_template");
        AMMO_ITEM = b.comment("Addition-slot item for the one-time +1 ammo-reserve upgrade.")
                .translation("doom_sg.config.upgrade.ammoItem").define("ammoItem", "minecraft:ender_chest");
        // Per the help text, the default 3 upgrades on top of the 5-second burn allow up to 8
        // seconds of flamethrower burn.
        FLAME_BURN_MAX = b.comment("Max blaze-rod burn-time upgrades (+1s of flamethrower burn each).")
                .translation("doom_sg.config.upgrade.flameBurnMaxUpgrades").defineInRange("flameBurnMaxUpgrades", 3, 0, 100);
        FLAME_UPGRADE_ITEM = b.comment("Addition-slot item that adds +1s flamethrower burn time (empty template).")
                .translation("doom_sg.config.upgrade.flameUpgradeItem").define("flameUpgradeItem", "minecraft:blaze_rod");
        DRAGON_UP_MAX = b.comment("Max end-crystal dragon-damage upgrades.")
                .translation("doom_sg.config.upgrade.dragonUpgradeMax").defineInRange("dragonUpgradeMax", 2, 0, 100);
        DRAGON_UP_AMOUNT = b.comment("Dragon's-breath DoT bonus per end-crystal upgrade (0.20 = +20%).")
                .translation("doom_sg.config.upgrade.dragonUpgradeAmount").defineInRange("dragonUpgradeAmount", 0.2, 0.0, 100.0);
        DRAGON_UP_TIER1 = b.comment("Tier required for the 1st end-crystal dragon upgrade.")
                .translation("doom_sg.config.upgrade.dragonUpgradeTier1").defineInRange("dragonUpgradeTier1", 20, 0, 1000);
        // With defaults, tier 30 equals the full documented cap of 20 + 2 × 5 = 30, so this gate
        // is reachable only after all 5 stars.
        DRAGON_UP_TIER2 = b.comment("Tier required for the 2nd end-crystal dragon upgrade.")
                .translation("doom_sg.config.upgrade.dragonUpgradeTier2").defineInRange("dragonUpgradeTier2", 30, 0, 1000);
        DRAGON_UPGRADE_ITEM = b.comment("Addition-slot item for the dragon-damage upgrade (empty template).")
                .translation("doom_sg.config.upgrade.dragonUpgradeItem").define("dragonUpgradeItem", "minecraft:end_crystal");
        b.pop();

        // The section key "armor" also names the help text's custom absorption value, not vanilla
        // armor points.
        b.comment("Custom Armor (damage absorption) from the flamethrower's armor shards. Each shard = +1 armor; armor soaks damage before health and resets on death. Not the same as vanilla armor points.").push("armor");
        ARMOR_CAP_FRACTION = b.comment("Max armor as a fraction of the player's max health (1.0 = up to 100% of max HP).")
                .translation("doom_sg.config.armor.capFraction").defineInRange("capFraction", 1.0, 0.0, 100.0);
        ARMOR_PER_SHARD_FRACTION = b.comment("Armor granted per shard, as a fraction of max health (0.01 = 1% of max HP each).")
                .translation("doom_sg.config.armor.perShardFraction").defineInRange("perShardFraction", 0.01, 0.0, 100.0);
        ARMOR_DROP_PER_SEC = b.comment("Base armor shards dropped per second by a burning, flame-hit creature.")
                .translation("doom_sg.config.armor.dropPerSecond").defineInRange("dropPerSecond", 1, 0, 10000);
        ARMOR_DROP_ON_KILL = b.comment("Base armor shards dropped when a flame-burning creature is killed.")
                .translation("doom_sg.config.armor.dropOnKill").defineInRange("dropOnKill", 10, 0, 10000);
        // The lower bound of 1 keeps the step positive for every config this spec accepts.
        ARMOR_DROP_TIER_STEP = b.comment("Every this-many cannon tiers adds +1/sec and +dropOnKill on kill.")
                .translation("doom_sg.config.armor.dropTierStep").defineInRange("dropTierStep", 10, 1, 1000);
        b.pop();

        // At the default 0.20 a pickup restores 0.2 × 20 = 4 health on a 20-health player.
        b.comment("Life containers dropped by Blood Punch kills. Each heals a fraction of the player's max health on pickup; overheal is discarded.").push("life");
        LIFE_HEAL_FRACTION = b.comment("Heal per life container as a fraction of max health (0.20 = 20%).")
                .translation("doom_sg.config.life.healFraction").defineInRange("healFraction", 0.20, 0.0, 100.0);
        LIFE_DROP_MIN = b.comment("Minimum life containers dropped per Blood Punch kill.")
                .translation("doom_sg.config.life.dropMin").defineInRange("dropMin", 1, 0, 10000);
        LIFE_DROP_MAX = b.comment("Maximum life containers dropped per Blood Punch kill.")
                .translation("doom_sg.config.life.dropMax").defineInRange("dropMax", 2, 0, 10000);
        b.pop();

        // These two settings are shared by both orb kinds rather than duplicated per orb.
        b.comment("Shared behavior for armor-shard / life-container pickup orbs (XP-orb style).").push("pickup");
        ORB_PICKUP_RANGE = b.comment("How close (blocks) before an orb flies toward the player.")
                .translation("doom_sg.config.pickup.range").defineInRange("range", 6.0, 0.5, 32.0);
        ORB_LIFESPAN_SECONDS = b.comment("How long an uncollected orb lives before despawning.")
                .translation("doom_sg.config.pickup.lifespanSeconds").defineInRange("lifespanSeconds", 300, 1, 100000);
        b.pop();

        // Section key is "integration", so these keys read integration.sporeModId and so on.
        b.comment("Cross-mod integration with 'Fungal Infection: Spore'. The ice bomb's debuffs last longer and deal bonus damage to any creature from this mod.").push("integration");
        // Defined with no validator, so any string loads as the mod id.
        SPORE_MOD_ID = b.comment("Mod id of Fungal Infection: Spore (entities in this namespace are treated as infected). Empty string disables the integration.")
                .translation("doom_sg.config.integration.sporeModId").define("sporeModId", "spore");
        SPORE_DURATION_MULT = b.comment("Ice debuff duration multiplier against Spore creatures.")
                .translation("doom_sg.config.integration.sporeDebuffMultiplier").defineInRange("sporeDebuffMultiplier", 2.0, 1.0, 100.0);
        SPORE_DAMAGE = b.comment("Base ice damage dealt to Spore creatures (half-hearts), times the cannon tier multiplier.")
                .translation("doom_sg.config.integration.sporeDamage").defineInRange("sporeDamage", 10.0, 0.0, 100000.0);
        SPORE_DAMAGE_SCALE = b.comment("Spore ice damage bonus = this * player's current attack damage (1.5 = +150%).")
                .translation("doom_sg.config.integration.sporeDamageScale").defineInRange("sporeDamageScale", 1.5, 0.0, 100.0);
        b.pop();

        // Frag is the first ammo section; later ammo sections reuse the maxCharges, rechargeTicks
        // and radius key names under their own section paths.
        b.comment("Frag grenade (Fire Charge). Damage = base + atkScale * player attack damage.").push("frag");
        FRAG_MAX = b.comment("Max charges (ammo) you can hold.")
                .translation("doom_sg.config.frag.maxCharges").defineInRange("maxCharges", 1, 1, 64);
        FRAG_RECHARGE = b.comment("Ticks to recharge one charge (20 = 1s).")
                .translation("doom_sg.config.frag.rechargeTicks").defineInRange("rechargeTicks", 120, 1, 1000000);
        FRAG_DAMAGE = b.comment("Base explosion damage (half-hearts).")
                .translation("doom_sg.config.frag.damage").defineInRange("damage", 15.0, 0.0, 100000.0);
        FRAG_ATK_SCALE = b.comment("Bonus = this * player's current attack damage (1.0 = +100%).")
                .translation("doom_sg.config.frag.atkScale").defineInRange("atkScale", 1.0, 0.0, 100.0);
        // No comment() precedes these two defines, so they carry only a translation key and no
        // help text in the file.
        FRAG_RADIUS = b.translation("doom_sg.config.frag.radius").defineInRange("radius", 2.5, 0.5, 20.0);
        FRAG_SPEED = b.translation("doom_sg.config.frag.speed").defineInRange("speed", 1.6, 0.1, 5.0);
        // Passing Config::validHex makes the spec treat any value failing that check as invalid;
        // the default "FF8000" passes.
        FRAG_TRAIL_COLOR = b.comment("Trail particle color (hex RGB, e.g. FF8000 orange).")
                .translation("doom_sg.config.frag.trailColor").define("trailColor", "FF8000", Config::validHex);
        b.pop();

        b.comment("Ice bomb (Blue Ice). No damage - Slowness V, Weakness V, Vulnerability I to non-players.").push("ice");
        ICE_MAX = b.translation("doom_sg.config.ice.maxCharges").defineInRange("maxCharges", 1, 1, 64);
        ICE_RECHARGE = b.translation("doom_sg.config.ice.rechargeTicks").defineInRange("rechargeTicks", 200, 1, 1000000);
        // Range 0..600 seconds; the default 10 is 200 ticks.
        ICE_DEBUFF_SECONDS = b.translation("doom_sg.config.ice.debuffSeconds").defineInRange("debuffSeconds", 10, 0, 600);
        ICE_RADIUS = b.translation("doom_sg.config.ice.radius").defineInRange("radius", 3.0, 0.5, 20.0);
        ICE_SPEED = b.translation("doom_sg.config.ice.speed").defineInRange("speed", 1.6, 0.1, 5.0);
        ICE_TRAIL_COLOR = b.comment("Trail particle color (hex RGB, e.g. 3380FF blue).")
                .translation("doom_sg.config.ice.trailColor").define("trailColor", "3380FF", Config::validHex);
        b.pop();

        // The section has no atkScale entry, unlike frag, ender, dragon, blood punch and star.
        b.comment("Flame belch (Lava Bucket) - a cone of fire.").push("flame");
        FLAME_MAX = b.translation("doom_sg.config.flame.maxCharges").defineInRange("maxCharges", 1, 1, 64);
        FLAME_RECHARGE = b.translation("doom_sg.config.flame.rechargeTicks").defineInRange("rechargeTicks", 100, 1, 1000000);
        FLAME_BURN_SECONDS = b.translation("doom_sg.config.flame.burnSeconds").defineInRange("burnSeconds", 5, 0, 600);
        FLAME_DAMAGE = b.translation("doom_sg.config.flame.damage").defineInRange("damage", 10.0, 0.0, 100000.0);
        // The cone length is limited to 1..40 blocks.
        FLAME_RANGE = b.comment("Cone length in blocks.").translation("doom_sg.config.flame.range").defineInRange("range", 11.0, 1.0, 40.0);
        b.pop();

        // Key prefix is "ender"; its damage formula is documented on the atkScale help text below
        // rather than on the section.
        b.comment("Ender pearl: teleport, then burst at the landing spot.").push("ender");
        ENDER_MAX = b.translation("doom_sg.config.ender.maxCharges").defineInRange("maxCharges", 1, 1, 64);
        ENDER_RECHARGE = b.translation("doom_sg.config.ender.rechargeTicks").defineInRange("rechargeTicks", 180, 1, 1000000);
        ENDER_DAMAGE = b.comment("Base impact damage (half-hearts).").translation("doom_sg.config.ender.damage").defineInRange("damage", 10.0, 0.0, 100000.0);
        ENDER_ATK_SCALE = b.comment("Bonus = this * player's current attack damage.")
                .translation("doom_sg.config.ender.atkScale").defineInRange("atkScale", 1.0, 0.0, 100.0);
        ENDER_RADIUS = b.translation("doom_sg.config.ender.radius").defineInRange("radius", 2.0, 0.5, 20.0);
        // 10 ticks is half a second at 20 ticks per second; the 200 cap is 10 seconds.
        ENDER_INVULN_TICKS = b.comment("I-frames on arrival (10 = 0.5s).")
                .translation("doom_sg.config.ender.invulnTicks").defineInRange("invulnTicks", 10, 0, 200);
        b.pop();

        // Traced with the section formula: 7 attack damage at tier 20 with the defaults gives (5 +
        // 1.0 × 7) × 1.1^20 ≈ 12 × 6.73 ≈ 80.7 per pulse.
        b.comment("Dragon's breath: fire a bottle that bursts into a lingering damage cloud. Per-tick damage = (damage + atkScale * attack) * cannon tier multiplier.").push("dragon");
        DRAGON_MAX = b.translation("doom_sg.config.dragon.maxCharges").defineInRange("maxCharges", 1, 1, 64);
        // The default 220 ticks is 11 seconds at 20 ticks per second.
        DRAGON_RECHARGE = b.comment("Cooldown ticks (200 = 10s).").translation("doom_sg.config.dragon.rechargeTicks").defineInRange("rechargeTicks", 220, 1, 1000000);
        DRAGON_DAMAGE = b.comment("Base damage per interval (half-hearts).").translation("doom_sg.config.dragon.damage").defineInRange("damage", 5.0, 0.0, 100000.0);
        DRAGON_ATK_SCALE = b.comment("Bonus per interval = this * attack damage (1.0 = +100%).")
                .translation("doom_sg.config.dragon.atkScale").defineInRange("atkScale", 1.0, 0.0, 100.0);
        DRAGON_RADIUS = b.comment("Cloud radius in blocks.").translation("doom_sg.config.dragon.radius").defineInRange("radius", 3.0, 0.5, 20.0);
        DRAGON_DURATION_SECONDS = b.comment("How long the cloud lingers.").translation("doom_sg.config.dragon.durationSeconds").defineInRange("durationSeconds", 10, 1, 600);
        DRAGON_TICK_INTERVAL = b.comment("Ticks between damage pulses (20 = 1s).").translation("doom_sg.config.dragon.tickInterval").defineInRange("tickInterval", 20, 1, 200);
        DRAGON_SPEED = b.translation("doom_sg.config.dragon.speed").defineInRange("speed", 1.2, 0.1, 5.0);
        // Both cloud levels accept 0..255, wider than the star's wither level, which starts at 1.
        DRAGON_SLOW_LEVEL = b.comment("Slowness level applied to non-players inside the dragon cloud (refreshed while inside).").translation("doom_sg.config.dragon.slowLevel").defineInRange("slowLevel", 2, 0, 255);
        DRAGON_WITHER_LEVEL = b.comment("Wither level applied to non-players inside the dragon cloud (refreshed while inside).").translation("doom_sg.config.dragon.witherLevel").defineInRange("witherLevel", 3, 0, 255);
        b.pop();

        // Traced with the section formula: 7 attack damage at tier 0 (multiplier 1) gives (18 +
        // 2.0 × 7) × 1 = 32 half-hearts.
        b.comment("Blood punch. Damage = (base + atkScale * player attack damage) * cannon tier multiplier.").push("blood_punch");
        BP_MAX = b.translation("doom_sg.config.blood_punch.maxCharges").defineInRange("maxCharges", 1, 1, 64);
        BP_RECHARGE = b.translation("doom_sg.config.blood_punch.rechargeTicks").defineInRange("rechargeTicks", 160, 1, 1000000);
        BP_DAMAGE = b.comment("Base AoE damage (half-hearts).").translation("doom_sg.config.blood_punch.damage").defineInRange("damage", 18.0, 0.0, 100000.0);
        BP_ATK_SCALE = b.comment("Bonus = this * player's current attack damage (2.0 = +200%).")
                .translation("doom_sg.config.blood_punch.atkScale").defineInRange("atkScale", 2.0, 0.0, 100.0);
        BP_RADIUS = b.comment("Cone radius in blocks from the player's eyes.").translation("doom_sg.config.blood_punch.radius").defineInRange("radius", 5.0, 0.5, 20.0);
        // Per the help text this angle both gates the punch and filters its hits.
        BP_CONE_DEGREES = b.comment("Full cone angle in front of the player. Blood punch requires a target inside it, and only hits targets inside it.")
                .translation("doom_sg.config.blood_punch.coneDegrees").defineInRange("coneDegrees", 120.0, 1.0, 360.0);
        // The default 0.0 means no knockback unless a value is set; the range is 0..20.
        BP_KNOCKBACK = b.translation("doom_sg.config.blood_punch.knockback").defineInRange("knockback", 0.0, 0.0, 20.0);
        // Both sweep colours use the same validHex check as the trail colours.
        BP_SWEEP_COLOR1 = b.comment("Sweep color 1 (hex RGB, default yellow).").translation("doom_sg.config.blood_punch.sweepColor1").define("sweepColor1", "FFD90D", Config::validHex);
        BP_SWEEP_COLOR2 = b.comment("Sweep color 2 (hex RGB, default near-black).").translation("doom_sg.config.blood_punch.sweepColor2").define("sweepColor2", "0D0D0D", Config::validHex);
        b.pop();

        // Section key "star"; the barrage size comes from count plus the barrage upgrades defined
        // below.
        b.comment("Nether Star ammo: a 5-shot wither-skull barrage. Magic damage = damage + atkScale * attack damage, x tier multiplier.").push("star");
        STAR_MAX = b.comment("Max charges (ammo) you can hold.").translation("doom_sg.config.star.maxCharges").defineInRange("maxCharges", 1, 1, 64);
        // 300 ticks is 15 seconds; per the help text, the one-time -10% reduction would make it
        // 270 ticks.
        STAR_RECHARGE = b.comment("Cooldown ticks (300 = 15s).").translation("doom_sg.config.star.rechargeTicks").defineInRange("rechargeTicks", 300, 1, 1000000);
        STAR_DAMAGE = b.comment("Base magic damage per skull (half-hearts).").translation("doom_sg.config.star.damage").defineInRange("damage", 13.0, 0.0, 100000.0);
        STAR_ATK_SCALE = b.comment("Bonus = this * player's current attack damage (1.5 = +150%).").translation("doom_sg.config.star.atkScale").defineInRange("atkScale", 1.5, 0.0, 100.0);
        STAR_RADIUS = b.comment("Explosion radius per skull (blocks).").translation("doom_sg.config.star.radius").defineInRange("radius", 3.0, 0.5, 20.0);
        // The lower bound of 1 means a barrage always has at least one skull.
        STAR_COUNT = b.comment("Skulls per barrage (base, before the +1 wither-skull upgrade).").translation("doom_sg.config.star.count").defineInRange("count", 5, 1, 64);
        STAR_SPEED = b.comment("Skull launch speed (~2x vanilla wither skull).").translation("doom_sg.config.star.speed").defineInRange("speed", 2.4, 0.1, 6.0);
        STAR_WITHER_LEVEL = b.comment("Wither level applied on hit (3 = Wither III).").translation("doom_sg.config.star.witherLevel").defineInRange("witherLevel", 3, 1, 255);
        STAR_WITHER_SECONDS = b.comment("Wither duration on hit (seconds).").translation("doom_sg.config.star.witherSeconds").defineInRange("witherSeconds", 6, 0, 600);
        // The file key is "barrageMaxUpgrades", although the field is STAR_BARRAGE_MAX and the
        // translation key ends in "barrageMax".
        STAR_BARRAGE_MAX = b.comment("Max +1-shot upgrades (template + wither skeleton skull).").translation("doom_sg.config.star.barrageMax").defineInRange("barrageMaxUpgrades", 1, 0, 16);
        STAR_CDR_ITEM = b.comment("Addition item (with netherite template) that gives the one-time -10% star cooldown.").translation("doom_sg.config.star.cdrItem").define("cdrItem", "minecraft:beacon");
        STAR_BARRAGE_ITEM = b.comment("Addition item (with netherite template) that adds +1 barrage shot.").translation("doom_sg.config.star.barrageItem").define("barrageItem", "minecraft:wither_skeleton_skull");
        b.pop();

        // Key prefix "smoke"; there is no damage entry in this section.
        b.comment("Smoke bomb (Sand): a cloud that hides players from mob targeting (inside or behind it).").push("smoke");
        SMOKE_MAX = b.comment("Max charges (ammo) you can hold.").translation("doom_sg.config.smoke.maxCharges").defineInRange("maxCharges", 1, 1, 64);
        SMOKE_RECHARGE = b.comment("Cooldown ticks (400 = 20s).").translation("doom_sg.config.smoke.rechargeTicks").defineInRange("rechargeTicks", 400, 1, 1000000);
        SMOKE_RADIUS = b.comment("Smoke cloud radius (blocks).").translation("doom_sg.config.smoke.radius").defineInRange("radius", 5.0, 1.0, 32.0);
        // Duration in seconds: the default 15 is 300 ticks.
        SMOKE_DURATION = b.comment("Smoke cloud duration (seconds).").translation("doom_sg.config.smoke.durationSeconds").defineInRange("durationSeconds", 15, 1, 600);
        b.pop();

        // Key prefix "black_hole", matching the translation keys.
        b.comment("Black hole (Echo Shard): a thrown gravity well that strongly pulls non-player mobs to its center (no damage).").push("black_hole");
        BH_MAX = b.comment("Max charges (ammo) you can hold.").translation("doom_sg.config.black_hole.maxCharges").defineInRange("maxCharges", 1, 1, 64);
        BH_RECHARGE = b.comment("Cooldown ticks (360 = 18s).").translation("doom_sg.config.black_hole.rechargeTicks").defineInRange("rechargeTicks", 360, 1, 1000000);
        BH_RADIUS = b.comment("Attraction radius in blocks.").translation("doom_sg.config.black_hole.radius").defineInRange("radius", 4.0, 0.5, 32.0);
        BH_DURATION = b.comment("Field duration (seconds).").translation("doom_sg.config.black_hole.durationSeconds").defineInRange("durationSeconds", 5, 1, 600);
        // Applied per tick, so at the default 0.18 a mob held in the field for the full 5 seconds
        // (100 ticks) receives the pull 100 times.
        BH_PULL = b.comment("Pull acceleration per tick toward the center (0.18 = strong).").translation("doom_sg.config.black_hole.pull").defineInRange("pull", 0.18, 0.0, 5.0);
        BH_SPEED = b.comment("Projectile launch speed.").translation("doom_sg.config.black_hole.speed").defineInRange("speed", 1.4, 0.1, 5.0);
        // The file key is "upgradeMaxLevels"; the lower bound is 1, so at least one upgrade level
        // always exists.
        BH_UPGRADE_MAX = b.comment("Max disc-fragment upgrades (each -5% cooldown; the last one adds the finisher explosion).").translation("doom_sg.config.black_hole.upgradeMax").defineInRange("upgradeMaxLevels", 5, 1, 20);
        BH_UPGRADE_ITEM = b.comment("Addition item (with netherite template) that upgrades the black hole.").translation("doom_sg.config.black_hole.upgradeItem").define("upgradeItem", "minecraft:disc_fragment_5");
        BH_FINISHER_DAMAGE = b.comment("Finisher explosion base magic damage (half-hearts).").translation("doom_sg.config.black_hole.finisherDamage").defineInRange("finisherDamage", 12.0, 0.0, 100000.0);
        BH_FINISHER_ATK_SCALE = b.comment("Finisher bonus = this * attack damage (1.25 = +125%).").translation("doom_sg.config.black_hole.finisherAtkScale").defineInRange("finisherAtkScale", 1.25, 0.0, 100.0);
        BH_FINISHER_RADIUS = b.comment("Finisher explosion radius (blocks).").translation("doom_sg.config.black_hole.finisherRadius").defineInRange("finisherRadius", 5.0, 0.5, 32.0);
        b.pop();

        // Key prefix "maid"; its "enabled" key is separate from general.enabled.
        b.comment("Touhou Little Maid integration: a maid wearing the cannon (any Curios slot) auto-fires by priority at her target.").push("maid");
        MAID_ENABLED = b.comment("Enable maids using the shoulder cannon. Requires Touhou Little Maid; no-op without it.")
                .translation("doom_sg.config.maid.enabled").define("enabled", true);
        // Stored as "fireIntervalTicks": the default 40 ticks is 2 seconds between a maid's shots.
        MAID_FIRE_INTERVAL = b.comment("Minimum ticks between a maid's shots, on top of each ammo's own cooldown (40 = 2s; anti-overpower).")
                .translation("doom_sg.config.maid.fireInterval").defineInRange("fireIntervalTicks", 40, 0, 1000000);
        b.pop();

        // Following the section formula, level 2 at the default 0.25 multiplies damage taken by 1
        // + 0.25 × 2 = 1.5.
        b.comment("Vulnerability debuff: final damage taken * (1 + perLevel * level).").push("vulnerability");
        VULN_PER_LEVEL = b.translation("doom_sg.config.vulnerability.damagePerLevel").defineInRange("damagePerLevel", 0.25, 0.0, 100.0);
        b.pop();

        b.comment("Shared grenade settings.").push("grenades");
        // Default false, so frag explosions leave terrain intact unless this is turned on.
        GRENADE_BREAKS_BLOCKS = b.comment("Whether frag grenades destroy terrain.")
                .translation("doom_sg.config.grenades.breaksBlocks").define("breaksBlocks", false);
        b.pop();

        // Built only after the final pop has returned the builder to the root path. Every handle
        // assigned above belongs to this spec, so build() must come after the last define.
        SPEC = b.build();
    }

    /**
     * The object is accepted only if it is a String that still matches six hex digits once every
     * '#' has been removed; "#FF8000" and "ff8000" pass, while "FF80" or a non-String fails.
     */
    private static boolean validHex(Object o) {
        return o instanceof String s && s.replace("#", "").matches("[0-9a-fA-F]{6}");
    }

    /** Resolves a configured item id, falling back to {@code fallback} when invalid. */
    public static Item resolveItem(ForgeConfigSpec.ConfigValue<String> cfg, Item fallback) {
        // Any exception raised while reading the value, parsing the id or looking it up is caught,
        // so the caller gets fallback instead of an error.
        try {
            ResourceLocation rl = ResourceLocation.m_135820_(cfg.get());
            // A null result from m_135820_ also goes to fallback, so the lookup below never
            // receives null.
            if (rl == null) return fallback;
            Item item = ForgeRegistries.ITEMS.getValue(rl);
            // Both a null lookup and Items.f_41852_ are replaced by fallback, so the caller gets
            // either a different registered item or its own fallback.
            if (item == null || item == Items.f_41852_) return fallback;
            return item;
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * The private constructor and final class leave the static members as the only way to use
     * Config.
     */
    private Config() {
    }
}
