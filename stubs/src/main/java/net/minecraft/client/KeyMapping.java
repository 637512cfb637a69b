// Stand-in for Minecraft, written for this mod.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.settings.KeyConflictContext;
import org.lwjgl.glfw.GLFW;

/** A named key binding; the host queues presses, the mod consumes them one at a time. */
public class KeyMapping {
    public final KeyConflictContext context;
    private final InputConstants.Type type;
    private final int key;
    /** Host: presses queued and not yet consumed. */
    public int clickCount;

    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int key, String category) {
        this.context = context;
        this.type = type;
        this.key = key;
    }

    /** Consumes one queued press. */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** The bound key's display name. */
    public Component m_90863_() {
        String name;
        if (type == InputConstants.Type.MOUSE)
            name = key < 3 ? new String[] {"Left Button", "Right Button", "Middle Button"}[key] : "Button " + (key + 1);
        else name = switch (key) {
            case GLFW.GLFW_KEY_UP -> "Up";
            case GLFW.GLFW_KEY_DOWN -> "Down";
            case GLFW.GLFW_KEY_LEFT -> "Left";
            case GLFW.GLFW_KEY_RIGHT -> "Right";
            default -> key < 128 ? String.valueOf((char) key) : "Key " + key; // printable keys are their ASCII code
        };
        return Component.m_237113_(name);
    }
}
