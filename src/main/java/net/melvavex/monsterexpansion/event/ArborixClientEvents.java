package net.melvavex.monsterexpansion.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.melvavex.monsterexpansion.entity.custom.ArborixEntity;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;
import net.melvavex.monsterexpansion.input.KeyInit;
import net.melvavex.monsterexpansion.network.ArborixCallPacket;
import net.melvavex.monsterexpansion.network.ArborixGlidePacket;
import net.melvavex.monsterexpansion.network.ArborixMountStatePacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.RiderInputPacket;

@Mod.EventBusSubscriber(modid = "monsterexpansion", value = Dist.CLIENT)
public class ArborixClientEvents {

    /**
     * Key presses closer together than this are dropped client-side, so holding or mashing the key
     * sends at most two packets a second.
     */
    private static final long CALL_COOLDOWN_MS = 500;
    /**
     * Static, so one cooldown is shared across worlds for the whole client session.
     */
    private static long lastCallTime = 0;

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        // The jump key of a rider: jump, glide, or a climb jump while the Arborix climbs.
        if (KeyInit.ARBORIX_JUMP_KEY.m_90859_() && Minecraft.m_91087_().f_91074_ != null
                && Minecraft.m_91087_().f_91074_.m_20202_() instanceof ArborixEntity arborix) {
            ModNetwork.sendToServer(new ArborixGlidePacket(arborix.isClimbing()));
        }
        // The forward key of a rider steps the mount state up (the first press starts the walk through
        // the movement input); the sprint key steps it down, or stops the Arborix at a walk.
        if (Minecraft.m_91087_().f_91066_.f_92085_.m_90859_() && Minecraft.m_91087_().f_91074_ != null
                && Minecraft.m_91087_().f_91074_.m_20202_() instanceof ArborixEntity) {
            ModNetwork.sendToServer(new ArborixMountStatePacket(true));
        }
        if (Minecraft.m_91087_().f_91066_.f_92091_.m_90859_() && Minecraft.m_91087_().f_91074_ != null
                && Minecraft.m_91087_().f_91074_.m_20202_() instanceof ArborixEntity) {
            ModNetwork.sendToServer(new ArborixMountStatePacket(false));
        }
        if (KeyInit.ARBORIX_CALL_KEY.m_90859_()) {
            long now = System.currentTimeMillis();
            // The wall clock is used; if the system time moves backwards, calls stay blocked until
            // it catches up.
            if (now - lastCallTime < CALL_COOLDOWN_MS) return;

            lastCallTime = now;
            ModNetwork.sendToServer(new ArborixCallPacket());
        }
        // The jump and descend keys of a Skrythe's rider, sent on every key event so a release reaches the server too.
        if (Minecraft.m_91087_().f_91074_ != null && Minecraft.m_91087_().f_91074_.m_20202_() instanceof SkrytheEntity) {
            Options options = Minecraft.m_91087_().f_91066_;
            ModNetwork.sendToServer(new RiderInputPacket(options.f_92089_.m_90857_(), options.f_92091_.m_90857_()));
        }
    }
}
