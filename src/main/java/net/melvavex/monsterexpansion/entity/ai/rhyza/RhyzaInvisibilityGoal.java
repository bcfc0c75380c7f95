/*
 * Runs the Rhyza invisibility ability as two timed phases that share one tick counter. START steps
 * forward, roars, sheds ground debris while sliding sideways, fades out, teleports near the target
 * and begins tracking it. ATTACK then dashes along the look vector, hits a box ahead and waits
 * before finishing. The goal runs while a target exists and the ability is INVISIBILITY; start
 * picks the phase, tick walks fixed tick windows, and clearing isExecuting makes the continue
 * check fail so stop can restore visibility, rotation, state and ability. With the entity's
 * antiFallMove flag set, start skips START, teleports at once and clears the flag.
 */
package net.melvavex.monsterexpansion.entity.ai.rhyza;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.client.ShakeEasing;
import net.melvavex.monsterexpansion.effect.ModEffects;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.RhyzaEntity;
import net.melvavex.monsterexpansion.network.GenericParticlePacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.ScreenShakePacket;
import net.melvavex.monsterexpansion.particles.options.DebrisParticleOptions;
import net.melvavex.monsterexpansion.particles.options.DustParticleOptions;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class RhyzaInvisibilityGoal extends Goal {
    private RhyzaEntity rhyza;
    /**
     * Counts ticks since start; START resets it to 0 when it hands over to ATTACK, so both phases
     * count their windows from 1.
     */
    private int tickCount = 0;
    /**
     * Only the ATTACK timeline clears this, at its tick 32; the continue check then fails and the
     * goal stops.
     */
    private boolean isExecuting = false;
    /**
     * Both branches of start set this, and tick switches on it, so tick relies on start having run
     * first.
     */
    private Phase currentPhase; // Управление текущей фазой

    // Enum для фаз последовательности
    private enum Phase {
        START,   // Прыжок, рев, появление частиц
        ATTACK   // Исчезновение, рывок, атака
    }

    public RhyzaInvisibilityGoal(RhyzaEntity rhyza) {
        this.rhyza = rhyza;
        // MOVE and LOOK keep other goals that claim those controls from running alongside this
        // one.
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return rhyza.m_5448_() != null &&
                rhyza.getCurrentAbility() == RhyzaEntity.Ability.INVISIBILITY;
    }

    @Override
    public boolean m_8045_() {
        // Switching the ability away ends the goal at once, in either phase.
        return isExecuting && rhyza.getCurrentAbility() == RhyzaEntity.Ability.INVISIBILITY;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        // Path following is halted and velocity zeroed so that only the scripted velocities below
        // move the entity; manual rotation stays on until stop.
        rhyza.m_21573_().m_26573_();
        rhyza.m_20256_(Vec3.f_82478_);
        rhyza.setRotationManual(true);

        // This branch enters ATTACK directly with fade at 30, which ATTACK drains by 3 per tick to
        // 0 by its tick 10. It starts tracking with 5, where START uses 10 at its tick 39.
        if (rhyza.antiFallMove) {
            // Сразу переходим к фазе атаки
            rhyza.setFadeTicks(30);
            rhyza.m_6842_(true);
            rhyza.setInvisibilityState(RhyzaEntity.InvisibilityState.ATTACK.ordinal());
            rhyza.startTrackingEntity(rhyza.m_5448_(), 5, 100.0F); // Начинаем отслеживание
            this.currentPhase = Phase.ATTACK;
                    // Переносим Rhyza на позицию вокруг цели
                    LivingEntity target = rhyza.m_5448_();
                    // This is the same search as START's tick 36: up to 10 random angles on a
                    // circle of radius 8 around the target, each tried at six heights from 2 above
                    // to 3 below the target's block Y. With a null target nothing moves, but
                    // ATTACK still runs.
                    if (target != null) {
                        // Находим подходящую позицию в радиусе от игрока
                        boolean foundSpot = false;
                        double radius = 8.0;

                        // Перебираем случайные углы вокруг игрока
                        for (int i = 0; i < 10; i++) {
                // Генерируем случайный угол
                double angle = rhyza.m_217043_().m_188500_() * 2 * Math.PI;

                // Рассчитываем позицию по радиусу
                double destX = target.m_20185_() + radius * Math.cos(angle);
                double destZ = target.m_20189_() + radius * Math.sin(angle);
                            int targetY = target.m_146904_(); // Высота игрока в блоках

                // Heights are tried top-down, so the highest fitting block wins. Take a target at
                // block Y 64 standing on ground at 63: offsets 2 to 0 test 66, 65 and 64, which
                // are not solid if open. Offset -1 tests 63, which passes when 64 and 65 are air,
                // placing the entity at 63 + 1 = 64.
                for (int yOffset = 2; yOffset >= -3; yOffset--) {
                    // The coordinates are floored so the tested column is the one the entity is
                    // moved into, also for negative coordinates.
                    BlockPos testPos = new BlockPos((int)Math.floor(destX), targetY + yOffset, (int)Math.floor(destZ));

                    // A fit is a solid block with air in the two blocks above it; the entity is
                    // placed standing on it, one above the tested Y.
                    BlockState groundState = rhyza.m_9236_().m_8055_(testPos);

                    // Проверяем критерии позиции
                    if (groundState.m_280296_() &&
                            rhyza.m_9236_().m_8055_(testPos.m_7494_()).m_60795_() &&
                            rhyza.m_9236_().m_8055_(testPos.m_6630_(2)).m_60795_()) {

                        // Перемещаем Rhyza на найденную позицию
                        rhyza.m_6021_(destX, targetY + yOffset + 1, destZ);
                        foundSpot = true;
                        break;
                    }
                }

                // The inner break only leaves the height loop, so this one leaves the angle loop;
                // if all 10 angles fail, the entity stays where it was.
                if (foundSpot) break;
            }
        }
            // Cleared so the next start runs the full START sequence unless the flag is set again.
            rhyza.antiFallMove = false;
        } else {
            // Если флаг не стоит, выполняем полную последовательность с самого начала
            rhyza.setFadeTicks(0);
            rhyza.m_6842_(true);
            rhyza.setInvisibilityState(RhyzaEntity.InvisibilityState.START.ordinal());
            this.currentPhase = Phase.START;
        }
    }

    @Override
    public void m_8041_() {
        // Undoes what start and tick changed: velocity, manual rotation, invisibility state,
        // phase, visibility and fade.
        this.isExecuting = false;
        rhyza.m_20256_(Vec3.f_82478_);
        // Reset only if the ability still reads INVISIBILITY, so an ability switched in meanwhile
        // is not overwritten.
        if (rhyza.getCurrentAbility() == RhyzaEntity.Ability.INVISIBILITY) {
            rhyza.setCurrentAbility(RhyzaEntity.Ability.NONE);
        }
        rhyza.setRotationManual(false);
        rhyza.setInvisibilityState(RhyzaEntity.InvisibilityState.NONE.ordinal());
        this.currentPhase = null;
        rhyza.m_6842_(false);
        rhyza.setFadeTicks(0);
    }

    @Override
    public void m_8037_() {
        // Incremented before the checks, so the first tick after start, or after the phase switch,
        // sees 1.
        this.tickCount++;

        switch (currentPhase) {
            case START:
                // --- ПОЛНАЯ ПОСЛЕДОВАТЕЛЬНОСТЬ СТАРТА ---
                if (tickCount > 2 && this.tickCount < 5) {
                    Vec3 frontVec = rhyza.m_20154_();
                    rhyza.m_20256_(frontVec.m_82490_(0.30f));
                }

                // Tick 5 fires the roar, the enrage roar sound at volume 5 and a screen-shake
                // packet to each client tracking the entity.
                if (this.tickCount == 5) {
                    rhyza.inflictRoar(30.0, 40);
                    rhyza.m_9236_().m_6263_(null, rhyza.m_20185_(), rhyza.m_20186_(), rhyza.m_20189_(), ModSounds.RHYZA_ROAR_ENRAGE.get(), rhyza.m_5720_(), 5.0f, 1.0f);

                    ModNetwork.sendToClientsTracking(new ScreenShakePacket(60, 1.0f, ShakeEasing.EASE_OUT_QUAD), rhyza);
                }

                // Ticks 6 to 16 send one particle packet per tick at the head part's position,
                // eleven packets in all.
                if (tickCount > 5 && tickCount < 17) {
                    ModNetwork.sendToClientsTracking(new GenericParticlePacket(
                            ParticleTypes.f_123747_,
                            rhyza.getHeadPart().m_20182_(),
                            Vec3.f_82478_,
                            true
                    ), rhyza);
                }

                if (tickCount > 26 && tickCount < 30) {
                    // The look vector crossed with (0,-1,0) is (lz, 0, -lx), so scaling by -1.5
                    // turns a look of (1,0,0) into a velocity of (0,0,1.5) on each of ticks 27 to
                    // 29.
                    Vec3 rightVec = rhyza.m_20154_().m_82537_(new Vec3(0, -1, 0));
                    rhyza.m_20256_(rightVec.m_82490_(-1.5f));

                    // Fade climbs by 10 per tick, reaching 10, 20 and 30 on ticks 27, 28 and 29;
                    // the < 30 check holds it at 30.
                    if (rhyza.getFadeTicks() < 30){
                        rhyza.setFadeTicks(rhyza.getFadeTicks()+10 );
                    }
                }

                int debrisCount = 30; // Количество частиц обломков
                int dustCount = 30;
                double spawnRadius = 2.0; // Радиус спавна частиц вокруг Rhyza

                // At tick 28, mid-slide, the entity goes invisible and both bursts come from the
                // ground under it.
                if (this.tickCount == 28) {
                    rhyza.m_6842_(true); // Включаем невидимость

                    // Спавним обломки
                    for (int i = 0; i < debrisCount; i++) {
                        double angle = rhyza.m_217043_().m_188500_() * 2 * Math.PI;
                        // Each spawn point lies at a random angle and a random distance in [0, 2)
                        // around the feet, lifted 0.2.
                        double distance = rhyza.m_217043_().m_188500_() * spawnRadius;

                        double offsetX = Math.cos(angle) * distance;
                        double offsetZ = Math.sin(angle) * distance;

                        Vec3 particleSpawnPos = rhyza.m_20182_().m_82520_(offsetX, 0.2, offsetZ);

                        // The block below that point sets the particle's look; air is skipped, so
                        // fewer than 30 packets may go out per burst.
                        BlockPos groundPos = BlockPos.m_274446_(particleSpawnPos).m_7495_();
                        BlockState groundState = rhyza.m_9236_().m_8055_(groundPos);

                        if (!groundState.m_60795_()) {
                            DebrisParticleOptions options = new DebrisParticleOptions(groundState);

                            // Добавляем больший разброс + подбрасывание вверх
                            double velX = (rhyza.m_217043_().m_188500_() - 0.2) * 0.8; // Увеличенный разброс
                            double velY = rhyza.m_217043_().m_188500_() * 0.3; // Подбрасывание вверх
                            double velZ = (rhyza.m_217043_().m_188500_() - 0.2) * 0.8;

                            ModNetwork.sendToClientsTracking(new GenericParticlePacket(
                                    options,
                                    particleSpawnPos,
                                    new Vec3(velX, velY, velZ)
                                            .m_82549_(rhyza.m_20154_().m_82541_()
                                                    .m_82537_(new Vec3(0, -1, 0)))
                                            .m_82490_(1.0)
                                            ,
                                    true
                            ), rhyza);
                        }
                    }

                    // Спавним пыль
                    for (int i = 0; i < dustCount; i++) {
                        double angle = rhyza.m_217043_().m_188500_() * 2 * Math.PI;
                        double distance = rhyza.m_217043_().m_188500_() * spawnRadius;

                        double offsetX = Math.cos(angle) * distance;
                        double offsetZ = Math.sin(angle) * distance;

                        Vec3 particleSpawnPos = rhyza.m_20182_().m_82520_(offsetX, 0.2, offsetZ);

                        BlockPos groundPos = BlockPos.m_274446_(particleSpawnPos).m_7495_();
                        BlockState groundState = rhyza.m_9236_().m_8055_(groundPos);

                        if (!groundState.m_60795_()) {
                            DustParticleOptions options = new DustParticleOptions(groundState);

                            // Слабый разброс + подбрасывание вверх
                            double velX = (rhyza.m_217043_().m_188500_() - 0.2) * 0.15; // Слабый разброс
                            double velY = rhyza.m_217043_().m_188500_() * 0.05; // Подбрасывание вверх
                            double velZ = (rhyza.m_217043_().m_188500_() - 0.2) * 0.15;

                            ModNetwork.sendToClientsTracking(new GenericParticlePacket(
                                    options,
                                    particleSpawnPos,
                                    new Vec3(velX, velY, velZ)
                                            .m_82549_(rhyza.m_20154_().m_82541_()
                                                    .m_82537_(new Vec3(0, -1, 0))) // Направление
                                            .m_82490_(0.25) // Уменьшенная скорость
                                    ,
                                    true
                            ), rhyza);
                        }
                    }
                }

                // At tick 36, eight ticks after vanishing, fade is set to full and the same
                // teleport search as start's antiFallMove branch runs. With no target the entity
                // stays put and the timeline continues.
                if (this.tickCount == 36){
                    // Находим цель для телепортации
                    LivingEntity target = rhyza.m_5448_();
                    rhyza.m_6842_(true); // Включаем невидимость
                    rhyza.setFadeTicks(30);
                    if (target != null) {
                        // Находим подходящую позицию в радиусе от игрока
                        boolean foundSpot = false;
                        double radius = 8.0;

                        // Перебираем случайные углы вокруг игрока
                        for (int i = 0; i < 10; i++) {
                            // Генерируем случайный угол
                            double angle = rhyza.m_217043_().m_188500_() * 2 * Math.PI;

                            // Рассчитываем позицию по радиусу
                            double destX = target.m_20185_() + radius * Math.cos(angle);
                            double destZ = target.m_20189_() + radius * Math.sin(angle);
                            int targetY = target.m_146904_(); // Высота игрока в блоках

                            for (int yOffset = 2; yOffset >= -3; yOffset--) {
                                BlockPos testPos = new BlockPos((int)Math.floor(destX), targetY + yOffset, (int)Math.floor(destZ));

                                BlockState groundState = rhyza.m_9236_().m_8055_(testPos);

                                // Проверяем критерии позиции
                                if (groundState.m_280296_() &&
                                        rhyza.m_9236_().m_8055_(testPos.m_7494_()).m_60795_() &&
                                        rhyza.m_9236_().m_8055_(testPos.m_6630_(2)).m_60795_()) {

                                    // Перемещаем Rhyza на найденную позицию
                                    rhyza.m_6021_(destX, targetY + yOffset + 1, destZ);
                                    foundSpot = true;
                                    break;
                                }
                            }

                            if (foundSpot) break;
                        }
                    }
                }

                if (this.tickCount == 39) {
                    // Изначально запускаем отслеживание
                    rhyza.startTrackingEntity(rhyza.m_5448_(), 10, 100.0F);
                }

                // Tick 41 switches to ATTACK and zeroes the counter, so ATTACK's tick 1 follows on
                // the next call.
                if (this.tickCount > 40) {
                    // Переходим к фазе ATTACK
                    currentPhase = Phase.ATTACK;
                    rhyza.setInvisibilityState(RhyzaEntity.InvisibilityState.ATTACK.ordinal());
                    this.tickCount = 0; // Сбрасываем таймер для фазы атаки

                }
                break;

            case ATTACK:

                // Fade drops 3 per tick; from 30 it reaches 0 at ATTACK tick 10.
                if (rhyza.getFadeTicks() > 0) {
                    rhyza.setFadeTicks(rhyza.getFadeTicks()-3);
                }

                if (this.tickCount == 1) {

                }

                // Velocity is overwritten, not added: ticks 4 to 6 dash at 1.3 along the
                // normalized look, ticks 7 to 9 ease to 0.25, and from tick 10 on this goal sets
                // no velocity.
                if (this.tickCount > 3 && this.tickCount < 7) {
                    rhyza.m_20256_(rhyza.m_20154_().m_82541_().m_82490_(1.3f));

                }

                if (this.tickCount >= 7 && this.tickCount < 10) {
                    rhyza.m_20256_(rhyza.m_20154_().m_82541_().m_82490_(0.25f));
                }

                // Tick 6, the last dash tick, lands the single hit of this phase: a box shifted by
                // (0,0,3) from the entity's position, with shields ignored and BLEEDING lasting
                // 200 ticks attached.
                if (this.tickCount == 6) {
                    // Создаем определение атаки
                    AttackDefinition attackDefinition = new AttackDefinition.Builder()
                            .damage(3.0f)
                            .knockback(AbstractLargeMonster.KnockbackType.FORWARD, 1.0)
                            .ignoreShield()
                            .addEffect(new MobEffectInstance(ModEffects.BLEEDING.get(), 200), 1.00f)
                            .build();

                    // Создаем область атаки перед Rhyza
                    rhyza.dealDamageInOrientedBox(
                            rhyza.m_20182_(),
                            new Vec3(0, 0, 3),
                            8.0, 8.0, 6.0, // Параметры бокса
                            attackDefinition // Определение атаки
                    );

                }

                // ATTACK ends at tick 32, leaving ticks 10 to 31 without scripted movement before
                // stop makes the entity visible again.
                if (this.tickCount == 32) {
                    this.isExecuting = false;
                }

                break;
        }

    }
}
