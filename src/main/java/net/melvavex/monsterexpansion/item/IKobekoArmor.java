/*
 * Lets an armor item report its slot, helmet or chestplate, and its defense value.
 */
package net.melvavex.monsterexpansion.item;

public interface IKobekoArmor {

    ArmorSlot getArmorType();
    int getDefense();

    enum ArmorSlot {
        HELMET,
        CHESTPLATE;
    }
}
