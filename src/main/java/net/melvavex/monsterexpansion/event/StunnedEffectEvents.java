/*
 * Enforces the stunned effect: while an entity has it, highest-priority handlers cancel block left
 * clicks, attacks, item use and block use, and remove the upward motion from jumps. Most kinds of
 * damage end the stun, resetting the player's stun capability and particle flag and telling
 * clients. Client-side handlers blank the local player's movement input and swallow mouse presses
 * while it is stunned.
 */
package net.melvavex.monsterexpansion.event;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.melvavex.monsterexpansion.capabilities.ModCapabilities;
import net.melvavex.monsterexpansion.effect.ModEffects;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.StunFlagPacket;
import org.lwjgl.glfw.GLFW;

public class StunnedEffectEvents {


    @Mod.EventBusSubscriber(modid = "monsterexpansion")
    public static class CommonEvents {

        /**
         * Highest priority makes these checks run before other listeners, and once an event is
         * cancelled, listeners that do not accept cancelled events are skipped.
         */
        @SubscribeEvent(priority = EventPriority.HIGHEST)
        public static void onLivingJump(LivingEvent.LivingJumpEvent event) {
            if (event.getEntity().m_21023_(ModEffects.STUNNED.get())) {
                // Keeps horizontal motion and sets vertical motion to 0, so the jump lifts
                // nothing.
                event.getEntity().m_20334_(
                        event.getEntity().m_20184_().f_82479_, 0.0,
                        event.getEntity().m_20184_().f_82481_);
            }
        }

        @SubscribeEvent(priority = EventPriority.HIGHEST)
        public static void onLeftClick(PlayerInteractEvent.LeftClickBlock event) {
            if (event.getEntity().m_21023_(ModEffects.STUNNED.get())) {
                event.setCanceled(true);
            }
        }

        @SubscribeEvent(priority = EventPriority.HIGHEST)
        public static void onAttackEntity(AttackEntityEvent event) {
            if (event.getEntity().m_21023_(ModEffects.STUNNED.get())) {
                event.setCanceled(true);
            }
        }

        @SubscribeEvent(priority = EventPriority.HIGHEST)
        public static void onRightClick(PlayerInteractEvent.RightClickItem event) {
            if (event.getEntity().m_21023_(ModEffects.STUNNED.get())) {
                event.setCanceled(true);
            }
        }

        @SubscribeEvent(priority = EventPriority.HIGHEST)
        public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
            if (event.getEntity().m_21023_(ModEffects.STUNNED.get())) {
                event.setCanceled(true);
            }
        }

        /**
         * Runs at default priority and only for stunned players.
         */
        @SubscribeEvent
        public static void onPlayerTakeDamage(LivingDamageEvent event) {
            if (event.getEntity() instanceof Player player && player.m_21023_(ModEffects.STUNNED.get())) {
                DamageSource source = event.getSource();

                // Damage of this type, or of any of the three types on the next check, leaves the
                // stun in place; every other source ends it.
                if (source.m_276093_(DamageTypes.f_268671_)) return;

                if (source.m_276093_(DamageTypes.f_268515_) || source.m_276093_(DamageTypes.f_268493_) || source.m_276093_(DamageTypes.f_268722_)) return;

                // Any other damage wakes the player from the stun
                player.m_21195_(ModEffects.STUNNED.get());
                // Stun value back to 0 and the particle flag cleared, so the stored state matches
                // the removed effect; a player without the capability skips the reset.
                player.getCapability(ModCapabilities.PLAYER_STUN).ifPresent(capability -> capability.setStunValue(0));
                player.getPersistentData().m_128379_("StunParticlesActive", false);

                // Only the server notifies clients, sending the entity id with false to trackers
                // and to the player itself.
                if (!player.m_9236_().m_5776_()) {
                    ModNetwork.sendToClientsTracking(new StunFlagPacket(player.m_19879_(), false), player);

                    // The cast relies on a server-side Player being a ServerPlayer.
                    ModNetwork.sendToPlayer(new StunFlagPacket(player.m_19879_(), false),
                            (ServerPlayer) player);
                }
            }
        }


        @Mod.EventBusSubscriber(modid = "monsterexpansion", value = Dist.CLIENT)
        public static class ClientEvents {

            @SubscribeEvent
            public static void onInputUpdate(MovementInputUpdateEvent event) {
                // Zeroes both movement values and clears both input flags after the input has been
                // read, so the local player moves nothing while stunned.
                if (event.getEntity().m_21023_(ModEffects.STUNNED.get())) {
                    event.getInput().f_108567_ = 0.0F;
                    event.getInput().f_108566_ = 0.0F;
                    event.getInput().f_108572_ = false;
                    event.getInput().f_108573_ = false;
                }

            }

            @SubscribeEvent
            public static void onMouseClick(InputEvent.MouseButton.Pre event) {
                Minecraft mc = Minecraft.m_91087_();

                if (mc.f_91080_ != null)  return;
                // Returns early while that client field is set, and on button releases, so only
                // presses are ever cancelled.
                if (event.getAction() == GLFW.GLFW_RELEASE) return;

                // The local player can be null, so presses are cancelled only when it exists and
                // is stunned.
                if (mc.f_91074_ != null && mc.f_91074_.m_21023_(ModEffects.STUNNED.get())) {
                    event.setCanceled(true);
                }
            }
        }
    }

}
