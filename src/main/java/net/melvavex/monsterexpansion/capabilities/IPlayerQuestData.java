/*
 * Contract for a player's set of completed quest ids, with NBT save and load and a copyFrom that
 * takes another instance's ids.
 */
package net.melvavex.monsterexpansion.capabilities;

import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.util.INBTSerializable;

public interface IPlayerQuestData extends INBTSerializable<CompoundTag> {

    boolean hasCompleted(String questId);

    void markCompleted(String questId);

    Set<String> getCompletedIds();

    void copyFrom(IPlayerQuestData other);
}
