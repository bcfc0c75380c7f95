package net.melvavex.monsterexpansion.quest;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Manages all active parties and their invite state on the server.
 *
 * Party lifetime
 * ──────────────
 * A party is created when its leader sends the first invite. It is dissolved when
 * the leader leaves or disconnects, or when {@link #dissolve} is called.
 * If a non-leader member leaves, the party continues.
 *
 * Invites
 * ───────
 * Only one pending invite per invitee is tracked. Invites expire after INVITE_EXPIRY_TICKS.
 */
public class PartyManager {

    /** Ticks before a party invite expires (60 seconds). */
    private static final int INVITE_EXPIRY_TICKS = 20 * 60;

    /** Player UUID → the party they are currently a member of. */
    private static final Map<UUID, Party> partyByMember = new HashMap<>();

    /** Invitee UUID → the party they are currently invited to. */
    private static final Map<UUID, Party> partyByInvitee = new HashMap<>();

    /** Invitee UUID → server tick after which the invite expires. */
    private static final Map<UUID, Integer> inviteExpiry = new HashMap<>();

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    /** Resets all party and invite state. */
    public static void onServerStarting() {
        // The maps are static and outlive a server run, so they are cleared to stop stale parties
        // carrying over.
        partyByMember.clear();
        partyByInvitee.clear();
        inviteExpiry.clear();
    }

    // ── Queries ───────────────────────────────────────────────────────────────

    public static Party getParty(UUID playerUuid) {
        return partyByMember.get(playerUuid);
    }

    // ── Mutations ─────────────────────────────────────────────────────────────

    /**
     * Invites {@code target} to the party of {@code leader}.
     * Creates a new party if the leader is not yet in one.
     *
     * @return true if the invite was sent.
     */
    public static boolean invite(ServerPlayer leader, ServerPlayer target, int currentTick) {
        UUID leaderId  = leader.m_20148_();
        UUID targetId  = target.m_20148_();

        if (leaderId.equals(targetId)) {
            leader.m_213846_(Component.m_237113_("You can't invite yourself."));
            return false;
        }

        // A player already in any party, including one they lead, cannot be invited.
        if (partyByMember.containsKey(targetId)) {
            leader.m_213846_(Component.m_237113_(target.m_7755_().getString() + " is already in a party."));
            return false;
        }

        // Create or retrieve existing party
        Party party = partyByMember.get(leaderId);
        // The party is registered at once, so a leader whose invite is never accepted still holds
        // a one-member party.
        if (party == null) {
            party = new Party(leaderId);
            partyByMember.put(leaderId, party);
        } else if (!party.isLeader(leaderId)) {
            leader.m_213846_(Component.m_237113_("Only the party leader can send invites."));
            return false;
        }

        // The cap of 4 includes the leader. Pending invites are not counted, so more invites than
        // free slots can go out; accept checks the cap again.
        if (party.size() >= 4) {
            leader.m_213846_(Component.m_237113_("Your party is already full."));
            return false;
        }

        // An invitee holds only one invite, so this replaces any earlier invite and restarts its
        // expiry.
        partyByInvitee.put(targetId, party);
        // For example, an invite at tick 1000 gives expiry 2200. Accepting at tick 2200 still
        // works; at tick 2201 it fails.
        inviteExpiry.put(targetId, currentTick + INVITE_EXPIRY_TICKS);

        leader.m_213846_(Component.m_237113_("Invite sent to " + target.m_7755_().getString() + "."));
        target.m_213846_(Component.m_237113_(leader.m_7755_().getString() + " invited you to a party. Type /quest party accept to join."));
        return true;
    }

    /**
     * Accepts a pending invite for {@code player}.
     *
     * @return true if the player successfully joined the party.
     */
    public static boolean accept(ServerPlayer player, int currentTick) {
        UUID playerId = player.m_20148_();
        Party invitedParty = partyByInvitee.get(playerId);

        if (invitedParty == null) {
            player.m_213846_(Component.m_237113_("You have no pending party invite."));
            return false;
        }

        // With no expiry entry the default of 0 treats the invite as expired for any positive
        // tick.
        if (currentTick > inviteExpiry.getOrDefault(playerId, 0)) {
            partyByInvitee.remove(playerId);
            inviteExpiry.remove(playerId);
            player.m_213846_(Component.m_237113_("Your party invite has expired."));
            return false;
        }

        // Each failure after this point also drops the invite, so the same stale invite cannot be
        // tried again.
        if (partyByMember.containsKey(playerId)) {
            partyByInvitee.remove(playerId);
            inviteExpiry.remove(playerId);
            player.m_213846_(Component.m_237113_("You are already in a party."));
            return false;
        }

        if (invitedParty.size() >= 4) {
            partyByInvitee.remove(playerId);
            inviteExpiry.remove(playerId);
            player.m_213846_(Component.m_237113_("The party is now full."));
            return false;
        }

        // The player is added before the loop, so the new member also gets the join message.
        invitedParty.addMember(playerId);
        partyByMember.put(playerId, invitedParty);
        partyByInvitee.remove(playerId);
        inviteExpiry.remove(playerId);

        String joinMsg = player.m_7755_().getString() + " joined the party.";
        for (UUID memberId : invitedParty.getMemberIds()) {
            // Members who are offline resolve to null and are skipped.
            ServerPlayer member = player.m_20194_().m_6846_().m_11259_(memberId);
            if (member != null) member.m_213846_(Component.m_237113_(joinMsg));
        }
        return true;
    }

    /**
     * Removes {@code player} from their party.
     * If the player is the leader, the party is dissolved and all members notified.
     */
    public static void leave(ServerPlayer player, MinecraftServer server) {
        UUID playerId = player.m_20148_();

        // Cancel any pending invite
        partyByInvitee.remove(playerId);
        inviteExpiry.remove(playerId);

        Party party = partyByMember.get(playerId);
        if (party == null) {
            player.m_213846_(Component.m_237113_("You are not in a party."));
            return;
        }

        if (party.isLeader(playerId)) {
            dissolveWithMessage(party, server, "The party leader left. Party disbanded.");
        } else {
            // The leaver is removed before the broadcast, so they get only their own message.
            party.removeMember(playerId);
            partyByMember.remove(playerId);
            player.m_213846_(Component.m_237113_("You left the party."));
            String msg = player.m_7755_().getString() + " left the party.";
            for (UUID memberId : party.getMemberIds()) {
                ServerPlayer member = server.m_6846_().m_11259_(memberId);
                if (member != null) member.m_213846_(Component.m_237113_(msg));
            }
        }
    }

    /**
     * Cancels the party entirely without notifying anyone.
     * All members are removed from party tracking.
     */
    public static void dissolve(Party party, MinecraftServer server) {
        // Only the member mappings are dropped; the Party object's member set is left as it was.
        for (UUID memberId : party.getMemberIds()) {
            partyByMember.remove(memberId);
        }
        clearInvites(party);
    }

    /**
     * Removes a disconnected player from their party.
     * If they were the leader, the party is dissolved.
     */
    public static void onPlayerDisconnected(ServerPlayer player, MinecraftServer server) {
        UUID playerId = player.m_20148_();
        partyByInvitee.remove(playerId);
        inviteExpiry.remove(playerId);

        Party party = partyByMember.get(playerId);
        if (party == null) return;

        if (party.isLeader(playerId)) {
            dissolveWithMessage(party, server, "Party leader disconnected. Party disbanded.");
        } else {
            party.removeMember(playerId);
            partyByMember.remove(playerId);
            String msg = player.m_7755_().getString() + " disconnected and left the party.";
            for (UUID memberId : party.getMemberIds()) {
                ServerPlayer member = server.m_6846_().m_11259_(memberId);
                if (member != null) member.m_213846_(Component.m_237113_(msg));
            }
        }
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private static void dissolveWithMessage(Party party, MinecraftServer server, String message) {
        for (UUID memberId : party.getMemberIds()) {
            partyByMember.remove(memberId);
            ServerPlayer member = server.m_6846_().m_11259_(memberId);
            if (member != null) member.m_213846_(Component.m_237113_(message));
        }
        clearInvites(party);
    }

    private static void clearInvites(Party party) {
        // Keys are collected first and removed afterwards, so the map is not changed while it is
        // being iterated.
        Set<UUID> toRemove = new HashSet<>();
        for (Map.Entry<UUID, Party> e : partyByInvitee.entrySet()) {
            // Matching is by identity, so only invites to this exact Party instance are removed.
            if (e.getValue() == party) toRemove.add(e.getKey());
        }
        toRemove.forEach(uuid -> {
            partyByInvitee.remove(uuid);
            inviteExpiry.remove(uuid);
        });
    }
}
