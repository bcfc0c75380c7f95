/*
 * Runs the rakoth's tail-swipe attack over 42 steps counted in tickCount. It can start only while
 * m_5448_() is non-null and the current ability is TAILSWIPE; m_8056_ stops navigation and
 * switches to manual rotation. Each m_8037_ call first applies the movement for the current
 * window, then at tick 12 strikes a row of boxes along local x. From tick 17 to 34, the tail parts
 * stay live as damage parts. m_8041_ resets the ability, rotation, live parts and hit record,
 * whether the swipe reached tick 42 or was cut short by an ability change.
 */
package net.melvavex.monsterexpansion.entity.ai.rakoth;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.RakothEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class RakothTailswipeGoal extends Goal {
    private RakothEntity rakoth;
    /**
     * Counts m_8037_ calls since m_8056_, starting at 1 on the first call. Reaching 42 ends the
     * run.
     */
    private int tickCount = 0;
    private boolean isExecuting = false;

    public RakothTailswipeGoal(RakothEntity rakoth) {
        this.rakoth = rakoth;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return rakoth.m_5448_() != null && rakoth.getCurrentAbility() == RakothEntity.Ability.TAILSWIPE;
    }

    @Override
    public boolean m_8045_() {
        // Stays true until tick 42 clears isExecuting or the ability stops being TAILSWIPE.
        return isExecuting && rakoth.getCurrentAbility() == RakothEntity.Ability.TAILSWIPE;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        rakoth.m_21573_().m_26573_();
        rakoth.m_20256_(Vec3.f_82478_);
        rakoth.setRotationManual(true);
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        rakoth.m_20256_(Vec3.f_82478_);
        // Only an ability that is still TAILSWIPE is reset to NONE, so an ability chosen in the
        // meantime survives.
        if (rakoth.getCurrentAbility() == RakothEntity.Ability.TAILSWIPE) {
            rakoth.setCurrentAbility(RakothEntity.Ability.NONE);
        }
        rakoth.setRotationManual(false);
        // Repeats the tick-35 cleanup for swipes that stop earlier, so the tail parts are not left
        // live after the goal ends.
        rakoth.clearActiveDamageParts();
        rakoth.clearHitEntities();
    }

    @Override
    public void m_8037_() {
        tickCount++;

        // Two windows move the rakoth along its normalised look direction: scale 0.5 for ticks
        // 5–12, then 0.3 for 15–25. Ticks 13 and 14 make no movement call, and the strike at tick
        // 12 happens while the rakoth is still moving at 0.5.
        if(tickCount >= 5 && tickCount <= 12){
            rakoth.setScaledHorizontalDeltaMovement(rakoth.m_20154_().m_82541_().m_82490_(0.5f));
        }
        if(tickCount >= 15 && tickCount <= 25){
            rakoth.setScaledHorizontalDeltaMovement(rakoth.m_20154_().m_82541_().m_82490_(0.3f));
        }
        // The box strike happens only once, at tick 12. It uses three boxes spaced 4 apart, plus a
        // fourth at 14 while the tail is intact, and all of them share one AttackDefinition.
        if(tickCount == 12){
            rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(), ModSounds.GENERIC_LARGE_WHOOSH.get(), rakoth.m_5720_(), 2.0f, 1.0f);
            AttackDefinition attackDefinition = new AttackDefinition.Builder()
                    .damage(2.0f)
                    .knockback(AbstractLargeMonster.KnockbackType.UPWARD, 0.3f)
                    .breakShield(100)
                    .stun(35)
                    .build();
            // Damage boxes sit 2, 6 and 10 blocks along the box frame's +x, which points the
            // opposite way to the effects' local x below, so both land on the same side.
            rakoth.dealDamageInOrientedBox(rakoth.m_20182_(), new Vec3(2, 0, 0), 4, 8, 4, attackDefinition);
            rakoth.dealDamageInOrientedBox(rakoth.m_20182_(), new Vec3(6, 0, 0), 4, 8, 4, attackDefinition);
            rakoth.dealDamageInOrientedBox(rakoth.m_20182_(), new Vec3(10, 0, 0), 4, 8, 4, attackDefinition);

            rakoth.spawnSmashedGroundEffect(new Vec3(-2, 0, 0), 2.0f, 240);
            rakoth.spawnSmashedGroundEffect(new Vec3(-6, 0, 0), 2.0f, 240);
            rakoth.spawnSmashedGroundEffect(new Vec3(-10, 0, 0), 2.0f, 240);
            rakoth.spawnGroundEffects(new Vec3(-2, 0, 0), 2.0f, 10, 5, 1);
            rakoth.spawnGroundEffects(new Vec3(-6, 0, 0), 2.0f, 10, 5, 1);
            rakoth.spawnGroundEffects(new Vec3(-10, 0, 0), 2.0f, 10, 5, 1);
            // A cut tail drops the box at 14 and its matching effects at -14, so the reach ends at
            // the box at 10.
            if(!rakoth.isTailCut()){
                rakoth.dealDamageInOrientedBox(rakoth.m_20182_(), new Vec3(14, 0, 0), 4, 8, 4, attackDefinition);
                rakoth.spawnGroundEffects(new Vec3(-14, 0, 0), 2.0f, 10, 5, 1);
                rakoth.spawnSmashedGroundEffect(new Vec3(-14, 0, 0), 2.0f, 240);
            }
            rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(), ModSounds.GENERIC_LARGE_STOMP.get(), rakoth.m_5720_(), 2.0f, 1.0f);
        }
        // A second definition with the same values is installed for the live tail parts. They stay
        // active from 17 through 34, which is 18 ticks.
        if (tickCount == 17) {
            AttackDefinition attackDefinition = new AttackDefinition.Builder()
                    .damage(2.0f)
                    .knockback(AbstractLargeMonster.KnockbackType.UPWARD, 0.3f)
                    .breakShield(100)
                    .stun(35)
                    .build();
            rakoth.setActivePartAttack(attackDefinition);
            rakoth.activateTailParts();
        }
        // Ends the live phase at 35, seven ticks before the run stops at 42.
        if(tickCount == 35){
            rakoth.clearHitEntities();
            rakoth.clearActiveDamageParts();
        }

        if (tickCount == 42) {
            isExecuting = false;
        }
    }
}
