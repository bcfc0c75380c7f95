// Stand-in for net.minecraft.world.level.pathfinder.Path: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.pathfinder;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Path {
    private final List<Node> nodes;
    private int nextNodeIndex;
    private final BlockPos target;
    private final float distToTarget;
    private final boolean reached;

    public Path(List<Node> nodes, BlockPos target, boolean reached) {
        this.nodes = nodes;
        this.target = target;
        this.distToTarget = nodes.isEmpty() ? Float.MAX_VALUE : nodes.get(nodes.size() - 1).m_77304_(new Node(target.m_123341_(), target.m_123342_(), target.m_123343_()));
        this.reached = reached;
    }

    public void m_77374_() {
        nextNodeIndex++;
    }

    public boolean m_77392_() {
        return nextNodeIndex >= nodes.size();
    }

    @Nullable
    public Node m_77395_() {
        return nodes.isEmpty() ? null : nodes.get(nodes.size() - 1);
    }

    public Node m_77375_(int i) {
        return nodes.get(i);
    }



    public int m_77398_() {
        return nodes.size();
    }

    public int m_77399_() {
        return nextNodeIndex;
    }

    public void m_77393_(int i) {
        nextNodeIndex = i;
    }

    public Vec3 m_77382_(Entity e, int i) {
        Node n = nodes.get(i);
        double x = n.f_77271_ + (int) (e.m_20205_() + 1.0F) * 0.5;
        double z = n.f_77273_ + (int) (e.m_20205_() + 1.0F) * 0.5;
        return new Vec3(x, n.f_77272_, z);
    }


    public Vec3 m_77380_(Entity e) {
        return m_77382_(e, nextNodeIndex);
    }

    public BlockPos m_77400_() {
        return nodes.get(nextNodeIndex).m_77288_();
    }



    public boolean m_77385_(@Nullable Path other) {
        if (other == null || other.nodes.size() != nodes.size()) return false;
        for (int i = 0; i < nodes.size(); i++) if (!nodes.get(i).equals(other.nodes.get(i))) return false;
        return true;
    }

    public boolean m_77403_() {
        return reached;
    }

    public BlockPos m_77406_() {
        return target;
    }

    public float m_77407_() {
        return distToTarget;
    }

    @Override
    public String toString() {
        return "Path(length=" + nodes.size() + ")";
    }
}
