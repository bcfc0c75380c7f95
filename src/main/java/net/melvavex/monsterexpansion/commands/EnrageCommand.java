/*
 * Registers the operator-gated "enrage" command, which takes an entity selector and sets the
 * wants-to-enrage flag on every selected large monster.
 */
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
        dispatcher.register(Commands.m_82127_("enrage")
                .requires(source -> source.m_6761_(2)) // Operator level 2+
                .then(Commands.m_82129_("targets", EntityArgument.m_91460_())
                        .executes(context -> {
                            // Selected entities that are not AbstractLargeMonster instances are
                            // skipped silently, and the command returns 1 however many monsters
                            // were flagged, including when none were.
                            Collection<? extends Entity> targets = EntityArgument.m_91461_(context, "targets");
                            for (Entity entity : targets) {
                                if (entity instanceof AbstractLargeMonster<?, ?> largeMonster) {
                                    largeMonster.setWantsToEnrage(true);
                                }
                            }
                            return 1;
                        }))
        );
    }
}
