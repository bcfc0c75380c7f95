/*
 * Chooses random walk destinations for a large monster with three ranges. When m_20072_ is true it
 * prefers land within 20 by 10. Otherwise a draw below wanderProbability picks a long walk of 30
 * by 15, and any other draw a short walk of 15 by 10. Start and continue checks are stricter than
 * RandomStrollGoal's own.
 */
package net.melvavex.monsterexpansion.entity.ai;

import javax.annotation.Nullable;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.util.LandRandomPos;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;

public class LargeMonsterWanderGoal extends RandomStrollGoal {
  public static final float LONG_WANDER_PROBABILITY = 0.1f;

  private static final int SHORT_WANDER_HORIZONTAL_RADIUS = 15;
  private static final int SHORT_WANDER_VERTICAL_RADIUS = 10;

  private static final int LONG_WANDER_HORIZONTAL_RADIUS = 30;
  private static final int LONG_WANDER_VERTICAL_RADIUS = 15;

  private static final int IN_WATER_HORIZONTAL_RADIUS = 20;
  private static final int IN_WATER_VERTICAL_RADIUS = 10;

  protected final float wanderProbability;

  public LargeMonsterWanderGoal(
      PathfinderMob mob,
      double speedModifier
  ) {
    this(mob, speedModifier, LONG_WANDER_PROBABILITY);
  }

  @Override
  public boolean m_8036_() {
    // The instanceof test means a PathfinderMob that is not an AbstractLargeMonster never starts
    // this goal.
    return super.m_8036_() &&
           f_25725_.m_5448_() == null &&
           f_25725_ instanceof AbstractLargeMonster<?, ?> largeMonster &&
           !largeMonster.isAttacking() &&
           !largeMonster.m_20069_();
  }

  @Override
  public boolean m_8045_() {
    // m_20069_ is checked only when starting, so a walk already under way is not ended by it.
    return super.m_8045_() &&
           f_25725_.m_5448_() == null &&
           f_25725_ instanceof AbstractLargeMonster<?, ?> largeMonster &&
           !largeMonster.isAttacking();
  }

  public LargeMonsterWanderGoal(
      PathfinderMob mob,
      double speedModifier,
      float longWanderProbability
  ) {
    // wanderProbability is the chance of a long walk. With the default 0.1, a draw of 0.05 picks
    // the long range and 0.4 the short one.
    super(mob, speedModifier);
    this.wanderProbability = longWanderProbability;
  }

  @Nullable
  @Override
  protected Vec3 m_7037_() {
    if (f_25725_.m_20072_()) {
      Vec3 landPosition = LandRandomPos.m_148488_(f_25725_, IN_WATER_HORIZONTAL_RADIUS, IN_WATER_VERTICAL_RADIUS);
      if (landPosition != null) {
        return landPosition;
      }

      // When no land position is found, the parent class's own destination choice is used instead.
      return super.m_7037_();
    }

    if (f_25725_.m_217043_().m_188501_() < wanderProbability) {
      // LandRandomPos can return null here, and that null is returned unchanged; the short range
      // is not tried as a fallback.
      return LandRandomPos.m_148488_(f_25725_, LONG_WANDER_HORIZONTAL_RADIUS, LONG_WANDER_VERTICAL_RADIUS);
    }

    return LandRandomPos.m_148488_(f_25725_, SHORT_WANDER_HORIZONTAL_RADIUS, SHORT_WANDER_VERTICAL_RADIUS);
  }
}
