/*
 * Declares the mod's key mappings as shared constants, all grouped under CATEGORY and active only
 * in game. SLOT_1 defaults to the middle mouse button, and every other mapping is a keyboard key
 * built through make.
 */
package com.tordaria.doomsg.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.settings.KeyConflictContext;

import org.lwjgl.glfw.GLFW;

/**
 * 键位（客户端）。
 * 默认键：鼠标中键=槽位 1，X/C/B=槽位 2/3/4，V=血拳，上下=选针筒，N=注射。
 */
public final class KeyBinds {
    /**
     * Translation key of the category that every mapping here is listed under.
     */
    public static final String CATEGORY = "key.categories.doom_sg";

    /**
     * Built directly rather than through make, because make always uses the keyboard input type
     * and this default is a mouse button.
     */
    public static final KeyMapping SLOT_1 = new KeyMapping("key.doom_sg.slot_1", KeyConflictContext.IN_GAME,
            InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_MIDDLE, CATEGORY);
    public static final KeyMapping SLOT_2 = make("key.doom_sg.slot_2", GLFW.GLFW_KEY_X);
    public static final KeyMapping SLOT_3 = make("key.doom_sg.slot_3", GLFW.GLFW_KEY_C);
    public static final KeyMapping SLOT_4 = make("key.doom_sg.slot_4", GLFW.GLFW_KEY_B);

    /** V 键：血拳。 */
    public static final KeyMapping BLOOD_PUNCH = make("key.doom_sg.blood_punch", GLFW.GLFW_KEY_V);
    public static final KeyMapping SYRINGE_UP = make("key.doom_sg.syringe_up", GLFW.GLFW_KEY_UP);
    public static final KeyMapping SYRINGE_DOWN = make("key.doom_sg.syringe_down", GLFW.GLFW_KEY_DOWN);
    /** N 键：注射。 */
    public static final KeyMapping SYRINGE_INJECT = make("key.doom_sg.syringe_inject", GLFW.GLFW_KEY_N);

    /**
     * Builds a keyboard (KEYSYM) mapping with the given translation key and GLFW key code as its
     * default, limited to in-game conflicts.
     */
    private static KeyMapping make(String i18n, int key) {
        return new KeyMapping(i18n, KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, key, CATEGORY);
    }

    private KeyBinds() {
    }
}
