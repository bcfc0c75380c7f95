package net.melvavex.monsterexpansion.commands;

import com.mojang.brigadier.CommandDispatcher;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.world.entity.Entity;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;

public class EnrageCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Entities that are not AbstractLargeMonster are silently skipped.
        dispatcher.register(Commands.literal("enrage")
                .requires(source -> source.hasPermission(2)) // Operator level 2+
                .then(Commands.argument("targets", EntityArgument.entities())
                        .executes(context -> {
                            Collection<? extends Entity> targets = EntityArgument.getEntities(context, "targets");
                            for (Entity entity : targets) {
                                if (entity instanceof AbstractLargeMonster<?, ?> largeMonster) {
                                    largeMonster.setWantsToEnrage(true);
                                }
                            }
                            // Returns 1 even when no target was a large monster, so the result
                            // does not count the enraged entities.
                            return 1;
                        }))
        );
    }
}
