// Stand-in for net.minecraft.client.renderer.LevelRenderer: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;

public class LevelRenderer {
    // Packed light: block light 15 and sky light 15 everywhere (the flat world is open and lit).
    public static int m_109541_(BlockGetter level, BlockPos pos) {
        return 15 << 20 | 15 << 4;
    }
}
