/*
 * Has the kobeko raise a shield and pull its target's aggression onto itself, then recoil if it is
 * struck. m_8056_ stores the target's position in pos, equips the shield and applies threat in a
 * way that depends on the target's type. m_8037_ stays in HOLD until tookDamageThisTick is seen or
 * 55 ticks pass, and in HIT pushes the kobeko away from pos. Phases are copied into setTauntState.
 * m_8041_ resets the ability, taunt state and rotation, and puts the weapon back in hand.
 */
package net.melvavex.monsterexpansion.entity.ai.kobeko;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.KobekoEntity;
import net.melvavex.monsterexpansion.entity.custom.LargeMonsterPartEntity;
import net.melvavex.monsterexpansion.item.ModItems;

public class KobekoTauntGoal extends Goal {
    private KobekoEntity kobeko;
    private int tickCount = 0;
    private Phase currentPhase;
    /**
     * Recomputed on the first HIT tick and used as the recoil velocity until tick 6.
     */
    private Vec3 retreatVector = Vec3.f_82478_;
    private Vec3 pos;
    private boolean isExecuting = false;

    private enum Phase { HOLD, HIT }

    public KobekoTauntGoal(KobekoEntity kobeko) {
        this.kobeko = kobeko;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return kobeko.m_5448_() != null && kobeko.getCurrentAbility() == KobekoEntity.Ability.TAUNT;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && kobeko.getCurrentAbility() == KobekoEntity.Ability.TAUNT;
    }

    @Override
    public void m_8056_() {
        // Cleared at the start so damage taken before the taunt does not switch to HIT on the
        // first tick.
        this.kobeko.tookDamageThisTick = false;
        tickCount = 0;
        isExecuting = true;
        this.kobeko.m_21573_().m_26573_();

        this.currentPhase = Phase.HOLD;
        this.kobeko.setTauntState(KobekoEntity.TauntState.HOLD.ordinal());

        if (kobeko.m_5448_() != null) {
            this.pos = kobeko.m_5448_().m_20182_();
        } else {
            this.pos = kobeko.m_20182_();
        }
        this.kobeko.setRotationManual(true);

        ItemStack shield = ModItems.TAUNT_SHIELD.get().m_7968_();
        this.kobeko.setHeldItemStack(shield);

        LivingEntity target = kobeko.m_5448_();
        // Without a target the shield is still equipped, but no threat is applied.
        if (target == null) return;

        // Draw the target's aggression onto the kobeko
        if (target instanceof AbstractLargeMonster) {
            final AbstractLargeMonster largeMonster = (AbstractLargeMonster) target;
            largeMonster.applyTemporaryThreat(kobeko.m_20148_(), 200, 200);
        } else if (target instanceof LargeMonsterPartEntity<?>) {
            final LargeMonsterPartEntity<?> part = (LargeMonsterPartEntity<?>) target;
            // A part entity passes the threat to its parent monster, so the whole monster turns on
            // the kobeko.
            part.parent.applyTemporaryThreat(kobeko.m_20148_(), 200, 200);
        } else if (target instanceof Warden) {
            // Checked before the Mob branch because Warden is a Mob subclass. Instead of dealing
            // damage, this branch stores the kobeko under MemoryModuleType.f_26372_.
            final Warden warden = (Warden) target;
            warden.m_6274_().m_21879_(MemoryModuleType.f_26372_, kobeko);
        } else if (target instanceof Mob) {
            final Mob mob = (Mob) target;
            // Any other mob takes a 0.1 damage hit credited to the kobeko, and then m_6710_ is
            // called with the kobeko.
            mob.m_6469_(kobeko.m_269291_().m_269333_(kobeko), 0.1F);
            mob.m_6710_(kobeko);
        }
    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;
        this.kobeko.m_21573_().m_26573_();
        if (kobeko.getCurrentAbility() == KobekoEntity.Ability.TAUNT) {
            kobeko.setCurrentAbility(KobekoEntity.Ability.NONE);
        }
        kobeko.setTauntState(KobekoEntity.TauntState.NONE.ordinal());
        this.kobeko.setRotationManual(false);
        kobeko.setHoldingWeapon(true);
    }

    @Override
    public void m_8037_() {
        this.tickCount++;

        switch (currentPhase) {
            case HOLD:
                if (tickCount == 1) {
                    // The facing is built from pos as stored in m_8056_, not from the target's
                    // current position. The +180 flips the yaw of a vector that points from pos to
                    // the kobeko.
                    this.kobeko.setTargetRotation(this.kobeko.getYawFromDirection(this.kobeko.m_20182_().m_82546_(pos).m_82541_()) + 180, 0, 5, KobekoEntity.TurnDirection.SHORTEST, true);
                }
                // HOLD with no hit ends the run on tick 56.
                if (tickCount > 55) {
                    this.isExecuting = false;
                }
                // The flag is set outside this goal. Resetting it here makes one hit cause exactly
                // one switch, and tickCount restarts at 0 for HIT.
                if (kobeko.tookDamageThisTick) {
                    currentPhase = Phase.HIT;
                    kobeko.setTauntState(KobekoEntity.TauntState.HIT.ordinal());
                    kobeko.tookDamageThisTick = false;
                    this.tickCount = 0;
                }
                break;
            case HIT:
                if (tickCount == 1) {
                    // Computed once from the stored pos and scaled to length 0.5.
                    this.retreatVector = this.kobeko.m_20182_().m_82546_(pos).m_82541_().m_82490_(0.5);
                }
                // Ticks 1 to 6 set the horizontal velocity to retreatVector with zero vertical
                // speed. Tick 7 does nothing, and tick 8 ends the run.
                if (tickCount < 7) {
                    kobeko.m_20334_(retreatVector.f_82479_, 0.0, retreatVector.f_82481_);
                }
                if (tickCount > 7) {
                    this.isExecuting = false;
                }
                break;
        }
    }
}
