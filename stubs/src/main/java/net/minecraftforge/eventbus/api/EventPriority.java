// Stand-in for Forge, written for this mod.
package net.minecraftforge.eventbus.api;

/** Listener order: HIGHEST runs first. */
public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
