// Stand-in for net.minecraft.client.player.Input: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.player;

public class Input {
    public float f_108566_;
    public float f_108567_;
    public boolean f_108568_;
    public boolean f_108569_;
    public boolean f_108570_;
    public boolean f_108571_;
    public boolean f_108572_;
    public boolean f_108573_;

    public void m_214106_(boolean slowDown, float slowFactor) {
    }
}
