package net.melvavex.monsterexpansion.entity.custom;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PlayerRideable;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.network.ArborixOneShotAnimationPacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.ServerboundClimbPacket;
import net.melvavex.monsterexpansion.network.ServerboundLedgeCrestPacket;

/**
 * Ridable, menu-providing tamable mob whose climbing, ledge cresting, jump, fall and glide phases
 * are driven by tick counters and synced state. Aerial state values used here: 0 ground, 1
 * jumping, 2 falling, 3 glide transition, 4 glide.
 */
public class ArborixEntity extends TamableAnimal implements PlayerRideable, MenuProvider {

    /**
     * Holds the mount state that was active when an instant stop began, because the stop itself
     * forces the mount state to 0 and the original value would otherwise be lost.
     */
    private static final EntityDataAccessor<Integer> INSTANT_STOP_SOURCE_STATE = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);


    public enum OneShotAnimation {
        CALL_ANSWER,
        CALL_RIDE_MOUNT1,
        CALL_RIDE_MOUNT2,
        MOUNT_STATE_CHANGE,
        MOUNT_STATE_CHANGE2,
        INSTANT_START
    }

    private float lastMovementYaw = 0f;
    private float instantStartInitialSpeed = 0f;
    private int climbCooldown = 0; // КУЛДАУН ДЛЯ ПОВТОРНОГО ЗАЛЕЗАНИЯ


    // === ПРОВЕРКА СТЕНЫ НА ВСЮ ВЫСОТУ СУЩНОСТИ ===
    private boolean isWallSolidForFullEntityHeight(double x, double z) {
        // ✅ ЕСЛИ ХОТЯ БЫ ОДИН БЛОК НЕ ТВЕРДЫЙ → НЕТ СТЕНЫ
        double height = this.m_20206_();
        double footY = this.m_20186_();

        // Проверяем все блоки, которые занимает сущность
        for (double yOff = 0.05; yOff < height; yOff += 1.0) {
            BlockPos pos = BlockPos.m_274561_(x, footY + yOff, z);
            if (!isSolidFullBlock(pos)) {
                return false; // ✅ ВОЗДУХ/НЕ ПОЛНЫЙ БЛОК → НЕТ СТЕНЫ
            }
        }

        // Проверяем верхушку (на всякий случай)
        BlockPos topPos = BlockPos.m_274561_(x, footY + height - 0.05, z);
        if (!isSolidFullBlock(topPos)) {
            return false;
        }

        return true;
    }


    /**
     * A wall counts as climbable only when the block and the block directly above it are both full
     * solid blocks, so a single-block step is rejected.
     */
    private boolean isClimbableWall(BlockPos wallPos) {
        // 1. Проверка: блок в wallPos должен быть ПОЛНЫМ БЛОКОМ
        if (!isSolidFullBlock(wallPos)) {
            return false;
        }

        // 2. Проверка: блок НАД wallPos тоже полный блок
        BlockPos abovePos = wallPos.m_7494_();
        if (!isSolidFullBlock(abovePos)) {
            return false;
        }

        return true;
    }


    // Прилипание к стене (пока ничего не делает)
    private void snapToWall(float wallYaw) {
    }

// === УПРАВЛЕНИЕ ЛАЗАНИЕМ И ДВИЖЕНИЕМ ===

    public void stopClimbing() {
        // ✅ ОТПРАВЛЯЕМ ПАКЕТ НА СЕРВЕР
        if (this.m_9236_().f_46443_ && this.m_20160_()) {
            ModNetwork.sendToServer(new ServerboundClimbPacket(0, false));
        }

        this.setClimbing(false);
        this.setStartClimbing(false);
        this.setStartClimbTicksRemaining(0);
        this.setClimbDirection(0);
        this.setClimbInputX(0);
        this.setClimbInputY(0);

        this.climbCooldown = 20; // ✅ НЕ МОЖЕТ СРАЗУ ЗАЛЕЗТЬ
    }


    /**
     * Direction codes: 1 up, 2 down, 3 left (A), 4 right (D); any other value adds no offset. The
     * probe sits half the entity's width plus 0.3 in front of the wall-facing yaw, shifted 0.5
     * along the direction of travel.
     */
    private boolean hasWallAtLookAhead(int direction) {
        float wallYaw = this.getClimbWallYaw();
        float entityYaw = normalizeAngle(wallYaw);

        double offsetX = 0.0;
        double offsetY = 0.0;
        double offsetZ = 0.0;

        // ✅ СМЕЩЕНИЕ ПО НАПРАВЛЕНИЮ ДВИЖЕНИЯ
        switch (direction) {
            case 1: offsetY = 0.5; break; // Вверх
            case 2: offsetY = -0.5; break; // Вниз
            case 3: // Влево (A) → СМЕЩЕНИЕ ВПРАВО
            {
                float rightYaw = normalizeAngle(entityYaw + 90f);
                // Yaw to vector uses x = -sin, z = cos; at yaw 0 the forward vector is (0, 1)
                // along +Z, and +90 points to -X.
                offsetX = -Math.sin(Math.toRadians(rightYaw)) * 0.5;
                offsetZ = Math.cos(Math.toRadians(rightYaw)) * 0.5;
                break;
            }
            case 4: // Вправо (D) → СМЕЩЕНИЕ ВЛЕВО
            {
                float leftYaw = normalizeAngle(entityYaw - 90f);
                offsetX = -Math.sin(Math.toRadians(leftYaw)) * 0.5;
                offsetZ = Math.cos(Math.toRadians(leftYaw)) * 0.5;
                break;
            }
        }

        double wallFwdX = -Math.sin(Math.toRadians(entityYaw));
        double wallFwdZ = Math.cos(Math.toRadians(entityYaw));

        // ✅ ОСНОВНАЯ ТОЧКА ПРОВЕРКИ (СМЕЩЕННАЯ ПО X/Z для бокового движения)
        double wallCheckX = this.m_20185_() + wallFwdX * (this.m_20205_() / 2.0F + 0.3) + offsetX;
        double wallCheckZ = this.m_20189_() + wallFwdZ * (this.m_20205_() / 2.0F + 0.3) + offsetZ;

        // Sideways movement succeeds if any sampled height has a wall, while vertical movement
        // tests one point at mid height.
        if (direction == 3 || direction == 4) {
            // ✅ БОКОВОЕ ДВИЖЕНИЕ: ПРОВЕРЯЕМ ВСЮ ВЫСОТУ (ВСЕ Y)
            double height = this.m_20206_();
            double footY = this.m_20186_();

            List<Double> yOffsets = new ArrayList<>();
            for (double yOff = 0.05; yOff < height; yOff += 1.0) {
                yOffsets.add(yOff);
            }
            // The near-top sample is always added, so the list is never empty even when the height
            // is under 0.05.
            yOffsets.add(height - 0.05);

            for (double yOff : yOffsets) {
                // ✅ ПРОВЕРЯЕМ СТЕНУ
                BlockPos wallCheckPos = BlockPos.m_274561_(wallCheckX, footY + yOff, wallCheckZ);
                if (!isSolidFullBlock(wallCheckPos)) {
                    continue; // ✅ ЕСЛИ НЕТ СТЕНЫ - ПРОПУСКАЕМ ЭТУ ВЫСОТУ
                }

                // ✅ ПЕРЕД СТЕНОЙ НЕ ДОЛЖНО БЫТЬ ЦЕЛЬНОГО БЛОКА (ИНАЧЕ ЭТО УГЛУБЛЕНИЕ)
                BlockPos obstacleCheckPos = BlockPos.m_274561_(wallCheckX - wallFwdX, footY + yOff, wallCheckZ - wallFwdZ);
                if (isSolidFullBlock(obstacleCheckPos)) {
                    continue;
                }

                // ✅ ЕСЛИ ВСЕ УСЛОВИЯ ВЫПОЛНЕНЫ - СТЕНА ЕСТЬ
                return true;
            }

            // ✅ ЕСЛИ НЕТ СТЕНЫ В ЛЮБОЙ ПРОВЕРКЕ → НЕТ
            return false;
        } else {
            // ✅ ВЕРТИКАЛЬНОЕ ДВИЖЕНИЕ: ПРОВЕРЯЕМ ОДНУ ТОЧКУ (ТОЛЬКО Y)
            double wallCheckY = this.m_20186_() + this.m_20206_() / 2.0F + offsetY;

            BlockPos wallCheckPos = BlockPos.m_274561_(wallCheckX, wallCheckY, wallCheckZ);
            boolean hasWall = isSolidFullBlock(wallCheckPos);
            if (!hasWall) {
                return false;
            }

            // ✅ ЕЩЕ ОДНА ПРОВЕРКА: ПЕРЕД МОБОМ НЕЛЬЗЯ, ДОЛЖЕН БЫТЬ СВОБОДНЫЙ ПРОХОД
            BlockPos obstacleCheckPos = BlockPos.m_274561_(wallCheckX - wallFwdX, wallCheckY, wallCheckZ - wallFwdZ);
            if (isSolidFullBlock(obstacleCheckPos)) {
                // ✅ ЕСЛИ ПЕРЕД МОБОМ ЕСТЬ ЦЕЛЬНЫЙ БЛОК → ЭТО НЕ СТЕНА, ЭТО УГЛУБЛЕНИЕ
                return false;
            }

            // ✅ ЕСЛИ ВСЕ УСЛОВИЯ ВЫПОЛНЕНЫ - СТЕНА ЕСТЬ
            return true;
        }
    }

    // === ПРОВЕРКА СТЕНЫ НА УРОВНЕ НОГ (Y = m_20186_() + 0.05) ===
    private boolean hasWallAtFootLevel(int direction) {
        // Vertical directions always pass, so only sideways moves can be blocked by a missing
        // foot-level wall.
        if (direction != 3 && direction != 4) return true; // Только для бокового движения

        float wallYaw = this.getClimbWallYaw();
        float entityYaw = normalizeAngle(wallYaw);
        float strafeYaw = normalizeAngle(direction == 3 ? entityYaw + 90f : entityYaw - 90f);

        double offsetX = -Math.sin(Math.toRadians(strafeYaw)) * 0.5;
        double offsetZ = Math.cos(Math.toRadians(strafeYaw)) * 0.5;

        double wallFwdX = -Math.sin(Math.toRadians(entityYaw));
        double wallFwdZ = Math.cos(Math.toRadians(entityYaw));

        double wallCheckX = this.m_20185_() + wallFwdX * (this.m_20205_() / 2.0F + 0.3) + offsetX;
        double wallCheckZ = this.m_20189_() + wallFwdZ * (this.m_20205_() / 2.0F + 0.3) + offsetZ;

        // ✅ ПРОВЕРЯЕМ ТОЛЬКО НА УРОВНЕ НОГ: Y = сущность + 0.05
        BlockPos footPos = BlockPos.m_274561_(wallCheckX, this.m_20186_() + 0.05, wallCheckZ);

        return isSolidFullBlock(footPos);
    }


    //  === ПЕРЕХОД ЧЕРЕЗ ВНЕШНИЙ УГОЛ СТЕНЫ ===
    private boolean tryTransitionWallCorner(int direction) {
        if (direction != 3 && direction != 4) return false; // Только горизонтальное движение
        float wallYaw = this.getClimbWallYaw();
        float newWallYaw = normalizeAngle(direction == 4 ? wallYaw - 90f : wallYaw + 90f);

        double halfWidth = this.m_20205_() / 2.0;
        double checkDist = halfWidth + 0.25;

        double newFwdX = -Math.sin(Math.toRadians(newWallYaw));
        double newFwdZ = Math.cos(Math.toRadians(newWallYaw));
        double wallFwdX = -Math.sin(Math.toRadians(wallYaw));
        double wallFwdZ = Math.cos(Math.toRadians(wallYaw));

        double checkY = this.m_20186_() + this.m_20206_();

        // === ПРОВЕРКА ПЕРЕДНЕЙ ОБЛАСТИ ===
        double p1x = this.m_20185_() + newFwdX * checkDist;
        double p1z = this.m_20189_() + newFwdZ * checkDist;
        BlockPos p1 = BlockPos.m_274561_(p1x, checkY, p1z);

        // First candidate: a wall directly ahead along the new facing, at half width plus 0.25.
        boolean p1hit = isWallSolidForFullEntityHeight(p1x, p1z);

        if (p1hit) {
            applyWallTransition(newWallYaw);
            return true;
        }

        // === ПРОВЕРКА ПРОИЗВОДНОЙ ОБЛАСТИ (УГОЛ) ===
        double stepBack = halfWidth + 0.5;
        double p2x = p1x - wallFwdX * stepBack;
        double p2z = p1z - wallFwdZ * stepBack;
        BlockPos p2Block = BlockPos.m_274561_(p2x, checkY, p2z);

        boolean p2hit = isWallSolidForFullEntityHeight(p2x, p2z);

        // ✅ ПРОВЕРЯЕМ СМЕЩЕНИЕ
        double disp2 = (p2Block.m_123341_() + 0.5 - this.m_20185_()) * newFwdX + (p2Block.m_123343_() + 0.5 - this.m_20189_()) * newFwdZ;

        if (p2hit && disp2 >= halfWidth + 0.3) {
            applyWallTransition(newWallYaw);
            return true;
        }

        return false;
    }

    /**
     * Body and head rotation are set along with yaw so the model turns at once and does not lerp
     * from the old facing.
     */
    private void applyWallTransition(float newWallYaw) {
        this.setClimbWallYaw(newWallYaw);
        this.m_146922_(newWallYaw);
        this.f_20883_ = newWallYaw;
        this.f_20885_ = newWallYaw;
    }

    // === ПЕРЕХОД ЧЕРЕЗ ВНУТРЕННИЙ УГОЛ СТЕНЫ ===
    private boolean tryInwardCornerTransition(int direction) {
        if (direction != 3 && direction != 4) return false; // A/D

        float wallYaw = this.getClimbWallYaw();
        float newWallYaw = normalizeAngle(direction == 4 ? wallYaw + 90f : wallYaw - 90f);

        double halfWidth = this.m_20205_() / 2.0;

        // ✅ НАПРАВЛЕНИЯ
        double wallFwdX = -Math.sin(Math.toRadians(wallYaw));
        double wallFwdZ = Math.cos(Math.toRadians(wallYaw));
        double newFwdX = -Math.sin(Math.toRadians(newWallYaw));
        double newFwdZ = Math.cos(Math.toRadians(newWallYaw));

        // ✅ БЛОК СТЕНЫ СПЕРЕДИ
        BlockPos wallBlock = BlockPos.m_274561_(
                this.m_20185_() + wallFwdX * (halfWidth + 0.3),
                this.m_20186_() + this.m_20206_() / 2.0,
                this.m_20189_() + wallFwdZ * (halfWidth + 0.3)
        );

        // ✅ ПРОВЕРКА НА ВСЮ ВЫСОТУ ВМЕСТО ОДНОГО БЛОКА
        double wallCheckX = this.m_20185_() + wallFwdX * (halfWidth + 0.3);
        double wallCheckZ = this.m_20189_() + wallFwdZ * (halfWidth + 0.3);

        if (!isWallSolidForFullEntityHeight(wallCheckX, wallCheckZ)) {
            return false; // ✅ НЕТ СТЕНЫ НА ВСЮ ВЫСОТУ
        }


        // ✅ ВЫБИРАЕМ ПОЗИЦИЮ НА ПЕРЕДНЕЙ ГРАНИ БЛОКА
        double newEntityX, newEntityZ;
        // The dominant axis of the new facing decides which block face to stand against. A facing
        // exactly at 45 degrees falls to the Z branch.
        if (Math.abs(newFwdX) > 0.5) {
            // For a positive facing the face is the block's low edge, otherwise low edge plus 1.
            // The mob is placed half its width back from that face.
            double blockFaceX = newFwdX > 0 ? wallBlock.m_123341_() : wallBlock.m_123341_() + 1;
            newEntityX = blockFaceX - newFwdX * halfWidth;
            newEntityZ = this.m_20189_();
        } else {
            double blockFaceZ = newFwdZ > 0 ? wallBlock.m_123343_() : wallBlock.m_123343_() + 1;
            newEntityX = this.m_20185_();
            newEntityZ = blockFaceZ - newFwdZ * halfWidth;
        }

        // ✅ ПРОВЕРКА ТЕОРЕТИЧЕСКОЙ ПОЗИЦИИ НА КОЛЛИЗИЮ
        double height = this.m_20206_();
        double footY = this.m_20186_();

        // Any full block in the column at the planned spot rejects the move, so the mob is never
        // placed inside terrain.
        for (double yOff = 0.05; yOff < height; yOff += 1.0) {
            BlockPos checkPos = BlockPos.m_274561_(newEntityX, footY + yOff, newEntityZ);
            if (isSolidFullBlock(checkPos)) {
                return false; // ✅ ЕСТЬ СТЕНА В НОВОЙ ПОЗИЦИИ ИЛИ УГЛУБЛЕНИЕ → НЕЛЬЗЯ ПЕРЕХОДИТЬ
            }
        }

        // Проверяем верхушку
        BlockPos topPos = BlockPos.m_274561_(newEntityX, footY + height - 0.05, newEntityZ);
        if (isSolidFullBlock(topPos)) {
            return false;
        }



        // ✅ УСПЕШНЫЙ ПЕРЕХОД
        applyWallTransition(newWallYaw);

        // ✅ УСТАНАВЛИВАЕМ ПОЗИЦИЮ
        if (Math.abs(newFwdX) > 0.5) {
            double blockFaceX = newFwdX > 0 ? wallBlock.m_123341_() : wallBlock.m_123341_() + 1;
            this.m_6034_(blockFaceX - newFwdX * halfWidth, this.m_20186_(), this.m_20189_());
        } else {
            double blockFaceZ = newFwdZ > 0 ? wallBlock.m_123343_() : wallBlock.m_123343_() + 1;
            this.m_6034_(this.m_20185_(), this.m_20186_(), blockFaceZ - newFwdZ * halfWidth);
        }

        return true;
    }



    public void startInstantStop() {
        // Проверка: нельзя во время остановки
        if (this.isInstantStopping() || this.isInstantStarting() || this.isPivoting() || this.getMountState() == 0 || this.getMountStateCooldown() > 0 || this.getAerialState() != 0 || this.isClimbing() || this.isLedgeCresting()) {
            return;
        }

        int currentState = this.getMountState();

        // ✅ СОХРАНЯЕМ ИСХОДНОЕ СОСТОЯНИЕ ДВИЖЕНИЯ
        this.f_19804_.m_135381_(INSTANT_STOP_SOURCE_STATE, currentState);

        // ✅ ЗАПУСК INSTANT STOP
        setInstantStopping(true);
        setMountStateCooldown(20);

        // Состояние 2: 42 тика, остальные: 30 тиков
        int duration = currentState == 2 ? 42 : 30;
        setInstantStopTicksRemaining(duration);

        // ✅ ПЕРЕХОДИМ В СОСТОЯНИЕ REST
        int restState = 0;
        setMountState(restState);
        setHasMomentum(false);
        lastMovementYaw = this.m_146908_();
    }

    public void startInstantMaxSpeed() {
        // ПРОВЕРКИ
        if (this.isInstantStopping() || this.isInstantStarting() || this.isPivoting() || this.getMountStateCooldown() > 0 || this.getAerialState() != 0 || this.isGlideLanding() || this.isClimbing() || this.isLedgeCresting()) {
            return;
        }

        // ✅ 1. УСТАНАВЛИВАЕМ РЕАЛЬНОЕ СОСТОЯНИЕ КОЛДАУНА НА 20 ТИКОВ
        int MOUNT_STATE_COOLDOWN_TICKS = 20; // 20 тиков = 1 секунда
        this.setMountStateCooldown(MOUNT_STATE_COOLDOWN_TICKS);

        // 2. ЗАПУСКАЕМ INSTANT START
        this.setInstantStarting(true);
        this.setInstantStartTicksRemaining(7);

        // 3. ЗАПУСКАЕМ РЕПЛИКУ АНИМАЦИИ
        ModNetwork.sendToClientsTracking(new ArborixOneShotAnimationPacket(this.m_19879_(), OneShotAnimation.INSTANT_START), this);

        // 4. СОХРАНЯЕМ СКОРОСТЬ
        Vec3 velocity = this.m_20182_().m_82492_(this.f_19854_, this.f_19855_, this.f_19856_);
        this.instantStartInitialSpeed = (float) Math.sqrt(velocity.f_82479_ * velocity.f_82479_ + velocity.f_82481_ * velocity.f_82481_);

        // 5. КАЛЛРАЙД И СОСТОЯНИЕ
        this.setCallRideTicks(30);
        this.setMountState(2);
        this.setHasMomentum(true);
        this.lastMovementYaw = this.m_146908_();
    }



    private boolean canLedgeCrest() {
        float wallYaw = this.getClimbWallYaw();

        double forwardX = -Math.sin(Math.toRadians(wallYaw));
        double forwardZ = Math.cos(Math.toRadians(wallYaw));

        double checkDistance = this.m_20205_() / 2.0F + 0.3;
        double entityX = this.m_20185_();
        double entityFeetY = this.m_20186_();
        double entityZ = this.m_20189_();

        // ✅ ПРОВЕРКА 1: СВОБОДНЫЙ ВЕРХ
        if (!this.m_9236_().m_8055_(BlockPos.m_274561_(entityX, entityFeetY + 3.5, entityZ)).m_60795_()) {
            return false; // Потолок близко
        }

        // ✅ ПРОВЕРКА 2: ДОЛЖНА БЫТЬ СТЕНА И УСТУП
        for (int blocksAbove = 3; blocksAbove >= 2; blocksAbove--) {
            double ledgeY = entityFeetY + blocksAbove;

            double wallCheckX = entityX + forwardX * checkDistance;
            double wallCheckZ = entityZ + forwardZ * checkDistance;

            BlockPos wallPosAtLedge = BlockPos.m_274561_(wallCheckX, ledgeY, wallCheckZ);

            boolean wallEndsHere = this.m_9236_().m_8055_(wallPosAtLedge).m_60795_();
            boolean hasSufficientHeadroom = this.m_9236_().m_8055_(wallPosAtLedge.m_7494_()).m_60795_();

            if (wallEndsHere && hasSufficientHeadroom) {
                BlockPos groundPos = wallPosAtLedge.m_7495_();
                boolean hasGround = !this.m_9236_().m_8055_(groundPos).m_60795_();

                if (hasGround) {
                    boolean hasSpace = wallEndsHere;
                    return true;
                }
            }
        }

        // ✅ ПРОВЕРКА 3: НЕ УСПЕЛИ НАЙТИ УСТУП
        return false;
    }


    /**
     * stopClimbing runs after the crest flag is set, so the 20-tick climb cooldown starts together
     * with the crest. The 0.39 upward velocity starts the lift.
     */
    public void startLedgeCrest() {

        this.setLedgeCresting(true);
        this.setLedgeCrestTicksRemaining(24);
        this.stopClimbing();
        this.setAerialState(0);
        this.setFallTimeTicks(0);
        this.m_20334_(0.0, 0.39F, 0.0);

        // ✅ ОТПРАВЛЯЕМ ПАКЕТ НА СЕРВЕР
        if (this.m_9236_().f_46443_ && this.m_20160_()) {
            ModNetwork.sendToServer(new ServerboundLedgeCrestPacket());
        }
    }


    private void tickLedgeCrest() {
        int ticksRemaining = this.getLedgeCrestTicksRemaining();

        if (ticksRemaining > 0) {
            this.setLedgeCrestTicksRemaining(ticksRemaining - 1);
            ticksRemaining--;
        }

        // At the end of the crest, holding forward grabs the current wall again, but only for a
        // non-zero yaw, since 0 is read as no wall.
        if (ticksRemaining <= 0) {
            // ✅ ЗАВЕРШАЕМ КРЕСТ
            this.setLedgeCresting(false);
            this.setLedgeCrestTicksRemaining(0);

            // ✅ ПРОВЕРЯЕМ ВВОД ВПЕРЕД ИГРОКА ДЛЯ ПЕРЕЗАХВАТА СТЕНЫ
            if (this.m_6688_() instanceof Player passenger) {
                float forward = passenger.f_20902_;

                // ✅ ЕСЛИ ВПЕРЕД ДЕРЖИТСЯ → ПРОВЕРЯЕМ СТЕНУ
                if (forward > 0) {
                    // ✅ ИСПОЛЬЗУЕМ ТЕКУЩУЮ СТЕНУ, А НЕ ОРИГИНАЛЬНУЮ
                    float wallYaw = this.getClimbWallYaw();
                    if (wallYaw != 0 && isWallNearby(wallYaw)) {
                        startClimbing(wallYaw);
                        return;
                    }
                }
            }

            // ✅ ЕСЛИ НЕТ ВВОДА → НЕМЕДЛЕННО НА ЗЕМЛЮ
            if (this.m_20096_()) {
                this.setAerialState(0);
                this.setFallTimeTicks(0);
            }
            this.setAerialState(0);
            this.setFallTimeTicks(0);
        }

        // Landing ends the crest early once fewer than 2 ticks remain.
        if (this.m_20096_() && ticksRemaining < 2) {
            this.setLedgeCresting(false);
            this.setLedgeCrestTicksRemaining(0);
            this.setAerialState(0);
            this.setFallTimeTicks(0);
            return;
        }

        // Counts from 0 at the start of a 24-tick crest. Forward input against a horizontal
        // collision after tick 10 turns the crest back into a climb.
        int ticksPassed = 24 - ticksRemaining;

        // ✅ ОТМЕНА КРЕСТА ВВОДОМ ВПЕРЕД (после 10 тика)
        if (this.m_6688_() instanceof Player passenger) {
            float forward = passenger.f_20902_;

            boolean shouldCancel = false;
            if (ticksPassed > 10) {
                shouldCancel = forward > 0 && this.f_19862_;
            }

            if (shouldCancel) {
                float wallYaw = this.getClimbWallYaw();
                if (wallYaw != 0) {
                    this.startClimbing(wallYaw);
                    return;
                }
            }
        }

        // ✅ НА СЕРВЕРЕ С НАЕЗДНИКОМ СКОРОСТЬ НЕ ТРОГАЕМ
        if (this.m_20160_() && !this.m_9236_().f_46443_) {
            return;
        }

        // For ticks 0 to 9 the 0.39 lift is held. On tick 10 a 0.15 push along the facing is added
        // and vertical speed drops to 0. In the last 2 ticks horizontal speed is cleared.
        if (ticksPassed < 10) {
            Vec3 currentVel = this.m_20184_();
            this.m_20334_(currentVel.f_82479_, 0.39F, currentVel.f_82481_);
        }

        // ✅ ТИК 10: РЫВОК ВПЕРЕД
        if (ticksPassed == 10) {
            float entityYaw = this.m_146908_();
            double forwardX = -Math.sin(Math.toRadians(entityYaw)) * 0.15F;
            double forwardZ = Math.cos(Math.toRadians(entityYaw)) * 0.15F;

            Vec3 currentVel = this.m_20184_();
            this.m_20334_(currentVel.f_82479_ + forwardX, 0.0, currentVel.f_82481_ + forwardZ);
        }

        if (ticksRemaining <= 2) {
            this.m_20334_(0, this.m_20184_().f_82480_, 0);
        }
    }

    /**
     * Probes one block above the feet, half width plus 0.5 out along wallYaw. Any non-air block
     * counts, including blocks that are not full.
     */
    private boolean isWallNearby(float wallYaw) {
        // ✅ ПРОВЕРЯЕМ ЕСТЬ ЛИ СТЕНА В НАПРАВЛЕНИИ wallYaw
        double centerX = this.m_20185_();
        double centerY = this.m_20186_() + 1.0;
        double centerZ = this.m_20189_();

        // ✅ ПРОВЕРКА НА ДИСТАНЦИИ В 0.5 БЛОКА ОТ КРАЯ СУЩНОСТИ
        float checkDistance = this.m_20205_() / 2.0F + 0.5F;

        // ✅ ТОЧКА ПРОВЕРКИ
        double wallCheckX = centerX - Math.sin(Math.toRadians(wallYaw)) * checkDistance;
        double wallCheckZ = centerZ + Math.cos(Math.toRadians(wallYaw)) * checkDistance;
        BlockPos wallCheckPos = BlockPos.m_274561_(wallCheckX, centerY, wallCheckZ);

        // ✅ НЕ ВОЗДУХ → СТЕНА ЕСТЬ
        return !this.m_9236_().m_8055_(wallCheckPos).m_60795_();
    }

    /**
     * Overload that takes an explicit distance and checks both feet and head height with a
     * solid-state test, not an air test.
     */
    private boolean isWallNearby(float checkYaw, double distance) {
        double checkX = this.m_20185_() - Math.sin(Math.toRadians(checkYaw)) * distance;
        double checkZ = this.m_20189_() + Math.cos(Math.toRadians(checkYaw)) * distance;

        BlockPos posFeet = BlockPos.m_274561_(checkX, this.m_20186_(), checkZ);
        BlockPos posHead = BlockPos.m_274561_(checkX, this.m_20186_() + 1.0, checkZ);

        return this.m_9236_().m_8055_(posFeet).m_280296_() || this.m_9236_().m_8055_(posHead).m_280296_();
    }

    /**
     * Start-of-climb phase: the mob faces the wall and rises 0.1 per tick. When the counter
     * reaches 0 it switches to normal climbing. ticksPassed assumes a starting value of 15.
     */
    private void tickStartClimb() {
        int ticksRemaining = this.getStartClimbTicksRemaining();
        if (ticksRemaining > 0) {
            this.setStartClimbTicksRemaining(ticksRemaining - 1);
            ticksRemaining--;
        }

        int ticksPassed = 15 - ticksRemaining; // Тики с начала (1..15)

        float wallYaw = this.getClimbWallYaw();

        snapToWall(wallYaw);

// ✅ ПОВОРОТ ЛИЦОМ К СТЕНЕ
        float faceWallYaw = normalizeAngle(wallYaw);
        this.m_146922_(faceWallYaw);
        this.f_20883_ = faceWallYaw;
        this.f_20885_ = faceWallYaw;

// ✅ МЕДЛЕННЫЙ ПОДЪЕМ ВВЕРХ
        this.m_6478_(MoverType.SELF, new Vec3(0.0, 0.1F, 0.0));

        if (ticksRemaining <= 0) {
            this.setStartClimbing(false);
            this.setStartClimbTicksRemaining(0);
            this.setClimbing(true);
        }
    }


    /**
     * Counts as near the ground when on the ground or when the block under the current position is
     * not air.
     */
    private boolean isNearGroundForClimbExit() {
        if (this.m_20096_()) return true;
        BlockPos currentPos = this.m_20183_();
        BlockPos belowPos = currentPos.m_7495_();
        return !this.m_9236_().m_8055_(belowPos).m_60795_();
    }

// === UNIFIED AERIAL STATE + JUMP HANDLING (тики) ===

    private void tickAerialState() {
        int currentState = this.getAerialState();

        switch (currentState) {
            case 0: // GROUND
                tickGroundState();
                break;
            case 1: // JUMPING
                tickJumpState();
                break;
            case 2: // FALLING
                tickFallState();
                break;
            case 3: // GLIDE_TRANSITION
                tickGlideTransitionState();
                break;
            case 4: // GLIDE
                tickGlideState();
                break;
        }
    }

    /**
     * After 20 straight ticks in the air without a jump the mob enters the falling state. Water
     * resets the counter like ground does.
     */
    private void tickGroundState() {
        if (this.m_20096_() || this.m_20069_()) {
            // На земле или в воде → сбрасываем все
            this.setFallTimeTicks(0);
        } else {
            // ❌ НЕ НА ЗЕМЛЕ → КОПИМ fallTimeTicks
            int fallTime = this.getFallTimeTicks() + 1;
            this.setFallTimeTicks(fallTime);

            if (fallTime >= 20) {
                // ✅ AERIAL: fallTime >= 20
                this.setAerialState(2);
            }
        }
    }


    private void tickJumpState() {
        int ticksRemaining = this.getJumpTicksRemaining();
        // Assumes a 30-tick jump. The impulse fires once on tick 10, and the flag keeps it from
        // firing again.
        int ticksPassed = 30 - ticksRemaining;

        // ✅ ПРИЛОЖЕНИЕ ИМПУЛЬСА НА 10 ТИКЕ
        if (ticksPassed == 10 && !this.isJumpImpulseApplied()) {
            Vec3 currentVel = this.m_20184_();
            this.m_20334_(currentVel.f_82479_, 2.0, currentVel.f_82481_);
            this.setJumpImpulseApplied(true);
        }

        // ✅ ПРЕРЫВАНИЕ ПРЫЖКА ИЛИ ПЕРЕХОД В FALL
        if ((this.isJumpImpulseApplied() && this.m_20096_()) && ticksPassed > 13) {
            // ✅ ПРЫЖОК ПРЕРВАН ЕСЛИ ТОЛЬКО ПРОЙДЕНО БОЛЬШЕ 13 ТИКОВ С МОМЕНТА ПРЫЖКА
            resetToGroundState();
            return;
        }

        // ✅ ТАЙМЕР ДЛЯ ПЕРЕХОДА В FALL (после 30 тиков)
        if (ticksRemaining > 0) {
            this.setJumpTicksRemaining(ticksRemaining - 1);
        } else {
            // ✅ ПЕРЕХОД В FALL
            this.setAerialState(2);
        }
    }


    private void tickFallState() {
        // ✅ ПРОВЕРКА НА ВЫХОД ИЗ ПАДЕНИЯ
        if (this.m_20096_()) {
            // На земле → GROUND
            resetToGroundState();
            return;
        }

        BlockPos belowPos = this.m_20183_().m_7495_();
        BlockState belowState = this.m_9236_().m_8055_(belowPos);
        // A block counts as ground only if it is not air, holds no fluid, and has a collision
        // shape. Then the mob snaps onto its top face.
        boolean isSolidGround = !belowState.m_60795_() && belowState.m_60819_().m_76178_();
        boolean hasCollision = !belowState.m_60812_(this.m_9236_(), belowPos).m_83281_();

        if (isSolidGround && hasCollision) {
            // ✅ РЕАЛЬНЫЙ БЛОК → СТАВИМ НА НЕГО И GROUND
            resetToGroundState();
            this.m_6034_(this.m_20185_(), belowPos.m_123342_() + 1.0, this.m_20189_()); // ✅ ТОЧНО НА БЛОК
        }

        if (this.isSwim()) {
            resetToGroundState();
            return;
        }

        // ✅ УВЕЛИЧИВАЕМ fallTimeTicks
        this.setFallTimeTicks(this.getFallTimeTicks() + 1);
    }

    /**
     * Reaching 0 moves to glide on the next tick check. Touching ground during the transition
     * cancels it.
     */
    private void tickGlideTransitionState() {
        // ✅ ТАЙМЕР ДЛЯ GLIDE_TRANSITION
        int ticksRemaining = this.getGlideTransitionTicks();
        if (ticksRemaining > 0) {
            this.setGlideTransitionTicks(ticksRemaining - 1);
        } else {
            // ✅ ПЕРЕХОД В GLIDE
            this.setAerialState(4);
        }

        // ✅ ПРОВЕРКА НА ВОЗВРАТ В GROUND
        if (this.m_20096_()) {
            resetToGroundState();
        }
    }

    private void tickGlideState() {
        // ✅ ПРОВЕРКА НА ВЫХОД ИЗ ПЛАНИРОВАНИЯ
        if (this.m_20096_()) {
            startGlideLanding();
            resetToGroundState();
            return;
        }

// ✅ ПРОВЕРКА БЛОКА ПОД НОГАМИ ТОЛЬКО ПРИ СНИЖЕНИИ
        if (this.m_20184_().f_82480_ <= 0.01) {
            BlockPos belowPos = this.m_20183_().m_7495_();
            BlockState belowState = this.m_9236_().m_8055_(belowPos);
            boolean isSolidGround = !belowState.m_60795_() && belowState.m_60819_().m_76178_();
            boolean hasCollision = !belowState.m_60812_(this.m_9236_(), belowPos).m_83281_();

            if (isSolidGround && hasCollision) {
                startGlideLanding();
                resetToGroundState();
                this.m_6034_(this.m_20185_(), belowPos.m_123342_() + 1.0, this.m_20189_());
            }
        }
    }

}
