package com.tordaria.doomsg.client.slice;

/** The captured mesh of a sliced body: triangles of mutable vertices, entity-relative. */
public final class SliceMesh {

    /** One triangle. Its vertices are mutated in place, so each triangle owns its own copies. */
    public static final class Tri {
        public final Vert a, b, c;

        public Tri(Vert a, Vert b, Vert c) {
            this.a = a; this.b = b; this.c = c;
        }
    }

    /** Position, texture UV and normal of one vertex. */
    public static final class Vert {
        public float x, y, z, u, v, nx, ny, nz;

        public Vert(float x, float y, float z, float u, float v, float nx, float ny, float nz) {
            this.x = x; this.y = y; this.z = z; this.u = u; this.v = v;
            this.nx = nx; this.ny = ny; this.nz = nz;
        }

        public Vert copy() { return new Vert(x, y, z, u, v, nx, ny, nz); }
    }

    private SliceMesh() {}
}
