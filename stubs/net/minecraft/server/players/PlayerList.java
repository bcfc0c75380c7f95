// Stand-in for net.minecraft.server.players.PlayerList: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> m_11314_() {
        return players;
    }

    @Nullable
    public ServerPlayer m_11259_(UUID id) {
        for (ServerPlayer p : players) if (p.m_20148_().equals(id)) return p;
        return null;
    }



    public void add(ServerPlayer p) {
        players.add(p);
    }

    public void remove(ServerPlayer p) {
        players.remove(p);
    }

    /**
     * The new player takes the old one's index. A game respawn removes the old player and appends
     * the new one.
     */
    public void replace(ServerPlayer old, ServerPlayer now) {
        int i = players.indexOf(old);
        if (i >= 0) players.set(i, now);
        else players.add(now);
    }
}
