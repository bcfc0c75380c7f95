/*
 * Defines four drop rarities, each carrying a description color, a rarity color, an optional name
 * color and a tooltip translation key.
 */
package net.melvavex.monsterexpansion.item;

/**
 * Enum for drop rarity levels with associated color values and translation keys.
 */
public enum DropRarity {
    COMMON(0x3B3B3B, 0x3B3B3B, -1, "tooltip.monsterexpansion.drop_rarity.common"),
    UNCOMMON(0x3B3B3B, 0x2F4A36, -1, "tooltip.monsterexpansion.drop_rarity.uncommon"),
    /**
     * RARE is the only constant whose name color is not -1.
     */
    RARE(0x3B2942, 0x63327D, 0x66387D, "tooltip.monsterexpansion.drop_rarity.rare"),
    TAIL(0x3B3B3B, 0x414A2F, -1, "tooltip.monsterexpansion.drop_rarity.tail");

    private final int descriptionColor;
    private final int rarityColor;
    private final int nameColor; // -1 means no name color
    private final String translationKey;

    DropRarity(int descriptionColor, int rarityColor, int nameColor, String translationKey) {
        this.descriptionColor = descriptionColor;
        this.rarityColor = rarityColor;
        this.nameColor = nameColor;
        this.translationKey = translationKey;
    }

    public int getDescriptionColor() {
        return descriptionColor;
    }

    public int getRarityColor() {
        return rarityColor;
    }

    public int getNameColor() {
        return nameColor;
    }

    /**
     * Tests the -1 sentinel, so of the four constants only RARE returns true.
     */
    public boolean hasNameColor() {
        return nameColor != -1;
    }

    public String getTranslationKey() {
        return translationKey;
    }
}
