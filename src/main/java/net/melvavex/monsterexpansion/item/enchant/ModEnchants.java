/*
 * Declares three enchantments in a deferred register under the monsterexpansion namespace. Each
 * supplier builds its enchantment only when the registry event fires on the bus given to
 * register(). The category passed here is thrown away by each constructor, which picks its own.
 */
package net.melvavex.monsterexpansion.item.enchant;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEnchants {
    public static final DeferredRegister<Enchantment> ENCHANTMENTS = DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "monsterexpansion");

    /**
     * The rarity and the MAINHAND slot reach the superclass unchanged. WEAPON does not, because
     * the constructor replaces it with the horn category.
     */
    public static final RegistryObject<Enchantment> ECHOING_REACH =
            ENCHANTMENTS.register("echoing_reach", () -> new EchoingReachEnchant(
                    Enchantment.Rarity.VERY_RARE,
                    EnchantmentCategory.WEAPON,
                    EquipmentSlot.MAINHAND));
    
    public static final RegistryObject<Enchantment> POLYPHONY =
            ENCHANTMENTS.register("polyphony", () -> new PolyphonyEnchant(
                    Enchantment.Rarity.RARE,
                    EnchantmentCategory.WEAPON,
                    EquipmentSlot.MAINHAND));
    
    /**
     * LUNACY is the only one of the three tied to the Duskrend category rather than the horn.
     */
    public static final RegistryObject<Enchantment> LUNACY =
            ENCHANTMENTS.register("lunacy", () -> new LunacyEnchant(
                    Enchantment.Rarity.RARE,
                    EnchantmentCategory.WEAPON,
                    EquipmentSlot.MAINHAND));

    /**
     * Call this before the registry events fire. Otherwise the suppliers never run and the
     * RegistryObjects stay unresolved.
     */
    public static void register(IEventBus eventBus) {
        ENCHANTMENTS.register(eventBus);
    }
}
