package net.melvavex.monsterexpansion.entity.ai.arborix;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.ArborixEntity;

/**
 * Orbits a threat that targets the owner at roughly IDEAL_COMBAT_DIST, steering along the tangent
 * and turning back toward the owner past MAX_OWNER_DIST.
 */
public class ArborixTacticalWithdrawalGoal extends Goal {
    private final ArborixEntity arborix;
    private final double speedModifier;
    private LivingEntity owner;
    private LivingEntity threat;
    private int pathRecalcTicker;
    private boolean clockwise; // Orbit direction
    private int directionChangeCooldown;

    // --- TUNING CONSTANTS ---
    // Ideal distance to stand from the threat while fighting
    private static final double IDEAL_COMBAT_DIST = 15.0;
    // Max distance to chase the owner before forcing a return
    private static final double MAX_OWNER_DIST = 35.0; 
    // Critical distance to abort combat and rush to owner
    private static final double CRITICAL_OWNER_DIST = 50.0;

    public ArborixTacticalWithdrawalGoal(ArborixEntity entity, double speed) {
        this.arborix = entity;
        this.speedModifier = speed;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        // Start with a random orbit direction
        this.clockwise = entity.m_217043_().m_188499_();
    }

    /**
     * Picks the threat each time it runs, so canContinueToUse, which calls it, also refreshes
     * owner and threat every tick.
     */
    @Override
    public boolean m_8036_() {
        // Guard clauses: don't tactical retreat if mounted, sitting, or explicitly told to call back
        if (!this.arborix.m_21824_() || this.arborix.m_20160_() || this.arborix.getBehaviorState() == ArborixEntity.BehaviorState.SIT || this.arborix.isOwnerCalling()) {
            return false;
        }

        // The owner is only read after the tamed check, so untamed entities never reach this
        // lookup.
        this.owner = this.arborix.m_269323_();
        if (this.owner == null) {
            return false;
        }

        // Priority: Detected Threat > Owner's Attacker > Owner's Last Hurt Target
        if (this.arborix.detectedThreat != null) {
            this.threat = this.arborix.detectedThreat;
        } else {
            this.threat = this.owner.m_21188_();
            if (this.threat == null) {
                this.threat = this.owner.m_21214_();
            }
        }

        if (this.threat == null || !this.threat.m_6084_()) {
            return false;
        }

        // Only trigger if the threat is actually aggroed on the owner (prevents retreating from passive mobs)
        if (this.threat instanceof Mob mob && mob.m_5448_() == this.owner) {
            // Don't retreat if the threat is far away
            return this.arborix.m_20280_(this.threat) < 16384.0; // 128 blocks^2
        }
        // A threat that is not a Mob, or a Mob targeting anyone other than the owner, never starts
        // the goal.
        return false;
    }

    /**
     * isOwnerCalling ends the goal, as canUse rejects it; owner and threat are refreshed by
     * canUse while the goal runs.
     */
    @Override
    public boolean m_8045_() {
        // Continue until pathfinding fails or we are forced to return
        return (this.m_8036_() && !this.arborix.m_21573_().m_26571_()) && !this.arborix.isOwnerCalling();
    }

    @Override
    public void m_8056_() {
        this.pathRecalcTicker = 0;
        this.directionChangeCooldown = 0;
    }

    /**
     * Mount state 0 is only written when not pivoting, so a pivot mode that follows is not
     * overwritten.
     */
    @Override
    public void m_8041_() {
        // Reset mount state when retreat ends, unless we are transitioning to another pivot mode
        if (!this.arborix.isPivoting()) {
            this.arborix.setMountState(0);
        }

        this.arborix.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        // Guards the first tick if stop and start ever run without canUse having set both fields.
        if (this.owner == null || this.threat == null) return;

        // Look at the threat to determine position relative to it
        this.arborix.m_21563_().m_24960_(threat, 30.0F, 30.0F);

        // Manage Run State based on distance to owner
        // 2500 = 50 blocks squared
        double distToOwnerSqr = this.arborix.m_20280_(this.owner);
        // Same 50-block threshold as CRITICAL_OWNER_DIST, squared; past it calculateOrbitPos also
        // heads straight for the owner.
        if (distToOwnerSqr > 2500.0) {
            if (this.arborix.getMountState() != 2) this.arborix.setMountState(2); // RUN
        } else {
            if (this.arborix.getMountState() != 1) this.arborix.setMountState(1); // SLOW
        }

        // --- STUCK HANDLING ---
        // If we are being blocked by terrain, occasionally flip direction to find a path
        if (this.arborix.m_21573_().m_26577_() && this.directionChangeCooldown <= 0) {
            this.clockwise = !this.clockwise;
            this.directionChangeCooldown = 40;
        }

        // --- WALL AVOIDANCE & DIRECTION LOGIC ---
        boolean wallImminent = isWallImminent();
        if (wallImminent && this.directionChangeCooldown <= 0) {
            this.clockwise = !this.clockwise;
            this.directionChangeCooldown = 40; // 2 seconds cooldown to prevent jitter
        }
        // The cooldown is counted down after the checks, so the tick that sets 40 also consumes
        // one of them.
        if (this.directionChangeCooldown > 0) {
            this.directionChangeCooldown--;
        }

        // --- DYNAMIC PATHFINDING ---
        boolean dueForRecalc = --this.pathRecalcTicker <= 0;
        
        // Recalculate path if timer expired OR if a wall is imminent (reactive adjustment)
        if (dueForRecalc || wallImminent) {
            if (dueForRecalc) {
                // A recalculation forced by a wall does not reset the ticker, so the regular
                // 4-tick schedule is kept.
                this.pathRecalcTicker = 4;
            }

            Vec3 targetPos = calculateOrbitPos();
            if (targetPos != null) {
                this.arborix.m_21573_().m_26519_(targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_, this.speedModifier);
            }
        }
    }

    /**
     * Checks if a solid block is immediately ahead of the entity in its movement direction.
     */
    private boolean isWallImminent() {
        Vec3 vel = this.arborix.m_20184_();
        Vec3 horizontal = new Vec3(vel.f_82479_, 0, vel.f_82481_);
        if (horizontal.m_82556_() < 0.01) return false;

        Vec3 dir = horizontal.m_82541_();
        // Start ray from Y+0.5 to avoid ground collision
        Vec3 start = this.arborix.m_20182_().m_82520_(0, 0.5, 0);
        // Look 1.5 blocks ahead
        Vec3 end = start.m_82549_(dir.m_82490_(1.5));

        BlockHitResult hit = this.arborix.m_9236_().m_45547_(new ClipContext(
                start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this.arborix));

        return hit.m_6662_() != HitResult.Type.MISS;
    }


    /**
     * Returns a ground point to path to. Weights are tangent 1.5, radial -1.5 to +0.5 and leash
     * 1.2, normalised before the 8-block look-ahead.
     */
    private Vec3 calculateOrbitPos() {
        Vec3 myPos = this.arborix.m_20182_();
        Vec3 threatPos = this.threat.m_20182_();
        Vec3 ownerPos = this.owner.m_20182_();

        // 1. Vector to Threat
        Vec3 toThreat = threatPos.m_82546_(myPos);
        double distToThreat = toThreat.m_82553_();
        
        // When the two positions nearly coincide, the direction cannot be normalised, so a point
        // one block along +X is used instead.
        if (distToThreat < 0.1) return findValidGround(myPos.m_82520_(1, 0, 0)); // Avoid div by zero

        Vec3 toThreatDir = toThreat.m_82541_();

        // 2. Calculate Tangent (Strafe direction)
        Vec3 tangent = new Vec3(-toThreatDir.f_82481_, 0, toThreatDir.f_82479_);
        if (!this.clockwise) {
            tangent = tangent.m_82490_(-1.0);
        }

        // 3. Radial Correction (Push/Pull to maintain IDEAL_COMBAT_DIST)
        double radialBias = 0.0;
        if (distToThreat < 10.0) {
            radialBias = -1.5; // Too close, push away
        } else if (distToThreat < IDEAL_COMBAT_DIST) {
            radialBias = -0.5; // Slightly close, push away gently
        } else if (distToThreat > 20.0) {
            radialBias = 0.5;  // Too far, close in slightly
        }

        // 4. Owner Leash (Pull towards owner if too far)
        Vec3 toOwner = ownerPos.m_82546_(myPos);
        double distToOwner = toOwner.m_82553_();
        Vec3 leashDir = Vec3.f_82478_;
        double leashWeight = 0.0;

        // Checked before the wall raycast, so beyond 50 blocks the entity paths straight to ground
        // near the owner.
        if (distToOwner > CRITICAL_OWNER_DIST) {
            // Abort combat, rush to owner
            return findValidGround(ownerPos);
        }

        if (distToOwner > MAX_OWNER_DIST) {
            leashDir = toOwner.m_82541_();
            leashWeight = 1.2; // Strong pull to owner
        }

        // 5. Combine Vectors
        // Tangent (1.5) + Radial (radialBias) + Leash (leashWeight)
        Vec3 moveDir = tangent.m_82490_(1.5)
                .m_82549_(toThreatDir.m_82490_(radialBias))
                .m_82549_(leashDir.m_82490_(leashWeight))
                .m_82541_();

        // 6. Raycast the move direction to check for walls
        double lookAheadDistance = 8.0;
        Vec3 startRay = myPos.m_82520_(0, 0.5, 0); // Y+0.5 from feet
        Vec3 endRay = startRay.m_82549_(moveDir.m_82490_(lookAheadDistance));

        BlockHitResult hitResult = this.arborix.m_9236_().m_45547_(new ClipContext(
            startRay,
            endRay,
            ClipContext.Block.COLLIDER,
            ClipContext.Fluid.NONE,
            this.arborix
        ));
        
        Vec3 finalTarget;
        if (hitResult.m_6662_() == HitResult.Type.MISS) {
            // No wall, move to full target
            finalTarget = endRay;
        } else {
            // Wall detected
            Vec3 hitLoc = hitResult.m_82450_();
            double distToWall = hitLoc.m_82554_(startRay);
            
            // If wall is too close (trapped), flip direction immediately
            if (distToWall < 2.0 && directionChangeCooldown <= 0) {
                this.clockwise = !this.clockwise;
                // This flip uses 60 ticks, longer than the 40 in tick. It only affects the next
                // call, because this target is still built from the current moveDir.
                this.directionChangeCooldown = 60;
            }

            // Move to just before the hit location to avoid "pushing" against the wall
            finalTarget = hitLoc.m_82546_(moveDir.m_82490_(0.5));
        }

        return findValidGround(finalTarget);
    }

    /**
     * Scans from 3 blocks below to 3 above for an air block over a non-air block. The lowest match
     * wins and is returned as the centre of that block.
     */
    private Vec3 findValidGround(Vec3 pos) {
        BlockPos center = BlockPos.m_274446_(pos);
        for (int i = -3; i <= 3; i++) {
            BlockPos check = center.m_7918_(0, i, 0);
            if (this.arborix.m_9236_().m_8055_(check).m_60795_() && !this.arborix.m_9236_().m_8055_(check.m_7495_()).m_60795_()) {
                return new Vec3(check.m_123341_() + 0.5, check.m_123342_(), check.m_123343_() + 0.5);
            }
        }
        // Fallback
        Vec3 randomPos = DefaultRandomPos.m_148412_(this.arborix, 8, 4, pos, 1.57);
        return randomPos != null ? randomPos : pos;
    }
}
