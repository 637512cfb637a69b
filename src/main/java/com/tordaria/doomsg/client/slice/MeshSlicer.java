/*
 * Turns a slice request for a living entity into two tumbling mesh pieces on the client.
 * onSlicePacket poses the entity's model and records its quads through Capturer as triangles
 * relative to the entity. It then clips each triangle against the cut plane with clip, which also
 * collects the segment where each triangle crosses the plane. buildCap merges those crossing
 * points, projects them into the plane and fans their convex hull into a cap. spawnPiece recentres
 * each half and its own copy of the cap on the half's centroid and hands a SlicePiece to
 * ClientSliceManager.
 */
package com.tordaria.doomsg.client.slice;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Entry point for the virtual-mesh slice. A slice packet gives us the entity
 * and a cut plane (normal plus a point on it, in world space). We rebuild the
 * entity's CURRENT render mesh (every cube vertex posed relative to the entity
 * by replaying the model's own transforms through VertexConsumer capture),
 * slice it with the plane, cap the hole with a triangle fan, and spawn the two
 * pieces. No mesh is cached between entities — a fresh ArrayList of triangles
 * per slice.
 */
public final class MeshSlicer {

    /**
     * Base speed along the plane normal; spawnPiece multiplies it by a sign of +1 or -1, so the
     * halves fly apart in opposite directions.
     */
    private static final float SLICE_SPEED = 0.18f;
    /**
     * Lifetime given to each SlicePiece, whose tick returns false once its age reaches this count.
     */
    private static final int MAX_AGE = 50;

    /**
     * The normal need not be unit length because it is normalised before use; the point is in
     * world space and is moved into the entity's frame before clipping.
     */
    public static void onSlicePacket(int entityId,
                                     float nx, float ny, float nz,
                                     float px, float py, float pz) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;
        Entity ent = mc.f_91073_.m_6815_(entityId);
        if (!(ent instanceof LivingEntity entity)) return;

        // 1) capture the current entity-relative tri mesh (+ texture).
        List<SliceMesh.Tri> tris;
        ResourceLocation tex;
        try {
            EntityRenderer<?> raw = mc.m_91290_().m_114382_(entity);
            // Only living-entity renderers expose the model and texture used here, so any other
            // renderer ends the slice.
            if (!(raw instanceof LivingEntityRenderer<?, ?> ler)) return;
            @SuppressWarnings("unchecked")
            LivingEntityRenderer<LivingEntity, EntityModel<LivingEntity>> r =
                (LivingEntityRenderer<LivingEntity, EntityModel<LivingEntity>>) ler;
            tex = r.m_5478_(entity);
            EntityModel<LivingEntity> model = r.m_7200_();

            // Partial tick is fixed at 1, so the interpolations below take the latest tick's
            // values rather than a blend with the previous tick.
            float pt = 1f;
            float age = entity.f_19797_ + pt;
            float limbSwing = 0f, limbAmount = 0f;
            if (entity.m_6084_()) {
                limbAmount = Math.min(1f, entity.f_267362_.m_267711_(pt));
                limbSwing = entity.f_267362_.m_267590_(pt);
                if (entity.m_6162_()) limbSwing *= 3f;
            }
            float bodyYaw = Mth.m_14189_(pt, entity.f_20884_, entity.f_20883_);
            float headYaw = Mth.m_14189_(pt, entity.f_20886_, entity.f_20885_);
            float headPitch = Mth.m_14179_(pt, entity.f_19860_, entity.m_146909_());

            model.f_102608_ = entity.m_21324_(pt);
            model.f_102609_ = entity.m_20159_();
            model.f_102610_ = entity.m_6162_();
            // A failure in this preparation step is swallowed, so the animation setup below still
            // runs on whatever state the model already has.
            try { model.m_6839_(entity, limbSwing, limbAmount, pt); }
            catch (Throwable ignored) {}

            model.m_6973_(entity, limbSwing, limbAmount, age, headYaw - bodyYaw, headPitch);

            // Pose = world transform the vanilla renderer would apply, minus the
            // translate-to-entity and the model's downward y-offset.
            PoseStack ps = new PoseStack();
            // Each call multiplies onto the stack, so a vertex is shifted first, then flipped,
            // then rotated; reordering these calls would change every captured coordinate.
            ps.m_252781_(Axis.f_252436_.m_252977_(180f - bodyYaw));
            ps.m_85841_(-1f, -1f, 1f);
            ps.m_252880_(0f, -1.501f, 0f);

            // Capturer ignores the light, overlay and colour arguments and keeps only position, UV
            // and normal.
            Capturer capturer = new Capturer();
            model.m_7695_(ps, capturer, 15728880, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
            // A leftover partial quad means the capture is incomplete.
            if (capturer.n != 0) return;
            tris = capturer.tris;
        } catch (Throwable t) {
            // Any exception during lookup, posing or capture abandons the slice and leaves the
            // entity untouched.
            return;
        }
        if (tris.isEmpty()) return;

        // 2) cut the mesh in two with the plane.
        Vec3 epos = entity.m_20182_();
        Vec3 normal = new Vec3(nx, ny, nz).m_82541_();
        // Mesh vertices are relative to the entity position, so the cut point is moved into the
        // same frame.
        Vec3 localPoint = new Vec3(px - epos.f_82479_, py - epos.f_82480_, pz - epos.f_82481_);
        // pd makes n·v + pd zero on the plane, and clip evaluates exactly this signed distance.
        // Example: normal (0,1,0) through local point (0,0.9,0) gives pd = -0.9, so a vertex at y
        // = 1.2 scores 0.3 and lands on the positive side.
        float pd = (float) -(normal.f_82479_ * localPoint.f_82479_ + normal.f_82480_ * localPoint.f_82480_ + normal.f_82481_ * localPoint.f_82481_);
        float[] plane = new float[] { (float) normal.f_82479_, (float) normal.f_82480_, (float) normal.f_82481_, pd };

        List<SliceMesh.Tri> side1 = new ArrayList<>();
        List<SliceMesh.Tri> side2 = new ArrayList<>();
        // Receives two endpoints for each triangle the plane crosses; buildCap turns them into the
        // cap outline.
        List<float[]> clipPts = new ArrayList<>();
        for (SliceMesh.Tri t : tris) clip(t, plane, side1, side2, clipPts);
        if (side1.isEmpty() || side2.isEmpty()) return; // plane missed the mesh

        // 3) build the cap ring once, flip its orientation per side.
        List<SliceMesh.Tri> cap = buildCap(clipPts, plane);
        // side1 holds the non-negative side, so it flies along +normal and gets the cap with
        // reversed winding and negated normals, while side2 gets a plain copy. Each piece needs
        // its own vertex objects because spawnPiece shifts them in place.
        spawnPiece(side1, flipCap(cap), tex, epos, normal, 1, entity);
        spawnPiece(side2, copyTris(cap), tex, epos, normal, -1, entity);

        // Remove the original entity; the two pieces replace it.
        entity.m_146870_();
    }

    // ---- Sutherland–Hodgman clip of one triangle -----------------------------

    private static void clip(SliceMesh.Tri t, float[] pl,
                             List<SliceMesh.Tri> pos, List<SliceMesh.Tri> neg,
                             List<float[]> clipPts) {
        SliceMesh.Vert[] vs = new SliceMesh.Vert[] { t.a, t.b, t.c };
        float[] d = new float[3];
        // Signed distance of each corner; exactly zero counts as the positive side.
        for (int i = 0; i < 3; i++) d[i] = pl[0]*vs[i].x + pl[1]*vs[i].y + pl[2]*vs[i].z + pl[3];

        List<SliceMesh.Vert> posPoly = new ArrayList<>(4);
        List<SliceMesh.Vert> negPoly = new ArrayList<>(4);
        float[] crossA = null, crossB = null;
        // Walking the edges in order keeps both output polygons in the triangle's winding. Example
        // with only a positive: posPoly becomes [a, ab, ca], one triangle, and negPoly becomes
        // [ab, b, c, ca], two triangles.
        for (int i = 0; i < 3; i++) {
            int j = (i + 1) % 3;
            float di = d[i], dj = d[j];
            if (di >= 0) posPoly.add(vs[i]); else negPoly.add(vs[i]);
            if ((di >= 0) != (dj >= 0)) {
                // The sign change guarantees di - dj is non-zero. tt is the fraction from vs[i] to
                // vs[j]: di = 0.3 and dj = -0.1 give 0.75.
                float tt = di / (di - dj);
                SliceMesh.Vert mid = lerp(vs[i], vs[j], tt);
                posPoly.add(mid);
                negPoly.add(mid);
                if (crossA == null) crossA = new float[] { mid.x, mid.y, mid.z };
                else crossB = new float[] { mid.x, mid.y, mid.z };
            }
        }
        fan(posPoly, pos);
        fan(negPoly, neg);
        // A triangle has either zero or two crossings, so each crossed triangle adds exactly one
        // segment.
        if (crossA != null && crossB != null) {
            clipPts.add(crossA);
            clipPts.add(crossB);
        }
    }

    private static SliceMesh.Vert lerp(SliceMesh.Vert a, SliceMesh.Vert b, float t) {
        return new SliceMesh.Vert(
            a.x + (b.x - a.x) * t, a.y + (b.y - a.y) * t, a.z + (b.z - a.z) * t,
            a.u + (b.u - a.u) * t, a.v + (b.v - a.v) * t,
            a.nx + (b.nx - a.nx) * t, a.ny + (b.ny - a.ny) * t, a.nz + (b.nz - a.nz) * t);
    }

    /**
     * Fans from the first vertex: three vertices give one triangle, four give two, and fewer give
     * none. Copies keep triangles from sharing Vert objects.
     */
    private static void fan(List<SliceMesh.Vert> poly, List<SliceMesh.Tri> out) {
        for (int i = 1; i + 1 < poly.size(); i++)
            out.add(new SliceMesh.Tri(poly.get(0).copy(), poly.get(i).copy(), poly.get(i + 1).copy()));
    }

    // ---- cap ----------------------------------------------------------------

    private static List<SliceMesh.Tri> buildCap(List<float[]> clipPts, float[] plane) {
        List<SliceMesh.Tri> cap = new ArrayList<>();
        List<float[]> pts = new ArrayList<>();
        for (float[] p : clipPts) {
            boolean dup = false;
            // Neighbouring triangles produce the same crossing point on their shared edge; points
            // within 1e-4 on every axis are kept once.
            for (float[] q : pts) if (Math.abs(p[0]-q[0]) < 1e-4 && Math.abs(p[1]-q[1]) < 1e-4 && Math.abs(p[2]-q[2]) < 1e-4) { dup = true; break; }
            if (!dup) pts.add(p);
        }
        // Fewer than three distinct points cannot enclose an area, so no cap is built.
        if (pts.size() < 3) return cap;

        Vec3 n = new Vec3(plane[0], plane[1], plane[2]);
        // t1 and t2 span the plane; the helper axis switches when the normal lies close to y,
        // which keeps the cross product from vanishing.
        Vec3 t1 = (Math.abs(n.f_82480_) < 0.9 ? n.m_82537_(new Vec3(0, 1, 0)) : n.m_82537_(new Vec3(1, 0, 0))).m_82541_();
        Vec3 t2 = n.m_82537_(t1).m_82541_();
        int m = pts.size();
        double[][] proj = new double[m][2];
        for (int i = 0; i < m; i++) {
            Vec3 p = new Vec3(pts.get(i)[0], pts.get(i)[1], pts.get(i)[2]);
            proj[i][0] = p.m_82526_(t1);
            proj[i][1] = p.m_82526_(t2);
        }
        // The cap is the convex hull of the projected points, so a concave cross-section is capped
        // by its hull.
        Integer[] hull = convexHull(proj);
        if (hull.length < 3) return cap;
        // Cap UVs are the in-plane coordinates halved; a point at (0.4, -0.2) maps to UV (0.2,
        // -0.1).
        float uvScale = 0.5f;
        for (int i = 1; i + 1 < hull.length; i++)
            cap.add(new SliceMesh.Tri(
                capVert(pts.get(hull[0]), proj[hull[0]], plane, uvScale),
                capVert(pts.get(hull[i]), proj[hull[i]], plane, uvScale),
                capVert(pts.get(hull[i + 1]), proj[hull[i + 1]], plane, uvScale)));
        return cap;
    }

    private static SliceMesh.Vert capVert(float[] p, double[] proj, float[] plane, float s) {
        return new SliceMesh.Vert(p[0], p[1], p[2], (float) (proj[0] * s), (float) (proj[1] * s),
            plane[0], plane[1], plane[2]);
    }

    /**
     * Monotone chain: sort by x then y, build the lower hull forward, then the upper hull
     * backward. Turns with cross <= 0 are popped, so collinear points are dropped. The result is
     * counter-clockwise without repeating the start; a unit square gives (0,0),(1,0),(1,1),(0,1).
     */
    private static Integer[] convexHull(double[][] pts) {
        int n = pts.length;
        Integer[] idx = new Integer[n];
        for (int i = 0; i < n; i++) idx[i] = i;
        Arrays.sort(idx, (a, b) -> {
            if (pts[a][0] != pts[b][0]) return Double.compare(pts[a][0], pts[b][0]);
            return Double.compare(pts[a][1], pts[b][1]);
        });
        int[] hull = new int[2 * n];
        int k = 0;
        for (int i = 0; i < n; i++) {
            while (k >= 2 && cross(pts[hull[k - 2]], pts[hull[k - 1]], pts[idx[i]]) <= 0) k--;
            hull[k++] = idx[i];
        }
        // upper hull must not pop below the end of the lower hull
        int lowerEnd = k + 1;
        for (int i = n - 2; i >= 0; i--) {
            while (k >= lowerEnd && cross(pts[hull[k - 2]], pts[hull[k - 1]], pts[idx[i]]) <= 0) k--;
            hull[k++] = idx[i];
        }
        // The last point pushed repeats the first, hence k - 1 entries.
        Integer[] out = new Integer[Math.max(0, k - 1)];
        for (int i = 0; i < k - 1; i++) out[i] = hull[i];
        return out;
    }

    /**
     * Positive when o, a, b turn counter-clockwise.
     */
    private static double cross(double[] o, double[] a, double[] b) {
        return (a[0] - o[0]) * (b[1] - o[1]) - (a[1] - o[1]) * (b[0] - o[0]);
    }

    // ---- helpers -------------------------------------------------------------

    private static List<SliceMesh.Tri> copyTris(List<SliceMesh.Tri> src) {
        List<SliceMesh.Tri> out = new ArrayList<>(src.size());
        // Deep copy, so shifting one piece's cap cannot move the other's.
        for (SliceMesh.Tri t : src) out.add(new SliceMesh.Tri(t.a.copy(), t.b.copy(), t.c.copy()));
        return out;
    }

    private static List<SliceMesh.Tri> flipCap(List<SliceMesh.Tri> src) {
        List<SliceMesh.Tri> out = new ArrayList<>(src.size());
        for (SliceMesh.Tri t : src)
            out.add(new SliceMesh.Tri(negN(t.a.copy()), negN(t.c.copy()), negN(t.b.copy())));
        return out;
    }

    private static SliceMesh.Vert negN(SliceMesh.Vert v) { v.nx = -v.nx; v.ny = -v.ny; v.nz = -v.nz; return v; }

    /**
     * Moves vertices in place; a Vert shared between lists would be shifted twice.
     */
    private static void offset(List<SliceMesh.Tri> tris, float cx, float cy, float cz) {
        for (SliceMesh.Tri t : tris) {
            for (SliceMesh.Vert v : new SliceMesh.Vert[] { t.a, t.b, t.c }) {
                v.x -= cx; v.y -= cy; v.z -= cz;
            }
        }
    }

    private static void spawnPiece(List<SliceMesh.Tri> body, List<SliceMesh.Tri> cap,
                                   ResourceLocation tex, Vec3 epos, Vec3 normal, int sign,
                                   LivingEntity entity) {
        // pivot = centroid, so the piece spins about its own center.
        double sx = 0, sy = 0, sz = 0; int cnt = 0;
        // Averages every triangle corner, so positions repeated across triangles weigh more; cap
        // vertices are not counted.
        for (SliceMesh.Tri t : body)
            for (SliceMesh.Vert v : new SliceMesh.Vert[] { t.a, t.b, t.c }) { sx += v.x; sy += v.y; sz += v.z; cnt++; }
        if (cnt == 0) return;
        float ccx = (float) (sx / cnt), ccy = (float) (sy / cnt), ccz = (float) (sz / cnt);
        offset(body, ccx, ccy, ccz);
        offset(cap, ccx, ccy, ccz);

        RandomSource rand = entity.m_9236_().f_46441_;
        // World position of the pivot is the entity position plus the local centroid, which
        // matches the centroid-relative vertices.
        Vec3 worldPos = new Vec3(epos.f_82479_ + ccx, epos.f_82480_ + ccy, epos.f_82481_ + ccz);
        // Velocity is the normal times ±SLICE_SPEED plus an upward part of 0.08 plus 0.06 times a
        // random draw.
        Vec3 vel = normal.m_82490_(sign * SLICE_SPEED).m_82520_(0, 0.08 + rand.m_188500_() * 0.06, 0);
        Vec3 axis = normal.m_82537_(new Vec3(0, 1, 0));
        // The spin axis is perpendicular to both the normal and straight up; a near-vertical
        // normal makes that cross product vanish, so the x axis is used instead.
        if (axis.m_82556_() < 1e-4) axis = new Vec3(1, 0, 0);
        axis = axis.m_82541_();
        Vector3f spinAxis = new Vector3f((float) axis.f_82479_, (float) axis.f_82480_, (float) axis.f_82481_);
        // The sign makes the two halves spin in opposite directions.
        float spinSpeed = (float) ((rand.m_188500_() * 0.18 + 0.06) * sign);

        ClientSliceManager.add(new SlicePiece(body, cap, tex, worldPos, vel, spinAxis, spinSpeed, MAX_AGE));
    }

    // ---- VertexConsumer capture ---------------------------------------------

    private static final class Capturer implements VertexConsumer {
        final List<SliceMesh.Tri> tris = new ArrayList<>();
        /**
         * Vertices of the quad in progress; n counts how many are filled.
         */
        private final SliceMesh.Vert[] quad = new SliceMesh.Vert[4];
        private int n = 0;
        /**
         * Attributes of the vertex being built; they persist between vertices, so an attribute
         * that is not resent keeps its last value.
         */
        private double cx, cy, cz;
        private float cu, cv, cnx, cny, cnz;

        @Override public VertexConsumer m_5483_(double x, double y, double z) { cx = x; cy = y; cz = z; return this; }
        @Override public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
        @Override public VertexConsumer m_7421_(float u, float v) { cu = u; cv = v; return this; }
        @Override public VertexConsumer m_7122_(int u, int v) { return this; }
        @Override public VertexConsumer m_7120_(int u, int v) { return this; }
        @Override public VertexConsumer m_5601_(float x, float y, float z) { cnx = x; cny = y; cnz = z; return this; }
        /**
         * Stores the current attributes as a vertex; every fourth call splits quad 0-1-2-3 into
         * triangles 0-1-2 and 0-2-3.
         */
        @Override public void m_5752_() {
            quad[n++] = new SliceMesh.Vert((float) cx, (float) cy, (float) cz, cu, cv, cnx, cny, cnz);
            if (n == 4) {
                tris.add(new SliceMesh.Tri(quad[0].copy(), quad[1].copy(), quad[2].copy()));
                tris.add(new SliceMesh.Tri(quad[0].copy(), quad[2].copy(), quad[3].copy()));
                n = 0;
            }
        }
        @Override public void m_7404_(int r, int g, int b, int a) {}
        @Override public void m_141991_() {}
    }

    private MeshSlicer() {}
}
