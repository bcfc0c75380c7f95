/*
 * Runs a tail-spin attack for a RakothEntity that deals damage through its tail parts rather than
 * a box. It can start only while m_5448_ is non-null and the ability is SPIN; m_8056_ resets
 * tickCount, sets isExecuting, halts motion and takes manual rotation. At tick 7 m_8037_ arms the
 * tail parts with an attack definition and plays a whoosh, at tick 30 it clears them and the hit
 * list, and at tick 35 it clears isExecuting.
 */
package net.melvavex.monsterexpansion.entity.ai.rakoth;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.RakothEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class RakothSpinGoal extends Goal {

    private RakothEntity rakoth;
    private int tickCount = 0;
    private boolean isExecuting = false;

    public RakothSpinGoal(RakothEntity rakoth) {
        this.rakoth = rakoth;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return this.rakoth.m_5448_() != null && this.rakoth.getCurrentAbility() == RakothEntity.Ability.SPIN;
    }

    @Override
    public boolean m_8045_() {
        return this.isExecuting && this.rakoth.getCurrentAbility() == RakothEntity.Ability.SPIN;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        this.rakoth.m_21573_().m_26573_();
        this.rakoth.m_20256_(Vec3.f_82478_);
        this.rakoth.setRotationManual(true);
    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;
        this.rakoth.m_20256_(Vec3.f_82478_);
        if (this.rakoth.getCurrentAbility() == RakothEntity.Ability.SPIN) {
            this.rakoth.setCurrentAbility(RakothEntity.Ability.NONE);
        }
        this.rakoth.setRotationManual(false);
        // Repeating the tick-30 clears here covers a spin stopped before tick 30, for example when
        // the ability changes mid-swing.
        this.rakoth.clearHitEntities();
        this.rakoth.clearActiveDamageParts();
    }

    @Override
    public void m_8037_() {
        this.tickCount++;

        if(this.tickCount == 7) {

            AttackDefinition spinAttackDef = new AttackDefinition.Builder()
                    .damage(2.0f)
                    .knockback(AbstractLargeMonster.KnockbackType.STANDARD, 2.0)
                    .breakShield(200)
                    .stun(35)
                    .build();

            // Set before activateTailParts within the same tick; this attack uses STANDARD
            // knockback 2.0 and breakShield 200, unlike the FORWARD 1.0 and 100 of the stomps.
            this.rakoth.setActivePartAttack(spinAttackDef);
            this.rakoth.activateTailParts();

            this.rakoth.m_9236_().m_6263_(null, this.rakoth.m_20185_(), this.rakoth.m_20186_(), this.rakoth.m_20189_(), ModSounds.GENERIC_LARGE_WHOOSH.get(), this.rakoth.m_5720_(), 2.0F, 1.0F);


        }

        if(this.tickCount == 30) {
            this.rakoth.clearHitEntities();
            this.rakoth.clearActiveDamageParts();

        }

        if(this.tickCount == 35) {
            this.isExecuting = false;
        }
    }
}
