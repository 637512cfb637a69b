// Stand-in for Minecraft, written for this mod.
package net.minecraft.core.particles;

/** A particle with nothing but its name. */
public record SimpleParticleType(String name) implements ParticleOptions {}
