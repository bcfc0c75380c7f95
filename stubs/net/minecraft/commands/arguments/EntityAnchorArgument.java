// Stand-in for net.minecraft.commands.arguments.EntityAnchorArgument: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.commands.arguments;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class EntityAnchorArgument {
    public enum Anchor {
        FEET("feet"), EYES("eyes");

        private final String name;

        Anchor(String name) {
            this.name = name;
        }

    }
}
