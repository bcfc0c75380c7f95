// Stand-in for net.minecraft.client.Options: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

/**
 * The keys keep the game's default bindings and nothing is read from or written to the options
 * file, unlike the game's Options, which loads options.txt.
 */
public class Options {
    public final KeyMapping f_92085_ = new KeyMapping("key.forward", 87, "key.categories.movement");
    public final KeyMapping f_92086_ = new KeyMapping("key.left", 65, "key.categories.movement");
    public final KeyMapping f_92087_ = new KeyMapping("key.back", 83, "key.categories.movement");
    public final KeyMapping f_92088_ = new KeyMapping("key.right", 68, "key.categories.movement");
    public final KeyMapping f_92089_ = new KeyMapping("key.jump", 32, "key.categories.movement");
    public final KeyMapping f_92090_ = new KeyMapping("key.sneak", 340, "key.categories.movement");
    public final KeyMapping f_92091_ = new KeyMapping("key.sprint", 341, "key.categories.movement");
    public final KeyMapping f_92095_ = new KeyMapping("key.use", InputConstants.Type.MOUSE, 1, "key.categories.gameplay");
    public String f_92075_ = "en_us";
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType m_92176_() {
        return cameraType;
    }

    public void m_92157_(CameraType type) {
        this.cameraType = type;
    }
}
