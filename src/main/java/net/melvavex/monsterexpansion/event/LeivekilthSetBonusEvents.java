/*
 * Gives players wearing all four Leivekilth pieces two bonuses from Forge events. When hurt, a
 * gated ice-shard burst plays a sound and deals 30 damage to nearby living entities. At the end of
 * each player tick, a Frost Walker effect is applied at their block position. Both handlers gate
 * on isFullSetWorn, which compares the four armor slots.
 */
package net.melvavex.monsterexpansion.event;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.FrostWalkerEnchantment;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.melvavex.monsterexpansion.item.ModItems;
import net.melvavex.monsterexpansion.network.GenericParticlePacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.particles.ModParticles;
import net.melvavex.monsterexpansion.particles.options.ColorParticleOptions;

@Mod.EventBusSubscriber(modid = "monsterexpansion", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class LeivekilthSetBonusEvents {


    //Вспышка при получении урона
    @SubscribeEvent
    public static void onPlayerHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_9236_().m_5776_()) return;
        if (!isFullSetWorn(player)) return;

        // The particles, sound and area damage happen together only when this check yields 0;
        // otherwise nothing is done, and the incoming hurt amount is never changed either way.
        if (player.m_217043_().m_188503_(5) == 0) {
            int particleCount = 30;
            for (int i = 0; i < particleCount; i++) {
                // X and Z are shifted by 0.5 before scaling by 0.3 so they spread in both
                // directions, while Y is only scaled by 0.5.
                double motionX = (player.m_217043_().m_188500_() - 0.5) * 0.3;
                double motionY = player.m_217043_().m_188500_() * 0.5;
                double motionZ = (player.m_217043_().m_188500_() - 0.5) * 0.3;

                ColorParticleOptions particle = new ColorParticleOptions(
                        (ParticleType) ModParticles.ICE_SHARD.get(),
                        1.0f, 1.0f, 1.0f, 0.3f, -1
                );
                Vec3 pos = player.m_20182_().m_82520_(0, 0.5, 0);
                Vec3 vel = new Vec3(motionX, motionY, motionZ);
                // Each of the 30 iterations sends two packets with the same particle, position and
                // velocity: one to clients tracking the player and one directly to the player. The
                // cast on the second send assumes the player is a ServerPlayer.
                ModNetwork.sendToClientsTracking(
                        new GenericParticlePacket(particle, pos, vel, true),
                        player
                );
                ModNetwork.sendToPlayer(
                        new GenericParticlePacket(particle, pos, vel, true),
                        (ServerPlayer) player
                );
            }

            // Звук
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11983_, player.m_5720_(), 1.0f, 1.0f);

            // Урон вокруг (радиус 2)
            Vec3 center = player.m_20182_();
            // The box spans 4 by 2.5 by 4 blocks from the center's height upward, so its corners
            // reach about 2.83 blocks horizontally, beyond the radius of 2.
            AABB area = new AABB(center.m_82520_(-2, 0, -2), center.m_82520_(2, 2.5, 2));
            List<LivingEntity> targets = player.m_9236_().m_45976_(LivingEntity.class, area);
            for (LivingEntity target : targets) {
                // The wearer is skipped; every other living entity in the box, other players
                // included, receives 30.0f with a source built from the wearer.
                if (target != player) {
                    target.m_6469_(player.m_269291_().m_269333_(player), 30.0f);
                }
            }
        }
    }



    //Замороженный след
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Forge fires player ticks in two phases; reacting only to END applies the effect once per
        // tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().m_5776_()) return;
        Player player = event.player;
        if (!isFullSetWorn(player)) return;
        if (!player.m_20096_() && !player.m_20069_()) return; // С Frost Walker обычно нужно на земле или воде

        BlockPos playerPos = player.m_20183_();
        // The level passed on is fixed here rather than read from any equipment, so every wearer
        // gets the same strength.
        int frostWalkerLevel = 2; // Уровень Обледенелой поступи (I, II, III)

        // Применяем эффект Frost Walker к блокам вокруг игрока
        FrostWalkerEnchantment.m_45018_(player, player.m_9236_(), playerPos, frostWalkerLevel);
    }


    public static boolean isFullSetWorn(Player player) {
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        ItemStack chestplate = player.m_6844_(EquipmentSlot.CHEST);
        ItemStack leggings = player.m_6844_(EquipmentSlot.LEGS);
        ItemStack boots = player.m_6844_(EquipmentSlot.FEET);
        // All four slots must hold exactly the registered Leivekilth items; any other item in any
        // one slot makes the result false.
        return helmet.m_41720_() == ModItems.LEIVEKILTH_HELMET.get() &&
                chestplate.m_41720_() == ModItems.LEIVEKILTH_CHESTPLATE.get() &&
                leggings.m_41720_() == ModItems.LEIVEKILTH_LEGGINGS.get() &&
                boots.m_41720_() == ModItems.LEIVEKILTH_BOOTS.get();
    }
}
