// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;

/** A living entity: attributes, health, damage through the Forge events, effects, hands, walking. */
public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final ItemStack[] hands = {ItemStack.f_41583_, ItemStack.f_41583_};
    private float health;
    private float lastHurt;
    private boolean jumping;

    public float f_20900_, f_20901_, f_20902_;  // movement input: sideways, up, forward
    public float f_20883_, f_20884_;            // body yaw, and at the start of the tick
    public float f_20885_, f_20886_;            // head yaw, and at the start of the tick
    public final WalkAnimationState f_267362_ = new WalkAnimationState();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        addAttribute(Attributes.MAX_HEALTH, 20.0);
        health = m_21233_();
    }

    /** Host: gives the entity an attribute with a base value. */
    public void addAttribute(Attribute attribute, double base) {
        attributes.computeIfAbsent(attribute, AttributeInstance::new).setBaseValue(base);
    }

    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }

    public float m_21233_() { return (float) attributes.get(Attributes.MAX_HEALTH).m_22135_(); }

    /** Host: current health. */
    public float health() { return health; }

    /** Host: sets health within 0..max. */
    public void setHealth(float h) { health = Math.max(0, Math.min(h, m_21233_())); }

    /** heal */
    public void m_5634_(float amount) {
        if (health > 0) setHealth(health + amount);
    }

    public boolean m_21224_() { return health <= 0; }

    @Override public boolean m_6084_() { return super.m_6084_() && health > 0; }

    /**
     * hurt: LivingAttackEvent (cancellable); within invulnerability only the part above the last
     * hit lands; LivingHurtEvent and LivingDamageEvent may change the amount; then health drops and
     * LivingDeathEvent is posted at zero.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || !m_6084_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        float dealt = amount;
        if (f_19802_ > 10) {
            if (amount <= lastHurt) return false;
            dealt = amount - lastHurt;
        } else {
            f_19802_ = 20;
        }
        lastHurt = amount;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, dealt);
        if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0) return false;
        LivingDamageEvent damage = new LivingDamageEvent(this, source, hurt.getAmount());
        if (MinecraftForge.EVENT_BUS.post(damage) || damage.getAmount() <= 0) return false;
        setHealth(health - damage.getAmount());
        if (health <= 0) MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
        return true;
    }

    /** addEffect: kept when stronger, or as strong and longer, than the one already on. */
    public boolean m_7292_(MobEffectInstance inst) {
        MobEffectInstance old = effects.get(inst.m_19544_());
        if (old != null && (old.m_19564_() > inst.m_19564_()
                || old.m_19564_() == inst.m_19564_() && old.m_19557_() >= inst.m_19557_())) return false;
        effects.put(inst.m_19544_(), inst);
        return true;
    }

    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }

    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }

    /** Host: removes an effect, posting MobEffectEvent.Remove (cancellable). */
    public boolean removeEffect(MobEffect effect) {
        MobEffectInstance inst = effects.get(effect);
        if (inst == null || MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, inst))) return false;
        effects.remove(effect);
        return true;
    }

    private void tickEffects() {
        for (MobEffectInstance inst : new ArrayList<>(effects.values())) {
            if (inst.tick()) continue;
            MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Expired(this, inst));
            effects.remove(inst.m_19544_());
        }
    }

    public ItemStack m_21120_(InteractionHand hand) { return hands[hand.ordinal()]; }

    public void m_21008_(InteractionHand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }

    public void m_6862_(boolean jumping) { this.jumping = jumping; }

    /** getAttackAnim: no swings in this host. */
    public float m_21324_(float partialTick) { return 0.0F; }

    public boolean m_6162_() { return false; }

    @Override protected void m_8097_() {}

    @Override protected void m_7380_(CompoundTag tag) { tag.m_128350_("Health", health); }

    @Override protected void m_7378_(CompoundTag tag) { if (tag.m_128441_("Health")) setHealth(tag.m_128457_("Health")); }

    /** Host: AI for this tick, before the entity moves. */
    protected void serverAiStep() {}

    /** LivingTickEvent (cancellable), burning, invulnerability, effects, AI, then gravity and friction. */
    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        if (f_19802_ > 0) f_19802_--;
        tickEffects();
        if (!m_6084_()) return;
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
        f_20883_ = f_20885_ = yRot;
        serverAiStep();
        if (jumping && m_20096_()) m_20334_(m_20184_().f_82479_, 0.42, m_20184_().f_82481_);
        double x0 = m_20185_(), z0 = m_20189_();
        m_6478_(MoverType.SELF, m_20184_());
        f_267362_.update((float) Math.hypot(m_20185_() - x0, m_20189_() - z0));
        Vec3 m = m_20184_();
        double friction = m_20096_() ? 0.546 : 0.91;
        m_20334_(m.f_82479_ * friction, (m_20068_() ? m.f_82480_ : m.f_82480_ - 0.08) * 0.98, m.f_82481_ * friction);
    }
}
