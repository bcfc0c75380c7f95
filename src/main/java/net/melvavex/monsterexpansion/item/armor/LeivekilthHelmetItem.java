/*
 * Defines a helmet on MonsterArmorItem with a fixed custom defense of 9, one texture path for
 * every slot, client render properties taken from ModEventBusEventsClient, and a hard-coded
 * tooltip. The tooltip override adds its own lines to the list first and calls the parent last, so
 * any lines the parent adds appear below them.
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

public class LeivekilthHelmetItem extends MonsterArmorItem {

    /**
     * LeivekilthLeggingsItem uses the same path, so both pieces draw from one texture file.
     */
    private static final ResourceLocation ARMOR_TEXTURE =
            new ResourceLocation("monsterexpansion", "textures/models/armor/leivekilth_armor.png");

    public LeivekilthHelmetItem(ArmorMaterial pMaterial, ArmorItem.Type pType, Item.Properties pProperties) {
        // MonsterArmorItem turns 9 into an ADDITION modifier on ModAttributes.DEFENSE, applied
        // only in the slot that matches this item's type.
        super(pMaterial, pType, pProperties, 9);
    }

    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // Every instance passes on the same object that getArmorRenderProperties returns, so
        // rendering changes belong there rather than here.
        consumer.accept(ModEventBusEventsClient.getArmorRenderProperties());
    }

    @Nullable
    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // Stack, entity, slot and type are ignored, so every slot and layer resolves to the single
        // texture, in namespace:path form.
        return ARMOR_TEXTURE.toString();
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // Flavor text
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.leivekilth_armor.description")
                .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x3B3B3B))));

        // The empty literal adds a blank spacer line between the flavor text and the effects
        // section.
        pTooltipComponents.add(Component.m_237113_(""));

        // Effects section
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.leivekilth_armor.set_bonus")
                .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x67B4B8)).m_131136_(true)));

        // The two effect lines share one color and leave out m_131136_(true), which only the
        // set-bonus heading applies.
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.leivekilth_armor.frostwalker")
                .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x315557))));

        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.leivekilth_armor.ice_armor")
                .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x315557))));

        // This runs after the custom lines, so the parent's lines follow them in the list.
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }
}
