/*
 * Holds a fixed weapon type, element type and elemental damage for a weapon capability, all set
 * once in the constructor.
 */
package net.melvavex.monsterexpansion.item;

import net.minecraft.world.item.ItemStack;
import net.melvavex.monsterexpansion.capabilities.IMonsterWeapon;
import net.melvavex.monsterexpansion.entity.util.DamageTypes;

public class MonsterWeaponImpl implements IMonsterWeapon {
    private final DamageTypes.WeaponType weaponType;
    private final DamageTypes.ElementType elementType;
    private final float elementalDamage;

    public MonsterWeaponImpl(DamageTypes.WeaponType weaponType, DamageTypes.ElementType elementType, float elementalDamage) {
        this.weaponType = weaponType;
        this.elementType = elementType;
        this.elementalDamage = elementalDamage;
    }

    /**
     * Every getter ignores its stack argument, so all stacks that share this instance report the
     * same weapon type, element and elemental damage.
     */
    @Override
    public DamageTypes.WeaponType getWeaponType(ItemStack stack) {
        return weaponType;
    }

    @Override
    public DamageTypes.ElementType getElementType(ItemStack stack) {
        return elementType;
    }

    @Override
    public float getElementalDamage(ItemStack stack) {
        return elementalDamage;
    }
}
