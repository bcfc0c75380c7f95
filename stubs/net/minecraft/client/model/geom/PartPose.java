// Stand-in for net.minecraft.client.model.geom.PartPose: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.model.geom;

public class PartPose {
}
