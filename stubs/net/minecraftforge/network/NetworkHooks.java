// Stand-in for net.minecraftforge.network.NetworkHooks: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.network;

import java.util.function.Consumer;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;

public class NetworkHooks {
    private static int containerCounter;

    /** No packets in-process: the client level copies entities itself and takes their extra data through copySpawnData. */
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        return null;
    }

    /** For the client mirror: hands an entity's extra spawn data from the server entity to its client copy. */
    public static void copySpawnData(Entity serverEntity, Entity clientCopy) {
        if (serverEntity instanceof IEntityAdditionalSpawnData from && clientCopy instanceof IEntityAdditionalSpawnData to) {
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            from.writeSpawnData(buf);
            to.readSpawnData(buf);
        }
    }

    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, BlockPos pos) {
        openScreen(player, containerSupplier, buf -> buf.m_130064_(pos));
    }

    /**
     * Opens the menu on the server for the player, then on that player's client: the client menu
     * is made by the menu type from the extra data, its screen by the factory registered in
     * MenuScreens, and the screen is shown.
     */
    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, Consumer<FriendlyByteBuf> extraDataWriter) {
        if (player.m_9236_().m_5776_()) return;
        // One counter is shared by all players, cycling 1 to 100. Forge keeps this counter per
        // player.
        containerCounter = containerCounter % 100 + 1;
        int windowId = containerCounter;
        AbstractContainerMenu menu = containerSupplier.m_7208_(windowId, player.m_150109_(), player);
        if (menu == null) return;
        FriendlyByteBuf extraData = new FriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(extraData);
        // Any menu already open is replaced without being closed, where Forge closes it first.
        player.f_36096_ = menu;
        openOnClient(player, menu.m_6772_(), windowId, containerSupplier.m_5446_(), extraData);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static void openOnClient(ServerPlayer player, MenuType<?> type, int windowId, Component title, FriendlyByteBuf extraData) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc == null || mc.f_91074_ == null || !mc.f_91074_.m_20148_().equals(player.m_20148_())) return;
        AbstractContainerMenu clientMenu = type.create(windowId, mc.f_91074_.m_150109_(), extraData);
        MenuScreens.getScreenFactory((MenuType) type, mc, windowId, title).ifPresent(factory -> {
            mc.f_91074_.f_36096_ = clientMenu;
            mc.m_91152_(((MenuScreens.ScreenConstructor) factory).m_96214_(clientMenu, mc.f_91074_.m_150109_(), title));
        });
    }
}
