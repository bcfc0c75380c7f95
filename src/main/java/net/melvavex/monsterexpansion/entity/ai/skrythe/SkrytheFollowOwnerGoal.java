/*
 * Moves a tamed Skrythe in FOLLOWING stance toward its owner once it is at least startDistance
 * away. It stops once within stopDistance, when it starts attacking, or when the owner lookup
 * returns null. m_8036_ caches the owner, m_8037_ reads that cached owner on each call, and
 * m_8041_ clears it and stops navigation. While aerial, the move control is steered toward a point
 * 5 above the owner on every call. On the ground, a new navigation path is requested at most once
 * every 20 calls.
 */
package net.melvavex.monsterexpansion.entity.ai.skrythe;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.pathfinder.Path;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;

public class SkrytheFollowOwnerGoal extends Goal {
    private final SkrytheEntity skrythe;
    private LivingEntity owner;
    private final double speedModifier;
    private Path path;
    private int timeToRecalcPath;
    private final float stopDistance;
    private final float startDistance;

    public SkrytheFollowOwnerGoal(SkrytheEntity skrythe, double speed, float startDistance, float stopDistance) {
        this.skrythe = skrythe;
        this.speedModifier = speed;
        // Distances are stored squared to compare with squared distances
        this.startDistance = startDistance * startDistance;
        this.stopDistance = stopDistance * stopDistance;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (!skrythe.m_21824_() 
            || skrythe.getTamedStance() != AbstractLargeMonster.TamedStance.FOLLOWING 
            || skrythe.m_21827_()) {
            return false;
        }
        
        if (skrythe.isAttacking()) return false;

        LivingEntity owner = skrythe.m_269323_();
        if (owner == null) return false;
        // Squared comparison: with a startDistance of 10, the squared distance must be at least
        // 100 to start.
        if (skrythe.m_20280_(owner) < this.startDistance) return false;
        
        this.owner = owner;
        return true;
    }

    @Override
    public boolean m_8045_() {
        // Measures to the owner cached by m_8036_, while the null check uses a fresh lookup of
        // m_269323_.
        return skrythe.m_20280_(this.owner) > this.stopDistance 
               && !skrythe.isAttacking()
               && skrythe.m_269323_() != null;
    }

    @Override
    public void m_8056_() {
        // Zeroing the counter makes the first ground call request a path immediately.
        this.timeToRecalcPath = 0;
    }

    @Override
    public void m_8041_() {
        this.owner = null;
        this.skrythe.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        // The counter also counts down while aerial, so after landing the first ground path is
        // requested at once.
        this.timeToRecalcPath--;
        
        if (skrythe.isAerial()) {
            skrythe.m_21566_().m_6849_(
                this.owner.m_20185_(),
                this.owner.m_20186_() + 5,
                this.owner.m_20189_(),
                this.speedModifier
            );
        } else {
            if (this.timeToRecalcPath > 0) return;
            
            this.timeToRecalcPath = 20;
            skrythe.m_21573_().m_26519_(
                this.owner.m_20185_(),
                this.owner.m_20186_(),
                this.owner.m_20189_(),
                this.speedModifier
            );
        }
    }
}
