/*
 * A plain Item that reports itself through IKobekoArmor as a helmet with defense 1. Its tooltip
 * shows a description, a blank line and an armor label followed by getDefense() as text.
 * Enchanting-table checks accept every ProtectionEnchantment and two named enchantments, and
 * reject all others.
 */
package net.melvavex.monsterexpansion.item.armor;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ProtectionEnchantment;
import net.minecraft.world.level.Level;
import net.melvavex.monsterexpansion.item.IKobekoArmor;

import org.jetbrains.annotations.Nullable;

public class GoldKobekoHelmetItem extends Item implements IKobekoArmor {
    public GoldKobekoHelmetItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public ArmorSlot getArmorType() {
        return ArmorSlot.HELMET;
    }

    @Override
    public int getDefense() {
        // This value equals the gold chestplate's 1 and is half the diamond helmet's 2. The
        // tooltip prints it directly.
        return 1;
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.kobeko_armor.description").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(10526880)).m_131155_(((Boolean)(true)))));
        pTooltipComponents.add(Component.m_237113_(""));
        // The label and the number are joined with m_7220_, and each component carries its own
        // colour value.
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.kobeko_armor.armor").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(10265519))).m_7220_(Component.m_237113_(String.valueOf(getDefense())).m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(13684944)))));
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }

    /**
     * ProtectionEnchantment subclasses return true first. Otherwise a match with either of the two
     * Enchantments constants below is required, and the stack is not examined.
     */
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        if (enchantment instanceof ProtectionEnchantment) {
            return true;
        }
        return enchantment == Enchantments.f_44986_
            || enchantment == Enchantments.f_44962_;
    }

}
