/*
 * Defines the helmet piece of the Rhyza armor as a MonsterArmorItem. It passes the parent an extra
 * number, registers the shared client render extension, returns a fixed texture path and writes
 * tooltip lines. The static texture location is the only state, created once when the class loads.
 * The tooltip method adds its lines first and then lets the parent extend the same list.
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

public class RhyzaHelmetItem extends MonsterArmorItem {
    /**
     * Its toString form, "monsterexpansion:textures/models/armor/rhyza_armor.png", is the same for
     * every Rhyza piece.
     */
    private static final ResourceLocation ARMOR_TEXTURE = new ResourceLocation("monsterexpansion", "textures/models/armor/rhyza_armor.png");

    public RhyzaHelmetItem(ArmorMaterial pMaterial, ArmorItem.Type pType, Item.Properties pProperties) {
        // The helmet passes 4, like the boots; the chestplate passes 10 and the leggings 7.
        super(pMaterial, pType, pProperties, 4);
    }

    @Override
   public void initializeClient(Consumer<IClientItemExtensions> consumer) {
            // The consumer receives the render properties object from ModEventBusEventsClient, the
            // same source the other armor classes use.
            consumer.accept(ModEventBusEventsClient.getArmorRenderProperties());
   }
   @Override
   public @Nullable String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
           // Stack, entity, slot and type are not read, so the result is constant and non-null.
           return ARMOR_TEXTURE.toString();
   }

   @Override
   public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // The five additions keep one order: description, empty-string component, bold-styled
        // set-bonus header, then two bonus lines that share colour value 0x402B4A.
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.rhyza_armor.description").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x3B3B3B))));
        pTooltipComponents.add(Component.m_237113_(""));
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.rhyza_armor.set_bonus").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x704C85)).m_131136_(true)));
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.rhyza_armor.dazzle_resistance").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x402B4A))));
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.rhyza_armor.cloaking").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x402B4A))));
        // Inherited tooltip lines come after these because this call is last.
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }
}
