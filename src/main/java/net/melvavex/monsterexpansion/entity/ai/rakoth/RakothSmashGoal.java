/*
 * Runs a timed ground-smash attack for a RakothEntity. It can start only while m_5448_ is non-null
 * and the ability is SMASH; m_8056_ resets tickCount, sets isExecuting, halts motion, takes manual
 * rotation and starts tracking the target. Each m_8037_ call advances tickCount and fires the step
 * for that count: a growl at 1, a backward drift, a forward push, the hit at 15, and the end flag
 * at 24, or at 15 when isAbilityEnraged is true. m_8041_ zeroes motion, restores rotation and
 * resets the ability only if it is still SMASH.
 */
package net.melvavex.monsterexpansion.entity.ai.rakoth;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.RakothEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class RakothSmashGoal extends Goal {

    private RakothEntity rakoth;
    private int tickCount = 0;
    private boolean isExecuting = false;

    public RakothSmashGoal(RakothEntity rakoth) {
        this.rakoth = rakoth;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return this.rakoth.m_5448_() != null && this.rakoth.getCurrentAbility() == RakothEntity.Ability.SMASH;
    }

    @Override
    public boolean m_8045_() {
        return this.isExecuting && this.rakoth.getCurrentAbility() == RakothEntity.Ability.SMASH;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        this.rakoth.m_21573_().m_26573_();
        this.rakoth.m_20256_(Vec3.f_82478_); // Остановить движение
        this.rakoth.setRotationManual(true);

        this.rakoth.startTrackingEntity(this.rakoth.m_5448_(), 20, 2.0F);
    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;
        this.rakoth.m_20256_(Vec3.f_82478_);
        if (this.rakoth.getCurrentAbility() == RakothEntity.Ability.SMASH) {
            this.rakoth.setCurrentAbility(RakothEntity.Ability.NONE);
        }
        this.rakoth.setRotationManual(false);
    }

    @Override
    public void m_8037_() {
        this.tickCount++;

        // Ticks 6–10 use factor -0.10 and ticks 12–15 use 0.5; ticks 1–5 and 11 make no motion
        // call.
        if(this.tickCount >= 6 && this.tickCount <= 10){
            this.rakoth.setScaledHorizontalDeltaMovement(this.rakoth.m_20154_().m_82541_().m_82490_(-0.10F));
        }

        if(this.tickCount >= 12 && this.tickCount <= 15){
            this.rakoth.setScaledHorizontalDeltaMovement(this.rakoth.m_20154_().m_82541_().m_82490_(0.5));
        }

        if(this.tickCount == 1) {
            this.rakoth.m_9236_().m_6263_(null, this.rakoth.m_20185_(), this.rakoth.m_20186_(), this.rakoth.m_20189_(), ModSounds.RAKOTH_GROWL.get(), this.rakoth.m_5720_(), 2.0F, 1.0F);
        }

        // An 8 by 8 by 8 box at offset (0, 0, 6); the tick-15 forward push above runs in the same
        // call, before this hit.
        if(this.tickCount == 15) {

            AttackDefinition stompAttackDef = new AttackDefinition.Builder()
                    .damage(2.0f)
                    .knockback(AbstractLargeMonster.KnockbackType.FORWARD, 1.0)
                    .breakShield(100)
                    .stun(35)
                    .build();

            // Deal damage with stomp attack definition
            rakoth.dealDamageInOrientedBox(
                    this.rakoth.m_20182_(),
                    new Vec3(0.0, 0.0, 6.0), // Attack origin position
                    8, 8, 8, // Width, Height, Depth
                    stompAttackDef // Attack definition
            );

            this.rakoth.spawnSmashedGroundEffect(new Vec3(0.0, 0.0, 6.0), 2.0f,  240);

            this.rakoth.spawnGroundEffects(new Vec3(0.0, 0.0, 6.0), 4.0f, 10, 20, 5);

            this.rakoth.m_9236_().m_6263_(null, this.rakoth.m_20185_(), this.rakoth.m_20186_(), this.rakoth.m_20189_(), ModSounds.SKRYTHE_LEG_STOMP.get(), this.rakoth.m_5720_(), 2.0F, 1.0F);

        }

        // Without enrage the goal holds for 9 more ticks after the hit; when enraged it ends on
        // tick 15 itself, and because that check comes after the hit block, the hit still lands.
        if(this.tickCount == 24 && !this.rakoth.isAbilityEnraged()) {
            this.isExecuting = false;
        }

        if(this.tickCount == 15 && this.rakoth.isAbilityEnraged()) {
            this.isExecuting = false;
        }
    }
}
