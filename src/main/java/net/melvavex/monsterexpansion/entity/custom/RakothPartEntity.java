/*
 * Part entity bound to a RakothEntity. The level-only constructor leaves parent null, so the base
 * class resolves it from the synced UUID. The other constructor uses the RAKOTH_PART type, with
 * pushing on by default.
 */
package net.melvavex.monsterexpansion.entity.custom;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.melvavex.monsterexpansion.entity.ModEntities;

public class RakothPartEntity extends LargeMonsterPartEntity<RakothEntity> {
    public RakothPartEntity(EntityType<? extends LivingEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public RakothPartEntity(RakothEntity parent, float width, float height) {
        super(ModEntities.RAKOTH_PART.get(), parent, width, height);
    }
}
