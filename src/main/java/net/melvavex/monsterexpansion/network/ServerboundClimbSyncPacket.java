/*
 * Carries four climb values from a client to the server and writes each onto the ArborixEntity the
 * sending player is mounted on.
 */
package net.melvavex.monsterexpansion.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;
import net.melvavex.monsterexpansion.entity.custom.ArborixEntity;

/**
 * Climb sync packet (Client → Server)
 * Syncs wallYaw, direction, and inputs to the ridden Arborix.
 * Unlike ServerboundClimbPacket, this does NOT call startClimbing/stopClimbing;
 * it just updates the wall-relative climb data.
 */
public class ServerboundClimbSyncPacket {
    private final float wallYaw;
    private final int direction;
    private final float inputX;
    private final float inputY;

    public ServerboundClimbSyncPacket(float wallYaw, int direction, float inputX, float inputY) {
        this.wallYaw = wallYaw;
        this.direction = direction;
        this.inputX = inputX;
        this.inputY = inputY;
    }

    /**
     * Reads fields in the exact order toBytes writes them: a float, direction through m_130242_
     * (paired with m_130130_ in toBytes), then two floats.
     */
    public ServerboundClimbSyncPacket(FriendlyByteBuf buf) {
        this.wallYaw = buf.readFloat();
        this.direction = buf.m_130242_();
        this.inputX = buf.readFloat();
        this.inputY = buf.readFloat();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeFloat(wallYaw);
        buf.m_130130_(direction);
        buf.writeFloat(inputX);
        buf.writeFloat(inputY);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // Each packet overwrites all four values at once inside queued work. Nothing happens when
        // there is no sender or the mount is not an ArborixEntity.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null) {
                Entity mount = player.m_20202_();
                if (mount instanceof ArborixEntity arborix) {
                    // Only update the climb data (don't call startClimbing/stopClimbing)
                    arborix.setClimbWallYaw(wallYaw);
                    arborix.setClimbDirection(direction);
                    arborix.setClimbInputX(inputX);
                    arborix.setClimbInputY(inputY);
                }
            }
        });
        // Returns true regardless of whether the mount matched.
        return true;
    }
}
