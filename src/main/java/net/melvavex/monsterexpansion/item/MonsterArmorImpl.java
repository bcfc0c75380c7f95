/*
 * Stores per-element resistance levels for an armor capability in an enum-keyed map, and saves and
 * restores them as NBT integers keyed by element name.
 */
package net.melvavex.monsterexpansion.item;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.melvavex.monsterexpansion.capabilities.IMonsterArmor;
import net.melvavex.monsterexpansion.entity.util.DamageTypes;

public class MonsterArmorImpl implements IMonsterArmor {
    private final Map<DamageTypes.ElementType, Integer> resistances = new EnumMap<>(DamageTypes.ElementType.class);

    @Override
    public int getResistance(DamageTypes.ElementType type) {
        // Any element that was never set reads as 0.
        return resistances.getOrDefault(type, 0);
    }

    @Override
    public void setResistance(DamageTypes.ElementType type, int level) {
        resistances.put(type, level);
    }

    @Override
    public Map<DamageTypes.ElementType, Integer> getAllResistances() {
        // Returns the backing map itself, so any change a caller makes alters these resistances.
        return resistances;
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        for (Map.Entry<DamageTypes.ElementType, Integer> entry : resistances.entrySet()) {
            tag.m_128405_(entry.getKey().name(), entry.getValue());
        }
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // Only elements whose names appear in the tag are written. Elements missing from the tag
        // keep their current values, and tag keys that match no element name are ignored.
        for (DamageTypes.ElementType type : DamageTypes.ElementType.values()) {
            if (nbt.m_128441_(type.name())) {
                resistances.put(type, nbt.m_128451_(type.name()));
            }
        }
    }
}
