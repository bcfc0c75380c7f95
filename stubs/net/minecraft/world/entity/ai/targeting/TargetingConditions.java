// Stand-in for net.minecraft.world.entity.ai.targeting.TargetingConditions: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class TargetingConditions {
    private final boolean isCombat;
    private double range = -1.0;
    private boolean checkLineOfSight = true;
    private Predicate<LivingEntity> selector;

    private TargetingConditions(boolean combat) {
        this.isCombat = combat;
    }

    public static TargetingConditions m_148352_() {
        return new TargetingConditions(true);
    }


    public TargetingConditions m_26883_(double range) {
        this.range = range;
        return this;
    }

    public TargetingConditions m_148355_() {
        this.checkLineOfSight = false;
        return this;
    }

    public TargetingConditions m_26893_() {
        return this;
    }

    public TargetingConditions m_26888_(@Nullable Predicate<LivingEntity> selector) {
        this.selector = selector;
        return this;
    }

    public boolean m_26885_(@Nullable LivingEntity attacker, LivingEntity target) {
        if (attacker == target) return false;
        if (target.m_5833_() || !target.m_6084_()) return false;
        if (selector != null && !selector.test(target)) return false;
        if (attacker == null) return !isCombat || target.m_6084_();
        if (isCombat && (!attacker.m_6779_(target) || attacker.m_7307_(target))) return false;
        if (range > 0.0) {
            // Unlike Minecraft, the range is not scaled by how visible the target is
            // (invisibility, a matching worn head); only the two-block minimum applies.
            double d = Math.max(range, 2.0);
            if (attacker.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_()) > d * d) return false;
        }
        return !checkLineOfSight || !(attacker instanceof Mob mob) || mob.m_21574_().m_148306_(target);
    }
}
