// Stand-in for net.minecraft.world.level.pathfinder.WalkNodeEvaluator: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.pathfinder;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.PathNavigationRegion;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

/** Ground walking: a node is a spot whose footprint is free and that stands on a block; steps up and drops down. */
public class WalkNodeEvaluator extends NodeEvaluator {
    private final Map<Long, BlockPathTypes> typeCache = new HashMap<>();

    @Override
    public void m_6028_(PathNavigationRegion region, Mob mob) {
        super.m_6028_(region, mob);
        typeCache.clear();
    }

    @Override
    public void m_6802_() {
        typeCache.clear();
        super.m_6802_();
    }

    @Override
    public Node m_7171_() {
        // Unlike vanilla, there is no separate start for a mob floating in water, and no fallback
        // to the other corners of the mob's box when this spot is not a valid start.
        int y = f_77313_.m_146904_();
        if (!f_77313_.m_20096_()) {
            BlockPos p = f_77313_.m_20183_();
            while (p.m_123342_() > f_77313_.m_9236_().m_141937_() && !f_77312_.m_8055_(p.m_7495_()).m_280296_()) p = p.m_7495_();
            y = p.m_123342_();
        } else {
            y = Mth.m_14107_(f_77313_.m_20186_() + 0.5);
        }
        BlockPos pos = f_77313_.m_20183_();
        return m_230631_(new BlockPos(pos.m_123341_(), y, pos.m_123343_()));
    }

    protected Node m_230631_(BlockPos pos) {
        Node n = m_5676_(pos);
        n.f_77282_ = m_77567_(f_77313_, pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        n.f_77281_ = f_77313_.m_21439_(n.f_77282_);
        return n;
    }

    protected boolean m_262494_(BlockPos pos) {
        BlockPathTypes t = m_77567_(f_77313_, pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        return t != BlockPathTypes.OPEN && f_77313_.m_21439_(t) >= 0.0F;
    }

    @Override
    public Target m_7568_(double x, double y, double z) {
        return m_230616_(m_77349_(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z)));
    }

    @Override
    public int m_6065_(Node[] out, Node node) {
        int i = 0;
        int step = 0;
        BlockPathTypes above = m_77567_(f_77313_, node.f_77271_, node.f_77272_ + 1, node.f_77273_);
        BlockPathTypes here = m_77567_(f_77313_, node.f_77271_, node.f_77272_, node.f_77273_);
        if (f_77313_.m_21439_(above) >= 0.0F && here != BlockPathTypes.STICKY_HONEY) step = Mth.m_14143_(Math.max(1.0F, f_77313_.getStepHeight()));
        double floor = m_142213_(new BlockPos(node.f_77271_, node.f_77272_, node.f_77273_));
        Node s = m_164725_(node.f_77271_, node.f_77272_, node.f_77273_ + 1, step, floor, Direction.SOUTH, here);
        if (m_77626_(s, node)) out[i++] = s;
        Node w = m_164725_(node.f_77271_ - 1, node.f_77272_, node.f_77273_, step, floor, Direction.WEST, here);
        if (m_77626_(w, node)) out[i++] = w;
        Node e = m_164725_(node.f_77271_ + 1, node.f_77272_, node.f_77273_, step, floor, Direction.EAST, here);
        if (m_77626_(e, node)) out[i++] = e;
        Node n = m_164725_(node.f_77271_, node.f_77272_, node.f_77273_ - 1, step, floor, Direction.NORTH, here);
        if (m_77626_(n, node)) out[i++] = n;
        Node nw = m_164725_(node.f_77271_ - 1, node.f_77272_, node.f_77273_ - 1, step, floor, Direction.NORTH, here);
        if (m_77629_(node, w, n, nw)) out[i++] = nw;
        Node ne = m_164725_(node.f_77271_ + 1, node.f_77272_, node.f_77273_ - 1, step, floor, Direction.NORTH, here);
        if (m_77629_(node, e, n, ne)) out[i++] = ne;
        Node sw = m_164725_(node.f_77271_ - 1, node.f_77272_, node.f_77273_ + 1, step, floor, Direction.SOUTH, here);
        if (m_77629_(node, w, s, sw)) out[i++] = sw;
        Node se = m_164725_(node.f_77271_ + 1, node.f_77272_, node.f_77273_ + 1, step, floor, Direction.SOUTH, here);
        if (m_77629_(node, e, s, se)) out[i++] = se;
        return i;
    }

    protected boolean m_77626_(@Nullable Node n, Node cur) {
        return n != null && !n.f_77279_ && (n.f_77281_ >= 0.0F || cur.f_77281_ < 0.0F);
    }

    protected boolean m_77629_(Node cur, @Nullable Node a, @Nullable Node b, @Nullable Node diag) {
        if (diag == null || a == null || b == null || diag.f_77279_) return false;
        if (a.f_77272_ > cur.f_77272_ || b.f_77272_ > cur.f_77272_) return false;
        // Unlike vanilla, a side neighbour one level lower rules out the diagonal here, where
        // vanilla lets a lower side pass even with a negative malus.
        return diag.f_77281_ >= 0.0F && a.f_77281_ >= 0.0F && b.f_77281_ >= 0.0F && (a.f_77272_ < cur.f_77272_ || b.f_77272_ < cur.f_77272_ ? false : true);
    }

    /**
     * Vanilla adds the top of the collision shape of the block below, so slabs give fractional
     * floors; this stub gives only y or y - 1.
     */
    protected double m_142213_(BlockPos pos) {
        return f_77312_.m_8055_(pos.m_7495_()).m_280296_() ? pos.m_123342_() : pos.m_123342_() - 1.0;
    }

    @Nullable
    protected Node m_164725_(int x, int y, int z, int stepUp, double floorLevel, Direction dir, BlockPathTypes fromType) {
        Node node = null;
        BlockPathTypes type = m_77567_(f_77313_, x, y, z);
        float malus = f_77313_.m_21439_(type);
        if (malus >= 0.0F) {
            node = m_77349_(x, y, z);
            node.f_77282_ = type;
            node.f_77281_ = Math.max(node.f_77281_, malus);
        }
        if (type == BlockPathTypes.WALKABLE || type == BlockPathTypes.WATER && m_77361_()) return node;
        if ((node == null || type == BlockPathTypes.BLOCKED) && stepUp > 0) {
            node = m_164725_(x, y + 1, z, stepUp - 1, floorLevel, dir, fromType);
            return node;
        }
        if (type == BlockPathTypes.OPEN) {
            int fall = 0;
            int y2 = y;
            while (y2 > f_77312_.m_141937_()) {
                y2--;
                BlockPathTypes t = m_77567_(f_77313_, x, y2, z);
                if (t != BlockPathTypes.OPEN) {
                    if (f_77313_.m_21439_(t) < 0.0F || t == BlockPathTypes.BLOCKED) return null;
                    Node n = m_77349_(x, y2, z);
                    n.f_77282_ = t;
                    n.f_77281_ = Math.max(n.f_77281_, f_77313_.m_21439_(t));
                    return n;
                }
                if (++fall > f_77313_.m_6056_()) return null;
            }
            return null;
        }
        return node;
    }

    protected BlockPathTypes m_77567_(Mob mob, int x, int y, int z) {
        long key = net.minecraft.world.level.Level.key(x, y, z);
        BlockPathTypes t = typeCache.get(key);
        if (t == null) {
            t = m_7209_(f_77312_, x, y, z, mob);
            typeCache.put(key, t);
        }
        return t;
    }

    /** Footprint of the mob at (x,y,z): BLOCKED if any block blocks motion, WATER if in fluid, WALKABLE if standing on a block, else OPEN. */
    @Override
    public BlockPathTypes m_7209_(BlockGetter level, int x, int y, int z, Mob mob) {
        boolean ground = false;
        for (int i = 0; i < f_77315_; i++)
            for (int k = 0; k < f_77317_; k++) {
                for (int j = 0; j < f_77316_; j++) {
                    BlockPathTypes t = m_8086_(level, x + i, y + j, z + k);
                    if (t == BlockPathTypes.BLOCKED) return BlockPathTypes.BLOCKED;
                }
                if (level.m_8055_(new BlockPos(x + i, y - 1, z + k)).m_280296_()) ground = true;
            }
        BlockPathTypes own = m_8086_(level, x, y, z);
        if (own == BlockPathTypes.WATER) return BlockPathTypes.WATER;
        return ground ? BlockPathTypes.WALKABLE : BlockPathTypes.OPEN;
    }

    @Override
    public BlockPathTypes m_8086_(BlockGetter level, int x, int y, int z) {
        return m_77604_(level, new BlockPos(x, y, z));
    }

    /**
     * Any non-empty fluid, lava included, comes out as WATER, with no fire, damage, leaves, fence
     * or door types as in vanilla.
     */
    public static BlockPathTypes m_77604_(BlockGetter level, BlockPos pos) {
        BlockState s = level.m_8055_(pos);
        if (s.m_280296_()) return BlockPathTypes.BLOCKED;
        FluidState f = s.m_60819_();
        if (f != null && !f.m_76178_()) return BlockPathTypes.WATER;
        if (level.m_8055_(pos.m_7495_()).m_280296_()) return BlockPathTypes.WALKABLE;
        return BlockPathTypes.OPEN;
    }
}
