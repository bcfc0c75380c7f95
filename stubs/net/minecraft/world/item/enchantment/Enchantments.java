// Stand-in for net.minecraft.world.item.enchantment.Enchantments: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraftforge.registries.ForgeRegistries;

public class Enchantments {
    private static final EquipmentSlot[] ARMOR_SLOTS = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

    public static final Enchantment f_44965_ = register("protection",
            new ProtectionEnchantment(Enchantment.Rarity.COMMON, ProtectionEnchantment.Type.ALL, ARMOR_SLOTS));
    public static final Enchantment f_44981_ = register("fire_aspect",
            new Enchantment(Enchantment.Rarity.RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND}) {
                @Override
                public int m_6586_() {
                    return 2;
                }
            });
    public static final Enchantment f_44986_ = register("unbreaking",
            new Enchantment(Enchantment.Rarity.UNCOMMON, EnchantmentCategory.BREAKABLE, EquipmentSlot.values()) {
                @Override
                public int m_6586_() {
                    return 3;
                }
            });
    /**
     * Mending is a plain enchantment in this stub, without vanilla's treasure-only flag or its own
     * class.
     */
    public static final Enchantment f_44962_ = register("mending",
            new Enchantment(Enchantment.Rarity.RARE, EnchantmentCategory.BREAKABLE, EquipmentSlot.values()) {
            });

    private static Enchantment register(String name, Enchantment enchantment) {
        ForgeRegistries.ENCHANTMENTS.register(new ResourceLocation("minecraft", name), enchantment);
        return enchantment;
    }
}
