/*
 * Runs a tail swipe for the Skrythe: a 180-degree turn to the right ordered on tick 15, with
 * damage applied on every tick from 18 to 24, then a wait until tick 36. m_8036_ needs a non-null
 * m_5448_ and the TAILSWIPE ability. m_8056_ calls m_26573_ on m_21573_, takes manual rotation,
 * plays the sound and calls resetPartOffsets, which m_8041_ calls again. m_8041_ clears the
 * ability only when it is still TAILSWIPE.
 */
package net.melvavex.monsterexpansion.entity.ai.skrythe;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class SkrytheTailSwipeGoal extends Goal {
    
    private final SkrytheEntity skrythe;
    private int tickCount = 0;
    private boolean isExecuting = false;

    public SkrytheTailSwipeGoal(SkrytheEntity skrythe){
        this.skrythe = skrythe;
        // Unlike the stomp and tail-slam goals, this one claims TARGET rather than JUMP.
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.TARGET));
    }
    @Override
    public boolean m_8036_() {

        return skrythe.m_5448_() != null && skrythe.getCurrentAbility() == SkrytheEntity.Ability.TAILSWIPE;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        skrythe.m_21573_().m_26573_();
        skrythe.setRotationManual(true);
        skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(), ModSounds.SKRYTHE_TAILSWIPE.get(), skrythe.m_5720_(), 1.5F, 1.0F);
        skrythe.resetPartOffsets();
    }

    public void m_8041_() {
        this.isExecuting = false;
        if(skrythe.getCurrentAbility() == SkrytheEntity.Ability.TAILSWIPE){
            skrythe.setRotationManual(false);
            skrythe.setCurrentAbility(SkrytheEntity.Ability.NONE);
        }
        skrythe.resetPartOffsets();

    }

    @Override
    public boolean m_8045_() {
        return isExecuting && skrythe.getCurrentAbility() == SkrytheEntity.Ability.TAILSWIPE;
    }
    public void m_8037_() {
        tickCount++;
        if(tickCount == 15){
            // TurnDirection.RIGHT fixes the turn direction instead of taking the shortest way, so
            // the swipe always sweeps the same side.
            skrythe.setTargetRotation(skrythe.f_20883_ + 180, 0, 20, AbstractLargeMonster.TurnDirection.RIGHT, true);
        }

        // The box is applied again on each of the seven ticks from 18 to 24 while the turn is
        // under way, so the area it covers follows the rotation; whether one target can be hit
        // more than once depends on dealDamageInOrientedBox.
        if (tickCount > 17 && tickCount < 25) {
            
            AttackDefinition attackDefinition = new AttackDefinition.Builder()
            .damage(2)
            .knockback(AbstractLargeMonster.KnockbackType.STANDARD, 4)
            .breakShield(100)
            .stun(45)
            .build();

                    // A cut tail moves the box offset from -7 to -4 and reduces its last size from
                    // 14 to 8.
                    if(!skrythe.isTailCut()){
                    //Spawn the damage boxes, damage and apply effects here
                    skrythe.dealDamageInOrientedBox(skrythe.m_20182_(), new Vec3(0,0,-7), 5, 9, 14, attackDefinition);
                    }
                    else{
                        skrythe.dealDamageInOrientedBox(skrythe.m_20182_(), new Vec3(0,0,-4), 5, 9, 8, attackDefinition);
                    }
            
        }

        // Ends once the count passes 35, so the swipe lasts 36 ticks.
        if(tickCount >35){
            this.isExecuting = false;

        }
    }
}
