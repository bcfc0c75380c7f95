/*
 * Keeps two maps from a player's UUID to the UUID of that player's one Arborix pet and one Kobeko
 * pet, and writes them to and reads them from a CompoundTag. get fetches the shared instance under
 * SAVE_NAME, passing load to read existing data and the constructor to create fresh data. Each
 * mutator calls m_77762_ after it actually changes a map. m_7176_ and load use the same tag keys
 * and entry layout, so they must be changed together.
 */
package net.melvavex.monsterexpansion.data;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Stores which player owns which Arborix pet and which Kobeko pet, persisted per world.
 *
 */
public class PetOwnershipSavedData extends SavedData {

    private static final String SAVE_NAME = "monsterexpansion_pet_ownership";

    /**
     * Keyed by player UUID, so each player holds at most one pet of each kind, and setting a pet
     * again replaces the previous one.
     */
    private final Map<UUID, UUID> arborixOwnership = new HashMap<>();
    private final Map<UUID, UUID> kobekoOwnership  = new HashMap<>();

    public static PetOwnershipSavedData get(MinecraftServer server) {
        return server.m_129783_()
                .m_8895_()
                .m_164861_(PetOwnershipSavedData::load, PetOwnershipSavedData::new, SAVE_NAME);
    }

    // ── Arborix ───────────────────────────────────────────────────────────────

    public UUID getOwnedArborix(UUID playerUUID) {
        return arborixOwnership.get(playerUUID);
    }

    public void setOwnedArborix(UUID playerUUID, UUID petUUID) {
        arborixOwnership.put(playerUUID, petUUID);
        m_77762_();
    }

    /** Clear ownership only if it still points to this specific pet. */
    public void clearOwnedArborix(UUID playerUUID, UUID petUUID) {
        // Comparing against the stored pet means a call naming an older pet leaves ownership of a
        // newer pet in place.
        if (petUUID.equals(arborixOwnership.get(playerUUID))) {
            arborixOwnership.remove(playerUUID);
            m_77762_();
        }
    }

    /** Force-clear ownership unconditionally. Returns true if an entry was removed. */
    public boolean forceClearOwnedArborix(UUID playerUUID) {
        // m_77762_ runs only when remove found an entry, so clearing a player who has no pet
        // changes nothing and returns false.
        if (arborixOwnership.remove(playerUUID) != null) {
            m_77762_();
            return true;
        }
        return false;
    }

    // ── Kobeko ────────────────────────────────────────────────────────────────

    public UUID getOwnedKobeko(UUID playerUUID) {
        return kobekoOwnership.get(playerUUID);
    }

    public void setOwnedKobeko(UUID playerUUID, UUID petUUID) {
        kobekoOwnership.put(playerUUID, petUUID);
        m_77762_();
    }

    /** Clear ownership only if it still points to this specific pet. */
    public void clearOwnedKobeko(UUID playerUUID, UUID petUUID) {
        // The same matching rule as clearOwnedArborix, applied to kobekoOwnership.
        if (petUUID.equals(kobekoOwnership.get(playerUUID))) {
            kobekoOwnership.remove(playerUUID);
            m_77762_();
        }
    }

    /** Force-clear Kobeko ownership unconditionally. Returns true if an entry was removed. */
    public boolean forceClearOwnedKobeko(UUID playerUUID) {
        if (kobekoOwnership.remove(playerUUID) != null) {
            m_77762_();
            return true;
        }
        return false;
    }

    // ── NBT ───────────────────────────────────────────────────────────────────

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // Each map becomes a list of compound tags with Player and Pet UUIDs, stored under its own
        // key; load reads the same two keys back.
        tag.m_128365_("ArborixOwnership", writeMap(arborixOwnership));
        tag.m_128365_("KobekoOwnership",  writeMap(kobekoOwnership));
        return tag;
    }

    public static PetOwnershipSavedData load(CompoundTag tag) {
        // Load starts from a fresh instance, so the maps hold only the pairs listed in the tag.
        PetOwnershipSavedData data = new PetOwnershipSavedData();
        readMap(tag.m_128437_("ArborixOwnership", 10), data.arborixOwnership);
        readMap(tag.m_128437_("KobekoOwnership",  10), data.kobekoOwnership);
        return data;
    }

    private static ListTag writeMap(Map<UUID, UUID> map) {
        ListTag list = new ListTag();
        for (Map.Entry<UUID, UUID> entry : map.entrySet()) {
            CompoundTag entryTag = new CompoundTag();
            entryTag.m_128362_("Player", entry.getKey());
            entryTag.m_128362_("Pet",    entry.getValue());
            list.add(entryTag);
        }
        return list;
    }

    private static void readMap(ListTag list, Map<UUID, UUID> map) {
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entryTag = list.m_128728_(i);
            // If the list names a player twice, the later pair overwrites the earlier one in the
            // map.
            map.put(entryTag.m_128342_("Player"), entryTag.m_128342_("Pet"));
        }
    }
}
