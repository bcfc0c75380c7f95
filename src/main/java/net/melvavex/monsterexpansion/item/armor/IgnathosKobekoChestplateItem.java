/*
 * Models a chestplate as a plain Item carrying IKobekoArmor rather than an ArmorItem, reporting
 * slot CHESTPLATE and defense 5. getDefense feeds both interface callers and the number in the
 * tooltip, so one edit changes both. canApplyAtEnchantingTable narrows table enchantments to a
 * fixed set.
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

public class IgnathosKobekoChestplateItem extends Item implements IKobekoArmor {

    public IgnathosKobekoChestplateItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public ArmorSlot getArmorType() {
        return ArmorSlot.CHESTPLATE;
    }

    @Override
    public int getDefense() {
        // Shown in the tooltip through String.valueOf, so 5 appears as the text "5".
        return 5;
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // This description style adds m_131155_(true) to its colour, while the set-bonus line adds
        // m_131136_(true) instead.
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.ignathos_kobeko_armor.description").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xA0A0A0)).m_131155_(true)));
        pTooltipComponents.add(Component.m_237113_(""));
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.ignathos_kobeko_armor.set_bonus").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xD97B3D)).m_131136_(true)));
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.ignathos_kobeko_armor.fuel_revival").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x8A4E22))));
        pTooltipComponents.add(Component.m_237113_(""));
        // A keyed component with a literal of getDefense() appended by m_7220_. Each part carries
        // its own colour, so the number is styled apart from its label.
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.kobeko_armor.armor").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xC97B3D)))
                .m_7220_(Component.m_237113_(String.valueOf(getDefense())).m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xD0D0D0)))));
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // Instanceof admits every ProtectionEnchantment subclass. The next line admits two more
        // constants by reference, and any other enchantment gets false.
        if (enchantment instanceof ProtectionEnchantment) return true;
        if (enchantment == Enchantments.f_44986_ || enchantment == Enchantments.f_44962_) return true;
        return false;
    }
}
