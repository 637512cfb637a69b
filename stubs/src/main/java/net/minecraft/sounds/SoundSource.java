// Stand-in for Minecraft, written for this mod.
package net.minecraft.sounds;

public enum SoundSource { PLAYERS }
