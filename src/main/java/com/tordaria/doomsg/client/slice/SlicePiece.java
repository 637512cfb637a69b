package com.tordaria.doomsg.client.slice;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/** One detached half of a cut entity, flying apart tumbling until it despawns. */
public class SlicePiece {
    /** Triangles baked with the pivot as origin (centroid-relative). */
    public final List<SliceMesh.Tri> body;
    /**
     * Cap triangles use the same pivot origin as the body.
     */
    public final List<SliceMesh.Tri> cap;
    public final ResourceLocation texture;

    public Vec3 pos;       // world position of the pivot
    public Vec3 vel;
    public final Vector3f spinAxis;
    public float spin;
    public final float spinSpeed;
    public int age = 0;
    public final int maxAge;

    public SlicePiece(List<SliceMesh.Tri> body, List<SliceMesh.Tri> cap,
                      ResourceLocation texture, Vec3 pos, Vec3 vel,
                      Vector3f spinAxis, float spinSpeed, int maxAge) {
        this.body = body; this.cap = cap; this.texture = texture;
        this.pos = pos; this.vel = vel;
        this.spinAxis = spinAxis; this.spinSpeed = spinSpeed; this.maxAge = maxAge;
    }

    /** @return false once it should die */
    public boolean tick() {
        // Position moves by the old velocity before the velocity updates.
        pos = pos.m_82549_(vel);
        // Drag of 0.96 applies only to x and z. Vertical speed loses 0.045 per tick with no drag.
        vel = new Vec3(vel.f_82479_ * 0.96, vel.f_82480_ - 0.045, vel.f_82481_ * 0.96); // gravity + drag
        spin += spinSpeed;
        // With maxAge 50, this returns true 49 times and false on the 50th call.
        return ++age < maxAge;
    }
}
