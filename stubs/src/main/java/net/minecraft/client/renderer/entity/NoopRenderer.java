// Stand-in for Minecraft, written for this mod.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

/** Draws nothing. */
public class NoopRenderer<T extends Entity> extends EntityRenderer<T> {
    public NoopRenderer(EntityRendererProvider.Context context) { super(context); }
}
