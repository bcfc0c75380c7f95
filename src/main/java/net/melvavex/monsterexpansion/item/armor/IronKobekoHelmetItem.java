/*
 * Gives the iron helmet a plain Item with IKobekoArmor, slot HELMET and defense 1, matching the
 * iron chestplate except for the slot. The tooltip lists the generic description and a
 * label-plus-number defense line before the parent's entries.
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

public class IronKobekoHelmetItem extends Item implements IKobekoArmor {

    public IronKobekoHelmetItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public ArmorSlot getArmorType() {
        return ArmorSlot.HELMET;
    }

    @Override
    public int getDefense() {
        // Returned to IKobekoArmor callers and turned into the tooltip text "1".
        return 1;
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.kobeko_armor.description").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xA0A0A0)).m_131155_(true)));
        pTooltipComponents.add(Component.m_237113_(""));
        // getDefense() is read at tooltip time, so the shown number always matches the value the
        // method returns.
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.kobeko_armor.armor").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x9CA3AF)))
                .m_7220_(Component.m_237113_(String.valueOf(getDefense())).m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xD0D0D0)))));
        // Parent entries follow the defense line.
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // Accepts protection enchantments by class and the two constants by reference; the stack
        // is never inspected.
        if (enchantment instanceof ProtectionEnchantment) return true;
        if (enchantment == Enchantments.f_44986_ || enchantment == Enchantments.f_44962_) return true;
        return false;
    }
}
