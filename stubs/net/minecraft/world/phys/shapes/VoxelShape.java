// Stand-in for net.minecraft.world.phys.shapes.VoxelShape: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class VoxelShape {
    private final List<AABB> boxes;

    public VoxelShape(List<AABB> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public boolean m_83281_() {
        return boxes.isEmpty();
    }

    public List<AABB> m_83299_() {
        return boxes;
    }

    public AABB m_83215_() {
        if (boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        AABB b = boxes.get(0);
        for (AABB o : boxes) b = b.m_82367_(o);
        return b;
    }

    public double m_83297_(Direction.Axis axis) {
        if (boxes.isEmpty()) return Double.NEGATIVE_INFINITY;
        AABB b = m_83215_();
        return axis.m_6150_(b.f_82291_, b.f_82292_, b.f_82293_);
    }

    /**
     * Unlike vanilla, a ray starting inside a box gets the face that faceOf finds at its start
     * point, not the face opposite the ray's direction, and a near-zero-length ray is not turned
     * away with null.
     */
    public BlockHitResult m_83220_(Vec3 from, Vec3 to, BlockPos pos) {
        BlockHitResult best = null;
        double bestD = Double.MAX_VALUE;
        for (AABB b : boxes) {
            AABB moved = b.m_82338_(pos);
            var hit = moved.m_82371_(from, to);
            if (hit.isPresent()) {
                Vec3 h = hit.get();
                double d = h.m_82557_(from);
                if (d < bestD) {
                    bestD = d;
                    best = new BlockHitResult(h, faceOf(moved, h), pos, moved.m_82390_(from));
                }
            }
        }
        return best;
    }

    private static Direction faceOf(AABB b, Vec3 h) {
        double e = 1.0E-7;
        if (Math.abs(h.f_82479_ - b.f_82288_) < e) return Direction.WEST;
        if (Math.abs(h.f_82479_ - b.f_82291_) < e) return Direction.EAST;
        if (Math.abs(h.f_82480_ - b.f_82289_) < e) return Direction.DOWN;
        if (Math.abs(h.f_82480_ - b.f_82292_) < e) return Direction.UP;
        if (Math.abs(h.f_82481_ - b.f_82290_) < e) return Direction.NORTH;
        return Direction.SOUTH;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VoxelShape v && v.boxes.equals(boxes);
    }

    @Override
    public int hashCode() {
        return boxes.hashCode();
    }
}
