/*
 * Provides the Leivekilth chestplate on MonsterArmorItem, identical to the boots except that the
 * constructor passes 16 instead of 8. It shares their texture file, render-properties source and
 * five tooltip entries. Like the other MonsterArmorItem pieces, it holds no instance state.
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

public class LeivekilthChestplateItem extends MonsterArmorItem {

    /**
     * Static and per class; it equals the boots' location, so both pieces draw the same sheet.
     */
    private static final ResourceLocation ARMOR_TEXTURE = new ResourceLocation("monsterexpansion", "textures/models/armor/leivekilth_armor.png");

    public LeivekilthChestplateItem(ArmorMaterial pMaterial, ArmorItem.Type pType, Item.Properties pProperties) {
        super(pMaterial, pType, pProperties, 16);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // Whatever getArmorRenderProperties returns is handed to Forge unchanged.
        consumer.accept(ModEventBusEventsClient.getArmorRenderProperties());
    }

    @Nullable
    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // The four parameters are unused; the string is rebuilt from the static location on each
        // call.
        return ARMOR_TEXTURE.toString();
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // Appended in order: description, empty literal, set bonus, frostwalker, ice_armor. Each
        // style derives from Style.f_131099_ with a TextColor from its hex value.
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.leivekilth_armor.description").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x3B3B3B))));
        pTooltipComponents.add(Component.m_237113_(""));
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.leivekilth_armor.set_bonus").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x67B4B8)).m_131136_(true)));
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.leivekilth_armor.frostwalker").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x315557))));
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.leivekilth_armor.ice_armor").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x315557))));
        // Parent entries follow the five added ones.
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }
}
