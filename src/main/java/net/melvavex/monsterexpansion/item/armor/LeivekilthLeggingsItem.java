/*
 * Defines the leggings counterpart of LeivekilthHelmetItem: the same texture file, render
 * properties and tooltip keys, with a custom defense of 12 instead of 9. The tooltip lines are
 * added first and the parent's lines after them.
 */
package net.melvavex.monsterexpansion.item.armor;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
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

public class LeivekilthLeggingsItem extends MonsterArmorItem {

    /**
     * Identical to the helmet's path, so the two pieces always render from the same file.
     */
    private static final ResourceLocation ARMOR_TEXTURE =
            new ResourceLocation("monsterexpansion", "textures/models/armor/leivekilth_armor.png");

    public LeivekilthLeggingsItem(ArmorMaterial pMaterial, ArmorItem.Type pType, Item.Properties pProperties) {
        // 12 goes to MonsterArmorItem, which adds +12.0 to ModAttributes.DEFENSE only in the
        // leggings' own slot.
        super(pMaterial, pType, pProperties, 12);
    }

    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // Shares the single render-properties object with the other armor classes that call
        // getArmorRenderProperties.
        consumer.accept(ModEventBusEventsClient.getArmorRenderProperties());
    }

    @Nullable
    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // One string for every slot and layer type, built from the constant in namespace:path
        // form.
        return ARMOR_TEXTURE.toString();
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // Flavor text
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.leivekilth_armor.description")
                .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x3B3B3B))));

        // An empty literal serves as a blank separator line.
        pTooltipComponents.add(Component.m_237113_(""));

        // Effects section
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.leivekilth_armor.set_bonus")
                .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x67B4B8)).m_131136_(true)));

        // The effect lines use a darker color than the heading and are not passed through
        // m_131136_(true).
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.leivekilth_armor.frostwalker")
                .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x315557))));

        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.leivekilth_armor.ice_armor")
                .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x315557))));

        // The parent's lines come after the set-specific ones.
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }
}
