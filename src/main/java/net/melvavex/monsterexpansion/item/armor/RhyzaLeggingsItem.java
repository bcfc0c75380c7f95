/*
 * Defines the leggings piece of the Rhyza armor as a MonsterArmorItem. It supplies an extra number
 * to the parent, registers the shared client render extension, answers texture requests with a
 * fixed path and fills the tooltip. The only shared state is a static texture location built once.
 * Its own tooltip lines are added before the parent gets the same list.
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

public class RhyzaLeggingsItem extends MonsterArmorItem {
    /**
     * toString gives "monsterexpansion:textures/models/armor/rhyza_armor.png", shared with every
     * Rhyza piece.
     */
    private static final ResourceLocation ARMOR_TEXTURE = new ResourceLocation("monsterexpansion", "textures/models/armor/rhyza_armor.png");

    public RhyzaLeggingsItem(ArmorMaterial pMaterial, ArmorItem.Type pType, Item.Properties pProperties) {
        // The leggings pass 7, between the 4 of boots and helmet and the 10 of the chestplate.
        super(pMaterial, pType, pProperties, 7);
    }

    @Override
   public void initializeClient(Consumer<IClientItemExtensions> consumer) {
            // This registers the render properties that ModEventBusEventsClient returns, the same
            // object source the other armor classes use.
            consumer.accept(ModEventBusEventsClient.getArmorRenderProperties());
   }
   @Override
   public @Nullable String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
           // All four arguments are ignored, so every slot and layer type maps to this single
           // non-null path.
           return ARMOR_TEXTURE.toString();
   }

   @Override
   public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // Description, empty-string component, set-bonus header and two bonus lines are added in
        // that order, each with a colour value set through TextColor.
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.rhyza_armor.description").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x3B3B3B))));
        pTooltipComponents.add(Component.m_237113_(""));
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.rhyza_armor.set_bonus").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x704C85)).m_131136_(true)));
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.rhyza_armor.dazzle_resistance").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x402B4A))));
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.rhyza_armor.cloaking").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x402B4A))));
        // Because this call is last, parent lines appear after the Rhyza text.
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }
}
