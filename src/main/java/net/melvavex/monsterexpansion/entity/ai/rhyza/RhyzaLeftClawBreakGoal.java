package net.melvavex.monsterexpansion.entity.ai.rhyza;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.RhyzaEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class RhyzaLeftClawBreakGoal extends Goal {
    private RhyzaEntity rhyza;
    
    // Таймер и состояние
    private int tickCount = 0;
    private boolean isExecuting = false;

    public RhyzaLeftClawBreakGoal(RhyzaEntity rhyza) {
        this.rhyza = rhyza;
        // Claiming MOVE and LOOK keeps other goals with these flags from running while the stagger
        // plays.
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK)); // Блокируем движение и поворот
    }

    @Override
    public boolean m_8036_() {
        // Эта цель активируется ТОЛЬКО, если сущность вошла
        // в это конкретное состояние оглушения левого когтя.
        return rhyza.getCurrentStaggerState() == RhyzaEntity.StaggerState.LEFT_CLAW_BREAK;
    }

    /**
     * isExecuting turns false at tick 25, so the goal ends on its own even if the stagger state is
     * never cleared elsewhere.
     */
    @Override
    public boolean m_8045_() {
        // Мы продолжаем выполнять, пока цель активна и мы находимся в нужном состоянии
        return this.isExecuting && rhyza.getCurrentStaggerState() == RhyzaEntity.StaggerState.LEFT_CLAW_BREAK;
    }

    @Override
    public void m_8056_() {
        // The tick count must be reset because the same goal instance is reused for every
        // left-claw stagger.
        this.tickCount = 0;
        this.isExecuting = true;
        rhyza.setCurrentAbility(RhyzaEntity.Ability.STAGGER);
        // Stopping navigation and zeroing velocity first means the knockback in tick starts from
        // rest.
        rhyza.m_21573_().m_26573_();
        rhyza.m_20256_(Vec3.f_82478_);
        rhyza.setRotationManual(true);
        rhyza.resetPartOffsets();
        
        // Воспроизводим звук оглушения один раз
        rhyza.m_9236_().m_6263_(null, rhyza.m_20185_(), rhyza.m_20186_(), rhyza.m_20189_(), ModSounds.RHYZA_STAGGER.get(), rhyza.m_5720_(), 2.0F, 1.0F);
    }

    @Override
    public void m_8041_() {
        // Zeroing velocity here cancels any leftover slide if the goal is cut short during ticks 1
        // to 10.
        this.isExecuting = false;
        rhyza.m_20256_(Vec3.f_82478_);

        // Сбрасываем состояния, только если состояние оглушения всё ещё наше
        // (его не сменили извне).
        if (rhyza.getCurrentStaggerState() == RhyzaEntity.StaggerState.LEFT_CLAW_BREAK) {
            rhyza.setCurrentStaggerState(RhyzaEntity.StaggerState.NONE);
            rhyza.setCurrentAbility(RhyzaEntity.Ability.NONE);
        }

        // Manual rotation is released in every case, even when another state has replaced this
        // one.
        rhyza.setRotationManual(false);
    }

    @Override
    public void m_8037_() {
        // Timeline: ticks 1 to 5 push at 1.2, ticks 6 to 10 at 0.5, ticks 11 to 24 hold still, and
        // tick 25 ends the goal.
        tickCount++;

        if (tickCount >= 1 && tickCount <= 5) {
            // Активный отскок
            Vec3 retreatVector = rhyza.m_20154_().m_82537_(new Vec3(0, 1.0, 0)).m_82490_(1.2);
            rhyza.m_20256_(retreatVector);
        }

        if (tickCount > 5 && tickCount <= 10) {
            // Пассивное скольжение
            Vec3 retreatVector = rhyza.m_20154_().m_82537_(new Vec3(0, 1.0, 0)).m_82490_(0.5);
            rhyza.m_20256_(retreatVector);
        }

        // This uses == rather than >=, so each start must reset tickCount to 0 or this tick could
        // be skipped.
        if (tickCount == 25) {
            this.isExecuting = false;
        }
    }
}
