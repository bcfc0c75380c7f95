/*
 * Runs the Rakoth's head-swipe attack as a Goal driven by a per-instance tick counter. It can
 * begin only while a target exists and the current ability is HEAD_SWIPE, and it continues only
 * while isExecuting stays true and that ability is unchanged. Starting resets the counter, calls
 * m_21573_().m_26573_(), switches rotation to manual and begins tracking the target. Each m_8037_
 * call then advances tickCount and fires sounds, scaled horizontal movement, damage boxes and
 * ground effects at fixed tick numbers. The enraged schedule has four swipes and ends at tick 62,
 * the normal one two swipes ending at tick 40, and finishing hands rotation back and returns the
 * ability to NONE.
 */
package net.melvavex.monsterexpansion.entity.ai.rakoth;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.RakothEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class RakothHeadSwipeGoal extends Goal {
    private RakothEntity rakoth;
    /**
     * Counts m_8037_ calls since the last m_8056_, so the first call sees 1; every timed event
     * below is keyed to this value.
     */
    private int tickCount = 0;
    /**
     * Set in m_8056_ and cleared when a schedule reaches its last tick, which makes m_8045_ return
     * false.
     */
    private boolean isExecuting = false;

    public RakothHeadSwipeGoal(RakothEntity rakoth) {
        this.rakoth = rakoth;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // m_8056_ passes m_5448_() to startTrackingEntity without its own null check, so this is
        // where a missing target is screened out.
        return rakoth.m_5448_() != null && rakoth.getCurrentAbility() == RakothEntity.Ability.HEAD_SWIPE;
    }

    @Override
    public boolean m_8045_() {
        // Any other code moving the ability away from HEAD_SWIPE also ends the attack, for example
        // a flinch or stagger goal setting STAGGER.
        return isExecuting && rakoth.getCurrentAbility() == RakothEntity.Ability.HEAD_SWIPE;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        rakoth.m_21573_().m_26573_();
        rakoth.m_20256_(Vec3.f_82478_);
        // Manual rotation is set here and only handed back in m_8041_, so the two calls stay
        // paired.
        rakoth.setRotationManual(true);
        rakoth.startTrackingEntity(rakoth.m_5448_(), 20, 5f);
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        rakoth.m_20256_(Vec3.f_82478_);
        // The guard leaves alone an ability another goal has already switched to, such as STAGGER
        // from the flinch and stagger goals.
        if (rakoth.getCurrentAbility() == RakothEntity.Ability.HEAD_SWIPE) {
            rakoth.setCurrentAbility(RakothEntity.Ability.NONE);
        }

        rakoth.setRotationManual(false);
    }

    @Override
    public void m_8037_() {
        tickCount++;
        // isAbilityEnraged() is read on every call rather than fixed at start, so both branches
        // run off the same tickCount and the branch taken can change mid-attack.
        if (!rakoth.isAbilityEnraged()) {

            // 2 swipes.

            if (tickCount == 8) {
                rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(), ModSounds.GENERIC_SHORT_DRAG.get(), rakoth.m_5720_(), 2f, 1f);
            }
            // First swipe covers ticks 7 through 14, eight calls; on each one the movement from
            // m_20154_() scaled by 0.5 is applied, a fresh AttackDefinition is built, and
            // dealDamageInOrientedBox plus the small head ground effect run again. The sound lands
            // one tick into the window, at 8.
            if (tickCount >= 7 && tickCount <= 14) {
                rakoth.setScaledHorizontalDeltaMovement(rakoth.m_20154_().m_82541_().m_82490_(0.5));
                AttackDefinition attackDefinition = new AttackDefinition.Builder()
                        .damage(2f)
                        .knockback(AbstractLargeMonster.KnockbackType.FORWARD, 1.0)
                        .breakShield(100).stun(35)
                        .build();
                rakoth.dealDamageInOrientedBox(rakoth.getHeadPos(), Vec3.f_82478_, 5, 5, 5, attackDefinition);

                Vec3 pushDirection = Vec3.f_82478_;
                rakoth.spawnGroundEffects(rakoth.getHeadPos(), pushDirection, 2f, 2, 2, 0, 1f, 1f);
            }

            // The large ground effect closes the first swipe with (1,0,0) as its last vector; the
            // second swipe's closing effect at 25 passes (-1,0,0), so consecutive swipes alternate
            // between the two.
            if (tickCount == 14) {
                rakoth.spawnGroundEffects(rakoth.m_20182_(), new Vec3(0, 0, 4), 2f,20,5, 1,
                        new Vec3(1, 0, 0), 1f, 1f);
            }

            if (tickCount == 22) {
                rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(), ModSounds.GENERIC_SHORT_DRAG.get(), rakoth.m_5720_(), 2f, 0.85f);
            }

            // The second swipe is shorter, ticks 22 through 25 for four calls, and its sound on
            // the first of them uses pitch 0.85 instead of 1.
            if (tickCount >= 22 && tickCount <= 25) {
                rakoth.setScaledHorizontalDeltaMovement(rakoth.m_20154_().m_82541_().m_82490_(0.5));
                AttackDefinition attackDefinition = new AttackDefinition.Builder()
                        .damage(2f)
                        .knockback(AbstractLargeMonster.KnockbackType.FORWARD, 1.0)
                        .breakShield(100).stun(35)
                        .build();
                rakoth.dealDamageInOrientedBox(rakoth.getHeadPos(), Vec3.f_82478_, 5, 5, 5, attackDefinition);

                Vec3 pushDirection = Vec3.f_82478_;
                rakoth.spawnGroundEffects(rakoth.getHeadPos(), pushDirection, 2f, 2, 2, 0, 1f, 1f);
            }

            if (tickCount == 25) {
                rakoth.spawnGroundEffects(rakoth.m_20182_(), new Vec3(0, 0, 4), 2f,20,5, 1,
                        new Vec3(-1, 0, 0), 1f, 1f);
            }

            // After the swipes the movement factor drops to 0.3 for ticks 27 through 33; ticks 26
            // and 34 to 39 make no movement call of their own.
            if (tickCount >= 27  && tickCount <= 33) {
                rakoth.setScaledHorizontalDeltaMovement(rakoth.m_20154_().m_82541_().m_82490_(0.3f));
            }

            // Tick 40 is the normal schedule's last step; from here m_8045_ returns false.
            if (tickCount == 40) {
                isExecuting = false;
            }
        } else {
            // 4 swipes.

            if (tickCount == 8) {
                rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(), ModSounds.GENERIC_SHORT_DRAG.get(), rakoth.m_5720_(), 2f, 1f);
            }
            // The enraged schedule repeats the first two swipes of the normal one unchanged, then
            // adds two more in place of the 0.3 recovery movement.
            if (tickCount >= 7 && tickCount <= 14) {
                rakoth.setScaledHorizontalDeltaMovement(rakoth.m_20154_().m_82541_().m_82490_(0.5));
                AttackDefinition attackDefinition = new AttackDefinition.Builder()
                        .damage(2f)
                        .knockback(AbstractLargeMonster.KnockbackType.FORWARD, 1.0d)
                        .breakShield(100).stun(35)
                        .build();
                rakoth.dealDamageInOrientedBox(rakoth.getHeadPos(), Vec3.f_82478_, 5, 5, 5, attackDefinition);

                Vec3 pushDirection = Vec3.f_82478_;
                rakoth.spawnGroundEffects(rakoth.getHeadPos(), pushDirection, 2f, 2, 2, 0, 1f, 1f);
            }

            if (tickCount == 14) {
                rakoth.spawnGroundEffects(rakoth.m_20182_(), new Vec3(0, 0, 4), 2f,20,5, 1,
                        new Vec3(1, 0, 0), 1f, 1f);
            }

            if (tickCount == 22) {
                rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(), ModSounds.GENERIC_SHORT_DRAG.get(), rakoth.m_5720_(), 2f, 0.85f);
            }

            if (tickCount >= 22 && tickCount <= 25) {
                rakoth.setScaledHorizontalDeltaMovement(rakoth.m_20154_().m_82541_().m_82490_(0.5));
                AttackDefinition attackDefinition = new AttackDefinition.Builder()
                        .damage(2f)
                        .knockback(AbstractLargeMonster.KnockbackType.FORWARD, 1.0d)
                        .breakShield(100).stun(35)
                        .build();
                rakoth.dealDamageInOrientedBox(rakoth.getHeadPos(), Vec3.f_82478_, 5, 5, 5, attackDefinition);

                Vec3 pushDirection = Vec3.f_82478_;
                rakoth.spawnGroundEffects(rakoth.getHeadPos(), pushDirection, 2f, 2, 2, 0, 1f, 1f);
            }

            if (tickCount == 25) {
                rakoth.spawnGroundEffects(rakoth.m_20182_(), new Vec3(0, 0, 4), 2f,20,5, 1,
                        new Vec3(-1, 0, 0), 1f, 1f);
            }

            if (tickCount == 30) {
                rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(), ModSounds.GENERIC_SHORT_DRAG.get(), rakoth.m_5720_(), 2f, 1f);
            }

            // The third swipe runs ticks 30 through 34, five calls, and closes at 34 with (1,0,0),
            // continuing the alternation from the second swipe's (-1,0,0).
            if (tickCount >= 30 && tickCount <= 34) {
                rakoth.setScaledHorizontalDeltaMovement(rakoth.m_20154_().m_82541_().m_82490_(0.5));
                AttackDefinition attackDefinition = new AttackDefinition.Builder()
                        .damage(2f)
                        .knockback(AbstractLargeMonster.KnockbackType.FORWARD, 1.0d)
                        .breakShield(100).stun(35)
                        .build();
                rakoth.dealDamageInOrientedBox(rakoth.getHeadPos(), Vec3.f_82478_, 5, 5, 5, attackDefinition);

                Vec3 pushDirection = Vec3.f_82478_;
                rakoth.spawnGroundEffects(rakoth.getHeadPos(), pushDirection, 2f, 2, 2, 0, 1f, 1f);
            }

            if (tickCount == 34) {
                rakoth.spawnGroundEffects(rakoth.m_20182_(), new Vec3(0, 0, 4), 2f,20,5, 1,
                        new Vec3(1, 0, 0), 1f, 1f);
            }

            if (tickCount == 42) {
                rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(), ModSounds.GENERIC_SHORT_DRAG.get(), rakoth.m_5720_(), 2f, 1.1f);
            }

            // The fourth swipe runs ticks 42 through 49, eight calls, after a higher 1.1-pitch
            // sound, and closes at 49 with (-1,0,0).
            if (tickCount >= 42 && tickCount <= 49) {
                rakoth.setScaledHorizontalDeltaMovement(rakoth.m_20154_().m_82541_().m_82490_(0.5));
                AttackDefinition attackDefinition = new AttackDefinition.Builder()
                        .damage(2f)
                        .knockback(AbstractLargeMonster.KnockbackType.FORWARD, 1.0d)
                        .breakShield(100).stun(35)
                        .build();
                rakoth.dealDamageInOrientedBox(rakoth.getHeadPos(), Vec3.f_82478_, 5, 5, 5, attackDefinition);

                Vec3 pushDirection = Vec3.f_82478_;
                rakoth.spawnGroundEffects(rakoth.getHeadPos(), pushDirection, 2f, 2, 2, 0, 1f, 1f);
            }

            if (tickCount == 49) {
                rakoth.spawnGroundEffects(rakoth.m_20182_(), new Vec3(0, 0, 4), 2f,20,5, 1,
                        new Vec3(-1, 0, 0), 1f, 1f);
            }

            // Recovery movement at factor 0.3 lasts four ticks here, 51 through 54, against seven
            // in the normal branch.
            if (tickCount >= 51  && tickCount <= 54) {
                rakoth.setScaledHorizontalDeltaMovement(rakoth.m_20154_().m_82541_().m_82490_(0.3f));
            }

            // The enraged schedule ends at 62, 22 ticks later than the normal one.
            if (tickCount == 62) {
                isExecuting = false;
            }
        }
    }
}
