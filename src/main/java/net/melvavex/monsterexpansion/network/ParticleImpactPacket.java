package net.melvavex.monsterexpansion.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;

/**
 * Arrives from a client, since the handler acts on the sending player's level.
 */
public class ParticleImpactPacket {
    private final Vec3 impactPos;
    private final int ownerId;

    public ParticleImpactPacket(Vec3 impactPos, int ownerId) {
        this.impactPos = impactPos;
        this.ownerId = ownerId;
    }

    /**
     * Reads x, y, z and then the owner id, in the order toBytes writes them.
     */
    public ParticleImpactPacket(FriendlyByteBuf buf) {
        this.impactPos = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
        this.ownerId = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeDouble(impactPos.m_7096_());
        buf.writeDouble(impactPos.m_7098_());
        buf.writeDouble(impactPos.m_7094_());
        buf.writeInt(ownerId);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // With no sending player there is no level to search, so the packet is ignored.
            if (player == null) return;
            Level level = player.m_9236_();
            // Find the owner entity and pass the impact position
            Entity owner = level.m_6815_(ownerId);
            if (owner instanceof  AbstractLargeMonster largeMonster) {
                largeMonster.handleParticleImpact(impactPos);
            }
        });
        return true;
    }
}
