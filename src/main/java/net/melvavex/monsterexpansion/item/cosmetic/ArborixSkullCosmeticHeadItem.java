/*
 * Arborix cosmetic item fixed to the HEAD slot; everything else is inherited.
 */
package net.melvavex.monsterexpansion.item.cosmetic;

public class ArborixSkullCosmeticHeadItem extends ArborixCosmeticItem {
    public ArborixSkullCosmeticHeadItem(Properties pProperties) {
        super(pProperties, CosmeticSlot.HEAD);
    }
}
