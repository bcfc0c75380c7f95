// Stand-in for net.minecraft.client.multiplayer.MultiPlayerGameMode: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    // A menu button click goes to the server player's open menu with the same container id, as the button packet does.
    public void m_105208_(int containerId, int buttonId) {
        LocalPlayer player = minecraft.f_91074_;
        if (player == null) return;
        ServerPlayer server = player.serverPlayer();
        if (server != null && server.f_36096_ != null && server.f_36096_.f_38840_ == containerId) {
            server.f_36096_.m_6366_(server, buttonId);
            server.f_36096_.m_38946_();
        }
    }
}
