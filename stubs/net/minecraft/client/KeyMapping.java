// Stand-in for net.minecraft.client.KeyMapping: plain replacement written from the mod's callers (see README, stubs/).
// Key state is set by a caller (tests, the start) with press() (held from then) and release(), as the window's key callback
// would: a press clicks every mapping bound to the same key and fires Forge's InputEvent.Key (keyboard) or
// InputEvent.MouseButton.Pre (mouse; cancelling it keeps the click from the mappings).
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.common.MinecraftForge;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final String name;
    private final String category;
    private final InputConstants.Type type;
    private final int key;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.name = name;
        this.category = category;
        this.type = type;
        this.key = key;
        synchronized (ALL) {
            ALL.add(this);
        }
    }

    public KeyMapping(String name, int key, String category) {
        this(name, InputConstants.Type.KEYSYM, key, category);
    }

    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int key, String category) {
        // The context is ignored here, while Forge's KeyMapping keeps it for key conflict checks.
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

    // Internal: the user presses this mapping's key, as the input callback would report it.
    public void press() {
        input(1);
    }

    public void release() {
        input(0);
    }

    private void input(int action) {
        if (type == InputConstants.Type.MOUSE && MinecraftForge.EVENT_BUS.post(new InputEvent.MouseButton.Pre(key, action, 0))) return;
        List<KeyMapping> same;
        synchronized (ALL) {
            same = ALL.stream().filter(k -> k.type == type && k.key == key).toList();
        }
        for (KeyMapping k : same) {
            k.down = action != 0;
            if (action == 1) k.clickCount++;
        }
        if (type != InputConstants.Type.MOUSE) MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key, 0, action, 0));
    }
}
