/*
 * Arborix cosmetic item fixed to the CHEST slot; everything else is inherited.
 */
package net.melvavex.monsterexpansion.item.cosmetic;

public class ArborixRoyalCosmeticChestItem extends ArborixCosmeticItem {
    public ArborixRoyalCosmeticChestItem(Properties pProperties) {
        super(pProperties, CosmeticSlot.CHEST);
    }
}
