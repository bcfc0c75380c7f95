// Stand-in for net.minecraft.world.entity.AnimationState: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity;

import java.util.function.Consumer;

/** Start time and accumulated play time of one animation (times in ms, 50 per tick). */
public class AnimationState {
    private long lastTime = Long.MAX_VALUE;
    private long accumulatedTime;

    public void m_216977_(int tick) {
        this.lastTime = tick * 1000L / 20L;
        this.accumulatedTime = 0L;
    }

    public void m_216982_(int tick) {
        if (!m_216984_()) m_216977_(tick);
    }


    public void m_216973_() {
        this.lastTime = Long.MAX_VALUE;
    }


    public void m_246774_(float ageInTicks, float speed) {
        if (m_216984_()) {
            long now = (long) (ageInTicks * 50.0F);
            accumulatedTime += (long) ((now - lastTime) * speed);
            lastTime = now;
        }
    }

    public long m_216981_() {
        return accumulatedTime;
    }

    public boolean m_216984_() {
        return lastTime != Long.MAX_VALUE;
    }
}
