// Stand-in for net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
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

    public ClientboundSetEntityMotionPacket(FriendlyByteBuf buf) {
        this.id = buf.m_130242_();
        this.xa = buf.readShort();
        this.ya = buf.readShort();
        this.za = buf.readShort();
    }

    private static double clamp(double v) {
        return Math.max(-3.9, Math.min(3.9, v));
    }

    @Override
    public void m_5779_(FriendlyByteBuf buf) {
        buf.m_130130_(id);
        buf.writeShort(xa);
        buf.writeShort(ya);
        buf.writeShort(za);
    }

    @Override
    public void m_5797_(ClientGamePacketListener listener) {
        listener.handleSetEntityMotion(this);
    }

    public int m_133192_() { return id; }
    public int m_133195_() { return xa; }
    public int m_133196_() { return ya; }
    public int m_133197_() { return za; }

    /** The motion in blocks per tick. */
    public Vec3 motion() {
        return new Vec3(xa / 8000.0, ya / 8000.0, za / 8000.0);
    }
}
