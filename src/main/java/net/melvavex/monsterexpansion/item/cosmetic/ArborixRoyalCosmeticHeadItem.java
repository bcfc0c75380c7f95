/*
 * Arborix cosmetic item fixed to the HEAD slot; everything else is inherited.
 */
package net.melvavex.monsterexpansion.item.cosmetic;

public class ArborixRoyalCosmeticHeadItem extends ArborixCosmeticItem {
    public ArborixRoyalCosmeticHeadItem(Properties pProperties) {
        super(pProperties, CosmeticSlot.HEAD);
    }
}
