// Stand-in for net.minecraft.world.item.Tiers: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.item;

import java.util.function.Supplier;
import net.minecraft.world.item.crafting.Ingredient;

public enum Tiers implements Tier {
    /**
     * Every tier here repairs with the empty ingredient, unlike the game, where each tier repairs
     * with its own material, such as iron ingots for IRON.
     */
    WOOD(0, 59, 2.0F, 0.0F, 15, () -> Ingredient.f_43901_),
    STONE(1, 131, 4.0F, 1.0F, 5, () -> Ingredient.f_43901_),
    IRON(2, 250, 6.0F, 2.0F, 14, () -> Ingredient.f_43901_),
    DIAMOND(3, 1561, 8.0F, 3.0F, 10, () -> Ingredient.f_43901_),
    GOLD(0, 32, 12.0F, 0.0F, 22, () -> Ingredient.f_43901_),
    NETHERITE(4, 2031, 9.0F, 4.0F, 15, () -> Ingredient.f_43901_);

    private final int level;
    private final int uses;
    private final float speed;
    private final float damage;
    private final int enchantmentValue;
    private final Supplier<Ingredient> repair;

    Tiers(int level, int uses, float speed, float damage, int enchantmentValue, Supplier<Ingredient> repair) {
        this.level = level;
        this.uses = uses;
        this.speed = speed;
        this.damage = damage;
        this.enchantmentValue = enchantmentValue;
        this.repair = repair;
    }

    @Override
    public int m_6609_() {
        return uses;
    }

    @Override
    public float m_6631_() {
        return damage;
    }

    @Override
    public int m_6601_() {
        return enchantmentValue;
    }
}
