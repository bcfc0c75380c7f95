/*
 * Extends the vanilla DamageSource with an element, so code receiving this source can read the
 * hit's ElementType alongside its damage type and attacker.
 */
package net.melvavex.monsterexpansion.util;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.melvavex.monsterexpansion.entity.util.DamageTypes;

import org.jetbrains.annotations.Nullable;

public class MonsterElementalDamageSource extends DamageSource {
    private final DamageTypes.ElementType elementType;

    /**
     * The attacker may be null, and the element is stored as given and never reassigned.
     */
    public MonsterElementalDamageSource(Holder<DamageType> type, @Nullable Entity attacker, DamageTypes.ElementType elementType) {
        super(type, attacker);
        this.elementType = elementType;
    }

    public DamageTypes.ElementType getElementType() {
        return this.elementType;
    }
}
