package net.melvavex.monsterexpansion.entity.custom;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.PlayerRideable;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.phys.Vec3;

public class ArborixEntity extends TamableAnimal implements PlayerRideable, MenuProvider {
    
    public enum BehaviorState {
        FOLLOW(0),
        SIT(1),
        WANDER(2);

        final int id;

        BehaviorState(int id) {
            this.id = id;
        }

        public static BehaviorState byId(int id) {
            for (BehaviorState behaviorState : values()) {
                if (behaviorState.id == id) {
                    return behaviorState;
                }
            }
            return FOLLOW;
        }
    }
    
    private boolean wasSitting = false;
    private boolean wasLooking = false;
    
    public final AnimationState idleAnimation = new AnimationState();
    
    public final AnimationState walkPivotLeftAnimation = new AnimationState();
    public final AnimationState walkPivotRightAnimation = new AnimationState();
    public final AnimationState runPivotLeftAnimation = new AnimationState();
    public final AnimationState runPivotRightAnimation = new AnimationState();
    public final AnimationState sprintPivotRightAnimation = new AnimationState();
    public final AnimationState sprintPivotLeftAnimation = new AnimationState();

    public final AnimationState jumpAnimation = new AnimationState();
    public final AnimationState fallAnimation = new AnimationState();
    public final AnimationState glideAnimation = new AnimationState();
    public final AnimationState fallToGlideAnimation = new AnimationState();
    public final AnimationState jumpToGlideAnimation = new AnimationState();
    public final AnimationState glideLandAnimation = new AnimationState();

    //climbing
    public final AnimationState climbIdleAnimation = new AnimationState();
    public final AnimationState climbForwardAnimation = new AnimationState();
    public final AnimationState climbBackwardAnimation = new AnimationState();
    public final AnimationState climbLeftAnimation = new AnimationState();
    public final AnimationState climbRightAnimation = new AnimationState();
    public final AnimationState ledgeCrestAnimation = new AnimationState();
    public final AnimationState climbJumpAnimation = new AnimationState();
    public final AnimationState swimIdleAnimation = new AnimationState();
    public final AnimationState startClimbAnimation = new AnimationState();
    public final AnimationState leapAnimation = new AnimationState();
    
    //instant actions
    public final AnimationState instantStopSprintAnimation = new AnimationState();
    public final AnimationState instantStopRunAnimation = new AnimationState();
    public final AnimationState instantMaxSpeedAnimation = new AnimationState();
    public final AnimationState mountStateChangeAnimation = new AnimationState();
    public final AnimationState mountStateChange2Animation = new AnimationState();

    public final AnimationState breatheAnimation = new AnimationState();

    //emotes
    public final AnimationState emote1Animation = new AnimationState();
    public final AnimationState emote2Animation = new AnimationState();
    public final AnimationState emote3Animation = new AnimationState();
    public final AnimationState emote4Animation = new AnimationState();
    public final AnimationState emote5Animation = new AnimationState();
    public final AnimationState emote6Animation = new AnimationState();

    public final AnimationState sitAnimation = new AnimationState();
    public final AnimationState standAnimation = new AnimationState();

    public final AnimationState startLookAnimation = new AnimationState();
    public final AnimationState stopLookAnimation = new AnimationState();

    public final AnimationState staggerLeftAnimation = new AnimationState();
    public final AnimationState staggerRightAnimation = new AnimationState();

    public final AnimationState eyeIdleAnimation = new AnimationState();
    
    private static final EntityDataAccessor<Float> AUTO_PILOT_FORWARD =
            SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> AUTO_PILOT_STRAFE =
            SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> AUTO_PILOT_VERTICAL =
            SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);
    private List<BlockPos> customPath = null;
    private int pathIndex = 0;
    private boolean isCalculatingPath = false;
    private long lastPathRequestTime = 0;
    private static final EntityDataAccessor<Integer> AUTO_PILOT_TARGET_ENTITY_ID = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);
    private boolean orbitClockwise = true;
    
    public enum EmoteType {
        NONE(0, 0),
        LOOK_AROUND(1, 80),
        INSPECT_GROUND(2, 130),
        SCRATCH(3, 68),
        PONDER(4, 30),
        SIT_PONDER(5, 40),
        YAWN(6, 65);
        
        final int id;
        final int duration;
        
        EmoteType(int id, int duration) {
            this.id = id;
            this.duration = duration;
        }
        
        public static EmoteType byId(int id) {
            for (EmoteType emote : values()) {
                if (emote.id == id) return emote;
            }
            return NONE;
        }
    }

    private int lastClosestIndex = 0;
    
    /**
     * Steers along the wall plane toward a target: strafe closes the sideways gap first, and
     * vertical climbing is only driven once the sideways error is under 0.2 blocks, so the entity
     * lines up before it climbs.
     */
    public void tickClimbMovement(Vec3 rawTarget) {
        // Lower the target by one block when the block above it is solid
        Vec3 target = rawTarget;
        if (this.m_9236_().m_8055_(BlockPos.m_274446_(rawTarget.m_82549_(new Vec3(0, 1, 0)))).m_280296_()) {
            target = rawTarget.m_82520_(0, -1, 0);
        }

        float wallYaw = detectWallNormal();
        // The right-hand direction along the wall is the wall yaw turned by -90 degrees; the
        // sin/cos pair below maps yaw to a horizontal unit vector with x = -sin and z = cos.
        float rightAlongWallYaw = wallYaw - 90;
        
        float rightYawRad = (float) Math.toRadians(rightAlongWallYaw);
        Vec3 wallRightDir = new Vec3(-Math.sin(rightYawRad), 0, Math.cos(rightYawRad));
        
        Vec3 toTarget = target.m_82546_(this.m_20182_());
        
        // Dot product with the unit right vector gives the signed sideways distance along the
        // wall; positive means the target is to the right.
        double distRight = toTarget.m_82526_(wallRightDir);
        double distUp = target.f_82480_ - this.m_20186_();
        
        float strafeInput = 0f;
        float forwardInput = 0f;
        
        double horizontalDeadzone = 0.05;
        double verticalDeadzone = 0.1;

        if (Math.abs(distRight) > horizontalDeadzone) {
            // Gain of 3 saturates quickly: a 0.2 block sideways error gives 0.6 strafe, and
            // anything past about 0.33 blocks is clamped to full input.
            strafeInput = (float) Mth.m_14008_(distRight * 3.0, -1.0, 1.0);
        }
        
        // Vertical input is only allowed when the sideways error is small, so strafing and
        // climbing do not fight each other on a diagonal.
        if (Math.abs(distRight) < 0.2) {
            if (Math.abs(distUp) > verticalDeadzone) {
                // Gain of 2 on the height gap: 0.25 blocks gives 0.5, and half a block or more
                // gives full input.
                forwardInput = (float) Mth.m_14008_(distUp * 2.0, -1.0, 1.0);
            }
        }
            else {
            forwardInput = 0f;
        }

        // A target more than 0.2 blocks below always forces full downward input, overriding the
        // sideways gate above, so descent is never blocked by horizontal misalignment.
        if (distUp < -0.2) {
            forwardInput = -1.0f;
        }

        // The same inputs are stored twice: once through setAiInputs and once into the synced data
        // fields.
        setAiInputs(forwardInput, strafeInput, 0f);
        applyInputs(forwardInput, strafeInput, 0);
    }
    
    @Override
    public EntityDimensions m_6972_(Pose pose) {
        if (isSwim()) {
            return EntityDimensions.m_20395_(0.75F, 1.1F);
        } else {
            return (super.m_6972_(pose));
        }
    }

    private void applyInputs(float forward, float strafe, float vertical) {
        this.f_19804_.m_135381_(AUTO_PILOT_FORWARD, forward);
        this.f_19804_.m_135381_(AUTO_PILOT_STRAFE, strafe);
        this.f_19804_.m_135381_(AUTO_PILOT_VERTICAL, vertical);
    }
    
    private void applyInputs(float forward, float strafe) {
        applyInputs(forward, strafe, 0.0F);
    }

    private float calculateThrottle(float targetYaw) {
        return 1.0f;
    }

    private float calculateSwimThrottle(float targetYaw) {
        float yawDiff = Math.abs(Mth.m_14177_(targetYaw - this.m_146908_()));

        if (yawDiff < 30.0f) {
            return 1.0f;
        } else if (yawDiff < 60.0f) {
            return 0.8f;
        } else if (yawDiff < 90.0f) {
            return 0.6f;
        } else if (yawDiff < 120.0f) {
            return 0.5f;
        } else {
            return 0.4f;
        }
    }
    
    private Vec3 getClosestPointOnSegment(Vec3 a, Vec3 b, Vec3 p) {
        Vec3 ab = b.m_82546_(a);
        // Projects p onto the line through a and b; t is the fraction of the way from a to b. If a
        // equals b the divisor is zero and t becomes NaN, which the clamp below does not fix.
        double t = p.m_82546_(a).m_82526_(ab) / ab.m_82526_(ab);
        // Clamping t to 0..1 keeps the result on the segment, e.g. t = 1.4 snaps to b.
        t = Math.max(0, Math.min(1, t));
        return a.m_82549_(ab.m_82490_(t));
    }

    /**
     * Walks forward along the custom path by 'distance' from the given start position.
     */
    private Vec3 getPointAlongPath(int startIndex, Vec3 startPos, double distance) {
        double remaining = distance;
        Vec3 currentPos = startPos;

        // Stops one short of the end because each step reads the next node. The start position may
        // lie between nodes, so the first segment runs from startPos, not from a node.
        for (int i = startIndex; i < customPath.size() - 1; i++) {
            BlockPos pNext = customPath.get(i + 1);
            // Block positions become the centre of the block's floor: x and z get +0.5, y stays at
            // the block's base.
            Vec3 nextPos = new Vec3(pNext.m_123341_() + 0.5, pNext.m_123342_(), pNext.m_123343_() + 0.5);
            
            double segLen = currentPos.m_82554_(nextPos);
            if (remaining <= segLen) {
                Vec3 dir = nextPos.m_82546_(currentPos).m_82541_();
                // Returns a point partway along the current segment. A zero-length segment is only
                // reached when remaining is also zero, but normalising a zero vector still yields
                // the start point.
                return currentPos.m_82549_(dir.m_82490_(remaining));
            }
            
            remaining -= segLen;
            currentPos = nextPos;
        }

        // When the distance runs past the end of the path, the result is the centre of the last
        // node. This expects customPath to be non-null and non-empty.
        BlockPos last = customPath.get(customPath.size() - 1);
        return new Vec3(last.m_123341_() + 0.5, last.m_123342_(), last.m_123343_() + 0.5);
    }

    public void setFarAutoPilotTarget(BlockPos target) {
        // Navigation is only stopped on the logical server side; the client keeps its own state.
        if (!this.m_9236_().f_46443_) {
            this.m_21573_().m_26573_();
        }

        setAutoPilotTarget(target);
        setAutoPilotMode(2);

        // Path progress is reset before the async request is made, so any older path is dropped
        // and indexing starts from zero.
        this.customPath = null;
        this.pathIndex = 0;
        this.lastClosestIndex = 0;
        this.isCalculatingPath = false;
        this.lastPathRequestTime = 0;
        setHasMomentum(true);
        sendMessageToRider("§a" + this.m_7755_().getString() + " perks up and heads for the marked location.");

        requestAsyncPath(target);
    }
    
    public void setBattleTarget(Entity target) {
        this.f_19804_.m_135381_(AUTO_PILOT_TARGET_ENTITY_ID, target.m_19879_());
        setAutoPilotMode(3);
        setHasMomentum(true);
        stopEmote();

        // The orbit direction is chosen at random each time a battle target is set.
        this.orbitClockwise = this.f_19796_.m_188499_();
        this.customPath = null;
        this.isCalculatingPath = false;
        sendMessageToRider("§c" + this.m_7755_().getString() + " shifts into a battle stance.");
    }
    
    public Entity getBattleTargetEntity() {
        int id = this.f_19804_.m_135370_(AUTO_PILOT_TARGET_ENTITY_ID);
        // An id of -1 means no target. An id whose entity is no longer in the level also gives
        // null.
        return id == -1 ? null : this.m_9236_().m_6815_(id);
    }
    
    /**
     * Order matters: later groups can stop animations that earlier groups started in the same
     * tick, e.g. the climbing states stop the aerial ones.
     */
    private void setupAnimationStates() {
        idleAnimation();
        pivotAnimations();
        aerialAnimations();
        climbingAnimations();
        instantActionAnimations();
        emoteAnimations();
        behaviorAnimations();
        staggerAnimations();
    }

    private void staggerAnimations() {
        // The naming looks crossed but is what the code does: a right stagger plays
        // staggerLeftAnimation, and a left stagger plays staggerRightAnimation. Both only play on
        // the ground (aerial state 0).
        if (this.isStaggered() && isRightStagger() && this.getAerialState() == 0) {
            if (!this.staggerLeftAnimation.m_216984_()) {
                this.staggerLeftAnimation.m_216977_(this.f_19797_);
            }
        }
        else {
            this.staggerLeftAnimation.m_216973_();
        }

        if (this.isStaggered() && !isRightStagger() && this.getAerialState() == 0) {
            if (!this.staggerRightAnimation.m_216984_()) {
                this.staggerRightAnimation.m_216977_(this.f_19797_);
            }
        }
        else {
            this.staggerRightAnimation.m_216973_();
        }
    }

    private void behaviorAnimations() {
        // Sit and stand are edge-triggered on the change of behaviour state, using wasSitting from
        // the previous tick, so each starts once per transition rather than restarting every tick.
        if (this.getBehaviorState() == BehaviorState.SIT && !this.wasSitting) {
            this.sitAnimation.m_216977_(this.f_19797_);
        }
        if (this.getBehaviorState() != BehaviorState.SIT && this.wasSitting) {
            this.standAnimation.m_216977_(this.f_19797_);
            this.sitAnimation.m_216973_();
        }

        if (this.getBehaviorState() != BehaviorState.SIT) {
            this.startLookAnimation.m_216973_();
            this.stopLookAnimation.m_216973_();
        }

        // Start-look and stop-look are also edge-triggered and only while sitting; leaving SIT
        // clears both above.
        if (this.getBehaviorState() == BehaviorState.SIT && !this.wasLooking && this.isLookingAt()) {
            this.startLookAnimation.m_216977_(this.f_19797_);
            this.stopLookAnimation.m_216973_();
        }
        if (this.getBehaviorState() == BehaviorState.SIT && this.wasLooking && !this.isLookingAt()) {
            this.stopLookAnimation.m_216977_(this.f_19797_);
            this.startLookAnimation.m_216973_();
        }

        // The previous-tick flags are updated last so the checks above compare against the state
        // from the last tick.
        this.wasLooking = this.isLookingAt();
        this.wasSitting = this.getBehaviorState() == BehaviorState.SIT;
    }
    
    private void emoteAnimations() {
        // Only emotes 1 and 2 are stopped while climbing or swimming; emotes 3 to 6 are left in
        // whatever state they were in.
        if (this.isClimbing() || this.isStartClimbing() || this.isLedgeCresting() || this.isSwim()) {
            this.emote1Animation.m_216973_();
            this.emote2Animation.m_216973_();
        }
        else {
            EmoteType current = this.getCurrentEmote();
            if (current == EmoteType.LOOK_AROUND) {
                if (!this.emote1Animation.m_216984_()) {
                    this.emote1Animation.m_216977_(this.f_19797_);
                }
            } else {
                this.emote1Animation.m_216973_();
            }
            if (current == EmoteType.INSPECT_GROUND) {
                if (!this.emote2Animation.m_216984_()) {
                    this.emote2Animation.m_216977_(this.f_19797_);
                }
            } else {
                this.emote2Animation.m_216973_();
            }
            if (current == EmoteType.SCRATCH) {
                if (!this.emote3Animation.m_216984_()) {
                    this.emote3Animation.m_216977_(this.f_19797_);
                }
            } else {
                this.emote3Animation.m_216973_();
            }
            if (current == EmoteType.PONDER) {
                if (!this.emote4Animation.m_216984_()) {
                    this.emote4Animation.m_216977_(this.f_19797_);
                }
            } else {
                this.emote4Animation.m_216973_();
            }
            if (current == EmoteType.SIT_PONDER) {
                if (!this.emote5Animation.m_216984_()) {
                    this.emote5Animation.m_216977_(this.f_19797_);
                }
            } else {
                this.emote5Animation.m_216973_();
            }
            if (current == EmoteType.YAWN) {
                if (!this.emote6Animation.m_216984_()) {
                    this.emote6Animation.m_216977_(this.f_19797_);
                }
            } else {
                this.emote6Animation.m_216973_();
            }
        }
    }
    
    private void instantActionAnimations() {
        if (this.isInstantStopping()) {
            // Source state 2 selects the sprint stop; any other source plays the run stop. Each
            // branch stops the other variant.
            if (this.getInstantStopSourceState() == 2) {
                if (!this.instantStopSprintAnimation.m_216984_()) {
                    this.instantStopSprintAnimation.m_216977_(this.f_19797_);
                }
                this.instantStopRunAnimation.m_216973_();
            } else {
                if (!this.instantStopRunAnimation.m_216984_()) {
                    this.instantStopRunAnimation.m_216977_(this.f_19797_);
                }
                this.instantStopSprintAnimation.m_216973_();
            }
        } else {
            this.instantStopSprintAnimation.m_216973_();
            this.instantStopRunAnimation.m_216973_();
        }
        
        if (this.isInstantStarting()) {
            if (!this.instantMaxSpeedAnimation.m_216984_()) {
                this.instantMaxSpeedAnimation.m_216977_(this.f_19797_);
            }
        } else {
            this.instantMaxSpeedAnimation.m_216973_();
        }
    }
    
    private void idleAnimation() {
        // Idle plays unless gliding (aerial states 3 and 4 or the glide animation is running),
        // landing, any climbing phase, or swimming.
        if (!this.glideAnimation.m_216984_() && this.getAerialState() != 3 && this.getAerialState() != 4
                && !this.isGlideLanding() && !this.isClimbing() && !this.isStartClimbing() && !this.isLedgeCresting() && !this.isClimbJumping()
                && !this.isSwim()) {
            if (!this.idleAnimation.m_216984_()) {
                this.idleAnimation.m_216977_(this.f_19797_);
            }
        }
        else {
            this.idleAnimation.m_216973_();
        }
        
        if (this.isSwim()) {
            if (!this.swimIdleAnimation.m_216984_()) {
                this.swimIdleAnimation.m_216977_(this.f_19797_);
            }
        }
        else {
            this.swimIdleAnimation.m_216973_();
        }
        
        if (this.getBehaviorState() != BehaviorState.SIT) {
            if (!this.breatheAnimation.m_216984_()) {
                this.breatheAnimation.m_216977_(this.f_19797_);
            }
        } else {
            this.breatheAnimation.m_216973_();
        }
        // Eye idle is started once and never stopped here.
        if (!this.eyeIdleAnimation.m_216984_()) {
            this.eyeIdleAnimation.m_216977_(this.f_19797_);
        }
        if (this.isClimbing()) {
            this.mountStateChangeAnimation.m_216973_();
            this.mountStateChange2Animation.m_216973_();
        }
    }
    
    private void pivotAnimations() {
        // The pivot set follows mount state: 0 is walk, 1 is run, and any other value is sprint.
        boolean animationPlaying = this.getPivotAnimationTicksRemaining() > 0;
        boolean pivotRight = this.getPivotDirection();
        AnimationState pivotLeftAnimation;
        AnimationState pivotRightAnimation;
        
        if (this.getMountState() == 0) {
            pivotLeftAnimation = this.walkPivotLeftAnimation;
            pivotRightAnimation = this.walkPivotRightAnimation;
        }
        else if (this.getMountState() == 1) {
            pivotLeftAnimation = this.runPivotLeftAnimation;
            pivotRightAnimation = this.runPivotRightAnimation;
        }
        else {
            pivotLeftAnimation = this.sprintPivotLeftAnimation;
            pivotRightAnimation = this.sprintPivotRightAnimation;
        }
        
        if (animationPlaying && !this.isClimbing() && !this.isStartClimbing() && !this.isSwim()) {
            if (pivotRight) {
                // Starting one side stops the other, so a change of pivot direction during a pivot
                // switches cleanly.
                if (!pivotRightAnimation.m_216984_()) {
                    pivotLeftAnimation.m_216973_();
                    pivotRightAnimation.m_216977_(this.f_19797_);
                }
            } else {
                if (!pivotLeftAnimation.m_216984_()) {
                    pivotRightAnimation.m_216973_();
                    pivotLeftAnimation.m_216977_(this.f_19797_);
                }
            }
        } else {
            if (pivotRightAnimation.m_216984_()) {
                pivotRightAnimation.m_216973_();
            }
            if (pivotLeftAnimation.m_216984_()) {
                pivotLeftAnimation.m_216973_();
            }
        }
    }
    
    private void aerialAnimations() {
        // Any climbing phase cancels all aerial animations. The leap and climb-jump animations are
        // not stopped in this branch.
        if (this.isClimbing() || this.isStartClimbing() || this.isLedgeCresting()) {
            this.jumpAnimation.m_216973_();
            this.fallAnimation.m_216973_();
            this.fallToGlideAnimation.m_216973_();
            this.jumpToGlideAnimation.m_216973_();
            this.glideAnimation.m_216973_();
            this.glideLandAnimation.m_216973_();

        } else {
            int aerialState = this.getAerialState();
            if (aerialState == 1) {
                // Within aerial state 1 the priority is climb jump, then leap, then a plain jump.
                // Each start clears the other airborne animations.
                if (this.isClimbJumping()) {
                    if (!this.climbJumpAnimation.m_216984_()) {
                        this.jumpAnimation.m_216973_();
                        this.leapAnimation.m_216973_();
                        this.fallAnimation.m_216973_();
                        this.fallToGlideAnimation.m_216973_();
                        this.jumpToGlideAnimation.m_216973_();
                        this.glideAnimation.m_216973_();

                        this.climbJumpAnimation.m_216977_(this.f_19797_);
                    }
                } else if (isLeaping()) {
                    if (!this.leapAnimation.m_216984_()) {
                        this.jumpAnimation.m_216973_();
                        this.climbJumpAnimation.m_216973_();
                        this.fallAnimation.m_216973_();
                        this.fallToGlideAnimation.m_216973_();
                        this.jumpToGlideAnimation.m_216973_();
                        this.glideAnimation.m_216973_();

                        this.leapAnimation.m_216977_(this.f_19797_);
                    }
                }
                else {
                    if (!this.jumpAnimation.m_216984_()) {
                        this.climbJumpAnimation.m_216973_();
                        this.leapAnimation.m_216973_();
                        this.fallAnimation.m_216973_();
                        this.fallToGlideAnimation.m_216973_();
                        this.jumpToGlideAnimation.m_216973_();
                        this.glideAnimation.m_216973_();

                        this.jumpAnimation.m_216977_(this.f_19797_);
                    }
                }
            } else {
                this.jumpAnimation.m_216973_();
                this.climbJumpAnimation.m_216973_();
                this.leapAnimation.m_216973_();
            }
            
            if (aerialState == 2) {
                if (!this.fallAnimation.m_216984_()) {
                    this.jumpAnimation.m_216973_();
                    this.climbJumpAnimation.m_216973_();
                    this.fallToGlideAnimation.m_216973_();
                    this.jumpToGlideAnimation.m_216973_();
                    this.glideAnimation.m_216973_();

                    this.fallAnimation.m_216977_(this.f_19797_);
                }
            }
            else if (aerialState != 1) {
                this.fallAnimation.m_216973_();
            }
            
            if (aerialState == 3) {
                // Aerial state 3 is the transition into a glide; the flag picks whether the
                // transition comes from a jump or from a fall.
                boolean usingJumpToGlide = this.isUsingJumpToGlide();
                if (usingJumpToGlide) {
                    if (!this.jumpToGlideAnimation.m_216984_()) {
                        this.jumpAnimation.m_216973_();
                        this.fallAnimation.m_216973_();
                        this.fallToGlideAnimation.m_216973_();
                        this.glideAnimation.m_216973_();

                        this.jumpToGlideAnimation.m_216977_(this.f_19797_);
                    }
                } else {
                    if (!this.fallToGlideAnimation.m_216984_()) {
                        this.jumpAnimation.m_216973_();
                        this.fallAnimation.m_216973_();
                        this.jumpToGlideAnimation.m_216973_();
                        this.glideAnimation.m_216973_();

                        this.fallToGlideAnimation.m_216977_(this.f_19797_);
                    }
                }
            } else {
                this.fallToGlideAnimation.m_216973_();
                this.jumpToGlideAnimation.m_216973_();
            }
            
            if (aerialState == 4) {
                if (!this.glideAnimation.m_216984_()) {
                    this.jumpAnimation.m_216973_();
                    this.fallAnimation.m_216973_();
                    this.fallToGlideAnimation.m_216973_();
                    this.jumpToGlideAnimation.m_216973_();
                    // Entering a full glide also cancels any landing animation still playing.
                    this.glideLandAnimation.m_216973_();

                    this.glideAnimation.m_216977_(this.f_19797_);
                }
            } else {
                this.glideAnimation.m_216973_();
            }
            
            if (this.isGlideLanding()) {
                if (!this.glideLandAnimation.m_216984_()) {
                    this.jumpAnimation.m_216973_();
                    this.fallAnimation.m_216973_();
                    this.fallToGlideAnimation.m_216973_();
                    this.jumpToGlideAnimation.m_216973_();
                    this.glideAnimation.m_216973_();

                    this.glideLandAnimation.m_216977_(this.f_19797_);
                }
            } else {
                this.glideLandAnimation.m_216973_();
            }
        }
    }
    
    private void climbingAnimations() {
        if (this.isStartClimbing()) {
            if (!this.startClimbAnimation.m_216984_()) {
                this.climbIdleAnimation.m_216973_();
                this.climbForwardAnimation.m_216973_();
                this.climbBackwardAnimation.m_216973_();
                this.climbLeftAnimation.m_216973_();
                this.climbRightAnimation.m_216973_();
                this.ledgeCrestAnimation.m_216973_();

                this.startClimbAnimation.m_216977_(this.f_19797_);
            }
        } else {
            this.startClimbAnimation.m_216973_();
        }
        
        if (this.isLedgeCresting()) {
            if (!this.ledgeCrestAnimation.m_216984_()) {
                this.climbIdleAnimation.m_216973_();
                this.climbForwardAnimation.m_216973_();
                this.climbBackwardAnimation.m_216973_();
                this.climbLeftAnimation.m_216973_();
                this.climbRightAnimation.m_216973_();
                this.startClimbAnimation.m_216973_();

                this.ledgeCrestAnimation.m_216977_(this.f_19797_);
            }
        } else {
            this.ledgeCrestAnimation.m_216973_();
        }
        
        // Climb idle stops only when no climbing phase is active. A climb jump or ledge crest
        // keeps it alive until its own animation has started, which bridges the single tick before
        // that animation begins.
        if (!this.isClimbing() && (!this.isClimbJumping() || this.climbJumpAnimation.m_216984_())
            && (!this.isLedgeCresting() || this.ledgeCrestAnimation.m_216984_())) {
            this.climbIdleAnimation.m_216973_();
        }
        else if (!this.climbIdleAnimation.m_216984_()) {
            this.climbIdleAnimation.m_216977_(this.f_19797_);
        }
    }
}
