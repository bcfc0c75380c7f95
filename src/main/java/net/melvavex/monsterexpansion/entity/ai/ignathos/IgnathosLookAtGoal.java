/*
 * Makes an idle Ignathos glance at the nearest visible, living player within 16 blocks. A look
 * starts only with no attack target, an expired cooldown and a 2% random draw. Starting sets look
 * and cooldown timers, each tick re-aims, and stopping clears the player and calls stopLooking.
 */
package net.melvavex.monsterexpansion.entity.ai.ignathos;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.melvavex.monsterexpansion.entity.custom.IgnathosEntity;

public class IgnathosLookAtGoal extends Goal {
    private final IgnathosEntity ignathos;
    private Player target;
    private int lookTime;

    private final float range = 16f;
    private final float probability = 0.02f;

    private int cooldownTicks = 0;
    private static final int COOLDOWN_MIN = 20;
    private static final int COOLDOWN_VARIANCE = 40;

    public IgnathosLookAtGoal(IgnathosEntity ignathos) {
        this.ignathos = ignathos;
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (cooldownTicks > 0) {
            // The cooldown only counts down during start checks, so it runs between looks, not
            // during one.
            cooldownTicks--;
            return false;
        }

        // Any attack target blocks the goal, and the same check ends a running look.
        if (ignathos.m_5448_() != null) return false;

        if (ignathos.m_217043_().m_188501_() >= probability) return false;

        target = findClosestPlayer();
        return target != null;
    }

    @Override
    public boolean m_8045_() {
        if (ignathos.m_5448_() != null) return false;
        if (!target.m_6084_()) return false;
        // Uses squared distance, so 16 * 16 matches the 16-block range without a square root.
        if (ignathos.m_20280_(target) > 16 * 16) return false;
        return lookTime > 0;
    }

    @Override
    public void m_8056_() {
        // The look lasts 40 to 79 ticks, because each tick decrements lookTime until it reaches
        // zero.
        this.lookTime = 40 + ignathos.m_217043_().m_188503_(40);
        this.cooldownTicks = COOLDOWN_MIN + ignathos.m_217043_().m_188503_(COOLDOWN_VARIANCE);
        ignathos.setLookAt(target);
    }

    @Override
    public void m_8041_() {
        this.target = null;
        ignathos.stopLooking();
    }

    @Override
    public void m_8037_() {
        if (target != null) {
            ignathos.setLookAt(target);
        }
        lookTime--;
    }

    private Player findClosestPlayer() {
        AABB box = ignathos.m_20191_().m_82400_(range);

        List<Player> players = ignathos.m_9236_().m_6443_(Player.class, box, this::isValidTarget);

        if (players.isEmpty()) return null;

        // The search box is a cube, so isValidTarget's true-distance check drops players in its
        // corners before the closest one is chosen.
        return players.stream().min(Comparator.comparingDouble(ignathos::m_20280_)).orElse(null);
    }

    private boolean isValidTarget(Player p) {
        return p.m_6084_() &&
                ignathos.m_20270_(p) <= range &&
                ignathos.m_21574_().m_148306_(p);
    }
}
