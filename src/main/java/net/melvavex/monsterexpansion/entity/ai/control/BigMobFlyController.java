package net.melvavex.monsterexpansion.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;

/**
 * Flying move control that turns at a capped rate and slows while turning hard.
 */
public class BigMobFlyController extends MoveControl {
    private final AbstractLargeMonster<?, ?> monster;

    public BigMobFlyController(Mob pMob) {
        super(pMob);
        this.monster = (AbstractLargeMonster<?, ?>) pMob;
    }

    @Override
    public void m_8126_() {
        if (this.f_24981_ == MoveControl.Operation.MOVE_TO) {
            // Reset to WAIT so a fresh target must be set each tick to keep flying.
            this.f_24981_ = MoveControl.Operation.WAIT;

            double dx = this.f_24975_ - this.f_24974_.m_20185_();
            double dy = this.f_24976_ - this.f_24974_.m_20186_();
            double dz = this.f_24977_ - this.f_24974_.m_20189_();
            double distSqr = dx * dx + dy * dy + dz * dz;

            // At under 0.0005 blocks away the target counts as reached, which also keeps the later
            // division by distance away from zero.
            if (distSqr < 2.5e-7D) {
                this.f_24974_.m_21567_(0.0F);
                this.f_24974_.m_21564_(0.0F);
                return;
            }

            float targetYaw = (float)(Mth.m_14136_(dz, dx) * (double)(180F / (float)Math.PI)) - 90.0F;

            if (!monster.isRotationManual()) {
                // Fetch the turn speed from the abstract monster
                float maxTurn = monster.getMaxTurnRate();
                this.f_24974_.m_146922_(m_24991_(this.f_24974_.m_146908_(), targetYaw, maxTurn));
                this.f_24974_.f_20883_ = this.f_24974_.m_146908_();
            }

            // --- MOMENTUM LOGIC START ---

            // 1. Calculate the angle difference between where we face and where we want to fly
            float angleDifference = Mth.m_14177_(this.f_24974_.m_146908_() - targetYaw);
            float absDiff = Math.abs(angleDifference);

            // 2. Determine speed factor based on turning
            float speedFactor = 1.0F;
            if (absDiff > 75.0F) {
                speedFactor = 0.1F; // Drop to 10% speed if turning extremely hard (> 75 degrees)
            } else if (absDiff > 15.0F) {
                // Smoothly interpolate speed between 15 and 75 degrees
                speedFactor = 1.0F - ((absDiff - 15.0F) / 60.0F);
            }
            // -------------------------

            double distance = Math.sqrt(distSqr);
            double verticalSpeed = dy / distance;
            double baseSpeed = this.f_24978_ * this.f_24974_.m_21133_(Attributes.f_22280_);

            // Apply the momentum penalty to the movement speed
            double finalSpeed = baseSpeed * speedFactor;

            Vec3 currentVelocity = this.f_24974_.m_20184_();

            Vec3 targetVelocity = new Vec3(
                    (dx / distance) * finalSpeed,
                    (dy / distance) * finalSpeed,
                    (dz / distance) * finalSpeed
            );

            // Lerp allows for gradual steering instead of snapping velocity instantly
            double lerpFactor = 0.2;
            // Each tick closes 20% of the gap between current and target velocity.
            this.f_24974_.m_20256_(currentVelocity.m_82549_(targetVelocity.m_82546_(currentVelocity).m_82490_(lerpFactor)));

        } else {
            this.f_24974_.m_21567_(0.0F);
            this.f_24974_.m_21564_(0.0F);
            // Velocity falls to 80% each tick when idle, so drift fades out.
            this.f_24974_.m_20256_(this.f_24974_.m_20184_().m_82490_(0.8D)); // Slow decay if not moving
        }
    }
}
