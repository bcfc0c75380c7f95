/*
 * Plays a heavier stagger while the stagger state is RIGHT_STAGGER: the entity turns 90 degrees,
 * slides sideways for ten ticks and holds until tick 25. m_8056_ sets the STAGGER ability, takes
 * manual rotation, resets part offsets and computes retreatVector once. It also requests the turn
 * and plays two sounds. m_8037_ applies the slide, and m_8041_ restores rotation control and
 * clears the stagger state and ability only if the state is still RIGHT_STAGGER.
 */
package net.melvavex.monsterexpansion.entity.ai.ignathos;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.IgnathosEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class IgnathosRightStaggerGoal extends Goal {
    private final IgnathosEntity ignathos;
    private int tickCount = 0;
    private boolean isExecuting = false;
    /**
     * Fixed in m_8056_, so the slide keeps its starting direction while the body turns.
     */
    Vec3 retreatVector = Vec3.f_82478_;

    public IgnathosRightStaggerGoal(IgnathosEntity ignathos) {
        this.ignathos = ignathos;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return ignathos.getCurrentStaggerState() == IgnathosEntity.StaggerState.RIGHT_STAGGER;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && ignathos.getCurrentStaggerState() == IgnathosEntity.StaggerState.RIGHT_STAGGER;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        ignathos.setCurrentAbility(IgnathosEntity.Ability.STAGGER);
        ignathos.m_21573_().m_26573_();
        ignathos.m_20256_(Vec3.f_82478_);
        ignathos.setRotationManual(true);
        ignathos.resetPartOffsets();

        // Crossing with straight up gives a horizontal vector perpendicular to m_20154_; unlike
        // the flinch slide it is not normalised before the -0.5 scale.
        this.retreatVector = ignathos.m_20154_().m_82537_(new Vec3(0,1,0)).m_82490_(-0.5);

        // Requests a 20-tick turn to f_20883_ + 90 by the shortest way.
        ignathos.setTargetRotation(ignathos.f_20883_ + 90f, 0f, 20, AbstractLargeMonster.TurnDirection.SHORTEST, true);
        ignathos.m_9236_().m_6263_(null, ignathos.m_20185_(), ignathos.m_20186_(), ignathos.m_20189_(), ModSounds.GENERIC_PART_BREAK.get(), ignathos.m_5720_(), 2.0f, 1.0f);
        ignathos.m_9236_().m_6263_(null, ignathos.m_20185_(), ignathos.m_20186_(), ignathos.m_20189_(), ModSounds.IGNATHOS_STAGGER.get(), ignathos.m_5720_(), 3f, 1.0f);
    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;
        ignathos.m_20256_(Vec3.f_82478_);
        if(ignathos.getCurrentStaggerState() == IgnathosEntity.StaggerState.RIGHT_STAGGER) {
            ignathos.setCurrentStaggerState(IgnathosEntity.StaggerState.NONE);
            ignathos.setCurrentAbility(IgnathosEntity.Ability.NONE);
        }
        ignathos.setRotationManual(false);
    }

    @Override
    public void m_8037_() {
        this.tickCount++;

        if(this.tickCount <= 10) {
            // Passes retreatVector's x and z with 0 for y on ticks 1 to 10; on tick 10 the zeroing
            // on the next line replaces it, leaving nine ticks of push.
            ignathos.m_20334_(retreatVector.f_82479_, 0, retreatVector.f_82481_);
        }
        if(this.tickCount == 10) {
            ignathos.m_20256_(Vec3.f_82478_);
        }

        // Ticks 11 to 24 hold still, and the goal finishes on tick 25.
        if(this.tickCount >= 25) {
            this.isExecuting = false;
        }
    }
}
