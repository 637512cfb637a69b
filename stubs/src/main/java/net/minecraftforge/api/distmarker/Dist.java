// Stand-in for Forge, written for this mod.
package net.minecraftforge.api.distmarker;

/** Physical side. The stand-in host always runs as CLIENT (integrated server). */
public enum Dist {
    CLIENT, DEDICATED_SERVER
}
