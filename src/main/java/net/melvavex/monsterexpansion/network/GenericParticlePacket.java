/*
 * Tells the client to spawn one particle of any registered type at a position with a velocity.
 * encode writes the type's registry id, the options' own data, position, velocity and the force
 * flag. decode reads the id back, lets that ParticleType's deserializer rebuild the options, then
 * reads the rest in the same order. On the client, handle queues
 * ClientPacketHandler.handleParticle, which forwards everything to CustomParticles.addParticle
 * when a level is loaded.
 */
package net.melvavex.monsterexpansion.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.melvavex.monsterexpansion.particles.CustomParticles;

public class GenericParticlePacket {

    private final ParticleOptions particle;
    private final Vec3 pos;
    private final Vec3 velocity;
    private final boolean force;

    public GenericParticlePacket(ParticleOptions particle, Vec3 pos, Vec3 velocity, boolean force) {
        this.particle = particle;
        this.pos = pos;
        this.velocity = velocity;
        this.force = force;
    }

    /** Writes the particle type id from the ParticleType registry, followed by the options' own data. */
    public static void encode(GenericParticlePacket message, FriendlyByteBuf buffer) {
        buffer.m_236818_(BuiltInRegistries.f_257034_, message.particle.m_6012_());
        message.particle.m_7711_(buffer);
        // Position x, y, z then velocity x, y, z; decode's Vec3 constructors read them back in
        // this order because Java evaluates arguments left to right.
        buffer.writeDouble(message.pos.f_82479_);
        buffer.writeDouble(message.pos.f_82480_);
        buffer.writeDouble(message.pos.f_82481_);
        buffer.writeDouble(message.velocity.f_82479_);
        buffer.writeDouble(message.velocity.f_82480_);
        buffer.writeDouble(message.velocity.f_82481_);
        buffer.writeBoolean(message.force);
    }

    public static GenericParticlePacket decode(FriendlyByteBuf buffer) {
        ParticleOptions particleOptions =  readParticle(buffer);
        Vec3 pos = new Vec3(buffer.readDouble(), buffer.readDouble(), buffer.readDouble());
        Vec3 velocity = new Vec3(buffer.readDouble(), buffer.readDouble(), buffer.readDouble());
        boolean force = buffer.readBoolean();
        return new GenericParticlePacket(particleOptions, pos, velocity, force);
    }

    private static ParticleOptions readParticle(FriendlyByteBuf buffer) {
        // The type id must be read first, since it selects the deserializer for the bytes that
        // follow.
        ParticleType<?> particleType = buffer.m_236816_(BuiltInRegistries.f_257034_);
        return readParticle(buffer, particleType);
    }

    /**
     * The type parameter ties the wildcard type read off the wire to its own deserializer, so the
     * result has that type's options class.
     */
    private static <T extends ParticleOptions> T readParticle(FriendlyByteBuf buffer, ParticleType<T> type) {
        return type.m_123743_().m_6507_(type, buffer);
    }


    public static void handle(GenericParticlePacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // unsafeRunWhenOn keeps the client-only handler from running on any other dist.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandler.handleParticle(message)));
        context.setPacketHandled(true);
    }

    public static class ClientPacketHandler {
        public static void handleParticle(GenericParticlePacket message) {
            Level level = Minecraft.m_91087_().f_91073_;
            // With no client level loaded, the particle is dropped without any message.
            if (level != null) {
                CustomParticles.addParticle(
                        level,
                        message.particle,
                        message.force,
                        message.pos.f_82479_, message.pos.f_82480_, message.pos.f_82481_,
                        message.velocity.f_82479_, message.velocity.f_82480_, message.velocity.f_82481_
                );
            }
        }
    }
}
