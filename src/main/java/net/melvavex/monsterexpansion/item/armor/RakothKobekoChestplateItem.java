/*
 * Defines a chestplate-slot item that reports its slot and a defense of 9 through IKobekoArmor,
 * builds a tooltip that adds set bonus entries to the Kobeko armor layout, and limits which
 * enchantments the enchanting table offers. It extends plain Item, so its slot and defense come
 * only from the interface methods. The tooltip reads getDefense, so the shown number follows
 * whatever that method returns.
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

public class RakothKobekoChestplateItem extends Item implements IKobekoArmor {
    public RakothKobekoChestplateItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public ArmorSlot getArmorType() {
        return ArmorSlot.CHESTPLATE;
    }

    @Override
    public int getDefense() {
        return 9;
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // Seven entries are added in order: description, empty-string entry, set bonus heading
        // with a style flag, area attack entry, a second empty-string entry, then the armor label
        // with the defense number.
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.rakoth_kobeko_armor.description").m_6270_(
                Style.f_131099_.m_131148_(TextColor.m_131266_(10526880)).m_131155_(true)
        ));

        pTooltipComponents.add(Component.m_237113_(""));

        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.rakoth_kobeko_armor.set_bonus").m_6270_(
                Style.f_131099_.m_131148_(TextColor.m_131266_(13935475)).m_131136_(true)
        ));

        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.rakoth_kobeko_armor.aoe_attack").m_6270_(
                Style.f_131099_.m_131148_(TextColor.m_131266_(7889745))
        ));

        pTooltipComponents.add(Component.m_237113_(""));

        // The armor label here uses the same integer color as the set bonus heading, unlike the
        // plain Kobeko pieces; the number entry keeps its own style and is passed to m_7220_ on
        // the label.
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.kobeko_armor.armor").m_6270_(
                Style.f_131099_.m_131148_(TextColor.m_131266_(13935475))
        ).m_7220_(Component.m_237113_(String.valueOf(getDefense())).m_6270_(
                Style.f_131099_.m_131148_(TextColor.m_131266_(13684944))
        )));

        // Called after all own entries, so the superclass output follows them.
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // Returns true for any ProtectionEnchantment instance and for the two Enchantments
        // constants matched by reference; everything else, including null, falls through to false.
        if (enchantment instanceof ProtectionEnchantment) return true;
        else if ((enchantment == Enchantments.f_44986_) || (enchantment == Enchantments.f_44962_)) return true;
        return false;
    }
}
