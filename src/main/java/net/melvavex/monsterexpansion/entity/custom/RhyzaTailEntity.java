/*
 * A tail entity on AbstractTailEntity with two animation states, fling and fall, and a loot drop
 * of one ModItems.RHYZA_TAIL stack. Fling is started from onAddedToWorld when m_20096_() is false.
 * Each later m_8119_ call stops fling and starts fall once m_20096_() holds.
 */
package net.melvavex.monsterexpansion.entity.custom;

import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.melvavex.monsterexpansion.entity.ModEntities;
import net.melvavex.monsterexpansion.item.ModItems;

public class RhyzaTailEntity extends AbstractTailEntity {
    public AnimationState flingAnimation = new AnimationState();
    public AnimationState fallAnimation = new AnimationState();

    public RhyzaTailEntity(EntityType<?> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    /**
     * Takes position and rotation from the caller, but the entity type is always RHYZA_TAIL.
     */
    public RhyzaTailEntity(Level pLevel, double x, double y, double z, float rotation) {
        super(ModEntities.RHYZA_TAIL.get(), pLevel, x, y, z, rotation);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if(this.m_20096_()) {
            flingAnimation.m_216973_();

            // The m_216984_ check starts fall only once, so it is not restarted with a fresh
            // f_19797_ on every tick.
            if(!this.fallAnimation.m_216984_())
                this.fallAnimation.m_216977_(f_19797_);
        }
    }

    @Override
    protected void dropLoot() {
        // The stack is placed at the entity's current coordinates in its own level.
        ItemStack loot = new ItemStack(ModItems.RHYZA_TAIL.get());
        ItemEntity bag = new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), loot);
        m_9236_().m_7967_(bag);
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();

        // All three checks must pass, so an entity added on the ground, or with either animation
        // already started, gets no fling.
        if(!this.m_20096_() && !this.flingAnimation.m_216984_() && !this.fallAnimation.m_216984_()) {
            flingAnimation.m_216977_(f_19797_);
        }
    }


}
