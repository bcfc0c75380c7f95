/*
 * Runs the rakoth's tail-slam attack as a fixed 50-step script keyed on tickCount. The goal can
 * start only while m_5448_() is non-null and the current ability is TAIL_SLAM. m_8056_ resets the
 * counter, calls m_26573_ on the navigation, passes Vec3.f_82478_ to m_20256_ and switches the
 * rakoth to manual rotation. Each m_8037_ call then advances tickCount and fires whatever
 * movement, hit box, ground effect or sound is scheduled for that count. The run ends when
 * tickCount reaches 50 or the ability changes, and m_8041_ then restores NONE and automatic
 * rotation.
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

public class RakothTailSlamGoal extends Goal {
    /**
     * The rakoth being scripted; every attack, effect, sound and movement in this goal is issued
     * through it.
     */
    private RakothEntity rakoth;
    /**
     * Counts m_8037_ calls since m_8056_. It is incremented before any check, so the first call
     * sees 1 and the last scripted event happens at 50.
     */
    private int tickCount = 0;
    /**
     * Set in m_8056_ and cleared at tickCount 50 or in m_8041_. m_8045_ requires it to be true, so
     * clearing it is what ends the run.
     */
    private boolean isExecuting = false;

    public RakothTailSlamGoal(RakothEntity rakoth) {
        this.rakoth = rakoth;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // Both conditions are required: the ability must already have been set to TAIL_SLAM
        // elsewhere, and m_5448_() must be non-null because m_8056_ passes it to
        // startTrackingEntity.
        return rakoth.m_5448_() != null && rakoth.getCurrentAbility() == RakothEntity.Ability.TAIL_SLAM;
    }

    @Override
    public boolean m_8045_() {
        // Returns false as soon as the ability is switched away, so the slam can be cut short at
        // any tick.
        return isExecuting && rakoth.getCurrentAbility() == RakothEntity.Ability.TAIL_SLAM;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        rakoth.m_21573_().m_26573_();
        rakoth.m_20256_(Vec3.f_82478_);
        rakoth.setRotationManual(true);
        // Reads m_5448_() a second time; the non-null check in m_8036_ is what this call relies
        // on.
        rakoth.startTrackingEntity(rakoth.m_5448_(),30,10f);
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        rakoth.m_20256_(Vec3.f_82478_);
        // Resets the ability to NONE only if it is still TAIL_SLAM, so a different ability chosen
        // while the slam ran is not overwritten.
        if (rakoth.getCurrentAbility() == RakothEntity.Ability.TAIL_SLAM) {
            rakoth.setCurrentAbility(RakothEntity.Ability.NONE);
        }
        rakoth.setRotationManual(false);
    }

    @Override
    public void m_8037_() {
        tickCount++;

        // The three movement windows do not overlap, so each tick applies at most one: sideways at
        // 0.8 for ticks 7–11, along the look direction at 1.0 for 14–20, and at 0.5 for 34–40.
        // Other ticks make no movement call.
        if(tickCount >= 14 && tickCount <= 20){
            rakoth.setScaledHorizontalDeltaMovement(rakoth.m_20154_().m_82541_().m_82490_(1.0));
        }
        if(tickCount >= 7 && tickCount <= 11){
            // sideways step: look direction crossed with straight down
            rakoth.setScaledHorizontalDeltaMovement(rakoth.m_20154_().m_82537_(new Vec3(0, -1, 0)).m_82541_().m_82490_(0.8f));
        }
        if(tickCount >= 34 && tickCount <= 40){
            rakoth.setScaledHorizontalDeltaMovement(rakoth.m_20154_().m_82541_().m_82490_(0.5f));
        }
        // The first hit lands at tick 8, in the middle of the sideways step. It is a single box,
        // with its effects, at local offset (0, 0, 4) from m_20182_().
        if(tickCount == 8){
            AttackDefinition attackDefinition = new AttackDefinition.Builder()
                    .damage(1.5f)
                    .knockback(AbstractLargeMonster.KnockbackType.FORWARD, 1.0)
                    .breakShield(100)
                    .stun(25)
                    .build();
            rakoth.dealDamageInOrientedBox(rakoth.m_20182_(), new Vec3(0, 0, 4), 8, 8, 8, attackDefinition);
            rakoth.spawnSmashedGroundEffect(new Vec3(0, 0, 4), 2.0f, 240);
            rakoth.spawnGroundEffects(new Vec3(0, 0, 4), 4.0f, 10, 20, 5);
            rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(), ModSounds.SKRYTHE_LEG_STOMP.get(), rakoth.m_5720_(), 2.0f, 1.0f);
        }
        if(tickCount == 13){
            AttackDefinition attackDefinition = new AttackDefinition.Builder()
                    .damage(2.0f)
                    .knockback(AbstractLargeMonster.KnockbackType.UPWARD, 0.5)
                    .breakShield(100)
                    .stun(55)
                    .build();
            // Each body part is cast to RakothPartEntity, so every entry of getBodyParts() must be
            // one or the cast throws. Each tail-part impact is centred on that part's m_20182_().
            for (LargeMonsterPartEntity<?> part : rakoth.getBodyParts()) { // ищем все парты
                if(rakoth.isTailPart((RakothPartEntity) part)){ // если это часть хвоста
                    rakoth.spawnSmashedGroundEffect(part.m_20182_(), new Vec3(0, 1, 0), 2.0f, 240);
                    rakoth.spawnGroundEffects(part.m_20182_(), new Vec3(0, 0.25, 0), 2.0f, 20, 5, 1);
                    rakoth.dealDamageInOrientedBox(part.m_20182_(), new Vec3(0, 1, 0), 4, 10, 4, attackDefinition);
                }
            }
            rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(), ModSounds.GENERIC_LARGE_STOMP.get(), rakoth.m_5720_(), 2.0f, 1.0f);
        }
        if(tickCount == 15){
            rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(), ModSounds.GENERIC_LARGE_WHOOSH.get(), rakoth.m_5720_(), 2.0f, 1.0f);
        }
        // The final hit places boxes at local z offsets 2, 6 and 10, each 4 apart. While the tail
        // is intact, a fourth box at 14 is added, which extends the reach from 10 to 14.
        if(tickCount == 22){
            rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(), ModSounds.GENERIC_LARGE_STOMP.get(), rakoth.m_5720_(), 2.0f, 1.0f);
            AttackDefinition attackDefinition = new AttackDefinition.Builder()
                    .damage(3.0f)
                    .knockback(AbstractLargeMonster.KnockbackType.UPWARD, 1.0)
                    .ignoreShield()
                    .build();
            rakoth.spawnSmashedGroundEffect(new Vec3(0, 0, 2), 2.0f, 240);
            rakoth.spawnSmashedGroundEffect(new Vec3(0, 0, 6), 2.0f, 240);
            rakoth.spawnSmashedGroundEffect(new Vec3(0, 0, 10), 2.0f, 240);
            rakoth.spawnGroundEffects(new Vec3(0, 0, 2), 2.0f, 5, 2, 2);
            rakoth.spawnGroundEffects(new Vec3(0, 0, 6), 2.0f, 5, 2, 2);
            rakoth.spawnGroundEffects(new Vec3(0, 0, 10), 2.0f, 5, 2, 2);

            rakoth.dealDamageInOrientedBox(rakoth.m_20182_(), new Vec3(0, 0, 2), 6, 10, 6, attackDefinition);
            rakoth.dealDamageInOrientedBox(rakoth.m_20182_(), new Vec3(0, 0, 6), 6, 10, 6, attackDefinition);
            rakoth.dealDamageInOrientedBox(rakoth.m_20182_(), new Vec3(0, 0, 10), 6, 10, 6, attackDefinition);

            // A cut tail drops the farthest box together with its ground effects.
            if(!rakoth.isTailCut()){
                rakoth.spawnSmashedGroundEffect(new Vec3(0, 0, 14), 2.0f, 240);
                rakoth.spawnGroundEffects(new Vec3(0, 0, 14), 2.0f, 5, 2, 2);
                rakoth.dealDamageInOrientedBox(rakoth.m_20182_(), new Vec3(0, 0, 14), 6, 10, 6, attackDefinition);
            }
        }
        // The last movement window ends at 40, so ten idle ticks pass before the run ends here.
        if (tickCount == 50) {
            isExecuting = false;
        }
    }
}
