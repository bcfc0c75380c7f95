/*
 * Forwards a rider's glide key press to the server as a single flag. On the server the Arborix
 * returned by m_20202_ for the sender starts a climb jump when the client reported it was
 * climbing, and otherwise handles glide input. The choice between the two actions is made on the
 * client.
 */
package net.melvavex.monsterexpansion.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;
import net.melvavex.monsterexpansion.entity.custom.ArborixEntity;

public class ArborixGlidePacket {

    private final boolean wasClimbing;

    public ArborixGlidePacket(boolean wasClimbing) {
        this.wasClimbing = wasClimbing;
    }

    public static void encode(ArborixGlidePacket message, FriendlyByteBuf buffer) {
        buffer.writeBoolean(message.wasClimbing);
    }

    public static ArborixGlidePacket decode(FriendlyByteBuf buffer) {
        return new ArborixGlidePacket(buffer.readBoolean());
    }

    public static void handle(ArborixGlidePacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // The sender can be null in a context with no player, and the work runs later on the
            // server thread, so both the sender and its vehicle are checked inside the queued
            // task.
            if (player != null) {
                Entity vehicle = player.m_20202_();
                if (vehicle instanceof ArborixEntity arborix) {
                    if (message.wasClimbing) {
                        arborix.startClimbJump();
                    } else {
                        arborix.handleGlideInput();
                    }
                }
            }
        });
        context.setPacketHandled(true);
    }
}
