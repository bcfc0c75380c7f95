/*
 * Freezes the local player while a held action weapon says its current action blocks them. Every
 * handler takes the same path: it reads the stack in mainHand, goes on only if its item is an
 * ActionWeaponItem, reads the current action from the player's weapon action state capability, and
 * asks the weapon whether that action blocks. Movement input, jumps, a per-tick flag and right
 * clicks are gated by shouldBlockMovement. Left clicks on blocks are gated by shouldBlockInput.
 * When the capability is absent, nothing happens.
 */
package net.melvavex.monsterexpansion.event;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.melvavex.monsterexpansion.capabilities.IWeaponActionState;
import net.melvavex.monsterexpansion.capabilities.ModCapabilities;
import net.melvavex.monsterexpansion.item.ActionWeaponItem;

/**
 * Registered only on the client dist, so these handlers read the client's copy of the capability.
 * None of them sends anything to the server.
 */
@Mod.EventBusSubscriber(modid = "monsterexpansion", value = Dist.CLIENT)
public class ActionWeaponClientEvents {

    @SubscribeEvent
    public static void onMovementInput(MovementInputUpdateEvent event) {
        Player player = event.getEntity();
        ItemStack mainHand = player.m_21205_();

        if (mainHand.m_41720_() instanceof ActionWeaponItem weapon) {
            player.getCapability(ModCapabilities.WEAPON_ACTION_STATE).ifPresent(cap -> {
                IWeaponActionState state = cap;

                // Zeroes the two float fields and clears the two flags of this tick's input after
                // the keys were read, so the player's keys do nothing while the action lasts.
                if (weapon.shouldBlockMovement(state.getCurrentAction())) {
                    event.getInput().f_108567_ = 0;
                    event.getInput().f_108566_ = 0;
                    event.getInput().f_108572_ = false;
                    event.getInput().f_108573_ = false;
                }
            });
        }
    }

    @SubscribeEvent
    public static void onLivingJump(LivingEvent.LivingJumpEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;

        ItemStack mainHand = player.m_21205_();
        if (mainHand.m_41720_() instanceof ActionWeaponItem weapon) {
            player.getCapability(ModCapabilities.WEAPON_ACTION_STATE).ifPresent(cap -> {
                IWeaponActionState state = cap;

                if (weapon.shouldBlockMovement(state.getCurrentAction())) {
                    // Rebuilds the motion with its middle component set to 0 and keeps the first
                    // and third, which cancels the jump's lift while horizontal motion carries on.
                    player.m_20334_(player.m_20184_().f_82479_, 0, player.m_20184_().f_82481_);
                }
            });
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire in two phases, so acting only at END clears the flag once per tick,
        // after that tick's update.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;

        ItemStack mainHand = player.m_21205_();
        if (mainHand.m_41720_() instanceof ActionWeaponItem weapon) {
            player.getCapability(ModCapabilities.WEAPON_ACTION_STATE).ifPresent(cap -> {
                IWeaponActionState state = cap;

                // The flag is written only while it is set, and this handler never sets it back
                // once the action ends.
                if (weapon.shouldBlockMovement(state.getCurrentAction()) && player.m_150110_().f_35935_) {
                    player.m_150110_().f_35935_ = false;
                }
            });
        }
    }

    /**
     * HIGHEST priority cancels the event before normal-priority listeners get it. Unlike the
     * right-click handlers, this one checks shouldBlockInput.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        Player player = event.getEntity();
        ItemStack mainHand = player.m_21205_();

        if (mainHand.m_41720_() instanceof ActionWeaponItem weapon) {
            player.getCapability(ModCapabilities.WEAPON_ACTION_STATE).ifPresent(cap -> {
                IWeaponActionState state = cap;

                if (weapon.shouldBlockInput(state.getCurrentAction())) {
                    event.setCanceled(true);
                }
            });
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        ItemStack mainHand = player.m_21205_();

        if (mainHand.m_41720_() instanceof ActionWeaponItem weapon) {
            player.getCapability(ModCapabilities.WEAPON_ACTION_STATE).ifPresent(cap -> {
                IWeaponActionState state = cap;

                if (weapon.shouldBlockMovement(state.getCurrentAction())) {
                    event.setCanceled(true);
                }
            });
        }
    }

    /**
     * Using the held item is cancelled on the same shouldBlockMovement check as the block right
     * click.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        ItemStack mainHand = player.m_21205_();

        if (mainHand.m_41720_() instanceof ActionWeaponItem weapon) {
            player.getCapability(ModCapabilities.WEAPON_ACTION_STATE).ifPresent(cap -> {
                IWeaponActionState state = cap;

                if (weapon.shouldBlockMovement(state.getCurrentAction())) {
                    event.setCanceled(true);
                }
            });
        }
    }
}
