/*
 * Tells the server to start or stop climbing on the ArborixEntity the sending player is mounted
 * on. start true passes wallYaw to startClimbing; start false calls stopClimbing and ignores
 * wallYaw.
 */
package net.melvavex.monsterexpansion.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;
import net.melvavex.monsterexpansion.entity.custom.ArborixEntity;

public class ServerboundClimbPacket {
    private float wallYaw;
    private boolean start;

    public ServerboundClimbPacket(float wallYaw, boolean start) {
        this.wallYaw = wallYaw;
        this.start = start;
    }

    /**
     * Reads wallYaw then start, matching the order toBytes writes.
     */
    public ServerboundClimbPacket(FriendlyByteBuf buf) {
        this.wallYaw = buf.readFloat();
        this.start = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeFloat(wallYaw);
        buf.writeBoolean(start);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // Packets from a player who is not mounted on an ArborixEntity, or with no sender, change
        // nothing.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null) {
                Entity mount = player.m_20202_();
                if (mount instanceof ArborixEntity arborix) {
                    if (start) {
                        arborix.startClimbing(wallYaw);
                    } else {
                        arborix.stopClimbing();
                    }
                }
            }
        });
        return true;
    }
}
