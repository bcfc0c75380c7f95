// Stand-in for net.minecraft.client.KeyMapping: plain replacement written from the mod's callers (see README, stubs/).
// Key state is set by a caller (tests, the start) with m_7249_ (held) and press()/release(), as the window's key callback would.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraftforge.client.settings.KeyConflictContext;

public class KeyMapping {
    private final String name;
    private final String category;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.name = name;
        this.category = category;
    }

    public KeyMapping(String name, int key, String category) {
        this(name, InputConstants.Type.KEYSYM, key, category);
    }

    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int key, String category) {
        this(name, type, key, category);
    }

    public boolean m_90857_() {
        return down;
    }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public void m_7249_(boolean down) {
        this.down = down;
    }

    // Internal: a press as the input callback would report it (sets down and counts one click).
    public void press() {
        down = true;
        clickCount++;
    }

    public void release() {
        down = false;
    }
}
