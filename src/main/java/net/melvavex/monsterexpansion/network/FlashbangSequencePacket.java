/*
 * A payload-free message whose arrival alone starts the client's flash sequence; its handler
 * defers the work to the client's main thread.
 */
package net.melvavex.monsterexpansion.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.melvavex.monsterexpansion.client.ClientFlashHandler;

/**
 * Server-to-client signal that starts the receiving player's flashbang overlay.
 */
public class FlashbangSequencePacket {
    public FlashbangSequencePacket() {
    }

    /**
     * Reads nothing, matching toBytes, so the encoded body is empty and the message id carries the
     * whole signal.
     */
    public FlashbangSequencePacket(FriendlyByteBuf buf) {
    }

    public void toBytes(FriendlyByteBuf buf) {
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // enqueueWork runs the lambda on the main thread, and unsafeRunWhenOn calls
        // ClientFlashHandler only on the physical client, keeping that class out of a dedicated
        // server.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> ClientFlashHandler::triggerFlashbangSequence));
        return true;
    }
}
