/*
 * Registers client-side item model properties, currently one "blocking" property on
 * SPIRE_SHELL_BULWARK.
 */
package net.melvavex.monsterexpansion.util;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.melvavex.monsterexpansion.item.ModItems;

public class ModItemProperties {

    public static void addCustomItemProperties() {
        makeShieldBlockingProperty(ModItems.SPIRE_SHELL_BULWARK.get());
    }

    private static void makeShieldBlockingProperty(Item item) {
        ItemProperties.register(item, new ResourceLocation("blocking"), (stack, level, entity, seed) -> {
            // Because ?: binds looser than &&, this yields 1.0 only when the entity is non-null,
            // m_6117_() is true, m_21211_() is this exact stack by identity, and the tag check on
            // "IsCharging" is false. In every other case it yields 0.0.
            return entity != null
                && entity.m_6117_()
                && entity.m_21211_() == stack
                && (stack.m_41784_().m_128471_("IsCharging") ? 0.0F : 1.0F) > 0 ? 1.0F : 0.0F;
        });
    }
}
