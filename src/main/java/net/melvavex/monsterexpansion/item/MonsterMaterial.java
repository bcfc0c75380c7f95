/*
 * Base item for monster drop materials. Its tooltip shows a description line colored by the drop
 * rarity, then a blank line, then a styled rarity label. Its display name is recolored only when
 * the rarity defines a name color. Subclasses supply just a description key and a DropRarity.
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

public class MonsterMaterial extends Item {
    private final String descriptionKey;
    private final DropRarity rarity;

    public MonsterMaterial(Item.Properties pProperties, String descriptionKey, DropRarity rarity) {
        super(pProperties);
        this.descriptionKey = descriptionKey;
        this.rarity = rarity;
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // Add description tooltip
        pTooltipComponents.add(Component.m_237115_(descriptionKey)
        .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(rarity.getDescriptionColor()))));
        // The empty literal adds a blank line between the description and the rarity label.
        pTooltipComponents. add(Component.m_237113_("")); // Empty space
        pTooltipComponents. add(Component.m_237115_(rarity.getTranslationKey())
        .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(rarity.getRarityColor())).m_131155_(true)));
        
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }
    
    @Override
    public Component m_7626_(ItemStack pStack) {
        // A rarity without a name color keeps the default name and its styling.
        if (rarity.hasNameColor()) {
            Component defaultName = super.m_7626_(pStack);
            Style nameStyle = Style.f_131099_
                .m_131148_(TextColor.m_131266_(rarity.getNameColor()))
                .m_131136_(false);
            // The new style is applied to a mutable form of the default name, so the translated
            // text stays the same and only the styling changes.
            return defaultName.m_6881_().m_6270_(nameStyle);
        }
        return super.m_7626_(pStack);
    }
    
    /**
     * Gets the rarity of this material
     * @return The DropRarity of this material
     */
    public DropRarity getRarity() {
        return rarity;
    }
}
