/*
 * Declares the mod's key mappings as constants, all in one shared category, each active only
 * in-game, with a keyboard or mouse default that players can rebind.
 */
package net.melvavex.monsterexpansion.input;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.settings.KeyConflictContext;

import org.lwjgl.glfw.GLFW;

public class KeyInit {
    /**
     * Translation key of the controls category that groups every mapping below.
     */
    public static final String CATEGORY = "key.categories.monsterexpansion";

    /**
     * Defaults to the X key and uses IN_GAME conflict context, so it is checked only while
     * playing, not in menus.
     */
    public static final KeyMapping ROLL_KEY = new KeyMapping(
            "key.monsterexpansion.roll",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_X,
            CATEGORY
    );

    /**
     * Also defaults to the X key.
     */
    public static final KeyMapping ARBORIX_JUMP_KEY = new KeyMapping(
            "key.monsterexpansion.arborix_jump",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_X,
            CATEGORY
    );

    /**
     * Defaults to the C key.
     */
    public static final KeyMapping ARBORIX_CALL_KEY = new KeyMapping(
            "key.monsterexpansion.arborix_call_key",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_C,
            CATEGORY
    );

    /**
     * Weapon action key for ActionWeaponItems.
     * Defaults to the left mouse button.
     */
    public static final KeyMapping WEAPON_ACTION_KEY = new KeyMapping(
            "key.monsterexpansion.weapon_action",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.MOUSE,
            GLFW.GLFW_MOUSE_BUTTON_LEFT,
            CATEGORY
    );
}
