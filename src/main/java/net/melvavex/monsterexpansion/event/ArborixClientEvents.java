package net.melvavex.monsterexpansion.event;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.melvavex.monsterexpansion.input.KeyInit;
import net.melvavex.monsterexpansion.network.ArborixCallPacket;
import net.melvavex.monsterexpansion.network.ModNetwork;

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
        if (KeyInit.ARBORIX_CALL_KEY.m_90859_()) {
            long now = System.currentTimeMillis();
            // The wall clock is used; if the system time moves backwards, calls stay blocked until
            // it catches up.
            if (now - lastCallTime < CALL_COOLDOWN_MS) return;

            lastCallTime = now;
            ModNetwork.sendToServer(new ArborixCallPacket());
        }
    }
}
