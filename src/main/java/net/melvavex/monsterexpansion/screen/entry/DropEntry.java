package net.melvavex.monsterexpansion.screen.entry;

import net.minecraft.world.item.ItemStack;

/**
 * Одна позиция в списке дропа: предмет (ItemStack), звёздность редкости,
 * диапазон количества и вероятность.
 * isTailDrop=true означает хвостовый дроп, у которого нет редкости, диапазона и вероятности.
 */
public class DropEntry {
    public final ItemStack item;
    public final int rarityStars;
    public final String dropRange;
    public final String dropChance;
    public final boolean isTailDrop;

    public DropEntry(ItemStack item, int rarityStars, String dropRange, String dropChance) {
        this.item = item;
        this.rarityStars = rarityStars;
        this.dropRange = dropRange;
        this.dropChance = dropChance;
        this.isTailDrop = false;
    }

    /**
     * Tail drops carry no rarity, range or chance, so these fields are fixed to zero and empty
     * strings; check isTailDrop before showing them rather than testing the strings.
     */
    private DropEntry(ItemStack tailItem) {
        this.item = tailItem;
        this.rarityStars = 0;
        this.dropRange = "";
        this.dropChance = "";
        this.isTailDrop = true;
    }

    /** Создаёт запись хвостового дропа. */
    public static DropEntry tailDrop(ItemStack tailItem) {
        return new DropEntry(tailItem);
    }
}
