/*
 * Defines the boots piece of the Rhyza armor as a MonsterArmorItem. It supplies the extra
 * constructor number, the client render extension, a fixed texture path and its tooltip lines. The
 * only shared state is the static texture location, built once when the class loads. The tooltip
 * method adds its own lines and then passes the same list to the parent.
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

public class RhyzaBootsItem extends MonsterArmorItem {
    /**
     * Every RhyzaBootsItem shares this location. Its toString gives
     * "monsterexpansion:textures/models/armor/rhyza_armor.png", the same file the other Rhyza
     * pieces use.
     */
    private static final ResourceLocation ARMOR_TEXTURE = new ResourceLocation("monsterexpansion", "textures/models/armor/rhyza_armor.png");

    public RhyzaBootsItem(ArmorMaterial pMaterial, ArmorItem.Type pType, Item.Properties pProperties) {
        // The fourth argument goes to MonsterArmorItem. The Rhyza pieces pass 4 for boots and
        // helmet, 7 for leggings and 10 for chestplate.
        super(pMaterial, pType, pProperties, 4);
    }

    @Override
   public void initializeClient(Consumer<IClientItemExtensions> consumer) {
            // The render properties come from ModEventBusEventsClient, the same call every armor
            // class here makes.
            consumer.accept(ModEventBusEventsClient.getArmorRenderProperties());
   }
   @Override
   public @Nullable String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
           // Stack, entity, slot and type are ignored, so each call returns the same
           // namespace:path string and never null despite the annotation.
           return ARMOR_TEXTURE.toString();
   }

   @Override
   public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // The order is fixed: description, an empty-string component, the set-bonus header, then
        // two bonus lines with one shared colour value.
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.rhyza_armor.description").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x3B3B3B))));
        pTooltipComponents.add(Component.m_237113_(""));
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.rhyza_armor.set_bonus").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x704C85)).m_131136_(true)));
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.rhyza_armor.dazzle_resistance").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x402B4A))));
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.rhyza_armor.cloaking").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x402B4A))));
        // This runs after the additions, so any parent lines land below these.
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }
}
