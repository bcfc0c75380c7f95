package net.melvavex.monsterexpansion.quest.reward;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Random item rewards.
 *
 * <p>Built from {@link RewardEntry} instances via {@link #builder()}.
 * Each entry rolls independently.
 */
public final class RewardTable {

    private final List<RewardEntry> entries;

    private RewardTable(List<RewardEntry> entries) {
        // The list is copied once, so builder calls made after build() do not change this table,
        // and getEntries() returns an unmodifiable list.
        this.entries = List.copyOf(entries);
    }

    /**
     * Rolls every entry once and returns the non-empty stacks to deliver.
     */
    public List<ItemStack> roll(RandomSource rng) {
        // Entries roll in list order against one shared source, so reordering entries changes
        // which stacks a given seed produces.
        List<ItemStack> results = new ArrayList<>();
        for (RewardEntry entry : entries) {
            ItemStack stack = entry.roll(rng);
            // Only failed chance rolls give empty stacks here, since counts are at least 1.
            if (!stack.m_41619_()) results.add(stack);
        }
        return results;
    }

    public List<RewardEntry> getEntries() {
        return entries;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final List<RewardEntry> entries = new ArrayList<>();

        /** Adds an entry dropping between {@code minCount} and {@code maxCount} with the given chance. */
        public Builder add(Supplier<? extends Item> item, int minCount, int maxCount, float chance) {
            // Validation happens here, so a bad range or chance throws at add() time rather than
            // at build().
            entries.add(new RewardEntry(item, minCount, maxCount, chance));
            return this;
        }

        /** Adds a fixed-count drop with the given chance. */
        public Builder add(Supplier<? extends Item> item, int count, float chance) {
            return add(item, count, count, chance);
        }

        /** Adds an always-dropped item with a count range. */
        public Builder add(Supplier<? extends Item> item, int minCount, int maxCount) {
            return add(item, minCount, maxCount, 1f);
        }

        /** Adds a fixed-count, always-dropped item. */
        public Builder add(Supplier<? extends Item> item, int count) {
            return add(item, count, count, 1f);
        }

        public RewardTable build() {
            // An empty table is refused because it could never hand out anything.
            if (entries.isEmpty()) {
                throw new IllegalStateException("RewardTable must have at least one entry");
            }
            return new RewardTable(entries);
        }
    }
}
