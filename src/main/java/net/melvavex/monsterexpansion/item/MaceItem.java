/*
 * Builds a tiered melee weapon whose damage and swing speed are fixed at construction and given to
 * the holder as main-hand attribute modifiers. Other overrides set the durability cost per hit,
 * block breaking, enchantability and which enchantments the enchanting table may offer.
 */
package net.melvavex.monsterexpansion.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class MaceItem extends TieredItem {
    private final float attackDamage;
    private final float attackSpeedModifier;
    
    public MaceItem(Tier pTier, int pAttackDamageModifier, float pAttackSpeedModifier, Item.Properties pProperties) {
        super(pTier, pProperties);
        // The tier value is added once here, so a damage modifier of 3 on a tier whose m_6631_
        // value is 2.0 stores 5.0 as the damage modifier.
        this.attackDamage = (float) pAttackDamageModifier + pTier.m_6631_();
        this.attackSpeedModifier = pAttackSpeedModifier;
    }

    @Override
    public boolean m_7579_(ItemStack pStack, LivingEntity pTarget, LivingEntity pAttacker) {
        // Each hit costs one durability point, and the callback passed to m_41622_ receives the
        // attacker and calls m_21166_ for the main-hand slot.
        pStack.m_41622_(1, pAttacker, (player) -> player.m_21166_(EquipmentSlot.MAINHAND));
        return true;
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot pSlot, ItemStack pStack) {
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder =  ImmutableMultimap.builder();
        builder.putAll(super.getAttributeModifiers(pSlot, pStack));

        // Other slots get only the inherited modifiers, so a mace held in the offhand adds no
        // damage or speed.
        if(pSlot == EquipmentSlot.MAINHAND) {
            builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", 
                                                                        this.attackDamage, AttributeModifier.Operation.ADDITION));
            builder.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Weapon modifier", 
                                                                       this.attackSpeedModifier, AttributeModifier.Operation.ADDITION));
        }

        return (Multimap<Attribute, AttributeModifier>) builder.build(); 
    }

    @Override
    public boolean m_6777_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer) {
        // Returns false exactly when m_7500_ holds for the player, and true otherwise.
        return !pPlayer.m_7500_();
    }

    @Override
    public int m_6473_() {
        // Enchantability is taken directly from the tier's m_6601_ value.
        return this.m_43314_().m_6601_();
    }

    @Override
	public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
		// Weapon-category enchantments are always accepted, and any other enchantment falls back
		// to the inherited rule.
		if (enchantment.f_44672_ == EnchantmentCategory.WEAPON) {
			return true;
		}
		return super.canApplyAtEnchantingTable(stack, enchantment);
	}
}
