// Stand-in for net.minecraft.world.level.pathfinder.FlyNodeEvaluator: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.BlockGetter;

/** Flying: any free footprint is a node; neighbours in all six directions and the horizontal diagonals. */
public class FlyNodeEvaluator extends WalkNodeEvaluator {
    @Override
    public Node m_7171_() {
        BlockPos p = f_77313_.m_20183_();
        int guard = 0;
        while (m_77567_(f_77313_, p.m_123341_(), p.m_123342_(), p.m_123343_()) == BlockPathTypes.BLOCKED && guard++ < 32) p = p.m_7494_();
        return m_230631_(p);
    }

    @Override
    public Target m_7568_(double x, double y, double z) {
        return m_230616_(m_77349_(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z)));
    }

    private Node accept(int x, int y, int z) {
        BlockPathTypes t = m_77567_(f_77313_, x, y, z);
        float malus = f_77313_.m_21439_(t);
        if (malus < 0.0F) return null;
        Node n = m_77349_(x, y, z);
        n.f_77282_ = t;
        n.f_77281_ = Math.max(n.f_77281_, malus);
        return n.f_77279_ ? null : n;
    }

    @Override
    public int m_6065_(Node[] out, Node node) {
        int i = 0;
        // Ten moves here, the six axes and the four flat diagonals; Minecraft's flying evaluator
        // also tries diagonal moves that change height.
        int[][] dirs = {{1, 0, 0}, {-1, 0, 0}, {0, 0, 1}, {0, 0, -1}, {0, 1, 0}, {0, -1, 0}, {1, 0, 1}, {1, 0, -1}, {-1, 0, 1}, {-1, 0, -1}};
        for (int[] d : dirs) {
            Node n = accept(node.f_77271_ + d[0], node.f_77272_ + d[1], node.f_77273_ + d[2]);
            if (n != null) out[i++] = n;
        }
        return i;
    }

    @Override
    public BlockPathTypes m_7209_(BlockGetter level, int x, int y, int z, Mob mob) {
        BlockPathTypes t = super.m_7209_(level, x, y, z, mob);
        return t;
    }
}
