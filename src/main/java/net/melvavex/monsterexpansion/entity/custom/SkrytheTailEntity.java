/*
 * A tail entity on AbstractTailEntity that drops one ModItems.SKRYTHE_TAIL stack. Its fling and
 * fall animation states hand over the same way: fling starts in onAddedToWorld while m_20096_() is
 * false, then m_8119_ stops it and starts fall once m_20096_() holds.
 */
package net.melvavex.monsterexpansion.entity.custom;

import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.melvavex.monsterexpansion.entity.ModEntities;
import net.melvavex.monsterexpansion.item.ModItems;

public class SkrytheTailEntity extends AbstractTailEntity {
    public AnimationState fallAnimation = new AnimationState();
    public AnimationState flingAnimation = new AnimationState();

    public SkrytheTailEntity(EntityType<?> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    /**
     * The entity type is always SKRYTHE_TAIL, whatever the caller's position and rotation.
     */
    public SkrytheTailEntity(Level pLevel, double x, double y, double z, float rotation) {
        super(ModEntities.SKRYTHE_TAIL.get(), pLevel, x, y, z, rotation);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if(this.m_20096_()) {
            flingAnimation.m_216973_();

            // Without this guard fall would be started again with a new f_19797_ on every tick.
            if(!this.fallAnimation.m_216984_())
                this.fallAnimation.m_216977_(f_19797_);
        }
    }

    @Override
    protected void dropLoot() {
        // The stack spawns at the tail's current position through m_7967_ on the same level.
        ItemStack loot = new ItemStack(ModItems.SKRYTHE_TAIL.get());
        ItemEntity bag = new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), loot);
        m_9236_().m_7967_(bag);
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();

        // Fling starts only when none of the three conditions already holds, so re-adding a landed
        // tail does not replay it.
        if(!this.m_20096_() && !this.flingAnimation.m_216984_() && !this.fallAnimation.m_216984_()) {
            flingAnimation.m_216977_(f_19797_);
        }
    }
}
