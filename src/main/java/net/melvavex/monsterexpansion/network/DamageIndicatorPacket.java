/*
 * Sends one hit's damage breakdown from server to client: raw and elemental damage, the element
 * type, the raw hitzone multiplier and the world position of the hit. encode and decode move these
 * seven values in a fixed order, and handle passes them on the client's main thread to
 * DamageIndicatorManager.add.
 */
package net.melvavex.monsterexpansion.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.melvavex.monsterexpansion.client.DamageIndicatorManager;
import net.melvavex.monsterexpansion.entity.util.DamageTypes;

public class DamageIndicatorPacket {
    public final float rawDamage;
    public final float elemDamage;
    public final DamageTypes.ElementType elemType;
    public final float rawHitzoneMultiplier;
    /**
     * Position is kept as three doubles copied out of the Vec3, then rebuilt into a new Vec3 in
     * decode and again in handle.
     */
    public final double posX, posY, posZ;

    public DamageIndicatorPacket(float rawDamage, float elemDamage, DamageTypes.ElementType elemType, float rawHitzoneMultiplier, net.minecraft.world.phys.Vec3 pos) {
        this.rawDamage = rawDamage;
        this.elemDamage = elemDamage;
        this.elemType = elemType;
        this.rawHitzoneMultiplier = rawHitzoneMultiplier;
        this.posX = pos.f_82479_;
        this.posY = pos.f_82480_;
        this.posZ = pos.f_82481_;
    }

    public static void encode(DamageIndicatorPacket pkt, FriendlyByteBuf buf) {
        buf.writeFloat(pkt.rawDamage);
        buf.writeFloat(pkt.elemDamage);
        // The element is written as an enum and read back with the ElementType class, so both
        // sides need the same enum.
        buf.m_130068_(pkt.elemType);
        buf.writeFloat(pkt.rawHitzoneMultiplier);
        buf.writeDouble(pkt.posX);
        buf.writeDouble(pkt.posY);
        buf.writeDouble(pkt.posZ);
    }

    public static DamageIndicatorPacket decode(FriendlyByteBuf buf) {
        float raw = buf.readFloat();
        float elem = buf.readFloat();
        DamageTypes.ElementType type = buf.m_130066_(DamageTypes.ElementType.class);
        float hz = buf.readFloat();
        double x = buf.readDouble();
        double y = buf.readDouble();
        double z = buf.readDouble();
        return new DamageIndicatorPacket(raw, elem, type, hz, new net.minecraft.world.phys.Vec3(x, y, z));
    }

    public static void handle(DamageIndicatorPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // Runs only on the client dist; elsewhere the queued task does nothing.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                DamageIndicatorManager.add(pkt.rawDamage, pkt.elemDamage, pkt.elemType, pkt.rawHitzoneMultiplier, new net.minecraft.world.phys.Vec3(pkt.posX, pkt.posY, pkt.posZ))));
        ctx.get().setPacketHandled(true);
    }
}
