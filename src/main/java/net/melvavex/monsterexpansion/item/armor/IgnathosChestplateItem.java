/*
 * Chestplate piece built on MonsterArmorItem. Client rendering properties come from
 * ModEventBusEventsClient, and getArmorTexture returns a single fixed location for any stack,
 * entity, slot or type. The tooltip uses the same keys as the boots: a description, a blank line,
 * a set-bonus heading, and sweet-zone and reach lines in one shared colour value.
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

public class IgnathosChestplateItem extends MonsterArmorItem {
    /**
     * Created once for the class and also used by the boots' texture path. getArmorTexture returns
     * its string form, namespace and path joined by a colon.
     */
    private static final ResourceLocation ARMOR_TEXTURE =
            new ResourceLocation("monsterexpansion", "textures/models/armor/ignathos_armor.png");

    public IgnathosChestplateItem(ArmorMaterial pMaterial, ArmorItem.Type pType, Item.Properties pProperties) {
        // The fourth argument is 5 here, while the boots pass 3 in the same position.
        super(pMaterial, pType, pProperties, 5);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // The consumer gets the same getArmorRenderProperties result that the boots pass.
        consumer.accept(ModEventBusEventsClient.getArmorRenderProperties());
    }

    @Nullable
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // No parameter is read, so the chestplate and the boots both return one identical texture
        // string.
        return ARMOR_TEXTURE.toString();
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.ignathos_armor.description").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(3881787))));
        pTooltipComponents.add(Component.m_237113_(""));
        // Only this heading also sets m_131136_ to true; the lines after it use a single colour
        // and no extra flag.
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.ignathos_armor.set_bonus").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(13923118)).m_131136_(((Boolean)(true)))));
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.ignathos_armor.sweet_zone").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(9061152))));
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.ignathos_armor.reach").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(9061152))));
        // The superclass adds its entries last, below these five lines.
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }
}
