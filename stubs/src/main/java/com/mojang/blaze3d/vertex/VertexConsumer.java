// Stand-in for Minecraft, written for this mod.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

/** Receives vertices part by part; m_5752_ ends one vertex. */
public interface VertexConsumer {
    VertexConsumer m_5483_(double x, double y, double z);
    VertexConsumer m_6122_(int r, int g, int b, int a);
    VertexConsumer m_7421_(float u, float v);
    /** Overlay texture coordinates. */
    VertexConsumer m_7122_(int u, int v);
    /** Light map coordinates (block, sky). */
    VertexConsumer m_7120_(int u, int v);
    VertexConsumer m_5601_(float x, float y, float z);
    void m_5752_();
    void m_7404_(int r, int g, int b, int a);
    void m_141991_();

    /** Position transformed by the pose matrix. */
    default VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        Vector4f p = pose.transform(new Vector4f(x, y, z, 1f));
        return m_5483_(p.x, p.y, p.z);
    }

    default VertexConsumer m_86008_(int packedOverlay) { return m_7122_(packedOverlay & 0xFFFF, packedOverlay >> 16 & 0xFFFF); }

    default VertexConsumer m_85969_(int packedLight) { return m_7120_(packedLight & 0xFFFF, packedLight >> 16 & 0xFFFF); }

    /** Normal transformed by the normal matrix. */
    default VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) {
        Vector3f n = normal.transform(new Vector3f(x, y, z));
        return m_5601_(n.x, n.y, n.z);
    }
}
