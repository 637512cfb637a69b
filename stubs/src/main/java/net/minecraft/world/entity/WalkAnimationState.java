// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.entity;

/** Limb swing: a speed eased toward how far the entity walked, and the distance swung so far. */
public class WalkAnimationState {
    private float speedOld, speed, position;

    /** Host: one tick with the horizontal distance moved. */
    public void update(float moved) {
        speedOld = speed;
        speed += (Math.min(moved * 4.0F, 1.0F) - speed) * 0.4F;
        position += speed;
    }

    /** speed(partialTick) */
    public float m_267711_(float pt) { return speedOld + (speed - speedOld) * pt; }

    /** position(partialTick) */
    public float m_267590_(float pt) { return position - speed * (1.0F - pt); }
}
