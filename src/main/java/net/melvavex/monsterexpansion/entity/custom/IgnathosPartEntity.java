/*
 * Part entity bound to an IgnathosEntity. The level-only constructor leaves parent null, so the
 * base class resolves it later from the synced UUID. The other constructor uses the IGNATHOS_PART
 * type and the base class's default of pushing entities.
 */
package net.melvavex.monsterexpansion.entity.custom;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.melvavex.monsterexpansion.entity.ModEntities;

public class IgnathosPartEntity extends LargeMonsterPartEntity<IgnathosEntity> {
    public IgnathosPartEntity(EntityType<? extends LivingEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public IgnathosPartEntity(IgnathosEntity parent, float width, float height) {
        super(ModEntities.IGNATHOS_PART.get(), parent, width, height);
    }
}
