// Stand-in for net.minecraft.stats.Stats: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.stats;

import net.minecraft.world.entity.EntityType;

public class Stats {
    public static final StatType<EntityType<?>> f_12986_ = new StatType<>("killed");
}
