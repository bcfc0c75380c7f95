/*
 * Builds two custom enchantment categories, each matching one item class by an instanceof test.
 * The enchantment constructors hand these categories to their superclass in place of the category
 * argument they receive.
 */
package net.melvavex.monsterexpansion.item.enchant;

import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.melvavex.monsterexpansion.item.DuskrendItem;
import net.melvavex.monsterexpansion.item.HornOfTheShattercryItem;

public class ModEnchantCategory {
    // Регистрируем нашу собственную категорию, привязанную к нашему предмету.
    public static final EnchantmentCategory HORN_OF_THE_SHATTERCRY =
            EnchantmentCategory.create("horn_of_the_shattercry",
            item -> item instanceof HornOfTheShattercryItem);

    /**
     * The predicate accepts only DuskrendItem instances, subclasses included.
     */
    public static final EnchantmentCategory DUSKREND =
            EnchantmentCategory.create("duskrend",
            item -> item instanceof DuskrendItem);
}
