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

/**
 * Defines the chestplate piece of the Rakoth set, which shares its texture, client render hook and
 * tooltip text with the boots, helmet and leggings. Its constructor passes the integer 13 to
 * MonsterArmorItem alongside material, type and properties. On the client, initializeClient
 * supplies the render properties from ModEventBusEventsClient, and getArmorTexture returns one
 * fixed path whatever it is asked. The tooltip method appends a description, an entry from an
 * empty string, a set bonus heading and two bonus entries, then lets the superclass add its own.
 */
public class RakothChestplateItem extends MonsterArmorItem {
    /**
     * Static and built once; toString yields the namespace:path form returned below.
     */
    private static final ResourceLocation ARMOR_TEXTURE = new ResourceLocation("monsterexpansion", "textures/models/armor/rakoth_armor.png");

    public RakothChestplateItem(ArmorMaterial pMaterial, ArmorItem.Type pType, Item.Properties pProperties) {
        // 13 is the highest of the per-piece integers in the Rakoth set (boots and helmet 6,
        // leggings 10), handed to MonsterArmorItem.
        super(pMaterial, pType, pProperties, 13);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // Supplies the object returned by ModEventBusEventsClient.getArmorRenderProperties(), the
        // same call every Rakoth piece makes.
        consumer.accept(ModEventBusEventsClient.getArmorRenderProperties());
    }

    @Nullable
    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // The parameters are not consulted, so every slot and texture layer gets the same path.
        return ARMOR_TEXTURE.toString();
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // The order of the adds is the order of the entries: description, empty-string entry, set
        // bonus heading with a style flag, step-over entry, then momentum entry.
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

        // Runs after the own entries, so the superclass output comes last.
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }
}
