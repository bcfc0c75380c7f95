/*
 * Extends NearestAttackableTargetGoal with one combined filter. An optional external predicate is
 * checked first, then exclusions that apply when the mob is an AbstractLargeMonster, then a rule
 * for players. A candidate is accepted only if every check passes.
 */
package net.melvavex.monsterexpansion.entity.ai;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.LargeMonsterPartEntity;

import org.jetbrains.annotations.Nullable;

public class LargeMonsterNearestAttackableTargetGoal<T extends LivingEntity> extends NearestAttackableTargetGoal<T> {

  public LargeMonsterNearestAttackableTargetGoal(Mob pMob, Class<T> pTargetType, boolean pMustSee, @Nullable Predicate<LivingEntity> pExternalPredicate) {
    // Any rejection returns false at once, so later checks run only for candidates that passed the
    // earlier ones.
    super(pMob, pTargetType, 10, pMustSee, false, potentialTarget -> {
      // 1. Apply the external predicate first
      if (pExternalPredicate != null && !pExternalPredicate.test(potentialTarget)) {
        return false;
      }

      // 2. Apply our internal logic
      if (pMob instanceof AbstractLargeMonster<?, ?> largeMonster) {
        // If the potential target is excluded by threat, it's not a valid target
        if (largeMonster.isThreatExcluded(potentialTarget.m_20148_())) {
          return false;
        }

        // Never target the monster's own body parts
        for (LargeMonsterPartEntity<?> part : largeMonster.getBodyParts()) {
          // Comparing the candidate with each body part through m_7306_ stops the monster from
          // choosing one of its own parts.
          if (potentialTarget.m_7306_(part)) {
            return false;
          }
        }

        // For a monster whose m_21824_ is true, an OwnableEntity is rejected when both m_269323_
        // calls return the same object.
        if (largeMonster.m_21824_() && potentialTarget instanceof OwnableEntity ownableEntity
            && largeMonster.m_269323_() == ownableEntity.m_269323_()) {
          return false;
        }

        // This check does not depend on m_21824_, so a part whose parent's m_269323_ equals this
        // monster's is rejected even when both are null.
        if (potentialTarget instanceof LargeMonsterPartEntity<?> part
            && part.parent.m_269323_() == largeMonster.m_269323_()) {
          return false;
        }
      }

      // Players in creative or spectator mode are never valid targets
      if (potentialTarget instanceof Player player) {
        if (player.m_7500_() || player.m_5833_()) {
          return false;
        }
      }

      return true;
    });
  }

  public LargeMonsterNearestAttackableTargetGoal(Mob pMob, Class<T> pTargetType, boolean pMustSee) {
    // Passing null skips the external predicate, leaving only the built-in checks.
    this(pMob, pTargetType, pMustSee, null);
  }
}
