/*
 * A tiered melee weapon that fixes its damage, speed and reach values when constructed and hands
 * them out as main-hand attribute modifiers on top of whatever the parent class already supplies.
 * Enchanting-table eligibility widens the parent rule to accept weapon-category enchantments, and
 * each hit costs one point of durability.
 */
package net.melvavex.monsterexpansion.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.UUID;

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
import net.minecraftforge.common.ForgeMod;

public class SpearItem extends TieredItem {

    private final float attackDamage;
    private final float attackSpeedModifier;
    private final float attackRangeModifier;
    /**
     * This fixed UUID is shared by every spear instance, so the reach modifier keeps the same
     * identity each time the modifiers are rebuilt.
     */
    protected static final UUID BASE_ATTACK_RANGE_UUID = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785BCB3");

    public SpearItem(Tier pTier, int attackDamage, float attackSpeed, float attackRange, Item.Properties pProperties) {
        super(pTier, pProperties);
        // The int damage is added to the tier's m_6631_ value and stored as a float; for example,
        // 3 with a tier value of 2.0 stores 5.0.
        this.attackDamage = attackDamage + pTier.m_6631_();
        // Speed and range are stored unchanged and later applied with ADDITION, so a negative
        // value lowers the holder's attribute by that amount.
        this.attackSpeedModifier = attackSpeed;
        this.attackRangeModifier = attackRange;
    }

    /**
     * Damages the spear by one point each time it hits an entity.
     */
    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        stack.m_41622_(1, attacker, player -> player.m_21166_(EquipmentSlot.MAINHAND));
        return true;
    }

    /**
     * Adds attack damage, attack speed and reach modifiers while held in the main hand.
     */
    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot equipmentSlot, ItemStack stack) {
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        // The parent's modifiers are copied first so they survive for every slot; slots other than
        // the main hand get only these.
        builder.putAll(super.getAttributeModifiers(equipmentSlot, stack));
        if (equipmentSlot == EquipmentSlot.MAINHAND) {
            builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", this.attackDamage, AttributeModifier.Operation.ADDITION));
            builder.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Weapon modifier", this.attackSpeedModifier, AttributeModifier.Operation.ADDITION));
            builder.put(ForgeMod.ENTITY_REACH.get(), new AttributeModifier(BASE_ATTACK_RANGE_UUID, "Weapon modifier", this.attackRangeModifier, AttributeModifier.Operation.ADDITION));
        }
        return builder.build();
    }

    /**
     * Players in creative mode cannot break blocks with the spear.
     */
    @Override
    public boolean m_6777_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer) {
        return !pPlayer.m_7500_();
    }

    @Override
    public int m_6473_() {
        // The value comes straight from the tier's m_6601_, so each tier decides it.
        return this.m_43314_().m_6601_();
    }

    /**
     * Allows weapon enchantments at the enchanting table.
     */
    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // Other categories fall through to the parent's answer, so this check can only widen
        // eligibility and never narrows it.
        if (enchantment.f_44672_ == EnchantmentCategory.WEAPON) {
            return true;
        } else {
            return super.canApplyAtEnchantingTable(stack, enchantment);
        }
    }
}
