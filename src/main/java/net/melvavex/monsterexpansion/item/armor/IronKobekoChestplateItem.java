/*
 * Defines the iron chestplate as a plain Item implementing IKobekoArmor, with slot CHESTPLATE and
 * defense 1. Its tooltip has only a description and a defense line, with no set bonus. Its
 * enchanting filter matches the one on the Ignathos Kobeko pieces.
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

public class IronKobekoChestplateItem extends Item implements IKobekoArmor {

    public IronKobekoChestplateItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public ArmorSlot getArmorType() {
        return ArmorSlot.CHESTPLATE;
    }

    @Override
    public int getDefense() {
        // Same value as the iron helmet; the tooltip prints it as "1".
        return 1;
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // Uses the generic kobeko_armor description key rather than an ignathos one, with
        // m_131155_(true) on its style.
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.kobeko_armor.description").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xA0A0A0)).m_131155_(true)));
        pTooltipComponents.add(Component.m_237113_(""));
        // The label colour differs from the Ignathos Kobeko pieces, and the appended literal of
        // getDefense() keeps its own colour.
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.kobeko_armor.armor").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x9CA3AF)))
                .m_7220_(Component.m_237113_(String.valueOf(getDefense())).m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xD0D0D0)))));
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // True for any ProtectionEnchantment subclass or the two listed constants, false for every
        // other enchantment.
        if (enchantment instanceof ProtectionEnchantment) return true;
        if (enchantment == Enchantments.f_44986_ || enchantment == Enchantments.f_44962_) return true;
        return false;
    }
}
