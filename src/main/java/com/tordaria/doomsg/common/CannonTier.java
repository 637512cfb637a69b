/*
 * Stores and interprets a cannon's upgrade progress in its item stack NBT: tier, stars, ammo boost
 * and per-ability upgrade counters. Each getter returns 0 for a null, empty or tagless stack and
 * clamps the stored value to a range read live from Config. Each setter clamps before writing, so
 * out-of-range NBT never reaches callers. The remaining methods turn tier and counters into
 * gameplay numbers such as damage multipliers, cooldown factors and armor drops. They also supply
 * the gating checks that decide which upgrade material or option is currently allowed. The
 * `...ForWorn` helpers resolve these values through the cannon found by `CuriosIntegration` and
 * fall back to neutral values when none is present.
 */
package com.tordaria.doomsg.common;

import com.tordaria.doomsg.Config;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * 毁灭离子炮的强化进度（等级 + 升星/提升上限 + 弹药提升 + 各类专项升级），存于炮物品的 NBT。
 * <p>
 * 基础可强化至 {@link Config#BASE_MAX_TIER}；每升一星把上限再提高 {@link Config#CAP_STEP_PER_STAR}，
 * 使等级可继续强化至 {@code BASE_MAX_TIER + CAP_STEP_PER_STAR * stars}，最多升 {@link Config#MAX_STARS} 星。
 * <p>
 * 伤害倍率 = {@code (1 + DAMAGE_PER_TIER)^tier}（指数）。
 * 每 5 阶增加一个“目标承伤 +1” debuff 层数。
 */
public final class CannonTier {

    private CannonTier() {}

    public static final String TIER_KEY = "Tier";
    public static final String STARS_KEY = "Stars";
    public static final String AMMO_KEY = "AmmoBoost";

    /** 烈焰炮升级燃烧秒数 key。 */
    public static final String FLAME_BURN_KEY = "FlameBurn";
    /** 屠龙炮升级次数 key。 */
    public static final String DRAGON_UP_KEY = "DragonUp";
    /** 陨星炮「间星速射」是否已升级 key。 */
    public static final String STAR_CDR_KEY = "StarCdr";
    /** 陨星炮「星火覆地」升级次数 key（每次 +1 颗，上限 STAR_BARRAGE_MAX）。 */
    public static final String STAR_BARRAGE_KEY = "StarBarrage";
    /** 黑洞升级次数 key（−CD；满级后启用收尾效果）。 */
    public static final String BH_UP_KEY = "BhUpgrade";

    /** 基础槽位数（最多 4）。 */
    public static final int BASE_SLOTS = 3;
    /**
     * Slot count once `isMaxed` is true; `slotCount` otherwise returns `BASE_SLOTS`.
     */
    public static final int MAX_SLOTS = 4;

    /** 每 5 阶 → 目标承伤额外 +1 层。 */
    private static final int VULN_PER_TIERS = 5;
    /** 每 10 阶 → 持续时间 +1 秒。 */
    private static final int DEBUFF_SEC_PER_TIERS = 10;
    /** 每 10 阶 → 作用范围 +1 格。 */
    private static final int RANGE_PER_TIERS = 10;
    /** 每 5 阶 → 冷却 −CDR_STEP。 */
    private static final int CDR_PER_TIERS = 5;
    /**
     * Applied per whole `CDR_PER_TIERS` block by integer division, so partial blocks give nothing.
     */
    private static final double CDR_STEP = 0.10;
    /** 冷却下限（0.1 倍 = 最多 −90%）。 */
    public static final double MIN_CD_FACTOR = 0.1;
    /** 陨星炮「间星速射」冷却 −10%。 */
    public static final double STAR_CDR_STEP = 0.10;

    /** 每 10 阶 → 轨道陨星半径 +0.5 格。 */
    private static final int STAR_RADIUS_PER_TIERS = 10;

    /** 每 10 阶 → 轨道陨星单颗伤害 +10%。 */
    private static final int STAR_DAMAGE_PER_TIERS = 10;

    /**
     * Per whole `STAR_DAMAGE_PER_TIERS` block; for example, tier 25 gives 2 blocks, so the
     * multiplier is 1.2.
     */
    private static final double STAR_DAMAGE_STEP = 0.10;

    /** 黑洞每升 1 档 −5% 冷却（下限 MIN_CD_FACTOR）。 */
    private static final double BH_CDR_PER_LEVEL = 0.05;

    public static int maxBaseTier() {
        return Config.BASE_MAX_TIER.get();
    }

    public static int diamondLimit() {
        return Config.DIAMOND_TIER_LIMIT.get();
    }

    public static int netheriteStep() {
        return Config.NETHERITE_STEP.get();
    }

    public static int capStep() {
        return Config.CAP_STEP_PER_STAR.get();
    }

    public static int maxStars() {
        return Config.MAX_STARS.get();
    }

    /** 绝对天花板：满星后的最高等级（用于 clamp 防 NBT 越界）。 */
    public static int absoluteMaxTier() {
        // Highest tier reachable with all stars; for example, base 20, step 5 and 3 max stars give
        // 35. Clamping against this bounds stored tiers even when a stack's own star count is
        // lower.
        return maxBaseTier() + capStep() * maxStars();
    }

    public static int getTier(ItemStack stack) {
        if (stack == null || stack.m_41619_() || !stack.m_41782_()) return 0;
        // Clamped on read, so lowering the config caps existing cannons immediately while the raw
        // NBT keeps its old value until the next `setTier`.
        return Mth.m_14045_(stack.m_41783_().m_128451_(TIER_KEY), 0, absoluteMaxTier());
    }

    public static void setTier(ItemStack stack, int tier) {
        // Uses the create-if-missing tag accessor, unlike the getters, so the stack gains NBT on
        // first write.
        stack.m_41784_().m_128405_(TIER_KEY, Mth.m_14045_(tier, 0, absoluteMaxTier()));
    }

    public static int getStars(ItemStack stack) {
        if (stack == null || stack.m_41619_() || !stack.m_41782_()) return 0;
        return Mth.m_14045_(stack.m_41783_().m_128451_(STARS_KEY), 0, maxStars());
    }

    public static void setStars(ItemStack stack, int stars) {
        stack.m_41784_().m_128405_(STARS_KEY, Mth.m_14045_(stars, 0, maxStars()));
    }

    public static boolean hasAmmoBoost(ItemStack stack) {
        // Missing tag or missing key reads as false; unlike the int getters, no empty-stack check
        // is made here.
        return stack != null && stack.m_41782_() && stack.m_41783_().m_128471_(AMMO_KEY);
    }

    public static void setAmmoBoost(ItemStack stack, boolean on) {
        stack.m_41784_().m_128379_(AMMO_KEY, on);
    }

    // ---- 烈焰炮：燃烧时长升级 ----

    public static int maxFlameBurnUpgrades() {
        return Config.FLAME_BURN_MAX.get();
    }

    public static int getFlameBurnBonus(ItemStack stack) {
        if (stack == null || stack.m_41619_() || !stack.m_41782_()) return 0;
        return Mth.m_14045_(stack.m_41783_().m_128451_(FLAME_BURN_KEY), 0, maxFlameBurnUpgrades());
    }

    public static void setFlameBurnBonus(ItemStack stack, int v) {
        stack.m_41784_().m_128405_(FLAME_BURN_KEY, Mth.m_14045_(v, 0, maxFlameBurnUpgrades()));
    }

    /** 是否还可继续升级燃烧时长。 */
    public static boolean canUpgradeBurn(ItemStack stack) {
        return getFlameBurnBonus(stack) < maxFlameBurnUpgrades();
    }

    /** 当前总燃烧时长（秒） = 基础 + 升级加成。 */
    public static int flameBurnSeconds(ItemStack cannon) {
        // Base seconds plus the clamped bonus; for example, base 4 with 2 upgrades gives 6.
        return Config.FLAME_BURN_SECONDS.get() + getFlameBurnBonus(cannon);
    }

    // ---- 屠龙炮：升级（每次按 DRAGON_UP_AMOUNT 提升伤害，有等级门槛） ----

    public static int maxDragonUpgrades() {
        return Config.DRAGON_UP_MAX.get();
    }

    public static int getDragonUpgrades(ItemStack stack) {
        if (stack == null || stack.m_41619_() || !stack.m_41782_()) return 0;
        return Mth.m_14045_(stack.m_41783_().m_128451_(DRAGON_UP_KEY), 0, maxDragonUpgrades());
    }

    public static void setDragonUpgrades(ItemStack stack, int v) {
        stack.m_41784_().m_128405_(DRAGON_UP_KEY, Mth.m_14045_(v, 0, maxDragonUpgrades()));
    }

    /** 屠龙炮伤害倍率 = 1 + DRAGON_UP_AMOUNT × 升级次数。 */
    public static double dragonDamageMult(ItemStack stack) {
        // Linear in the upgrade count; for example, an amount of 0.5 with 2 upgrades gives 2.0.
        return 1.0 + Config.DRAGON_UP_AMOUNT.get() * getDragonUpgrades(stack);
    }

    /** 当前是否允许再升级一次：第 1 次需等级 ≥ DRAGON_UP_TIER1，之后需 ≥ DRAGON_UP_TIER2。 */
    public static boolean canUpgradeDragon(ItemStack stack) {
        int up = getDragonUpgrades(stack);
        if (up >= maxDragonUpgrades()) return false;
        // The first upgrade is gated by `DRAGON_UP_TIER1` and every later one by
        // `DRAGON_UP_TIER2`, both compared against the cannon's current tier.
        int need = up == 0 ? Config.DRAGON_UP_TIER1.get() : Config.DRAGON_UP_TIER2.get();
        return getTier(stack) >= need;
    }

    // ---- 陨星炮：升级（间星速射 + 星火覆地） ----

    /** 「间星速射」是否已升级（陨星冷却 −10%）。 */
    public static boolean hasStarCdr(ItemStack stack) {
        return stack != null && stack.m_41782_() && stack.m_41783_().m_128471_(STAR_CDR_KEY);
    }

    public static void setStarCdr(ItemStack stack, boolean on) {
        stack.m_41784_().m_128379_(STAR_CDR_KEY, on);
    }

    /** 「间星速射」尚未升级时可升级。 */
    public static boolean canUpgradeStarCdr(ItemStack stack) {
        // A one-time flag: once set, this stays false.
        return !hasStarCdr(stack);
    }

    public static int maxStarBarrage() {
        return Config.STAR_BARRAGE_MAX.get();
    }

    public static int getStarBarrage(ItemStack stack) {
        if (stack == null || stack.m_41619_() || !stack.m_41782_()) return 0;
        return Mth.m_14045_(stack.m_41783_().m_128451_(STAR_BARRAGE_KEY), 0, maxStarBarrage());
    }

    public static void setStarBarrage(ItemStack stack, int v) {
        stack.m_41784_().m_128405_(STAR_BARRAGE_KEY, Mth.m_14045_(v, 0, maxStarBarrage()));
    }

    /** 「星火覆地」未达上限时可升级。 */
    public static boolean canUpgradeStarBarrage(ItemStack stack) {
        return getStarBarrage(stack) < maxStarBarrage();
    }

    /** 陨星齐射当前颗数 = 基础 STAR_COUNT + 升级加颗。 */
    public static int starBarrageCount(ItemStack cannon) {
        return Config.STAR_COUNT.get() + getStarBarrage(cannon);
    }

    /** 轨道陨星半径加成（每 10 阶 +0.5 格）。 */
    public static double starRadiusBonus(int tier) {
        int t = Math.max(0, tier);
        // Integer division before scaling; for example, tier 27 gives 2 blocks, so the bonus is
        // 1.0. Negative tiers are treated as 0.
        return 0.5 * (t / STAR_RADIUS_PER_TIERS);
    }

    /** 轨道陨星单颗伤害倍率（每 10 阶 +10%）。 */
    public static double starDamageMult(int tier) {
        int t = Math.max(0, tier);
        return 1.0 + STAR_DAMAGE_STEP * (t / STAR_DAMAGE_PER_TIERS);
    }

    // ---- 黑洞升级：−CD（上限 BH_UPGRADE_MAX，每级 −5%） ----

    public static int maxBhUpgrade() {
        return Config.BH_UPGRADE_MAX.get();
    }

    public static int getBhUpgrade(ItemStack stack) {
        if (stack == null || stack.m_41619_() || !stack.m_41782_()) return 0;
        return Mth.m_14045_(stack.m_41783_().m_128451_(BH_UP_KEY), 0, maxBhUpgrade());
    }

    public static void setBhUpgrade(ItemStack stack, int v) {
        stack.m_41784_().m_128405_(BH_UP_KEY, Mth.m_14045_(v, 0, maxBhUpgrade()));
    }

    public static boolean canUpgradeBh(ItemStack stack) {
        return getBhUpgrade(stack) < maxBhUpgrade();
    }

    /** 黑洞 CD 倍率（每级 −5%，下限 0.1）。 */
    public static double bhCooldownFactor(ItemStack cannon) {
        // For example, 4 levels give 1 − 0.2 = 0.8. The floor only matters if `BH_UPGRADE_MAX` is
        // configured above 18.
        return Math.max(MIN_CD_FACTOR, 1.0 - BH_CDR_PER_LEVEL * getBhUpgrade(cannon));
    }

    /** 黑洞是否已满级（启用收尾效果）。 */
    public static boolean hasBhFinisher(ItemStack cannon) {
        // True exactly when the counter reaches the configured max, so raising `BH_UPGRADE_MAX` in
        // config turns the finisher off until more upgrades are bought.
        return getBhUpgrade(cannon) >= maxBhUpgrade();
    }

    /** 被点燃目标每秒掉落的护甲量（每 ARMOR_DROP_TIER_STEP 阶 +1）。 */
    public static int armorPerSecond(int tier) {
        int step = Math.max(1, Config.ARMOR_DROP_TIER_STEP.get());
        // A step below 1 is raised to 1 to avoid dividing by zero. For example, base 1, step 10
        // and tier 25 give 1 + 2 = 3 per second.
        return Config.ARMOR_DROP_PER_SEC.get() + Math.max(0, tier) / step;
    }

    /** 被点燃目标死亡时掉落的护甲量（每 ARMOR_DROP_TIER_STEP 阶多一倍基础量）。 */
    public static int armorOnKill(int tier) {
        int step = Math.max(1, Config.ARMOR_DROP_TIER_STEP.get());
        // Multiplies the base rather than adding to it; for example, base 2, step 10 and tier 25
        // give 2 × (1 + 2) = 6.
        return Config.ARMOR_DROP_ON_KILL.get() * (1 + Math.max(0, tier) / step);
    }

    /** 当前有效上限：基础上限 + 每星增量，再 clamp 到绝对天花板。 */
    public static int tierCap(ItemStack stack) {
        // The min only matters if the stored star count exceeds `maxStars`, which `getStars`
        // already clamps, so this normally equals base plus step times stars.
        return Math.min(absoluteMaxTier(), maxBaseTier() + capStep() * getStars(stack));
    }

    /** 给定等级的伤害倍率：(1 + DAMAGE_PER_TIER)^tier。 */
    public static double multiplier(int tier) {
        // Exponential growth; for example, 0.05 per tier at tier 10 gives 1.05^10 ≈ 1.63. A
        // negative tier yields 1.0.
        return Math.pow(1.0 + Config.DAMAGE_PER_TIER.get(), Math.max(0, tier));
    }

    /** 给定毁灭离子炮的伤害倍率。 */
    public static double multiplier(ItemStack cannon) {
        return multiplier(getTier(cannon));
    }

    /** 按玩家当前佩戴的炮结算的伤害倍率。 */
    public static double multiplierForWorn(Player player) {
        // Returns 1.0 when no shoulder cannon is found, so damage is unchanged.
        return CuriosIntegration.getShoulderCannon(player).map(CannonTier::multiplier).orElse(1.0);
    }

    /** 目标额外承受的层数（每 {@value #VULN_PER_TIERS} 阶 +1）。 */
    public static int vulnerabilityBonus(int tier) {
        // For example, tier 14 gives 2, and tiers 0 to 4 give 0.
        return Math.max(0, tier) / VULN_PER_TIERS;
    }

    /** 持续时间额外 +秒数（每 {@value #DEBUFF_SEC_PER_TIERS} 阶 +1）。 */
    public static int debuffBonusSeconds(int tier) {
        return Math.max(0, tier) / DEBUFF_SEC_PER_TIERS;
    }

    /** 作用范围额外 +格（每 {@value #RANGE_PER_TIERS} 阶 +1）。 */
    public static int rangeBonus(int tier) {
        return Math.max(0, tier) / RANGE_PER_TIERS;
    }

    /** 冷却倍率（每 {@value #CDR_PER_TIERS} 阶 −{@value #CDR_STEP}，下限 {@value #MIN_CD_FACTOR}）。 */
    public static double cooldownFactor(int tier) {
        int t = Math.max(0, tier);
        // For example, tier 23 gives 4 steps, so the factor is 0.6. Tier 50 would give 0, which
        // the max lifts to `MIN_CD_FACTOR`.
        return Math.max(MIN_CD_FACTOR, 1.0 - CDR_STEP * (t / CDR_PER_TIERS));
    }

    /** 按佩戴炮结算的主动技能冷却倍率。 */
    public static double cooldownFactorForWorn(Player player) {
        // Uses the tier-based factor only; `Charges.effectiveRecharge` layers the star and
        // black-hole reductions on top.
        return CuriosIntegration.getShoulderCannon(player)
                .map(cannon -> cooldownFactor(getTier(cannon)))
                .orElse(1.0);
    }

    /** 按佩戴炮结算的弹药提升（已提升则充能上限 +1）。 */
    public static int ammoBonusForWorn(Player player) {
        // The ammo boost is a flag, so it adds at most 1 to every slot's maximum charges.
        return CuriosIntegration.getShoulderCannon(player)
                .map(cannon -> hasAmmoBoost(cannon) ? 1 : 0)
                .orElse(0);
    }

    /** 能否用钻石升级：等级位于 [0, 钻石上限)。 */
    public static boolean canUpgradeWithDiamond(int tier) {
        // Takes a raw tier, not a stack; the diamond range [0, limit) ends exactly where the
        // netherite range begins.
        return tier >= 0 && tier < diamondLimit();
    }

    /** 能否用下界合金升级：等级 ≥ 钻石上限，且未达当前上限。 */
    public static boolean canUpgradeWithNetherite(ItemStack cannon) {
        int tier = getTier(cannon);
        // Netherite covers [diamond limit, current cap), so adding a star raises the upper end and
        // reopens netherite upgrades.
        return tier >= diamondLimit() && tier < tierCap(cannon);
    }

    /** 能否再升星以提高上限（星数未达上限）。 */
    public static boolean canRaiseCap(ItemStack cannon) {
        return getStars(cannon) < maxStars();
    }

    /** 能否弹药提升：已强化到基础上限，且尚未提升。 */
    public static boolean canAmmoBoost(ItemStack cannon) {
        // Compares against the base cap, not `tierCap`, so stars are not needed for the ammo
        // boost.
        return getTier(cannon) >= maxBaseTier() && !hasAmmoBoost(cannon);
    }

    /** 是否已达当前等级上限。 */
    public static boolean isMaxed(ItemStack cannon) {
        return getTier(cannon) >= tierCap(cannon);
    }

    /** 当前槽位数：满等级可用第 4 槽。 */
    public static int slotCount(ItemStack cannon) {
        // Because `tierCap` grows with stars, adding a star un-maxes the cannon and the fourth
        // slot drops away until the tier catches up.
        return isMaxed(cannon) ? MAX_SLOTS : BASE_SLOTS;
    }
}
