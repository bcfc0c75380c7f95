/*
 * Lowers the damage of each living-hurt event on the Forge bus using a defense total built from
 * MonsterArmorItem stacks and the DEFENSE attribute.
 */
package net.melvavex.monsterexpansion.event;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.melvavex.monsterexpansion.item.armor.ModAttributes;
import net.melvavex.monsterexpansion.item.armor.MonsterArmorItem;

@Mod.EventBusSubscriber(modid = "monsterexpansion", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ModArmorDamageReductionEvents {

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity entity = event.getEntity();
        
        double totalDefense = 0.0D;
        
        // Sums the defense value of each stack from m_6168_ whose item is a MonsterArmorItem;
        // other stacks add nothing.
        for (ItemStack stack : entity.m_6168_()) {
            if (stack.m_41720_() instanceof MonsterArmorItem armor) {
                totalDefense += armor.getDefenseValue();
            }
        }
        
        AttributeInstance defenseAttribute = entity.m_21051_(ModAttributes.DEFENSE.get());
        // A null result means the entity lacks DEFENSE, so only the armor total counts.
        if (defenseAttribute != null) {
            totalDefense += defenseAttribute.m_22135_();
        }
        
        // At zero or below, damage stays unchanged, so the formula only sees positive defense.
        if (totalDefense <= 0.0D) {
            return;
        }
        
        // Damage is scaled by (k / (k + defense))^2, so reduction approaches 100% as defense grows
        final double k = 30.0D;
        double ratio = k / (k + totalDefense);
        float reduction = (float) (1.0D - ratio * ratio);
        
        // With defense 30, ratio is 0.5 and reduction 0.75, so 8 damage becomes 2.
        event.setAmount(event.getAmount() * (1.0F - reduction));
    }
}
