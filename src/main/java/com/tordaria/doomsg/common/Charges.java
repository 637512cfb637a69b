/*
 * Tracks per-player charges for 9 ability slots in the player's persistent NBT, recharging lazily:
 * nothing ticks, and `current` settles elapsed game time whenever it is read. Maximum charges and
 * recharge period are recomputed on every call from Config and the worn cannon, so upgrades take
 * effect without migrating stored data. `tryUse` consumes a charge and then calls `sync`, which
 * reads every slot through `current` (persisting any settled progress) and sends the totals to the
 * client. `copy` moves the whole charge compound from one player object to another.
 */
package com.tordaria.doomsg.common;

import com.tordaria.doomsg.Config;
import com.tordaria.doomsg.network.ChargePacket;
import com.tordaria.doomsg.network.ModNetwork;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.PacketDistributor;

/**
 * 玩家技能充能（9 槽，每槽独立充能/恢复计时）。
 * <p>
 * 每槽存：充能层 {@code c}、再生计时时间戳 {@code t}（世界游戏刻 {@code gameTime}）、
 * 首次初始化标记 {@code i}。
 * <p>
 * <b>充能模型</b>：每次释放消耗 1 层充能；
 * <ul>
 *   <li>充能已满：停止恢复，{@code t} 钉在当前时刻。</li>
 *   <li>充能未满：每过 {@code recharge} 刻补 1 层，逐格回满。</li>
 * </ul>
 */
public final class Charges {

    private Charges() {}

    /** 技能槽数量。 */
    public static final int COUNT = 9;

    /**
     * Slot keys are these letters suffixed with the ability index, for example `c3`, `t3` and `i3`
     * for slot 3, all under this root compound.
     */
    private static final String ROOT = "doom_sg_charges";
    private static final String C = "c";
    private static final String T = "t";
    private static final String I = "i";


    /** 槽基础上限。 */
    public static int maxOf(int ability) {
        // The case numbers must line up with the ordinals of `Abilities.Type` used elsewhere, such
        // as `WITHER_STAR` and `BLACK_HOLE` in `effectiveRecharge`. Indices outside 0–8 throw.
        switch (ability) {
            case 0: return Config.FRAG_MAX.get();
            case 1: return Config.ICE_MAX.get();
            case 2: return Config.FLAME_MAX.get();
            case 3: return Config.ENDER_MAX.get();
            case 4: return Config.BP_MAX.get();
            case 5: return Config.DRAGON_MAX.get();
            case 6: return Config.STAR_MAX.get();
            case 7: return Config.SMOKE_MAX.get();
            case 8: return Config.BH_MAX.get();
            default: throw new IllegalArgumentException("unknown ability ordinal: " + ability);
        }
    }

    /** 槽基础恢复周期（tick / 层）。 */
    public static int rechargeOf(int ability) {
        int v;
        switch (ability) {
            case 0: v = Config.FRAG_RECHARGE.get(); break;
            case 1: v = Config.ICE_RECHARGE.get(); break;
            case 2: v = Config.FLAME_RECHARGE.get(); break;
            case 3: v = Config.ENDER_RECHARGE.get(); break;
            case 4: v = Config.BP_RECHARGE.get(); break;
            case 5: v = Config.DRAGON_RECHARGE.get(); break;
            case 6: v = Config.STAR_RECHARGE.get(); break;
            case 7: v = Config.SMOKE_RECHARGE.get(); break;
            case 8: v = Config.BH_RECHARGE.get(); break;
            default: throw new IllegalArgumentException("unknown ability ordinal: " + ability);
        }
        // Floored at 1 so `current` never divides by zero when settling elapsed ticks.
        return Math.max(1, v);
    }

    // ---- 炮身倍率 ----

    /**
     * 实际恢复周期 = 基础周期 × 佩戴炮的冷却倍率；
     * 陨星叠加「间星速射」−10%，黑洞叠加黑洞升级倍率；总倍率不低于 {@link CannonTier#MIN_CD_FACTOR}。
     */
    public static int effectiveRecharge(Player player, int ability) {
        double factor = CannonTier.cooldownFactorForWorn(player);
        if (ability == Abilities.Type.WITHER_STAR.ordinal()
                && CuriosIntegration.getShoulderCannon(player).map(CannonTier::hasStarCdr).orElse(false)) {
            // Multiplicative stacking; for example, a tier factor of 0.8 with this flag gives
            // 0.72, and a base of 200 ticks then rounds to 144.
            factor *= 1.0 - CannonTier.STAR_CDR_STEP;
        }
        if (ability == Abilities.Type.BLACK_HOLE.ordinal()) {
            factor *= CuriosIntegration.getShoulderCannon(player).map(CannonTier::bhCooldownFactor).orElse(1.0);
        }
        // The combined factor is floored at 0.1 after all reductions, and the rounded result is
        // floored at 1 tick.
        factor = Math.max(CannonTier.MIN_CD_FACTOR, factor);
        return Math.max(1, (int) Math.round(rechargeOf(ability) * factor));
    }

    /**
     * 技能实际最大充能数 = 基础上限 + 佩戴炮的弹药提升加成。
     */
    public static int effectiveMax(Player player, int ability) {
        return maxOf(ability) + CannonTier.ammoBonusForWorn(player);
    }

    // ---- 存储读写 ----

    private static CompoundTag data(Player player) {
        CompoundTag pd = player.getPersistentData();
        // Creates the root compound on first access, so every read and write below works on a
        // stored compound.
        if (!pd.m_128441_(ROOT)) pd.m_128365_(ROOT, new CompoundTag());
        return pd.m_128469_(ROOT);
    }

    // ---- 充能计算 ----

    /**
     * 惰性结算某槽的充能层与再生计时点，并返回最新充能数。
     * <ul>
     *   <li>首次调用：初始化为满充（{@code c = V, t = now}）。</li>
     *   <li>充能已满（{@code c >= V}）：{@code t = now}（钉住）；不累计。</li>
     *   <li>充能未满：满 R 刻 +1 层，回满后钉住计时。</li>
     * </ul>
     */
    public static int current(Player player, int ability) {
        CompoundTag d = data(player);
        long now = player.m_9236_().m_46467_();
        int v = effectiveMax(player, ability);

        String ck = C + ability, tk = T + ability, ik = I + ability;
        // The first read of a slot starts it full and stamps the time, so new players begin with
        // every ability charged.
        if (!d.m_128471_(ik)) {
            d.m_128405_(ck, v);
            d.m_128356_(tk, now);
            d.m_128379_(ik, true);
        }

        int c = d.m_128451_(ck);
        // Also covers a stored count above the current max, for example after the ammo boost is
        // lost: 4 charges with a max of 3 is cut to 3.
        if (c >= v) {
            // 已满充：钉住计时点（t = now），本拍无恢复
            d.m_128405_(ck, v);
            d.m_128356_(tk, now);
            return v;
        }

        long last = d.m_128454_(tk);
        int r = effectiveRecharge(player, ability);
        long elapsed = now - last;
        if (elapsed >= r) {
            int gain = (int) (elapsed / r);
            c = Math.min(v, c + gain);
            // 回满：计时点钉现在；否则推进 gain 个周期
            last = c >= v ? now : last + (long) gain * r;
            d.m_128405_(ck, c);
            d.m_128356_(tk, last);
        }
        return c;
    }

    /**
     * 槽的再生计时时间戳。
     * 更新点：{@link #current} 每次恢复后、{@link #tryUse} 从满充消耗后。
     */
    public static long snapshot(Player player, int ability) {
        return data(player).m_128454_(T + ability);
    }

    // ---- 使用 ----

    /**
     * 消耗该槽 1 层充能。仅在充能 &ge; 1 时生效，返回是否成功。
     * 每次改动后同步，保证客户端 UI 与服务端一致。
     * <ul>
     *   <li>从满充释放：计时点钉现在 {@code t=now}，让恢复从当下算起。</li>
     * </ul>
     */
    public static boolean tryUse(ServerPlayer player, int ability) {
        int c = current(player, ability);
        if (c <= 0) return false;

        CompoundTag d = data(player);
        int v = effectiveMax(player, ability);
        if (c >= v) {
            // 从满充释放：从当下起重新累计
            d.m_128356_(T + ability, player.m_9236_().m_46467_());
        }
        d.m_128405_(C + ability, c - 1);

        // Every successful use pushes all 9 slots, so the client display follows the server after
        // each change.
        sync(player);
        return true;
    }

    // ---- 同步 & 复制 ----

    /** 把当前全部槽状态推送给客户端。 */
    public static void sync(ServerPlayer player) {
        int[] chg = new int[COUNT];
        long[] t = new long[COUNT];
        int[] mx = new int[COUNT];
        int[] rc = new int[COUNT];
        for (int i = 0; i < COUNT; i++) {
            // Calling `current` here also writes settled charges and timestamps for every slot, so
            // a sync changes stored data as well as reading it.
            chg[i] = current(player, i);
            t[i] = snapshot(player, i);
            mx[i] = effectiveMax(player, i);
            rc[i] = effectiveRecharge(player, i);
        }
        ModNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new ChargePacket(chg, t, mx, rc));
    }

    /** 把旧玩家的充能 NBT 整份拷给新玩家。 */
    public static void copy(Player from, Player to) {
        CompoundTag src = from.getPersistentData().m_128469_(ROOT);
        // Replaces the target's whole root entry, discarding any slots it already had.
        to.getPersistentData().m_128365_(ROOT, src.m_6426_());
    }
}
