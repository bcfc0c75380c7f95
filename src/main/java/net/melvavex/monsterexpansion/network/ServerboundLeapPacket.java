/*
 * Carries a leap request from client to server with no payload, so the byte constructor and
 * toBytes read and write nothing. On receipt, the handler queues work that takes the sending
 * player's m_20202_ entity and calls startLeap only when that entity is an ArborixEntity.
 */
package net.melvavex.monsterexpansion.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;
import net.melvavex.monsterexpansion.entity.custom.ArborixEntity;

/**
 * Client-to-server signal that the ridden ArborixEntity leaps; the server runs startLeap too.
 */
public class ServerboundLeapPacket {
    public ServerboundLeapPacket() {
    }

    public ServerboundLeapPacket(FriendlyByteBuf buf) {
    }

    public void toBytes(FriendlyByteBuf buf) {
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // The lookup runs inside enqueueWork rather than on the network thread; a missing sender
        // or a mount of another type simply does nothing.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null) {
                Entity mount = player.m_20202_();
                if (mount instanceof ArborixEntity arborix) {
                    arborix.startLeap();
                }
            }
        });
        // True marks the packet handled, even when no Arborix was ridden.
        return true;
    }
}
