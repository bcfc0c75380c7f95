// Stand-in for net.minecraft.core.BlockPos: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
    public static final BlockPos f_121853_ = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public static BlockPos m_274446_(Vec3 v) {
        return m_274561_(v.f_82479_, v.f_82480_, v.f_82481_);
    }

    public static BlockPos m_274561_(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public static long m_121882_(int x, int y, int z) {
        return ((long) (x & 0x3FFFFFF) << 38) | ((long) (z & 0x3FFFFFF) << 12) | (y & 0xFFFL);
    }

    public long m_121878_() {
        return m_121882_(m_123341_(), m_123342_(), m_123343_());
    }

    public static BlockPos m_122022_(long packed) {
        int x = (int) (packed >> 38);
        int y = (int) (packed << 52 >> 52);
        int z = (int) (packed << 26 >> 38);
        return new BlockPos(x, y, z);
    }

    @Override
    public BlockPos m_7918_(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
    }

    public BlockPos m_121955_(Vec3i v) {
        return m_7918_(v.m_123341_(), v.m_123342_(), v.m_123343_());
    }

    public BlockPos m_7494_() { return m_6630_(1); }
    public BlockPos m_6630_(int n) { return m_5484_(Direction.UP, n); }
    public BlockPos m_7495_() { return m_6625_(1); }
    public BlockPos m_6625_(int n) { return m_5484_(Direction.DOWN, n); }

    public BlockPos m_121945_(Direction d) {
        return m_5484_(d, 1);
    }

    public BlockPos m_5484_(Direction d, int n) {
        return n == 0 ? this : m_7918_(d.m_122429_() * n, d.m_122430_() * n, d.m_122431_() * n);
    }

    public BlockPos m_7949_() {
        return this;
    }

    public MutableBlockPos m_122032_() {
        return new MutableBlockPos(m_123341_(), m_123342_(), m_123343_());
    }

    public Vec3 m_252807_() {
        return Vec3.m_82512_(this);
    }

    /** The first position matching the test, searching outward by Manhattan distance within +-h, +-v, +-h. */
    public static Optional<BlockPos> m_121930_(BlockPos center, int h, int v, Predicate<BlockPos> test) {
        for (int d = 0; d <= 2 * h + v; d++) {
            for (int dx = -h; dx <= h; dx++) {
                for (int dy = -v; dy <= v; dy++) {
                    int rem = d - Math.abs(dx) - Math.abs(dy);
                    if (rem < 0 || rem > h) continue;
                    BlockPos p = center.m_7918_(dx, dy, rem);
                    if (test.test(p)) return Optional.of(p);
                    if (rem != 0) {
                        p = center.m_7918_(dx, dy, -rem);
                        if (test.test(p)) return Optional.of(p);
                    }
                }
            }
        }
        return Optional.empty();
    }

    public static Stream<BlockPos> m_121921_(AABB box) {
        return m_121990_(m_274561_(box.f_82288_, box.f_82289_, box.f_82290_), m_274561_(box.f_82291_, box.f_82292_, box.f_82293_));
    }

    public static Stream<BlockPos> m_121990_(BlockPos a, BlockPos b) {
        List<BlockPos> out = new ArrayList<>();
        for (BlockPos p : m_121940_(a, b)) out.add(p);
        return out.stream();
    }

    public static Iterable<BlockPos> m_121940_(BlockPos a, BlockPos b) {
        int x0 = Math.min(a.m_123341_(), b.m_123341_()), x1 = Math.max(a.m_123341_(), b.m_123341_());
        int y0 = Math.min(a.m_123342_(), b.m_123342_()), y1 = Math.max(a.m_123342_(), b.m_123342_());
        int z0 = Math.min(a.m_123343_(), b.m_123343_()), z1 = Math.max(a.m_123343_(), b.m_123343_());
        List<BlockPos> out = new ArrayList<>();
        // Positions run x fastest, then z, then y, each a new object; the game's iterable goes x,
        // then y, then z and reuses one mutable position.
        for (int y = y0; y <= y1; y++)
            for (int z = z0; z <= z1; z++)
                for (int x = x0; x <= x1; x++) out.add(new BlockPos(x, y, z));
        return out;
    }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() {
            this(0, 0, 0);
        }

        public MutableBlockPos(int x, int y, int z) {
            super(x, y, z);
        }

        public MutableBlockPos m_122178_(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        public MutableBlockPos m_122169_(double x, double y, double z) {
            return m_122178_((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        }

        public MutableBlockPos m_122173_(Direction d) {
            return m_122175_(d, 1);
        }

        public MutableBlockPos m_122175_(Direction d, int n) {
            return m_122178_(x + d.m_122429_() * n, y + d.m_122430_() * n, z + d.m_122431_() * n);
        }

        @Override
        public BlockPos m_7918_(int dx, int dy, int dz) {
            return new BlockPos(x + dx, y + dy, z + dz);
        }

        @Override
        public BlockPos m_7949_() {
            return new BlockPos(x, y, z);
        }
    }
}
