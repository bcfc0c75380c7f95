/*
 * Builds the "arborix" command tree with three branches: goto and stop act on the Arborix that the
 * command's entity is riding, while unclaim, behind the operator requirement, clears Arborix
 * ownership entries in the server's PetOwnershipSavedData for one or more game profiles. Each
 * handler returns a count to the dispatcher: the number of records cleared for unclaim, and 1 or 0
 * for the riding commands. Goto hands a block target to the mount's autopilot, and stop cancels
 * autopilot and then stops movement.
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
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.data.PetOwnershipSavedData;
import net.melvavex.monsterexpansion.entity.custom.ArborixEntity;

public class ArborixCommand {

    /**
     * Must run against the server's dispatcher before any branch can be used; the argument names
     * "target" and "player" here are the keys the handlers read back, so renaming one side alone
     * breaks those lookups.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("arborix")
                .then(Commands.m_82127_("goto")
                        .then(Commands.m_82129_("target", Vec3Argument.m_120841_())
                                .executes(ArborixCommand::executeGoto)))
                .then(Commands.m_82127_("stop")
                        .executes(ArborixCommand::executeStop))
                .then(Commands.m_82127_("unclaim")
                        .requires(source -> source.m_6761_(2)) // Require operator
                        .then(Commands.m_82129_("player", GameProfileArgument.m_94584_())
                                .executes(ArborixCommand::executeUnclaim)))
        );
    }

    /**
     * Resolves every profile named by the player argument and clears each one by UUID in the
     * shared saved data; the result is the number actually cleared, so two profiles where only one
     * had a record yield 1, and none yields 0.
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
            if (data.forceClearOwnedArborix(playerUUID)) {
                // Only a true result from the saved-data clear counts toward the return value; a
                // profile without a record still gets a yellow feedback line but adds nothing.
                cleared++;
                context.getSource().m_288197_(() ->
                        Component.m_237113_("§aCleared " + profile.getName() + "'s Arborix ownership record."), true);
            } else {
                context.getSource().m_288197_(() ->
                        Component.m_237113_("§e" + profile.getName() + " has no Arborix ownership record."), true);
            }
        }

        return cleared;
    }

    private static int executeGoto(CommandContext<CommandSourceStack> context) {
        // The whole body sits in one try, so any exception, including a failed read of the target
        // argument, is reported as a red chat error and returns 0 instead of reaching the
        // dispatcher.
        try {
            // Get the vehicle of the entity that executed the command
            Entity vehicle = context.getSource().m_81373_().m_20202_();

            // Check if the entity is riding an Arborix
            if (!(vehicle instanceof ArborixEntity arborix)) {
                context.getSource().m_81352_(
                        Component.m_237113_("§cYou must be riding an Arborix to use this command!"));
                return 0;
            }

            // Get the target position
            Vec3 targetVec = Vec3Argument.m_120844_(context, "target");
            // The target is reduced to a block position, and autopilot and the printed coordinates
            // use that integer position; the distance instead comes from the exact vector, as the
            // square root of the value returned for it, so a value of 2500 prints as 50.0 blocks.
            BlockPos targetPos = BlockPos.m_274446_(targetVec);

            // Calculate distance for info
            double distance = Math.sqrt(arborix.m_20238_(targetVec));

            // Start auto-pilot
            arborix.setFarAutoPilotTarget(targetPos);

            // Send success message to the player
            context.getSource().m_288197_(
                    () -> Component.m_237113_(String.format(
                            "§aArborix pathing to [%d, %d, %d] (%.1f blocks away)...",
                            targetPos.m_123341_(), targetPos.m_123342_(), targetPos.m_123343_(), distance
                    )),
                    true
            );

            return 1; // Success
        } catch (Exception e) {
            context.getSource().m_81352_(
                    Component.m_237113_("§cError executing command: " + e.getMessage()));
            return 0;
        }
    }

    private static int executeStop(CommandContext<CommandSourceStack> context) {
        // A vehicle that is not an Arborix falls through to return 0 with no message, unlike goto,
        // which reports a red error.
        Entity vehicle = context.getSource().m_81373_().m_20202_();

        if (vehicle instanceof ArborixEntity arborix) {
            // Both calls run on the mount, cancelAutoPilot first and then stopMovement, before the
            // yellow confirmation is sent and 1 is returned.
            arborix.cancelAutoPilot();
            arborix.stopMovement();

            context.getSource().m_288197_(
                    () -> Component.m_237113_("§eArborix autopilot cancelled."),
                    true
            );

            return 1;
        }

        return 0; // Not riding an Arborix
    }

}
