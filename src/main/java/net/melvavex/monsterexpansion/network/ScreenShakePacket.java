/*
 * Carries a screen-shake request to the client: a duration, an intensity and an easing, with
 * CONSTANT as the easing when the two-argument constructor is used. encode writes the fields in
 * the order decode reads them, and handle passes them to RoarShakeHandler.startShake on the
 * client's work queue.
 */
package net.melvavex.monsterexpansion.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;
import net.melvavex.monsterexpansion.client.RoarShakeHandler;
import net.melvavex.monsterexpansion.client.ShakeEasing;

public class ScreenShakePacket {
    public final int duration;
    public final float intensity;
    public final ShakeEasing easing;

    public ScreenShakePacket(int duration, float intensity, ShakeEasing easing) {
        this.duration = duration;
        this.intensity = intensity;
        this.easing = easing;
    }

    public ScreenShakePacket(int duration, float intensity) {
        this(duration, intensity, ShakeEasing.CONSTANT);
    }

    /**
     * Field order here must match decode: duration, intensity, then the easing last.
     */
    public static void encode(ScreenShakePacket pkt, FriendlyByteBuf buf) {
        buf.writeInt(pkt.duration);
        buf.writeFloat(pkt.intensity);
        buf.m_130068_(pkt.easing); // writeEnum
    }

    public static ScreenShakePacket decode(FriendlyByteBuf buf) {
        int duration = buf.readInt();
        float intensity = buf.readFloat();
        ShakeEasing easing = buf.m_130066_(ShakeEasing.class); // readEnum
        return new ScreenShakePacket(duration, intensity, easing);
    }

    public static void handle(ScreenShakePacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // startShake runs in the queued work rather than on the network thread; the packet is
        // marked handled right away.
        ctx.get().enqueueWork(() -> {
            // Only shake when a client player and level exist
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ != null && mc.f_91073_ != null) {
                RoarShakeHandler.startShake(pkt.duration, pkt.intensity, pkt.easing);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
