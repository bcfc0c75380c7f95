/*
 * Subscribes to the Forge event bus and, each time commands are registered, adds the enrage,
 * monsterability, arborix and kobeko command trees to the supplied dispatcher.
 */
package net.melvavex.monsterexpansion.commands;

import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "monsterexpansion", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CommandRegistrationHandler {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        EnrageCommand.register(event.getDispatcher());
        SetAbilityCommand.register(event.getDispatcher());
        ArborixCommand.register(event.getDispatcher());
        KobekoCommand.register(event.getDispatcher());
    }
}
