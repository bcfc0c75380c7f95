/*
 * Sends a weapon input event from the client to the server. There, if the player's held stack is
 * an ActionWeaponItem, the matching press, release or hold handler is called. The right-click flag
 * is first copied into the player's WEAPON_ACTION_STATE capability, and then actionType picks
 * which of the three handler methods runs. All handling is queued onto the server thread.
 */
package net.melvavex.monsterexpansion.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.melvavex.monsterexpansion.capabilities.ModCapabilities;
import net.melvavex.monsterexpansion.item.ActionWeaponItem;

public class WeaponActionPacket {
    private final String actionType; // "PRESS", "RELEASE", "HOLD"
    private final boolean isHolding;
    private final boolean isRightClickHeld;

    public WeaponActionPacket(String actionType, boolean isHolding, boolean isRightClickHeld) {
        this.actionType = actionType;
        this.isHolding = isHolding;
        this.isRightClickHeld = isRightClickHeld;
    }

    // Кодирование сообщения
    public static void encode(WeaponActionPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.actionType);
        buf.writeBoolean(msg.isHolding);
        buf.writeBoolean(msg.isRightClickHeld);
    }

    // Декодирование сообщения
    public static WeaponActionPacket decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the string and the two booleans are read in
        // exactly the order encode wrote them.
        return new WeaponActionPacket(
                buf.m_130277_(),
                buf.readBoolean(),
                buf.readBoolean()
        );
    }

    // Обработчик на стороне сервера
    public static void handle(WeaponActionPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // A packet with no sending player has nothing to act on and is ignored.
            if (player == null) return;

            // Проверяем, является ли предмет оружием с кастомными действиями
            ItemStack stack = player.m_21205_();
            Item actionItem = stack.m_41720_();

            if (actionItem instanceof ActionWeaponItem weaponItem) {
                // The flag is written before the switch, so it is already current when the action
                // handler runs. If the capability is absent, the write is skipped but the action
                // still runs.
                player.getCapability(ModCapabilities.WEAPON_ACTION_STATE).ifPresent(state ->
                        state.getCustomData().m_128379_("RightClickHeld", msg.isRightClickHeld));

                // Обрабатываем действия в зависимости от типа
                switch (msg.actionType) {
                    case "PRESS" -> weaponItem.handleActionPress(player, stack, player.m_9236_());
                    case "RELEASE" -> weaponItem.handleActionRelease(player, stack, player.m_9236_());
                    // The packet carries no tick count, so HOLD always passes 0 as the last
                    // argument.
                    case "HOLD" -> weaponItem.handleActionHold(player, stack, player.m_9236_(), 0);
                }
            }
        });
        // Marks the packet handled at once, before the enqueued work has run.
        ctx.get().setPacketHandled(true);
    }

    // Геттеры
    public String getActionType() { return actionType; }
    public boolean isHolding() { return isHolding; }
    public boolean isRightClickHeld() { return isRightClickHeld; }
}
