// Stand-in for Minecraft, written for this mod.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    /** Keeps every vertex it receives, per render type, until the host clears it. */
    class BufferSource implements MultiBufferSource {
        public final Map<RenderType, List<Vertex>> vertices = new LinkedHashMap<>();

        /**
         * This stub never draws or flushes, even when a different render type is asked for,
         * whereas Minecraft's BufferSource ends the previous type's batch at that point.
         */
        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return new Recorder(vertices.computeIfAbsent(type, t -> new ArrayList<>()));
        }
    }

    record Vertex(float x, float y, float z, int argb, float u, float v, int overlay, int light,
                  float nx, float ny, float nz) {}

    /** Stages the parts of one vertex and adds it to the list on m_5752_. */
    final class Recorder implements VertexConsumer {
        private final List<Vertex> out;
        private double x, y, z;
        private float u, v, nx, ny, nz;
        private int argb = -1, overlay, light;

        Recorder(List<Vertex> out) { this.out = out; }

        @Override public VertexConsumer m_5483_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; return this; }
        @Override public VertexConsumer m_6122_(int r, int g, int b, int a) { argb = a << 24 | r << 16 | g << 8 | b; return this; }
        @Override public VertexConsumer m_7421_(float u, float v) { this.u = u; this.v = v; return this; }
        @Override public VertexConsumer m_7122_(int u, int v) { overlay = u | v << 16; return this; }
        @Override public VertexConsumer m_7120_(int u, int v) { light = u | v << 16; return this; }
        @Override public VertexConsumer m_5601_(float x, float y, float z) { nx = x; ny = y; nz = z; return this; }
        @Override public void m_5752_() { out.add(new Vertex((float) x, (float) y, (float) z, argb, u, v, overlay, light, nx, ny, nz)); }
        @Override public void m_7404_(int r, int g, int b, int a) { m_6122_(r, g, b, a); }
        @Override public void m_141991_() { argb = -1; }
    }
}
