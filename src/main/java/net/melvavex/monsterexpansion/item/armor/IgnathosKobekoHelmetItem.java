/*
 * Represents a helmet as a plain Item implementing IKobekoArmor, reporting slot HELMET and defense
 * 2 instead of relying on ArmorItem. m_7373_ lists the Ignathos Kobeko description, set-bonus and
 * fuel_revival keys, then a defense line built from getDefense. canApplyAtEnchantingTable accepts
 * only protection-type and two named enchantments.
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

public class IgnathosKobekoHelmetItem extends Item implements IKobekoArmor {

    public IgnathosKobekoHelmetItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public ArmorSlot getArmorType() {
        return ArmorSlot.HELMET;
    }

    @Override
    public int getDefense() {
        // Any change here alters both the interface value and the printed number; 2 renders as
        // "2".
        return 2;
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.ignathos_kobeko_armor.description").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xA0A0A0)).m_131155_(true)));
        pTooltipComponents.add(Component.m_237113_(""));
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.ignathos_kobeko_armor.set_bonus").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xD97B3D)).m_131136_(true)));
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.ignathos_kobeko_armor.fuel_revival").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x8A4E22))));
        pTooltipComponents.add(Component.m_237113_(""));
        // The label key takes one colour, and the defense digits are appended by m_7220_ as a
        // literal child in a different colour.
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.kobeko_armor.armor").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xC97B3D)))
                .m_7220_(Component.m_237113_(String.valueOf(getDefense())).m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xD0D0D0)))));
        // Called after the additions, so parent output trails the defense line.
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        if (enchantment instanceof ProtectionEnchantment) return true;
        // Reference comparison: only these two exact constant instances pass here, after the
        // instanceof check has already covered ProtectionEnchantment.
        if (enchantment == Enchantments.f_44986_ || enchantment == Enchantments.f_44962_) return true;
        return false;
    }
}
