// Stand-in for net.minecraft.client.player.KeyboardInput: plain replacement written from the mod's callers (see README, stubs/).
// Movement input from the options' key mappings (a caller holds keys with KeyMapping#press()/release()). A caller may also set the
// input fields directly (as a test drives the player): a field changed since the last update is kept until a key changes.
package net.minecraft.client.player;

import net.minecraft.client.Options;

public class KeyboardInput extends Input {
    private final Options options;
    private float keyForward, keyLeft, baseForward, baseLeft, settledForward, settledLeft;
    private boolean keyJump, keySneak, baseJump, baseSneak, settledJump, settledSneak;

    public KeyboardInput(Options options) {
        this.options = options;
    }

    @Override
    public void m_214106_(boolean slowDown, float slowFactor) {
        if (f_108567_ != settledForward) baseForward = f_108567_;
        if (f_108566_ != settledLeft) baseLeft = f_108566_;
        if (f_108572_ != settledJump) baseJump = f_108572_;
        if (f_108573_ != settledSneak) baseSneak = f_108573_;
        f_108568_ = options.f_92085_.m_90857_();
        f_108569_ = options.f_92087_.m_90857_();
        f_108570_ = options.f_92086_.m_90857_();
        f_108571_ = options.f_92088_.m_90857_();
        float forward = f_108568_ == f_108569_ ? 0.0F : (f_108568_ ? 1.0F : -1.0F);
        float left = f_108570_ == f_108571_ ? 0.0F : (f_108570_ ? 1.0F : -1.0F);
        boolean jump = options.f_92089_.m_90857_();
        boolean sneak = options.f_92090_.m_90857_();
        // A key change overrides a caller-set value; the game rereads every key and overwrites the
        // fields each tick.
        if (forward != keyForward) baseForward = keyForward = forward;
        if (left != keyLeft) baseLeft = keyLeft = left;
        if (jump != keyJump) baseJump = keyJump = jump;
        if (sneak != keySneak) baseSneak = keySneak = sneak;
        f_108567_ = slowDown ? baseForward * slowFactor : baseForward;
        f_108566_ = slowDown ? baseLeft * slowFactor : baseLeft;
        f_108572_ = baseJump;
        f_108573_ = baseSneak;
    }

    // Internal: called after the input event's handlers ran, so their per-update changes are not taken for a caller's.
    public void settle() {
        settledForward = f_108567_;
        settledLeft = f_108566_;
        settledJump = f_108572_;
        settledSneak = f_108573_;
    }
}
