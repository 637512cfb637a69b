// Stand-in for Minecraft, written for this mod.
package com.mojang.math;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/** A rotation axis: turns an angle into a quaternion about it. */
@FunctionalInterface
public interface Axis {
    /** Positive Y. */
    Axis f_252436_ = radians -> new Quaternionf().rotationY(radians);

    static Axis m_253057_(Vector3f axis) { return radians -> new Quaternionf().rotationAxis(radians, axis); }

    Quaternionf m_252961_(float radians);

    default Quaternionf m_252977_(float degrees) { return m_252961_(degrees * (float) (Math.PI / 180)); }
}
