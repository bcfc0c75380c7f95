// Stand-in for net.minecraftforge.event.ForgeEventFactory: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.event;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ForgeEventFactory {
    /** The stand-in world keeps the default game rules, where mobGriefing is on. */
    public static boolean getMobGriefingEvent(Level level, Entity entity) {
        // Always true; Forge fires an event that listeners can turn false.
        return true;
    }
}
