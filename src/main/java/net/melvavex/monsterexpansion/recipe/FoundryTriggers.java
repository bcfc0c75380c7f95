/*
 * Holds the single foundry crafting trigger and adds it to the vanilla criteria triggers during
 * common setup. register() must run while the mod event bus is available, before that setup event
 * fires.
 */
package net.melvavex.monsterexpansion.recipe;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class FoundryTriggers {

    public static final FoundryCraftedTrigger FOUNDRY_CRAFTED = new FoundryCraftedTrigger();

    public static void register() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        bus.addListener(FoundryTriggers::commonSetup);
    }

    private static void commonSetup(FMLCommonSetupEvent event) {
        CriteriaTriggers.m_10595_(FOUNDRY_CRAFTED);
    }
}
