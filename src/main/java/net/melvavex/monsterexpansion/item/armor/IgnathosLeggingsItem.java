/*
 * Backs Ignathos leggings with MonsterArmorItem, passing the fixed int 4 as the extra constructor
 * argument where the helmet passes 3. It uses the same texture file and render-properties source
 * as the helmet and emits identical hover entries. The two classes differ only in name and that
 * int.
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

public class IgnathosLeggingsItem extends MonsterArmorItem {

    /**
     * A separate instance equal to the helmet's; both resolve to the same ignathos_armor.png.
     */
    private static final ResourceLocation ARMOR_TEXTURE = new ResourceLocation("monsterexpansion", "textures/models/armor/ignathos_armor.png");

    public IgnathosLeggingsItem(ArmorMaterial pMaterial, ArmorItem.Type pType, Item.Properties pProperties) {
        super(pMaterial, pType, pProperties, 4);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // The consumer receives the shared render properties; this class keeps no per-piece state.
        consumer.accept(ModEventBusEventsClient.getArmorRenderProperties());
    }

    @Nullable
    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // The same namespace:path string comes back for every slot and layer, so the leggings draw
        // from the same sheet as the helmet.
        return ARMOR_TEXTURE.toString();
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // Five entries: description, empty literal, set bonus with m_131136_(true), then
        // sweet_zone and reach in a shared colour.
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.ignathos_armor.description").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x3B3B3B))));
        pTooltipComponents.add(Component.m_237113_(""));
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.ignathos_armor.set_bonus").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xD4732E)).m_131136_(true)));
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.ignathos_armor.sweet_zone").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x8A4320))));
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.ignathos_armor.reach").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x8A4320))));
        // Parent output is appended last.
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }

}
