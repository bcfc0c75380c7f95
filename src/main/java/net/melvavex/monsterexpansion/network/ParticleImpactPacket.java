package net.melvavex.monsterexpansion.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;

public class ParticleImpactPacket {
    private final Vec3 impactPos;
    private final int ownerId;

    public ParticleImpactPacket(Vec3 impactPos, int ownerId) {
        this.impactPos = impactPos;
        this.ownerId = ownerId;
    }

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
            if (player == null) return;
            Level level = player.m_9236_();
            // Find the owner entity and pass the impact position
            Entity owner = level.m_6815_(ownerId);
            // Only a living monster the sender tracks (within the default 5 chunks, 80 blocks
            // level distance; its wind particles are forced, so seen that far), hit within its
            // wind's reach: under 2.5 blocks a tick for at most 24 ticks, plus the struck entity.
            if (owner instanceof  AbstractLargeMonster largeMonster && owner.m_6084_()
                    && player.m_20182_().m_82546_(owner.m_20182_()).m_165925_() <= 80 * 80
                    && owner.m_20238_(impactPos) <= 64 * 64) {
                largeMonster.handleParticleImpact(impactPos);
            }
        });
        return true;
    }
}
