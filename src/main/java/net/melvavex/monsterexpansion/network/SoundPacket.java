/*
 * Tells the client to start or stop a sound named by a resource location. encode writes the
 * location, the play/stop flag and the SoundType, and decode reads them in that order. handle
 * queues work that, only on the client dist, passes the packet to ClientPacketHandler. That
 * handler calls ClientSoundManager either to play the sound with its type or to stop it by
 * location.
 */
package net.melvavex.monsterexpansion.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.melvavex.monsterexpansion.sounds.ClientSoundManager;

public class SoundPacket {
    public final ResourceLocation soundLocation;
    public final boolean playSound; // true = play, false = stop
    public final SoundType soundType;
    
    public enum SoundType {
        DEFAULT_UI,
        LOOPING_MUSIC
    }
    
    public SoundPacket(ResourceLocation soundLocation, boolean playSound, SoundType soundType) {
        this.soundLocation = soundLocation;
        this.playSound = playSound;
        this.soundType = soundType;
    }
    
    /**
     * The two-argument form defaults the type to DEFAULT_UI.
     */
    public SoundPacket(ResourceLocation soundLocation, boolean playSound) {
        this(soundLocation, playSound, SoundType.DEFAULT_UI);
    }
    
    public static void encode(SoundPacket pkt, FriendlyByteBuf buf) {
        buf.m_130085_(pkt.soundLocation);
        buf.writeBoolean(pkt.playSound);
        // decode must read these three values in this same order.
        buf.m_130068_(pkt.soundType);
    }
    
    public static SoundPacket decode(FriendlyByteBuf buf) {
        ResourceLocation soundLocation = buf.m_130281_();
        boolean playSound = buf.readBoolean();
        SoundType soundType = buf.m_130066_(SoundType.class);
        return new SoundPacket(soundLocation, playSound, soundType);
    }
    
    public static void handle(SoundPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // This will be handled on the client side
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                ClientPacketHandler.handle(pkt);
            });
        });
        ctx.get().setPacketHandled(true);
    }
    
    // Client-side handler
    public static class ClientPacketHandler {
        public static void handle(SoundPacket pkt) {
            // A stop request ignores soundType, and only the location selects the sound to stop.
            if (pkt.playSound) {
                ClientSoundManager.playPacketSound(
                    pkt.soundLocation,
                    pkt.soundType
                );
            } else {
                ClientSoundManager.stopPacketSound(
                    pkt.soundLocation
                );
            }
        }
    }
}
