/*
 * Carries a ledge-crest request from client to server with no payload, so nothing is read or
 * written. On receipt, the handler queues work that takes the sending player's m_20202_ entity and
 * calls startLedgeCrest only when that entity is an ArborixEntity.
 */
package net.melvavex.monsterexpansion.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;
import net.melvavex.monsterexpansion.entity.custom.ArborixEntity;

/**
 * Client-to-server signal that the ridden ArborixEntity crests a ledge; the server runs startLedgeCrest too.
 */
public class ServerboundLedgeCrestPacket {
    public ServerboundLedgeCrestPacket() {
    }

    public ServerboundLedgeCrestPacket(FriendlyByteBuf buf) {
    }

    public void toBytes(FriendlyByteBuf buf) {
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // The lookup runs inside enqueueWork rather than on the network thread; a missing sender
        // or another mount type leaves nothing changed.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null) {
                Entity mount = player.m_20202_();
                if (mount instanceof ArborixEntity arborix) {
                    arborix.startLedgeCrest();
                }
            }
        });
        // True marks the packet handled even if nothing was ridden.
        return true;
    }
}
