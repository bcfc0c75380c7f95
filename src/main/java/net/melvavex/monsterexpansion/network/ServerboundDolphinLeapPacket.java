package net.melvavex.monsterexpansion.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;
import net.melvavex.monsterexpansion.entity.custom.ArborixEntity;

/**
 * Client-to-server signal that the ridden ArborixEntity starts (start true) or ends (start false)
 * a dolphin leap.
 */
public class ServerboundDolphinLeapPacket {
    /**
     * One boolean on the wire: true starts the leap, false ends it. Both constructors and toBytes
     * must keep to that single value.
     */
    private final boolean start;

    public ServerboundDolphinLeapPacket(boolean start) {
        this.start = start;
    }

    /**
     * Reads exactly the one boolean that toBytes writes.
     */
    public ServerboundDolphinLeapPacket(FriendlyByteBuf buf) {
        this.start = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeBoolean(start);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // The end of a leap lands in water or on land; the server's copy tells which by its own
        // position, as the tick that ends a leap does.
        context.enqueueWork(() -> {
            // The sender and its mount are read inside the queued work, on the server thread. With
            // no sender, or a mount that is not an ArborixEntity, the packet does nothing.
            ServerPlayer player = context.getSender();
            if (player != null) {
                Entity mount = player.m_20202_();
                if (mount instanceof ArborixEntity arborix) {
                    if (start) {
                        arborix.startDolphinLeap();
                    } else {
                        arborix.endDolphinLeap(arborix.m_20069_());
                    }
                }
            }
        });
        return true;
    }
}
