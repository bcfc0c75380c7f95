// Stand-in for net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Tells the client an entity's motion (sent on the wire as 1/8000 block per tick, clamped to +-3.9). */
public class ClientboundSetEntityMotionPacket implements Packet<ClientGamePacketListener> {
    private final int id;
    private final int xa;
    private final int ya;
    private final int za;

    public ClientboundSetEntityMotionPacket(Entity entity) {
        this(entity.m_19879_(), entity.m_20184_());
    }

    public ClientboundSetEntityMotionPacket(int id, Vec3 motion) {
        this.id = id;
        this.xa = (int) (clamp(motion.f_82479_) * 8000.0);
        this.ya = (int) (clamp(motion.f_82480_) * 8000.0);
        this.za = (int) (clamp(motion.f_82481_) * 8000.0);
    }

    private static double clamp(double v) {
        return Math.max(-3.9, Math.min(3.9, v));
    }
}
