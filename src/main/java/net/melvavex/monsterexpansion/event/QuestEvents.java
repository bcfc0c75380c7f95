/*
 * Routes Forge server events into QuestManager and PartyManager. Server start notifies both
 * managers, and command registration adds the three quest commands. Player ticks and every fourth
 * level tick drive QuestManager. Deaths, respawns and logouts are forwarded as player or target
 * events. The attack handler keeps a quest's target for its own party. Handlers that see a level
 * return early when its m_5776_ check is true.
 */
package net.melvavex.monsterexpansion.event;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.melvavex.monsterexpansion.command.QuestCommand;
import net.melvavex.monsterexpansion.command.TestHuntCommand;
import net.melvavex.monsterexpansion.command.TestLongHuntCommand;
import net.melvavex.monsterexpansion.entity.custom.LargeMonsterPartEntity;
import net.melvavex.monsterexpansion.quest.PartyManager;
import net.melvavex.monsterexpansion.quest.Quest;
import net.melvavex.monsterexpansion.quest.QuestManager;

@Mod.EventBusSubscriber(modid = "monsterexpansion", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class QuestEvents {

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        QuestManager.onServerStarting();
        PartyManager.onServerStarting();
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        TestHuntCommand.register(event.getDispatcher());
        TestLongHuntCommand.register(event.getDispatcher());
        QuestCommand.register(event.getDispatcher());
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs only in the END phase, so quest logic runs once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().m_5776_()) return;
        // The cast relies on the m_5776_ check above having filtered out client-side players.
        QuestManager.tickForPlayer((ServerPlayer) event.player);
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.level.m_5776_()) return;
        // Paths update only when m_46467_ is a multiple of 4, a quarter of the tick rate. Tick 8
        // runs, while ticks 5, 6 and 7 are skipped.
        if (event.level.m_46467_() % 4 != 0) return;
        QuestManager.tickAllPaths((ServerLevel) event.level);
    }

    /**
     * LOW priority lets higher-priority listeners cancel the death first. A cancelled death is
     * ignored, so it counts neither as a player fainting nor as a target dying.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onEntityDied(LivingDeathEvent event) {
        if (event.isCanceled()) return;
        if (event.getEntity().m_9236_().m_5776_()) return;
        // A player death is reported as a faint and stops there. Only non-player deaths reach
        // onEntityDied.
        if (event.getEntity() instanceof ServerPlayer) {
            QuestManager.onPlayerFainted((ServerPlayer) event.getEntity());
            return;
        }
        QuestManager.onEntityDied(event.getEntity());
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // A respawn after returning from the End is not a death, so it is not reported.
        if (event.isEndConquered()) return;
        if ( event.getEntity() instanceof ServerPlayer player) {
            if (!player.m_9236_().m_5776_()) {
                QuestManager.onPlayerRespawned(player);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            QuestManager.onPlayerDisconnected(player);
            // The player's quest state is handed over before their party state. PartyManager also
            // receives the server from m_20194_.
            PartyManager.onPlayerDisconnected(player, player.m_20194_());
        }
    }


    /**
     * Prevents the target from being attacked by other hunters.
     * Also prevents the target from attacking itself during the hunt.
     *
     * @param event the LivingAttackEvent
     */
    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        UUID victimUuid = event.getEntity().m_20148_();
        // A hit on a monster part counts as a hit on its parent, so the lookup uses the parent's
        // UUID. A part whose parent is null is looked up by its own UUID.
        if (event.getEntity() instanceof LargeMonsterPartEntity<?> part && part.parent != null) {
            victimUuid = part.parent.m_20148_();
        }

        Quest victimQuest = QuestManager.getQuestForTarget(victimUuid);

        // Don't do anything if it's not an active target
        if (victimQuest == null) { return; }

        // Sources with no entity from m_7639_ are never cancelled.
        if (event.getSource().m_7639_() != null) {
            UUID attackerUuid = event.getSource().m_7639_().m_20148_();
            if (event.getSource().m_7639_() instanceof LargeMonsterPartEntity<?> aPart && aPart.parent != null) {
                attackerUuid = aPart.parent.m_20148_();
            }
            Quest attackerQuest = QuestManager.getQuestForTarget(attackerUuid);

            // Don't let the target attack itself
            if (attackerQuest == victimQuest) {
                event.setCanceled(true);
                return;
            }
            // Only player attackers outside the party are blocked; other mobs can still hurt the
            // target.
            if (event.getSource().m_7639_() instanceof ServerPlayer attacker) {
                // If the player is in the party then they can attack normally
                if (victimQuest.isCurrentMember(attacker.m_20148_())) {
                    return;
                }
                // Don't let non-party members harm the target
                event.setCanceled(true);
                // The refusing player receives this message through m_5661_.
                attacker.m_5661_(Component.m_237113_("This target is already being hunted by another party."), true);
            }
        }
    }
}
