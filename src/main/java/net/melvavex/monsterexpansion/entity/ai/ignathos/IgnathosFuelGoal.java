/*
 * Runs the fuel ability as a chain of phases while the current ability is FUEL and a target
 * exists. LOOK scans nearby for tagged fuel blocks with reachable stand spots; RUN moves to the
 * best spot and snaps into place; one of three HEIGHT phases, picked by the fuel's height relative
 * to the stand spot, breaks the block and holds it; EAT plays particles and sounds, then either
 * explodes TNT and topples or just swallows. transitionTo resets tickCount, so each phase's
 * thresholds count from that phase's own start, and it mirrors the phase to the entity through
 * setFuelState ordinals. Every failure path calls m_8041_ directly, which resets the held block,
 * ability, fuel state, rotation and running flags.
 */
package net.melvavex.monsterexpansion.entity.ai.ignathos;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.ModTags;
import net.melvavex.monsterexpansion.entity.custom.IgnathosEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class IgnathosFuelGoal extends Goal {

    private enum Phase { LOOK, RUN, HEIGHT0, HEIGHT1, HEIGHT2, EAT }

    private final IgnathosEntity ignathos;
    private int tickCount = 0;
    private boolean isExecuting = false;

    /**
     * Becomes null in m_8041_; tick then returns at once.
     */
    private Phase currentPhase;

    /**
     * Chosen by the scan together with the state it had then, so EAT can still use that state
     * after the block is broken.
     */
    private BlockPos targetBlockPos;
    private BlockState targetBlockState;

    /**
     * Holds spots around a single fuel column only, because the scan stops at the first fuel block
     * that yields any.
     */
    private final List<BlockPos> validStandSpots = new ArrayList<>();
    /**
     * Best-scoring spot from the scan, used by RUN when no spot is picked from validStandSpots.
     */
    private BlockPos primaryPathTarget;

    /**
     * Counts 5-tick samples with almost no movement, not single ticks.
     */
    private int stuckTicks = 0;
    private Vec3 lastPos = Vec3.f_82478_;

    public IgnathosFuelGoal(IgnathosEntity ignathos) {
        this.ignathos = ignathos;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return ignathos.m_5448_() != null && ignathos.getCurrentAbility() == IgnathosEntity.Ability.FUEL;
    }

    @Override
    public boolean m_8045_() {
        return this.isExecuting && ignathos.getCurrentAbility() == IgnathosEntity.Ability.FUEL;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.stuckTicks = 0;
        this.isExecuting = true;
        this.currentPhase = Phase.LOOK;

        ignathos.m_21573_().m_26573_();
        ignathos.m_20256_(Vec3.f_82478_);
        ignathos.setFuelState(IgnathosEntity.FuelState.LOOK.ordinal());

        targetBlockPos = null;
        primaryPathTarget = null;
        targetBlockState = null;
        validStandSpots.clear();

        // Paired with setRunning(false) in m_8041_, so running stays on through every phase.
        ignathos.setRunning(true);
        lastPos = ignathos.m_20182_();
    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;
        ignathos.m_20256_(Vec3.f_82478_);
        // The held block is reset on every exit, including early failures before anything was
        // grabbed.
        ignathos.setHeldBlock(Blocks.f_50016_.m_49966_());

        if (ignathos.getCurrentAbility() == IgnathosEntity.Ability.FUEL) {
            ignathos.setCurrentAbility(IgnathosEntity.Ability.NONE);
        }

        ignathos.setFuelState(IgnathosEntity.FuelState.NONE.ordinal());
        this.currentPhase = null;
        ignathos.setRotationManual(false);
        ignathos.setRunning(false);
    }

    @Override
    public void m_8037_() {
        tickCount++;
        // m_8041_ may run from inside this tick, and the null check keeps the ticks that follow
        // from acting before the goal is removed.
        if (currentPhase == null) return;

        switch (currentPhase) {
            case LOOK:
                // The scan runs once at tick 25; LOOK otherwise just waits.
                if (tickCount == 25) findFuelAndPopulateSpots();

                // At tick 33 the goal moves to RUN if the scan found spots, or stops itself if it
                // found none.
                if (tickCount > 32) {
                    if (!validStandSpots.isEmpty()) {
                        transitionTo(Phase.RUN);
                    } else {
                        m_8041_();
                    }
                }
                break;

            case RUN:
                ignathos.setRotationManual(false);

                BlockPos bestSpot = null;
                double bestDistSqr = Double.MAX_VALUE;
                int bestPriority = -999;

                // Highest height priority wins, and ties go to the smaller squared distance; for
                // example, a spot with priority 3 at distance² 50 beats one with priority 2 at
                // distance² 4.
                for (BlockPos spot : validStandSpots) {
                    double distSqr = ignathos.m_20275_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5);
                    int priority = getSpotPriority(spot);

                    if (priority > bestPriority) {
                        bestPriority = priority;
                        bestSpot = spot;
                        bestDistSqr = distSqr;
                    } else if (priority == bestPriority) {
                        if (distSqr < bestDistSqr) {
                            bestSpot = spot;
                            bestDistSqr = distSqr;
                        }
                    }
                }

                if (bestSpot == null && primaryPathTarget != null) {
                    bestSpot = primaryPathTarget;
                    bestDistSqr = ignathos.m_20275_(primaryPathTarget.m_123341_() + 0.5, primaryPathTarget.m_123342_(), primaryPathTarget.m_123343_() + 0.5);
                }

                if (bestSpot == null) return;

                // 0.6 squared is about 0.77 blocks from the spot's centre; at that range the
                // entity snaps into place and a height phase starts.
                if (bestDistSqr < 0.6) {
                    performSnapAndTransition(bestSpot);
                    return;
                } else {
                    // Within about 3.46 blocks (12 squared), navigation is dropped and the entity
                    // is steered straight at the spot with a horizontal speed of 0.3 while facing
                    // the fuel block.
                    if (bestDistSqr < 12.0) {
                        ignathos.m_21573_().m_26573_();
                        ignathos.setRotationManual(true);

                        if (targetBlockPos != null) {
                            double dx = targetBlockPos.m_123341_() + 0.5 - ignathos.m_20185_();
                            double dz = targetBlockPos.m_123343_() + 0.5 - ignathos.m_20189_();
                            // The angle from m_14136_(dz, dx), turned into degrees and shifted by
                            // 90, is written to all three yaw fields so body and head agree.
                            float targetYaw = (float) (Mth.m_14136_(dz, dx) * (180F / Math.PI)) - 90.0F;
                            ignathos.m_146922_(targetYaw);
                            ignathos.f_20883_ = targetYaw;
                            ignathos.f_20885_ = targetYaw;
                        }

                        Vec3 currentPos = ignathos.m_20182_();
                        Vec3 targetPos = Vec3.m_82539_(bestSpot);
                        Vec3 moveVec = targetPos.m_82546_(currentPos).m_82541_().m_82490_(0.3);
                        ignathos.setScaledHorizontalDeltaMovement(moveVec.f_82479_, moveVec.f_82481_);
                    } else {
                        ignathos.setRotationManual(false);
                        // When far away, the path is re-issued on RUN's first tick and on every
                        // fifth tick after that, at speed 1.6.
                        if (tickCount == 1 || tickCount % 5 == 0) {
                            ignathos.m_21573_().m_26519_(bestSpot.m_123341_() + 0.5, bestSpot.m_123342_(), bestSpot.m_123343_() + 0.5, 1.6);
                        }
                    }
                }

                // Every 5 ticks, the squared displacement since the last sample is compared with
                // 0.005; more than 40 still samples in a row stop the goal.
                if (tickCount % 5 == 0) {
                    double moveDist = lastPos.m_82557_(ignathos.m_20182_());
                    if (moveDist < 0.005) {
                        stuckTicks++;
                        if (stuckTicks > 40) m_8041_();
                    } else {
                        stuckTicks = 0;
                    }
                    lastPos = ignathos.m_20182_();
                }

                // RUN is capped at 120 ticks whatever the progress.
                if (tickCount > 120) m_8041_();
                break;

            case HEIGHT0:
            case HEIGHT1:
            case HEIGHT2:
                // All three height phases share one timeline: a sound at 7, the break and grab at
                // 24, and EAT at 37. HEIGHT2, where the fuel is one block above the stand spot,
                // also pushes the body back 0.5 on ticks 24 to 28.
                if (tickCount == 7) ignathos.m_9236_().m_6263_(null, ignathos.m_20185_(), ignathos.m_20186_(), ignathos.m_20189_(), ModSounds.IGNATHOS_SOUND1.get(), ignathos.m_5720_(), 3f, 1.0f);
                if (tickCount == 24) breakAndGrabBlock();
                if (currentPhase == Phase.HEIGHT2 && tickCount >= 24 && tickCount <= 28) ignathos.setScaledHorizontalDeltaMovement(ignathos.m_20154_().m_82541_().m_82490_(-0.5f));
                if (tickCount >= 37) transitionTo(Phase.EAT);
                break;

            case EAT:
                // Particles start 1 block up and 1 block sideways from left_claw, with no forward
                // shift.
                double forwardOffset = 0.0;
                double upOffset = 1.0;
                double sideOffset = 1.0;

                if (tickCount == 1) ignathos.m_9236_().m_6263_(null, ignathos.m_20185_(), ignathos.m_20186_(), ignathos.m_20189_(), ModSounds.IGNATHOS_GROWL2.get(), ignathos.m_5720_(), 3f, 1.0f);

                // Block-state particles of the eaten block come in bursts of 5 on ticks 4, 8, 12,
                // 16 and 20.
                if (tickCount % 4 == 0 && tickCount <= 20 && targetBlockState != null) {
                    if (ignathos.m_9236_() instanceof ServerLevel serverLevel) {
                        Vec3 forwardDir = Vec3.m_82498_(0, ignathos.f_20883_);
                        // Rotating the forward vector in the horizontal plane, (x, z) to (-z, x),
                        // gives a perpendicular side direction.
                        Vec3 rightDir = new Vec3(-forwardDir.f_82481_, 0, forwardDir.f_82479_);
                        Vec3 spawnPos = ignathos.left_claw.m_20182_()
                                .m_82520_(0, upOffset, 0)
                                .m_82549_(forwardDir.m_82490_(forwardOffset))
                                .m_82549_(rightDir.m_82490_(sideOffset));

                        serverLevel.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, targetBlockState),
                                spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_, 5, 0.2, 0.2, 0.2, 0.05);
                    }
                }

                // Two sounds from the block's own sound type play on ticks 9 and 14.
                if ((tickCount == 9 || tickCount == 14) && targetBlockState != null) {
                    ignathos.m_9236_().m_6263_(null, ignathos.m_20185_(), ignathos.m_20186_(), ignathos.m_20189_(),
                            targetBlockState.m_60827_().m_56777_(), ignathos.m_5720_(), 2.0f, 0.8f);
                }

                if (tickCount == 20) {
                    if (ignathos.m_9236_() instanceof ServerLevel serverLevel) {
                        // Checked before the held block is cleared, using the state captured at
                        // scan time.
                        boolean isTnt = targetBlockState != null && targetBlockState.m_60713_(Blocks.f_50077_);
                        ignathos.setHeldBlock(Blocks.f_50016_.m_49966_());

                        if (isTnt) {
                            // The motion is saved before the explosion and restored after it,
                            // which cancels any velocity the blast gave the entity; then TOPPLE is
                            // set and ignition is requested.
                            Vec3 savedMovement = ignathos.m_20184_();
                            serverLevel.m_254849_(null, ignathos.m_20185_(), ignathos.m_20186_() + 1.0, ignathos.m_20189_(), 4.0f, Level.ExplosionInteraction.NONE);
                            ignathos.m_20256_(savedMovement);

                            ignathos.setCurrentStaggerState(IgnathosEntity.StaggerState.TOPPLE);
                            ignathos.setWantsToIgnite(true);
                        } else {
                            if (targetBlockState != null) {
                                ignathos.m_9236_().m_6263_(null, ignathos.m_20185_(), ignathos.m_20186_(), ignathos.m_20189_(),
                                        targetBlockState.m_60827_().m_56775_(), ignathos.m_5720_(), 2.0f, 0.9f);
                            }

                            Vec3 forwardDir = Vec3.m_82498_(0, ignathos.f_20883_);
                            Vec3 rightDir = new Vec3(-forwardDir.f_82481_, 0, forwardDir.f_82479_);

                            Vec3 spawnPos = ignathos.left_claw.m_20182_()
                                    .m_82520_(0, upOffset, 0)
                                    .m_82549_(forwardDir.m_82490_(forwardOffset))
                                    .m_82549_(rightDir.m_82490_(sideOffset));

                            // For a non-TNT block, a single burst of 50 particles marks the
                            // swallow.
                            serverLevel.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, targetBlockState),
                                    spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_, 50, 0.2, 0.2, 0.2, 0.05);
                        }
                    }
                }

                // EAT ends at tick 35 with ignition requested on both branches, and the goal stops
                // itself.
                if (tickCount >= 35) {
                    ignathos.setHeldBlock(Blocks.f_50016_.m_49966_());
                    ignathos.setWantsToIgnite(true);
                    m_8041_();
                }
                break;
        }
    }

    /**
     * Mirrors the scan's 3000/2000/1000 ranking: a spot one block below the fuel scores 3, a level
     * spot 2, a spot one above 1, and anything else or no target scores 0.
     */
    private int getSpotPriority(BlockPos spot) {
        if (targetBlockPos == null) return 0;
        int yDiff = targetBlockPos.m_123342_() - spot.m_123342_();
        if (yDiff == 1) return 3;
        if (yDiff == 0) return 2;
        if (yDiff == -1) return 1;
        return 0;
    }

    /**
     * The entity is placed exactly 3.5 blocks from the fuel centre along the line toward the stand
     * centre, so where the approach stopped does not matter. Example: fuel at (0.5, 64.5, 0.5) and
     * stand at (4.5, 63.5, 0.5) give direction (0.970, -0.243, 0) and a snap to about (3.90,
     * 63.65, 0.5).
     */
    private void performSnapAndTransition(BlockPos finalStandPos) {
        ignathos.m_21573_().m_26573_();
        ignathos.m_20256_(Vec3.f_82478_);

        Vec3 fuelCenter = Vec3.m_82512_(targetBlockPos);
        Vec3 standCenter = Vec3.m_82512_(finalStandPos);

        Vec3 dirVec = standCenter.m_82546_(fuelCenter).m_82541_();
        double snapDistance = 3.5;
        Vec3 exactSnapPos = fuelCenter.m_82549_(dirVec.m_82490_(snapDistance));

        ignathos.m_6034_(exactSnapPos.f_82479_, exactSnapPos.f_82480_, exactSnapPos.f_82481_);

        Vec3 vecToTarget = fuelCenter.m_82546_(ignathos.m_20182_());
        // The Direction from vecToTarget supplies the yaw for body, head and rotation before
        // manual rotation takes over.
        Direction facing = Direction.m_122366_(vecToTarget.f_82479_, vecToTarget.f_82480_, vecToTarget.f_82481_);

        ignathos.m_146922_(facing.m_122435_());
        ignathos.f_20883_ = facing.m_122435_();
        ignathos.f_20885_ = facing.m_122435_();

        ignathos.setRotationManual(true);
        ignathos.setTargetRotation(ignathos.getYawFromDirection(vecToTarget), 0, 5);

        // A yDiff of -1 means the fuel is one block below the stand spot (HEIGHT0), 0 means level
        // (HEIGHT1), and 1 means one block above (HEIGHT2).
        int yDiff = targetBlockPos.m_123342_() - finalStandPos.m_123342_();
        if (yDiff == -1) transitionTo(Phase.HEIGHT0);
        else if (yDiff == 0) transitionTo(Phase.HEIGHT1);
        else if (yDiff == 1) transitionTo(Phase.HEIGHT2);
        else m_8041_(); // Если высота странная (например 2 или -2), выходим
    }

    /**
     * Resetting tickCount here is what lets every phase count its thresholds from 1. RUN maps to
     * FuelState NONE.
     */
    private void transitionTo(Phase nextPhase) {
        this.currentPhase = nextPhase;
        this.tickCount = 0;
        if (nextPhase == Phase.HEIGHT0) ignathos.setFuelState(IgnathosEntity.FuelState.HEIGHT0.ordinal());
        else if (nextPhase == Phase.HEIGHT1) ignathos.setFuelState(IgnathosEntity.FuelState.HEIGHT1.ordinal());
        else if (nextPhase == Phase.HEIGHT2) ignathos.setFuelState(IgnathosEntity.FuelState.HEIGHT2.ordinal());
        else if (nextPhase == Phase.EAT) ignathos.setFuelState(IgnathosEntity.FuelState.EAT.ordinal());
        else if (nextPhase == Phase.RUN) ignathos.setFuelState(IgnathosEntity.FuelState.NONE.ordinal());
    }

    /**
     * The block is broken via m_46961_ with false, and the entity then holds the state captured by
     * the scan.
     */
    private void breakAndGrabBlock() {
        if (targetBlockPos != null && ignathos.m_9236_() != null) {
            ignathos.m_9236_().m_46961_(targetBlockPos, false);
            ignathos.setHeldBlock(targetBlockState);
        }
    }

    /**
     * Scans a box of ±64 blocks horizontally and ±8 vertically (129 × 17 × 129, about 283,000
     * positions) for IGNATHOS_FUELS blocks, then sorts them by squared distance from the entity's
     * block position.
     */
    private void findFuelAndPopulateSpots() {
        BlockPos entityPos = ignathos.m_20183_();
        int searchRadius = 64;
        validStandSpots.clear();
        List<BlockPos> fuelCandidates = new ArrayList<>();

        BlockPos.m_121940_(entityPos.m_7918_(-searchRadius, -8, -searchRadius), entityPos.m_7918_(searchRadius, 8, searchRadius))
                .forEach(pos -> {
                    BlockState state = ignathos.m_9236_().m_8055_(pos);
                    if (state.m_204336_(ModTags.Blocks.IGNATHOS_FUELS)) {
                        fuelCandidates.add(pos.m_7949_());
                    }
                });

        fuelCandidates.sort((firstPos, secondPos) -> Double.compare(firstPos.m_123331_(entityPos), secondPos.m_123331_(entityPos)));

        for (BlockPos fuelBlock : fuelCandidates) {
            List<BlockPos> tempSpots = new ArrayList<>();
            BlockPos tempPrimaryPath = null;

            double bestSpotScore = -Double.MAX_VALUE;

            // For each fuel block, the column from 2 above down to 1 below is tested. Each tagged
            // block in it gets candidate spots 4 blocks out in each horizontal direction, at
            // heights -1, 0 and +1.
            for (int yOffset = 2; yOffset >= -1; yOffset--) {
                BlockPos candidateLog = fuelBlock.m_7918_(0, yOffset, 0);
                BlockState state = ignathos.m_9236_().m_8055_(candidateLog);

                if (state.m_204336_(ModTags.Blocks.IGNATHOS_FUELS)) {
                    for (Direction dir : Direction.Plane.HORIZONTAL) {
                        BlockPos baseSpot = candidateLog.m_5484_(dir, 4);
                        for (int spotYOffset = -1; spotYOffset <= 1; spotYOffset++) {
                            BlockPos spot = baseSpot.m_7918_(0, spotYOffset, 0);

                            if (isValidStandSpot(spot, candidateLog.m_123342_())) {
                                // Жесткая проверка пути: рисуем путь до конкретной позиции (spot)
                                Path path = ignathos.m_21573_().m_7864_(spot, 1);

                                // Spot считается валидным ТОЛЬКО если путь до него достижим.
                                if (path != null && path.m_77403_()) {
                                    tempSpots.add(spot);

                                    // The score is the height priority minus m_77407_ of the path,
                                    // so the height class dominates; for example, 3000 - 20 = 2980
                                    // beats 2000 - 5 = 1995.
                                    int priority = 0;
                                    int yDiff = candidateLog.m_123342_() - spot.m_123342_();
                                    if (yDiff == 1) priority = 3000;
                                    else if (yDiff == 0) priority = 2000;
                                    else if (yDiff == -1) priority = 1000;

                                    double score = priority - path.m_77407_();

                                    // targetBlockPos and targetBlockState follow the best spot,
                                    // while tempSpots also keeps spots found for other blocks in
                                    // the same column.
                                    if (score > bestSpotScore) {
                                        bestSpotScore = score;
                                        tempPrimaryPath = spot;
                                        targetBlockPos = candidateLog;
                                        targetBlockState = state;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The first fuel block in distance order with any reachable spot wins, and the scan
            // returns at once.
            if (!tempSpots.isEmpty()) {
                validStandSpots.addAll(tempSpots);
                primaryPathTarget = tempPrimaryPath;
                return;
            }
        }
    }

    /**
     * Rejects a spot unless m_60795_ holds for it and m_60804_ holds for the block beneath, and
     * unless it lies within one block of targetY.
     */
    private boolean isValidStandSpot(BlockPos pos, int targetY) {
        if (!ignathos.m_9236_().m_8055_(pos).m_60795_()) return false;
        if (!ignathos.m_9236_().m_8055_(pos.m_7495_()).m_60804_(ignathos.m_9236_(), pos.m_7495_())) return false;
        int yDiff = targetY - pos.m_123342_();
        return yDiff >= -1 && yDiff <= 1;
    }

}
