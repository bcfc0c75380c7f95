// Stand-in for net.minecraft.world.phys.shapes.Shapes: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.world.phys.AABB;

public class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));

    public static VoxelShape m_83040_() {
        return EMPTY;
    }

    public static VoxelShape m_83144_() {
        return BLOCK;
    }

    public static VoxelShape m_83064_(AABB box) {
        return box.equals(BLOCK.m_83299_().get(0)) ? BLOCK : new VoxelShape(List.of(box));
    }
}
