/*
 * Runs a three-phase charge for SkrytheEntity. The goal is gated on a non-null m_5448_() and the
 * ability CHARGE. In STARTUP the head part is raised each tick; on tick 7 a path to a predicted
 * target position is built, and the goal aborts if there is none. CHARGING follows the path at
 * speed 1.5 until m_26571_() is true or the 100-tick limit passes. SLAM hits and spawns effects on
 * its tick 5 and ends on its tick 15. Each phase change restarts tickCount and mirrors the phase
 * to the entity as a ChargeState ordinal. m_8041_ resets that state, the ability and part offsets.
 */
package net.melvavex.monsterexpansion.entity.ai.skrythe;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.ScreenShakePacket;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class SkrytheChargeGoal extends Goal {
    private final SkrytheEntity skrythe;
    private int tickCount = 0;
    /**
     * Null before m_8056_ and after the goal ends; m_8056_ always sets it to STARTUP before any
     * m_8037_ call.
     */
    private Phase currentPhase;
    /**
     * Set once on STARTUP tick 7 from getPredictedTargetPosition, and used only to request the
     * path.
     */
    private Vec3 chargeDestination;

    private boolean isExecuting = false;

    /**
     * Advances only forward: STARTUP, then CHARGING, then SLAM. tickCount is reset to 0 at each
     * switch, so every phase's tick thresholds count from its own start.
     */
    private enum Phase {
        STARTUP,
        CHARGING,
        SLAM
    }

    public SkrytheChargeGoal(SkrytheEntity skrythe) {
        this.skrythe = skrythe;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return skrythe.m_5448_() != null && skrythe.getCurrentAbility() == SkrytheEntity.Ability.CHARGE;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && skrythe.getCurrentAbility() == SkrytheEntity.Ability.CHARGE;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        // The entity stores the charge state as an int, so the ordinal of
        // SkrytheEntity.ChargeState is passed, not this goal's own Phase.
        skrythe.setChargeState(SkrytheEntity.ChargeState.STARTUP.ordinal());
        currentPhase = Phase.STARTUP;
        isExecuting = true;
        skrythe.m_21573_().m_26573_();
        skrythe.resetPartOffsets(); // Make sure no other animation interferes with the charge animation
    }

    @Override
    public void m_8041_() {
        currentPhase = null;
        isExecuting = false;

        skrythe.setChargeState(SkrytheEntity.ChargeState.NONE.ordinal());

        if(skrythe.getCurrentAbility() == SkrytheEntity.Ability.CHARGE) {
            skrythe.setCurrentAbility(SkrytheEntity.Ability.NONE);
        }

        // m_26573_ is called on start and on stop, so the path started in CHARGING is handled the
        // same way whether the goal ended by the slam, the path check or an ability change.
        skrythe.m_21573_().m_26573_();
        skrythe.resetPartOffsets();
    }

    @Override
    public void m_8037_() {
        tickCount++;

        switch(currentPhase) {
            case STARTUP -> {
                // Called with (0, 0.3, 0) for the head on every STARTUP tick, seven times before
                // the charge begins.
                skrythe.addPartOffset(skrythe.getHeadPart(), new Vec3(0, 0.3, 0));

                // Uses >=, so the path is requested on the seventh STARTUP tick. If it succeeds,
                // the phase leaves STARTUP at once, so the request is not repeated.
                if(tickCount >= 7) {
                    chargeDestination = skrythe.getPredictedTargetPosition(skrythe.m_5448_(), 30);
                    Path path = skrythe.m_21573_().m_7864_(
                            BlockPos.m_274446_(chargeDestination),
                            0
                    );
                    // When no path exists or m_77392_() is true, the goal ends without charging or
                    // slamming.
                    if(path == null || path.m_77392_()) {
                        isExecuting = false;
                        // This break only leaves the switch block. The phase stays STARTUP, and
                        // the goal stops when m_8045_ next sees isExecuting false.
                        break;
                    }

                    skrythe.m_21573_().m_26536_(path, 1.5d);
                    currentPhase = Phase.CHARGING;
                    skrythe.setChargeState(SkrytheEntity.ChargeState.CHARGING.ordinal());
                    // The counter restart here lets the 100-tick timeout in CHARGING count from
                    // the start of the charge, not from the start of the goal.
                    tickCount = 0;
                }
            }
            case CHARGING -> {
                // Slam once the destination is reached or the charge has lasted too long
                if(skrythe.m_21573_().m_26571_() || tickCount > 100) {
                    // With the counter restarted on entering CHARGING, the timeout trips on the
                    // 101st charging tick at the latest. The counter restarts again, so SLAM also
                    // counts from 1.
                    currentPhase = Phase.SLAM;
                    skrythe.setChargeState(SkrytheEntity.ChargeState.SLAM.ordinal());

                    tickCount = 0;
                }
            }
            case SLAM -> {
                // The single slam hit, on the fifth SLAM tick. The box sits 6 along z and is sized
                // 12, 8 and 12. It matches the smashed-ground effect at z 6, with ground effects
                // at x 3 and -3 beside it.
                if(tickCount == 5) {
                    skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(),
                            ModSounds.GENERIC_LARGE_STOMP.get(), skrythe.m_5720_(), 2.0F, 1.0F);
                    ModNetwork.sendToClientsTracking(new ScreenShakePacket(20, 5.0f), skrythe);

                    skrythe.spawnGroundEffects(new Vec3(3, 0.0f, 6), 5.0f, 40, 30, 5);
                    skrythe.spawnGroundEffects(new Vec3(-3, 0.0f, 6), 5.0f, 40, 30, 5);

                    skrythe.spawnSmashedGroundEffect(new Vec3(0, 0.0f, 6), 3.0f, 240);

                    AttackDefinition attackDefinition = new AttackDefinition.Builder()
                            .damage(3)
                            .knockback(AbstractLargeMonster.KnockbackType.UPWARD, 2)
                            .ignoreShield()
                            .stun(55)
                            .build();

                    skrythe.dealDamageInOrientedBox(skrythe.m_20182_(), new Vec3(0, 0, 6), 12, 8, 12, attackDefinition);
                }

                // At most 7 + 101 + 15 = 123 ticks pass from m_8056_ to here when the path
                // succeeds.
                if(tickCount >= 15) {
                    currentPhase = null;
                    isExecuting = false;
                }
            }
        }
    }
}
