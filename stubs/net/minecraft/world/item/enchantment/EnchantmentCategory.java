// Stand-in for net.minecraft.world.item.enchantment.EnchantmentCategory: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.item.enchantment;

import java.util.function.Predicate;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;

// Vanilla's enum, extended by Forge's create(); written as a plain class so create() can add entries.
public final class EnchantmentCategory {
    /**
     * Only three of the vanilla categories are defined in this stub.
     */
    public static final EnchantmentCategory ARMOR = new EnchantmentCategory("ARMOR", item -> item instanceof ArmorItem);
    public static final EnchantmentCategory WEAPON = new EnchantmentCategory("WEAPON", item -> item instanceof SwordItem);
    public static final EnchantmentCategory BREAKABLE = new EnchantmentCategory("BREAKABLE", Item::m_41465_);

    private final String name;
    private final Predicate<Item> delegate;

    private EnchantmentCategory(String name, Predicate<Item> delegate) {
        this.name = name;
        this.delegate = delegate;
    }

    public static EnchantmentCategory create(String name, Predicate<Item> delegate) {
        return new EnchantmentCategory(name, delegate);
    }

    public boolean m_7454_(Item item) {
        return delegate.test(item);
    }

    @Override
    public String toString() {
        return name;
    }
}
