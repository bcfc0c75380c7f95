/*
 * An item whose only addition is its tooltip: two translated lines, each in its own text colour,
 * with an empty literal line between them.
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

public class WhistlewindHornItem extends Item {
    public WhistlewindHornItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.whistlewind_horn.description").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(3881787))));
        pTooltipComponents.add(Component.m_237113_(""));
        // Only this second line's style also sets m_131155_ to true; the first line sets a colour
        // alone.
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.kobeko_gadget").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(7883349)).m_131155_(((Boolean)(true)))));
        // The superclass runs after the custom lines, so anything it adds appears below them.
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }
}
