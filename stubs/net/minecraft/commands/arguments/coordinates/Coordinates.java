// Stand-in for net.minecraft.commands.arguments.coordinates.Coordinates: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.commands.arguments.coordinates;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

public interface Coordinates {
    Vec3 m_6955_(CommandSourceStack source);
}
