package net.melvavex.monsterexpansion.entity.custom;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PlayerRideable;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ArborixEntity extends TamableAnimal implements PlayerRideable, MenuProvider {
    private static final EntityDataAccessor<Boolean> IS_LOOKING_AT =
            SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);

    private static final EntityDataAccessor<Float> LOOK_AT_X = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> LOOK_AT_Y = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> LOOK_AT_Z = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);

    private Entity currentLookTargetEntity = null;
    private float mountStateGradient = 0.0F;
    public Mob detectedThreat = null;
    private float climbGradientX = 0f;
    private float climbGradientY = 0f;
    private int dismountCooldownTimer = 0;

    // 1. Определяем состояние поведения
    public enum BehaviorState {
        FOLLOW(0),  // Следовать за владельцем
        SIT(1),     // Сидеть на месте
        WANDER(2);

        final int id;

        BehaviorState(int id) {
            this.id = id;
        }

        /**
         * Unknown ids fall back to FOLLOW.
         */
        public static BehaviorState byId(int id) {
            for (BehaviorState b : values()) {
                if (b.id == id) {
                    return b;
                }
            }
            return FOLLOW;
        }
    }

    private float callRideMount2Gradient = 0.0F;

    private float postPivotWalkGradient = 1.0F;
    private boolean postPivotGradientRising = false;
    private int pivotTotalAnimTicks = 0;

    private int climbCooldown = 0;
    private List<BlockPos> customPath = null;
    private int pathIndex = 0;
    private boolean isCalculatingPath = false;
    private long lastPathRequestTime = 0;
    private boolean orbitClockwise = true;
    private Vec3 lastPosition = Vec3.f_82478_;
    private int stuckCheckTicks = 0;
    private int consecutiveStuckTicks = 0;
    private int rideCallPivotCooldown = 0;
    private enum BattleState { CHASING, ORBITING, REPOSITIONING }
    private BattleState currentBattleState = BattleState.CHASING;
    private int orbitStuckTimer = 0; // Таймер невозможности развернуться
    private int repositionCooldown = 0; // Оставшееся время на перепозиционирование
    private static final EntityDataAccessor<Integer> CURRENT_EMOTE_ID = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);
    private int emoteActiveTimer = 0; // Сколько тиков проиграется эмоция
    private int emoteCooldown = 0;    // Задержка перед следующей эмоцией

    // Список эмоций
    public enum EmoteType {
        NONE(0, 0),
        LOOK_AROUND(1, 80),    // Осматривается
        INSPECT_GROUND(2, 130),// Обнюхивает
        SCRATCH(3, 68),        // Чешется
        PONDER(4, 30),         // Думает
        SIT_PONDER(5, 40),     // Сидя думает
        YAWN(6, 65);           // Зевает

        final int id;
        final int duration; // Длительность анимации в тиках

        EmoteType(int id, int duration) {
            this.id = id;
            this.duration = duration;
        }

        /**
         * Unknown ids fall back to NONE, so an id of 0 means no emote.
         */
        public static EmoteType byId(int id) {
            for (EmoteType e : values()) {
                if (e.id == id) return e;
            }
            return NONE;
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // 0. Пропускаем логику для мертвых существ
        if (!m_6084_()) return;

        // =======================================================
        // 0. LOGIC: DIMENSION & POSITION MEMORY
        // =======================================================
        if (!this.m_9236_().f_46443_ && this.m_21824_()) {
            // Записываем данные каждые 20 тиков (1 секунда)
            if (this.f_19797_ % 20 == 0) {
                LivingEntity owner = this.m_269323_();
                if (owner instanceof ServerPlayer playerOwner) {
                    CompoundTag playerData = playerOwner.getPersistentData();

                    // Текущее измерение
                    playerData.m_128359_("ArborixLastDim", this.m_9236_().m_46472_().m_135782_().toString());

                    // Позиция моба
                    playerData.m_128356_("ArborixLastPos", this.m_20183_().m_121878_());
                }
            }
        }
        // 1. VOID CHECK (Fall into void)
        if (!this.m_9236_().f_46443_ && this.m_20186_() < this.m_9236_().m_141937_() - 64) {
            teleportToOwner();
        }

        // 2. Кулдауны
        if (this.climbCooldown > 0) this.climbCooldown--;
        if (this.rideCallPivotCooldown > 0) this.rideCallPivotCooldown--;

        // --- SERVER LOGIC ---
        if (!this.m_9236_().f_46443_) {
            if (this.getMountStateCooldown() > 0) {
                this.setMountStateCooldown(this.getMountStateCooldown() - 1);
            }
        }

        if (isDolphinLeaping()) {
            Vec3 velocity = this.m_20184_();
            boolean movingDown = velocity.f_82480_ < -0.1;
            // A leap ends in water only once it is falling faster than 0.1 per tick, so leaving
            // the water on the way up does not end it.
            if (this.m_20069_() && movingDown) {
                endDolphinLeap(true);
                if (!isSwim()) {
                    setSwim(true);
                    setAerialState(5);
                    this.m_6210_();
                }
            } else if (this.m_20096_() && !this.m_20069_()) {
                // landed on land
                endDolphinLeap(false);
                // Ensure swim is cleared if something else set it
                setSwim(false);
                setAerialState(0);
                this.m_6210_();
            }
        }
        // Keeps swim state forced on for the whole leap, even outside water, so the aerial logic
        // does not take over mid-leap.
        if (isDolphinLeaping()) {
            if (!isSwim()) { setSwim(true); setAerialState(5); this.m_6210_(); }
        } else {
            if (!isSwim() && this.m_20069_()) {
                BlockPos currentPos = this.m_20183_();

                // Находим поверхность воды
                int waterDepth = 0;
                BlockPos surfacePos = currentPos;
                // Walks up while the block still holds fluid, stopping at the build height, to
                // find the first fluid-free block above the water.
                while (!this.m_9236_().m_6425_(surfacePos).m_76178_() && surfacePos.m_123342_() < this.m_9236_().m_151558_()) {
                    surfacePos = surfacePos.m_7494_();
                }

                BlockPos checkPos = surfacePos.m_7495_();
                // Counts fluid blocks downward from just below the surface, stopping at the first
                // non-fluid block or the minimum build height.
                while (checkPos.m_123342_() >= this.m_9236_().m_141937_()) {
                    if (!this.m_9236_().m_6425_(checkPos).m_76178_()) {
                        waterDepth++;
                        checkPos = checkPos.m_7495_();
                    } else {
                        if (!this.m_9236_().m_8055_(checkPos).m_60795_()) break;
                        break;
                    }
                }

                // Принуждаем в swim только если глубже 1 блока
                if (waterDepth > 1) {
                    setSwim(true);
                    setAerialState(5);
                    this.m_6210_();
                }
            }

            if (isSwim()) {
                boolean onGroundNotInWater = this.m_20096_() && !this.m_20069_();
                boolean isShallowWater = false;

                if (this.m_20069_()) {
                    BlockPos currentPos = this.m_20183_();

                    int waterDepth = 0;
                    BlockPos surfacePos = currentPos;
                    while (!this.m_9236_().m_6425_(surfacePos).m_76178_() && surfacePos.m_123342_() < this.m_9236_().m_151558_()) {
                        surfacePos = surfacePos.m_7494_();
                    }

                    BlockPos checkPos = surfacePos.m_7495_();
                    while (checkPos.m_123342_() >= this.m_9236_().m_141937_()) {
                        if (!this.m_9236_().m_6425_(checkPos).m_76178_()) {
                            waterDepth++;
                            checkPos = checkPos.m_7495_();
                        } else {
                            if (!this.m_9236_().m_8055_(checkPos).m_60795_()) break;
                            break;
                        }
                    }
                    // Swimming ends on dry ground or when the water column is exactly one block
                    // deep, matching the threshold used to start.
                    isShallowWater = (waterDepth == 1);
                }

                if (onGroundNotInWater || isShallowWater) {
                    setSwim(false);
                    setAerialState(0);
                    this.m_6210_();
                }
            }
        }

        if (isGlideLanding()) {
            tickGlideLandBothSides();
        }

        // 4. Мгновенные остановка и старт (Client <-> Server)
        if (isInstantStopping() || isInstantStarting()) {
            tickInstantActionsBothSides();
        }

        // 5. ЛОГИКА РАЗВОРОТА (С АНИМАЦИЕЙ)
        if (isPivoting() || getPivotAnimationTicksRemaining() > 0) {
            tickPivotBothSides();
        }

        // --- PIVOT YAW LOGIC ---
        if (this.isPivoting()) {
            float duration = getPivotDuration();
            // Duration is in seconds; 0.5 s gives 10 ticks, and progress runs 0 to 1 as the
            // remaining ticks count down.
            int totalTicks = (int)(duration * 20.0f);
            int ticksRemaining = getPivotTicksRemaining();
            int ticksPassed = totalTicks - ticksRemaining;
            float progress = (float)ticksPassed / (float)totalTicks;
            float startYaw = normalizeAngle(getPivotStartYaw());
            float targetYaw = normalizeAngle(getPivotTargetYaw());
            // Yaw is interpolated between normalized start and end angles, and body and head are
            // set to match so the model turns as one.
            float currentPivotYaw = net.minecraft.util.Mth.m_14189_(progress, startYaw, targetYaw);
            this.m_146922_(currentPivotYaw);
            this.f_20883_ = currentPivotYaw;
            this.f_20885_ = currentPivotYaw;
        }

        if (!this.m_9236_().m_5776_()) {
            if (this.getDismountGauge() > 0) {
                this.setDismountGauge(this.getDismountGauge() - 0.1f);
            }
            if (this.getStopCooldown() > 0) {
                this.setStopCooldown(this.getStopCooldown() - 1);
            }
            if (this.dismountCooldownTimer > 0) this.dismountCooldownTimer--;

            tickAutoPilot();
            tickLookAtLogic();
            tickEmoteLogic();
            tickThreatDetection();

            // Не трогаем AerialState во время лазания, подтягивания, прыжков и плавания
            if (!isClimbing() && !isStartClimbing() && !isLedgeCresting() && !isClimbJumping() && !isLeaping() && !isSwim()) {
                tickAerialState();
            }
            if (isStartClimbing()) tickStartClimb();
            if (isLedgeCresting()) tickLedgeCrest();
            if (isClimbJumping()) tickClimbJump();
            if (isLeaping()) tickLeap();
        }
        else {
            if (getAerialState() == 0) { if (this.m_20096_() && isJumpImpulseApplied()) setJumpImpulseApplied(false); }
            if (getAerialState() == 1 && !isLeaping() && !isClimbJumping()) tickJumpState();
            if (isStartClimbing()) tickStartClimb();
            if (isLedgeCresting()) tickLedgeCrest();
            if (isClimbJumping()) tickClimbJump();
            if (isLeaping()) tickLeap();
        }

        // 3. ПРИНУДИТЕЛЬНЫЙ ПОВОРОТ ТЕЛА ПРИ ЛАЗАНИИ (ЖЕСТКИЙ)
        if (this.isClimbing() || this.isStartClimbing()) {
            float faceWallYaw = getClimbWallYaw();
            this.m_146922_(faceWallYaw);
            this.f_20883_ = faceWallYaw;
            this.f_20885_ = faceWallYaw;
        }

        // Во время подтягивания тоже держим морду к стене
        if (this.isLedgeCresting()) {
            float faceWallYaw = getClimbWallYaw();
            this.m_146922_(faceWallYaw);
            this.f_20883_ = faceWallYaw;
            this.f_20885_ = faceWallYaw;
        }

        if (!this.m_9236_().m_5776_() && this.getCallRideTicks() > 0) {
            this.setCallRideTicks(this.getCallRideTicks() - 1);
        }

        if (this.m_9236_().m_5776_()) {
            float target = this.getMountState();
            float delta = 0.1f;

            if (this.isInstantStarting()) {
                delta = 0.3f; // очень быстро
            }

            // Client-side smoothing toward the synced mount state; 0.1 per tick normally, 0.3
            // during an instant start.
            this.mountStateGradient = net.minecraft.util.Mth.m_14179_(delta, this.mountStateGradient, target);


            // This blend rises to 1 only while a ride call is active and the mount state is 2.
            float targetCallRide2 = (this.getCallRideTicks() > 0 && this.getMountState() == 2) ? 1.0f : 0.0f;
            this.callRideMount2Gradient = net.minecraft.util.Mth.m_14179_(0.1f, this.callRideMount2Gradient, targetCallRide2);

            float targetClimbX = this.getClimbInputX();
            float targetClimbY = this.getClimbInputY();
            this.climbGradientX = net.minecraft.util.Mth.m_14179_(0.3f, this.climbGradientX, targetClimbX);
            this.climbGradientY = net.minecraft.util.Mth.m_14179_(0.3f, this.climbGradientY, targetClimbY);

            if (this.postPivotGradientRising) {
                this.postPivotWalkGradient = net.minecraft.util.Mth.m_14179_(0.2f, this.postPivotWalkGradient, 1.0f);
            } else if (!this.isPivoting() && this.pivotTotalAnimTicks == 0) {
                this.postPivotWalkGradient = 1.0f;
            }

            this.setupAnimationStates();
        }
    }

    private void tickThreatDetection() {
        // 1. Серверная логика
        if (this.m_9236_().f_46443_ || this.m_269323_() == null) return;

        // 2. Проверяем раз в 5 секунд (100 тиков)
        if (this.f_19797_ % 100 != 0) return;

        // 3. Сбрасываем угрозу, если она умерла
        if (this.detectedThreat != null && !this.detectedThreat.m_6084_()) {
            this.detectedThreat = null;
        }

        // 4. Ищем врагов вокруг ВЛАДЕЛЬЦА (радиус 30)
        AABB area = this.m_269323_().m_20191_().m_82400_(30.0D);
        List<Mob> targets = this.m_9236_().m_45976_(Mob.class, area);

        for (Mob target : targets) {
            if (target == this) continue;

            // Считаем моба угрозой, если его цель — Владелец
            if (target.m_5448_() == this.m_269323_()) {
                // Если угрозы еще нет - назначаем
                if (this.detectedThreat == null) {
                    this.detectedThreat = target;
                    this.sendMessageToRider("§c" + this.m_7755_().getString() + " growls, eyeing " + target.m_7755_().getString() + ".");
                }
                // Если уже есть угроза, выбираем более опасную
                else {
                    // 1. Если текущая цель - монстр (Boss/Large), а новая - обычная мобка -> игнорируем новую (не отвлекаемся)
                    if (this.detectedThreat instanceof AbstractLargeMonster && !(target instanceof AbstractLargeMonster)) {
                        continue;
                    }
                    // 2. Если текущая цель - обычная мобка, а новая - Large Monster -> меняем цель (эскалация)
                    else if (!(this.detectedThreat instanceof AbstractLargeMonster) && target instanceof AbstractLargeMonster) {
                        this.detectedThreat = target;
                        this.sendMessageToRider("§c" + this.m_7755_().getString() + " growls, eyeing " + target.m_7755_().getString() + ".");
                    }
                    // 3. Если обе цели одного типа (например, 2 мобки или 2 босса) -> выбираем ближайшую
                    else {
                        double currentThreatDist = this.m_20280_(this.detectedThreat);
                        double newThreatDist = this.m_20280_(target);
                        if (newThreatDist < currentThreatDist) {
                            this.detectedThreat = target;
                            this.sendMessageToRider("§c" + this.m_7755_().getString() + " growls, eyeing " + target.m_7755_().getString() + ".");
                        }
                    }
                }
            }
        }
    }

    // --- ЛОГИКА ЭМОЦИЙ ---
    public boolean isEmotePlaying() {
        return this.f_19804_.m_135370_(CURRENT_EMOTE_ID) != 0;
    }
    public EmoteType getCurrentEmote() {
        return EmoteType.byId(this.f_19804_.m_135370_(CURRENT_EMOTE_ID));
    }


    private void tickEmoteLogic() {
        // 1. Проверка условий для запрета эмоций
        // Если двигаемся или делаем что-то важное - эмоция останавливается
        boolean isMoving = this.m_20184_().m_165925_() > 0.02; // Есть скорость
        boolean invalidState = this.getMountState() > 0 || this.getAerialState() != 0 ||
                this.isClimbing() || this.isSwim() ||
                this.isInstantStopping() || this.isInstantStarting() || this.isLedgeCresting() ||
                this.isClimbJumping() || this.isLeaping() || this.isStartClimbing() ||
                (this.getMountStateCooldown() > 0);

        if (invalidState || isMoving) {
            stopEmote();
            return;
        }

        // 2. Таймер длительности (чтобы выключить эмоцию по истечении времени)
        if (isEmotePlaying()) {
            emoteActiveTimer--;
            if (emoteActiveTimer <= 0) {
                stopEmote();
            }
            // While an emote plays, no new one is rolled; the cooldown below only counts down once
            // it ends.
            return; // Пока играет эмоция, новую не начинаем
        }

        // 3. Таймер перезарядки (Задержка перед новой эмоцией)
        if (emoteCooldown > 0) {
            emoteCooldown--;
            return;
        }

        // 4. ЛОГИКА ВЫБОРА ЭМОЦИИ
        // Небольшой шанс запуска каждый тик
        if (this.f_19796_.m_188503_(50) == 0) {
            int emoteRoll = f_19796_.m_188503_(6);

            if (emoteRoll == 0 && !isLookingAt() && getBehaviorState() != BehaviorState.SIT) startEmote(EmoteType.LOOK_AROUND);
            else if (emoteRoll == 1 && !isLookingAt() && getBehaviorState() != BehaviorState.SIT) startEmote(EmoteType.INSPECT_GROUND);
            else if (emoteRoll == 2 && !isLookingAt() && getBehaviorState() != BehaviorState.SIT) startEmote(EmoteType.SCRATCH);
            else if (emoteRoll == 3 && getBehaviorState() != BehaviorState.SIT) startEmote(EmoteType.PONDER);
            else if (emoteRoll == 4 && getBehaviorState() == BehaviorState.SIT) startEmote(EmoteType.SIT_PONDER);
                // Зевок тоже можно
            else if (emoteRoll == 5) startEmote(EmoteType.YAWN);
        }
    }

    private void startEmote(EmoteType emote) {
        this.f_19804_.m_135381_(CURRENT_EMOTE_ID, emote.id);
        this.emoteActiveTimer = emote.duration;
    }

    private void stopEmote() {
        if (isEmotePlaying()) {
            this.f_19804_.m_135381_(CURRENT_EMOTE_ID, 0);
            this.emoteActiveTimer = 0;
            // Задержка ПОСЛЕ эмоции: от 40 до 99 тиков
            this.emoteCooldown = 40 + this.f_19796_.m_188503_(60);
        }
    }

    private void tickLookAtLogic() {
        if (this.m_9236_().f_46443_) return;

        if (currentLookTargetEntity != null) {
            if (!currentLookTargetEntity.m_6084_()) {
                stopLooking();
            } else {
                // The tracked entity's eye position is re-synced every server tick; a dead target
                // ends looking.
                setLookAtCoordinates(currentLookTargetEntity.m_146892_());
            }
        }
    }

    public void setLookAt(Entity target) {
        // A null target is the same as stopping looking.
        if (target == null) { stopLooking(); return; }
        this.currentLookTargetEntity = target;
        this.f_19804_.m_135381_(IS_LOOKING_AT, true);
        setLookAtCoordinates(target.m_146892_());
    }

    public void setLookAt(Vec3 position) {
        // A fixed position replaces any tracked entity, so the coordinates stay put.
        this.currentLookTargetEntity = null;
        this.f_19804_.m_135381_(IS_LOOKING_AT, true);
        setLookAtCoordinates(position);
    }

    private void setLookAtCoordinates(Vec3 pos) {
        this.f_19804_.m_135381_(LOOK_AT_X, (float)pos.f_82479_);
        this.f_19804_.m_135381_(LOOK_AT_Y, (float)pos.f_82480_);
        this.f_19804_.m_135381_(LOOK_AT_Z, (float)pos.f_82481_);
    }

    public void stopLooking() {
        this.currentLookTargetEntity = null;
        this.f_19804_.m_135381_(IS_LOOKING_AT, false);
    }

    public boolean isLookingAt() {
        return this.f_19804_.m_135370_(IS_LOOKING_AT);
    }

    public Vec3 getLookAtPos() {
        return new Vec3(
                this.f_19804_.m_135370_(LOOK_AT_X),
                this.f_19804_.m_135370_(LOOK_AT_Y),
                this.f_19804_.m_135370_(LOOK_AT_Z)
        );
    }

    private void tickAutoPilot() {
        int mode = getAutoPilotMode();

        if (mode == 0) {
            // Сбрасываем ввод при выходе из автопилота
            applyInputs(0, 0);
            return;
        }

        if (mode == 1 || mode == 2) {
            tickLocationAutoPilot();
        }
        else if (mode == 3) { // Battle
            tickBattleAutoPilot();
        }
    }

    private int lastClosestIndex = 0;
    private static final int PATH_LINE_STEPS_MAX = 4;

    private void tickLocationAutoPilot() {
        if (!isAutoPilotActive()) {
            applyInputs(0, 0);
            return;
        }

        BlockPos finalTarget = getAutoPilotTarget();
        boolean inWater = this.m_20069_();

        int autoPilotMode = getAutoPilotMode();
        if (autoPilotMode == 1 || autoPilotMode == 2) {
            debugPathVisuals();
        }

        // 1. ПРОВЕРКА ПРИБЫТИЯ
        if (checkArrival(finalTarget, inWater)) return;

        // 2. ЛОГИКА ЗАСТРЕВАНИЯ
        stuckCheckTicks++;
        // Every 20 ticks, compares position with the last sample; under 0.1 blocks of movement
        // while on a path counts as one stuck interval.
        if (stuckCheckTicks >= 20) {
            stuckCheckTicks = 0;
            double movementSq = this.m_20182_().m_82557_(lastPosition);

            if (movementSq < 0.01 && customPath != null) {
                consecutiveStuckTicks++;
                // At 3 to 4 stuck intervals in a row the entity jumps if on the ground; at 5 the
                // path is dropped so it gets recomputed.
                if (consecutiveStuckTicks >= 3) {
                    if (consecutiveStuckTicks >= 5) {
                        customPath = null;
                        lastClosestIndex = 0;
                        consecutiveStuckTicks = 0;
                    } else if (this.m_20096_()) {
                        this.m_21569_().m_24901_();
                    }
                }
            } else {
                consecutiveStuckTicks = 0;
            }
            lastPosition = this.m_20182_();
        }
        checkStuckAndRecover(inWater);

        // 3. ОБНОВЛЕНИЕ ПУТЕЙ
        updatePathingState(finalTarget);

        // 4. РАСЧЕТ ВЕКТОРА ДВИЖЕНИЯ
        boolean use3D = inWater || isClimbing();
        Vec3 steeringTarget = calculateSteeringTarget(finalTarget, use3D);

        // 5. ВЫПОЛНЕНИЕ
        if (steeringTarget != null && !Double.isNaN(steeringTarget.f_82479_)) {

            if (isClimbing()) {
                tickClimbMovement(steeringTarget);
            }
            else if (inWater) {
                tickSwimMovement(steeringTarget);
            }
            else {
                tickGroundMovement(steeringTarget);
            }

        } else {
            // ЕСЛИ ЦЕЛЬ NULL: Пробуем найти путь
            if (this.f_19797_ % 40 == 0 && customPath == null && !isCalculatingPath) {
                long timeSinceLastRequest = System.currentTimeMillis() - lastPathRequestTime;
                if (timeSinceLastRequest > 3000) {
                    requestAsyncPath(finalTarget);
                }
            }

            // Если цели нет - останавливаемся
            resetAiInputs();
            applyInputs(0, 0);
        }
    }


    private void tickBattleAutoPilot() {
        Entity target = getBattleTargetEntity();
        if (target == null || !target.m_6084_()) { cancelAutoPilot(); return; }

        // 1. ТАЙМЕР ПЕРЕПОЗИЦИОНИРОВАНИЯ (ВЫСОКИЙ ПРИОРИТЕТ ПУТИ)
        if (currentBattleState == BattleState.REPOSITIONING) {
            tickLocationAutoPilot(); // Двигаемся по пути

            // Если достигли цели или путь кончился -> возвращаемся в бой
            if (customPath == null || pathIndex >= customPath.size() - 1 || repositionCooldown-- <= 0) {
                currentBattleState = BattleState.ORBITING;
                repositionCooldown = 0;
                orbitStuckTimer = 0;
            }
            return;
        }

        double dist = this.m_20270_(target);

        // Гистерезис между погоней и орбитой
        if (dist > 28.0) currentBattleState = BattleState.CHASING;
        else if (dist < 18.0) currentBattleState = BattleState.ORBITING;

        if (currentBattleState == BattleState.CHASING) {
            tickGroundMovement(target.m_20182_());
            checkBattleStuck(target);
        }
        else {
            // ОРБИТА
            Vec3 bestPos = scanForOrbitPos(target, 20.0, orbitClockwise);

            if (bestPos != null) {
                // Путь найден: едем и сбрасываем таймер застревания
                Vec3 adjustedPos = applyWallRepulsion(bestPos);
                tickGroundMovement(adjustedPos);
                orbitStuckTimer = 0;
            } else {
                // ПУТЬ НЕ НАЙДЕН (тупик)
                BlockPos detourTarget = getGeometricalOrbitPoint(target, 20.0, orbitClockwise, 60.0);

                if (detourTarget != null) {
                    this.setAutoPilotTarget(detourTarget);
                    this.requestAsyncPath(detourTarget);
                    currentBattleState = BattleState.REPOSITIONING;
                    repositionCooldown = 40; // Время на переезд (2 секунды)
                } else {
                    // Если даже точка не нашлась - просто разворачиваемся
                    orbitClockwise = !orbitClockwise;
                    orbitStuckTimer = 0;
                }
            }
        }
    }

    private Vec3 scanForOrbitPos(Entity target, double idealRadius, boolean clockwise) {
        // Angle of this entity around the target in the X/Z plane; atan2 takes Z first, so cos
        // gives the X offset and sin the Z offset below.
        double currentAngle = Math.atan2(this.m_20189_() - target.m_20189_(), this.m_20185_() - target.m_20185_());
        double angleStep = Math.toRadians(15.0);
        double direction = clockwise ? 1.0 : -1.0;

        Vec3 bestPoint = null;
        double bestScore = Double.NEGATIVE_INFINITY;

        // Смотрим до 75 градусов вперед
        for (int i = 1; i <= 5; i++) {
            double checkAngle = currentAngle + (angleStep * i * direction);

            // Tries the ideal radius first, then 2 further out, 2 closer in and 4 further out, so
            // that on equal step a near-ideal radius wins ties.
            double[] testRadii = {idealRadius, idealRadius + 2.0, idealRadius - 2.0, idealRadius + 4.0};

            for (double r : testRadii) {
                double destX = target.m_20185_() + Math.cos(checkAngle) * r;
                double destZ = target.m_20189_() + Math.sin(checkAngle) * r;
                BlockPos validFloor = findSolidGround(destX, destZ);

                if (validFloor != null) {
                    // Точка на блок выше найденного пола; проверяем, свободен ли проход до нее
                    Vec3 candidatePos = new Vec3(destX, validFloor.m_123342_() + 1, destZ);
                    if (isCorridorClear(this.m_20182_(), candidatePos)) {
                        // ВЕСА ВЫБОРА (SCORING):
                        double score = 0;
                        double radiusDiff = Math.abs(r - idealRadius);
                        score -= radiusDiff * 2.0;  // Чем дальше от идеала, тем хуже
                        score -= (i * 1.0);         // Штраф за слишком большой крюк
                        if (Math.abs(validFloor.m_123342_() - this.m_20186_()) < 1.0) score += 5.0;

                        if (score > bestScore) {
                            bestScore = score;
                            bestPoint = candidatePos;
                        }
                    }
                }
            }
            // Stops widening the arc once a point scoring above -5 exists; otherwise keeps
            // scanning up to five 15-degree steps (75 degrees) and returns the best seen, or null
            // if no corridor was clear.
            if (bestPoint != null && bestScore > -5.0) break;
        }
        return bestPoint;
    }
}
