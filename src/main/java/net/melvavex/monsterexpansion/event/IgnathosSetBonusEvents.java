/*
 * Grants the Ignathos armor set bonus, which needs all four pieces. Each equipment change adds a
 * +1.0 additive modifier to both reach attributes while the set is worn and removes both
 * otherwise. Each MonsterPreDamageEvent from such a player whose eye lies 3.5 to 5.0 blocks from
 * the struck part's box raises raw damage by 30% and positive elemental damage by 50%.
 */
package net.melvavex.monsterexpansion.event;

import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.melvavex.monsterexpansion.item.ModItems;

@Mod.EventBusSubscriber(modid = "monsterexpansion", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class IgnathosSetBonusEvents {

    /**
     * Fixed ids let the modifier added by one equipment change be found by the next and removed
     * when the set breaks.
     */
    private static final UUID BLOCK_REACH_UUID = UUID.fromString("d4e7a2f1-6c3b-4a89-b5d2-1f8e9c0a7b3d");
    private static final UUID ENTITY_REACH_UUID = UUID.fromString("d4e7a2f1-6c3b-4a89-b5d2-1f8e9c0a7b3e");

    private static final double SWEET_ZONE_MIN = 3.5;
    private static final double SWEET_ZONE_MAX = 5.0;
    private static final float PHYSICAL_BONUS = 0.30F;
    private static final float ELEMENTAL_BONUS = 0.50F;

    @SubscribeEvent
    public static void onMonsterPreDamage(MonsterPreDamageEvent event) {
        if (!(event.getAttacker() instanceof Player player)) return;
        if (!isFullSetWorn(player)) return;

        Vec3 eye = player.m_146892_();
        AABB bb = event.getPart().m_20191_();

        // Distance from the eye to the nearest point of the hit part's bounding box
        double dx = Math.max(bb.f_82288_ - eye.f_82479_, Math.max(0, eye.f_82479_ - bb.f_82291_));
        double dy = Math.max(bb.f_82289_ - eye.f_82480_, Math.max(0, eye.f_82480_ - bb.f_82292_));
        double dz = Math.max(bb.f_82290_ - eye.f_82481_, Math.max(0, eye.f_82481_ - bb.f_82293_));
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);

        // Both ends are inclusive: 3.4 blocks away gets nothing, exactly 5.0 gets the bonus, and
        // an eye inside the box measures 0 and misses it.
        if (distance >= SWEET_ZONE_MIN && distance <= SWEET_ZONE_MAX) {
            // With the bonus, 10 raw damage becomes 13, and 6 elemental becomes 9; elemental
            // damage of 0 or less is left unchanged.
            event.setRawAmount(event.getRawAmount() * (1 + PHYSICAL_BONUS));
            if (event.getElementalDamage() > 0) {
                event.setElementalDamage(event.getElementalDamage() * (1 + ELEMENTAL_BONUS));
            }
        }
    }

    @SubscribeEvent
    public static void onLivingEquipmentChange(LivingEquipmentChangeEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;

        AttributeInstance blockReach = player.m_21051_(ForgeMod.BLOCK_REACH.get());
        AttributeInstance entityReach = player.m_21051_(ForgeMod.ENTITY_REACH.get());

        if (isFullSetWorn(player)) {
            // The lookup by UUID means repeated equipment changes while the set is worn add each
            // modifier only once.
            if (blockReach != null && blockReach.m_22111_(BLOCK_REACH_UUID) == null) {
                blockReach.m_22118_(new AttributeModifier(
                        BLOCK_REACH_UUID, "Ignathos Set Bonus", 1.0,
                        AttributeModifier.Operation.ADDITION));
            }
            if (entityReach != null && entityReach.m_22111_(ENTITY_REACH_UUID) == null) {
                entityReach.m_22118_(new AttributeModifier(
                        ENTITY_REACH_UUID, "Ignathos Set Bonus", 1.0,
                        AttributeModifier.Operation.ADDITION));
            }
        } else {
            // Runs on every change without the full set, whether or not the modifiers were added
            // before.
            if (blockReach != null) blockReach.m_22120_(BLOCK_REACH_UUID);
            if (entityReach != null) entityReach.m_22120_(ENTITY_REACH_UUID);
        }
    }

    /**
     * Any slot whose stack fails its m_150930_ test for the matching Ignathos piece fails the
     * whole check.
     */
    private static boolean isFullSetWorn(Player player) {
        return player.m_6844_(EquipmentSlot.HEAD).m_150930_(ModItems.IGNATHOS_HELMET.get()) &&
               player.m_6844_(EquipmentSlot.CHEST).m_150930_(ModItems.IGNATHOS_CHESTPLATE.get()) &&
               player.m_6844_(EquipmentSlot.LEGS).m_150930_(ModItems.IGNATHOS_LEGGINGS.get()) &&
               player.m_6844_(EquipmentSlot.FEET).m_150930_(ModItems.IGNATHOS_BOOTS.get());
    }
}
