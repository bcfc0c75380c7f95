package net.melvavex.monsterexpansion.quest.reward;

import java.util.function.Supplier;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * One possible drop in a {@link RewardTable}.
 *
 * <p>Fields: {@code item} supplier, {@code minCount}/{@code maxCount} range for the
 * rolled stack size, and {@code chance} (0..1] for whether this entry
 * drops at all. This matches the loot-table idiom and lets a quest hand
 * out, say, "1-3 dirt with 50% chance plus 1-2 iron always".
 */
public record RewardEntry(Supplier<? extends Item> item, int minCount, int maxCount, float chance) {

    /**
     * Validating constructor — keep non-empty ranges and a sensible
     * chance.
     */
    public RewardEntry {
        // Every rolled stack holds at least one item, so a passing chance roll never yields an
        // empty stack that the table would silently drop.
        if (minCount < 1) throw new IllegalArgumentException("minCount must be >= 1");
        if (maxCount < minCount) throw new IllegalArgumentException("maxCount must be >= minCount");
        if (chance <= 0 || chance > 1) throw new IllegalArgumentException("chance must be in (0, 1]");
    }

    /**
     * Rolls this entry against {@code rng}.
     * Returns an empty stack when the chance roll fails — {@link RewardTable}
     * filters that out.
     */
    public ItemStack roll(RandomSource rng) {
        // A float in [0, 1) is below chance with probability chance; with chance 1 the roll always
        // passes.
        if (rng.m_188501_() >= chance) return ItemStack.f_41583_;
        // The bound is inclusive of maxCount, e.g. 1..3 draws nextInt(3) and gives 1, 2 or 3;
        // equal bounds skip the draw.
        int count = maxCount == minCount ? minCount : minCount + rng.m_188503_(maxCount - minCount + 1);
        return new ItemStack(item.get(), count);
    }
}
