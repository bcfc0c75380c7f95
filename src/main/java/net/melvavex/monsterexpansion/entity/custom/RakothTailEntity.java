/*
 * Rakoth tail piece that spawns a single RAKOTH_TAIL item at its own position when destroyed, and
 * drives two animation states. On insertion while m_20096_ is false, with neither state reporting
 * m_216984_, flingAnimation gets m_216977_. Each later m_8119_ call in which m_20096_ holds calls
 * m_216973_ on flingAnimation and gives fallAnimation m_216977_ with f_19797_.
 */
package net.melvavex.monsterexpansion.entity.custom;

import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.melvavex.monsterexpansion.entity.ModEntities;
import net.melvavex.monsterexpansion.item.ModItems;

public class RakothTailEntity extends AbstractTailEntity {

    public AnimationState flingAnimation = new AnimationState();
    public AnimationState fallAnimation = new AnimationState();

    public RakothTailEntity(EntityType<?> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public RakothTailEntity(Level pLevel, double x, double y, double z, float yRot) {
        super(ModEntities.RAKOTH_TAIL.get(), pLevel, x, y, z, yRot);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_20096_()) {
            this.flingAnimation.m_216973_();
            // The guard keeps fallAnimation from being handed a newer f_19797_ on every call while
            // m_20096_ stays true.
            if (!this.fallAnimation.m_216984_()) {
                this.fallAnimation.m_216977_(this.f_19797_);
            }
        }
    }

    @Override
    protected void dropLoot() {

        ItemStack tailLoot = new ItemStack(ModItems.RAKOTH_TAIL.get());
        ItemEntity itemEntity = new ItemEntity(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), tailLoot);
        this.m_9236_().m_7967_(itemEntity);

    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        if (!this.m_20096_() && !this.flingAnimation.m_216984_() && !this.fallAnimation.m_216984_()) {
            this.flingAnimation.m_216977_(this.f_19797_);
        }
    }
}
