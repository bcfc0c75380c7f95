/*
 * Syncs one entity type's kill count to the receiver: the id and count are written and read in
 * that order, and handle queues ClientKillTracker.setKillCount with them on the main thread.
 */
package net.melvavex.monsterexpansion.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;
import net.melvavex.monsterexpansion.client.ClientKillTracker;

public class KillSyncPacket {
    private final ResourceLocation entityTypeId;
    private final int killCount;

    public KillSyncPacket(ResourceLocation entityTypeId, int killCount) {
        this.entityTypeId = entityTypeId;
        this.killCount = killCount;
    }

    public static void encode(KillSyncPacket pkt, FriendlyByteBuf buf) {
        buf.m_130085_(pkt.entityTypeId);
        buf.writeInt(pkt.killCount);
    }

    public static KillSyncPacket decode(FriendlyByteBuf buf) {
        return new KillSyncPacket(buf.m_130281_(), buf.readInt());
    }

    public static void handle(KillSyncPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // Unlike the other handlers here, this one is not wrapped in DistExecutor, so it runs on
        // whichever side receives the packet.
        ctx.get().enqueueWork(() -> ClientKillTracker.setKillCount(pkt.entityTypeId, pkt.killCount));
        ctx.get().setPacketHandled(true);
    }
}
