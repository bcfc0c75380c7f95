/*
 * Keeps an arborix with m_21824_ true close to its owner while m_20160_ is false. It starts once
 * the owner is beyond startDistance and paths toward the owner every 10 calls until within
 * stopDistance. Beyond teleportDistance it jumps to a random spot beside the owner instead.
 * m_8056_ sets mount state 0, and m_8041_ stops navigation, passes zeros to m_20334_ and drops the
 * owner.
 */
package net.melvavex.monsterexpansion.entity.ai.arborix;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.melvavex.monsterexpansion.entity.custom.ArborixEntity;

public class ArborixFollowOwnerGoal extends Goal {

    private final ArborixEntity arborix;
    private LivingEntity owner;
    /**
     * Distances are stored squared so they compare directly with m_20280_; a start distance of 10
     * becomes 100.
     */
    private final float startDistanceSq;
    private final float stopDistanceSq;
    private final float teleportDistanceSq;
    private int recalculatePathDelay = 0;

    public ArborixFollowOwnerGoal(ArborixEntity arborix, float startDistance, float stopDistance, float teleportDistance) {
        this.arborix = arborix;
        this.startDistanceSq = startDistance * startDistance;
        this.stopDistanceSq = stopDistance * stopDistance;
        this.teleportDistanceSq = teleportDistance * teleportDistance;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (!arborix.m_21824_() || arborix.m_20160_()) {
            return false;
        }
        LivingEntity owner = arborix.m_269323_();
        if (owner == null) {
            return false;
        }
        double distanceSq = arborix.m_20280_(owner);
        // Starts only when the owner is at least startDistance away; the owner found here is kept
        // for the other methods.
        if (distanceSq < startDistanceSq) {
            return false;
        }
        this.owner = owner;
        return true;
    }

    @Override
    public boolean m_8045_() {
        if (arborix.m_20160_() || this.owner == null || !this.owner.m_6084_()) {
            return false;
        }
        double distanceSq = arborix.m_20280_(this.owner);
        // Continues while strictly farther than stopDistance; a live owner and m_20160_ false are
        // also required.
        return distanceSq > stopDistanceSq;
    }

    @Override
    public void m_8056_() {
        recalculatePathDelay = 0;
        arborix.setMountState(0);
    }

    @Override
    public void m_8041_() {
        arborix.m_21573_().m_26573_();
        arborix.m_20334_(0, 0, 0);
        this.owner = null;
    }

    @Override
    public void m_8037_() {
        if (this.owner == null) return;

        double distanceSq = arborix.m_20280_(this.owner);
        // Past teleportDistance the arborix is moved instead of pathed, and the return skips
        // repathing on that call.
        if (distanceSq > teleportDistanceSq) {
            teleportToOwner();
            return;
        }

        // The path toward the owner is refreshed every 10 calls, starting with the first, since
        // m_8056_ resets the delay to 0.
        if (--recalculatePathDelay <= 0) {
            recalculatePathDelay = 10;
            arborix.m_21573_().m_5624_(this.owner, 1.0D);
        }
    }

    private void teleportToOwner() {
        BlockPos ownerPos = this.owner.m_20183_();
        // Tries up to 10 random spots within 3 blocks in X and Z at the owner's Y. A spot
        // qualifies when m_280296_ holds for the block below and m_60795_ holds for the spot
        // itself. If all fail, nothing moves, and the next m_8037_ call tries again because the
        // distance is unchanged.
        for (int i = 0; i < 10; i++) {
            int offsetX = randomIntInclusive(-3, 3);
            int offsetZ = randomIntInclusive(-3, 3);
            BlockPos targetPos = ownerPos.m_7918_(offsetX, 0, offsetZ);
            if (arborix.m_9236_().m_8055_(targetPos.m_7495_()).m_280296_() && arborix.m_9236_().m_8055_(targetPos).m_60795_()) {
                arborix.m_6021_(targetPos.m_123341_() + 0.5, targetPos.m_123342_(), targetPos.m_123343_() + 0.5);
                arborix.m_21573_().m_26573_();
                return;
            }
        }
    }

    private int randomIntInclusive(int min, int max) {
        // Adds min to m_188503_ of the span size; for -3..3 the span is 7, so draws 0..6 map to
        // -3..3.
        return arborix.m_217043_().m_188503_(max - min + 1) + min;
    }
}
