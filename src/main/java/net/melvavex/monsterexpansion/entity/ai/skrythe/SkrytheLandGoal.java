/*
 * Lands a flying Skrythe for the LAND ability. m_8056_ scans down for a landing block and sets the
 * land state to DESCEND. While airborne, m_8037_ steers the move control toward the centre of that
 * block and turns gravity back on once within 3 of it. Once on the ground, it sets the land state
 * to LAND and finishes after more than 20 grounded calls. m_8041_ stops navigation, resets the
 * land state, disables flight, and returns the ability to NONE if it is still LAND.
 */
package net.melvavex.monsterexpansion.entity.ai.skrythe;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.state.BlockState;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;

public class SkrytheLandGoal extends Goal {
    private SkrytheEntity skrythe;
    private int tickCount;
    private BlockPos landingSpot;
    private boolean isExecuting = false;

    public SkrytheLandGoal(SkrytheEntity skrythe) {
        this.skrythe = skrythe;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        return skrythe.getCurrentAbility() == SkrytheEntity.Ability.LAND;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && skrythe.getCurrentAbility() == SkrytheEntity.Ability.LAND;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        this.landingSpot = findLandingSpot();
        skrythe.m_21573_().m_26573_();
        skrythe.setLandState(SkrytheEntity.LandState.DESCEND.ordinal());
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        landingSpot = null;
        skrythe.m_21573_().m_26573_();
        if (skrythe.getCurrentAbility() == SkrytheEntity.Ability.LAND) {
            skrythe.setCurrentAbility(SkrytheEntity.Ability.NONE);
        }
        skrythe.setLandState(SkrytheEntity.LandState.NONE.ordinal());
        skrythe.disableFly();
    }

    @Override
    public void m_8037_() {
        // With no block found under the entity, the goal ends at once, and m_8041_ still disables
        // flight.
        if (landingSpot == null) {
            isExecuting = false;
            return;
        }

        if (skrythe.m_20096_()) {
            // tickCount only advances while grounded, so time spent descending is not counted
            // toward the 20.
            tickCount++;
            skrythe.setLandState(SkrytheEntity.LandState.LAND.ordinal());
            if (tickCount > 20) isExecuting = false;
        } else {
            // Adding 0.5 to x and z targets the centre of the block rather than its corner, at
            // speed 1.2.
            skrythe.m_21566_().m_6849_(
                landingSpot.m_123341_() + 0.5,
                landingSpot.m_123342_(),
                landingSpot.m_123343_() + 0.5,
                1.2
            );

            // Close to the ground: turn gravity back on
            if (skrythe.m_20186_() - landingSpot.m_123342_() < 3) {
                skrythe.m_20242_(false);
            }
        }

        if (tickCount > 100) {
            skrythe.disableFly();
            isExecuting = false;
        }
    }

    // Scans straight down for the first non-air block
    private BlockPos findLandingSpot() {
        BlockPos.MutableBlockPos mutablePos = skrythe.m_20097_().m_122032_();
        // Starting at height 70.4, the scan checks 70.4, 69.4, 68.4 and so on, turned into block
        // positions, while the height stays above m_141937_.
        for (int i = 0; skrythe.m_20186_() - i > skrythe.m_9236_().m_141937_(); i++) {
            mutablePos.m_122169_(skrythe.m_20185_(), skrythe.m_20186_() - i, skrythe.m_20189_());
            BlockState state = skrythe.m_9236_().m_8055_(mutablePos);
            if (!state.m_60795_()) return mutablePos.m_7949_();
        }
        return null;
    }
}
