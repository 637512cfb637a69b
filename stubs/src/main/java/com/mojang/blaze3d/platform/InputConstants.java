// Stand-in for Minecraft, written for this mod.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    /** Whether a key mapping's code is a keyboard key or a mouse button. */
    public enum Type { KEYSYM, MOUSE }

    private InputConstants() {}
}
