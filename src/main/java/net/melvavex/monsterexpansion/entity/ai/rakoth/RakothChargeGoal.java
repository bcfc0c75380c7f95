/*
 * Drives the Rakoth's charge in two phases: CHARGE, a forward run that deals damage from tick 10,
 * and END, a slide that slows over 20 ticks. m_8036_ needs the ability to already be CHARGE and
 * m_5448_ to be non-null. m_8056_ sets the phase, charge state, manual rotation and tracking.
 * m_8037_ moves through the phases by tick count, restarting tickCount at 0 when END begins.
 * m_8041_ undoes what m_8056_ set.
 */
package net.melvavex.monsterexpansion.entity.ai.rakoth;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.RakothEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class RakothChargeGoal extends Goal {
    private RakothEntity rakoth;
    private int tickCount = 0;
    /**
     * Set in m_8056_ and nulled in m_8041_. m_8037_ switches on it, and a switch on null throws,
     * so m_8037_ relies on m_8056_ having run first.
     */
    private Phase currentPhase;

    private boolean isExecuting = false;

    public RakothChargeGoal(RakothEntity rakoth) {
        this.rakoth = rakoth;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    private enum Phase {
        CHARGE, END
    }

    @Override
    public boolean m_8036_() {
        return rakoth.m_5448_() != null && rakoth.getCurrentAbility() == RakothEntity.Ability.CHARGE;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && rakoth.getCurrentAbility() == RakothEntity.Ability.CHARGE;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        currentPhase = Phase.CHARGE;
        rakoth.m_21573_().m_26573_();
        rakoth.m_20256_(Vec3.f_82478_);
        rakoth.setRotationManual(true);
        rakoth.setChargeState(RakothEntity.ChargeState.CHARGE.ordinal());
        rakoth.startTrackingEntity(rakoth.m_5448_(), 10, 10.0F);
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        currentPhase = null;
        rakoth.m_21573_().m_26573_();
        rakoth.m_20256_(Vec3.f_82478_);
        // Only a still-current CHARGE ability is cleared, so an ability set elsewhere during the
        // charge stays. The charge state and manual rotation are reset regardless.
        if(rakoth.getCurrentAbility() == RakothEntity.Ability.CHARGE)
            rakoth.setCurrentAbility(RakothEntity.Ability.NONE);
        rakoth.setChargeState(RakothEntity.ChargeState.NONE.ordinal());
        rakoth.setRotationManual(false);
    }

    @Override
    public void m_8037_() {
        ++tickCount;

        switch(currentPhase) {
            case CHARGE:
                // Gallop sound every 10 ticks while charging
                if (tickCount >= 10 && (tickCount + 5) % 10 == 0 && tickCount < 60) {
                    rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(), ModSounds.RAKOTH_GALLOP.get(), rakoth.m_5720_(), 1.0F, 1.0F);
                }

                // The tracking started in m_8056_ with 10 and 10.0F is restarted with 100 and
                // 0.5F, or 0.75F when isEnraged() is true, a flag RakothEnrageGoal sets.
                if (tickCount == 10) {
                    if (!rakoth.isEnraged()) {
                        rakoth.startTrackingEntity(rakoth.m_5448_(), 100, 0.5F);
                    } else {
                        rakoth.startTrackingEntity(rakoth.m_5448_(), 100, 0.75F);
                    }
                }

                // The damage box is built and applied on every tick of this window. Because the
                // switch to END below happens by tick 57 at the latest, it runs only on ticks 10
                // through 57.
                if(tickCount >= 10 && tickCount <= 65) {
                    Vec3 dir = rakoth.m_20154_().m_82541_().m_82490_(1.0);
                    rakoth.setScaledHorizontalDeltaMovement(dir);

                    //TODO: Hardcoded damage, ew
                    AttackDefinition attackDefinition = new AttackDefinition.Builder()
                            .damage(2.0F)
                            .knockback(AbstractLargeMonster.KnockbackType.FORWARD, 1.0)
                            .breakShield(100)
                            .stun(15)
                            .build();

                    rakoth.dealDamageInOrientedBox(
                            rakoth.m_20182_(),
                            new Vec3(0, 0, 4),
                            5.0, 8.0, 8.0,
                            attackDefinition
                    );
                }

                // On ticks 18, 28, 38 and 48, the charge ends early if the entity from m_5448_ is
                // at BACK, BACK_LEFT or BACK_RIGHT.
                if ((tickCount == 18 || tickCount == 28 || tickCount == 38 || tickCount == 48) &&
                        (rakoth.getTargetRelativePosition(rakoth.m_5448_()) == AbstractLargeMonster.RelativePosition.BACK ||
                                rakoth.getTargetRelativePosition(rakoth.m_5448_()) == AbstractLargeMonster.RelativePosition.BACK_LEFT ||
                                rakoth.getTargetRelativePosition(rakoth.m_5448_()) == AbstractLargeMonster.RelativePosition.BACK_RIGHT)) {
                    // Resetting to 0 keeps the tick-57 check below from also firing in this call,
                    // and makes END's first tick count as 1.
                    tickCount = 0;
                    rakoth.stopTracking();
                    currentPhase = Phase.END;
                    rakoth.setChargeState(RakothEntity.ChargeState.END.ordinal());
                    rakoth.setScaledHorizontalDeltaMovement(rakoth.m_20154_().m_82541_().m_82490_(0.4F));
                }

                if (tickCount >= 57) {
                    tickCount = 0;
                    rakoth.stopTracking();
                    currentPhase = Phase.END;
                    rakoth.setChargeState(RakothEntity.ChargeState.END.ordinal());
                    rakoth.setScaledHorizontalDeltaMovement(rakoth.m_20154_().m_82541_().m_82490_(0.4F));
                }
                break;

            case END:
                if(tickCount == 1) {
                    rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(), ModSounds.GENERIC_DRAG.get(), rakoth.m_5720_(), 1.3F, 0.9F);
                }

                if(tickCount <= 20) {
                    // Speed falls linearly: 0.76 at tick 1, 0.4 at tick 10, 0 at tick 20.
                    float slideSpeed = 0.8f * (1.0f - tickCount / 20.0f);
                    rakoth.setScaledHorizontalDeltaMovement(rakoth.m_20154_().m_82541_().m_82490_(Math.max(slideSpeed, 0.0f)));

                    rakoth.spawnGroundEffects(
                            new Vec3(0, 0, 0),
                            6.0f, 10, 5, 1
                    );
                } else {
                    rakoth.m_20256_(Vec3.f_82478_);
                }

                // END lasts 20 ticks, after which m_8045_ returns false.
                if(tickCount >= 20) {
                    isExecuting = false;
                }
                break;
        }


    }
}
