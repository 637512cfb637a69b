/*
 * Keeps client-side slice pieces in one static list. add accepts pieces up to a cap of 64. tick
 * advances each piece and drops any whose tick returns false. render draws every piece, relative
 * to the camera and rotated by its spin: the body uses its own texture and the world light at its
 * position, and the cap uses CAP_TEXTURE at full brightness.
 */
package com.tordaria.doomsg.client.slice;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * 客户端切片碎块的管理与渲染。碎块数量有上限，碎块在 tick 返回 false 时移除。
 */
public final class ClientSliceManager {
    public static final ResourceLocation CAP_TEXTURE =
            new ResourceLocation("doom_sg", "textures/entity/crucible_cap.png");

    /**
     * Once 64 pieces are held, further add calls are dropped rather than replacing older pieces.
     */
    private static final int MAX_PIECES = 64;
    private static final List<SlicePiece> PIECES = new ArrayList<>();

    private ClientSliceManager() {
    }

    public static void add(SlicePiece p) {
        if (PIECES.size() < MAX_PIECES) PIECES.add(p);
    }

    public static void clear() {
        PIECES.clear();
    }

    public static void tick() {
        Iterator<SlicePiece> it = PIECES.iterator();
        while (it.hasNext()) {
            // Removing through the iterator lets pieces be dropped during the pass without a
            // ConcurrentModificationException.
            if (!it.next().tick()) it.remove();
        }
    }

    /** 渲染全部碎块；切面使用满亮度。 */
    public static void render(PoseStack poseStack, Vec3 cam, MultiBufferSource.BufferSource buffers) {
        if (PIECES.isEmpty()) return;
        Minecraft mc = Minecraft.m_91087_();
        // The light lookup below needs the level, so nothing is drawn without one.
        if (mc.f_91073_ == null) return;
        for (SlicePiece p : PIECES) {
            // Light is sampled once, at the block containing the piece's position, and used for
            // the whole body.
            int light = LevelRenderer.m_109541_(mc.f_91073_, BlockPos.m_274446_(p.pos));
            poseStack.m_85836_();
            // The translation is the piece position minus the camera, so drawing is
            // camera-relative. For example, a piece at x = 10.5 with the camera at x = 8 is drawn
            // 2.5 to the right.
            poseStack.m_85837_(p.pos.f_82479_ - cam.f_82479_, p.pos.f_82480_ - cam.f_82480_,
                    p.pos.f_82481_ - cam.f_82481_);
            // The rotation is applied after the translation, so the piece spins by p.spin around
            // p.spinAxis about its own position.
            poseStack.m_252781_(Axis.m_253057_(p.spinAxis).m_252961_(p.spin));
            PoseStack.Pose pose = poseStack.m_85850_();
            emit(buffers.m_6299_(RenderType.m_110458_(p.texture)), pose, p.body, light);
            // 0xF000F0 packs the maximum block and sky light values, so the cut face ignores world
            // lighting.
            emit(buffers.m_6299_(RenderType.m_110458_(CAP_TEXTURE)), pose, p.cap, 0xF000F0);
            poseStack.m_85849_();
        }
    }

    private static void emit(VertexConsumer vc, PoseStack.Pose pose, List<SliceMesh.Tri> tris, int light) {
        Matrix4f mat = pose.m_252922_();
        Matrix3f nm = pose.m_252943_();
        for (SliceMesh.Tri t : tris) {
            put(vc, mat, nm, t.a, light);
            put(vc, mat, nm, t.b, light);
            put(vc, mat, nm, t.c, light);
            // Entity render types draw quads, so the last corner is sent twice to close the quad.
            put(vc, mat, nm, t.c, light);
        }
    }

    private static void put(VertexConsumer vc, Matrix4f mat, Matrix3f nm, SliceMesh.Vert v, int light) {
        // White at full alpha leaves the texture colours unchanged. Each call writes one complete
        // vertex, four per triangle.
        vc.m_252986_(mat, v.x, v.y, v.z).m_6122_(255, 255, 255, 255).m_7421_(v.u, v.v)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(light)
                .m_252939_(nm, v.nx, v.ny, v.nz).m_5752_();
    }
}
