package net.melvavex.monsterexpansion.entity.custom;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PlayerRideable;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.melvavex.monsterexpansion.data.PetOwnershipSavedData;
import net.melvavex.monsterexpansion.network.ArborixOneShotAnimationPacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.ServerboundPivotPacket;
import net.melvavex.monsterexpansion.sounds.ModSounds;

import org.jetbrains.annotations.Nullable;

public class ArborixEntity extends TamableAnimal implements PlayerRideable, MenuProvider {

    public enum BehaviorState {
        FOLLOW(0), SIT(1), WANDER(2);

        final int id;
        BehaviorState(int id) { this.id = id; }

        /**
         * Unknown ids fall back to FOLLOW instead of failing.
         */
        public static BehaviorState byId(int id) {
            for (BehaviorState b : values()) {
                if (b.id == id) return b;
            }
            return FOLLOW;
        }
    }

    public enum OneShotAnimation {
        CALL_ANSWER,
        CALL_RIDE_MOUNT1,
        CALL_RIDE_MOUNT2,
        MOUNT_STATE_CHANGE,
        MOUNT_STATE_CHANGE2,
        INSTANT_START
    }

    private float mountStateGradient = 0.0f;
    private int dismountCooldownTimer = 0;
    private float postPivotWalkGradient = 1.0f;
    private boolean postPivotGradientRising = false;
    private int pivotTotalAnimTicks = 0;

    private static final EntityDataAccessor<Integer> MOUNT_STATE =
            SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> HAS_MOMENTUM =
            SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);

    private static final EntityDataAccessor<Boolean> IS_PIVOTING =
            SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> PIVOT_DIRECTION =
            SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Float> PIVOT_START_YAW =
            SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> PIVOT_TARGET_YAW =
            SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> PIVOT_TICKS_REMAINING =
            SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);

    private static final EntityDataAccessor<Integer> PIVOT_ANIMATION_TICKS_REMAINING =
            SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);

    private static final EntityDataAccessor<Float> DESIRED_YAW =
            SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);

    private static final EntityDataAccessor<Boolean> IS_INSTANT_STOPPING =
            SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> INSTANT_STOP_TICKS_REMAINING =
            SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> INSTANT_STOP_SOURCE_STATE =
            SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);

    private static final EntityDataAccessor<Boolean> IS_INSTANT_STARTING =
            SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> INSTANT_START_TICKS_REMAINING =
            SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);

        if (!this.m_21824_() && itemstack.m_150930_(Items.f_42579_)) {
            if (!this.m_9236_().f_46443_) {
                MinecraftServer server = this.m_9236_().m_7654_();
                if (server != null) {
                    PetOwnershipSavedData data = PetOwnershipSavedData.get(server);
                    UUID existing = data.getOwnedArborix(player.m_20148_());
                    // Re-taming the same Arborix the player already owns is allowed. Only a
                    // different one is refused.
                    if (existing != null && !existing.equals(this.m_20148_())) {
                        player.m_213846_(
                                Component.m_237113_(
                                        "You can only have one Arborix at a time."
                                ).m_130940_(ChatFormatting.RED)
                        );
                        return InteractionResult.FAIL;
                    }
                }

                // The taming item is kept in creative-style abilities and consumed otherwise.
                if (!player.m_150110_().f_35937_) {
                    itemstack.m_41774_(1);
                }
                this.m_21828_(player);
                this.m_9236_().m_7605_(this, (byte) 7);
                player.m_213846_(
                        Component.m_237113_(
                                this.m_7755_().getString() + " has been tamed!"
                        ).m_130940_(ChatFormatting.GREEN)
                );
                this.refreshGoals();
            }
            // The same interaction result is returned on both sides. The actual taming happens
            // only on the server.
            return InteractionResult.m_19078_(this.m_9236_().f_46443_);
        }

        if (this.m_21824_() && this.m_21830_(player) && itemstack.m_41619_()) {
            if (!this.m_9236_().f_46443_) {
                if (player.m_36341_()) {
                    NetworkHooks.openScreen(
                            (ServerPlayer) player,
                            this,
                            buf -> buf.writeInt(this.m_19879_())
                    );
                }
                else if (dismountCooldownTimer <= 0 && this.isSaddled()) {
                    // Mounting a sitting Arborix switches it to wander so it can move under the
                    // rider.
                    if (this.getBehaviorState() == BehaviorState.SIT) {
                        this.setBehaviorState(BehaviorState.WANDER);
                    }
                    this.stopLooking();

                    // A short cooldown on mounting stops the same input from changing mount state
                    // straight away.
                    this.setMountStateCooldown(10);

                    player.m_20329_(this);
                }
            }

            return InteractionResult.m_19078_(m_9236_().f_46443_);
        }

        return super.m_6071_(player, hand);
    }

    @Nullable
    @Override
    public AgeableMob m_142606_(ServerLevel serverLevel, AgeableMob ageableMob) {
        // Returning null means breeding never produces offspring.
        return null;
    }

    @Nullable
    public LivingEntity m_6688_() {
        return (LivingEntity) this.m_146895_();
    }

    @Override
    protected void m_20351_(Entity passenger) {
        super.m_20351_(passenger);

        // When the rider leaves, the server resets to the lowest mount state and halts all
        // movement and autopilot.
        if (!this.m_9236_().f_46443_) {
            this.setMountState(0);
            this.stopMovement();
            cancelAutoPilot();
        }
    }

    public int getMountState() {
        return this.f_19804_.m_135370_(MOUNT_STATE);
    }

    public void setMountState(int state) {
        // The mount state is always clamped to the range 0 to 2. For example, 5 is stored as 2 and
        // -1 as 0.
        this.f_19804_.m_135381_(MOUNT_STATE, Math.max(0, Math.min(2, state)));
    }

    public float getMountStateGradient() {
        return this.mountStateGradient;
    }

    public float getPostPivotWalkGradient() {
        return this.postPivotWalkGradient;
    }

    private static final EntityDataAccessor<Integer> MOUNT_STATE_COOLDOWN =
            SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);

    public void increaseMountState() {
        if (isPivoting() || isInstantStarting() || isInstantStopping() ||
                getMountStateCooldown() > 0 || getAerialState() != 0) return;

        // The state cannot rise from a standstill. The rider must already have momentum.
        if (!hasMomentum()) return;

        int currentState = this.getMountState();
        if (currentState < 2) {
            this.setMountState(currentState + 1);

            var packet = new ArborixOneShotAnimationPacket(this.m_19879_(), OneShotAnimation.MOUNT_STATE_CHANGE2);
            ModNetwork.sendToClientsTracking(packet, this);

            // This 20-tick cooldown also blocks the next increase or decrease, so one press can
            // move only one state.
            this.setMountStateCooldown(20);
            this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.ARBORIX_VOCAL.get(), this.m_5720_(), 1.5f, 1.0f);
        }
    }

    public void decreaseMountState() {
        if (isPivoting() || isInstantStarting() || isInstantStopping() ||
                getMountStateCooldown() > 0) return;

        int currentState = this.getMountState();
        if (currentState > 0) {
            this.setMountState(currentState - 1);
        }
        // The cooldown is applied even when the state is already 0, so repeated decrease requests
        // are throttled too.
        this.setMountStateCooldown(20);
    }

    public int getMountStateCooldown() {
        return this.f_19804_.m_135370_(MOUNT_STATE_COOLDOWN);
    }

    public void setMountStateCooldown(int cooldown) {
        this.f_19804_.m_135381_(MOUNT_STATE_COOLDOWN, cooldown);
    }

    public boolean hasMomentum() {
        return this.f_19804_.m_135370_(HAS_MOMENTUM);
    }

    public void setHasMomentum(boolean momentum) {
        this.f_19804_.m_135381_(HAS_MOMENTUM, momentum);
    }

    private float lastMovementYaw = 0.0f;

    public float getLastMovementYaw() {
        return this.lastMovementYaw;
    }

    public void setLastMovementYaw(float yaw) {
        this.lastMovementYaw = yaw;
    }

    public float getDesiredYaw() {
        return this.f_19804_.m_135370_(DESIRED_YAW);
    }

    public void setDesiredYaw(float yaw) {
        this.f_19804_.m_135381_(DESIRED_YAW, yaw);
    }

    public void stopMovement() {
        this.setHasMomentum(false);
        this.m_21573_().m_26573_();
        this.resetAiInputs();
        // Horizontal velocity is cleared but vertical velocity is kept, so a stop in mid-air still
        // falls.
        this.m_20256_(this.m_20184_().m_82542_(0, 1, 0));
    }

    public boolean isPivoting() {
        return this.f_19804_.m_135370_(IS_PIVOTING);
    }

    public boolean isInstantStopping() {
        return this.f_19804_.m_135370_(IS_INSTANT_STOPPING);
    }

    public void setInstantStopping(boolean stopping) {
        this.f_19804_.m_135381_(IS_INSTANT_STOPPING, stopping);
    }

    public int getInstantStopTicksRemaining() {
        return this.f_19804_.m_135370_(INSTANT_STOP_TICKS_REMAINING);
    }

    public void setInstantStopTicksRemaining(int ticks) {
        this.f_19804_.m_135381_(INSTANT_STOP_TICKS_REMAINING, ticks);
    }

    public int getInstantStopSourceState() {
        return this.f_19804_.m_135370_(INSTANT_STOP_SOURCE_STATE);
    }

    public boolean isInstantStarting() {
        return this.f_19804_.m_135370_(IS_INSTANT_STARTING);
    }

    public void setInstantStarting(boolean starting) {
        this.f_19804_.m_135381_(IS_INSTANT_STARTING, starting);
    }

    public int getInstantStartTicksRemaining() {
        return this.f_19804_.m_135370_(INSTANT_START_TICKS_REMAINING);
    }

    public void setInstantStartTicksRemaining(int ticks) {
        this.f_19804_.m_135381_(INSTANT_START_TICKS_REMAINING, ticks);
    }

    public void setIsPivoting(boolean pivoting) {
        this.f_19804_.m_135381_(IS_PIVOTING, pivoting);
    }

    public boolean getPivotDirection() {
        return this.f_19804_.m_135370_(PIVOT_DIRECTION);
    }

    private void setPivotDirection(boolean right) {
        this.f_19804_.m_135381_(PIVOT_DIRECTION, right);
    }

    public float getPivotStartYaw() {
        return this.f_19804_.m_135370_(PIVOT_START_YAW);
    }

    private void setPivotStartYaw(float yaw) {
        this.f_19804_.m_135381_(PIVOT_START_YAW, yaw);
    }

    public float getPivotTargetYaw() {
        return this.f_19804_.m_135370_(PIVOT_TARGET_YAW);
    }

    private void setPivotTargetYaw(float yaw) {
        this.f_19804_.m_135381_(PIVOT_TARGET_YAW, yaw);
    }

    public int getPivotTicksRemaining() {
        return this.f_19804_.m_135370_(PIVOT_TICKS_REMAINING);
    }

    private void setPivotTicksRemaining(int ticks) {
        this.f_19804_.m_135381_(PIVOT_TICKS_REMAINING, ticks);
    }

    public int getPivotAnimationTicksRemaining() {
        return this.f_19804_.m_135370_(PIVOT_ANIMATION_TICKS_REMAINING);
    }

    private void setPivotAnimationTicksRemaining(int ticks) {
        this.f_19804_.m_135381_(PIVOT_ANIMATION_TICKS_REMAINING, ticks);
    }

    /**
     * Walking pivots take about 0.83 s; both faster mount states take 0.6 s. Unknown states use
     * the walking length.
     */
    private float getPivotDuration() {
        int mountState = this.getMountState();
        return switch (mountState) {
            case 0 -> 0.8333f;
            case 1 -> 0.6f;
            case 2 -> 0.6f;
            default -> 0.8333f;
        };
    }

    public void startPivot(float targetYaw) {
        if (this.isPivoting()) return;

        // On the client a ridden Arborix tells the server about the pivot, then still starts it
        // locally so the turn shows without waiting.
        if (this.m_9236_().f_46443_) {
            if (this.m_20160_()) {
                ModNetwork.sendToServer(new ServerboundPivotPacket(targetYaw));
            }
        }

        // Ground effects are spawned only on the server and only when pivoting above the lowest
        // mount state.
        if (!this.m_9236_().f_46443_ && this.getMountState() > 0) {
            this.spawnGroundEffects(this.m_20182_(), new Vec3(0.0, 0.0, 1.0), 1.2f, 20, 10, 0, new Vec3(0.0, 0.0, 0.5), 1.0f, 0.2f);
        }

        // Both angles are normalized before the delta is taken, so the stored start and target are
        // in the same range as the delta.
        float startYaw = normalizeAngle(this.m_146908_());
        float normalizedTargetYaw = normalizeAngle(targetYaw);

        this.setPivotStartYaw(startYaw);
        this.setPivotTargetYaw(normalizedTargetYaw);

        float delta = normalizeAngle(normalizedTargetYaw - startYaw);
        // A half turn always pivots left; otherwise the direction follows the sign of the turn
        boolean pivotRight = delta < 0 && Math.abs(delta) != 180.0F;
        if (Math.abs(delta) != 180.0F) {
            pivotRight = !pivotRight;
        }

        this.setPivotDirection(pivotRight);

        float duration = getPivotDuration();
        // The cast truncates the duration. 0.8333 s gives 16 ticks (16.666 rounded down), and 0.6
        // s gives 12 ticks.
        int ticks = (int)(duration * 20);
        this.setPivotTicksRemaining(ticks);

        int mountState = this.getMountState();
        float animationScale = switch (mountState) {
            case 0 -> 1.0f;
            case 1 -> 1.0f;
            case 2 -> 1.0f;
            default -> 1.0f;
        };
        // Every mount state currently scales by 1.0, so the animation length always equals the
        // turn length in ticks.
        int animationTicks = (int)(ticks * animationScale);
        this.setPivotAnimationTicksRemaining(animationTicks);

        this.setIsPivoting(true);

        this.postPivotWalkGradient = 0.0f;
        this.postPivotGradientRising = false;
        // Stored locally because the gradient check in tickPivotBothSides needs the original
        // animation length, while the synced counter only holds what remains.
        this.pivotTotalAnimTicks = animationTicks;

        if (mountState == 0) {
            // Only a walking pivot zeroes velocity. Faster mount states keep their motion through
            // the turn.
            this.m_20256_(Vec3.f_82478_);
        }
    }

    private void tickPivotBothSides() {
        int animationTicksRemaining = this.getPivotAnimationTicksRemaining();
        if (animationTicksRemaining > 0) {
            this.setPivotAnimationTicksRemaining(animationTicksRemaining - 1);
        }

        // The post-pivot walk gradient starts rising once 5 ticks of the pivot animation have
        // passed. It compares against the count read before this tick's decrement.
        if (!this.postPivotGradientRising && this.pivotTotalAnimTicks > 0 && animationTicksRemaining <= this.pivotTotalAnimTicks - 5) {
            this.postPivotGradientRising = true;
        }

        // While climbing, the animation counter still counts down but the turn does not advance.
        // The yaw stays frozen until climbing ends.
        if (this.isClimbing()) return;

        if (!this.isPivoting()) {
            // completePivot runs only after the turn itself has finished and the animation counter
            // has reached zero. This makes the longer of the two counters decide when the final
            // state is written.
            if (animationTicksRemaining == 0) {
                this.completePivot();
            }
            return;
        }

        int ticksRemaining = this.getPivotTicksRemaining();

        if (ticksRemaining > 0) {
            this.setPivotTicksRemaining(ticksRemaining - 1);

            float duration = getPivotDuration();
            int totalTicks = (int)(duration * 20);
            // Uses ticksRemaining - 1 so that the last counted tick lands exactly on progress 1.0.
            // For a 12-tick pivot, the first tick gives 1 - 11/12 ≈ 0.083 and the tick with 1
            // remaining gives 1.0, which puts the yaw on the target before the else branch runs.
            float progress = 1.0f - ((float)(ticksRemaining - 1) / (float)totalTicks);

            float startYaw = normalizeAngle(this.getPivotStartYaw());
            float targetYaw = normalizeAngle(this.getPivotTargetYaw());
            float newYaw = Mth.m_14189_(progress, startYaw, targetYaw);

            this.m_146922_(newYaw);
            // Body and head yaw are set together with the entity yaw so no part lags behind during
            // the turn.
            this.f_20883_ = newYaw;
            this.f_20885_ = newYaw;

            this.applyPivotPhysics(progress);

        } else {
            float finalYaw = normalizeAngle(this.getPivotTargetYaw());
            this.m_146922_(finalYaw);
            this.f_20883_ = finalYaw;
            this.f_20885_ = finalYaw;
            // Records the finished heading so later movement continues from the pivot's target.
            this.lastMovementYaw = finalYaw;
            this.setIsPivoting(false);
            this.setPivotTicksRemaining(0);
        }
    }

    private void applyPivotPhysics(float progress) {
    }

    private float getPivotMovementSpeed() {
        if (!this.isPivoting()) return 0.0f;

        // There is no pivot movement while airborne.
        if (!this.m_20096_()) return 0.0f;

        float duration = getPivotDuration();
        int totalTicks = (int)(duration * 20);
        // Unlike the turn itself, this progress uses the remaining ticks as stored, so it reads
        // one tick behind the yaw.
        float progress = 1.0f - ((float)this.getPivotTicksRemaining() / (float)totalTicks);

        int mountState = this.getMountState();
        return switch (mountState) {
            case 0 -> getWalkPivotSpeed(progress);
            case 1 -> getSprintPivotSpeed(progress);
            case 2 -> getSprintPivotSpeed(progress);
            default -> 0.0f;
        };
    }

    private float getWalkPivotSpeed(float progress) {
        float movementStartProgress = 0.4f;

        if (progress < movementStartProgress) {
            return 0.0f;
        }

        // A walking pivot stands still for the first 40% of the turn, then eases up to 0.5 along a
        // quarter sine. At progress 0.7 it is 0.5 * sin(π/4) ≈ 0.35.
        float movementProgress = (progress - movementStartProgress) / (1.0f - movementStartProgress);
        float velocityCurve = (float) Math.sin(movementProgress * Math.PI * 0.5);
        return 0.5f * velocityCurve;
    }

    private float getRunPivotSpeed(float progress) {
        float velocityCurve = (float) Math.sin(progress * Math.PI);
        return 0.2f * velocityCurve;
    }

    private float getSprintPivotSpeed(float progress) {
        float slideEndProgress = 0.25f;
        float moveStartProgress = 0.25f;

        // A sprint pivot first slides backward at up to -0.6, fading to 0 at progress 0.25. It
        // then accelerates forward toward 3.5 by the end.
        if (progress < slideEndProgress) {
            float slideProgress = progress / slideEndProgress;
            float slideCurve = (float) Math.cos(slideProgress * Math.PI * 0.5);
            float slideSpeed = -0.6f * slideCurve;
            return slideSpeed;
        }

        if (progress < moveStartProgress) {
            return 0.0f;
        }

        float movementProgress = (progress - moveStartProgress) / (1.0f - moveStartProgress);
        float velocityCurve = (float) Math.sin(movementProgress * Math.PI * 0.5);
        return 3.5f * velocityCurve;
    }

    private void completePivot() {
        float finalYaw = normalizeAngle(this.getPivotTargetYaw());

        this.setIsPivoting(false);
        this.setPivotTicksRemaining(0);
        this.setPivotAnimationTicksRemaining(0);
        this.pivotTotalAnimTicks = 0;

        this.m_146922_(finalYaw);
        this.f_20883_ = finalYaw;
        this.f_20885_ = finalYaw;
        this.lastMovementYaw = finalYaw;
    }

    private void tickInstantActionsBothSides() {
        if (this.isInstantStopping()) {
            int ticksRemaining = this.getInstantStopTicksRemaining();
            if (ticksRemaining > 0) {
                this.setInstantStopTicksRemaining(ticksRemaining - 1);
            } else {
                this.setInstantStopping(false);
                this.setInstantStopTicksRemaining(0);
                this.stopMovement();
            }
            // Dust is spawned while more than 15 ticks remain for a state 2 stop (the first 27 of
            // 42 ticks), or more than 20 for a state 1 stop (the first 10 of 30 ticks).
            if (ticksRemaining > 15 && this.getInstantStopSourceState() == 2) {
                if (!this.m_9236_().f_46443_) {
                    this.spawnGroundEffects(this.m_20182_(), new Vec3(0.0, 0.0, 0.0), 2.0f, 2, 1, 0, new Vec3(0.0, 0.0, 0.0), 1.0f, 0.2f);
                }
            }
            else if (ticksRemaining > 20 && this.getInstantStopSourceState() == 1) {
                if (!this.m_9236_().f_46443_) {
                    this.spawnGroundEffects(this.m_20182_(), new Vec3(0.0, 0.0, 0.0), 2.0f, 2, 1, 0, new Vec3(0.0, 0.0, 0.0), 1.0f, 0.2f);
                }
            }
        }

        if (this.isInstantStarting()) {
            int ticksRemaining = this.getInstantStartTicksRemaining();
            if (ticksRemaining > 0) {
                this.setInstantStartTicksRemaining(ticksRemaining - 1);
            } else {
                this.setInstantStarting(false);
                this.setInstantStartTicksRemaining(0);
            }
        }
    }

    private void performInstantStopPhysics(Vec3 travelVector) {
        // Only the vertical part of the travel input is passed on, so gravity and falling still
        // apply while the horizontal slide is set directly below.
        super.m_7023_(new Vec3(0, travelVector.f_82480_, 0));

        int ticksRemaining = this.getInstantStopTicksRemaining();
        int sourceState = this.getInstantStopSourceState();

        // A stop from mount state 2 lasts 42 ticks; any other source lasts 30. progress runs from
        // 0 at the first tick toward 1 as ticks run out.
        int totalDuration = sourceState == 2 ? 42 : 30;
        float progress = 1.0f - ((float)ticksRemaining / totalDuration);

        // Halved before use, so the peak forward speed at progress 0 is 1.2 * 0.75 * 0.5 = 0.45
        // blocks per tick.
        float currentSpeed = this.getInstantStopSpeed(progress, sourceState) * 0.5f;

        if (Math.abs(currentSpeed) > 0.001f) {
            float yawRad = (float) Math.toRadians(this.f_20883_);
            // The slide follows body yaw rather than head yaw, so looking around does not steer
            // the stop.
            double moveX = -Math.sin(yawRad) * currentSpeed;
            double moveZ = Math.cos(yawRad) * currentSpeed;
            this.m_20334_(moveX, this.m_20184_().f_82480_, moveZ);
        } else {
            this.m_20334_(0, this.m_20184_().f_82480_, 0);
        }
    }

    private float getInstantStopSpeed(float progress, int sourceState) {
        float initialSpeed = 1.2f;

        // A state 1 stop decelerates from 0.9 to 0 over the first half and then briefly reverses.
        // A state 2 stop simply decelerates over its first half and then holds still.
        if (sourceState == 1) {
            if (progress < 0.5f) {
                float t = progress / 0.5f;
                return initialSpeed * (1.0f - t) * 0.75f;
            } else if (progress < 0.7f) {
                float t = (progress - 0.5f) / 0.7f;
                float speed = -0.1f * (1.0f - t);
                return speed;
            }
            return 0.0f;
        }

        if (progress < 0.5f) {
            float t = progress / 0.5f;
            return initialSpeed * (1.0f - t) * 0.75f;
        }
        return 0.0f;
    }

}
