/*
 * Contract for a player's stun value: set it, add to it, let tick decay it, copy it from another
 * instance and save it to NBT.
 */
package net.melvavex.monsterexpansion.capabilities;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.util.INBTSerializable;

public interface IPlayerStun extends INBTSerializable<CompoundTag> {

    int getStunValue();

    void setStunValue(int value);

    void addStun(int amount);

    void tick();

    void copyFrom(IPlayerStun other);
}
