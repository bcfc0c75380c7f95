/*
 * Defines the chestplate piece of the Skrythe armor as a MonsterArmorItem. It supplies its extra
 * constructor number, registers the shared client render extension, returns one texture path and
 * fills the tooltip. The single static texture location is the only shared state. Its own tooltip
 * lines are added first, then the parent receives the same list.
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

public class SkrytheChestplateItem extends MonsterArmorItem {
    /**
     * Resolves to "monsterexpansion:textures/models/armor/skrythe_armor.png" via toString, the
     * same path the Skrythe boots use.
     */
    private static final ResourceLocation ARMOR_TEXTURE = new ResourceLocation("monsterexpansion", "textures/models/armor/skrythe_armor.png");

    public SkrytheChestplateItem(ArmorMaterial pMaterial, ArmorItem.Type pType, Item.Properties pProperties) {
        // Passes 13, the largest of the values passed here; the Skrythe boots pass 6.
        super(pMaterial, pType, pProperties, 13);
    }

    @Override
   public void initializeClient(Consumer<IClientItemExtensions> consumer) {
            // The render properties object comes from ModEventBusEventsClient, the same source the
            // other armor items use.
            consumer.accept(ModEventBusEventsClient.getArmorRenderProperties());
   }
   @Override
   public @Nullable String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
           // No argument is read, so every slot and layer type gets this non-null path.
           return ARMOR_TEXTURE.toString();
   }

   @Override
   public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // The header uses colour value 0x62738A, and the resilience and might lines share
        // 0x43505E. The empty-string component keeps the description apart from the bonus block.
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.skrythe_armor.description").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x3B3B3B))));
        pTooltipComponents.add(Component.m_237113_(""));
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.skrythe_armor.set_bonus").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x62738A)).m_131136_(true)));
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.skrythe_armor.resilience").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x43505E))));
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.skrythe_armor.might").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x43505E))));
        // The parent call comes last, so inherited lines follow the Skrythe text.
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }
}
