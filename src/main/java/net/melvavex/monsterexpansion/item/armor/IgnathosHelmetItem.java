/*
 * Gives a MonsterArmorItem helmet a fixed texture path, a client render extension and the Ignathos
 * hover entries. The constructor forwards material, type and properties plus the fixed int 3. The
 * overrides are called independently and share only the static texture location.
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

public class IgnathosHelmetItem extends MonsterArmorItem {

    /**
     * toString gives "monsterexpansion:textures/models/armor/ignathos_armor.png", the
     * namespace:path form returned by getArmorTexture.
     */
    private static final ResourceLocation ARMOR_TEXTURE = new ResourceLocation("monsterexpansion", "textures/models/armor/ignathos_armor.png");

    public IgnathosHelmetItem(ArmorMaterial pMaterial, ArmorItem.Type pType, Item.Properties pProperties) {
        super(pMaterial, pType, pProperties, 3);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // Forge gathers client extensions through this consumer. The object passed comes from the
        // static getArmorRenderProperties, which the other pieces that call it share.
        consumer.accept(ModEventBusEventsClient.getArmorRenderProperties());
    }

    @Nullable
    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // Ignores stack, entity, slot and layer type, so every layer gets this one sheet; it never
        // returns null despite @Nullable.
        return ARMOR_TEXTURE.toString();
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // Fixed order: description, an entry from an empty literal, set bonus with m_131136_(true)
        // added, then sweet_zone and reach. Each entry has a TextColor built from its hex value.
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.ignathos_armor.description").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x3B3B3B))));
        pTooltipComponents.add(Component.m_237113_(""));
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.ignathos_armor.set_bonus").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xD4732E)).m_131136_(true)));
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.ignathos_armor.sweet_zone").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x8A4320))));
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.ignathos_armor.reach").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x8A4320))));
        // Whatever the parent adds lands after the reach line.
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }
}
