/*
 * Defines a helmet that extends plain Item and reports its slot and a defense of 4 through
 * IKobekoArmor. Its tooltip shows that defense by calling getDefense, and the enchanting table is
 * limited to protection-type enchantments plus two named ones. Apart from slot and defense, it
 * matches SkrytheKobekoChestplateItem.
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

public class SkrytheKobekoHelmetItem extends Item implements IKobekoArmor {
    public SkrytheKobekoHelmetItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public ArmorSlot getArmorType() {
        // Extending Item rather than ArmorItem leaves this enum value as the piece's only
        // statement of its slot.
        return ArmorSlot.HELMET;
    }

    @Override
    public int getDefense() {
        // The armor line of the tooltip calls this method, so the number shown there always
        // matches it.
        return 4;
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
        // Two components make up this line: the label in the heading color, then getDefense() as
        // text in a second color. With a defense of 4 the line reads as the label followed by 4.
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.kobeko_armor.armor")
                .m_6270_(Style.f_131099_.m_131148_(net.minecraft.network.chat.TextColor.m_131266_(6452106)))
                .m_7220_(Component.m_237113_(String.valueOf(getDefense()))
                        .m_6270_(Style.f_131099_.m_131148_(net.minecraft.network.chat.TextColor.m_131266_(13684944)))));
        // Lines from the parent, if it adds any, follow the armor line because this call is made
        // last.
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // Any ProtectionEnchantment, or a subclass of it, is accepted by this type test alone.
        if (enchantment instanceof ProtectionEnchantment) {
            return true;
        }
        // The two extra enchantments are compared by identity against the Enchantments constants,
        // which holds because each is a single registered instance. Any other enchantment is
        // refused.
        return enchantment == Enchantments.f_44986_ || enchantment == Enchantments.f_44962_;
    }
}
