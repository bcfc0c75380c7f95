/*
 * Runs the Ignathos topple reaction for as long as its stagger state is TOPPLE. m_8056_ zeroes
 * tickCount, sets isExecuting, marks the STAGGER ability, takes manual rotation and plays two
 * break sounds and a stagger sound. Each m_8037_ call advances tickCount: ticks 1 to 10 slide the
 * body backward, tick 10 lands it with a stomp sound and ground effects, and tick 90 clears
 * isExecuting. m_8045_ keeps the goal only while isExecuting holds and the state is still TOPPLE,
 * and m_8041_ hands rotation back.
 */
package net.melvavex.monsterexpansion.entity.ai.ignathos;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.IgnathosEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class IgnathosToppleGoal extends Goal {
    private final IgnathosEntity ignathos;
    private int tickCount = 0;
    /**
     * Cleared by m_8037_ at tick 90 and by m_8041_, so the goal can end while the stagger state is
     * still TOPPLE.
     */
    private boolean isExecuting = false;

    public IgnathosToppleGoal(IgnathosEntity ignathos) {
        this.ignathos = ignathos;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return ignathos.getCurrentStaggerState() == IgnathosEntity.StaggerState.TOPPLE;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && ignathos.getCurrentStaggerState() == IgnathosEntity.StaggerState.TOPPLE;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        ignathos.setCurrentAbility(IgnathosEntity.Ability.STAGGER);
        ignathos.m_21573_().m_26573_();
        ignathos.m_20256_(Vec3.f_82478_);
        ignathos.setRotationManual(true);
        ignathos.resetPartOffsets();
        ignathos.m_9236_().m_6263_(null,ignathos.m_20185_(), ignathos.m_20186_(), ignathos.m_20189_(),ModSounds.GENERIC_PART_BREAK.get(), ignathos.m_5720_(), 2.0F, 1.0F);
        ignathos.m_9236_().m_6263_(null,ignathos.m_20185_(), ignathos.m_20186_(), ignathos.m_20189_(),ModSounds.GENERIC_PART_BREAK.get(), ignathos.m_5720_(), 2.0F, 1.0F);
        ignathos.m_9236_().m_6263_(null,ignathos.m_20185_(), ignathos.m_20186_(), ignathos.m_20189_(),ModSounds.IGNATHOS_STAGGER.get(), ignathos.m_5720_(), 3.0F, 1.0F);
    }


    @Override
    public void m_8041_() {
        isExecuting = false;
        ignathos.m_20256_(Vec3.f_82478_);
        // If the goal ended because the state left TOPPLE, that newer state is kept; only a topple
        // that ran its full 90 ticks is reset here.
        if (ignathos.getCurrentStaggerState() == IgnathosEntity.StaggerState.TOPPLE) {
            ignathos.setCurrentAbility(IgnathosEntity.Ability.NONE);
            ignathos.setCurrentStaggerState(IgnathosEntity.StaggerState.NONE);
        }
        ignathos.setRotationManual(false);
    }

    @Override
    public void m_8037_() {
        tickCount++;
        // The -0.4 factor reverses the vector from m_20154_, so ticks 1 through 10 all push the
        // same way at the same strength.
        if (tickCount <= 10) {
            ignathos.setScaledHorizontalDeltaMovement(ignathos.m_20154_().m_82541_().m_82490_(-0.4F));
        }
        // Tick 10 also received the last push above; the m_20256_ call with Vec3.f_82478_ follows
        // it on the same tick, so the landing comes after the slide.
        if (tickCount == 10){
            ignathos.m_20256_(Vec3.f_82478_);
            ignathos.m_9236_().m_6263_(null,ignathos.m_20185_(), ignathos.m_20186_(), ignathos.m_20189_(),ModSounds.SKRYTHE_LEG_STOMP.get(), ignathos.m_5720_(), 2.0F, 1.0F);
            ignathos.spawnSmashedGroundEffect(new Vec3(0, 0, 0), 2, 240);
            ignathos.spawnGroundEffects(new Vec3(0, 0, 0), 4, 20, 5, 1);
        }
        // Ticks 11 to 89 do nothing, so after landing the body stays down for about 80 ticks
        // before the goal can end.
        if (tickCount >= 90) {
            isExecuting = false;
        }
    }
}
