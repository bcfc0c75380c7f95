/*
 * Adds combat data to every DamageSource: a weapon type, an element type and an elemental damage
 * amount, all reached through ICombatData. The getters always return a value, and the defaults
 * SLASHING, NONE and 0 are returned when nothing was set. Only hasCombatData tells an untouched
 * source from one that was given data.
 */
package net.melvavex.monsterexpansion.mixin;

import net.minecraft.world.damagesource.DamageSource;
import net.melvavex.monsterexpansion.entity.util.DamageTypes;
import net.melvavex.monsterexpansion.util.ICombatData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(DamageSource.class)
public class DamageSourceMixin implements ICombatData {

    @Unique
    private boolean monsterexpansion$hasData = false;

    @Unique
    private DamageTypes.WeaponType monsterexpansion$weaponType = DamageTypes.WeaponType.SLASHING;

    @Unique
    private DamageTypes.ElementType monsterexpansion$elementType = DamageTypes.ElementType.NONE;

    @Unique
    private float monsterexpansion$elementalDamage = 0f;

    @Override
    public boolean hasCombatData() {
        return this.monsterexpansion$hasData;
    }

    @Override
    public DamageTypes.WeaponType getWeaponType() {
        return this.monsterexpansion$weaponType;
    }

    @Override
    public DamageTypes.ElementType getElementType() {
        return this.monsterexpansion$elementType;
    }

    @Override
    public float getElementalDamage() {
        return this.monsterexpansion$elementalDamage;
    }

    @Override
    public void setWeaponType(DamageTypes.WeaponType type) {
        // Any single setter marks the source as carrying data, even when the other two fields keep
        // their defaults.
        this.monsterexpansion$hasData = true;
        this.monsterexpansion$weaponType = type;
    }

    @Override
    public void setElementType(DamageTypes.ElementType type) {
        this.monsterexpansion$hasData = true;
        this.monsterexpansion$elementType = type;
    }

    @Override
    public void setElementalDamage(float damage) {
        this.monsterexpansion$hasData = true;
        this.monsterexpansion$elementalDamage = damage;
    }
}
