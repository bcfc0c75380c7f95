/*
 * Defines the Rhyza Kobeko chestplate as a plain Item that reports its slot and defence through
 * IKobekoArmor instead of extending ArmorItem. The tooltip reads the defence back from getDefense,
 * so the interface answer and the shown number cannot drift apart. The enchanting-table override
 * limits which enchantments the table accepts for it. It has no fields.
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

public class RhyzaKobekoChestplateItem extends Item implements IKobekoArmor {

    public RhyzaKobekoChestplateItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public ArmorSlot getArmorType() {
        // ArmorSlot is reached through IKobekoArmor; the Kobeko helmet returns HELMET here.
        return ArmorSlot.CHESTPLATE;
    }

    @Override
    public int getDefense() {
        // This constant is the single source for both the interface and the tooltip line below.
        return 7;
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // The lines run in this order: description, empty-string component, set-bonus header,
        // movement-speed line, another empty-string component, then the armor line.
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.rhyza_kobeko_armor.description").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xA0A0A0)).m_131155_(true)));
        pTooltipComponents.add(Component.m_237113_(""));
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.rhyza_kobeko_armor.set_bonus").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x704C85)).m_131136_(true)));
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.rhyza_kobeko_armor.movement_speed").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x402B4A))));
        pTooltipComponents.add(Component.m_237113_(""));
        // getDefense() gives 7, and String.valueOf turns it into "7". That component, with its own
        // colour value, is joined by m_7220_ to the kobeko_armor.armor component, so label and
        // number form one list entry.
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.kobeko_armor.armor").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x704C85))).m_7220_(Component.m_237113_(String.valueOf(getDefense())).m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xD0D0D0)))));
        // The parent call comes last, so its lines follow.
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // Any ProtectionEnchantment subclass instance passes, so every variant of that type is
        // accepted without naming each one.
        if (enchantment instanceof ProtectionEnchantment) {
            return true;
        } else if (enchantment == Enchantments.f_44986_ || enchantment == Enchantments.f_44962_) {
            return true;
        }
        // Every other enchantment is refused at the table.
        return false;
    }
}
