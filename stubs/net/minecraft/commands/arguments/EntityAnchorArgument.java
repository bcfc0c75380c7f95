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

        public Vec3 m_90377_(Entity entity) {
            Vec3 p = entity.m_20182_();
            return this == EYES ? p.m_82520_(0, entity.m_20192_(), 0) : p;
        }

        public static Anchor m_90384_(String name) {
            for (Anchor a : values()) if (a.name.equals(name)) return a;
            return null;
        }
    }
}
