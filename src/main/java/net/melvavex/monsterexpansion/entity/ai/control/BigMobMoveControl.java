/*
 * Steers a large monster each tick toward its move target. It takes a MOVE_TO request and aims at
 * the navigation's look-ahead steering point when BigMobPathNavigate is in use. On a sharp angle
 * it hands off to the monster's pivot logic; otherwise it turns at a capped rate and scales speed
 * by how far the heading is still off. It enters a jump state for raised targets or obstacles at
 * its feet and leaves it once grounded. The wrapped mob must be an AbstractLargeMonster, because
 * the constructor casts it.
 */
package net.melvavex.monsterexpansion.entity.ai.control;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;

/**
 * A large-mob move controller that turns toward its target and slows down
 * while its heading is still far off.
 */
public class BigMobMoveControl extends MoveControl {
    /**
     * Same object as the base mob, kept under the large-monster type for its turn rate,
     * manual-rotation flag and pivot check.
     */
    private final AbstractLargeMonster<?, ?> monster;

    public BigMobMoveControl(Mob mob) {
        super(mob);
        // Throws ClassCastException for any other Mob, so this controller only works on
        // AbstractLargeMonster subclasses.
        this.monster = (AbstractLargeMonster<?, ?>) mob;
    }

    @Override
    public void m_8126_() {
        if (this.f_24981_ == Operation.MOVE_TO) {
            // The request is consumed at once, so unless a new target is set before the next tick,
            // the final else branch stops forward movement.
            this.f_24981_ = Operation.WAIT;
            double dx = this.f_24975_ - this.f_24974_.m_20185_();
            double dy = this.f_24976_ - this.f_24974_.m_20186_();
            double dz = this.f_24977_ - this.f_24974_.m_20189_();
            double distSqr = dx * dx + dy * dy + dz * dz;
            // The threshold is 0.0005 squared, so a target within about half a thousandth of a
            // block counts as reached and the mob halts without turning.
            if (distSqr < 2.500000277905201E-7D) {
                this.f_24974_.m_21564_(0.0F);
                return;
            }

            // Converts the atan2 result from radians to degrees and subtracts 90. For example, a
            // target straight along +Z (dx 0, dz 1) gives 90 - 90 = 0.
            float targetYaw = (float) (Mth.m_14136_(dz, dx) * 57.2957763671875) - 90.0F;

            // The steering point is the entity position plus a path offset, so nodeDx and nodeDz
            // below are just that offset.
            if (this.f_24974_.m_21573_() instanceof BigMobPathNavigate bigMobNav) {
                Vec3 steeringPoint = bigMobNav.getSteeringPoint();
                if (steeringPoint != null) {
                    double nodeDx = steeringPoint.f_82479_ - this.f_24974_.m_20185_();
                    double nodeDz = steeringPoint.f_82481_ - this.f_24974_.m_20189_();
                    // The direct yaw is replaced only when the offset exceeds 0.1 blocks
                    // horizontally, so a near-zero vector never sets the heading.
                    if (nodeDx * nodeDx + nodeDz * nodeDz > 0.01) {
                        targetYaw = (float) (Mth.m_14136_(nodeDz, nodeDx) * 57.2957763671875) - 90.0F;
                    }
                }
            }

            // When a hard angle is about to force a pivot, skip the gradual rotate-and-move
            // and hand off to the pivot path-state machine instead.
            if (this.monster.checkAndStartNavPivot(targetYaw)) {
                // All three movement values are zeroed so the mob stands still while the pivot
                // runs.
                this.f_24974_.m_21564_(0.0F);
                this.f_24974_.m_21570_(0.0F);
                this.f_24974_.m_7910_(0.0F);
                return;
            }

            // When rotation is manual, the yaw is left alone, but speed is still scaled from
            // whatever heading the mob has.
            if (!this.monster.isRotationManual()) {
                float maxTurn = this.monster.getMaxTurnRate();
                this.f_24974_.m_146922_(this.m_24991_(this.f_24974_.m_146908_(), targetYaw, maxTurn));
                // These two fields are set equal to the freshly limited yaw so all three stay
                // aligned.
                this.f_24974_.f_20883_ = this.f_24974_.m_146908_();
                this.f_24974_.f_20885_ = this.f_24974_.m_146908_();
            }

            // Wrapped into -180..180, so a raw gap of 350 degrees counts as 10.
            float angleDifference = Mth.m_14177_(this.f_24974_.m_146908_() - targetYaw);
            float absDiff = Math.abs(angleDifference);
            float speedFactor = 1.0F;
            // Above 75 degrees the mob creeps at 10%. Between 15 and 75, speed falls linearly; for
            // example, 45 degrees gives 1 - 30/60 = 0.5. At or below 15 it moves at full speed.
            if (absDiff > 75.0F) {
                speedFactor = 0.1F;
            } else if (absDiff > 15.0F) {
                speedFactor = 1.0F - (absDiff - 15.0F) / 60.0F;
            }

            // Base speed is the requested speed modifier times the movement-speed attribute, and
            // both setters get the scaled value.
            float movementSpeed = (float) (this.f_24978_ * this.f_24974_.m_21133_(Attributes.f_22279_)) * speedFactor;
            this.f_24974_.m_7910_(movementSpeed);
            this.f_24974_.m_21564_(movementSpeed);

            BlockPos blockpos = this.f_24974_.m_20183_();
            BlockState blockstate = this.f_24974_.m_9236_().m_8055_(blockpos);
            VoxelShape voxelshape = blockstate.m_60812_(this.f_24974_.m_9236_(), blockpos);
            // Jumps when the target is higher than the step height while horizontally close
            // (squared distance below max(1, width)). It also jumps when the block at the feet has
            // a collision top above the mob's Y and is in neither of the two tags.
            if (dy > (double) this.f_24974_.getStepHeight() && dx * dx + dz * dz < (double) Math.max(1.0F, this.f_24974_.m_20205_())
                    || !voxelshape.m_83281_()
                    && this.f_24974_.m_20186_() < voxelshape.m_83297_(Direction.Axis.Y) + (double) blockpos.m_123342_()
                    && !blockstate.m_204336_(BlockTags.f_13103_)
                    && !blockstate.m_204336_(BlockTags.f_13039_)) {
                this.f_24974_.m_21569_().m_24901_();
                // JUMPING then applies the unscaled speed until the mob lands.
                this.f_24981_ = Operation.JUMPING;
            }
        } else if (this.f_24981_ == Operation.JUMPING) {
            this.f_24974_.m_7910_((float) (this.f_24978_ * this.f_24974_.m_21133_(Attributes.f_22279_)));
            // Landing ends the jump, and the mob waits for a new move request.
            if (this.f_24974_.m_20096_()) {
                this.f_24981_ = Operation.WAIT;
            }
        } else {
            this.f_24974_.m_21564_(0.0F);
        }
    }
}
