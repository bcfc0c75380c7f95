package net.melvavex.monsterexpansion.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;

/**
 * Operator command that sets a large monster's current ability by its enum constant name, matched
 * case-insensitively.
 */
public class SetAbilityCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.literal("monsterability")
                        .requires(source -> source.hasPermission(2)) // Require operator level
                        .then(Commands.argument("targets", EntityArgument.entities())
                                .then(Commands.argument("abilityName", StringArgumentType.word())
                                        .executes(SetAbilityCommand::execute)))
        );
    }

    @SuppressWarnings("unchecked")
    private static int execute(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        Collection<? extends Entity> targets = EntityArgument.getEntities(context, "targets");
        String abilityName = StringArgumentType.getString(context, "abilityName");

        int successCount = 0;

        for (Entity entity : targets) {
            // Each monster species has its own ability enum. The valid names are taken from the
            // enum that declares that monster's "none" ability, so one name can resolve
            // differently for each target.
            if (entity instanceof AbstractLargeMonster<?, ?> monster) {
                // Get the enum constants from the declaring class of the none ability
                Object[] abilities = monster.getNoneAbility().getDeclaringClass().getEnumConstants();
                boolean found = false;

                // Find matching ability (case-insensitive)
                for (Object obj : abilities) {
                    Enum<?> abilityEnum = (Enum<?>) obj;
                    if (abilityEnum.name().equalsIgnoreCase(abilityName)) {
                        // Use the raw monster type to avoid generics issues
                        @SuppressWarnings("rawtypes")
                        AbstractLargeMonster rawMonster = monster;
                        rawMonster.setCurrentAbility(abilityEnum);

                        context.getSource().sendSuccess(() ->
                                Component.literal("Set ability of " + entity.getName().getString() +
                                        " to " + abilityEnum.name()), true);

                        successCount++;
                        found = true;
                        // Enum names are unique, so the first case-insensitive match is the only
                        // one.
                        break;
                    }
                }

                if (!found) {
                    context.getSource().sendFailure(
                            Component.literal("Ability '" + abilityName + "' not found for " +
                                    entity.getType().getDescriptionId()));
                }
            }
        }

        // The count covers only monsters whose ability was set. Non-monster targets produce no
        // message at all.
        return successCount;
    }
}
