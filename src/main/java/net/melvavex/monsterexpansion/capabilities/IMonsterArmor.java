/*
 * Contract for armor data under the ARMOR_DATA capability: one integer resistance per damage
 * element, readable singly or as a whole map, and saved through a CompoundTag.
 */
package net.melvavex.monsterexpansion.capabilities;

import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.util.INBTSerializable;
import net.melvavex.monsterexpansion.entity.util.DamageTypes;

public interface IMonsterArmor extends INBTSerializable<CompoundTag> {
    public int getResistance(DamageTypes.ElementType elementType);

    public void setResistance(DamageTypes.ElementType elementType, int value);

    public Map<DamageTypes.ElementType, Integer> getAllResistances();
}
