/*
 * Runs a timed roar while the entity has a target and its ability is ROAR. m_8056_ halts
 * navigation and velocity and turns manual rotation on. m_8037_ fires the roar at tick 11 and
 * sends particles through tick 31. m_8041_ zeroes velocity, turns manual rotation off and clears
 * ROAR. The goal ends after tick 40, or sooner if the ability changes elsewhere.
 */
package net.melvavex.monsterexpansion.entity.ai.rakoth;

import java.util.EnumSet;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.client.ShakeEasing;
import net.melvavex.monsterexpansion.entity.custom.RakothEntity;
import net.melvavex.monsterexpansion.network.GenericParticlePacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.ScreenShakePacket;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class RakothRoarGoal extends Goal {
    private RakothEntity rakoth;
    private int tickCount = 0;
    private boolean isExecuting = false;

    public RakothRoarGoal(RakothEntity rakoth) {
        this.rakoth = rakoth;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return rakoth.m_5448_() != null && rakoth.getCurrentAbility() == RakothEntity.Ability.ROAR;
    }

    @Override
    public boolean m_8045_(){
        return isExecuting && rakoth.getCurrentAbility() == RakothEntity.Ability.ROAR;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        rakoth.m_21573_().m_26573_();
        rakoth.m_20256_(Vec3.f_82478_);
        rakoth.setRotationManual(true);
    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;
        rakoth.m_20256_(Vec3.f_82478_);
        // Only clears the ability while it is still ROAR, so an ability that replaced it during
        // the roar survives.
        if(rakoth.getCurrentAbility() == RakothEntity.Ability.ROAR){
            rakoth.setCurrentAbility(RakothEntity.Ability.NONE);
        }
        rakoth.setRotationManual(false);
    }

    @Override
    public void m_8037_() {
        tickCount++;
        // The burst happens once, at tick 11. It plays the sound at volume 5, sends an 80-tick
        // screen shake to tracking clients and calls inflictRoar with 30.0 and 50.
        if(tickCount == 11) {
            rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(), ModSounds.RAKOTH_ROAR.get(), rakoth.m_5720_(), 5.0F, 1.0F);
            ModNetwork.sendToClientsTracking(new ScreenShakePacket(80, 2.0f, ShakeEasing.EASE_OUT_QUAD), rakoth);
            rakoth.inflictRoar(30.0f, 50);
        }
        // Sends one particle packet at the head position on every tick from 11 to 31, which is 21
        // packets in all.
        if (tickCount >= 11 && tickCount <= 31) {
            ModNetwork.sendToClientsTracking(new GenericParticlePacket(ParticleTypes.f_123747_, rakoth.getHeadPos(), Vec3.f_82478_, true), rakoth);
        }
        // Uses ==, which works because m_8037_ raises tickCount by exactly one per call, so 40 is
        // always hit.
        if(tickCount == 40) {
            this.isExecuting = false;
        }
    }


}
