/*
 * Sets up Leivekilth boots on MonsterArmorItem with the fixed extra int 8, a texture location
 * pointing at leivekilth_armor.png, and the same client render-properties source the Ignathos
 * pieces use. The tooltip lists description, set-bonus, frostwalker and ice_armor keys before the
 * parent's entries.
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

public class LeivekilthBootsItem extends MonsterArmorItem {

    /**
     * toString yields "monsterexpansion:textures/models/armor/leivekilth_armor.png" for
     * getArmorTexture.
     */
    private static final ResourceLocation ARMOR_TEXTURE = new ResourceLocation("monsterexpansion", "textures/models/armor/leivekilth_armor.png");

    public LeivekilthBootsItem(ArmorMaterial pMaterial, ArmorItem.Type pType, Item.Properties pProperties) {
        super(pMaterial, pType, pProperties, 8);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // The render extension is not chosen per piece; it comes from the same static method as
        // every other MonsterArmorItem here.
        consumer.accept(ModEventBusEventsClient.getArmorRenderProperties());
    }

    @Nullable
    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // Same result for every slot and layer, and never null.
        return ARMOR_TEXTURE.toString();
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // Description without extra flags, then an empty literal, then set bonus with
        // m_131136_(true). The two effect keys that follow share one colour.
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.leivekilth_armor.description").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x3B3B3B))));
        pTooltipComponents.add(Component.m_237113_(""));
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.leivekilth_armor.set_bonus").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x67B4B8)).m_131136_(true)));
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.leivekilth_armor.frostwalker").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x315557))));
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.leivekilth_armor.ice_armor").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x315557))));
        // The parent call comes last, after ice_armor.
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }

}
