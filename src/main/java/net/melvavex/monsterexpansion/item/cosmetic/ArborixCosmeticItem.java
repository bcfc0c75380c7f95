/*
 * Base class for cosmetic items that each belong to one CosmeticSlot, which is fixed at
 * construction and reported by getCosmeticSlot. Its tooltip hook adds a colored line naming the
 * slot before whatever the superclass adds.
 */
package net.melvavex.monsterexpansion.item.cosmetic;

import java.util.List;
import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.melvavex.monsterexpansion.item.IArborixCosmetic;

import org.jetbrains.annotations.Nullable;

public abstract class ArborixCosmeticItem extends Item implements IArborixCosmetic {
    private final CosmeticSlot slot;

    public ArborixCosmeticItem(Properties pProperties, CosmeticSlot slot) {
        super(pProperties);
        this.slot = slot;
    }

    @Override
    public CosmeticSlot getCosmeticSlot() {
        return slot;
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // The key comes from the slot's enum name, e.g. HEAD gives
        // tooltip.monsterexpansion.arborix_cosmetic_slot.head; Locale.ROOT keeps the lowercasing
        // the same whatever the user's locale is.
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.arborix_cosmetic_slot." + slot.name().toLowerCase(Locale.ROOT))
                .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(10265519))));
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }
}
