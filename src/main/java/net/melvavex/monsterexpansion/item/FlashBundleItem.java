/*
 * Provides a plain item whose only custom behaviour is a tooltip. The tooltip has a dark grey
 * description, a blank spacer and a kobeko_gadget line in 0x784A55 with the m_131155_(true) style
 * flag, followed by the lines the superclass adds.
 */
package net.melvavex.monsterexpansion.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class FlashBundleItem extends Item {

    public FlashBundleItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.flash_bundle.description")
                .m_6270_(Style.f_131099_
                        .m_131148_(TextColor.m_131266_(0x3B3B3B))));

        // An empty literal component acts as a spacer line between the description and the gadget
        // label.
        pTooltipComponents.add(Component.m_237113_(""));

        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.kobeko_gadget")
                .m_6270_(Style.f_131099_
                        .m_131148_(TextColor.m_131266_(0x784A55))
                        .m_131155_(true)));
        // The superclass is called last, so any lines it adds appear below these custom ones.
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }
}
