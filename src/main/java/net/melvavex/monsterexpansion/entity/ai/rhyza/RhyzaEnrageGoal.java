/*
 * Runs Rhyza's enrage roar. m_8036_ needs a target, wantsToEnrage and no stagger; m_8056_ then
 * sets enraged, takes the ENRAGE ability, halts, takes manual rotation and starts tracking the
 * target. m_8037_ moves it along m_20154_ on ticks 2 to 10. At 16 it plays the roar, shakes the
 * screens of tracking clients and calls inflictRoar, then it sends head particles on ticks 17 to
 * 25 and ends after tick 45. m_8041_ clears wantsToEnrage unconditionally, so m_8036_ stays false
 * until other code sets it again.
 */
package net.melvavex.monsterexpansion.entity.ai.rhyza;

import java.util.EnumSet;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.client.ShakeEasing;
import net.melvavex.monsterexpansion.entity.custom.RhyzaEntity;
import net.melvavex.monsterexpansion.network.GenericParticlePacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.ScreenShakePacket;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class RhyzaEnrageGoal extends Goal {
    private RhyzaEntity rhyza;
    private int tickCount = 0;

    private boolean isExecuting = false;

    //move 2-10
    //roar 16
    //particles 17-25
    //end after 45


    public RhyzaEnrageGoal(RhyzaEntity rhyza) {
        this.rhyza = rhyza;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return rhyza.m_5448_() != null && rhyza.wantsToEnrage() &&
                rhyza.getCurrentStaggerState() == RhyzaEntity.StaggerState.NONE;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && rhyza.getCurrentAbility() == RhyzaEntity.Ability.ENRAGE;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        // Set on start and not cleared anywhere in this goal, so an enrage interrupted early still
        // leaves the entity enraged.
        rhyza.setEnraged(true);

        this.rhyza.setCurrentAbility(RhyzaEntity.Ability.ENRAGE);

        rhyza.m_21573_().m_26573_();
        rhyza.m_20256_(Vec3.f_82478_);
        rhyza.setRotationManual(true);

        rhyza.startTrackingEntity(rhyza.m_5448_(), 20, 5);
    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;

        // Clear movement and reset state
        rhyza.m_20256_(Vec3.f_82478_);

        if (rhyza.getCurrentAbility() == RhyzaEntity.Ability.ENRAGE) {
            rhyza.setCurrentAbility(RhyzaEntity.Ability.NONE);
        }

        // Cleared even if the roar never reached tick 16, so an interrupted enrage is not retried
        // unless wantsToEnrage is set again.
        rhyza.setWantsToEnrage(false);
        rhyza.setRotationManual(false);
    }

    @Override
    public void m_8037_() {
        tickCount++;

        if(tickCount == 16){
            rhyza.m_9236_().m_6263_(null, rhyza.m_20185_(), rhyza.m_20186_(), rhyza.m_20189_(), ModSounds.RHYZA_ROAR_ENRAGE.get(), rhyza.m_5720_(), 5.0F, 1.0F);
            // The shake packet (60, 1.0f, EASE_OUT_QUAD) goes only to clients tracking this
            // entity.
            ModNetwork.sendToClientsTracking(new ScreenShakePacket(60, 1.0f, ShakeEasing.EASE_OUT_QUAD), rhyza);
            rhyza.inflictRoar(30, 40);
        }

        if (tickCount > 1 && tickCount <= 10) {
            // For nine ticks (2 to 10), each tick replaces velocity with m_20154_ scaled to 0.15,
            // whatever the name suggests.
            Vec3 retreatVector = rhyza.m_20154_().m_82490_(0.15D);
            rhyza.m_20256_(retreatVector);
        }

        if(tickCount > 16 && tickCount <= 25){
            // One particle packet per tick for nine ticks, placed at the head part's position on
            // that tick.
            ModNetwork.sendToClientsTracking(new GenericParticlePacket(
                    ParticleTypes.f_123747_,
                    rhyza.getHeadPart().m_20182_(),
                    Vec3.f_82478_,
                    true
            ), rhyza);
        }

        // First true at tick 46.
        if (tickCount > 45) {
            this.isExecuting = false;
        }
    }
}
