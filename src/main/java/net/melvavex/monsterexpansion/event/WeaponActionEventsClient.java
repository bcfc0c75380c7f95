/*
 * On the END phase of each client tick, while the local player's main-hand item is an
 * ActionWeaponItem, compares the weapon-action key and right-click state with the previous tick
 * and sends a WeaponActionPacket(state, fromHeldKey, rightDown) to the server when something
 * changed or the key is held. Weapons that use vanilla left-click only report right-click changes,
 * as HOLD packets. The last-seen states live in static fields shared across ticks. They are
 * cleared when no such weapon is held, when the vanilla-click branch runs, and on logout, so the
 * next key-down always counts as a fresh PRESS.
 */
package net.melvavex.monsterexpansion.event;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.melvavex.monsterexpansion.input.KeyInit;
import net.melvavex.monsterexpansion.item.ActionWeaponItem;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.WeaponActionPacket;

/**
 * Client-side only event handler for weapon action key input.
 */
@Mod.EventBusSubscriber(modid = "monsterexpansion", value = Dist.CLIENT)
public class WeaponActionEventsClient {

    private static boolean wasKeyDown = false;
    private static boolean wasRightClickDown = false;
    /**
     * Consecutive ticks the action key has stayed down after its press tick: the tick after PRESS
     * makes it 1, the next 2, and so on.
     */
    private static int holdDuration = 0;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // The tick event fires in both START and END phases, so filtering to END samples input
        // once per tick and each edge is seen only once.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) {
            return;
        }

        // Check if the player is holding an ActionWeaponItem in main hand
        ItemStack mainHand = player.m_21205_();
        if (!(mainHand.m_41720_() instanceof ActionWeaponItem weapon)) {
            // Reset state when not holding weapon
            wasKeyDown = false;
            wasRightClickDown = false;
            holdDuration = 0;
            return;
        }

        // Check right-click state
        boolean isRightClickDown = mc.f_91066_.f_92095_.m_90857_();

        // If this weapon uses vanilla left-click, handle via HOLD with rightDown state
        if (weapon.useVanillaLeftClick()) {
            // Sends only on a change, so holding right-click sends one HOLD with rightDown true
            // and letting go sends one HOLD with rightDown false.
            if (isRightClickDown != wasRightClickDown) {
                ModNetwork.sendToServer(new WeaponActionPacket("HOLD", false, isRightClickDown));
            }
            wasRightClickDown = isRightClickDown;
            // Clearing the key state here means switching to a weapon without vanilla left-click
            // while the key is down starts with PRESS, not HOLD.
            wasKeyDown = false;
            holdDuration = 0;
            return;
        }

        // Defaults to the left mouse button, as set in KeyInit.
        boolean isKeyDown = KeyInit.WEAPON_ACTION_KEY.m_90857_();
        String state = "HOLD";
        boolean shouldSend = false;
        boolean fromHeldKey = false;

        // Edge table: down now but not before gives PRESS once; down in both ticks gives HOLD
        // every tick with fromHeldKey true; up now but down before gives RELEASE once; up in both
        // sends nothing unless right-click changed.
        if (isKeyDown && !wasKeyDown) {
            // Key just pressed
            state = "PRESS";
            shouldSend = true;
            holdDuration = 0;
        } else if (isKeyDown && wasKeyDown) {
            // Key held
            state = "HOLD";
            holdDuration++;
            fromHeldKey = true;
            shouldSend = true;
        } else if (!isKeyDown && wasKeyDown) {
            // Key released
            state = "RELEASE";
            shouldSend = true;
            holdDuration = 0;
        }

        // Also send if right-click state changed
        if (isRightClickDown != wasRightClickDown) {
            // With the key idle, this sends the default state "HOLD" with fromHeldKey false,
            // carrying only the new right-click state.
            shouldSend = true;
        }

        if (shouldSend) {
            ModNetwork.sendToServer(new WeaponActionPacket(state, fromHeldKey, isRightClickDown));
        }

        // Updated after sending so the next tick compares against this tick's input.
        wasKeyDown = isKeyDown;
        wasRightClickDown = isRightClickDown;
    }

    /**
     * Reset state when player logs out.
     */
    @SubscribeEvent
    public static void onPlayerLoggedOut(net.minecraftforge.event.entity.player.PlayerEvent.PlayerLoggedOutEvent event) {
        // Without this, a key recorded as down before logout would make the first tick of the next
        // session send HOLD or RELEASE instead of PRESS.
        wasKeyDown = false;
        wasRightClickDown = false;
        holdDuration = 0;
    }
}
