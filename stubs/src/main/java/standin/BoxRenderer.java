// Stand-in for Minecraft, written for this mod: the renderer of living entities that have none.
package standin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import org.joml.Matrix3f;
import org.joml.Matrix4f;

/** Draws a living entity as its bounding box, textured textures/entity/<type path>.png. */
public class BoxRenderer extends LivingEntityRenderer<LivingEntity, BoxRenderer.BoxModel> {
    public BoxRenderer(EntityRendererProvider.Context context) { super(context, new BoxModel()); }

    @Override
    public ResourceLocation m_5478_(LivingEntity entity) {
        ResourceLocation id = EntityType.m_20613_(entity.m_6095_());
        return new ResourceLocation(id.m_135827_(), "textures/entity/" + id.m_135815_() + ".png");
    }

    /**
     * Six quads around the entity's box, in model space: y points down, the feet at y = 1.5
     * (24 model pixels), x and z centred on the entity.
     */
    public static class BoxModel extends EntityModel<LivingEntity> {
        /** Corners of each face (bit 0 = max x, bit 1 = max y, bit 2 = max z): -x, +x, -y, +y, -z, +z. */
        private static final int[][] FACES = {{0, 4, 6, 2}, {1, 3, 7, 5}, {0, 1, 5, 4}, {2, 6, 7, 3}, {0, 2, 3, 1}, {4, 5, 7, 6}};
        private float width, height;

        @Override
        public void m_6973_(LivingEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                            float netHeadYaw, float headPitch) {
            width = entity.m_20205_();
            height = entity.m_20206_();
        }

        @Override
        public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay,
                            float red, float green, float blue, float alpha) {
            Matrix4f pose = poseStack.m_85850_().m_252922_();
            Matrix3f normal = poseStack.m_85850_().m_252943_();
            float h = width / 2;
            for (int f = 0; f < 6; f++) {
                float[] n = new float[3];
                n[f / 2] = f % 2 == 0 ? -1 : 1;
                for (int i = 0; i < 4; i++) {
                    int c = FACES[f][i];
                    consumer.m_252986_(pose, (c & 1) == 0 ? -h : h, (c & 2) == 0 ? 1.5f - height : 1.5f, (c & 4) == 0 ? -h : h)
                            .m_6122_((int) (red * 255), (int) (green * 255), (int) (blue * 255), (int) (alpha * 255))
                            .m_7421_(i == 1 || i == 2 ? 1 : 0, i >= 2 ? 1 : 0)
                            .m_86008_(packedOverlay).m_85969_(packedLight)
                            .m_252939_(normal, n[0], n[1], n[2]).m_5752_();
                }
            }
        }
    }
}
