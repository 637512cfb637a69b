// Stand-in for the Minecraft/Forge host written for this mod: placeholder until the host lands.
package standin;
