/*
 * Contract for weapon data under WEAPON_DATA, reporting for a given item stack its weapon type,
 * element type and elemental damage.
 */
package net.melvavex.monsterexpansion.capabilities;

import net.minecraft.world.item.ItemStack;
import net.melvavex.monsterexpansion.entity.util.DamageTypes;

public interface IMonsterWeapon {

    public DamageTypes.WeaponType getWeaponType(ItemStack stack);

    public DamageTypes.ElementType getElementType(ItemStack stack);

    public float getElementalDamage(ItemStack stack);
}
