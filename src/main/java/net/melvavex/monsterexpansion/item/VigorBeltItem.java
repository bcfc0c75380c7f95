/*
 * Plain item whose only behaviour is its tooltip: a dark grey description line, a blank line, then
 * an italic line in 0x784A55 under the translation key "tooltip.monsterexpansion.kobeko_gadget",
 * ahead of whatever the parent class adds.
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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class VigorBeltItem extends Item {

    public VigorBeltItem(Properties properties) {
        super(properties);
    }

    @SuppressWarnings("removal")
    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level, @NotNull List<Component> tooltipComponents, @NotNull TooltipFlag isAdvanced) {
        // The description key is specific to this item; the following italic line uses the same
        // key and colour as TauntShieldItem's.
        tooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.vigor_belt.description").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x3B3B3B))));
        tooltipComponents.add(Component.m_237113_(""));
        tooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.kobeko_gadget")
                .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x784A55)).m_131155_(true)));
        super.m_7373_(stack, level, tooltipComponents, isAdvanced);
    }

}
