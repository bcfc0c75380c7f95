/*
 * Defines the helmet of the same Kobeko set as a plain Item implementing IKobekoArmor, reporting
 * the HELMET slot and a defense of 6. Its tooltip lines and enchanting rules match the
 * chestplate's line for line; only the slot and the number differ.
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

public class LeivekilthKobekoHelmetItem extends Item implements IKobekoArmor {

    public LeivekilthKobekoHelmetItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public ArmorSlot getArmorType() {
        return ArmorSlot.HELMET;
    }

    @Override
    public int getDefense() {
        // Shown in the tooltip's armor line, so changing it here changes the displayed value too.
        return 6;
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.leivekilth_kobeko_armor.description")
                .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xA0A0A0)).m_131155_(true)));

        // This blank line separates the description from the set-bonus heading; a second one at
        // 177 comes before the armor line.
        pTooltipComponents.add(Component.m_237113_(""));

        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.leivekilth_kobeko_armor.set_bonus")
                .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x67B4B8)).m_131136_(true)));

        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.leivekilth_kobeko_armor.stagger_effect")
                .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x315557))));

        pTooltipComponents.add(Component.m_237113_(""));

        // The defense is appended as a separate literal component with its own color, so with 6
        // here the line ends in "6".
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.kobeko_armor.armor")
                .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x67B4B8)))
                .m_7220_(Component.m_237113_(String.valueOf(getDefense()))
                        .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xD0D0D0)))));

        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // Subclassing is enough: any enchantment that is a ProtectionEnchantment passes.
        if (enchantment instanceof ProtectionEnchantment) return true;
        if (enchantment == Enchantments.f_44986_ || enchantment == Enchantments.f_44962_) return true;
        // Every other enchantment is rejected at the table.
        return false;
    }
}
