package net.melvavex.monsterexpansion.entity.ai.ignathos;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.IgnathosEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

/**
 * Goal for executing Mega Spit ability.
 * Only activates when ability is set to MEGA_SPIT.
 */
public class IgnathosMegaSpitGoal extends Goal {
    private final IgnathosEntity ignathos;
    private int tickCount = 0;
    private boolean isExecuting = false;
    private LivingEntity shootTarget;

    public IgnathosMegaSpitGoal(IgnathosEntity ignathos) {
        this.ignathos = ignathos;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // Only activate if ability is set to MEGA_SPIT and we have a target
        return ignathos.m_5448_() != null && 
               ignathos.getCurrentAbility() == IgnathosEntity.Ability.MEGA_SPIT;
    }

    @Override
    public boolean m_8045_() {
        // Ending also happens if something else changes the ability away from MEGA_SPIT.
        return isExecuting && ignathos.getCurrentAbility() == IgnathosEntity.Ability.MEGA_SPIT;
    }

    @Override
    public void m_8056_() {
        // Initialize mega spit
        tickCount = 0;
        // The continue check depends on this flag, so the goal ends on the tick after tick()
        // clears it.
        isExecuting = true;
        ignathos.m_21573_().m_26573_(); // Stop navigation
        ignathos.m_20256_(Vec3.f_82478_); // Stop movement
        ignathos.setRotationManual(true);
        // Lock tracking on target for aiming
        ignathos.startTrackingEntity(ignathos.m_5448_(), 5, 5.0f);
        ignathos.setLookAt(ignathos.m_5448_());
        
        shootTarget = ignathos.m_5448_();
        if (shootTarget == null) {
            // Stopping at once clears the flag and hands the ability back to NONE.
            m_8041_();
        }
    }

    @Override
    public void m_8041_() {
        // Cleanup when stopping
        isExecuting = false;
        ignathos.m_20256_(Vec3.f_82478_);
        
        // The ability is reset only if it is still MEGA_SPIT, so an ability chosen elsewhere is
        // not overwritten.
        if (ignathos.getCurrentAbility() == IgnathosEntity.Ability.MEGA_SPIT) {
            ignathos.setCurrentAbility(IgnathosEntity.Ability.NONE); // Reset ability
        }
        
        ignathos.setRotationManual(false);
        ignathos.stopLooking();
    }

    @Override
    public void m_8037_() {
        tickCount++;

        if(tickCount <= 12) {
            // Face the target before shooting
            ignathos.setLookAt(shootTarget);
        }

        //jump for 10-12 ticks of attack
        if(tickCount >= 10 && tickCount <= 12) {
            // Each of ticks 10 to 12 gives a small forward push plus 0.25 upward, a hop just
            // before the shot.
            ignathos.m_20256_(
                    ignathos.m_20154_()
                            .m_82541_()
                            .m_82490_(0.1f)
                            .m_82549_(new Vec3(0,0.25,0))
            );
        }

        //shoot flame glob on 12
        if(tickCount == 12) {
            ignathos.shootBigFlameGlobAt(shootTarget);
            // Releasing the look after the shot lets the body rest until the turn at tick 37.
            ignathos.stopLooking();
        }

        //turn on 37 tick
        if(tickCount==37) {
            ignathos.setLookAt(shootTarget);
        }

        //growl on 41 tick
        if(tickCount == 41) {
            ignathos.m_9236_().m_6263_(null, ignathos.m_20185_(), ignathos.m_20186_(), ignathos.m_20189_(), ModSounds.IGNATHOS_GROWL1.get(), ignathos.m_5720_(), 3.0F, 1.0F);
        }

        //exit at 63 tick
        if (tickCount >= 63) {
            // Ends the goal; m_8041_ resets the ability
            isExecuting = false;
        }
    }
}
