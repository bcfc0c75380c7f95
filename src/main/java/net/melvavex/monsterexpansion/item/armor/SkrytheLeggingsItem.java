/*
 * Defines a leggings armor piece. It passes 10 to its parent, hands client rendering to the shared
 * render-properties object, and returns the same texture as the Skrythe helmet for every layer.
 * Its tooltip adds the Skrythe description and set bonus lines before the parent's own.
 */
package net.melvavex.monsterexpansion.item.armor;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.melvavex.monsterexpansion.event.ModEventBusEventsClient;

import org.jetbrains.annotations.Nullable;

public class SkrytheLeggingsItem extends MonsterArmorItem {
    /**
     * This is the same location the Skrythe helmet uses, so helmet and leggings draw from one
     * texture file.
     */
    private static final ResourceLocation ARMOR_TEXTURE = new ResourceLocation("monsterexpansion", "textures/models/armor/skrythe_armor.png");

    public SkrytheLeggingsItem(ArmorMaterial pMaterial, ArmorItem.Type pType, Item.Properties pProperties) {
        // The value 10 is handed to MonsterArmorItem as is, where the helmet passes 6.
        super(pMaterial, pType, pProperties, 10);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // The supplied object is whatever ModEventBusEventsClient.getArmorRenderProperties()
        // returns, shared with the helmet.
        consumer.accept(ModEventBusEventsClient.getArmorRenderProperties());
    }

    @Override
    public @Nullable String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // Slot, entity and type are ignored, so every layer gets the namespace:path string of
        // ARMOR_TEXTURE.
        return ARMOR_TEXTURE.toString();
    }

    // Adds the description and set bonus lines to the item tooltip.
    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.skrythe_armor.description").m_6270_(Style.f_131099_.m_131148_(net.minecraft.network.chat.TextColor.m_131266_(3881787))));
        pTooltipComponents.add(Component.m_237113_(""));
        // The heading and the two bonus lines use the same color values as the helmet's, so both
        // pieces look alike in the tooltip.
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.skrythe_armor.set_bonus")
                .m_6270_(Style.f_131099_.m_131148_(net.minecraft.network.chat.TextColor.m_131266_(6452106))
                        .m_131136_(true)));
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.skrythe_armor.resilience")
                .m_6270_(Style.f_131099_.m_131148_(net.minecraft.network.chat.TextColor.m_131266_(4411486))));
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.skrythe_armor.might")
                .m_6270_(Style.f_131099_.m_131148_(net.minecraft.network.chat.TextColor.m_131266_(4411486))));
        // The parent's lines come after the five added above.
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }
}
