// Stand-in for Minecraft, written for this mod.
package net.minecraft.core.particles;

/** What a particle looks like. */
public interface ParticleOptions {}
