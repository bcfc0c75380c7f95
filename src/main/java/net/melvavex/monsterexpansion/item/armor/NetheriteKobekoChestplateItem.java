/*
 * Defines a chestplate-slot item that reports its slot and a defense of 5 through IKobekoArmor,
 * builds its own tooltip entries and limits which enchantments the enchanting table offers it. It
 * extends plain Item, so its slot and defense come only from the two interface methods. The
 * tooltip method reads getDefense, so changing that return value also changes the number shown.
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

public class NetheriteKobekoChestplateItem extends Item implements IKobekoArmor {
    public NetheriteKobekoChestplateItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public ArmorSlot getArmorType() {
        return ArmorSlot.CHESTPLATE;
    }

    @Override
    public int getDefense() {
        return 5;
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // Entries are appended in a fixed order: the description key with an integer color and a
        // style flag set, then an entry built from an empty string, then the armor key joined to
        // the defense number.
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.kobeko_armor.description").m_6270_(
                Style.f_131099_.m_131148_(TextColor.m_131266_(10526880)).m_131155_(true)
        ));

        pTooltipComponents.add(Component.m_237113_(""));

        // The number entry is passed to m_7220_ on the already-styled key entry, and each has its
        // own Style, so the label and the value keep separate colors.
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.kobeko_armor.armor").m_6270_(
                Style.f_131099_.m_131148_(TextColor.m_131266_(10265519))
        ).m_7220_(Component.m_237113_(String.valueOf(getDefense())).m_6270_(
                Style.f_131099_.m_131148_(TextColor.m_131266_(13684944))
        )));

        // The superclass is called last, so anything it adds lands after this item's own entries.
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // Returns true for any instance of ProtectionEnchantment or a subclass, and for the two
        // Enchantments constants, which are compared by reference; every other enchantment gets
        // false.
        if (enchantment instanceof ProtectionEnchantment) return true;
        else if ((enchantment == Enchantments.f_44986_) || (enchantment == Enchantments.f_44962_)) return true;
        return false;
    }
}
