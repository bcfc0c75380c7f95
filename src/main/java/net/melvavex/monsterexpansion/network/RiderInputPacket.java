/*
 * Carries two movement flags from a player to the server and applies them to that player's mount
 * when it is a SkrytheEntity.
 */
package net.melvavex.monsterexpansion.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;

public class RiderInputPacket {
    private final boolean isJumping;
    private final boolean isDescending;

    public RiderInputPacket(boolean isJumping, boolean isDescending) {
        this.isJumping = isJumping;
        this.isDescending = isDescending;
    }

    public static void encode(RiderInputPacket message, FriendlyByteBuf buffer) {
        buffer.writeBoolean(message.isJumping);
        buffer.writeBoolean(message.isDescending);
    }

    public static RiderInputPacket decode(FriendlyByteBuf buffer) {
        return new RiderInputPacket(buffer.readBoolean(), buffer.readBoolean());
    }

    /**
     * The setters run inside queued work, not on the network thread. Input with no sending player,
     * or whose mount is anything other than a SkrytheEntity, is dropped. Each packet overwrites
     * both flags, so both can be true at once.
     */
    public static void handle(RiderInputPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender(); // The sending player on the server
            if (player != null) {
                Entity vehicle = player.m_20202_();
                if (vehicle instanceof SkrytheEntity skrythe) {
                    skrythe.setRiderAscending(message.isJumping);
                    skrythe.setRiderDescending(message.isDescending);
                }
            }
        });
        context.setPacketHandled(true);
    }
}
