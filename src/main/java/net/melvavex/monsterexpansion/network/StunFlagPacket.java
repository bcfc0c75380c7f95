/*
 * Carries an entity id and a stun flag from the server to the client. On the client's main thread,
 * the flag is stored in that entity's persistent data under "client_stunned".
 */
package net.melvavex.monsterexpansion.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

// Пакет для синхронизации состояния оглушения с сервера на клиент.
public class StunFlagPacket {
    private final int entityId;
    private final boolean isStunned;

    public StunFlagPacket(int entityId, boolean isStunned) {
        this.entityId = entityId;
        this.isStunned = isStunned;
    }

    /**
     * Reads the fields in the same order toBytes writes them: int, then boolean. Changing the
     * order on one side only would misalign every later read from the buffer.
     */
    public StunFlagPacket(FriendlyByteBuf buf) {
        this.entityId = buf.readInt();
        this.isStunned = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(entityId);
        buf.writeBoolean(isStunned);
    }

    // Этот метод будет вызван на клиенте при получении пакета.
    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        ctx.enqueueWork(() -> {
            // Получаем сущность по ID и обновляем её данные.
            if (Minecraft.m_91087_().f_91073_ != null) {
                Entity entity = Minecraft.m_91087_().f_91073_.m_6815_(this.entityId);
                if (entity != null) {
                    entity.getPersistentData().m_128379_("client_stunned", this.isStunned);
                }
            }
        });
        return true;
    }
}
