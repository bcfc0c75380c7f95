/*
 * Makes the monster target whichever living entity has the largest combined threat from its
 * permanent and temporary threat maps, passing that entity to m_6710_. m_8036_ runs the search
 * only on some calls and reports true only when it finds a candidate other than m_5448_. m_8056_
 * then runs the search again instead of reusing that result. checkTimer is the only state kept
 * between calls.
 */
package net.melvavex.monsterexpansion.entity.ai;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.KobekoEntity;

public class HighestThreatTargetGoal extends Goal {
    private final AbstractLargeMonster<?, ?> largeMonster;
    private int checkTimer = 0;

    public HighestThreatTargetGoal(AbstractLargeMonster<?, ?> largeMonster) {
        this.largeMonster = largeMonster;
        this.m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        // Only check every half-second to reduce server load
        if (checkTimer-- > 0) return false;
        // Resetting to 10 makes the next ten calls return false before the counter is back at 0,
        // so the search runs on every eleventh call. The field starts at 0, so the very first call
        // searches at once.
        checkTimer = 10;

        LivingEntity bestTarget = findHighestThreat();
        // Because of the second condition, the goal does not start when the best candidate is
        // already m_5448_.
        return bestTarget != null && bestTarget != largeMonster.m_5448_();
    }

    @Override
    public void m_8056_() {
        // The search is repeated here, so the result reflects threat values at this call, not
        // those seen in m_8036_.
        largeMonster.m_6710_(findHighestThreat());
    }

    private LivingEntity findHighestThreat() {
        // The UUID lookup m_8791_ used below exists only on ServerLevel, so on any other level
        // nothing is found.
        if (!(largeMonster.m_9236_() instanceof ServerLevel serverLevel)) return null;

        Map<UUID, Float> permanentThreats = largeMonster.getThreatMap();
        Map<UUID, AbstractLargeMonster.ThreatModifier> temporaryThreats = largeMonster.getTemporaryThreats();

        // Merging both key sets into one HashSet visits a UUID found in both maps only once;
        // getTotalThreat supplies its score.
        Set<UUID> allThreatSources = new HashSet<>(permanentThreats.keySet());
        allThreatSources.addAll(temporaryThreats.keySet());

        UUID highestThreatUUID = null;
        // Starting at -999 means an entity whose total threat is -999 or lower can never be
        // chosen.
        float maxThreat = -999f;

        for (UUID uuid : allThreatSources) {
            if (largeMonster.isThreatExcluded(uuid)) continue;

            float totalThreat = largeMonster.getTotalThreat(uuid);
            // The entity is looked up only when its score beats the best so far. On a tie the
            // first UUID visited wins, and HashSet order is not defined.
            if (totalThreat > maxThreat) {
                Entity entity = serverLevel.m_8791_(uuid);
                // Only consider living, non-spectator entities as potential targets
                if (entity instanceof LivingEntity living && living.m_6084_() && !living.m_5833_()) {
                    // Also check if it's a player and if they're in creative
                    if (living instanceof Player p && p.m_7500_()) {
                        continue; // Skip creative players
                    }
                    // For Kobekos, make sure they're alive not fainted/unconscious
                    if (living instanceof KobekoEntity kobeko && kobeko.isFainted() && kobeko.m_21824_()) {
                        continue; // Skip fainted tamed Kobekos
                    }
                    // Don't target the monster's own owner
                    if (largeMonster.m_21824_() && largeMonster.m_269323_() == living) {
                        continue;
                    }
                    maxThreat = totalThreat;
                    highestThreatUUID = uuid;
                }
            }
        }

        if (highestThreatUUID != null) {
            return (LivingEntity) serverLevel.m_8791_(highestThreatUUID);
        }
        return null;
    }
}
