/*
 * Drives a Kobeko melee attack while its ability is ATTACK, as a small state machine over Phase.
 * It begins in CHASE with the CHARGE attack state and the weapon held, pathing to the target on
 * each tick. Once within 7 blocks, or after 50 ticks, it reads the weapon's attack speed modifier
 * and moves to FAST or SLOW, resetting tickCount. FAST hits on tick 7 and ends after tick 10; SLOW
 * hits on tick 10 and ends after tick 15, and both keep pathing toward the target. m_8041_ resets
 * the attack state, clears ATTACK if it is still set and stops navigation.
 */
package net.melvavex.monsterexpansion.entity.ai.kobeko;

import java.util.EnumSet;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.melvavex.monsterexpansion.entity.custom.KobekoEntity;

public class KobekoAttackGoal extends Goal {
    private KobekoEntity kobeko;
    private int tickCount = 0;
    private boolean isExecuting = false;
    private enum Phase {
        CHASE,
        FAST,
        SLOW
    }
    /**
     * Null between runs, since m_8041_ clears it and m_8056_ sets CHASE; a switch on a null enum
     * throws, so m_8037_ relies on m_8056_ having run first.
     */
    private Phase currentPhase;

    public KobekoAttackGoal(KobekoEntity kobeko) {
        this.kobeko = kobeko;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return kobeko.m_5448_() != null && kobeko.getCurrentAbility() == KobekoEntity.Ability.ATTACK;
    }

    @Override
    public boolean m_8045_() {
        // During CHASE, losing the target ends the goal, since m_8036_ needs one; once swinging,
        // only a change of ability stops it, and the swing branches check for a null target
        // themselves.
        if (currentPhase == Phase.CHASE){
            return isExecuting && m_8036_();
        }else{
            return isExecuting && kobeko.getCurrentAbility() == KobekoEntity.Ability.ATTACK;
        }
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        kobeko.m_21573_().m_26573_();
        currentPhase = Phase.CHASE;
        kobeko.setAttackState(KobekoEntity.AttackState.CHARGE.ordinal());
        kobeko.setHoldingWeapon(true);
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        currentPhase = null;
        kobeko.setAttackState(KobekoEntity.AttackState.NONE.ordinal());
        if (kobeko.getCurrentAbility() == KobekoEntity.Ability.ATTACK) {
            kobeko.setCurrentAbility(KobekoEntity.Ability.NONE);
        }
        kobeko.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        tickCount++;
        switch (currentPhase) {
            case CHASE:
                if (kobeko.m_5448_() == null) {
                    isExecuting = false;
                } else {
                    kobeko.m_21573_().m_26519_(kobeko.m_5448_().m_20185_(), kobeko.m_5448_().m_20186_(), kobeko.m_5448_().m_20189_(), 1.0);
                }
                // The distances are squared, so 49, 36 and 16 mean 7, 6 and 4 blocks. The chase
                // ends after 50 ticks or once within swing range, whichever comes first.
                if (tickCount > 50 || kobeko.m_5448_() != null && kobeko.m_20280_(kobeko.m_5448_()) < 49.0) {
                    // Weapons with a lower attack speed modifier use the slow attack
                    double attackSpeedModifier = 0;
                    // An empty weapon stack leaves the modifier at 0, which is not below -2.6, so
                    // a Kobeko with no weapon takes the FAST path within 4 blocks.
                    ItemStack weapon = kobeko.getWeaponStack();
                    if (!kobeko.getWeaponStack().m_41619_()) {
                        // Only the first modifier in the attribute's collection counts, so any
                        // further modifiers are ignored; with none, orElse gives 0.
                        attackSpeedModifier = weapon.m_41638_(EquipmentSlot.MAINHAND)
                                .get(Attributes.f_22283_)
                                .stream()
                                .mapToDouble(AttributeModifier::m_22218_)
                                .findFirst()
                                .orElse(0);
                    }
                    // For example, a modifier of -2.4 swings FAST but needs to be within 4 blocks,
                    // while -3.0 swings SLOW from within 6 blocks. Anything else keeps chasing,
                    // and after 50 ticks ends the goal with no swing.
                    if (attackSpeedModifier >= -2.6 && kobeko.m_5448_() != null && kobeko.m_20280_(kobeko.m_5448_()) < 16.0) {
                        kobeko.setAttackState(KobekoEntity.AttackState.FAST.ordinal());
                        currentPhase = Phase.FAST;
                        // Resetting tickCount lets each swing phase time its hit from the tick
                        // that phase begins.
                        tickCount = 0;
                    } else if (attackSpeedModifier < -2.6 && kobeko.m_5448_() != null && kobeko.m_20280_(kobeko.m_5448_()) < 36.0){
                        kobeko.setAttackState(KobekoEntity.AttackState.SLOW.ordinal());
                        currentPhase = Phase.SLOW;
                        tickCount = 0;
                    }else if (tickCount > 50) {
                        isExecuting = false;
                    }
                } else if (kobeko.m_5448_() == null) {
                    isExecuting = false;
                }
                break;

            case FAST:
                if (kobeko.m_5448_() != null) {
                    // The hit lands only if a target is present on tick 7; without one there is no
                    // hit, but the phase still runs until tick 11.
                    if (tickCount == 7){
                        kobeko.m_7327_(kobeko.m_5448_());
                    }
                    kobeko.m_21573_().m_26519_(kobeko.m_5448_().m_20185_(), kobeko.m_5448_().m_20186_(), kobeko.m_5448_().m_20189_(), 1.0);
                }

                if (tickCount > 10) {
                    isExecuting = false;
                }
                break;
            case SLOW:
                if (kobeko.m_5448_() != null) {
                    // The slower swing hits on tick 10 and, like FAST, skips the hit if the target
                    // is gone.
                    if (tickCount == 10){
                        kobeko.m_7327_(kobeko.m_5448_());
                    }
                    kobeko.m_21573_().m_26519_(kobeko.m_5448_().m_20185_(), kobeko.m_5448_().m_20186_(), kobeko.m_5448_().m_20189_(), 1.0);
                }

                // SLOW ends on tick 16, five ticks later than FAST.
                if (tickCount > 15) {
                    isExecuting = false;
                }
                break;
        }
    }
}
