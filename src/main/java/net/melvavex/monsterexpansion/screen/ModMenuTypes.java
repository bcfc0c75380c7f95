package net.melvavex.monsterexpansion.screen;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Menu types for the entity menus; each client-side menu is built from the entity id in the open
 * buffer. The Foundry's menu type lives in ModBlocks.
 */
public class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "monsterexpansion");

    /**
     * The skrythe_menu id backs MonsterMenu for every large monster, and MonsterMenu passes this
     * same type to its super constructor, so the two must stay paired.
     */
    public static final RegistryObject<MenuType<MonsterMenu>> SKRYTHE_MENU =
            MENUS.register("skrythe_menu", () -> IForgeMenuType.create((id, inv, data) -> new MonsterMenu(id, inv, data)));

    public static final RegistryObject<MenuType<KobekoMenu>> KOBEKO_MENU =
            MENUS.register("kobeko_menu", () -> IForgeMenuType.create((id, inv, data) -> new KobekoMenu(id, inv, data)));

    public static final RegistryObject<MenuType<ArborixMenu>> ARBORIX_MENU =
            MENUS.register("arborix_menu", () -> IForgeMenuType.create((id, inv, data) -> new ArborixMenu(id, inv, data)));

    /**
     * Must be given the mod event bus before registration runs, or the RegistryObjects above are
     * never filled.
     */
    public static void register(IEventBus eventBus) {
        MENUS.register(eventBus);
    }
}
