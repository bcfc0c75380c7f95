/*
 * Performs four quick leg hits for an IgnathosEntity while its ability reads LEG_SWIPES and
 * m_5448_() is non-null. m_8056_ resets the counter and turns on manual rotation but, unlike the
 * left swipe, starts no target tracking. m_8037_ fires two sounds, four oriented-box hits and two
 * ground-effect calls at fixed counts, then ends at 26. m_8041_ clears the ability only if it
 * still reads LEG_SWIPES.
 */
package net.melvavex.monsterexpansion.entity.ai.ignathos;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.IgnathosEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class IgnathosLegSwipesGoal extends Goal {
    private IgnathosEntity ignathos;
    private int tickCount = 0;
    private boolean isExecuting = false;

    public IgnathosLegSwipesGoal(IgnathosEntity ignathos) {
        this.ignathos = ignathos;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return ignathos.m_5448_() != null && ignathos.getCurrentAbility() == IgnathosEntity.Ability.LEG_SWIPES;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && ignathos.getCurrentAbility() == IgnathosEntity.Ability.LEG_SWIPES;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;

        ignathos.m_21573_().m_26573_();
        ignathos.m_20256_(Vec3.f_82478_);
        ignathos.setRotationManual(true);
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        ignathos.m_20256_(Vec3.f_82478_);
        if (ignathos.getCurrentAbility() == IgnathosEntity.Ability.LEG_SWIPES)
            ignathos.setCurrentAbility(IgnathosEntity.Ability.NONE);
        ignathos.setRotationManual(false);
    }

    @Override
    public void m_8037_() {
        tickCount++;

        // Schedule: a sound at 6, hits at 8 and 10, a sound at 17, hits at 18 and 20, and the end
        // at 26. The checks are not written in count order, but each tests a distinct count, so
        // their order in the method does not change the result.
        if (tickCount == 6) {
            ignathos.m_9236_().m_6263_(null, ignathos.m_20185_(), ignathos.m_20186_(), ignathos.m_20189_(),
                    ModSounds.GENERIC_TINY_DRAG.get(), ignathos.m_5720_(), 2.0f, 1.2f);
        }

        // Plays the same sound as at count 6, but at pitch 1.0 instead of 1.2.
        if (tickCount == 17) {
            ignathos.m_9236_().m_6263_(null, ignathos.m_20185_(), ignathos.m_20186_(), ignathos.m_20189_(),
                    ModSounds.GENERIC_TINY_DRAG.get(), ignathos.m_5720_(), 2.0f, 1.0f);
        }

        if (tickCount == 8) {
            // Each of the four hits builds an identical AttackDefinition; a change to one must be
            // copied to the other three to keep the hits matching.
            AttackDefinition attackDefinition = new AttackDefinition.Builder()
                    .damage(2.0f)
                    .knockback(AbstractLargeMonster.KnockbackType.STANDARD, 1.0)
                    .breakShield(100)
                    .stun(35)
                    .build();

            // The first pair uses x = 2 with z of 1.5 and then -1.5; the pair at 18 and 20 uses x
            // = -2 with the same z values, all with sizes 3, 6 and 3. The ground effects that
            // follow use x = -2 here and x = 2 at count 18, opposite to each hit's x.
            ignathos.dealDamageInOrientedBox(ignathos.m_20182_(), new Vec3(2, 0, 1.5), 3, 6, 3, attackDefinition);

            // Spawn ground effects
            ignathos.spawnGroundEffects(ignathos.m_20182_(), new Vec3(-2.0, 0, 0),
                    1, 20, 5, 0, new Vec3(0, 0, -0.5), 1.0f, 1.0f);
        }

        if (tickCount == 10) {
            AttackDefinition attackDefinition = new AttackDefinition.Builder()
                    .damage(2.0f)
                    .knockback(AbstractLargeMonster.KnockbackType.STANDARD, 1.0)
                    .breakShield(100)
                    .stun(35)
                    .build();

            // The second hit of each pair spawns no ground effect.
            ignathos.dealDamageInOrientedBox(ignathos.m_20182_(), new Vec3(2, 0, -1.5), 3, 6, 3, attackDefinition);
        }

        if (tickCount == 18) {
            AttackDefinition attackDefinition = new AttackDefinition.Builder()
                    .damage(2.0f)
                    .knockback(AbstractLargeMonster.KnockbackType.STANDARD, 1.0)
                    .breakShield(100)
                    .stun(35)
                    .build();

            ignathos.dealDamageInOrientedBox(ignathos.m_20182_(), new Vec3(-2, 0, 1.5), 3, 6, 3, attackDefinition);

            // Spawn ground effects
            ignathos.spawnGroundEffects(ignathos.m_20182_(), new Vec3(2.0, 0, 0),
                    1, 20, 5, 0, new Vec3(0, 0, -0.5), 1.0f, 1.0f);
        }

        if (tickCount == 20) {
            AttackDefinition attackDefinition = new AttackDefinition.Builder()
                    .damage(2.0f)
                    .knockback(AbstractLargeMonster.KnockbackType.STANDARD, 1.0)
                    .breakShield(100)
                    .stun(35)
                    .build();

            ignathos.dealDamageInOrientedBox(ignathos.m_20182_(), new Vec3(-2, 0, -1.5), 3, 6, 3, attackDefinition);
        }

        // Call 26 comes six calls after the last hit; after it, m_8045_ returns false and m_8041_
        // restores normal rotation.
        if (tickCount == 26) {
            isExecuting = false;
        }
    }
}
