/*
 * Drives a leg stomp for a SkrytheEntity as a fixed timeline counted by tickCount: a hop, a drop,
 * an impact on call 15 and a recovery of the head part. It starts only when m_5448_() is non-null
 * and the ability is LEG_STOMP. It then continues for as long as the ability stays LEG_STOMP, so
 * losing the target mid-stomp does not cut it short. m_8041_ hands the ability back to NONE only
 * if it is still LEG_STOMP.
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

public class SkrytheLegStompGoal extends Goal {

    private SkrytheEntity skrythe;
    private int tickCount = 0;
    private boolean isExecuting = false;

    public SkrytheLegStompGoal(SkrytheEntity skrythe) {
        this.skrythe = skrythe;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.JUMP, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return skrythe.m_5448_() != null && skrythe.getCurrentAbility() == SkrytheEntity.Ability.LEG_STOMP;
    }

    @Override
    public boolean m_8045_() {
        // No target check here, unlike m_8036_, so only the ability and the timeline decide when
        // the stomp ends.
        return isExecuting && skrythe.getCurrentAbility() == SkrytheEntity.Ability.LEG_STOMP;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        skrythe.m_21573_().m_26573_();
        // Gives a known starting point for the head offset that is set on call 15 and added to
        // after it.
        skrythe.resetPartOffsets();
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        if (skrythe.getCurrentAbility() == SkrytheEntity.Ability.LEG_STOMP) {
            skrythe.setCurrentAbility(SkrytheEntity.Ability.NONE);
        }
    }

    @Override
    public void m_8037_() {
        tickCount++;
		if (tickCount == 4) {
			skrythe.m_20256_(skrythe.m_20184_().m_82549_(new Vec3(0, 1, 0)));
		}
		if (tickCount > 4 && tickCount <= 10) {
			skrythe.m_20256_(new Vec3(0, 0.2, 0));
		}
		if (tickCount > 10 && tickCount <= 15) {
			skrythe.m_20256_(new Vec3(0, -1, 0));
		}
		// Call 15 also falls in the 11 to 15 downward range above, so the final downward motion is
		// set before the impact runs. The impact pairs the head offset with sound, effects, a 10,
		// 6, 10 damage box at the entity's position with a zero offset, and a screen shake sent to
		// tracking clients.
		if (tickCount == 15) {
			skrythe.setPartOffset(skrythe.getHeadPart(), new Vec3(0, -2.5, 0));
			skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(), ModSounds.GENERIC_LARGE_STOMP.get(), skrythe.m_5720_(), 1.0f, 1.0f);
			skrythe.spawnSmashedGroundEffect(new Vec3(1, 0, 0), 3.0f, 240);
            // Upward knockback, 100 shield break and 45 stun, with 2.0 damage.
            AttackDefinition attackDefinition = new AttackDefinition.Builder()
                    .damage(2.0f)
                    .knockback(AbstractLargeMonster.KnockbackType.UPWARD, 1.0)
                    .breakShield(100)
                    .stun(45)
                    .build();
			skrythe.dealDamageInOrientedBox(skrythe.m_20182_(), new Vec3(0, 0, 0), 10, 6, 10, attackDefinition);
            skrythe.spawnGroundEffects(new Vec3(0,0,0), 7, 50, 5, 10);
			ModNetwork.sendToClientsTracking(new ScreenShakePacket(10, 5.0f), skrythe);
		}
		if (tickCount > 15 && tickCount <= 22) {
			// Calls 16 to 22 add 0.25 seven times, 1.75 in all, taking the head from -2.5 to -0.75
			// before the goal ends on call 23.
			skrythe.addPartOffset(skrythe.getHeadPart(), new Vec3(0, 0.25, 0));
		}
		if (tickCount > 22) {
			isExecuting = false;
		}
    }
}
