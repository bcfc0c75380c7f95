/*
 * Defines the helmet piece of the Rakoth set, sharing its texture, client render hook and tooltip
 * text with the other three pieces. The constructor hands MonsterArmorItem the integer 6 with
 * material, type and properties, the same value the boots use. initializeClient gives the client
 * the render properties object from ModEventBusEventsClient, and getArmorTexture returns a single
 * fixed path. The tooltip method adds a description, an entry from an empty string, a set bonus
 * heading and two bonus entries, then calls the superclass so its additions follow.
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

public class RakothHelmetItem extends MonsterArmorItem {
    /**
     * Built once for the class; its toString result, namespace:path, is the texture string
     * returned below.
     */
    private static final ResourceLocation ARMOR_TEXTURE = new ResourceLocation("monsterexpansion", "textures/models/armor/rakoth_armor.png");

    public RakothHelmetItem(ArmorMaterial pMaterial, ArmorItem.Type pType, Item.Properties pProperties) {
        // 6 matches the boots, while the leggings pass 10 and the chestplate 13, as the per-piece
        // integer MonsterArmorItem takes.
        super(pMaterial, pType, pProperties, 6);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // Uses the same render properties object as every other Rakoth piece, fetched from
        // ModEventBusEventsClient.
        consumer.accept(ModEventBusEventsClient.getArmorRenderProperties());
    }

    @Nullable
    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // Stack, entity, slot and type are ignored, so no slot or layer can get a different
        // texture.
        return ARMOR_TEXTURE.toString();
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // The description uses one integer color; the set bonus heading below uses another with a
        // style flag set to true, and both bonus entries share a third.
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.rakoth_armor.description").m_6270_(
                Style.f_131099_.m_131148_(TextColor.m_131266_(3881787))
        ));

        pTooltipComponents.add(Component.m_237113_(""));

        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.rakoth_armor.set_bonus").m_6270_(
                Style.f_131099_.m_131148_(TextColor.m_131266_(13935475)).m_131136_(true)
        ));

        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.rakoth_armor.step_over_blocks").m_6270_(
                Style.f_131099_.m_131148_(TextColor.m_131266_(7889745))
        ));

        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.rakoth_armor.momentum_deflect").m_6270_(
                Style.f_131099_.m_131148_(TextColor.m_131266_(7889745))
        ));

        // Called last, so the superclass appends after the set bonus entries.
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }
}
