// Stand-in for net.minecraft.world.level.pathfinder.Node: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public class Node {
    public final int f_77271_;
    public final int f_77272_;
    public final int f_77273_;
    private final int hash;
    public int f_77274_ = -1;
    public float f_77275_;
    public float f_77276_;
    public float f_77277_;
    public Node f_77278_;
    public boolean f_77279_;
    public float f_77280_;
    public float f_77281_;
    public BlockPathTypes f_77282_ = BlockPathTypes.BLOCKED;

    public Node(int x, int y, int z) {
        this.f_77271_ = x;
        this.f_77272_ = y;
        this.f_77273_ = z;
        this.hash = m_77295_(x, y, z);
    }


    public static int m_77295_(int x, int y, int z) {
        return y & 255 | (x & 32767) << 8 | (z & 32767) << 24 | (x < 0 ? Integer.MIN_VALUE : 0) | (z < 0 ? 32768 : 0);
    }

    public float m_77293_(Node o) {
        float dx = o.f_77271_ - f_77271_, dy = o.f_77272_ - f_77272_, dz = o.f_77273_ - f_77273_;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }


    public float m_77304_(Node o) {
        return Math.abs(o.f_77271_ - f_77271_) + Math.abs(o.f_77272_ - f_77272_) + Math.abs(o.f_77273_ - f_77273_);
    }

    public BlockPos m_77288_() {
        return new BlockPos(f_77271_, f_77272_, f_77273_);
    }


    public boolean m_77303_() {
        return f_77274_ >= 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Node n && hash == n.hash && f_77271_ == n.f_77271_ && f_77272_ == n.f_77272_ && f_77273_ == n.f_77273_;
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public String toString() {
        return "Node{x=" + f_77271_ + ", y=" + f_77272_ + ", z=" + f_77273_ + "}";
    }
}
