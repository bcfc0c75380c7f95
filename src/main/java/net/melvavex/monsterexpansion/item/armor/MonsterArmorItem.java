/*
 * Base armor item that drops the parent's f_22284_ and f_22285_ modifiers and adds a flat modifier
 * on ModAttributes.DEFENSE instead, using a value fixed at construction. Only the slot matching
 * the item's own type is rebuilt; every other slot gets the parent's result unchanged.
 */
package net.melvavex.monsterexpansion.item.armor;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public abstract class MonsterArmorItem extends ArmorItem {

    /**
     * One fixed UUID per slot index. The index comes from slot.m_20749_() and must be 0 to 3. A
     * fixed UUID gives the modifier the same identity on every call, and separate UUIDs keep
     * pieces in different slots apart.
     */
    private static final UUID[] DEFENSE_UUIDS = {
            UUID.fromString("7a4f2e1d-8c3b-4f6a-9e0d-1b2c3d4e5f60"),
            UUID.fromString("7a4f2e1d-8c3b-4f6a-9e0d-1b2c3d4e5f61"),
            UUID.fromString("7a4f2e1d-8c3b-4f6a-9e0d-1b2c3d4e5f62"),
            UUID.fromString("7a4f2e1d-8c3b-4f6a-9e0d-1b2c3d4e5f63")
    };

    private final int defenseValue;

    public MonsterArmorItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties, int defenseValue) {
        super(material, type, properties);
        this.defenseValue = defenseValue;
    }

    public int getDefenseValue() {
        return defenseValue;
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        // Compares the requested slot with the slot of this item's type; asking for any other slot
        // skips the custom work.
        if (slot != this.m_266204_().m_266308_()) {
            return super.getAttributeModifiers(slot, stack);
        }

        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();

        // Copy parent modifiers EXCEPT armor/toughness
        for (Map.Entry<Attribute, AttributeModifier> entry : super.getAttributeModifiers(slot, stack).entries()) {
            Attribute attr = entry.getKey();
            // All other parent modifiers are copied, so only these two attributes disappear.
            if (attr == Attributes.f_22284_ || attr == Attributes.f_22285_) continue;
            builder.put(attr, entry.getValue());
        }

        // Add custom defense
        int slotIndex = slot.m_20749_();
        // Example: a piece built with 9 yields a +9.0 DEFENSE modifier under DEFENSE_UUIDS at its
        // slot's index.
        builder.put(ModAttributes.DEFENSE.get(),
                new AttributeModifier(DEFENSE_UUIDS[slotIndex], "Defense", (double) defenseValue,
                        AttributeModifier.Operation.ADDITION));

        return builder.build();
    }
}
