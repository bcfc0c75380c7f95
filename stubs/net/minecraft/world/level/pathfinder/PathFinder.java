// Stand-in for net.minecraft.world.level.pathfinder.PathFinder: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.pathfinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.PathNavigationRegion;

/** A* over the evaluator's nodes toward the nearest of the targets. */
public class PathFinder {
    private final Node[] neighbors = new Node[32];
    private final int maxVisitedNodes;
    private final NodeEvaluator nodeEvaluator;

    public PathFinder(NodeEvaluator evaluator, int maxVisitedNodes) {
        this.nodeEvaluator = evaluator;
        this.maxVisitedNodes = maxVisitedNodes;
    }

    @Nullable
    public Path m_77427_(PathNavigationRegion region, Mob mob, Set<BlockPos> targets, float maxRange, int accuracy, float multiplier) {
        nodeEvaluator.m_6028_(region, mob);
        try {
            Node start = nodeEvaluator.m_7171_();
            if (start == null) return null;
            Map<Target, BlockPos> goals = new HashMap<>();
            for (BlockPos p : targets) goals.put(nodeEvaluator.m_7568_(p.m_123341_(), p.m_123342_(), p.m_123343_()), p);
            return search(start, goals, maxRange, accuracy, multiplier);
        } finally {
            nodeEvaluator.m_6802_();
        }
    }

    private Path search(Node start, Map<Target, BlockPos> goals, float maxRange, int accuracy, float multiplier) {
        PriorityQueue<Node> open = new PriorityQueue<>(Comparator.comparingDouble(n -> n.f_77277_));
        start.f_77275_ = 0.0F;
        start.f_77276_ = bestH(start, goals.keySet());
        start.f_77277_ = start.f_77276_;
        start.f_77274_ = 0;
        open.add(start);
        int visited = 0;
        int max = (int) (maxVisitedNodes * multiplier);
        List<Target> reached = new ArrayList<>();
        while (!open.isEmpty() && ++visited < max) {
            Node cur = open.poll();
            cur.f_77274_ = -1;
            cur.f_77279_ = true;
            for (Target t : goals.keySet()) if (cur.m_77304_(t) <= accuracy) {
                t.m_77509_();
                reached.add(t);
                t.m_77503_(0.0F, cur);
            }
            if (!reached.isEmpty()) break;
            if (cur.m_77293_(start) >= maxRange) continue;
            int k = nodeEvaluator.m_6065_(neighbors, cur);
            for (int i = 0; i < k; i++) {
                Node nb = neighbors[i];
                float d = cur.m_77293_(nb);
                nb.f_77280_ = cur.f_77280_ + d;
                float g = cur.f_77275_ + d + nb.f_77281_;
                if (nb.f_77280_ < maxRange && (!nb.m_77303_() || g < nb.f_77275_)) {
                    nb.f_77278_ = cur;
                    nb.f_77275_ = g;
                    nb.f_77276_ = bestH(nb, goals.keySet()) * 1.5F;
                    if (nb.m_77303_()) open.remove(nb);
                    nb.f_77277_ = nb.f_77275_ + nb.f_77276_;
                    nb.f_77274_ = 0;
                    open.add(nb);
                }
            }
        }
        Target best = null;
        if (!reached.isEmpty()) {
            // Keeps the reached target whose node has the lowest path cost; Minecraft instead
            // keeps the built path with the fewest nodes.
            for (Target t : reached) if (best == null || t.m_77506_().f_77275_ < best.m_77506_().f_77275_) best = t;
        } else {
            float bestD = Float.MAX_VALUE;
            for (Target t : goals.keySet()) {
                if (t.m_77506_() == null) continue;
                // Ranks by straight-line distance from each target's best node; Minecraft ranks
                // the built paths by Manhattan distance from their last node to the target, then
                // by node count.
                float dd = t.m_77506_().m_77293_(t);
                if (dd < bestD) {
                    bestD = dd;
                    best = t;
                }
            }
        }
        if (best == null || best.m_77506_() == null) return null;
        List<Node> nodes = new ArrayList<>();
        for (Node n = best.m_77506_(); n != null; n = n.f_77278_) nodes.add(n);
        Collections.reverse(nodes);
        return new Path(nodes, goals.get(best), best.m_77507_());
    }

    private float bestH(Node n, Set<Target> goals) {
        float best = Float.MAX_VALUE;
        for (Target t : goals) {
            float d = n.m_77293_(t);
            t.m_77503_(d, n);
            best = Math.min(best, d);
        }
        return best;
    }
}
