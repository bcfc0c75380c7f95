/*
 * Runs a stationary roar on a fixed 70-tick timeline, triggered when something else sets the
 * ability to SEISMIC_ROAR while m_5448_ is non-null. Three shockwaves of growing size (5, 10, 15)
 * fire at ticks 15, 25 and 35, with a screen shake at tick 20. At tick 50 the climax plays an
 * explosion sound, stronger shake, ground effects, two nested damage boxes and a final large
 * shockwave. Velocity is overwritten with Vec3.f_82478_ on every tick throughout.
 */
package net.melvavex.monsterexpansion.entity.ai.skrythe;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.ScreenShakePacket;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class SkrytheSeismicRoarGoal extends Goal {
    private SkrytheEntity skrythe;

    private int tickCount;
    private Vec3 mouthPos;
    private boolean isExecuting = false;

    public SkrytheSeismicRoarGoal(SkrytheEntity skrythe) {
        this.skrythe = skrythe;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return skrythe.m_5448_() != null && skrythe.getCurrentAbility() == SkrytheEntity.Ability.SEISMIC_ROAR;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && skrythe.getCurrentAbility() == SkrytheEntity.Ability.SEISMIC_ROAR;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;

        skrythe.m_21573_().m_26573_();
        skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(),
                ModSounds.SKRYTHE_SEISMIC_ROAR.get(), skrythe.m_5720_(), 5.0f, 1.0F);
        skrythe.resetPartOffsets();
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        // Clears the ability only when it is still SEISMIC_ROAR, so an ability set elsewhere, such
        // as STAGGER by the stagger goal, is kept.
        if (skrythe.getCurrentAbility() == SkrytheEntity.Ability.SEISMIC_ROAR) {
            skrythe.setCurrentAbility(SkrytheEntity.Ability.NONE);
        }
        skrythe.resetPartOffsets();
    }

    @Override
    public void m_8037_() {
        tickCount++;
        skrythe.m_20256_(Vec3.f_82478_);

        if (tickCount == 15) {
            // mouthPos is recomputed before each wave as 2 units along m_20154_ from the current
            // position, so each wave follows any turn made since the last one.
            mouthPos = skrythe.m_20182_().m_82549_(skrythe.m_20154_().m_82490_(2));
            skrythe.spawnShockwave(mouthPos,180, 180, 5, 0, 20);
        }
        if (tickCount == 20) {
            ModNetwork.sendToClientsTracking(new ScreenShakePacket(360, 1f), skrythe);
        }
        if (tickCount == 25) {
            mouthPos = skrythe.m_20182_().m_82549_(skrythe.m_20154_().m_82490_(2));
            skrythe.spawnShockwave(mouthPos,180, 180, 10, 0, 20);
        }
        if (tickCount == 35) {
            mouthPos = skrythe.m_20182_().m_82549_(skrythe.m_20154_().m_82490_(2));
            skrythe.spawnShockwave(mouthPos,180, 180, 15, 0, 20);
        }
        if (tickCount == 50) {
            mouthPos = skrythe.m_20182_().m_82549_(skrythe.m_20154_().m_82490_(2));
            skrythe.m_9236_().m_5594_(null, skrythe.m_20183_(),
                    ModSounds.GENERIC_LARGE_EXPLOSION.get(), skrythe.m_5720_(), 5.0f, 1.0F);
            ModNetwork.sendToClientsTracking(new ScreenShakePacket(240, 5f), skrythe);
            skrythe.spawnGroundEffects(Vec3.f_82478_, 30, 300, 200, 200);
            skrythe.spawnSmashedGroundEffect(Vec3.f_82478_, 5, 240);
            // Inner 25-unit box: 10 damage, ignores shields, stuns for 75.
            AttackDefinition attackDefinition = new AttackDefinition.Builder()
                    .damage(10.0f)
                    .knockback(AbstractLargeMonster.KnockbackType.STANDARD, 10.0)
                    .ignoreShield()
                    .stun(75)
                    .build();
            skrythe.dealDamageInOrientedBox(skrythe.m_20182_(), Vec3.f_82478_, 25, 25, 25, attackDefinition);
            // Outer 50-unit box with the same knockback and stun but only 3 damage, so targets
            // farther away take a lighter hit.
            AttackDefinition attackDefinition2 = new AttackDefinition.Builder()
                    .damage(3.0f)
                    .knockback(AbstractLargeMonster.KnockbackType.STANDARD, 10.0)
                    .stun(75)
                    .ignoreShield()
                    .build();
            skrythe.dealDamageInOrientedBox(skrythe.m_20182_(), Vec3.f_82478_, 50, 50, 50, attackDefinition2);
            skrythe.spawnShockwave(mouthPos,180, 180, 55, 30, 40);
        }

        // Ticks 51 to 69 are recovery after the climax.
        if (tickCount >= 70) {
            isExecuting = false;
        }
    }
}
