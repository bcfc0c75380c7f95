/*
 * Makes the arborix run from whatever m_21188_ reports, while m_21824_ and m_20160_ are both
 * false. m_8056_ starts a FLEE_TICKS countdown in mount state 2. Each m_8037_ call refreshes the
 * threat and the countdown while the attacker is alive, faces the threat, picks mount state 2 or 1
 * by distance and repaths every few calls. updateFleePath aims 24 blocks away from the threat with
 * a random twist, and findValidGround snaps that point to ground. m_8041_ restores mount state 0,
 * stops navigation and drops the threat.
 */
package net.melvavex.monsterexpansion.entity.ai.arborix;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.ArborixEntity;

public class ArborixFleeWhenHurtGoal extends Goal {

    private final ArborixEntity arborix;
    private LivingEntity threat;
    /**
     * Decremented once per m_8037_ call and reset to FLEE_TICKS whenever a live attacker is still
     * reported, so fleeing ends only after FLEE_TICKS calls without one.
     */
    private int fleeDuration;
    private int pathRecalcTicker;

    private static final int FLEE_TICKS = 200;

    public ArborixFleeWhenHurtGoal(ArborixEntity entity) {
        this.arborix = entity;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (arborix.m_21824_() || arborix.m_20160_()) return false;

        LivingEntity attacker = arborix.m_21188_();
        if (attacker != null && attacker.m_6084_()) {
            threat = attacker;
            return true;
        }
        return false;
    }

    @Override
    public boolean m_8045_() {
        return !arborix.m_21824_() && !arborix.m_20160_() && fleeDuration > 0;
    }

    @Override
    public void m_8056_() {
        fleeDuration = FLEE_TICKS;
        pathRecalcTicker = 0;
        arborix.setMountState(2);
    }

    @Override
    public void m_8041_() {
        arborix.setMountState(0);
        arborix.m_21573_().m_26573_();
        threat = null;
    }

    @Override
    public void m_8037_() {
        fleeDuration--;
        LivingEntity currentAttacker = arborix.m_21188_();
        if (currentAttacker != null && currentAttacker.m_6084_()) {
            threat = currentAttacker;
            fleeDuration = FLEE_TICKS;
        }

        if (threat == null) return;

        arborix.m_21563_().m_24960_(threat, 30.0f, 30.0f);

        double distSqr = arborix.m_20280_(threat);
        // 400 is 20 squared: inside 20 blocks the arborix runs in state 2 and beyond that in state
        // 1, and the setter is called only when the state changes.
        int targetState = distSqr < 400.0 ? 2 : 1;
        if (arborix.getMountState() != targetState) {
            arborix.setMountState(targetState);
        }

        // Starts at 0, so the first call paths immediately and then every 4 calls.
        if (--pathRecalcTicker <= 0) {
            pathRecalcTicker = 4;
            updateFleePath();
        }
    }

    private void updateFleePath() {
        Vec3 myPos = arborix.m_20182_();
        // Y is zeroed so the flee direction stays horizontal. When the threat is within about 0.1
        // block horizontally, the vector is too short to normalize and +X is used instead.
        Vec3 away = new Vec3(myPos.f_82479_ - threat.m_20185_(), 0, myPos.f_82481_ - threat.m_20189_());

        if (away.m_82556_() < 0.01) {
            away = new Vec3(1, 0, 0);
        }
        away = away.m_82541_();

        // The random draw, shifted by 0.5 and scaled by 60 degrees, gives a twist of up to 30
        // degrees either side for a draw in [0,1). The rotation below turns the away vector about
        // the vertical axis, and angle 0 leaves it unchanged.
        double angle = (arborix.m_217043_().m_188500_() - 0.5) * Math.toRadians(60);
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);

        Vec3 dir = new Vec3(
                away.f_82479_ * cos - away.f_82481_ * sin,
                0,
                away.f_82479_ * sin + away.f_82481_ * cos
        );

        Vec3 fleeTarget = myPos.m_82549_(dir.m_82490_(24));

        Vec3 pos = findValidGround(fleeTarget);

        if (pos != null) {
            arborix.m_21573_().m_26519_(pos.f_82479_, pos.f_82480_, pos.f_82481_, 1.0D);
        }
    }

    private Vec3 findValidGround(Vec3 pos) {
        BlockPos center = BlockPos.m_274446_(pos);

        // Scans from three blocks below to three above and returns the lowest block where m_60795_
        // is true for it and false for the block beneath, centred on the block in X and Z.
        for (int i = -3; i <= 3; i++) {
            BlockPos check = center.m_7918_(0, i, 0);
            if (arborix.m_9236_().m_8055_(check).m_60795_() &&
                    !arborix.m_9236_().m_8055_(check.m_7495_()).m_60795_()) {
                return new Vec3(check.m_123341_() + 0.5, check.m_123342_(), check.m_123343_() + 0.5);
            }
        }

        // With no match, DefaultRandomPos.m_148412_ is tried with 16, 4 and a PI/2 angle toward
        // pos; if that returns null, the raw flee point is used.
        Vec3 fallback = DefaultRandomPos.m_148412_(arborix, 16, 4, pos, Math.PI / 2);
        return fallback != null ? fallback : pos;
    }
}
