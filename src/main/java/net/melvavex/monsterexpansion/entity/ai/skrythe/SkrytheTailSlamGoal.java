/*
 * Runs a single tail slam for the Skrythe: a turn away from a predicted angle, one impact tick
 * that deals damage along negative z, then a short wait. m_8036_ admits the goal while m_5448_ is
 * non-null and the ability is TAIL_SLAM. m_8056_ resets the counter, calls m_26573_ on m_21573_,
 * takes manual rotation and stores isAbilityEnraged. m_8037_ times every step from tickCount;
 * clearing isExecuting makes m_8045_ fail, and m_8041_ then restores rotation and the ability if
 * TAIL_SLAM is still current.
 */
package net.melvavex.monsterexpansion.entity.ai.skrythe;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class SkrytheTailSlamGoal extends Goal {
    
    private final SkrytheEntity skrythe;
    private int tickCount = 0;
    private boolean isAbilityEnraged=false;
    private boolean isExecuting=false;


    public SkrytheTailSlamGoal(SkrytheEntity skrythe) {
        this.skrythe = skrythe;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        return skrythe.m_5448_() != null && skrythe.getCurrentAbility() == SkrytheEntity.Ability.TAIL_SLAM;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && skrythe.getCurrentAbility() == SkrytheEntity.Ability.TAIL_SLAM;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        skrythe.m_21573_().m_26573_();
        this.isAbilityEnraged = skrythe.isAbilityEnraged();
        skrythe.setRotationManual(true);

        
    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;
        if(skrythe.getCurrentAbility() == SkrytheEntity.Ability.TAIL_SLAM){
        skrythe.setRotationManual(false);
        skrythe.setCurrentAbility(SkrytheEntity.Ability.NONE);
        }
    }

    @Override
    public void m_8037_() {
       tickCount++;

       
       if(tickCount == 4){
        // Adding 180 to getPredictedAngle(20) turns the entity's back toward that angle, so the
        // negative-z offsets used on tick 15 point that way.
        skrythe.setTargetRotation(skrythe.getPredictedAngle(20) + 180, 0, 25, AbstractLargeMonster.TurnDirection.SHORTEST, true);
       }
        // The sound plays on tick 1, before the tick-4 turn; the order of these two checks does
        // not matter because each one fires on a different tick.
        if(tickCount == 1){
        skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(), ModSounds.SKRYTHE_TAIL_SLAM.get(), skrythe.m_5720_(), 1.0F, 1.0F);
       }

       // All damage and effects land on tick 15 only, and the same AttackDefinition is reused for
       // every box on that tick.
       if(tickCount == 15){

       
       
        
        skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(), ModSounds.GENERIC_LARGE_STOMP.get(), skrythe.m_5720_(), 2.0F, 1.0F);
        
        AttackDefinition attackDefinition = new AttackDefinition.Builder()
        .damage(2)
        .knockback(AbstractLargeMonster.KnockbackType.STANDARD, 4)
        .breakShield(100)
        .stun(35)
        .build();

       
        // With the tail intact, two boxes are dealt, at offset -5 with sizes 6, 10, 10 and at
        // offset -10 with sizes 8, 10, 8, and effects are spread over z = -1, -4, -7 and -10. A
        // cut tail gets one box at offset -3 with sizes 6, 10, 6 and only the first two effect
        // points.
        if(!skrythe.isTailCut()){
        //Spawn the damage boxes, damage and apply effects here
        skrythe.dealDamageInOrientedBox(skrythe.m_20182_(), new Vec3(0,0,-5), 6, 10, 10, attackDefinition);
        
        skrythe.spawnSmashedGroundEffect(new Vec3(0,0,-1), 1f, 240);
        skrythe.spawnSmashedGroundEffect(new Vec3(0,0,-4), 1f, 240);
        skrythe.spawnSmashedGroundEffect(new Vec3(0,0,-7), 1f, 240);
        skrythe.spawnSmashedGroundEffect(new Vec3(0,0,-10), 3f, 240);

        skrythe.spawnGroundEffects(new Vec3(0,0,-1), 2f, 10, 10, 1);
        skrythe.spawnGroundEffects(new Vec3(0,0,-4), 2f, 10, 10, 1);
        skrythe.spawnGroundEffects(new Vec3(0,0,-7), 2f, 10, 10, 1);
        skrythe.spawnGroundEffects(new Vec3(0,0,-10), 2f, 10, 10, 1);


        skrythe.dealDamageInOrientedBox(skrythe.m_20182_(), new Vec3(0,0,-10), 8, 10, 8, attackDefinition);
       }
       else{
        skrythe.dealDamageInOrientedBox(skrythe.m_20182_(), new Vec3(0,0,-3), 6, 10, 6, attackDefinition);

        skrythe.spawnSmashedGroundEffect(new Vec3(0,0,-1), 1f, 240);
        skrythe.spawnSmashedGroundEffect(new Vec3(0,0,-4), 1f, 240);

        skrythe.spawnGroundEffects(new Vec3(0,0,-1), 2f, 10, 10, 1);
        skrythe.spawnGroundEffects(new Vec3(0,0,-4), 2f, 10, 10, 1);
       }

       }

       // end the attack once the slam has played out
       if(tickCount > 25){
        // The counter passes 25 on tick 26, so the slam always lasts 26 ticks, with the impact on
        // tick 15.
        this.isExecuting = false;
       }
       
    }
}
