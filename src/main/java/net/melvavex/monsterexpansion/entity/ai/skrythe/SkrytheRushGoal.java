/*
 * Runs the charge ability one tick at a time, using a shared tickCount that counts ticks within
 * the current stage. When not enraged, the charge follows a single timeline: the head dips, the
 * monster re-aims at tick 18, charges with damage on every tick from 19 to 39, and the goal
 * finishes after tick 50. When enraged, it steps through EnragedPhase from BASE to SLIDE, TURN and
 * RE_RUSH, then back to SLIDE or on to END. tickCount resets to 0 at every phase change, and each
 * change is copied to the entity through setEnragedRushState. The goal keeps going only while
 * isExecuting is true and the entity's ability is still RUSH.
 */
package net.melvavex.monsterexpansion.entity.ai.skrythe;

import java.util.EnumSet;

import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class SkrytheRushGoal extends Goal {
    private SkrytheEntity skrythe;

    private int tickCount = 0;
    /**
     * Read once at start, so a change in enrage during the charge does not switch branches halfway
     * through.
     */
    private boolean isAbilityEnraged = false;
    private EnragedPhase currentPhase;
    /**
     * Horizontal heading for the charge velocity. It is first predicted 20 ticks ahead and
     * refreshed at tick 18 and at each re-rush.
     */
    private Vec3 direction;
    private float targetYaw;
    private boolean isExecuting = false;

    /**
     * Decides whether a phase ends in END (true) or loops back to SLIDE (false). It is also forced
     * to true after the third re-rush.
     */
    private boolean hasHitTarget = false;
    /**
     * Counts re-rush starts, not hits, because it is incremented at RE_RUSH tick 1 whether or not
     * anything is struck. It caps the enraged loop at three re-rushes.
     */
    private int hitCount = 0;

    /**
     * Base charge speed. The re-rush uses 1.5 times this, which is 1.2.
     */
    private final double SPEED = 0.8;

    /**
     * Tracks phases only inside this goal. The entity receives ordinals of
     * SkrytheEntity.EnragedRushState, so the order of that enum matters, not this one.
     */
    private enum EnragedPhase {
        BASE, SLIDE, TURN, RE_RUSH, END
    }

    public SkrytheRushGoal(SkrytheEntity skrythe) {
        this.skrythe = skrythe;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // Starts only when m_5448_ is non-null and something else has already set the ability to
        // RUSH.
        return skrythe.m_5448_() != null && skrythe.getCurrentAbility() == SkrytheEntity.Ability.RUSH;
    }

    @Override
    public boolean m_8045_() {
        // Stops as soon as m_8037_ clears isExecuting, or when another source changes the current
        // ability.
        return isExecuting && skrythe.getCurrentAbility() == SkrytheEntity.Ability.RUSH;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        hasHitTarget = false;

        isAbilityEnraged = skrythe.isAbilityEnraged();
        currentPhase = EnragedPhase.BASE;
        // Sends the ordinal of the entity's own enum, not of EnragedPhase.
        skrythe.setEnragedRushState(SkrytheEntity.EnragedRushState.BASE.ordinal());
        direction = skrythe.getPredictedHorizontalDirection(20);
        targetYaw = skrythe.getPredictedAngle(20);
        skrythe.resetPartOffsets();
        hitCount = 0;

        skrythe.setRotationManual(true);
        skrythe.m_21573_().m_26573_();
        skrythe.setRotationManual(true);

        skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(),
                ModSounds.SKRYTHE_RUSH.get(), skrythe.m_5720_(), 1.5f, 1.0F);
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        // Clears the ability and manual rotation only when the ability is still RUSH, so an
        // ability set elsewhere is not overwritten.
        if (skrythe.getCurrentAbility() == SkrytheEntity.Ability.RUSH) {
            skrythe.setCurrentAbility(SkrytheEntity.Ability.NONE);
            skrythe.setRotationManual(false);
        }
        skrythe.setEnragedRushState(SkrytheEntity.EnragedRushState.NONE.ordinal());
        targetYaw = skrythe.getPredictedAngle(20);
        direction = skrythe.getPredictedHorizontalDirection(20);
        // Because the phase is nulled here, m_8056_ must run again before the next m_8037_, since
        // the enraged switch needs a phase.
        currentPhase = null;
        skrythe.m_20256_(Vec3.f_82478_);
    }

    @Override
    public void m_8037_() {
        tickCount++;

        // Non-enraged hit: breaks shields at 100 and stuns for 25. The enraged version ignores
        // shields, raises knockback from 3 to 5 and stuns for 35.
        AttackDefinition attackDefinition = new AttackDefinition.Builder()
                .damage(2.0f)
                .knockback(AbstractLargeMonster.KnockbackType.FORWARD, 3.0)
                .breakShield(100)
                .stun(25)
                .build();

        AttackDefinition enragedAttackDefinition = new AttackDefinition.Builder()
                .damage(2.0f)
                .knockback(AbstractLargeMonster.KnockbackType.FORWARD, 5.0)
                .ignoreShield()
                .stun(35)
                .build();

        if (!isAbilityEnraged) {
            // Lowers the head by 0.15 on each of ticks 1 to 15 as wind-up before the re-aim at
            // tick 18.
            if (tickCount >= 1 && tickCount <= 15) {
                skrythe.addPartOffset(skrythe.getHeadPart(), new Vec3(0, -0.15, 0));
            }
            if (tickCount == 18) {
                direction = skrythe.getPredictedHorizontalDirection(20);
                targetYaw = skrythe.getPredictedAngle(20);
                skrythe.setTargetRotation(targetYaw, 0, 20, AbstractLargeMonster.TurnDirection.SHORTEST, true);
            }
            // Passes the X and Z of direction scaled by SPEED and keeps the current Y from
            // m_20184_, so only horizontal motion is driven. This covers ticks 19 to 39, which is
            // 21 ticks.
            if (tickCount > 18 && tickCount < 40) {
                Vec3 speedVec = direction.m_82490_(SPEED);
                skrythe.m_20334_(speedVec.m_82507_(Direction.Axis.X), skrythe.m_20184_().m_82507_(Direction.Axis.Y), speedVec.m_82507_(Direction.Axis.Z));
                // Deals damage in the box on every charge tick without first checking where the
                // target is.
                skrythe.dealDamageInOrientedBox(skrythe.m_20182_(), new Vec3(0, 0, 4), 10, 8, 6, attackDefinition);
            }
            // The head is raised at ticks 35, 40 and 42 as the charge winds down.
            if (tickCount == 35) {
                skrythe.addPartOffset(skrythe.getHeadPart(), new Vec3(0, 1, 0));
            }
            if (tickCount == 40) {
                skrythe.addPartOffset(skrythe.getHeadPart(), new Vec3(0, 1, 0));
            }
            if (tickCount == 42) {
                skrythe.addPartOffset(skrythe.getHeadPart(), new Vec3(0, 1, 0));
            }
            // Ticks 43 to 50 are recovery; the goal ends on tick 51.
            if (tickCount > 50) {
                isExecuting = false;
            }
        } else {
            switch (currentPhase) {
                case BASE :
                    if (tickCount >= 1 && tickCount <= 15) {
                        skrythe.addPartOffset(skrythe.getHeadPart(), new Vec3(0, -0.15, 0));
                    }
                    if (tickCount == 18) {
                        direction = skrythe.getPredictedHorizontalDirection(20);
                        targetYaw = skrythe.getPredictedAngle(20);
                        skrythe.setTargetRotation(targetYaw, 0, 20, AbstractLargeMonster.TurnDirection.SHORTEST, true);
                    }
                    if (tickCount > 18 && tickCount < 40) {
                        Vec3 speedVec = direction.m_82490_(SPEED);
                        skrythe.m_20334_(speedVec.m_82507_(Direction.Axis.X), skrythe.m_20184_().m_82507_(Direction.Axis.Y), speedVec.m_82507_(Direction.Axis.Z));
                        // Unlike the non-enraged charge, damage happens only when the target is
                        // inside a 10×8×10 box, and that same check marks the charge as a hit.
                        if (skrythe.isTargetInOrientedBox(skrythe.m_5448_(), Vec3.f_82478_, 10, 8, 10)) {
                            skrythe.dealDamageInOrientedBox(skrythe.m_20182_(), new Vec3(0, 0, 4), 10, 8, 6, enragedAttackDefinition);
                            hasHitTarget = true;
                        }
                    }
                    if (tickCount == 35) {
                        skrythe.addPartOffset(skrythe.getHeadPart(), new Vec3(0, 1, 0));
                    }
                    if (tickCount == 40) {
                        skrythe.addPartOffset(skrythe.getHeadPart(), new Vec3(0, 1, 0));
                    }
                    if (tickCount == 42) {
                        skrythe.addPartOffset(skrythe.getHeadPart(), new Vec3(0, 1, 0));
                    }
                    // At tick 45, a hit goes straight to END and a miss goes to SLIDE. The reset
                    // to 0 makes the next phase begin at tick 1.
                    if (tickCount == 45) {
                        tickCount = 0;
                        currentPhase = hasHitTarget ? EnragedPhase.END : EnragedPhase.SLIDE;
                        skrythe.setEnragedRushState(hasHitTarget ? SkrytheEntity.EnragedRushState.END.ordinal() : SkrytheEntity.EnragedRushState.SLIDE.ordinal());
                    }
                    break;
                case SLIDE :
                    skrythe.spawnGroundEffects(Vec3.f_82478_, 5, 2, 0, 0);
                    if (tickCount == 1) {
                        skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(),
                                ModSounds.SKRYTHE_ENRAGED_RUSH_SLIDE.get(), skrythe.m_5720_(), 1.35f, 1.0F);
                        skrythe.setPartOffset(skrythe.getHeadPart(), new Vec3(0, 2, 0));
                    }
                    // The first argument is tickCount / 13: 1/13 ≈ 0.077 at tick 1 and 11/13 ≈
                    // 0.846 at tick 11. It never reaches 1, because the phase ends after tick 11.
                    double slideSpeed = Mth.m_14139_(tickCount / 13.0f, SPEED, 0);
                    // The whole velocity is replaced by the scaled direction, instead of keeping
                    // the current Y as the charges do.
                    skrythe.m_20256_(direction.m_82490_(slideSpeed));
                    if (tickCount > 10) {
                        tickCount = 0;
                        currentPhase = EnragedPhase.TURN;
                        skrythe.setEnragedRushState(SkrytheEntity.EnragedRushState.TURN.ordinal());
                    }
                    break;
                case TURN :
                    // Runs on every TURN tick, clearing the head offset that SLIDE set at its
                    // first tick.
                    skrythe.resetPartOffsets();
                    if (tickCount == 1) {
                        // Predicts only 1 tick ahead, so the turn faces where the target is now
                        // before the re-rush aims again.
                        targetYaw = skrythe.getPredictedAngle(1);
                        skrythe.setTargetRotation(targetYaw, 0, 20, AbstractLargeMonster.TurnDirection.SHORTEST, true);
                    }
                    // TURN lasts 16 ticks before the re-rush.
                    if (tickCount > 15) {
                        tickCount = 0;
                        currentPhase = EnragedPhase.RE_RUSH;
                        skrythe.setEnragedRushState(SkrytheEntity.EnragedRushState.RE_RUSH.ordinal());
                    }
                    break;
                case RE_RUSH:
                    // Dips the head by 0.5 on each of ticks 1 to 5, a shorter and sharper wind-up
                    // than BASE.
                    if (tickCount >= 1 && tickCount <= 5) {
                        skrythe.addPartOffset(skrythe.getHeadPart(), new Vec3(0, -0.5, 0));
                    }
                    if (tickCount == 1) {
                        hitCount++;

                        // Uses a 10-tick prediction, half that of the first charge, because the
                        // re-rush is faster.
                        direction = skrythe.getPredictedHorizontalDirection(10);
                        targetYaw = skrythe.getPredictedAngle(10);
                        skrythe.setTargetRotation(targetYaw, 0, 20, AbstractLargeMonster.TurnDirection.SHORTEST, true);

                        skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(),
                                ModSounds.SKRYTHE_ENRAGED_RUSH_RERUSH.get(), skrythe.m_5720_(), 1.5f, 1.0F);
                    }
                    // tickCount resets at 25, so this runs on ticks 6 to 24 at a speed of 1.2.
                    if (tickCount > 5 && tickCount < 30) {
                        Vec3 speedVec = direction.m_82490_(SPEED * 1.5);
                        skrythe.m_20334_(speedVec.m_82507_(Direction.Axis.X), skrythe.m_20184_().m_82507_(Direction.Axis.Y), speedVec.m_82507_(Direction.Axis.Z));
                        if (skrythe.isTargetInOrientedBox(skrythe.m_5448_(), Vec3.f_82478_, 10, 8, 10)) {
                            skrythe.dealDamageInOrientedBox(skrythe.m_20182_(), new Vec3(0, 0, 4), 10, 8, 6, enragedAttackDefinition);
                            hasHitTarget = true;
                        }
                    }
                    // Raises the head on ticks 21 to 24 to undo the dip before the phase ends.
                    if (tickCount > 20 && tickCount < 25) {
                        skrythe.addPartOffset(skrythe.getHeadPart(), new Vec3(0, 0.5, 0));
                    }
                    if (tickCount == 25) {
                        tickCount = 0;
                        // After the third re-rush, END is chosen even without a hit. The longest
                        // enraged run is therefore 45 ticks of BASE, plus three rounds of 11 + 16
                        // + 25 ticks, plus 11 ticks of END.
                        if (hitCount >= 3) {
                            hasHitTarget = true;
                        }
                        currentPhase = hasHitTarget ? EnragedPhase.END : EnragedPhase.SLIDE;
                        skrythe.setEnragedRushState(hasHitTarget ? SkrytheEntity.EnragedRushState.END.ordinal() : SkrytheEntity.EnragedRushState.SLIDE.ordinal());
                    }
                    break;
                case END:
                    skrythe.resetPartOffsets();
                    // END holds for 11 ticks, clearing part offsets each tick, before the goal
                    // finishes.
                    if (tickCount > 10) {
                        isExecuting = false;
                    }
                    break;
                default :
                    break;
            }
        }
    }
}
