/*
 * Runs a roar for a LeivekilthEntity while its current ability is ROAR and m_5448_ is non-null,
 * without building any damage definition of its own. m_8056_ resets tickCount, sets isExecuting
 * and enables manual rotation. m_8037_ starts tracking the target at tick 1. At tick 11 it plays
 * the roar, sends a screen-shake packet to tracking clients and calls inflictRoar(30, 80), then
 * sends one particle packet per tick at the head part through tick 50. Tick 65 clears isExecuting
 * so m_8045_ fails. m_8041_ stops tracking and switches ice breath off.
 */
package net.melvavex.monsterexpansion.entity.ai.leivekilth;

import java.util.EnumSet;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.client.ShakeEasing;
import net.melvavex.monsterexpansion.entity.custom.LeivekilthEntity;
import net.melvavex.monsterexpansion.network.GenericParticlePacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.ScreenShakePacket;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class LeivekilthRoarGoal extends Goal {

    private LeivekilthEntity leivekilth;
    private int tickCount = 0;
    private boolean isExecuting = false;
    
    public LeivekilthRoarGoal(LeivekilthEntity leivekilth) {
        this.leivekilth = leivekilth;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }
    
    @Override
    public boolean m_8036_() {
        return leivekilth.m_5448_() != null && leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.ROAR;
    }
    
    @Override
    public boolean m_8045_() {
        return isExecuting && leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.ROAR;
    }
    
    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        leivekilth.m_21573_().m_26573_();
        leivekilth.m_20256_(Vec3.f_82478_);
        leivekilth.setRotationManual(true);
    }
    
    @Override
    public void m_8041_() {
        isExecuting = false;
        leivekilth.m_20256_(Vec3.f_82478_);
        if (leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.ROAR) {
            leivekilth.setCurrentAbility(LeivekilthEntity.Ability.NONE);
            leivekilth.setRotationManual(false);
        }
        leivekilth.toggleIceBreath(false);
        leivekilth.stopTracking();
    }
    
    @Override
    public void m_8037_() {
        tickCount++;
        if (tickCount == 1) {
            // Started once, unlike the head stab's per-tick call. stopTracking in m_8041_ ends it.
            leivekilth.startTrackingEntity(leivekilth.m_5448_(), 20, 5f);
        }
        if (tickCount == 11) {
            leivekilth.m_9236_().m_6263_(null, leivekilth.m_20185_(), leivekilth.m_20186_(), leivekilth.m_20189_(), 
            ModSounds.LEIVEKILTH_ROAR.get(), leivekilth.m_5720_(), 5.0F, 1.0F);
            // The shake is sent to clients tracking this entity, together with the sound and the
            // inflictRoar call on the same tick.
            ModNetwork.sendToClientsTracking(new ScreenShakePacket(120, 2.0f, ShakeEasing.EASE_OUT_QUAD), leivekilth);

            leivekilth.inflictRoar(30, 80);
        }
        // The single & on two booleans gives the same result as && here. It covers ticks 11
        // through 50, 40 packets in all.
        if (tickCount >= 11 & tickCount <= 50) {
            ModNetwork.sendToClientsTracking(new GenericParticlePacket(ParticleTypes.f_123747_, leivekilth.getHeadPart().m_20182_(), Vec3.f_82478_, true), leivekilth);
        }
        // Fifteen ticks after the last particle packet.
        if (tickCount == 65) {
            isExecuting = false;
        }
    }
}
