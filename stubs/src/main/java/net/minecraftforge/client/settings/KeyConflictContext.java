// Stand-in for Forge, written for this mod.
package net.minecraftforge.client.settings;

import net.minecraft.client.Minecraft;

public enum KeyConflictContext {
    IN_GAME;

    /** In-game keys act only while no screen is open. */
    public boolean isActive() { return Minecraft.m_91087_().f_91080_ == null; }
}
