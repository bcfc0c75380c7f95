package net.melvavex.monsterexpansion.entity.util;

import net.minecraft.world.item.ItemStack;

/**
 * Weapon, element and ailment categories, plus the interfaces weapons implement to declare them.
 *
 * @see AilmentType
 * @see IAilmentWeapon
 */
public class DamageTypes {

    /**
     * Weapons declare a type by implementing the matching interface, and each getter takes the
     * stack so the answer can vary per item.
     */
    public enum WeaponType {
        SLASHING,
        BLUNT,
        PIERCING
    }

    public interface IWeaponType {
        WeaponType getWeaponType(ItemStack stack);
    }

    public enum AilmentType {
        POISON,
        PARALYSIS,
        SLEEP,
        BLAST
    }

    public interface IAilmentWeapon {
        AilmentType getAilmentType(ItemStack stack);

        /**
         * Buildup added to the target's ailment meter per successful hit.
         */
        float getAilmentBuildup(ItemStack stack);
    }

    /**
     * NONE is an explicit value, so an element-less weapon can still return a non-null type.
     */
    public enum ElementType {
        NONE,
        ICE,
        FIRE
    }

    public interface IElementalWeapon {
        ElementType getElementType(ItemStack stack);

        float getElementalDamage(ItemStack stack);
    }
}
