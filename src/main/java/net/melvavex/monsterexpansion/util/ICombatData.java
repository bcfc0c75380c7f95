/*
 * Stores the weapon type, element type and elemental damage attached to a weapon, with
 * hasCombatData reporting whether any is present. setCombatData fills all three values in one
 * call.
 */
package net.melvavex.monsterexpansion.util;

import net.melvavex.monsterexpansion.entity.util.DamageTypes;

/**
 * Holds the weapon type, element, and elemental damage of a weapon.
 */

public interface ICombatData {

    boolean hasCombatData();
    
    DamageTypes.WeaponType getWeaponType();

    DamageTypes.ElementType getElementType();

    float getElementalDamage();

    void setWeaponType(DamageTypes.WeaponType type);

    void setElementType(DamageTypes.ElementType type);

    void setElementalDamage(float amount);

    /**
     * Calls the implementer's three setters in this order, so any logic placed in those setters
     * still runs.
     */
    default void setCombatData(DamageTypes.WeaponType weaponType, DamageTypes.ElementType elementType, float amount) {
        setWeaponType(weaponType);
        setElementType(elementType);
        setElementalDamage(amount);
    }
}
