/*
 * Performs Rhyza's short dash. m_8056_ stops it, plays the dash sound and picks one of four
 * directions at random: toward the target, away from it, or to either side of its facing. The
 * toward-target choice is forced when the target is more than 10 blocks away. m_8037_ then hops on
 * tick 1, pushes along the stored direction at 1.5 on ticks 2 to 4, zeroes motion from tick 6, and
 * ends after tick 11, after which m_8041_ resets the ability to NONE.
 */
package net.melvavex.monsterexpansion.entity.ai.rhyza;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.RhyzaEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class RhyzaDashGoal extends Goal {
    private RhyzaEntity rhyza;
    private int tickCount = 0;
    private boolean isExecuting = false;

    /**
     * Assigned only in m_8056_, after the target check, and read by m_8037_ on ticks 2 to 4.
     */
    private Vec3 direction;

    //timings
    //hop 1
    //dash 2-4
    //stop from 6, end after 11

    public RhyzaDashGoal(RhyzaEntity rhyza) {
        this.rhyza = rhyza;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return rhyza.m_5448_() != null && rhyza.getCurrentAbility() == RhyzaEntity.Ability.DASH;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && rhyza.getCurrentAbility() == RhyzaEntity.Ability.DASH;

    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;

        rhyza.m_21573_().m_26573_();
        rhyza.m_20256_(Vec3.f_82478_); //stop immediately
        rhyza.setRotationManual(true);

        rhyza.m_9236_().m_6263_(null, rhyza.m_20185_(), rhyza.m_20186_(), rhyza.m_20189_(), ModSounds.RHYZA_DASH.get(), rhyza.m_5720_(), 1.0F, 1.0F);

        // Random value from 0 to 3: 0 means toward the target, 1 away from it, and 2 or 3 one of
        // the two sideways vectors.
        int choice = rhyza.m_217043_().m_188503_(4);

        LivingEntity target = rhyza.m_5448_();
        if(target == null) return;

        //if too far dash at target no matter what happens
        double distanceSq = rhyza.m_20280_(target);
        // Compares the squared distance: 100 is 10 squared, so a target 12 blocks away (144)
        // always gets choice 0.
        if(distanceSq > 100.0) { //10 block away.
            choice = 0;
        }


        switch (choice) {
            case 0:
                direction = target.m_20182_().m_82546_(rhyza.m_20182_());
                break;
            case 1:
                direction = rhyza.m_20182_().m_82546_(target.m_20182_());
                break;
            case 2:
                direction = rhyza.m_20154_().m_82537_(new Vec3(0, 1, 0));
                break;
            default:
                direction = rhyza.m_20154_().m_82537_(new Vec3(0, -1, 0));
                break;
        }
        //use current vertical velocity instead of the direction's
        direction = new Vec3(direction.f_82479_, rhyza.m_20184_().f_82480_, direction.f_82481_).m_82541_();
        // Turns toward getPredictedAngle(5) by the shortest way, with 15 as the turn argument.
        rhyza.setTargetRotation(rhyza.getPredictedAngle(5), 0.0f,15, AbstractLargeMonster.TurnDirection.SHORTEST, true);
    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;

        rhyza.m_20256_(Vec3.f_82478_);

        if (rhyza.getCurrentAbility() == RhyzaEntity.Ability.DASH) {
            rhyza.setCurrentAbility(RhyzaEntity.Ability.NONE);
        }

        rhyza.setRotationManual(false);
    }

    @Override
    public void m_8037_() {
        tickCount++;

        if(tickCount == 1){
            rhyza.m_20256_(new Vec3(0, 0.25, 0));
        }
        // Covers ticks 2, 3 and 4; tick 5 sets nothing, so the dash motion carries over for that
        // tick.
        if(tickCount != 1 && tickCount < 5){
            rhyza.m_20256_(direction.m_82490_(1.5));
        }
        if(tickCount > 5){
            rhyza.m_20256_(Vec3.f_82478_);
        }

        // First true at tick 12.
        if (tickCount > 11) {
            this.isExecuting = false;
        }
    }
}
