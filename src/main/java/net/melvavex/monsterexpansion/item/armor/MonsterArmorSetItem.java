/*
 * Generalizes the per-piece armor classes: the texture path and the tooltip lines are passed in
 * instead of hard-coded, and defense goes through MonsterArmorItem. The tooltip method turns each
 * TooltipEntry, in list order, into one line and then calls the parent.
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

public class MonsterArmorSetItem extends MonsterArmorItem {

    private final ResourceLocation armorTexture;
    /**
     * This list is read in order on every tooltip call and stored exactly as passed in.
     */
    private final List<TooltipEntry> tooltipEntries;

    /**
     * An entry with an empty translationKey stands for a blank line, and its color and bold fields
     * are then ignored.
     */
    public record TooltipEntry(String translationKey, int color, boolean bold) {}

    public MonsterArmorSetItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties,
                               int defenseValue, ResourceLocation armorTexture,
                               List<TooltipEntry> tooltipEntries) {
        super(material, type, properties, defenseValue);
        this.armorTexture = armorTexture;
        this.tooltipEntries = tooltipEntries;
    }

    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(ModEventBusEventsClient.getArmorRenderProperties());
    }

    @Nullable
    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // Returns one texture for every slot, entity and layer type.
        return armorTexture.toString();
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        for (TooltipEntry entry : tooltipEntries) {
            // Example: entries ("a.key", 0x67B4B8, true) and ("", 0, false) give a colored line
            // with m_131136_(true), then a blank line.
            if (entry.translationKey().isEmpty()) {
                pTooltipComponents.add(Component.m_237113_(""));
            } else {
                // The color goes to TextColor.m_131266_ unchanged; a false bold leaves the style
                // without m_131136_.
                Style style = Style.f_131099_.m_131148_(TextColor.m_131266_(entry.color()));
                if (entry.bold()) {
                    style = style.m_131136_(true);
                }
                pTooltipComponents.add(Component.m_237115_(entry.translationKey()).m_6270_(style));
            }
        }

        // The parent's lines are appended after all configured entries.
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }
}
