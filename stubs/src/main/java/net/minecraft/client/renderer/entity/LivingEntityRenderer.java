// Stand-in for Minecraft, written for this mod.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/** Draws a living entity through its model. */
public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> {
    protected final M f_115290_;

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model) {
        super(context);
        this.f_115290_ = model;
    }

    /** The entity's texture. */
    public abstract ResourceLocation m_5478_(T entity);

    public M m_7200_() { return f_115290_; }
}
