/*
 * Stores completed quest ids in a hash set, so order is not kept and marking the same id twice
 * changes nothing. Saving writes each id as a string entry of a list under the key completed.
 * Loading clears the set before refilling it from that list, so nothing from earlier state
 * survives a load.
 */
package net.melvavex.monsterexpansion.capabilities;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;

public class PlayerQuestDataImpl implements IPlayerQuestData {

    private final Set<String> completedIds = new HashSet<>();

    @Override
    public boolean hasCompleted(String questId) {
        return completedIds.contains(questId);
    }

    @Override
    public void markCompleted(String questId) {
        completedIds.add(questId);
    }

    /**
     * Returns a read-only view backed by the live set, so completions marked later show through a
     * view taken earlier.
     */
    @Override
    public Set<String> getCompletedIds() {
        return Collections.unmodifiableSet(completedIds);
    }

    /**
     * Clears first, so ids present only in this instance are dropped and the result matches other
     * exactly.
     */
    @Override
    public void copyFrom(IPlayerQuestData other) {
        completedIds.clear();
        completedIds.addAll(other.getCompletedIds());
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        ListTag list = new ListTag();
        for (String id : completedIds) {
            list.add(StringTag.m_129297_(id));
        }
        tag.m_128365_("completed", list);
        return tag;
    }

    /**
     * Clearing before the loop means a tag whose list has no entries leaves no completed quests.
     */
    @Override
    public void deserializeNBT(CompoundTag nbt) {
        completedIds.clear();
        ListTag list = nbt.m_128437_("completed", 8); // 8 = STRING TAG
        for (int i = 0; i < list.size(); i++) {
            completedIds.add(list.m_128778_(i));
        }
    }
}
