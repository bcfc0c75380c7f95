// Stand-in for net.minecraft.world.level.BlockGetter: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level;

import java.util.function.BiFunction;
import java.util.function.Function;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter {
    BlockState m_8055_(BlockPos pos);

    default BlockEntity m_7702_(BlockPos pos) {
        return null;
    }

    default FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).m_60819_();
    }

    default int m_141937_() {
        // Fixed here; vanilla takes the build range from the dimension type.
        return -64;
    }

    default int m_151558_() {
        return 320;
    }

    /** Ray clip against blocks whose state blocks motion (plain voxel walk). */
    default BlockHitResult m_45547_(ClipContext ctx) {
        // The context's block shape mode and fluid mode are ignored: any block that blocks motion
        // is hit as a full cube, unlike vanilla.
        return m_151361_(ctx.m_45702_(), ctx.m_45693_(), ctx, (c, pos) -> {
            BlockState s = m_8055_(pos);
            if (s == null || !s.m_280296_()) return null;
            return Level.hitBlockFace(c.m_45693_(), c.m_45702_(), pos);
        }, c -> {
            Vec3 d = c.m_45702_().m_82546_(c.m_45693_());
            return BlockHitResult.m_82426_(c.m_45693_(), Direction.m_122366_(d.f_82479_, d.f_82480_, d.f_82481_), BlockPos.m_274446_(c.m_45693_()));
        });
    }

    static <T, C> T m_151361_(Vec3 from, Vec3 to, C context, BiFunction<C, BlockPos, T> hitFn, Function<C, T> missFn) {
        if (from.equals(to)) return missFn.apply(context);
        double x = from.f_82479_, y = from.f_82480_, z = from.f_82481_;
        double dx = to.f_82479_ - x, dy = to.f_82480_ - y, dz = to.f_82481_ - z;
        int bx = (int) Math.floor(x), by = (int) Math.floor(y), bz = (int) Math.floor(z);
        int ex = (int) Math.floor(to.f_82479_), ey = (int) Math.floor(to.f_82480_), ez = (int) Math.floor(to.f_82481_);
        int sx = dx > 0 ? 1 : dx < 0 ? -1 : 0, sy = dy > 0 ? 1 : dy < 0 ? -1 : 0, sz = dz > 0 ? 1 : dz < 0 ? -1 : 0;
        double tdx = sx == 0 ? Double.MAX_VALUE : sx / dx, tdy = sy == 0 ? Double.MAX_VALUE : sy / dy, tdz = sz == 0 ? Double.MAX_VALUE : sz / dz;
        double tx = sx == 0 ? Double.MAX_VALUE : tdx * (sx > 0 ? 1 - (x - bx) : (x - bx));
        double ty = sy == 0 ? Double.MAX_VALUE : tdy * (sy > 0 ? 1 - (y - by) : (y - by));
        double tz = sz == 0 ? Double.MAX_VALUE : tdz * (sz > 0 ? 1 - (z - bz) : (z - bz));
        // The walk stops after 4096 cells, a cap vanilla does not have.
        for (int i = 0; i < 4096; i++) {
            T r = hitFn.apply(context, new BlockPos(bx, by, bz));
            if (r != null) return r;
            if (bx == ex && by == ey && bz == ez) break;
            if (tx <= ty && tx <= tz) {
                if (tx > 1) break;
                bx += sx; tx += tdx;
            } else if (ty <= tz) {
                if (ty > 1) break;
                by += sy; ty += tdy;
            } else {
                if (tz > 1) break;
                bz += sz; tz += tdz;
            }
        }
        return missFn.apply(context);
    }
}
