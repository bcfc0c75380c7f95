package net.melvavex.monsterexpansion.util;

import net.minecraft.client.Minecraft;
import net.melvavex.monsterexpansion.screen.GuidebookScreen;

/**
 * Contains helper methods to call client-side logic from common code.
 */
public class ClientAccess {

    /**
     * Replaces whatever screen is open with a new guidebook screen.
     */
    public static void openGuidebook() {
        Minecraft.m_91087_().m_91152_(new GuidebookScreen());
    }
}
