/*
 * Runs a timed roar attack for SkrytheEntity, driven by a per-tick counter. The goal may begin
 * only while m_5448_() is non-null and the ability is AIR_ROAR, and it continues while isExecuting
 * is set and the ability is unchanged. m_8056_ zeroes the counter and sets isExecuting. m_8037_
 * plays the roar, shakes screens, calls inflictRoar and deals damage on tick 10, streams head
 * particles through tick 27, and clears isExecuting after tick 31. m_8041_ then hands the ability
 * back to NONE.
 */
package net.melvavex.monsterexpansion.entity.ai.skrythe;

import java.util.EnumSet;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.client.ShakeEasing;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;
import net.melvavex.monsterexpansion.network.GenericParticlePacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.ScreenShakePacket;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class SkrytheAirRoarGoal extends Goal {
    private final SkrytheEntity skrythe;
    private int tickCount = 0;

    // Gameplay variables
    private final AbstractLargeMonster.KnockbackType KNOCKBACK_TYPE = AbstractLargeMonster.KnockbackType.STANDARD;
    private final int STRENGTH = 5;

    /**
     * Set in m_8056_ and cleared by m_8037_ after tick 31 or by m_8041_; m_8045_ returns false as
     * soon as it is cleared.
     */
    private boolean isExecuting = false;

    public SkrytheAirRoarGoal(SkrytheEntity skrythe) {
        this.skrythe = skrythe;
        // Only LOOK and JUMP are claimed; MOVE is not in the set.
        this.m_7021_(EnumSet.of(Flag.LOOK, Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        return skrythe.m_5448_() != null && skrythe.getCurrentAbility() == SkrytheEntity.Ability.AIR_ROAR;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        skrythe.m_21573_().m_26573_();
        skrythe.m_21563_().m_24946_(skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_());
        skrythe.resetPartOffsets(); // Make sure no other animation interferes with the roar animation
    }

    @Override
    public void m_8041_() {
        isExecuting = false;

        // The ability is reset only if it still reads AIR_ROAR, so an ability that something else
        // set while this goal ran is left in place.
        if(skrythe.getCurrentAbility() == SkrytheEntity.Ability.AIR_ROAR) {
            skrythe.setCurrentAbility(SkrytheEntity.Ability.NONE);
        }

        skrythe.resetPartOffsets();
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && skrythe.getCurrentAbility() == SkrytheEntity.Ability.AIR_ROAR;
    }

    @Override
    public void m_8037_() {
        tickCount++;

        // The counter is incremented before this check, so the tenth m_8037_ call after m_8056_ is
        // the single hit frame.
        if(tickCount == 10) {
            skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(),
                    ModSounds.SKRYTHE_ROAR.get(), skrythe.m_5720_(), 5.0F, 1.0F);
            ModNetwork.sendToClientsTracking(new ScreenShakePacket(80, 1.0F, ShakeEasing.EASE_OUT_QUAD), skrythe);
            skrythe.inflictRoar(30, 40);

            AttackDefinition attackDefinition = new AttackDefinition.Builder()
                    .damage(2)
                    .knockback(AbstractLargeMonster.KnockbackType.NONE, 1)
                    .breakShield(200)
                    .stun(55)
                    .build();

            // The box has a zero offset from the entity's position and is sized 15, 30 and 15. It
            // uses no shield-ignore, unlike the tail slam, relying on breakShield(200) instead.
            skrythe.dealDamageInOrientedBox(skrythe.m_20182_(), new Vec3(0, 0, 0), 15, 30, 15, attackDefinition);
        }

        // Runs on ticks 11 to 27, which is seventeen packets. Each one reads the head part's
        // position that tick, so the particles follow the head.
        if(tickCount > 10 && tickCount <= 27) {
            ModNetwork.sendToClientsTracking(
                    new GenericParticlePacket(ParticleTypes.f_123747_, skrythe.getHeadPart().m_20182_(), Vec3.f_82478_, true), skrythe
            );
        }

        // The check is strict, so tick 31 still runs and the goal stops on tick 32.
        if(tickCount > 31) {
            isExecuting = false;
        }
    }
}
