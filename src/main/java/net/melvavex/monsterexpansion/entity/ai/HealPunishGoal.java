package net.melvavex.monsterexpansion.entity.ai;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.UseAnim;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;

/**
 * Retargets onto a player who is already in the threat map and is eating or drinking. It only sets
 * the target and never adds threat.
 */
public class HealPunishGoal extends Goal {
    private final AbstractLargeMonster<?, ?> largeMonster;
    private Player healingPlayer;
    private int checkTimer;

    public HealPunishGoal(AbstractLargeMonster<?, ?> largeMonster) {
        this.largeMonster = largeMonster;
        this.m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        // Counts down once per call. The goal searches only when the counter has run out, and then
        // it resets to 10.
        if (checkTimer-- > 0) return false;
        checkTimer = 10; // Run only every half-second

        healingPlayer = findHealingPlayer();
        return healingPlayer != null;
    }

    /**
     * Returns the first player who qualifies, in the order the level query gives them. Returns
     * null when no player matches.
     */
    private Player findHealingPlayer() {
        List<Player> nearbyPlayers = largeMonster.m_9236_()
            .m_45976_(Player.class, largeMonster.m_20191_().m_82400_(64));

        Map<UUID, Float> threatMap = largeMonster.getThreatMap();

        for (Player player : nearbyPlayers) {
            // Check if player is in the monster's threat map
            if (!threatMap.containsKey(player.m_20148_()) ||
                largeMonster.isThreatExcluded(player.m_20148_())) {
                continue;
            }

            // Check if they're using an item
            if (!player.m_6117_()) continue;

            // We need to check the item properties, not the user action
            UseAnim useAnim = player.m_21211_().m_41780_();

            // This checks for Drink or Eat animations
            if (useAnim != UseAnim.DRINK && useAnim != UseAnim.EAT) {
                continue;
            }

            // Don't target the monster's current target
            if (player == largeMonster.m_5448_()) continue;

            return player;
        }

        return null;
    }

    @Override
    public void m_8056_() {
        // Simply set the player as the target
        largeMonster.m_6710_(healingPlayer);
        super.m_8056_();
    }

    @Override
    public boolean m_6767_() {
        // Cannot be interrupted by other goals
        return false;
    }
}
