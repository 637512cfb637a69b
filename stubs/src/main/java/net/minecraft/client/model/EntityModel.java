// Stand-in for Minecraft, written for this mod.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.world.entity.Entity;

/** A posable mesh: posed from the entity each frame, then written out as quads. */
public abstract class EntityModel<T extends Entity> {
    /** Attack swing progress 0..1. */
    public float f_102608_;
    public boolean f_102609_;
    /** Baby. */
    public boolean f_102610_;

    /** Prepares the pose before m_6973_. */
    public void m_6839_(T entity, float limbSwing, float limbSwingAmount, float partialTick) {}

    public abstract void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                                 float netHeadYaw, float headPitch);

    /** Writes the posed mesh as quads, four vertices each. */
    public abstract void m_7695_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay,
                                 float red, float green, float blue, float alpha);
}
