/*
 * Ground navigation for wide mobs. It installs BigMobNodeProcessor, resizes it each tick, and
 * drops repeat move requests whose target barely changed within a few ticks. A path node counts as
 * reached once the mob's center is within 80% of its width horizontally, and the next node is
 * handed to the move control each tick. getSteeringPoint walks ahead along same-level nodes to
 * give BigMobMoveControl a smoother heading. Width and height are captured once at construction.
 */
package net.melvavex.monsterexpansion.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.PathFinder;
import net.minecraft.world.phys.Vec3;

/**
 * Path navigation for mobs wider than one block.
 * Uses a node processor sized to the mob's footprint, throttles repeated
 * path requests and provides a look-ahead steering point.
 */
public class BigMobPathNavigate extends GroundPathNavigation {
    private final float mobWidth;
    private final float mobHeight;
    /**
     * A request is skipped only if it is both within 1 block of the last one (squared distance at
     * most 1) and fewer than 4 ticks after it.
     */
    private static final int RECOMPUTE_COOLDOWN_TICKS = 4;
    private static final double RECOMPUTE_MIN_DELTA_SQR = 1.0D;
    // Coordinate used for the previous move request.
    private double lastRequestedX;
    private double lastRequestedY;
    private double lastRequestedZ;
    private int lastRequestTick = Integer.MIN_VALUE;
    /**
     * Guards the throttle so the Integer.MIN_VALUE start tick is never subtracted from, which
     * would overflow.
     */
    private boolean hasLastRequest = false;
    private static final double MIN_STEERING_LOOKAHEAD_DISTANCE = 1.5D;

    public BigMobPathNavigate(Mob pMob, Level pLevel) {
        super(pMob, pLevel);
        this.mobWidth = pMob.m_20205_();
        this.mobHeight = pMob.m_20206_();
    }

    @Override
    public boolean m_26519_(double pX, double pY, double pZ, double pSpeed) {
        // Throttling applies only while a path exists and is unfinished; otherwise every request
        // recomputes.
        if (this.hasLastRequest && this.f_26496_ != null && !this.f_26496_.m_77392_()) {
            double dx = pX - this.lastRequestedX;
            double dy = pY - this.lastRequestedY;
            double dz = pZ - this.lastRequestedZ;
            boolean movedFar = dx * dx + dy * dy + dz * dz > RECOMPUTE_MIN_DELTA_SQR;
            boolean cooldownElapsed = (this.f_26498_ - this.lastRequestTick) >= RECOMPUTE_COOLDOWN_TICKS;
            if (!movedFar && !cooldownElapsed) {
                // Reports success while keeping the old path. Example: a target 0.8 blocks from
                // the last one, 2 ticks later, gives 0.64 ≤ 1 and 2 < 4, so nothing is recomputed.
                return true;
            }
        }
        this.lastRequestedX = pX;
        this.lastRequestedY = pY;
        this.lastRequestedZ = pZ;
        // The tick counter is the one m_7638_ increments.
        this.lastRequestTick = this.f_26498_;
        this.hasLastRequest = true;
        return super.m_26519_(pX, pY, pZ, pSpeed);
    }

    @Override
    protected PathFinder m_5532_(int maxVisitedNodes) {
        // Stored in the inherited field, which m_7638_ checks to resize the processor.
        this.f_26508_ = new BigMobNodeProcessor();
        this.f_26508_.m_254850_(true);
        return new PathFinder(this.f_26508_, maxVisitedNodes);
    }

    @Override
    public void m_7638_() {
        if (this.f_26508_ instanceof BigMobNodeProcessor bigMobProcessor) {
            // Applied every tick, before the done check, from the width and height captured at
            // construction.
            bigMobProcessor.setEntitySize(this.mobWidth, this.mobHeight);
        }
        ++this.f_26498_;
        if (this.m_26571_()) return;

        if (this.m_7632_()) {
            this.m_7636_();
        } else if (this.f_26496_ != null && !this.f_26496_.m_77392_()) {
            Vec3 currentPos = this.m_7475_();
            Vec3 nextPos = this.f_26496_.m_77380_(this.f_26494_);
            // When the mob is airborne above the next node in the same X/Z block, the path
            // advances past that node.
            if (currentPos.f_82480_ > nextPos.f_82480_ && !this.f_26494_.m_20096_()
                    && Mth.m_14107_(currentPos.f_82479_) == Mth.m_14107_(nextPos.f_82479_)
                    && Mth.m_14107_(currentPos.f_82481_) == Mth.m_14107_(nextPos.f_82481_)) {
                this.f_26496_.m_77374_();
            }
        }
    }

    @Override
    protected void m_7636_() {
        Vec3 entityPos = this.m_7475_();
        // Example: width 3 gives 2.4, so a node within 2.4 blocks horizontally counts as reached;
        // the value is also written to the inherited field.
        float effectiveWidth = this.f_26494_.m_20205_() * 0.8F;
        this.f_26505_ = effectiveWidth;
        if (this.f_26496_.m_77399_() < this.f_26496_.m_77398_()) {
            Vec3 nodePos = this.f_26496_.m_77382_(this.f_26494_, this.f_26496_.m_77399_());
            double dx = entityPos.f_82479_ - nodePos.f_82479_;
            double dz = entityPos.f_82481_ - nodePos.f_82481_;
            if (dx * dx + dz * dz < (double) (effectiveWidth * effectiveWidth)) {
                // At most one node is advanced per tick.
                this.f_26496_.m_77393_(this.f_26496_.m_77399_() + 1);
            }
        }

        if (!this.m_26571_()) {
            Vec3 nextPos = this.f_26496_.m_77380_(this.f_26494_);
            // Passes the next node's position and the stored speed to the move control on every
            // tick.
            this.f_26494_.m_21566_().m_6849_(
                    nextPos.f_82479_, nextPos.f_82480_, nextPos.f_82481_, this.f_26497_);
        }

        this.m_6481_(entityPos);
    }

    /**
     * Returns a look-ahead steering point on the current path.
     * Null when there is no active path. Used to feed BigMobMoveControl's steering.
     */
    public Vec3 getSteeringPoint() {
        if (this.f_26496_ != null && !this.f_26496_.m_77392_()) {
            int index = this.f_26496_.m_77399_();
            Vec3 anchor = this.f_26496_.m_77382_(this.f_26494_, index);
            // The look-ahead is at least 1.5 blocks, or the mob's width if that is larger.
            double minLookahead = Math.max((double) this.mobWidth, MIN_STEERING_LOOKAHEAD_DISTANCE);
            double minLookaheadSqr = minLookahead * minLookahead;
            Vec3 candidate = anchor;
            int floorY = Mth.m_14107_(candidate.f_82480_);

            while (true) {
                double dx = candidate.f_82479_ - anchor.f_82479_;
                double dz = candidate.f_82481_ - anchor.f_82481_;
                int nextIndex = index + 1;
                // Stops once far enough horizontally or at the last node. Example: width 1 gives
                // 1.5, or 2.25 squared. With nodes 1 block apart in a line, the next node (1) is
                // short and the one after (4) is enough, giving a 2-block offset.
                if (dx * dx + dz * dz >= minLookaheadSqr || nextIndex >= this.f_26496_.m_77398_()) {
                    break;
                }

                Vec3 nextCandidate = this.f_26496_.m_77382_(this.f_26494_, nextIndex);
                // Stops at a change in floored Y, so the offset follows one level only.
                if (Mth.m_14107_(nextCandidate.f_82480_) != floorY) {
                    break;
                }

                index = nextIndex;
                candidate = nextCandidate;
            }

            // Returns the offset added to the mob's position, not the node itself.
            return this.m_7475_().m_82549_(candidate.m_82546_(anchor));
        } else {
            return null;
        }
    }
}
