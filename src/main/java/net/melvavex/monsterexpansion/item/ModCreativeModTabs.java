/*
 * Registers one creative tab in the monsterexpansion namespace, using a SKRYTHE_FANG stack as its
 * icon, that lists every item registered through ModItems.ITEMS plus the foundry block.
 */
package net.melvavex.monsterexpansion.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;
import net.melvavex.monsterexpansion.block.ModBlocks;

public class ModCreativeModTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.f_279569_, "monsterexpansion");

    public static final RegistryObject<CreativeModeTab> MONSTEREXPANSION_TAB = CREATIVE_MODE_TABS.register("monsterexpansion_tab", 
			() -> CreativeModeTab.builder().m_257737_(() -> new ItemStack((ItemLike) ModItems.SKRYTHE_FANG.get()))
			.m_257941_(Component.m_237115_("creativetab.monsterexpansion_tab"))
			.m_257501_((pParameters, pOutput) -> {
				// Because the loop walks the register's entries, newly registered items appear in
				// the tab without any edit to this list.
				for(RegistryObject<Item> item : ModItems.ITEMS.getEntries()) {
					pOutput.m_246326_((ItemLike) item.get());
				}
				// The foundry comes from ModBlocks, not ModItems.ITEMS, so it has to be added
				// separately.
				pOutput.m_246326_((ItemLike) ModBlocks.FOUNDRY.get());
            }).m_257652_());

    /**
     * Must be called with an event bus, or the deferred tab is never registered.
     */
    public static void register(IEventBus eventBus) {
		CREATIVE_MODE_TABS.register(eventBus);
	}
}
