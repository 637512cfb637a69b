package com.tordaria.doomsg.common;

import com.tordaria.doomsg.network.ModNetwork;
import com.tordaria.doomsg.network.SlicePacket;
import com.tordaria.doomsg.registry.ModItems;
import com.tordaria.doomsg.registry.ModSounds;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

/**
 * One swing of the Crucible: every non-player living entity in a sphere in front
 * of the player is hit with an instakill amount of damage. Killed bodies are
 * split apart on clients via a {@link SlicePacket}. When the last durability is
 * used up, the item is swapped for its depleted form.
 */
public final class CrucibleLogic {

    private static final double RADIUS = 3.5;
    /**
     * Large enough to exceed ordinary health pools; anything that still survives the hit is
     * skipped below.
     */
    private static final float INSTAKILL = 1.0e6f;

    /** Kill every eligible entity in the sphere in front of {@code player}. */
    public static void cleave(ServerPlayer player, InteractionHand hand, ItemStack stack) {
        ServerLevel level = (ServerLevel) player.m_9236_();
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 center = eye.m_82549_(look.m_82490_(2.1)); // sphere centered a bit in front
        // The box spans center ±3.5 on each axis (7 blocks wide). The filter then keeps only
        // entities whose mid-height point lies within RADIUS² = 12.25 of center.
        AABB box = new AABB(center.m_82492_(RADIUS, RADIUS, RADIUS), center.m_82520_(RADIUS, RADIUS, RADIUS));

        DamageSource src = level.m_269111_().m_269075_(player);

        // Candidates first (the kill callbacks below fire inside the loop, keep the list frozen).
        List<LivingEntity> victims = level.m_6443_(LivingEntity.class, box, e ->
                e != player && e.m_6084_() && !e.m_5833_() && !(e instanceof Player) && !MaidCompat.isImmune(e)
                        && e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0).m_82557_(center) <= RADIUS * RADIUS);

        // The slice plane's normal comes from the look vector and world up. When looking almost
        // straight up or down, this collapses toward zero (squared length under 1e-4), so a fixed
        // axis is used before normalizing.
        Vec3 right = look.m_82537_(new Vec3(0, 1, 0));
        if (right.m_82556_() < 1.0e-4) right = new Vec3(1, 0, 0);
        right = right.m_82541_();

        int killed = 0;
        for (LivingEntity e : victims) {
            // The mid-height point is taken before the hit; it is both the gore origin and the
            // point the slice plane passes through.
            Vec3 c = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0);
            e.m_6469_(src, INSTAKILL);
            // Survivors get no gore and don't count as kills.
            if (e.m_6084_() && !e.m_21224_()) {
                continue;
            }
            // Only entities that actually died count, so a swing that kills nothing costs no
            // durability.
            killed++;
            gore(level, c, e.m_20205_(), e.m_20206_());
            // Split the body along the swing plane (synced to viewers so it works on
            // dedicated servers).
            // Only players tracking the victim receive the packet. The normal and point are
            // narrowed to floats for it.
            ModNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY.with(() -> e),
                    new SlicePacket(e.m_19879_(), (float) right.f_82479_, (float) right.f_82480_,
                            (float) right.f_82481_, (float) c.f_82479_, (float) c.f_82480_, (float) c.f_82481_));
        }

        level.m_5594_(null, player.m_20183_(), ModSounds.CRUCIBLE_SWING.get(),
                SoundSource.PLAYERS, 1.0F, 1.0F);
        level.m_8767_(ParticleTypes.f_123766_, center.f_82479_, center.f_82480_, center.f_82481_,
                1, 0, 0, 0, 0); // one burst for the whole swing

        // Drain one durability only for actual kills.
        if (killed > 0 && stack.m_41763_()) {
            // This is the damage value after this swing. With a max damage of 100 and current
            // damage 99, dv is 100, so the item is swapped for the depleted form and this stack is
            // left untouched.
            int dv = stack.m_41773_() + 1;
            if (dv >= stack.m_41776_()) {
                player.m_21008_(hand, new ItemStack(ModItems.CRUCIBLE_DEPLETED.get()));
                player.m_6330_(ModSounds.CRUCIBLE_NO_ENERGY.get(), SoundSource.PLAYERS, 0.9F, 1.0F);
            } else {
                stack.m_41721_(dv);
            }
        }
    }

    // A burst of particles, including a dark red dust cloud, at the death site.
    private static void gore(ServerLevel level, Vec3 c, float w, float h) {
        // The spread is half the hitbox, with minimums of 0.3 and 0.4. A 0.6×1.8 body gives 0.3
        // and 0.9.
        double sx = Math.max(0.3, w * 0.5);
        double sy = Math.max(0.4, h * 0.5);
        level.m_8767_(ParticleTypes.f_123756_, c.f_82479_, c.f_82480_, c.f_82481_,
                10, sx, sy, sx, 0.0);
        level.m_8767_(ParticleTypes.f_123744_, c.f_82479_, c.f_82480_, c.f_82481_,
                24, sx, sy, sx, 0.02);
        level.m_8767_(Particles.dust("8B0000", 1.4F), c.f_82479_, c.f_82480_, c.f_82481_,
                30, sx, sy, sx, 0.05); // red dust cloud
        level.m_8767_(ParticleTypes.f_123797_, c.f_82479_, c.f_82480_, c.f_82481_,
                12, sx, sy, sx, 0.1);
    }

    private CrucibleLogic() {}
}
