// Stand-in for net.minecraft.client.multiplayer.MultiPlayerGameMode: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    // Right-click with the item in hand: the server player uses it (as the use-item packet makes it), then the item's
    // use runs on the client copy.
    public InteractionResult useItem(LocalPlayer player, InteractionHand hand) {
        ServerPlayer server = player.serverPlayer();
        // The server use goes first here; the game uses the item client-side first.
        if (server != null) server.useItem(hand);
        return player.useItem(hand);
    }

    // A menu button click goes to the server player's open menu with the same container id, as the button packet does.
    public void m_105208_(int containerId, int buttonId) {
        LocalPlayer player = minecraft.f_91074_;
        if (player == null) return;
        ServerPlayer server = player.serverPlayer();
        if (server != null && server.f_36096_ != null && server.f_36096_.f_38840_ == containerId) {
            server.f_36096_.m_6366_(server, buttonId);
            // Broadcasts whatever the click returns; the game's server broadcasts only when it
            // returns true.
            server.f_36096_.m_38946_();
        }
    }

    // A slot click runs on the server player's open menu with the same container id, then the client menu takes the
    // server's slot contents and carried stack, as the click and container-content packets do.
    public void m_171799_(int containerId, int slotId, int button, ClickType type, Player player) {
        LocalPlayer local = minecraft.f_91074_;
        if (local == null) return;
        ServerPlayer server = local.serverPlayer();
        if (server == null || server.f_36096_ == null || server.f_36096_.f_38840_ != containerId) return;
        AbstractContainerMenu serverMenu = server.f_36096_;
        serverMenu.m_150399_(slotId, button, type, server);
        AbstractContainerMenu clientMenu = player.f_36096_;
        if (clientMenu == null || clientMenu.f_38840_ != containerId) return;
        for (int i = 0; i < clientMenu.f_38839_.size() && i < serverMenu.f_38839_.size(); i++) {
            clientMenu.f_38839_.get(i).m_5852_(serverMenu.f_38839_.get(i).m_7993_().m_41777_());
        }
        clientMenu.m_142503_(serverMenu.m_142621_().m_41777_());
    }
}
