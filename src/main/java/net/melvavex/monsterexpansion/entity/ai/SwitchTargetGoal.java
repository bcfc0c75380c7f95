package net.melvavex.monsterexpansion.entity.ai;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.KobekoEntity;

/**
 * Every 200 to 259 ticks, gives a random other nearby candidate enough temporary threat to
 * overtake the current target. The change of target itself is left to the threat-based targeting.
 */
public class SwitchTargetGoal extends Goal {
    private final AbstractLargeMonster<?, ?> largeMonster;
    private final int switchIntervalBase;
    private int cooldownTimer;

    public SwitchTargetGoal(AbstractLargeMonster<?, ?> largeMonster) {
        this.largeMonster = largeMonster;
        this.switchIntervalBase = 200; // 10 seconds
        // The first check happens only after the full base interval.
        this.cooldownTimer = switchIntervalBase;
        this.m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        // Returns false until the timer runs out, then rolls a new wait of 200 plus 0 to 59 ticks.
        if (cooldownTimer-- > 0) return false;

        cooldownTimer = switchIntervalBase + largeMonster.m_217043_().m_188503_(60);
        return largeMonster.m_5448_() != null && !getPotentialTargets().isEmpty();
    }

    @Override
    public void m_8056_() {
        List<LivingEntity> potentialTargets = getPotentialTargets();
        // The candidates are queried again. The list can be empty by now even though the start
        // check found some.
        if (potentialTargets.isEmpty()) return;

        LivingEntity currentTarget = largeMonster.m_5448_();
        LivingEntity newTarget = potentialTargets.get(largeMonster.m_217043_().m_188503_(potentialTargets.size()));

        // Calculate the current target's effective threat (if they exist).
        float currentThreat = 0f;
        if (currentTarget != null) {
            currentThreat = largeMonster.getTotalThreat(currentTarget.m_20148_());
        }

        // Calculate the new target's existing threat.
        float newTargetExistingThreat = largeMonster.getTotalThreat(newTarget.m_20148_());

        // Determine how much temporary threat we need to add to make the new target our top priority.
        float threatDiff = currentThreat - newTargetExistingThreat;

        // Add 100 on top of the difference, with a minimum of 500, to ensure the switch is significant.
        float threatToAdd = Math.max(500f, threatDiff + 100f);

        // Apply the new, larger temporary threat
        largeMonster.applyTemporaryThreat(newTarget.m_20148_(), threatToAdd, 100);
    }

    /**
     * Only players not in creative or spectator mode and tamed Kobekos within 32 blocks count. The
     * monster, the current target, excluded UUIDs and the owner of a tamed monster are left out.
     */
    private List<LivingEntity> getPotentialTargets() {
        LivingEntity currentTarget = largeMonster.m_5448_();
        return largeMonster.m_9236_().m_6443_(LivingEntity.class,
            largeMonster.m_20191_().m_82400_(32),
            e -> {
                // Basic checks
                if (e == largeMonster || !e.m_6084_()) return false;
                if (e == currentTarget) return false;

                // Exclusions
                if (largeMonster.isThreatExcluded(e.m_20148_())) return false;
                if (largeMonster.m_21824_() && e == largeMonster.m_269323_()) return false;

                // Type-specific checks
                if (e instanceof Player player) {
                    return !player.m_7500_() && !player.m_5833_();
                }
                if (e instanceof KobekoEntity kobeko) {
                    // Only target tamed kobekos
                  return kobeko.m_21824_();
                }

                // Reject all other entities
                return false;
            });
    }
}
