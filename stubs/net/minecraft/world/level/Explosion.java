// Stand-in for net.minecraft.world.level.Explosion: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

/** Damages and pushes entities within twice the radius; breaks blocks in the radius when allowed. */
public class Explosion {
    private final Level level;
    private final Entity source;
    private final double x, y, z;
    private final float radius;
    private final boolean breakBlocks;

    public Explosion(Level level, Entity source, double x, double y, double z, float radius, boolean breakBlocks) {
        this.level = level;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.breakBlocks = breakBlocks;
    }

    public Entity m_252906_() {
        return source;
    }

    public void m_46061_() {
        double r2 = radius * 2.0;
        List<Entity> list = level.m_45933_(source, new AABB(x - r2 - 1, y - r2 - 1, z - r2 - 1, x + r2 + 1, y + r2 + 1, z + r2 + 1));
        for (Entity e : list) {
            double d = Math.sqrt(e.m_20275_(x, y, z)) / r2;
            if (d > 1.0) continue;
            double dx = e.m_20185_() - x, dy = e.m_20188_() - y, dz = e.m_20189_() - z;
            double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (len == 0) continue;
            // No exposure ray check is made here, so blocks never shield an entity; vanilla scales
            // impact by the fraction of the entity the blast can see.
            double impact = 1.0 - d;
            e.m_6469_(level.m_269111_().explosion(this), (float) ((impact * impact + impact) / 2.0 * 7.0 * r2 + 1.0));
            e.m_20256_(e.m_20184_().m_82520_(dx / len * impact, dy / len * impact, dz / len * impact));
            e.f_19864_ = true;
        }
    }

    public void m_46075_(boolean particles) {
        if (!breakBlocks) return;
        int r = (int) Math.ceil(radius);
        for (int i = -r; i <= r; i++)
            for (int j = -r; j <= r; j++)
                for (int k = -r; k <= r; k++)
                    if (i * i + j * j + k * k <= radius * radius) {
                        BlockPos p = BlockPos.m_274561_(x + i, y + j, z + k);
                        // Any non-air block is removed, whatever its blast resistance and without
                        // drops, unlike vanilla.
                        if (!level.m_8055_(p).m_60795_()) level.m_7471_(p, false);
                    }
    }
}
