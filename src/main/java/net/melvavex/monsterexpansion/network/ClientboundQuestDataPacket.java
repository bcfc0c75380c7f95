/*
 * Sends the player's completed quest ids and completed advancement ids to the client. Each set is
 * written as a count followed by its strings. decode reads the two sets back in the same order,
 * and handle passes them to ClientQuestData on the client thread.
 */
package net.melvavex.monsterexpansion.network;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.melvavex.monsterexpansion.client.ClientQuestData;

public class ClientboundQuestDataPacket {
    /**
     * Both sets are stored as passed, and encode calls size() on each, so neither may be null.
     */
    private final Set<String> completedIds;
    private final Set<String> completedAdvancements;

    public ClientboundQuestDataPacket(Set<String> completedIds, Set<String> completedAdvancements) {
        this.completedIds = completedIds;
        this.completedAdvancements = completedAdvancements;
    }

    public static void encode(ClientboundQuestDataPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.completedIds.size());
        for (String id : msg.completedIds) buf.m_130070_(id);
        buf.writeInt(msg.completedAdvancements.size());
        for (String id : msg.completedAdvancements) buf.m_130070_(id);
    }

    public static ClientboundQuestDataPacket decode(FriendlyByteBuf buf) {
        int count = buf.readInt();
        // Decoding into HashSets collapses any duplicate strings and does not keep the order they
        // were sent in.
        Set<String> ids = new HashSet<>(count);
        for (int i = 0; i < count; i++) ids.add(buf.m_130277_());
        int advCount = buf.readInt();
        Set<String> advIds = new HashSet<>(advCount);
        for (int i = 0; i < advCount; i++) advIds.add(buf.m_130277_());
        return new ClientboundQuestDataPacket(ids, advIds);
    }

    public static void handle(ClientboundQuestDataPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            // Both updates run in one queued task, completed ids first and then advancements.
            ClientQuestData.updateCompleted(msg.completedIds);
            ClientQuestData.updateAdvancements(msg.completedAdvancements);
        }));
        // The packet is marked handled at once, before the queued task runs.
        ctx.get().setPacketHandled(true);
    }
}
