// Stand-in for Minecraft, written for this mod.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class LevelRenderer {
    /**
     * Packed light at a position, sky light << 20 | block light << 4. The flat stand-in world has
     * open sky over its ground (y >= 0) and no light-giving blocks.
     */
    public static int m_109541_(Level level, BlockPos pos) {
        int sky = pos.y >= 0 ? 15 : 0, block = 0;
        return sky << 20 | block << 4;
    }
}
