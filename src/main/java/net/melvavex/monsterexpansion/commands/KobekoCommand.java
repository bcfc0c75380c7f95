/*
 * Registers "kobeko unclaim", an operator-gated command that clears Kobeko ownership entries in
 * the server's PetOwnershipSavedData for each listed game profile. It follows the same path as the
 * Arborix unclaim, but calls the Kobeko-specific clear on the same saved-data object.
 */
package net.melvavex.monsterexpansion.commands;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.GameProfileArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.melvavex.monsterexpansion.data.PetOwnershipSavedData;

public class KobekoCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("kobeko")
                .then(Commands.m_82127_("unclaim")
                        .requires(source -> source.m_6761_(2)) // Require operator
                        .then(Commands.m_82129_("player", GameProfileArgument.m_94584_())
                                .executes(KobekoCommand::executeUnclaim)))
        );
    }

    /**
     * Loops over every resolved profile by UUID, sending green feedback for each cleared record
     * and yellow feedback when the clear returns false; only cleared records are counted, so three
     * profiles with one record give a result of 1.
     */
    private static int executeUnclaim(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // Get player profiles from the command
        Collection<GameProfile> profiles = GameProfileArgument.m_94590_(context, "player");
        MinecraftServer server = context.getSource().m_81377_();
        PetOwnershipSavedData data = PetOwnershipSavedData.get(server);

        int cleared = 0;

        for (GameProfile profile : profiles) {
            UUID playerUUID = profile.getId();

            // Force clear the ownership record
            if (data.forceClearOwnedKobeko(playerUUID)) {
                // This counter becomes the command's result, so anything that reads it sees 0 when
                // no profile had a record.
                cleared++;
                context.getSource().m_288197_(() ->
                        Component.m_237113_("§aCleared " + profile.getName() + "'s Kobeko ownership record."), true);
            } else {
                context.getSource().m_288197_(() ->
                        Component.m_237113_("§e" + profile.getName() + " has no Kobeko ownership record."), true);
            }
        }

        return cleared;
    }

}
