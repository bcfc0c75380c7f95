/*
 * Arborix cosmetic item fixed to the HEAD slot; everything else is inherited.
 */
package net.melvavex.monsterexpansion.item.cosmetic;

public class ArborixTophatCosmeticHeadItem extends ArborixCosmeticItem {
    public ArborixTophatCosmeticHeadItem(Properties pProperties) {
        super(pProperties, CosmeticSlot.HEAD);
    }
}
