/*
 * Defines a chestplate that extends plain Item rather than ArmorItem and reports its slot and a
 * defense of 12 through IKobekoArmor. Its tooltip shows description, set-bonus and stagger-effect
 * keys, then a blank line and an armor line whose number comes from getDefense. At the enchanting
 * table it accepts only protection-type enchantments plus two specific constants.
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

public class LeivekilthKobekoChestplateItem extends Item implements IKobekoArmor {

    public LeivekilthKobekoChestplateItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public ArmorSlot getArmorType() {
        return ArmorSlot.CHESTPLATE;
    }

    @Override
    public int getDefense() {
        // The tooltip reads this value too, so the number shown always matches what getDefense
        // returns.
        return 12;
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.leivekilth_kobeko_armor.description")
                .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xA0A0A0)).m_131155_(true)));

        // A blank spacer separates the description from the set-bonus section.
        pTooltipComponents.add(Component.m_237113_(""));

        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.leivekilth_kobeko_armor.set_bonus")
                .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x67B4B8)).m_131136_(true)));

        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.leivekilth_kobeko_armor.stagger_effect")
                .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x315557))));

        pTooltipComponents.add(Component.m_237113_(""));

        // The label and the number are two components joined with m_7220_ and styled separately;
        // since getDefense returns 12, the appended text is "12".
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.kobeko_armor.armor")
                .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x67B4B8)))
                .m_7220_(Component.m_237113_(String.valueOf(getDefense()))
                        .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xD0D0D0)))));

        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // The instanceof test accepts any ProtectionEnchantment subclass, not one specific
        // constant.
        if (enchantment instanceof ProtectionEnchantment) return true;
        if (enchantment == Enchantments.f_44986_ || enchantment == Enchantments.f_44962_) return true;
        // Any enchantment outside the two tests above is refused at the enchanting table.
        return false;
    }
}
