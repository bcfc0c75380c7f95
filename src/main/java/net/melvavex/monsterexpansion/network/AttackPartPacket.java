/*
 * Carries two entity ids from a client to the server. On the server, handle resolves both ids in
 * the sending player's level and passes the part to player.m_5706_, but only if the first id is an
 * AbstractLargeMonster, the second is a LargeMonsterPartEntity and the player can reach that part
 * within 3.0.
 */
package net.melvavex.monsterexpansion.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.LargeMonsterPartEntity;

public class AttackPartPacket {
    private final int parentId;
    private final int partId;

    public AttackPartPacket(int parentId, int partId) {
        this.parentId = parentId;
        this.partId = partId;
    }

    /**
     * Both ids are written as plain ints in this order, and decode reads them back the same way,
     * so reordering one side swaps parent and part.
     */
    public static void encode(AttackPartPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.parentId);
        buf.writeInt(msg.partId);
    }

    public static AttackPartPacket decode(FriendlyByteBuf buf) {
        return new AttackPartPacket(buf.readInt(), buf.readInt());
    }

    public static void handle(AttackPartPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // With no sending player there is no level to look ids up in, so the packet does
            // nothing.
            if (player == null) return;

            Entity parent = player.m_9236_().m_6815_(msg.parentId);
            Entity part = player.m_9236_().m_6815_(msg.partId);

            if (parent instanceof AbstractLargeMonster && part instanceof LargeMonsterPartEntity<?> lmp
                    && player.canReach(lmp, 3.0D)) {
                player.m_5706_(lmp);
            }
        });
        // The packet is marked handled at once, before the queued work runs on the main thread.
        context.setPacketHandled(true);
    }
}
