/*
 * A body part bound to a SkrytheEntity parent with no logic beyond LargeMonsterPartEntity. Both
 * parent constructors fix the type to SKRYTHE_PART; the three-argument one omits pushes and leaves
 * it to the superclass.
 */
package net.melvavex.monsterexpansion.entity.custom;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.melvavex.monsterexpansion.entity.ModEntities;

public class SkrythePartEntity extends LargeMonsterPartEntity<SkrytheEntity> {

    public SkrythePartEntity(EntityType<? extends LivingEntity> entityType, Level level) {
        super(entityType, level);
    }

    public SkrythePartEntity(SkrytheEntity parent, float width, float height, boolean pushes) {
        super(ModEntities.SKRYTHE_PART.get(), parent, width, height, pushes);
    }

    public SkrythePartEntity(SkrytheEntity parent, float width, float height) {
        super(ModEntities.SKRYTHE_PART.get(), parent, width, height);
    }
}
