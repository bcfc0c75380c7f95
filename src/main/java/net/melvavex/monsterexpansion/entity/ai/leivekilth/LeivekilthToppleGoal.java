/*
 * Plays the topple stagger when the entity's stagger state is TOPPLE, with a ground path and an
 * aerial path chosen in m_8056_. On start the goal stops tracking, marks the ability STAGGER,
 * takes manual rotation, plays the stagger sound and turns off the blow hole. If isAerial is true,
 * it runs a START, FALL, CRASH phase machine mirrored into the air topple state; otherwise
 * currentPhase stays null. m_8037_ drives the chosen path until isExecuting is cleared. m_8041_
 * always resets the air topple state, calls disableFly and clears currentPhase.
 */
package net.melvavex.monsterexpansion.entity.ai.leivekilth;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.LeivekilthEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class LeivekilthToppleGoal extends Goal {
    private LeivekilthEntity leivekilth;

    private int tickCount = 0;
    private boolean isExecuting = false;
    /**
     * A null value selects the ground path. Each switch to a new phase sets tickCount back to 0,
     * so each phase's thresholds count from that phase's own start.
     */
    private Phase currentPhase;

    private enum Phase {
        START,
        FALL,
        CRASH
    }

    public LeivekilthToppleGoal(LeivekilthEntity leivekilth) {
        this.leivekilth = leivekilth;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return leivekilth.getCurrentStaggerState() == LeivekilthEntity.StaggerState.TOPPLE;
    }

    @Override
    public boolean m_8045_() {
        return this.isExecuting && leivekilth.getCurrentStaggerState() == LeivekilthEntity.StaggerState.TOPPLE;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        leivekilth.stopTracking();
        leivekilth.m_21573_().m_26573_();
        leivekilth.m_20256_(Vec3.f_82478_);
        leivekilth.setRotationManual(true);
        leivekilth.setCurrentAbility(LeivekilthEntity.Ability.STAGGER);
        if(leivekilth.isAerial()) {
            currentPhase = Phase.START;
            leivekilth.setAirToppleState(LeivekilthEntity.AirToppleState.START.ordinal());
        } else {
            currentPhase = null;
        }
        leivekilth.m_9236_().m_6263_(null, leivekilth.m_20185_(), leivekilth.m_20186_(), leivekilth.m_20189_(), ModSounds.LEIVEKILTH_STAGGER.get(), leivekilth.m_5720_(), 2.0f, 1f);
        leivekilth.setBlowHoleActive(false);
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        leivekilth.m_20256_(Vec3.f_82478_);

        // Ability, stagger state and rotation are reset only if the stagger state is still TOPPLE,
        // so a different stagger set elsewhere is left in place.
        if(leivekilth.getCurrentStaggerState() == LeivekilthEntity.StaggerState.TOPPLE) {
            leivekilth.setCurrentAbility(LeivekilthEntity.Ability.NONE);
            leivekilth.setCurrentStaggerState(LeivekilthEntity.StaggerState.NONE);
            leivekilth.setRotationManual(false);
        }

        leivekilth.setAirToppleState(LeivekilthEntity.AirToppleState.NONE.ordinal());
        leivekilth.disableFly();
        currentPhase = null;
    }

    @Override
    public void m_8037_() {
        tickCount++;

        // Ground path: ticks 1 to 4 give m_20256_ the normalised m_20154_ vector scaled by -0.35,
        // and ticks 16 to 19 give it the same vector scaled by +0.35. Tick 19, the last of those,
        // places the slam effects at offset (0, 0, 4) and plays the stomp sound. Tick 113 ends the
        // goal.
        if(currentPhase == null) {
            if(tickCount < 5) {
                leivekilth.m_20256_(leivekilth.m_20154_().m_82541_().m_82490_(-0.35f));
            }
            if(tickCount > 15 && tickCount < 20) {
                leivekilth.m_20256_(leivekilth.m_20154_().m_82541_().m_82490_(0.35f));
            }
            if(tickCount == 19) {
                leivekilth.spawnGroundEffects(new Vec3(0, 0, 4), 4.0f, 10, 10, 5);
                leivekilth.spawnSmashedGroundEffect(new Vec3(0, 0, 4), 4.0f, 240);
                leivekilth.m_9236_().m_6263_(null, leivekilth.m_20185_(), leivekilth.m_20186_(), leivekilth.m_20189_(), ModSounds.GENERIC_LARGE_STOMP.get(), leivekilth.m_5720_(), 2.0F, 1.0F);
            }
            if(tickCount > 112) {
                isExecuting = false;
            }
        } else {
            switch (currentPhase) {
                // Example: ticks 8 through 14 each add -0.2 to the y of m_20184_, seven additions
                // for -1.4 in all. Tick 14 is the first to pass the greater-than-13 check, so it
                // switches to FALL.
                case START -> {
                    if (tickCount > 7) {
                        leivekilth.m_20256_(leivekilth.m_20184_().m_82549_(new Vec3(0, -0.2, 0)));
                    }
                    if (tickCount > 13) {
                        currentPhase = Phase.FALL;
                        leivekilth.setAirToppleState(LeivekilthEntity.AirToppleState.FALL.ordinal());
                        tickCount = 0;
                    }
                }
                case FALL -> {
                    leivekilth.m_20256_(leivekilth.m_20184_().m_82549_(new Vec3(0, -0.2, 0)));
                    leivekilth.m_20256_(new Vec3(0, -2, 0));
                    // Keep dropping until the block below is no longer air
                    BlockPos posBelow = leivekilth.m_20183_().m_6625_(1);
                    // The fall has no tick limit and continues until the block one below m_20183_
                    // fails m_60795_.
                    if (!leivekilth.m_9236_().m_8055_(posBelow).m_60795_()) {
                        currentPhase = Phase.CRASH;
                        leivekilth.setAirToppleState(LeivekilthEntity.AirToppleState.CRASH.ordinal());
                        tickCount = 0;
                    }
                }
                case CRASH -> {
                    // Effects fire once on the first CRASH call. The goal then stays down until
                    // tick 102, far longer than the tail-cut crash's 31.
                    if (tickCount == 1) {
                        leivekilth.m_9236_().m_6263_(null, leivekilth.m_20185_(), leivekilth.m_20186_(), leivekilth.m_20189_(), ModSounds.GENERIC_LARGE_STOMP.get(), leivekilth.m_5720_(), 2.0F, 1.0F);
                        leivekilth.spawnGroundEffects(Vec3.f_82478_, 5.0f, 5, 5, 1);
                    }
                    if (tickCount > 101) {
                        isExecuting = false;
                    }
                }
            }
        }
    }
}
