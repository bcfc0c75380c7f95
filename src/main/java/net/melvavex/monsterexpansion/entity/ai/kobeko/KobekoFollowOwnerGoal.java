/*
 * Keeps a tamed Kobeko in the FOLLOWING stance near its owner. m_8036_ caches the owner when one
 * exists, its position passes m_46749_, and it is more than minDist away. m_8056_ saves the water
 * path cost and sets it to 0 for the run, and m_8041_ restores that cost and drops the owner.
 * Whenever the recalculation countdown runs out, m_8037_ either paths toward the owner or, at
 * maxDist or beyond and with no target, tries to teleport next to it.
 */
package net.melvavex.monsterexpansion.entity.ai.kobeko;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.melvavex.monsterexpansion.entity.custom.KobekoEntity;

public class KobekoFollowOwnerGoal extends Goal {
    private final KobekoEntity kobeko;
    private LivingEntity owner;
    private final double speedModifier;
    private final PathNavigation navigation;
    /**
     * Decremented in m_8037_; at zero or below, the next action is chosen and the counter is
     * refilled from m_183277_ with 10.
     */
    private int timeToRecalcPath;
    /**
     * Kept squared so they compare directly with m_20280_; for example, maxDist 12 and minDist 2
     * become 144 and 4.
     */
    private final float maxDistSqr;
    private final float minDistSqr;
    /**
     * m_8041_ puts this value back, so m_8056_ must run before it; otherwise the float default of
     * 0 would be restored.
     */
    private float oldWaterCost;

    public KobekoFollowOwnerGoal(KobekoEntity kobeko, double speed, float maxDist, float minDist) {
        this.kobeko = kobeko;
        this.speedModifier = speed;
        this.navigation = kobeko.m_21573_();
        this.maxDistSqr = maxDist * maxDist;
        this.minDistSqr = minDist * minDist;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (!kobeko.m_21824_()) {
            return false;
        }
        if (kobeko.getTamedStance() != KobekoEntity.TamedStance.FOLLOWING) {
            return false;
        }
        LivingEntity ownerEntity = kobeko.m_269323_();
        if (ownerEntity == null) {
            return false;
        }
        if (!kobeko.m_9236_().m_46749_(ownerEntity.m_20183_())) {
            return false;
        }


        // Cached before the distance test, so owner can be set even when the goal is not allowed;
        // m_8045_ and m_8037_ read it without a null check.
        this.owner = ownerEntity;
        return kobeko.m_20280_(owner) > minDistSqr;
    }

    @Override
    public boolean m_8045_() {
        // When m_26571_ is true, the goal continues only while still beyond minDist, whatever the
        // stance; while it is false, only a stance change stops it.
        if (this.navigation.m_26571_()) {
            return kobeko.m_20280_(owner) > minDistSqr;
        }

        if (kobeko.getTamedStance() != KobekoEntity.TamedStance.FOLLOWING) {
            return false;
        }
        return true;
    }

    @Override
    public void m_8056_() {
        timeToRecalcPath = 0;
        oldWaterCost = kobeko.m_21439_(BlockPathTypes.WATER);
        kobeko.m_21441_(BlockPathTypes.WATER, 0.0F);
    }

    @Override
    public void m_8041_() {
        this.owner = null;
        this.navigation.m_26573_();
        kobeko.m_21441_(BlockPathTypes.WATER, this.oldWaterCost);
    }

    @Override
    public void m_8037_() {
        kobeko.m_21563_().m_24960_(owner, 10.0F, kobeko.m_8132_());

        if (--timeToRecalcPath <= 0) {
            timeToRecalcPath = this.m_183277_(10);

            // At or beyond maxDist while a target is set, this round neither teleports nor paths.
            if (kobeko.m_20280_(owner) >= maxDistSqr) {
                if (kobeko.m_5448_() == null ){
                    robustTeleport();
                }

            } else {
                navigation.m_5624_(owner, speedModifier);
            }
        }
    }

    // Tries a few random spots around the owner and teleports to the first safe one
    private void robustTeleport() {
        BlockPos ownerPos = owner.m_20183_();
        if (!kobeko.m_9236_().m_46749_(ownerPos)) {
            return;
        }
        // If all 10 tries fail, nothing moves, and the next countdown expiry tries again.
        for (int i = 0; i < 10; i++) {
            // Each offset is a value from 0 to 4 minus 2, so candidates lie within 2 blocks of the
            // owner on every axis, giving 125 possible spots.
            int offsetX = kobeko.m_217043_().m_188503_(5) - 2;
            int offsetY = kobeko.m_217043_().m_188503_(5) - 2;
            int offsetZ = kobeko.m_217043_().m_188503_(5) - 2;
            BlockPos targetFloorPos = ownerPos.m_7918_(offsetX, offsetY, offsetZ);

            if (isSafeTeleportTarget(targetFloorPos)) {
                // Places the Kobeko on top of the floor block, centred in it; a floor at (10, 64,
                // -3) gives (10.5, 65, -2.5).
                kobeko.m_6021_(targetFloorPos.m_123341_() + 0.5, targetFloorPos.m_123342_() + 1, targetFloorPos.m_123343_() + 0.5);
                this.navigation.m_26573_();
                return;
            }
        }
    }

    private boolean isSafeTeleportTarget(BlockPos pos) {
        Level level = kobeko.m_9236_();
        BlockPos floorPos = pos;
        BlockPos airPos1 = pos.m_7494_();
        BlockPos airPos2 = pos.m_6630_(2);
        BlockPos airPos3 = pos.m_6630_(3);
        // A spot qualifies when the floor block passes m_280296_ and none of the three blocks
        // above it do, so three blocks of headroom are needed.
        return level.m_8055_(floorPos).m_280296_() &&
                !level.m_8055_(airPos1).m_280296_() &&
                !level.m_8055_(airPos2).m_280296_() &&
                !level.m_8055_(airPos3).m_280296_();
    }
}
