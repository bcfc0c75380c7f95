/*
 * Lets an item declare which cosmetic slot it uses: head, chest or tail.
 */
package net.melvavex.monsterexpansion.item;

public interface IArborixCosmetic {

    CosmeticSlot getCosmeticSlot();

    enum CosmeticSlot {
        HEAD,
        CHEST,
        TAIL
    }
}
