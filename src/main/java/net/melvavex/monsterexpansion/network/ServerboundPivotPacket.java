/*
 * Sends one float, the yaw the ridden Arborix should pivot towards, from client to server. toBytes
 * writes it and the byte constructor reads it back. On receipt, the handler queues work that takes
 * the sender's m_20202_ entity and, only for an ArborixEntity, passes the value to startPivot.
 */
package net.melvavex.monsterexpansion.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;
import net.melvavex.monsterexpansion.entity.custom.ArborixEntity;

/**
 * Client-to-server signal that the ridden ArborixEntity should start pivoting towards targetYaw.
 */
public class ServerboundPivotPacket {
    private final float targetYaw;

    public ServerboundPivotPacket(float targetYaw) {
        this.targetYaw = targetYaw;
    }

    /**
     * Must read exactly the one float toBytes writes, or the buffer falls out of step.
     */
    public ServerboundPivotPacket(FriendlyByteBuf buf) {
        this.targetYaw = buf.readFloat();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeFloat(targetYaw);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null) {
                Entity mount = player.m_20202_();
                if (mount instanceof ArborixEntity arborix) {
                    // The yaw reaches startPivot as sent; this handler does no range or wrap step
                    // on it.
                    arborix.startPivot(targetYaw);
                }
            }
        });
        return true;
    }
}
