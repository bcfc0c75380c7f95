/*
 * Sends the rider's instant-speed request to the server as one boolean: true calls
 * startInstantMaxSpeed and false calls startInstantStop on the Arborix returned by m_20202_ for
 * the sender. encode and decode move only that flag, and handle queues the change as server work
 * before marking the packet handled.
 */
package net.melvavex.monsterexpansion.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;
import net.melvavex.monsterexpansion.entity.custom.ArborixEntity;

public class ArborixInstantActionPacket {
    private final boolean isMaxSpeed;

    public ArborixInstantActionPacket(boolean isMaxSpeed) {
        this.isMaxSpeed = isMaxSpeed;
    }

    public static void encode(ArborixInstantActionPacket message, FriendlyByteBuf buffer) {
        buffer.writeBoolean(message.isMaxSpeed);
    }

    public static ArborixInstantActionPacket decode(FriendlyByteBuf buffer) {
        return new ArborixInstantActionPacket(buffer.readBoolean());
    }

    public static void handle(ArborixInstantActionPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null) {
                Entity vehicle = player.m_20202_();
                // If the sender is no longer on an Arborix when the queued work runs, the request
                // is dropped without any reply.
                if (vehicle instanceof ArborixEntity arborix) {
                    if (message.isMaxSpeed) {
                        arborix.startInstantMaxSpeed();
                    } else {
                        arborix.startInstantStop();
                    }
                }
            }
        });
        context.setPacketHandled(true);
    }
}
