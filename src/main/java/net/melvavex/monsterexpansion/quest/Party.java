package net.melvavex.monsterexpansion.quest;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * A party of players led by one leader, who is always a member.
 */
public class Party {

    public final UUID leaderId;
    /**
     * Insertion order is kept, so the leader is always iterated first, and a duplicate add is
     * ignored.
     */
    private final Set<UUID> memberIds = new LinkedHashSet<>();

    public Party(UUID leaderId) {
        this.leaderId = leaderId;
        // The leader counts toward size(), so a new party has size 1.
        memberIds.add(leaderId);
    }

    /** Adds a player to the party. Caller is responsible for capacity checks. */
    void addMember(UUID uuid) {
        memberIds.add(uuid);
    }

    /** Removes a player from the party. Caller is responsible for leader-leave logic. */
    void removeMember(UUID uuid) {
        memberIds.remove(uuid);
    }

    public boolean isLeader(UUID uuid) {
        return leaderId.equals(uuid);
    }

    public Set<UUID> getMemberIds() {
        // This is a read-only view that still shows later adds and removes.
        return Collections.unmodifiableSet(memberIds);
    }

    public int size() {
        return memberIds.size();
    }
}
