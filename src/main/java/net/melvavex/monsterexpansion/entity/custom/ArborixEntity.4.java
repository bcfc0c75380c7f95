package net.melvavex.monsterexpansion.entity.custom;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.PlayerRideable;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.particles.ModParticles;
import net.melvavex.monsterexpansion.particles.options.ColorParticleOptions;

public class ArborixEntity extends TamableAnimal implements PlayerRideable, MenuProvider {

    private float autoPilotTargetYaw = 0;

    // Control State
    private List<BlockPos> customPath = null;
    private boolean isCalculatingPath = false;

    private BlockPos lastPathTarget = null;
    private long lastPathRequestTime = 0;

    private Vec3 areaCheckStartPos = Vec3.f_82478_;
    private int areaCheckTicks = 0;
    private boolean orbitClockwise = true;
    private int consecutiveStuckTicks = 0;


    // Stuck Detection Variables
    private Vec3 stuckCheckPos = Vec3.f_82478_;
    private float stuckCheckYaw = 0;
    private int stuckTimer = 0;

    private int stuckAttemptCounter = 0;
    private int stuckRecoveryLevel = 0;

    private Vec3 lastStuckCheckPosBattle = Vec3.f_82478_;
    private float lastStuckCheckYawBattle = 0;
    private int battleStuckStrikes = 0;

    private enum BattleState { CHASING, ORBITING, REPOSITIONING }
    private BattleState currentBattleState = BattleState.CHASING;
    private int orbitStuckTimer = 0;
    private int repositionCooldown = 0;
    private boolean autoPilotPaused = false;

    private int lastClosestIndex = 0;

    // --- WALL AVOIDANCE (CORRIDOR SCANNING) ---
    private Vec3 applyWallRepulsion(Vec3 targetPos) {
        Vec3 forward = targetPos.m_82546_(this.m_20182_()).m_82541_();
        // This is forward turned 90 degrees on the horizontal plane, with its length kept. It is
        // only correct if forward is normalised, and it becomes zero when the target is straight
        // above or below.
        Vec3 right = new Vec3(-forward.f_82481_, 0, forward.f_82479_);

        // Sideways shift applied to the target; 0.0 means no shift
        double avoidanceForce = 0;

        // Scan sideways toward one side
        if (!isCorridorClear(this.m_20182_(), this.m_20182_().m_82549_(right.m_82490_(-1.5)))) {
            // Each blocked side pushes the target 1 block the other way. If both sides are blocked
            // the two cancel to 0 and the target is returned as is.
            avoidanceForce += 1.0;
        }

        // Scan sideways toward the other side
        if (!isCorridorClear(this.m_20182_(), this.m_20182_().m_82549_(right.m_82490_(1.5)))) {
            avoidanceForce -= 1.0;
        }

        if (avoidanceForce != 0) {
            Vec3 repulsionTarget = targetPos.m_82549_(right.m_82490_(avoidanceForce));
            return repulsionTarget;
        }

        return targetPos;
    }

    private boolean isCorridorClear(Vec3 start, Vec3 end) {
        double dist = start.m_82554_(end);
        // The count is at least 2 so a zero-length corridor still gets checked at both ends. With
        // 1.5 blocks it is ceil(3.0) = 3 steps, checked at 0, 0.5, 1.0 and 1.5 blocks because the
        // loop runs i = 0..steps inclusive.
        int steps = (int) Math.max(2, Math.ceil(dist * 2.0)); // Check every 0.5 blocks

        Vec3 stepVec = end.m_82546_(start).m_82490_(1.0 / steps);
        Vec3 currentPos = start;

        // Use entity's actual step height for bottom offset
        float maxStepUp = this.m_274421_();

        for (int i = 0; i <= steps; i++) {
            // Move scan box up to allow entity to "step over" small obstacles
            double boxBottom = currentPos.f_82480_ + Math.min(maxStepUp + 0.1, this.m_20206_() * 0.5);
            // Slightly reduce horizontal size to avoid false positives from diagonal clipping
            float width = this.m_20205_() * 0.8f;
            float halfWidth = width / 2.0f;
            
            // Trimmed box: starts above floor, ends at full entity height
            AABB checkBox = new AABB(currentPos.f_82479_ - halfWidth, boxBottom, currentPos.f_82481_ - halfWidth,
                    currentPos.f_82479_ + halfWidth, currentPos.f_82480_ + this.m_20206_(), currentPos.f_82481_ + halfWidth);

            if (!this.m_9236_().m_45756_(this, checkBox)) {
                return false; // Hit a wall
            }
            currentPos = currentPos.m_82549_(stepVec);
        }
        return true;
    }

    // --- STUCK DETECTION ---
    private void checkBattleStuck(Entity target) {
        if (this.f_19797_ % 10 != 0) return;

        double distSq = this.m_20182_().m_82557_(lastStuckCheckPosBattle);
        // The yaw difference is wrapped to [-180, 180] before abs. This way 350 to 10 degrees
        // counts as 20, not 340.
        float yawChange = Math.abs(Mth.m_14177_(this.m_146908_() - lastStuckCheckYawBattle));
        double minExpectedMoveSq = 0.25;
        boolean isPhysicallyStuck = (distSq < minExpectedMoveSq);
        // This is a subset of isPhysicallyStuck, so it adds no case the test below does not
        // already catch.
        boolean isCirclingCorner = isPhysicallyStuck && yawChange > 45.0F;

        if (isPhysicallyStuck || isCirclingCorner) {
            battleStuckStrikes++;
        } else if (distSq > 2.0) {
            battleStuckStrikes = 0;
        } else {
            if (battleStuckStrikes > 0) battleStuckStrikes--;
        }

        lastStuckCheckPosBattle = this.m_20182_();
        lastStuckCheckYawBattle = this.m_146908_();

        // Three strikes at 10-tick spacing means at least 30 ticks with little progress. It then
        // tries an orbit point 90 degrees ahead, and if that fails it flips direction and tries 45
        // degrees.
        if (battleStuckStrikes >= 3) {
            BlockPos escapePos = getGeometricalOrbitPoint(target, 20.0, this.orbitClockwise, 90.0);
            if (escapePos != null) {
                this.setAutoPilotTarget(escapePos);
                requestAsyncPath(escapePos);
            } else {
                this.orbitClockwise = !this.orbitClockwise;
                BlockPos reverseEscape = getGeometricalOrbitPoint(target, 20.0, this.orbitClockwise, 45.0);
                if (reverseEscape != null) {
                    this.setAutoPilotTarget(reverseEscape);
                    requestAsyncPath(reverseEscape);
                }
            }
            this.currentBattleState = BattleState.REPOSITIONING;
            this.repositionCooldown = 60;
            this.orbitStuckTimer = 0;
            // Strikes are cleared here and the reposition cooldown is set, so the escape is not
            // triggered again before the entity has time to move.
            this.battleStuckStrikes = 0;
        }
    }

    private BlockPos getGeometricalOrbitPoint(Entity target, double radius, boolean clockwise, double angleAheadDegrees) {
        double currentAngle = Math.atan2(this.m_20189_() - target.m_20189_(), this.m_20185_() - target.m_20185_());
        double direction = clockwise ? 1.0 : -1.0;
        double targetAngle = currentAngle + (Math.toRadians(angleAheadDegrees) * direction);
        double destX = target.m_20185_() + Math.cos(targetAngle) * radius;
        double destZ = target.m_20189_() + Math.sin(targetAngle) * radius;
        return findSolidGround(destX, destZ);
    }

    private BlockPos findSolidGround(double x, double z) {
        // The (int) cast truncates toward zero. For negative coordinates such as -0.5 this gives
        // 0, not the floor -1.
        BlockPos surfacePos = this.m_9236_().m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos((int) x, 0, (int) z));
        int heightBlocks = (int) Math.ceil(this.m_20206_());
        // It scans 2 blocks above the heightmap surface down to 2 below, taking the first spot
        // with collision underneath and headroom equal to the entity height. If none is found it
        // falls back to the raw surface.
        for (int y = surfacePos.m_123342_() + 2; y >= surfacePos.m_123342_() - 2; y--) {
            BlockPos pos = new BlockPos((int) x, y, (int) z);
            boolean solidBelow = !this.m_9236_().m_8055_(pos.m_7495_()).m_60812_(this.m_9236_(), pos.m_7495_()).m_83281_();
            if (!solidBelow) continue;
            boolean isClear = true;
            for (int h = 0; h < heightBlocks; h++) {
                if (!this.m_9236_().m_8055_(pos.m_6630_(h)).m_60812_(this.m_9236_(), pos.m_6630_(h)).m_83281_()) {
                    isClear = false; break;
                }
            }
            if (isClear) return pos;
        }
        return surfacePos;
    }

    private void checkStuckAndRecover(boolean inWater) {
        if (this.f_19797_ % 5 != 0) return;

        double distSq = this.m_20182_().m_82557_(stuckCheckPos);
        float yawChange = Math.abs(normalizeAngle(this.m_146908_() - stuckCheckYaw));

        boolean posStuck = distSq < 1.0;
        boolean isCircling = posStuck && yawChange > 10.0F;

        if (posStuck || isCircling) {
            // This check runs every 5 ticks, so stuckTimer counts ticks. It reaches level 1 after
            // more than 10 ticks, level 2 after 40, and level 3 after 80.
            stuckTimer += 5;
        } else {
            stuckTimer = 0;             // Instant reset if moving
            stuckAttemptCounter = 0;    // Reset patience counter
            stuckRecoveryLevel = 0;     // Downgrade threat level
            stuckCheckPos = this.m_20182_();
            stuckCheckYaw = this.m_146908_();
        }

        if (stuckTimer > 10 && stuckTimer <= 40) {
            if(stuckRecoveryLevel != 1) {
                stuckRecoveryLevel = 1;
            }
        }
        else if (stuckTimer > 40 && stuckTimer <= 80) {
            if(stuckRecoveryLevel != 2) {
                stuckRecoveryLevel = 2;
            }
        }
        else if (stuckTimer > 80) {
            if(stuckRecoveryLevel != 3) {
                stuckRecoveryLevel = 3;
            }

            // At level 3 a push is applied every 20 ticks, at 100 and 120. At 120 the path is
            // dropped and the timer reset, so a new path has to be found.
            if (stuckTimer % 20 == 0) {
                if(inWater) {
                    Vec3 currentMotion = this.m_20184_();
                    this.m_20334_(currentMotion.f_82479_, 1.0, currentMotion.f_82481_);
                } else {
                    this.handleGlideInput();
                }
            }

            if (stuckTimer > 120) {
                this.customPath = null;
                this.lastClosestIndex = 0;
                stuckTimer = 0;
                stuckRecoveryLevel = 0;
            }
        }

        // The reference position only moves once the timer is back at 0. While stuck, distance
        // keeps being measured from where the entity first stopped.
        if (stuckTimer == 0) {
            stuckCheckPos = this.m_20182_();
            stuckCheckYaw = this.m_146908_();
        }
    }

    private boolean checkArrival(BlockPos target, boolean inWater) {
        if (hasArrivedAtTarget()) {
            // The distance is measured to the block centre. The stop thresholds are squared: 2
            // blocks in water and 3 blocks on land.
            double distSq3D = this.m_20275_(target.m_123341_() + 0.5, target.m_123342_() + 0.5, target.m_123343_() + 0.5);
            // Tighter stop distance in water
            double stopDist = inWater ? 4.0 : 9.0;
            if (distSq3D < stopDist) {
                this.stopMovement();
                this.cancelAutoPilot();
                this.customPath = null;
                this.sendMessageToRider("§a" + this.m_7755_().getString() + " arrives and settles down.");
                return true;
            }
        }
        return false;
    }

    private void updatePathingState(BlockPos target) {
        long currentTime = System.currentTimeMillis();
        boolean needsPath = (this.customPath == null || this.customPath.isEmpty());
        // BlockPos is compared with equals, so a new object at the same coordinates is not a
        // change.
        boolean targetChanged = (this.lastPathTarget == null || this.lastPathTarget != null && !this.lastPathTarget.equals(target));
        boolean shouldRepath = false;

        // Area Check
        areaCheckTicks++;
        boolean stuckInLoop = false;
        // The loop check fires every 200 calls. Less than 5 blocks moved (distSq < 25) over that
        // window forces a repath. The start position is reset either way.
        if (areaCheckTicks >= 200) {
            // Only detect "Loop" if not intentionally paused
            if (!autoPilotPaused) {
                double distSq = this.m_20182_().m_82557_(areaCheckStartPos);
                // If we haven't moved > 5 blocks in 10 seconds, we are looping.
                if (distSq < 25.0) {
                    stuckInLoop = true;
                }
            }
            areaCheckStartPos = this.m_20182_();
            areaCheckTicks = 0;
        }

        if (needsPath || targetChanged || stuckInLoop) {
            shouldRepath = true;
        } else {
            // Each time this runs, the repath interval is drawn again between 5000 and 7999 ms.
            // Because of this jitter, several entities do not all repath on the same tick.
            long rePathInterval = 5000 + this.f_19796_.m_188503_(3000);
            boolean timerExpired = (currentTime - lastPathRequestTime > rePathInterval);
            if (timerExpired) {
                // Keep the current path while still on it; otherwise repath
                if (isFollowingPathClosely() && !this.isSwim()) {
                    // The timer is restarted without a repath, so a path that is still being
                    // followed is checked again only after a new interval.
                    this.lastPathRequestTime = currentTime;
                } else {
                    shouldRepath = true;
                }
            }
        }

        // Only one async request can be active at a time, so repeated calls while one is running
        // are ignored.
        if (shouldRepath && !isCalculatingPath) {
            requestAsyncPath(target);
        }
    }

    // --- HELPER METHODS ---

    private boolean isFollowingPathClosely() {
        if (this.stuckRecoveryLevel > 0 || this.consecutiveStuckTicks > 0) return false;
        if (this.customPath == null || this.customPath.isEmpty()) return false;

        // Simple segment check based on lastClosestIndex
        // Clamp index to safe range
        int idx = Math.min(this.lastClosestIndex, this.customPath.size() - 2);
        if(idx < 0) return false;

        BlockPos p1 = this.customPath.get(idx);
        BlockPos p2 = this.customPath.get(idx+1);
        Vec3 v1 = new Vec3(p1.m_123341_() + 0.5, p1.m_123342_(), p1.m_123343_() + 0.5);
        Vec3 v2 = new Vec3(p2.m_123341_() + 0.5, p2.m_123342_(), p2.m_123343_() + 0.5);
        Vec3 entityPos = this.m_20182_();
        Vec3 closestPointOnLine = getClosestPointOnSegment(v1, v2, entityPos);

        double distSq;
        if(this.isClimbing() || this.m_20069_()) {
            distSq = closestPointOnLine.m_82557_(entityPos);
        } else {
            double dx = closestPointOnLine.f_82479_ - entityPos.f_82479_;
            double dz = closestPointOnLine.f_82481_ - entityPos.f_82481_;
            distSq = dx*dx + dz*dz;
            double yDiff = Math.abs(closestPointOnLine.f_82480_ - entityPos.f_82480_);
            // Walking entities fail this check when they are more than 3 blocks above or below the
            // segment, even if they are close horizontally.
            if(yDiff > 3.0) return false; // Vertical drift
        }
        return distSq < 4.0; // Within 2 blocks
    }

    private Vec3 calculateSteeringTarget(BlockPos finalTarget, boolean use3D) {
        if (this.customPath != null && this.customPath.size() > 1) {
            // The index is clamped so that i + 1 stays in range. A path that got shorter after a
            // repath could otherwise leave lastClosestIndex past its end.
            if (this.lastClosestIndex >= this.customPath.size() - 1) this.lastClosestIndex = this.customPath.size() - 2;

            Vec3 entityPos = this.m_20182_();
            int startSearch = this.lastClosestIndex;
            // The search covers at most 15 segments ahead and never goes backward. A path that
            // loops near itself cannot pull the index back to an earlier leg.
            int endSearch = Math.min(this.customPath.size() - 1, this.lastClosestIndex + 15);
            int bestSegmentIndex = this.lastClosestIndex;
            double minDstSq = Double.MAX_VALUE;
            Vec3 bestClosestPoint = entityPos;

            for (int i = startSearch; i < endSearch; i++) {
                BlockPos p1 = this.customPath.get(i);
                BlockPos p2 = this.customPath.get(i + 1);
                Vec3 v1 = new Vec3(p1.m_123341_() + 0.5, p1.m_123342_(), p1.m_123343_() + 0.5);
                Vec3 v2 = new Vec3(p2.m_123341_() + 0.5, p2.m_123342_(), p2.m_123343_() + 0.5);

                Vec3 closest = getClosestPointOnSegment(v1, v2, entityPos);
                double dSq;
                if (use3D) {
                    dSq = closest.m_82557_(entityPos);
                } else {
                    double hDist = new Vec3(closest.f_82479_, 0, closest.f_82481_).m_82557_(new Vec3(entityPos.f_82479_, 0, entityPos.f_82481_));
                    double vDist = Math.abs(closest.f_82480_ - entityPos.f_82480_); // Stronger vertical penalty for path selection
                    // On the ground the vertical gap is squared and weighted by 4. A gap of 1
                    // block adds 4.0, so a segment on a floor above or below loses to one on the
                    // same level.
                    dSq = hDist + (vDist * vDist * 4.0);
                }
                // Later segments get 0.5 taken off their squared distance. This lets the index
                // move forward when two segments are nearly tied, so it does not hold on to one it
                // has already passed.
                if(i > this.lastClosestIndex) dSq -= 0.5;
                if (dSq < minDstSq) {
                    minDstSq = dSq;
                    bestSegmentIndex = i;
                    bestClosestPoint = closest;
                }
            }
            this.lastClosestIndex = bestSegmentIndex;
            double lookAheadAmt = 2.0;
            if (this.stuckRecoveryLevel == 1) lookAheadAmt = 0.5;

            if (this.stuckRecoveryLevel == 2) {
                BlockPos p1 = this.customPath.get(bestSegmentIndex);
                BlockPos p2 = this.customPath.get(bestSegmentIndex+1);
                Vec3 v1 = new Vec3(p1.m_123341_() + 0.5, p1.m_123342_(), p1.m_123343_() + 0.5);
                Vec3 v2 = new Vec3(p2.m_123341_() + 0.5, p2.m_123342_(), p2.m_123343_() + 0.5);
                Vec3 pathDir = v2.m_82546_(v1).m_82541_();
                // At recovery level 2 the point returned is 2 blocks behind the closest point on
                // the path. This steers the entity back along the path, away from whatever is
                // blocking it.
                return bestClosestPoint.m_82546_(pathDir.m_82490_(2.0));
            }
            return getPointAlongPath(bestSegmentIndex, bestClosestPoint, lookAheadAmt);
        }
        return new Vec3(finalTarget.m_123341_() + 0.5, finalTarget.m_123342_() + 0.5, finalTarget.m_123343_() + 0.5);
    }

    // Gold path particle options (allocated once for reuse)
    private static final ColorParticleOptions GOLD_PATH_NODE_PARTICLE = new ColorParticleOptions(ModParticles.TRACKFLY_GOLD.get(), 1f, 1f, 1f, 0.15f, 0);
    private static final ColorParticleOptions GOLD_PATH_LINE_PARTICLE = new ColorParticleOptions(ModParticles.TRACKFLY_GOLD.get(), 1f, 1f, 1f, 0.15f, 0);

    /**
     * Debug: Renders the cached path as gold trackfly particles for the owner.
     * Gold flecks at each waypoint node, gold line through the path between them.
     */
    private void debugPathVisuals() {
        if (this.m_9236_().f_46443_) return;
        // Only render every 4 ticks to reduce particle spam
        if (this.f_19797_ % 4 != 0) return;
        // Particles are sent only to the owner, and only when the owner is an online server
        // player.
        if (!(this.m_269323_() instanceof ServerPlayer owner)) return;
        if (this.customPath == null || this.customPath.isEmpty()) return;
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;

        for (int i = 0; i < this.customPath.size(); i++) {
            BlockPos p = this.customPath.get(i);

            // Gold fleck at each node
            sl.m_8624_(owner, GOLD_PATH_NODE_PARTICLE, false,
                    p.m_123341_() + 0.5, p.m_123342_() + 1.1, p.m_123343_() + 0.5,
                    2, 0.7, 0.35, 0.7, 0.0);

            // Gold line between this node and the next
            if (i + 1 < this.customPath.size()) {
                BlockPos next = this.customPath.get(i + 1);
                spawnGoldPathLineParticles(sl, owner, p, next);
            }
        }
    }

    /**
     * Spawns evenly-spaced gold particles along the line between two nodes.
     */
    private void spawnGoldPathLineParticles(ServerLevel level, ServerPlayer player,
                                            BlockPos a, BlockPos b) {
        double dx = b.m_123341_() - a.m_123341_();
        double dy = b.m_123342_() - a.m_123342_();
        double dz = b.m_123343_() - a.m_123343_();
        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // Segment count grows with distance, capped at 4 to keep it light
        int steps = Math.min(4, Math.max(1, (int) dist));

        // Start from 1 (skip the node endpoint already drawn)
        for (int i = 1; i < steps; i++) {
            double t = (double) i / steps;
            level.m_8624_(player, GOLD_PATH_LINE_PARTICLE, false,
                    a.m_123341_() + 0.5 + dx * t,
                    a.m_123342_() + 1.1 + dy * t,
                    a.m_123343_() + 0.5 + dz * t,
                    1, 0.3, 0.2, 0.3, 0.0);
        }
    }


    private Vec3 lastTickPos = Vec3.f_82478_;

    /**
     * Handles ground movement: steering toward the target, throttle and cliff slowdown.
     */
    public void tickGroundMovement(Vec3 target) {
        // 1. DETERMINE REALITY (Where are we compared to last tick?)
        Vec3 currentPos = this.m_20182_();
        // Speed is taken from the real change in position since the last call, not from the motion
        // vector. The first call measures from the zero vector, so it gives a large value.
        Vec3 realVelocity = currentPos.m_82546_(this.lastTickPos);
        this.lastTickPos = currentPos;

        double speedSq = new Vec3(realVelocity.f_82479_, 0, realVelocity.f_82481_).m_82556_();
        double horizontalSpeed = Math.sqrt(speedSq);

        // 2. ROTATION MATH (Inertia Prediction)
        double dx = target.f_82479_ - this.m_20185_();
        double dz = target.f_82481_ - this.m_20189_();
        // atan2(-dx, dz) gives yaw in Minecraft's convention, where 0 means facing +Z.
        float idealYaw = (float) Math.toDegrees(Math.atan2(-dx, dz));

        float currentYaw = this.m_146908_();
        float angleDiff = Math.abs(Mth.m_14177_(idealYaw - currentYaw));
        float finalTargetYaw = idealYaw;

        if (horizontalSpeed > 0.15 && angleDiff > 5.0) {

            // Base prediction is 10 ticks (0.5s) + bonus for speed.
            double lookAheadBase = 10.0 + (horizontalSpeed * 20.0);

            // "Reversal Boost": If angle diff < 20, it means we are in a reversal loop/orbit.
            // Double the prediction to minimize oscillation and push clear of the tangent instability.
            double stabilityMultiplier = angleDiff < 20.0F ? 2.0 : 1.0;

            double lookAheadTicks = lookAheadBase * stabilityMultiplier;

            // Restrict prediction if we are close to the target. Prevents "fishtailing" near the goal (Jitter Orbit).
            // If distance to target is less than lookAheadTicks, the prediction causes the entity to extrapolate BEYOND the target.
            double distToTarget = Math.sqrt(dx * dx + dz * dz);
            // Ticks are capped by the distance in blocks. At 0.3 blocks/tick the base is 16 ticks,
            // or 32 when angleDiff < 20; with 6 blocks to the target it is capped to 6.
            lookAheadTicks = Math.min(lookAheadTicks, distToTarget);

            double futureX = this.m_20185_() + (realVelocity.f_82479_ * lookAheadTicks);
            double futureZ = this.m_20189_() + (realVelocity.f_82481_ * lookAheadTicks);

            double correctionX = target.f_82479_ - futureX;
            double correctionZ = target.f_82481_ - futureZ;

            // Only listen to 50% of the correction vector during Positive Feedback (Reversal) states.
            // This prevents the "Circle Trap" where correction > forward movement.
            double correctionStrength = angleDiff < 20.0F ? 0.5 : 1.0;

            double predictX = target.f_82479_ + (correctionX * correctionStrength);
            double predictZ = target.f_82481_ + (correctionZ * correctionStrength);

            double dXPred = predictX - this.m_20185_();
            double dZPred = predictZ - this.m_20189_();
            finalTargetYaw = (float) Math.toDegrees(Math.atan2(-dXPred, dZPred));
        }

        this.autoPilotTargetYaw = finalTargetYaw;
        this.setDesiredYaw(this.autoPilotTargetYaw);

        // 3. CALCULATE SPEED
        // Asks how hard to pedal based on the smoothed angle
        float forward = this.calculateThrottle(this.autoPilotTargetYaw);

        // 4. VERTICAL INTENT
        this.m_146926_(0);

        // 5. JUMPING & OBSTACLE LOGIC
        double dy = target.f_82480_ - this.m_20186_();
        double horizontalDistSq = dx * dx + dz * dz;

        boolean shouldJump = false;
        // Jump up logic:
        // If target is higher (>0.5) AND we are close (<4.0 blocks), Jump.
        // Or if we are stuck against a wall.
        if (dy > 0.5 && horizontalDistSq < 16.0) {
            shouldJump = true;
        }

        // Wall Hugging Check (Stuck logic)
        if (!shouldJump && horizontalDistSq > 1.0) {
            Vec3 lookVec = new Vec3(Math.sin(-this.m_146908_() * Mth.f_14135_), 0, Math.cos(-this.m_146908_() * Mth.f_14135_));
            // Casting the 2-block look offset to int truncates it. Diagonal headings such as 1.41
            // become 1 block ahead on each axis.
            BlockPos checkPos = this.m_20183_().m_7918_((int)(lookVec.f_82479_ * 2), 0, (int)(lookVec.f_82481_ * 2));
            // If block in front is solid, and block above is air, JUMP.
            if (!this.m_9236_().m_8055_(checkPos).m_60795_() && this.m_9236_().m_8055_(checkPos.m_7494_()).m_60795_()) {
                shouldJump = true;
            }
        }
        // Slope Check (Look-ahead for cliffs)
        boolean nearCliff = false;
        if (dy < -2.0 && horizontalDistSq < 9.0) { // Target is well below, and close horizontally
            Vec3 lookVec = new Vec3(Math.sin(-this.m_146908_() * Mth.f_14135_), 0, Math.cos(-this.m_146908_() * Mth.f_14135_));
            BlockPos checkAhead = this.m_20183_().m_7918_((int)(lookVec.f_82479_ * 2), -1, (int)(lookVec.f_82481_ * 2));

            // If ahead is air and two blocks down is air, it's a cliff.
            if (this.m_9236_().m_8055_(checkAhead).m_60795_() && this.m_9236_().m_8055_(checkAhead.m_7495_()).m_60795_()) {
                nearCliff = true;
            }
        }
        // Near a drop the throttle is cut to 30%.
        if (nearCliff) forward *= 0.3f;

        // 6. APPLY INPUTS
        this.applyInputs(forward, 0.0f);
        this.setAiInputs(forward, 0.0f, 0.0f);
    }

    public void tickSwimMovement(Vec3 target) {
        double targetY = target.f_82480_;

        // Only check for water at target position
        // If target is a fluid, aim slightly higher to reduce depth clipping
        BlockPos targetBlockPos = BlockPos.m_274446_(target);
        boolean targetIsWater = this.m_9236_().m_6425_(targetBlockPos).m_205070_(FluidTags.f_13131_);

        if (targetIsWater) targetY += 0.25;

        double dx = target.f_82479_ - this.m_20185_();
        double dy = targetY - this.m_20186_();
        double dz = target.f_82481_ - this.m_20189_();
        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);

        // This avoids a divide by near-zero in dy / dist below when the entity is already at the
        // target.
        if (dist < 0.01) return;

        this.autoPilotTargetYaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
        this.setDesiredYaw(this.autoPilotTargetYaw);

        // Pitch (Look where you go)
        // In Water, we use True Look Rotation
        float targetPitch = (float) (Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * (180.0 / Math.PI));
        
        // Update both current and previous pitch
        this.m_146926_(-targetPitch);
        // The previous pitch is set as well, so pitch is not blended from the old value between
        // frames.
        this.f_19860_ = -targetPitch;

        float throttle = this.calculateSwimThrottle(this.autoPilotTargetYaw);

        // 1. Forward Drive
        // 2. Vertical Drive (Rising/Diving)
        // We map the Pitch/DeltaY to the vertical input so it rises/sinks consistently.
        double normY = dy / dist;
        // Vertical input is the sine of the climb angle times throttle. For example dy = 3 with
        // dist = 5 at throttle 1 gives 0.6.
        float verticalInput = (float)(normY * throttle);

        // Apply inputs for physics
        this.applyInputs(throttle, 0, verticalInput);

        // Record the AI inputs
        this.setAiInputs(throttle, 0, verticalInput);
    }

}
