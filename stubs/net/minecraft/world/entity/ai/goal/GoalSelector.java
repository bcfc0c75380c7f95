// Stand-in for net.minecraft.world.entity.ai.goal.GoalSelector: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;

/** Starts, ticks and stops goals: a goal starts when every flag it needs is free or held by a lower-priority interruptible goal. */
public class GoalSelector {
    private static final WrappedGoal NO_GOAL = new WrappedGoal(Integer.MAX_VALUE, new Goal() {
        @Override
        public boolean m_8036_() {
            return false;
        }
    });
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    private final EnumSet<Goal.Flag> disabledFlags = EnumSet.noneOf(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    public void m_262460_(Predicate<Goal> filter) {
        for (WrappedGoal w : new ArrayList<>(availableGoals)) if (filter.test(w.m_26015_())) {
            if (w.m_7620_()) w.m_8041_();
            availableGoals.remove(w);
        }
    }

    public void m_25363_(Goal goal) {
        m_262460_(g -> g == goal);
    }

    public Set<WrappedGoal> m_148105_() {
        return availableGoals;
    }


    private static boolean containsAny(WrappedGoal w, EnumSet<Goal.Flag> flags) {
        for (Goal.Flag f : w.m_7684_()) if (flags.contains(f)) return true;
        return false;
    }

    private boolean replaceable(WrappedGoal w) {
        for (Goal.Flag f : w.m_7684_()) if (!lockedFlags.getOrDefault(f, NO_GOAL).m_26002_(w)) return false;
        return true;
    }

    public void m_25373_() {
        for (WrappedGoal w : new ArrayList<>(availableGoals))
            if (w.m_7620_() && (containsAny(w, disabledFlags) || !w.m_8045_())) w.m_8041_();
        lockedFlags.entrySet().removeIf(e -> !e.getValue().m_7620_());
        for (WrappedGoal w : new ArrayList<>(availableGoals)) {
            if (!w.m_7620_() && !containsAny(w, disabledFlags) && replaceable(w) && w.m_8036_()) {
                for (Goal.Flag f : w.m_7684_()) {
                    lockedFlags.getOrDefault(f, NO_GOAL).m_8041_();
                    lockedFlags.put(f, w);
                }
                w.m_8056_();
            }
        }
        m_186081_(true);
    }

    public void m_186081_(boolean all) {
        for (WrappedGoal w : new ArrayList<>(availableGoals))
            if (w.m_7620_() && (all || w.m_183429_())) w.m_8037_();
    }

    public void m_25355_(Goal.Flag f) {
        disabledFlags.add(f);
    }

    public void m_25374_(Goal.Flag f) {
        disabledFlags.remove(f);
    }

    public void m_25360_(Goal.Flag f, boolean enabled) {
        if (enabled) m_25374_(f);
        else m_25355_(f);
    }
}
