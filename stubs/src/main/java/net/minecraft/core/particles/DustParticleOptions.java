// Stand-in for Minecraft, written for this mod.
package net.minecraft.core.particles;

import org.joml.Vector3f;

/** Coloured dust (rgb 0..1) of a size. */
public record DustParticleOptions(Vector3f color, float scale) implements ParticleOptions {}
