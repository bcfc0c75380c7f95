/*
 * Part entity bound to a RhyzaEntity. The level-only constructor leaves parent null for the base
 * class to resolve by synced UUID. The other constructor uses the RHYZA_PART type, with pushing on
 * by default.
 */
package net.melvavex.monsterexpansion.entity.custom;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.melvavex.monsterexpansion.entity.ModEntities;

public class RhyzaPartEntity extends LargeMonsterPartEntity<RhyzaEntity> {
    public RhyzaPartEntity(EntityType<? extends LivingEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public RhyzaPartEntity(RhyzaEntity parent, float width, float height) {
        super(ModEntities.RHYZA_PART.get(), parent, width, height);
    }
}
