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

/**
 * Operator-only command that clears a player's Kobeko ownership record, mirroring arborix unclaim.
 */
public class KobekoCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("kobeko")
                .then(Commands.literal("unclaim")
                        .requires(source -> source.hasPermission(2)) // Require operator
                        .then(Commands.argument("player", GameProfileArgument.gameProfile())
                                .executes(KobekoCommand::executeUnclaim)))
        );
    }

    /**
     * Returns how many profiles actually had a Kobeko record removed. Players with no record still
     * get a message but add nothing to the count.
     */
    private static int executeUnclaim(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // Get player profiles from the command
        Collection<GameProfile> profiles = GameProfileArgument.getGameProfiles(context, "player");
        MinecraftServer server = context.getSource().getServer();
        PetOwnershipSavedData data = PetOwnershipSavedData.get(server);

        int cleared = 0;

        for (GameProfile profile : profiles) {
            UUID playerUUID = profile.getId();

            // Force clear the ownership record
            if (data.forceClearOwnedKobeko(playerUUID)) {
                cleared++;
                context.getSource().sendSuccess(() ->
                        Component.literal("§aCleared " + profile.getName() + "'s Kobeko ownership record."), true);
            } else {
                context.getSource().sendSuccess(() ->
                        Component.literal("§e" + profile.getName() + " has no Kobeko ownership record."), true);
            }
        }

        return cleared;
    }

}
