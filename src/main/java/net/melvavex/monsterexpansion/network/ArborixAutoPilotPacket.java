/*
 * Carries a ridden Arborix's autopilot command from client to server as one of three modes: stop,
 * fly to a block position, or fight an entity by id. encode always writes mode, position and
 * entity id in that order and decode reads them back the same way, so the byte layout is fixed
 * whatever the mode. handle then applies the command on the server to the Arborix returned by
 * m_20202_ for the sender.
 */
package net.melvavex.monsterexpansion.network;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;
import net.melvavex.monsterexpansion.entity.custom.ArborixEntity;

public class ArborixAutoPilotPacket {
    private final int mode; // 0 = stop, 1 = set pos, 2 = battle
    private final BlockPos targetPos;
    private final int targetEntityId;

    public ArborixAutoPilotPacket(BlockPos targetPos) {
        this.mode = 1;
        this.targetPos = targetPos;
        this.targetEntityId = -1;
    }

    public ArborixAutoPilotPacket(int targetEntityId) {
        this.mode = 2;
        // Battle and stop packets still carry a position so encode never writes a missing value;
        // this default is ignored on the server.
        this.targetPos = BlockPos.f_121853_;
        this.targetEntityId = targetEntityId;
    }

    public ArborixAutoPilotPacket() {
        this.mode = 0;
        this.targetPos = BlockPos.f_121853_;
        this.targetEntityId = -1;
    }

    public static void encode(ArborixAutoPilotPacket message, FriendlyByteBuf buffer) {
        buffer.writeInt(message.mode);
        buffer.m_130064_(message.targetPos);
        buffer.writeInt(message.targetEntityId);
    }

    /**
     * Only mode 0 and mode 2 are matched exactly, so any other mode value (for example 5) is
     * rebuilt as a set-position packet with the decoded position.
     */
    public static ArborixAutoPilotPacket decode(FriendlyByteBuf buffer) {
        int mode = buffer.readInt();
        BlockPos pos = buffer.m_130135_();
        int entId = buffer.readInt();
        if (mode == 0) {
            return new ArborixAutoPilotPacket();
        } else if (mode == 2) {
            return new ArborixAutoPilotPacket(entId);
        } else {
            return new ArborixAutoPilotPacket(pos);
        }
    }

    public static void handle(ArborixAutoPilotPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The lambda runs later through enqueueWork, so it re-checks the sender and vehicle at
        // that point instead of when the packet arrived.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null) {
                Entity vehicle = player.m_20202_();
                if (vehicle instanceof ArborixEntity arborix) {
                    if (message.mode == 0) {
                        arborix.cancelAutoPilot();
                    } else if (message.mode == 1) {
                        arborix.setLocationTarget(message.targetPos);
                    } else if (message.mode == 2) {
                        // The id is resolved in the player's own level; an unknown id or an entity
                        // in another level gives null and the battle command is dropped.
                        Entity target = player.m_9236_().m_6815_(message.targetEntityId);
                        if (target != null) {
                            arborix.setBattleTarget(target);
                        }
                    }
                }
            }
        });
        context.setPacketHandled(true);
    }
}
