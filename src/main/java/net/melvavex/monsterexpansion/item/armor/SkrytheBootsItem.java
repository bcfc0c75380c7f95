/*
 * Defines the boots piece of the Skrythe armor as a MonsterArmorItem. It passes the parent an
 * extra number, registers the shared client render extension, returns a fixed texture path and
 * writes its own tooltip lines. The only shared state is the static texture location. Tooltip
 * lines are added first, and the parent then works on the same list.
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

public class SkrytheBootsItem extends MonsterArmorItem {
    /**
     * toString gives "monsterexpansion:textures/models/armor/skrythe_armor.png", a different file
     * from the Rhyza pieces.
     */
    private static final ResourceLocation ARMOR_TEXTURE = new ResourceLocation("monsterexpansion", "textures/models/armor/skrythe_armor.png");

    public SkrytheBootsItem(ArmorMaterial pMaterial, ArmorItem.Type pType, Item.Properties pProperties) {
        // Passes 6 to MonsterArmorItem; the Skrythe chestplate passes 13.
        super(pMaterial, pType, pProperties, 6);
    }

    @Override
   public void initializeClient(Consumer<IClientItemExtensions> consumer) {
            // The properties come from the same ModEventBusEventsClient call the Rhyza classes
            // make, so both sets share one render extension.
            consumer.accept(ModEventBusEventsClient.getArmorRenderProperties());
   }
   @Override
   public @Nullable String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
           // The result does not depend on stack, entity, slot or type, and it is never null.
           return ARMOR_TEXTURE.toString();
   }

   @Override
   public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // Skrythe keys and colours replace the Rhyza ones, but the layout is the same:
        // description, empty-string component, header, then resilience and might lines.
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.skrythe_armor.description").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x3B3B3B))));
        pTooltipComponents.add(Component.m_237113_(""));
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.skrythe_armor.set_bonus").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x62738A)).m_131136_(true)));
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.skrythe_armor.resilience").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x43505E))));
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.skrythe_armor.might").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x43505E))));
        // Parent lines, if any, are appended after these five.
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }
}
