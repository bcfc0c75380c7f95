/*
 * Arborix cosmetic item fixed to the TAIL slot; everything else is inherited.
 */
package net.melvavex.monsterexpansion.item.cosmetic;

public class ArborixRoyalCosmeticTailItem extends ArborixCosmeticItem {
    public ArborixRoyalCosmeticTailItem(Properties pProperties) {
        super(pProperties, CosmeticSlot.TAIL);
    }
}
