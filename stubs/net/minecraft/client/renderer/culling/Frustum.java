// Stand-in for net.minecraft.client.renderer.culling.Frustum: plain replacement written from the mod's callers (see README, stubs/). Sees everything.
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;

public class Frustum {
    public boolean m_113029_(AABB box) {
        return true;
    }
}
