/*
 * Attaches elemental data to damage sources, then scales elemental damage by the defender's armor.
 * At highest priority on the attack event, a source with no combat data yet is filled from the
 * attacker's held weapon capability. On the hurt event, that element type is read back and
 * resistance is summed over the defender's armor. The damage is then rescaled and some
 * element-linked effects are cleared. Both handlers cast the same source object to ICombatData, so
 * the data written in the first is what the second reads.
 */
package net.melvavex.monsterexpansion.event;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.melvavex.monsterexpansion.capabilities.IMonsterWeapon;
import net.melvavex.monsterexpansion.capabilities.ModCapabilities;
import net.melvavex.monsterexpansion.effect.ModEffects;
import net.melvavex.monsterexpansion.entity.util.DamageTypes;
import net.melvavex.monsterexpansion.util.ICombatData;

@Mod.EventBusSubscriber(modid = "monsterexpansion", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MonsterElementalAttackEvents {

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingAttack(LivingAttackEvent event) {
        DamageSource source = event.getSource();

        // A source that already carries combat data keeps it. Only the first fill counts, so data
        // set earlier by other code is not overwritten.
        ICombatData combatData = (ICombatData) source;
        if (combatData.hasCombatData()) {
            return;
        }

        // Only a LivingEntity returned by m_7639_ is read. Any other source entity, or none,
        // leaves the source without weapon data.
        if (source.m_7639_() instanceof LivingEntity attacker) {
            ItemStack weapon = attacker.m_21205_();
            // A weapon without the WEAPON_DATA capability leaves the source unchanged.
            LazyOptional<IMonsterWeapon> capability = weapon.getCapability(ModCapabilities.WEAPON_DATA);
            capability.ifPresent(
                    cap -> combatData.setCombatData(
                            cap.getWeaponType(weapon),
                            cap.getElementType(weapon),
                            cap.getElementalDamage(weapon)
                    )
            );
        }
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        ICombatData combatData = (ICombatData) event.getSource();
        DamageTypes.ElementType incomingElement = combatData.getElementType();

        // An element of NONE skips both the damage scaling and the effect removal below.
        if (incomingElement == DamageTypes.ElementType.NONE) {
            return;
        }

        LivingEntity defender = event.getEntity();
        int totalResistance = 0;
        // Each stack from m_6168_ adds its resistance to this element, and stacks without
        // ARMOR_DATA add 0. Values are summed with their signs, so the total can be negative.
        for (ItemStack stack : defender.m_6168_()) {
            totalResistance += stack.getCapability(ModCapabilities.ARMOR_DATA)
                    .map(cap -> cap.getResistance(incomingElement))
                    .orElse(0);
        }
        if (totalResistance != 0) {
            float originalDamage = event.getAmount();
            // Resistance is a percentage. A total of 30 gives 1 - 0.30 = 0.70, so 10 damage
            // becomes 7. A total of -20 gives 1.2, raising 10 to 12. The floor keeps at least a
            // tenth: 150 gives -0.5, which is clamped to 0.1, so 10 becomes 1.
            float multiplier = 1F - totalResistance / 100F;
            multiplier = Math.max(0.1F, multiplier);

            float newDamage = originalDamage * multiplier;

            event.setAmount(newDamage);
        }

        // At a total resistance of 20 or more, matching element debuffs are also removed. ICE
        // clears FROSTVEIN and MobEffects.f_19597_, and FIRE clears FLAREVEIN. Other elements only
        // have their damage changed.
        if (totalResistance >= 20) {
            if (incomingElement == DamageTypes.ElementType.ICE) {
                if (defender.m_21023_(ModEffects.FROSTVEIN.get())) {
                    defender.m_21195_(ModEffects.FROSTVEIN.get());
                }

                if (defender.m_21023_(MobEffects.f_19597_)) {
                    defender.m_21195_(MobEffects.f_19597_);
                }
            }
            if (incomingElement == DamageTypes.ElementType.FIRE) {
                if (defender.m_21023_(ModEffects.FLAREVEIN.get())) {
                    defender.m_21195_(ModEffects.FLAREVEIN.get());
                }
            }
        }
    }
}
