/*
 * Pushes the server's weapon-action state to the client: a current action name, a can-act flag and
 * a custom tag. There it overwrites the local player's WEAPON_ACTION_STATE capability. handle
 * defers to the main thread and then acts only on the client distribution. ClientPacketHandler
 * keeps the client-only references out of the outer class.
 */
package net.melvavex.monsterexpansion.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.melvavex.monsterexpansion.capabilities.ModCapabilities;

// Пакет от сервера к клиенту для синхронизации полного состояния оружия.
public class WeaponStateSyncPacket {
    private final String currentAction;
    private final boolean canAct;
    private final CompoundTag customData;

    public WeaponStateSyncPacket(String currentAction, boolean canAct, CompoundTag customData) {
        this.currentAction = currentAction;
        this.canAct = canAct;
        this.customData = customData;
    }

    /**
     * The field order here (string, boolean, tag) must match decode exactly.
     */
    public static void encode(WeaponStateSyncPacket pkt, FriendlyByteBuf buf) {
        buf.m_130070_(pkt.currentAction);
        buf.writeBoolean(pkt.canAct);
        buf.m_130079_(pkt.customData);
    }

    public static WeaponStateSyncPacket decode(FriendlyByteBuf buf) {
        String action = buf.m_130277_();
        boolean canAct = buf.readBoolean();
        CompoundTag data = buf.m_130260_();
        // A null tag read from the buffer becomes an empty CompoundTag, so a decoded packet always
        // holds a non-null customData.
        return new WeaponStateSyncPacket(action, canAct, data != null ? data : new CompoundTag());
    }

    public static void handle(WeaponStateSyncPacket pkt, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The nested supplier means ClientPacketHandler is only referenced when running on
        // Dist.CLIENT; on a dedicated server nothing is called.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandler.handle(pkt)));
        ctx.setPacketHandled(true);
    }

    // Вся клиентская логика изолирована в этом вложенном классе, который никогда не будет
    // загружен на выделенном сервере, если вызов выше не был выполнен.
    public static class ClientPacketHandler {
        public static void handle(WeaponStateSyncPacket pkt) {
            Minecraft mc = Minecraft.m_91087_();
            Player player = mc.f_91074_;
            // With no local player, the state is dropped rather than kept for later.
            if (player == null) return;

            player.getCapability(ModCapabilities.WEAPON_ACTION_STATE).ifPresent(state -> {
                state.setCurrentAction(pkt.currentAction);
                state.setCanAct(pkt.canAct);
                // All three fields are overwritten, so the client mirrors the last packet
                // received. The stored tag comes from pkt.customData.m_6426_() rather than the
                // packet's own tag reference.
                state.setCustomData(pkt.customData.m_6426_());
            });
        }
    }
}
