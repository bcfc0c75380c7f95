/*
 * Client side of the roll. Roll key presses send a RollPacket built from the held movement keys,
 * but only when the player is on the ground per m_20096_, has neither effect, the cooldown is at
 * most 0 and no roll is active. Local rolling starts only when ACTION_ANIMATOR is playing
 * ROLL_ANIM; its timer and forced yaw are then copied into ROLL_DATA. The timer then drives motion
 * along the locked yaw and, once low, slows the player on the ground. While rolling, movement
 * input is zeroed and attack or use triggers are cancelled.
 */
package net.melvavex.monsterexpansion.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.melvavex.monsterexpansion.capabilities.ModCapabilities;
import net.melvavex.monsterexpansion.config.RollConfig;
import net.melvavex.monsterexpansion.effect.ModEffects;
import net.melvavex.monsterexpansion.input.KeyInit;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.RollPacket;

@Mod.EventBusSubscriber(modid = "monsterexpansion", value = Dist.CLIENT)
public class RollEventsClient {

    @SubscribeEvent
    public static void onInputUpdate(MovementInputUpdateEvent event) {
        if (!(event.getEntity() instanceof LocalPlayer player)) return;
        player.getCapability(ModCapabilities.ROLL_DATA).ifPresent(cap -> {
            if (cap.isRolling()) {
                event.getInput().f_108567_ = 0;
                event.getInput().f_108566_ = 0;
                event.getInput().f_108572_ = false;
                event.getInput().f_108573_ = false;
            }
        });
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;

        // Presses that fail the checks are skipped with continue rather than return, so the rest
        // of the loop still runs this tick.
        while (KeyInit.ROLL_KEY.m_90859_()) {
            if (!player.m_20096_()) continue;
            if (player.m_21023_(ModEffects.DISCOMBOBULATED.get()) || player.m_21023_(ModEffects.STUNNED.get())) continue;

            player.getCapability(ModCapabilities.ROLL_DATA).ifPresent(cap -> {
                if (cap.getCooldown() <= 0 && !cap.isRolling()) {
                    // Each axis ends up as -1, 0 or 1, and opposite keys held together cancel to
                    // 0. Note that RollPacket takes strafe first.
                    float forward = 0f;
                    float strafe = 0f;

                    if (mc.f_91066_.f_92085_.m_90857_()) forward += 1.0f;
                    if (mc.f_91066_.f_92087_.m_90857_()) forward -= 1.0f;
                    if (mc.f_91066_.f_92086_.m_90857_()) strafe += 1.0f;
                    if (mc.f_91066_.f_92088_.m_90857_()) strafe -= 1.0f;

                    ModNetwork.sendToServer(new RollPacket(strafe, forward));
                }
            });
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // Opposite side to the check in RollEventsServer; each side counts down its own copy of
        // ROLL_DATA.
        if (!event.player.m_9236_().f_46443_) return;

        event.player.getCapability(ModCapabilities.ROLL_DATA).ifPresent(rollCap -> {
            rollCap.decreaseCooldown();

            event.player.getCapability(ModCapabilities.ACTION_ANIMATOR).ifPresent(animCap -> {
                // The !isRolling guard makes the timer and yaw copy happen once per roll, not on
                // every tick the animation plays.
                if (animCap.isPlaying() && animCap.getAnimationID() != null &&
                        animCap.getAnimationID().equals(RollPacket.ROLL_ANIM) &&
                        !rollCap.isRolling()) {

                    rollCap.setRolling(true);
                    rollCap.setTimer(animCap.getTimer());
                    rollCap.setRollYaw(animCap.getForcedYaw());
                }
            });

            if (rollCap.isRolling()) {
                // The timer is decreased before it is read, so the first rolling tick sees the
                // animator's timer minus 1.
                rollCap.decreaseTimer();
                int timer = rollCap.getTimer();

                // The factors 0.65 and 0.7 combine to 0.455 times RollConfig.rollSpeed; with a
                // rollSpeed of 1.0 the horizontal speed is 0.455. Vertical motion is left as it
                // is.
                if (timer > 15) {
                    float lockedYaw = rollCap.getRollYaw();

                    Vec3 dir = Vec3.m_82498_(0.0f, lockedYaw)
                            .m_82490_(RollConfig.rollSpeed)
                            .m_82490_(0.65f);

                    double yVel = event.player.m_20184_().f_82480_;
                    event.player.m_20334_(dir.f_82479_ * 0.7f, yVel, dir.f_82481_ * 0.7f);
                } else {
                    // At timer 15 or below, on the ground, horizontal speed is multiplied by 0.8
                    // each tick; after five ticks about 0.33 of it remains.
                    if (event.player.m_20096_()) {
                        event.player.m_20256_(event.player.m_20184_().m_82542_(0.8, 1.0, 0.8));
                    }
                }

                if (!event.player.m_7578_()) {
                    float lockedYaw = rollCap.getRollYaw();

                    // Reapplied on every rolling tick, so any change made between ticks is
                    // overwritten with the locked yaw.
                    event.player.m_5618_(lockedYaw);
                    event.player.m_5616_(lockedYaw);

                    event.player.f_267362_.m_267771_(0);
                }
            }
        });
    }

    @SubscribeEvent
    public static void onInteractionInput(InputEvent.InteractionKeyMappingTriggered event) {
        // Only attack and use triggers are checked; any other interaction trigger passes through
        // even during a roll.
        if (event.isAttack() || event.isUseItem()) {
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            if (player == null) return;

            player.getCapability(ModCapabilities.ROLL_DATA).ifPresent(cap -> {
                if (cap.isRolling()) {
                    event.setCanceled(true);
                    event.setSwingHand(false);
                }
            });
        }
    }

    /**
     * RegisterKeyMappingsEvent is posted on the mod bus, so it needs this separate subscriber
     * rather than the outer class's bus.
     */
    @Mod.EventBusSubscriber(modid = "monsterexpansion", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ClientModBusEvents {
        @SubscribeEvent
        public static void registerKeys(RegisterKeyMappingsEvent event) {
            // ROLL_KEY must be registered here for the presses polled in onClientTick to arrive.
            event.register(KeyInit.ROLL_KEY);
            event.register(KeyInit.WEAPON_ACTION_KEY);

            event.register(KeyInit.ARBORIX_CALL_KEY);
            event.register(KeyInit.ARBORIX_JUMP_KEY);
        }
    }
}
