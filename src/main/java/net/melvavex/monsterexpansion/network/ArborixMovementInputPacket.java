/*
 * Tells the server that the rider is giving movement input to the Arborix returned by m_20202_ for
 * the sender. A false flag is carried but does nothing on the server; a true flag sets momentum,
 * and the first such packet while the Arborix has no momentum and is not instant-stopping also
 * sends a one-shot mount-state-change animation to tracking clients and plays a vocal sound at the
 * Arborix.
 */
package net.melvavex.monsterexpansion.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;
import net.melvavex.monsterexpansion.entity.custom.ArborixEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class ArborixMovementInputPacket {
    private final boolean hasInput;

    public ArborixMovementInputPacket(boolean hasInput) {
        this.hasInput = hasInput;
    }

    public static void encode(ArborixMovementInputPacket message, FriendlyByteBuf buffer) {
        buffer.writeBoolean(message.hasInput);
    }

    public static ArborixMovementInputPacket decode(FriendlyByteBuf buffer) {
        return new ArborixMovementInputPacket(buffer.readBoolean());
    }

    public static void handle(ArborixMovementInputPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null) {
                Entity vehicle = player.m_20202_();
                // Only packets reporting input are acted on here, so momentum is never cleared
                // through this packet.
                if (vehicle instanceof ArborixEntity arborix && message.hasInput) {
                    // The animation and sound fire only on the move from no momentum to momentum;
                    // repeated input packets find momentum already set and skip them.
                    if (!arborix.hasMomentum() && !arborix.isInstantStopping()) {
                        ModNetwork.sendToClientsTracking(
                                new ArborixOneShotAnimationPacket(arborix.m_19879_(), ArborixEntity.OneShotAnimation.MOUNT_STATE_CHANGE),
                                arborix
                        );
                        arborix.m_9236_().m_5594_(null, arborix.m_20183_(), ModSounds.ARBORIX_VOCAL.get(), arborix.m_5720_(), 1.5F, 1.0F);
                    }
                    // Set after the check above, so the same packet still sees the earlier
                    // momentum state.
                    arborix.setHasMomentum(true);
                }
            }
        });
        context.setPacketHandled(true);
    }
}
