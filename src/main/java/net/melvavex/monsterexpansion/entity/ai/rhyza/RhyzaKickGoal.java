/*
 * Runs the KICK ability as a fixed 14-tick timeline driven by tickCount. After four idle ticks,
 * ticks 5 to 13 each drive the entity backward along its look vector and issue an area hit centred
 * on it, and tick 14 marks the goal done. Start halts movement and takes manual rotation; stop
 * zeroes velocity and hands the ability back.
 */
package net.melvavex.monsterexpansion.entity.ai.rhyza;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.RhyzaEntity;
import net.melvavex.monsterexpansion.util.AttackDefinition;

/**
 * <h3>Класс RhyzaKickGoal</h3>
 *
 * Цель атаки, в которой Rhyza отталкивается назад, нанося урон по области.
 */
public class RhyzaKickGoal extends Goal {
    private RhyzaEntity rhyza;
    private int tickCount = 0;
    /**
     * Cleared at tick 14; the continue check then fails and stop runs.
     */
    private boolean isExecuting = false;

    /**
     * Конструктор для RhyzaKickGoal.
     *
     * @param rhyza - сущность Rhyza
     */
    public RhyzaKickGoal(RhyzaEntity rhyza) {
        this.rhyza = rhyza;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return rhyza.m_5448_() != null &&
                rhyza.getCurrentAbility() == RhyzaEntity.Ability.KICK;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && rhyza.getCurrentAbility() == RhyzaEntity.Ability.KICK;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        rhyza.m_21573_().m_26573_();
        rhyza.m_20256_(Vec3.f_82478_); // Останавливаемся полностью
        rhyza.setRotationManual(true);
    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;
        rhyza.m_20256_(Vec3.f_82478_); // Полная остановка при завершении
        // Ability and manual rotation are both restored only while the ability still reads KICK;
        // otherwise both are left as they are.
        if (rhyza.getCurrentAbility() == RhyzaEntity.Ability.KICK) {
            rhyza.setCurrentAbility(RhyzaEntity.Ability.NONE);
            rhyza.setRotationManual(false);
        }
    }

    @Override
    public void m_8037_() {
        this.tickCount++;
        // Each of the nine ticks from 5 to 13 sets velocity to -1.0 times the normalized look,
        // then rebuilds and issues the same hit: a 6x6x6 box with no offset, FORWARD knockback of
        // -3.0, shield break 100 and stun 25.
        if (tickCount >=5 && tickCount <= 13) {
            rhyza.m_20256_(rhyza.m_20154_().m_82541_().m_82490_(-1.0f));
            // Создаём определение атаки
            AttackDefinition attackDefinition = new AttackDefinition.Builder()
                    .damage(2.0f)
                    .knockback(AbstractLargeMonster.KnockbackType.FORWARD, -3.0)
                    .breakShield(100)
                    .stun(25)
                    .build();

            // Атака по области
            rhyza.dealDamageInOrientedBox(
                    rhyza.m_20182_(),
                    new Vec3(0, 0.0, 0),
                    6.0, 6.0, 6.0,
                    attackDefinition
            );
        }
        if (this.tickCount == 14) {
            this.isExecuting = false;
        }
    }
}
