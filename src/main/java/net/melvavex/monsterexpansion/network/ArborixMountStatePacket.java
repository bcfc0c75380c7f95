/*
 * Carries one mount-state step from a rider to the server, true for up and false for down. On the
 * server, an up step always calls increaseMountState, while a down step first gives
 * handleSprintPress the chance to consume the press.
 */
package net.melvavex.monsterexpansion.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;
import net.melvavex.monsterexpansion.entity.custom.ArborixEntity;

public class ArborixMountStatePacket {
    private final boolean increase;

    public ArborixMountStatePacket(boolean increase) {
        this.increase = increase;
    }

    public static void encode(ArborixMountStatePacket message, FriendlyByteBuf buffer) {
        buffer.writeBoolean(message.increase);
    }

    public static ArborixMountStatePacket decode(FriendlyByteBuf buffer) {
        return new ArborixMountStatePacket(buffer.readBoolean());
    }

    public static void handle(ArborixMountStatePacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null) {
                Entity vehicle = player.m_20202_();
                if (vehicle instanceof ArborixEntity arborix) {
                    if (message.increase) {
                        arborix.increaseMountState();
                    } else {
                        // decreaseMountState runs only when handleSprintPress returns false, so a
                        // press it handles never also lowers the mount state.
                        if (!arborix.handleSprintPress()) {
                            arborix.decreaseMountState();
                        }
                    }
                }
            }
        });
        context.setPacketHandled(true);
    }
}
