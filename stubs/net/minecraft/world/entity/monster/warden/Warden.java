// Stand-in for net.minecraft.world.entity.monster.warden.Warden: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.monster.warden;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class Warden extends Monster {
    private final Brain<Warden> brain = new Brain<>();

    public Warden(EntityType<? extends Warden> type, Level level) {
        super(type, level);
    }

    public Brain<Warden> m_6274_() {
        return brain;
    }
}
