/*
 * Defines the Rhyza Kobeko helmet as a plain Item exposing slot and defence through IKobekoArmor
 * rather than ArmorItem. It mirrors the Kobeko chestplate except for the slot and the number 3.
 * The tooltip prints whatever getDefense returns. The enchanting-table override restricts which
 * enchantments the table offers for it. There are no fields or stored state.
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

public class RhyzaKobekoHelmetItem extends Item implements IKobekoArmor {

    public RhyzaKobekoHelmetItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public ArmorSlot getArmorType() {
        // The chestplate counterpart returns CHESTPLATE; the value type comes from IKobekoArmor.
        return ArmorSlot.HELMET;
    }

    @Override
    public int getDefense() {
        // Changing this also changes the tooltip, which calls this method.
        return 3;
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // The description and set-bonus lines use the same keys as the Kobeko chestplate, so both
        // pieces show identical text apart from the armor number.
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.rhyza_kobeko_armor.description").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xA0A0A0)).m_131155_(true)));
        pTooltipComponents.add(Component.m_237113_(""));
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.rhyza_kobeko_armor.set_bonus").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x704C85)).m_131136_(true)));
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.rhyza_kobeko_armor.movement_speed").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x402B4A))));
        pTooltipComponents.add(Component.m_237113_(""));
        // For this item the appended number is "3", produced by String.valueOf(getDefense()) and
        // joined via m_7220_ to the kobeko_armor.armor component.
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.kobeko_armor.armor").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x704C85))).m_7220_(Component.m_237113_(String.valueOf(getDefense())).m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xD0D0D0)))));
        // The parent adds to the list after these lines.
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // Matches by type: every enchantment whose class extends ProtectionEnchantment returns
        // true.
        if (enchantment instanceof ProtectionEnchantment) {
            return true;
        } else if (enchantment == Enchantments.f_44986_ || enchantment == Enchantments.f_44962_) {
            return true;
        }
        // Anything not matched above is rejected.
        return false;
    }
}
