/*
 * Carries a position and a direction to the client and spawns one shockwave particle ahead of and
 * above that position. encode writes six doubles, position then direction, and decode reads them
 * back in that order; handle queues the particle work and marks the packet handled.
 */
package net.melvavex.monsterexpansion.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;
import net.melvavex.monsterexpansion.particles.ModParticles;

public class ShockwaveEffectPacket {

    public final Vec3 pos;
    public final Vec3 look;

    public ShockwaveEffectPacket(Vec3 pos, Vec3 look) {
        this.pos = pos;
        this.look = look.m_82541_();
    }

    public static void encode(ShockwaveEffectPacket pkt, FriendlyByteBuf buf) {
        // The order here must match decode exactly, since the buffer holds bare doubles with no
        // labels.
        buf.writeDouble(pkt.pos.f_82479_);
        buf.writeDouble(pkt.pos.f_82480_);
        buf.writeDouble(pkt.pos.f_82481_);
        buf.writeDouble(pkt.look.f_82479_);
        buf.writeDouble(pkt.look.f_82480_);
        buf.writeDouble(pkt.look.f_82481_);
    }

    public static ShockwaveEffectPacket decode(FriendlyByteBuf buf) {
        Vec3 pos = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
        Vec3 look = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
        return new ShockwaveEffectPacket(pos, look);
    }

    public static void handle(ShockwaveEffectPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            // Skips spawning when either client field is null, because the second one is used
            // below to spawn the particle.
            if (mc.f_91074_ == null || mc.f_91073_ == null) return;

            // Spawn position: 5 blocks ahead along the look vector and 5 blocks up
            Vec3 mouthPos = pkt.pos.m_82549_(pkt.look.m_82490_(5.0)).m_82520_(0, 5, 0);

            // Spawn particles
            for (int i = 0; i < 1; i++) {
                // The loop runs only for i = 0, so angle is 0, xOffset is 0.5 and zOffset is 0,
                // giving one particle 0.5 blocks along x from mouthPos with velocity (0.1, 0, 0).
                double angle = i * (Math.PI / 4);
                double xOffset = Math.cos(angle) * 0.5;
                double zOffset = Math.sin(angle) * 0.5;
                mc.f_91073_.m_7106_(ModParticles.SHOCKWAVE.get(),
                        mouthPos.f_82479_ + xOffset, mouthPos.f_82480_, mouthPos.f_82481_ + zOffset,
                        xOffset * 0.2, 0, zOffset * 0.2);
            }
        });
        // Set right away, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }
}
