/*
 * Defines a chestplate that extends plain Item rather than an armor class. It exposes its slot and
 * a defense of 9 through IKobekoArmor. The tooltip reads that defense back through getDefense. The
 * enchanting table accepts only protection-type enchantments plus two named ones.
 * SkrytheKobekoHelmetItem differs only in the slot and the defense value.
 */
package net.melvavex.monsterexpansion.item.armor;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ProtectionEnchantment;
import net.minecraft.world.level.Level;
import net.melvavex.monsterexpansion.item.IKobekoArmor;

import org.jetbrains.annotations.Nullable;

public class SkrytheKobekoChestplateItem extends Item implements IKobekoArmor {
    public SkrytheKobekoChestplateItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public ArmorSlot getArmorType() {
        // The class is not an ArmorItem, so this enum value is the only slot information it
        // carries.
        return ArmorSlot.CHESTPLATE;
    }

    @Override
    public int getDefense() {
        // The tooltip reads this again when it is built, so changing it also changes the displayed
        // armor figure.
        return 9;
    }

    // Adds the description, set bonus and armor value lines to the item tooltip.
    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.skrythe_kobeko_armor.description").m_6270_(Style.f_131099_.m_131148_(net.minecraft.network.chat.TextColor.m_131266_(10526880)).m_131155_(true)));
        pTooltipComponents.add(Component.m_237113_(""));
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.skrythe_kobeko_armor.set_bonus")
                .m_6270_(Style.f_131099_.m_131148_(net.minecraft.network.chat.TextColor.m_131266_(6452106))
                        .m_131136_(true)));
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.skrythe_kobeko_armor.fall_resistance")
                .m_6270_(Style.f_131099_.m_131148_(net.minecraft.network.chat.TextColor.m_131266_(4411486))));
        pTooltipComponents.add(Component.m_237113_(""));
        // The label and the number are two components joined into one line. The label comes first
        // in the heading color, then getDefense() turned to text in its own color, so a defense of
        // 9 shows as the label followed by 9.
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.kobeko_armor.armor")
                .m_6270_(Style.f_131099_.m_131148_(net.minecraft.network.chat.TextColor.m_131266_(6452106)))
                .m_7220_(Component.m_237113_(String.valueOf(getDefense()))
                        .m_6270_(Style.f_131099_.m_131148_(net.minecraft.network.chat.TextColor.m_131266_(13684944)))));
        // The parent's tooltip lines, if any, land after the armor line because this call comes
        // last.
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // instanceof accepts ProtectionEnchantment and any subclass, so every enchantment built on
        // that class passes without being listed.
        if (enchantment instanceof ProtectionEnchantment) {
            return true;
        }
        // The other two allowed enchantments are matched by reference, which works because each
        // registered enchantment is one shared instance. Everything not caught above returns
        // false.
        return enchantment == Enchantments.f_44986_ || enchantment == Enchantments.f_44962_;
    }
}
