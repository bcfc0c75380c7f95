/*
 * Tells clients to play a named one-shot animation on an Arborix identified by entity id. The id
 * is written as an int followed by the animation constant through m_130068_ and read back in that
 * order through m_130066_. On the client the id is looked up in the current level and the
 * animation is handed to the Arborix.
 */
package net.melvavex.monsterexpansion.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;
import net.melvavex.monsterexpansion.entity.custom.ArborixEntity;

public class ArborixOneShotAnimationPacket {
    private final int entityId;
    private final ArborixEntity.OneShotAnimation animation;

    public ArborixOneShotAnimationPacket(int entityId, ArborixEntity.OneShotAnimation animation) {
        this.entityId = entityId;
        this.animation = animation;
    }

    public ArborixOneShotAnimationPacket(FriendlyByteBuf buf) {
        this.entityId = buf.readInt();
        this.animation = buf.m_130066_(ArborixEntity.OneShotAnimation.class);
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(this.entityId);
        buf.m_130068_(this.animation);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            // The client level can be null when no world is loaded, in which case the animation is
            // dropped.
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            if (level != null) {
                // An id that no longer names an entity, or names one that is not an Arborix, is
                // ignored.
                Entity entity = level.m_6815_(this.entityId);
                if (entity instanceof ArborixEntity arborix) {
                    arborix.handleClientOneShotAnimation(this.animation);
                }
            }
        });
        return true;
    }
}
