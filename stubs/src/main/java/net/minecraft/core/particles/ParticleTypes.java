// Stand-in for Minecraft, written for this mod.
package net.minecraft.core.particles;

/**
 * Only these sixteen types exist here, each an unregistered record equal to any other with the
 * same name; Minecraft has many more, as registry entries.
 */
public final class ParticleTypes {
    public static final SimpleParticleType f_123744_ = new SimpleParticleType("flame");
    public static final SimpleParticleType f_123754_ = new SimpleParticleType("item_snowball");
    public static final SimpleParticleType f_123755_ = new SimpleParticleType("ash");
    public static final SimpleParticleType f_123756_ = new SimpleParticleType("damage_indicator");
    public static final SimpleParticleType f_123760_ = new SimpleParticleType("portal");
    public static final SimpleParticleType f_123762_ = new SimpleParticleType("smoke");
    public static final SimpleParticleType f_123766_ = new SimpleParticleType("sweep_attack");
    public static final SimpleParticleType f_123777_ = new SimpleParticleType("campfire_cosy_smoke");
    public static final SimpleParticleType f_123778_ = new SimpleParticleType("campfire_signal_smoke");
    public static final SimpleParticleType f_123783_ = new SimpleParticleType("large_smoke");
    public static final SimpleParticleType f_123797_ = new SimpleParticleType("lava");
    public static final SimpleParticleType f_123799_ = new SimpleParticleType("dragon_breath");
    public static final SimpleParticleType f_123810_ = new SimpleParticleType("crit");
    public static final SimpleParticleType f_123812_ = new SimpleParticleType("explosion_emitter");
    public static final SimpleParticleType f_123813_ = new SimpleParticleType("explosion");
    public static final SimpleParticleType f_175821_ = new SimpleParticleType("snowflake");

    private ParticleTypes() {}
}
