/*
 * Client-only effects for the local player while DISCOMBOBULATED is active. Each tick it compares
 * the current state with wasStunned, so the post shader is loaded on the tick the effect starts
 * and m_109086_ is called on the tick it ends. While the effect lasts, movement input is zeroed
 * each update. Interaction key triggers are cancelled unless f_91080_ is non-null.
 */
package net.melvavex.monsterexpansion.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.melvavex.monsterexpansion.MonsterExpansion;
import net.melvavex.monsterexpansion.effect.ModEffects;

@Mod.EventBusSubscriber(modid = "monsterexpansion", value = Dist.CLIENT)
public class RoarStunEffectClientEvents {

    /**
     * Last tick's result. It is not updated while no player or level exists, so an edge is
     * detected against the last tick spent in a world.
     */
    private static boolean wasStunned = false;

    private static final ResourceLocation ROAR_SHADER =
            new ResourceLocation("monsterexpansion", "shaders/post/tunnel_blur.json");

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        var mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        boolean isStunned = mc.f_91074_.m_21023_(ModEffects.DISCOMBOBULATED.get());

        // Edge detection loads the shader once per stun rather than on every tick.
        if (isStunned && !wasStunned) {
            try {
                mc.f_91063_.m_109128_(ROAR_SHADER);
            } catch (Exception e) {
                MonsterExpansion.LOGGER.warn("Failed to load shader: " + ROAR_SHADER, e);
            }
        } else if (!isStunned && wasStunned) {
            mc.f_91063_.m_109086_();
        }

        wasStunned = isStunned;
    }

    @SubscribeEvent
    public static void onMovementInput(MovementInputUpdateEvent event) {
        Player player = event.getEntity();
        if (player.m_21023_(ModEffects.DISCOMBOBULATED.get())) {
            // Clears both numeric fields and both boolean fields of the movement input for this
            // update.
            event.getInput().f_108567_ = 0;
            event.getInput().f_108566_ = 0;
            event.getInput().f_108572_ = false;
            event.getInput().f_108573_ = false;
        }
    }

    @SubscribeEvent
    public static void onMouseClick(InputEvent.InteractionKeyMappingTriggered event) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;

        // With f_91080_ set, the trigger is left alone even while stunned.
        if (Minecraft.m_91087_().f_91080_ != null) {
            return;
        }

        if (player != null && player.m_21023_(ModEffects.DISCOMBOBULATED.get())) {
            event.setCanceled(true);
            // Besides cancelling, this stops the swing that a cancelled trigger would otherwise
            // show.
            event.setSwingHand(false);
        }
    }
}
