/*
 * Ground navigation that answers a path request at once with a straight two-node path from mob to
 * target. Meanwhile it asks PathfindingCore for a real route. When that arrives on the server
 * thread, repeated neighbouring positions are dropped. The route then becomes a vanilla Path of
 * WALKABLE nodes, is installed at the current f_26497_ speed, and turns momentum on. pathRequestId
 * lets only the newest request apply, and stopping increments it. Node advancement is a plain
 * radius check around the next node.
 */
package net.melvavex.monsterexpansion.entity.ai.control;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.ArborixEntity;

public class ArborixPathNavigation extends GroundPathNavigation {
    private final ArborixEntity arborix;
    private int pathRequestId;

    public ArborixPathNavigation(ArborixEntity mob, Level level) {
        super(mob, level);
        this.arborix = mob;
    }

    @Override
    public Path m_7864_(BlockPos targetPos, int accuracy) {
        // Each call sends a fresh request; the returned two-node path only holds the mob until the
        // real route lands.
        requestAsyncPath(targetPos);
        List<Node> nodes = new ArrayList<>();
        BlockPos current = this.f_26494_.m_20183_();
        nodes.add(new Node(current.m_123341_(), current.m_123342_(), current.m_123343_()));
        nodes.add(new Node(targetPos.m_123341_(), targetPos.m_123342_(), targetPos.m_123343_()));
        return new Path(nodes, targetPos, true);
    }

    private void requestAsyncPath(BlockPos target) {
        // Pre-incremented so each request captures a unique id to compare against when its result
        // returns.
        final int requestId = ++this.pathRequestId;
        PathfindingCore.getInstance().requestPath(this.f_26494_.m_20183_(), target, (result) -> {
            if (this.f_26495_ instanceof ServerLevel sl) {
                sl.m_7654_().execute(() -> {
                    // Skipped if the mob died meanwhile, a newer request or stop superseded it, or the result is empty.
                    if (requestId == this.pathRequestId && this.f_26494_.m_6084_() && result.path != null && !result.path.isEmpty()) {

                        // Removes only consecutive repeats: [A, A, B, A] becomes [A, B, A].
                        List<BlockPos> cleanPath = new ArrayList<>();
                        cleanPath.add(result.path.get(0));
                        for (int i = 1; i < result.path.size(); i++) {
                            if (!result.path.get(i).equals(cleanPath.get(cleanPath.size() - 1))) {
                                cleanPath.add(result.path.get(i));
                            }
                        }

                        Path smartPath = convertToVanillaPath(cleanPath, target);
                        this.m_26536_(smartPath, this.f_26497_);
                        this.arborix.setHasMomentum(true);
                        return;
                    }
                });
            }
        });
    }

    private Path convertToVanillaPath(List<BlockPos> positions, BlockPos target) {
        List<Node> nodes = new ArrayList<>();
        for (BlockPos pos : positions) {
            Node node = new Node(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            // Each converted node is typed WALKABLE.
            node.f_77282_ = BlockPathTypes.WALKABLE;
            nodes.add(node);
        }
        return new Path(nodes, target, true);
    }

    // Permissive path following: advance to the next node once the mob is within a fixed radius of it.
    @Override
    protected void m_7636_() {
        // Tests only the next node, so the path advances at most one node per tick.
        Vec3 mobPos = this.m_7475_();

        // Radius of 0.5 blocks while climbing or swimming, 1 block otherwise
        f_26505_ = (this.f_26494_ instanceof ArborixEntity arborix && (arborix.isClimbing() || arborix.isSwim())) ? 0.5F : 1.0F;

        int nextNodeIndex = this.f_26496_.m_77399_();
        int pathSize = this.f_26496_.m_77398_();

        if (nextNodeIndex < pathSize) {
            Node nextNode = this.f_26496_.m_77375_(nextNodeIndex);

            // Euclidean distance check
            double distSq = mobPos.m_82531_(
                    nextNode.f_77271_ + 0.5,
                    nextNode.f_77272_ + 0.5,
                    nextNode.f_77273_ + 0.5
            );

            // "closeEnough" squared value
            double thresholdSq = f_26505_ * f_26505_;

            if (distSq < thresholdSq) {
                // We are close enough to this node, so advance
                this.f_26496_.m_77374_();
            }
        }
    }

    @Override
    public boolean m_264193_(BlockPathTypes type) {
        // Returns false for every path type.
        return false;
    }

    @Override
    public void m_26573_() {
        // Invalidates any request still in flight, so its callback cannot reinstall a path after
        // stopping.
        this.pathRequestId++;
        arborix.resetAiInputs();
        if (!arborix.m_20160_()) {
            arborix.setHasMomentum(false);
        }
        super.m_26573_();
    }
}
