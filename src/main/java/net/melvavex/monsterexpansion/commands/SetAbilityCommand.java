/*
 * Registers the operator-gated "monsterability" command, which takes an entity selector and a
 * single-word ability name and sets that ability on each selected large monster. The handler finds
 * each monster's ability enum at runtime from its none-ability constant, matches the name without
 * regard to case, and reports success or failure per entity.
 */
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

public class SetAbilityCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.m_82127_("monsterability")
                        .requires(source -> source.m_6761_(2)) // Require operator level
                        .then(Commands.m_82129_("targets", EntityArgument.m_91460_())
                                .then(Commands.m_82129_("abilityName", StringArgumentType.word())
                                        .executes(SetAbilityCommand::execute)))
        );
    }

    @SuppressWarnings("unchecked")
    private static int execute(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // StringArgumentType.word() limits the name to one unquoted word, so an ability name
        // containing spaces cannot be entered.
        Collection<? extends Entity> targets = EntityArgument.m_91461_(context, "targets");
        String abilityName = StringArgumentType.getString(context, "abilityName");

        int successCount = 0;

        for (Entity entity : targets) {
            if (entity instanceof AbstractLargeMonster<?, ?> monster) {
                // Get the enum constants from the declaring class of the none ability
                Object[] abilities = monster.getNoneAbility().getDeclaringClass().getEnumConstants();
                boolean found = false;

                // Find matching ability (case-insensitive)
                for (Object obj : abilities) {
                    Enum<?> abilityEnum = (Enum<?>) obj;
                    // The first constant whose name equals the argument when case is ignored wins,
                    // so "charge" and "CHARGE" would both select a constant named CHARGE, and the
                    // loop then stops.
                    if (abilityEnum.name().equalsIgnoreCase(abilityName)) {
                        // Use the raw monster type to avoid generics issues
                        @SuppressWarnings("rawtypes")
                        AbstractLargeMonster rawMonster = monster;
                        // Going through the raw type lets the wildcard-typed constant be passed
                        // where the monster's generic ability type is expected; the constant came
                        // from that same monster's enum.
                        rawMonster.setCurrentAbility(abilityEnum);

                        context.getSource().m_288197_(() ->
                                Component.m_237113_("Set ability of " + entity.m_7755_().getString() +
                                        " to " + abilityEnum.name()), true);

                        successCount++;
                        found = true;
                        break;
                    }
                }

                // Only AbstractLargeMonster targets reach this point; other selected entities
                // produce no message and no count, and the return value is the number of monsters
                // whose ability was set.
                if (!found) {
                    context.getSource().m_81352_(
                            Component.m_237113_("Ability '" + abilityName + "' not found for " +
                                    entity.m_6095_().m_20675_()));
                }
            }
        }

        return successCount;
    }
}
