/*
 * Registers the /quest command tree with three branches: abandon, a party branch and a debug
 * complete branch. The party branch's four sub-commands call the same PartyManager methods as
 * /party. The debug branch sits behind a source check. debugComplete writes a completion into the
 * player's quest capability, persists it through CapabilityEvents, and collects the ids of the
 * player's finished advancements. It then sends both sets to the client in one
 * ClientboundQuestDataPacket. Handlers return 1 on success and 0 on a reported failure, while
 * party leave and debug complete always return 1.
 */
package net.melvavex.monsterexpansion.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.advancements.Advancement;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.melvavex.monsterexpansion.capabilities.ModCapabilities;
import net.melvavex.monsterexpansion.event.CapabilityEvents;
import net.melvavex.monsterexpansion.network.ClientboundQuestDataPacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.quest.Party;
import net.melvavex.monsterexpansion.quest.PartyManager;
import net.melvavex.monsterexpansion.quest.QuestManager;

public class QuestCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.m_82127_("quest")
                .then(Commands.m_82127_("abandon")
                    .executes(QuestCommand::abandon))
                // Party sub-commands
                .then(Commands.m_82127_("party")
                    .then(Commands.m_82127_("invite")
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                            .executes(QuestCommand::partyInvite)))
                    .then(Commands.m_82127_("accept").executes(QuestCommand::partyAccept))
                    .then(Commands.m_82127_("leave").executes(QuestCommand::partyLeave))
                    .then(Commands.m_82127_("info").executes(QuestCommand::partyInfo)))
                // Debug (op only)
                .then(Commands.m_82127_("debug")
                    .requires(source -> source.m_6761_(2))
                    .then(Commands.m_82127_("complete")
                        .then(Commands.m_82129_("quest_id", StringArgumentType.word())
                            .executes(QuestCommand::debugComplete))))
        );
    }

    /**
     * QuestManager.abandonQuest's boolean is mapped straight to 1 or 0.
     */
    private static int abandon(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        return QuestManager.abandonQuest(player) ? 1 : 0;
    }

    /**
     * Marks a quest id complete on the calling player, not on another target, then resyncs the
     * client. It returns 1 even when the capability is absent.
     */
    private static int debugComplete(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        // StringArgumentType.word() parses a single word, so a quest id containing a space cannot
        // be passed here.
        String questId = StringArgumentType.getString(ctx, "quest_id");

        // ifPresent runs the block only when the player carries PLAYER_QUEST_DATA. Without it
        // nothing is marked, persisted or sent, yet the feedback below is still shown.
        player.getCapability(ModCapabilities.PLAYER_QUEST_DATA).ifPresent(cap -> {
            cap.markCompleted(questId);
            // markCompleted runs before the packet is built, so the getCompletedIds() sent below
            // already contains questId.
            CapabilityEvents.persistQuestCompletion(player, questId);

            // Sync to client
            Set<String> completedAdv = new HashSet<>();
            // Every advancement the server holds is checked against this player's progress. The id
            // of each one whose progress passes m_8193_ is added as a string.
            for (Advancement adv : player.m_20194_().m_129889_().m_136028_()) {
                if (player.m_8960_().m_135996_(adv).m_8193_()) {
                    completedAdv.add(adv.m_138327_().toString());
                }
            }
            // The packet carries the whole completed-quest set and the whole advancement set, not
            // just questId.
            ModNetwork.sendToPlayer(
                    new ClientboundQuestDataPacket(cap.getCompletedIds(), completedAdv), player);
        });

        ctx.getSource().m_288197_(() -> Component.m_237113_(
                "Marked quest '" + questId + "' as completed for " + player.m_7755_().getString() + "."), true);
        return 1;
    }

    /**
     * Same flow as PartyCommand.invite: the boolean from PartyManager.invite becomes 1 or 0.
     */
    private static int partyInvite(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer leader = ctx.getSource().m_81375_();
        ServerPlayer target = EntityArgument.m_91474_(ctx, "player");
        return PartyManager.invite(leader, target, leader.m_20194_().m_129921_()) ? 1 : 0;
    }

    private static int partyAccept(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        return PartyManager.accept(player, player.m_20194_().m_129921_()) ? 1 : 0;
    }

    /**
     * Like PartyCommand.leave, this returns 1 whatever PartyManager.leave did.
     */
    private static int partyLeave(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        PartyManager.leave(player, player.m_20194_());
        return 1;
    }

    /**
     * Duplicates PartyCommand.info. It has the same fixed "/4" header and shows "(offline)" for
     * member ids the player list cannot resolve.
     */
    private static int partyInfo(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        Party party = PartyManager.getParty(player.m_20148_());
        if (party == null) {
            ctx.getSource().m_81352_(Component.m_237113_("You are not in a party."));
            return 0;
        }

        // For example, a party of two prints "Party [2/4]:" followed by one indented line per
        // member.
        StringBuilder sb = new StringBuilder("Party [" + party.size() + "/4]:");
        for (UUID memberId : party.getMemberIds()) {
            ServerPlayer member = player.m_20194_().m_6846_().m_11259_(memberId);
            String name = member != null ? member.m_7755_().getString() : "(offline)";
            sb.append("\n  ").append(name);
            if (party.isLeader(memberId)) sb.append(" (leader)");
        }
        ctx.getSource().m_288197_(() -> Component.m_237113_(sb.toString()), false);
        return 1;
    }
}
