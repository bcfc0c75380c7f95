/*
 * Walks a tamed AbstractLargeMonster in the FOLLOWING stance toward the entity from m_269323_. It
 * starts only when that entity is at least startDistance away and keeps going while it is beyond
 * stopDistance. m_8037_ replans the path on a countdown. m_8036_ stores owner for m_8045_ and
 * m_8037_, and m_8041_ clears it.
 */
package net.melvavex.monsterexpansion.entity.ai;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.RhyzaEntity;

public class LargeMonsterFollowOwnerGoal extends Goal {
  private final AbstractLargeMonster<?, ?> abstractLargeMonster;
  private LivingEntity owner;

  private final double speedModifier;

  private Path path;

  private int timeToRecalcPath;

  private final float stopDistance;
  private final float startDistance;

  public LargeMonsterFollowOwnerGoal(
      AbstractLargeMonster<?, ?> abstractLargeMonster,
      double speed,
      float startDistance,
      float stopDistance
  ) {
    this.abstractLargeMonster = abstractLargeMonster;
    speedModifier = speed;
    // Both distances are stored squared and compared with m_20280_ as squared distances; passing
    // 10 stores 100.
    this.startDistance = startDistance * startDistance;
    this.stopDistance = stopDistance * stopDistance;
    m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
  }

  @Override
  public boolean m_8036_() {
    if (
        !abstractLargeMonster.m_21824_() ||
        abstractLargeMonster.getTamedStance() != AbstractLargeMonster.TamedStance.FOLLOWING ||
        abstractLargeMonster.m_21827_()
    ) {
      return false;
    }

    if (abstractLargeMonster.isAttacking()) {
      return false;
    }

    LivingEntity owner = abstractLargeMonster.m_269323_();

    if (owner == null) {
      return false;
    }

    // Starting at startDistance but stopping only at stopDistance gives two thresholds. With start
    // 10 and stop 3, the monster waits until 10 away, then follows until within 3.
    if (abstractLargeMonster.m_20280_(owner) < startDistance) {
      return false;
    }

    this.owner = owner;
    return true;
  }

  @Override
  public boolean m_8045_() {
    return abstractLargeMonster.m_20280_(owner) > stopDistance && !abstractLargeMonster.isAttacking() && abstractLargeMonster.m_269323_() != null;
  }

  @Override
  public void m_8056_() {
    // Zero makes the first m_8037_ call plan a path at once instead of waiting 20 calls.
    timeToRecalcPath = 0;
  }

  @Override
  public void m_8041_() {
    owner = null;
    // Stopping the navigation here keeps the monster from finishing the last path after the goal
    // ends.
    abstractLargeMonster.m_21573_().m_26573_();
  }

  @Override
  public void m_8037_() {
    timeToRecalcPath--;
    if (timeToRecalcPath <= 0) {
      // The path to the block at owner's position is rebuilt only every 20 calls; between rebuilds
      // the monster follows the last path.
      timeToRecalcPath = 20;

      path = abstractLargeMonster.m_21573_().m_7864_(BlockPos.m_274446_(owner.m_20182_()), 0);
      // A path is skipped when it is null, has no end node, or m_77392_ is true; the previous path
      // then stays in use.
      if (path != null && path.m_77406_() != null && !path.m_77392_()) {
        Vec3 finalDestination = path.m_77406_().m_252807_();
        double distanceSq = abstractLargeMonster.m_20238_(finalDestination);

        if (abstractLargeMonster instanceof RhyzaEntity rhyza) {
          // Run if targetDistanceSq from current position to the *final* target point of the path is > 20 blocks (400 squared)
          final double RUN_DISTANCE_THRESHOLD_SQ = 20.0d * 20.0d;
          // With the path end 25 away, distanceSq is 625, above 400, so the Rhyza runs at speed
          // 1.5. For a Rhyza, speedModifier is not used.
          boolean shouldRun = distanceSq > RUN_DISTANCE_THRESHOLD_SQ;
          rhyza.setRunning(shouldRun);

          float speed = shouldRun ? 1.5f : 1.0f;

          rhyza.m_21573_().m_26536_(path, speed);
        } else {
          abstractLargeMonster.m_21573_().m_26536_(path, speedModifier);
        }
      }
    }
  }
}
