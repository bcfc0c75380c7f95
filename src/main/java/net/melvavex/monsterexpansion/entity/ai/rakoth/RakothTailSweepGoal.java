/*
 * Runs the rakoth's tail-sweep attack over 39 steps counted in tickCount. It can start only while
 * m_5448_() is non-null and the current ability is TAIL_SWEEP, and it plays a whoosh in m_8056_.
 * In m_8037_, tick 13 triggers an impact at every tail part. From tick 18, the tail parts act as
 * live damage parts with their own AttackDefinition until tick 34 clears them. The live parts and
 * the hit record are state held on the rakoth, so m_8041_ clears them as well; this covers a sweep
 * that stops before tick 34 reaches its own clear.
 */
package net.melvavex.monsterexpansion.entity.ai.rakoth;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.LargeMonsterPartEntity;
import net.melvavex.monsterexpansion.entity.custom.RakothEntity;
import net.melvavex.monsterexpansion.entity.custom.RakothPartEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class RakothTailSweepGoal extends Goal {
    private RakothEntity rakoth;
    /**
     * Counts m_8037_ calls since m_8056_. The first call sees 1, and reaching 39 ends the run.
     */
    private int tickCount = 0;
    private boolean isExecuting = false;

    public RakothTailSweepGoal(RakothEntity rakoth) {
        this.rakoth = rakoth;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return rakoth.m_5448_() != null && rakoth.getCurrentAbility() == RakothEntity.Ability.TAIL_SWEEP;
    }

    @Override
    public boolean m_8045_() {
        // Ends the sweep when isExecuting is cleared at 39, or as soon as the ability is changed
        // elsewhere.
        return isExecuting && rakoth.getCurrentAbility() == RakothEntity.Ability.TAIL_SWEEP;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        rakoth.m_21573_().m_26573_();
        rakoth.m_20256_(Vec3.f_82478_);
        rakoth.setRotationManual(true);
        rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(), ModSounds.GENERIC_LARGE_WHOOSH.get(), rakoth.m_5720_(), 2.0f, 0.9f);
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        rakoth.m_20256_(Vec3.f_82478_);
        // Resets to NONE only if the ability is still TAIL_SWEEP, which leaves a newly chosen
        // ability untouched.
        if (rakoth.getCurrentAbility() == RakothEntity.Ability.TAIL_SWEEP) {
            rakoth.setCurrentAbility(RakothEntity.Ability.NONE);
        }
        rakoth.setRotationManual(false);
        // Repeats the tick-34 cleanup. This matters because an ability change can stop the goal on
        // any tick from 1 to 38.
        rakoth.clearActiveDamageParts();
        rakoth.clearHitEntities();
    }

    @Override
    public void m_8037_() {
        tickCount++;

        if(tickCount == 13){
            AttackDefinition attackDefinition = new AttackDefinition.Builder()
                    .damage(2.0f)
                    .knockback(AbstractLargeMonster.KnockbackType.UPWARD, 0.5)
                    .breakShield(200)
                    .stun(45)
                    .build();
            // Every body part is cast to RakothPartEntity, and only tail parts receive this
            // impact. Each box is placed at the part's m_20182_() with offset (0, 1, 0).
            for (LargeMonsterPartEntity<?> part : rakoth.getBodyParts()) {
                if(rakoth.isTailPart((RakothPartEntity) part)){
                    rakoth.spawnSmashedGroundEffect(part.m_20182_(), new Vec3(0, 1, 0), 2.0f, 240);
                    rakoth.spawnGroundEffects(part.m_20182_(), new Vec3(0, 0.25, 0), 2.0f, 20, 5, 1);
                    rakoth.dealDamageInOrientedBox(part.m_20182_(), new Vec3(0, 1, 0), 6, 10, 6, attackDefinition);
                }
            }
            rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(), ModSounds.GENERIC_LARGE_STOMP.get(), rakoth.m_5720_(), 2.0f, 1.0f);
        }

        // The bounds are strict, so dust trails at the tail parts run for the 15 ticks from 19 to
        // 33, while the parts are live.
        if(tickCount > 18 && tickCount < 34){
            for (LargeMonsterPartEntity<?> part : rakoth.getBodyParts()) {
                if(rakoth.isTailPart((RakothPartEntity) part)){
                    rakoth.spawnGroundEffects(part.m_20182_(), new Vec3(0, 1, 0), 2.0f, 3, 1, 0);
                }
            }
        }

        // The part attack is installed before the tail parts are activated. It stays in force
        // until tick 34, which gives the tail 16 live ticks, from 18 to 33.
        if (tickCount == 18) {
            AttackDefinition attackDefinition = new AttackDefinition.Builder()
                    .damage(2.0f)
                    .knockback(AbstractLargeMonster.KnockbackType.UPWARD, 0.5)
                    .breakShield(100)
                    .stun(35)
                    .build();
            rakoth.setActivePartAttack(attackDefinition);
            rakoth.activateTailParts();
            rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(), ModSounds.GENERIC_DRAG.get(), rakoth.m_5720_(), 2.0f, 1.0f);
        }

        // Deactivates the tail at 34, five ticks before the run ends at 39.
        if(tickCount == 34){
            rakoth.clearActiveDamageParts();
            rakoth.clearHitEntities();
        }

        if (tickCount == 39) {
            isExecuting = false;
        }
    }
}
