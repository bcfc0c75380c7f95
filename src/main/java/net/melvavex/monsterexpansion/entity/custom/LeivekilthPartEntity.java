/*
 * Part entity bound to a LeivekilthEntity. The level-only constructor leaves parent null, so the
 * base class resolves it from the synced UUID. The other constructors use the LEIVEKILTH_PART
 * type. The three-argument one keeps pushing on, and the four-argument one lets the caller turn it
 * off.
 */
package net.melvavex.monsterexpansion.entity.custom;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.melvavex.monsterexpansion.entity.ModEntities;

public class LeivekilthPartEntity extends LargeMonsterPartEntity<LeivekilthEntity> {

    public LeivekilthPartEntity(EntityType<? extends LivingEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public LeivekilthPartEntity(LeivekilthEntity parent, float width, float height) {
        super(ModEntities.LEIVEKILTH_PART.get(), parent, width, height);
    }

    // Constructor with pushes parameter
    public LeivekilthPartEntity(LeivekilthEntity parent, float width, float height, boolean pushes) {
        super(ModEntities.LEIVEKILTH_PART.get(), parent, width, height, pushes);
    }

}
