/*
 * Sends an entity id and a speed to the client. The client looks the entity up in its current
 * level and, if the entity has the ACTION_ANIMATOR capability, sets that speed on it. toBytes and
 * the buffer constructor must keep the same int-then-float order.
 */
package net.melvavex.monsterexpansion.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.melvavex.monsterexpansion.capabilities.ModCapabilities;

public class ClientboundAnimationSpeedPacket {
    private final int entityId;
    private final float speed;

    public ClientboundAnimationSpeedPacket(int entityId, float speed) {
        this.entityId = entityId;
        this.speed = speed;
    }

    public ClientboundAnimationSpeedPacket(FriendlyByteBuf buf) {
        this.entityId = buf.readInt();
        this.speed = buf.readFloat();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(entityId);
        buf.writeFloat(speed);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // DistExecutor runs the body only on the client dist, so the client-only Minecraft class
        // is never touched on a server.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            // The packet is a no-op when the client has no level yet or the id matches no entity.
            if(Minecraft.m_91087_().f_91073_ != null) {
                Entity entity = Minecraft.m_91087_().f_91073_.m_6815_(entityId);
                if(entity != null) {
                    entity.getCapability(ModCapabilities.ACTION_ANIMATOR).ifPresent(cap -> {
                        cap.setSpeed(speed);
                    });
                }
            }
        }));
        // Returning true tells the network layer the packet was handled.
        return true;
    }
}
