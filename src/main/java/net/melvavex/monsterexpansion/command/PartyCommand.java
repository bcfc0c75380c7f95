/*
 * Registers the /party command tree with Brigadier and routes its four sub-commands to handlers.
 * The sub-commands are invite, which takes a player argument, plus accept, leave and info. Each
 * handler resolves the calling ServerPlayer from the source and delegates to PartyManager, with no
 * party state kept in this class. A handler returns 1 on success and 0 when PartyManager reports
 * failure or the caller has no party. Leave always returns 1. Info builds a multi-line roster from
 * the Party and the server's player list.
 */
package net.melvavex.monsterexpansion.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.melvavex.monsterexpansion.quest.Party;
import net.melvavex.monsterexpansion.quest.PartyManager;

public class PartyCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.m_82127_("party")
                .then(Commands.m_82127_("invite")
                    .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .executes(PartyCommand::invite)))
                .then(Commands.m_82127_("accept").executes(PartyCommand::accept))
                .then(Commands.m_82127_("leave").executes(PartyCommand::leave))
                .then(Commands.m_82127_("info").executes(PartyCommand::info))
        );
    }

    private static int invite(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer leader = ctx.getSource().m_81375_();
        ServerPlayer target = EntityArgument.m_91474_(ctx, "player");
        // PartyManager.invite's boolean becomes the Brigadier result, 1 or 0. The third argument
        // is taken from the leader's server.
        return PartyManager.invite(leader, target, leader.m_20194_().m_129921_()) ? 1 : 0;
    }

    /**
     * Same mapping as invite: accept's boolean becomes 1 or 0.
     */
    private static int accept(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        return PartyManager.accept(player, player.m_20194_().m_129921_()) ? 1 : 0;
    }

    private static int leave(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        // PartyManager.leave returns nothing here, so this command reports 1 whatever the outcome.
        PartyManager.leave(player, player.m_20194_());
        return 1;
    }

    private static int info(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        Party party = PartyManager.getParty(player.m_20148_());
        if (party == null) {
            ctx.getSource().m_81352_(Component.m_237113_("You are not in a party."));
            return 0;
        }

        // The "/4" is fixed text and is not read from Party. For example, a three-member party
        // prints "Party [3/4]:".
        StringBuilder sb = new StringBuilder("Party [" + party.size() + "/4]:");
        for (UUID memberId : party.getMemberIds()) {
            // Each member id is looked up in the server's player list. A null result still gets a
            // line, printed as "(offline)", so every stored id appears.
            ServerPlayer member = player.m_20194_().m_6846_().m_11259_(memberId);
            String name = member != null ? member.m_7755_().getString() : "(offline)";
            sb.append("\n  ").append(name);
            // The leader marker follows the name on the same line, whatever order getMemberIds
            // returns.
            if (party.isLeader(memberId)) sb.append(" (leader)");
        }
        ctx.getSource().m_288197_(() -> Component.m_237113_(sb.toString()), false);
        return 1;
    }
}
