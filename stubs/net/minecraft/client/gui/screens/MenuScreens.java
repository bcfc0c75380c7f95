// Stand-in for net.minecraft.client.gui.screens.MenuScreens: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    /**
     * A second registration for a type replaces the first here; vanilla throws an
     * IllegalStateException.
     */
    public static <M extends AbstractContainerMenu> void m_96206_(MenuType<? extends M> type, ScreenConstructor<M, ?> factory) {
        SCREENS.put(type, factory);
    }

    @SuppressWarnings("unchecked")
    public static <T extends AbstractContainerMenu> Optional<ScreenConstructor<T, ?>> getScreenFactory(MenuType<T> type, Minecraft minecraft, int windowId, Component title) {
        return Optional.ofNullable((ScreenConstructor<T, ?>) SCREENS.get(type));
    }

    // U is bounded by Screen only, so the mod's implicitly typed lambdas have a function type.
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U m_96214_(T menu, Inventory inventory, Component title);
    }
}
