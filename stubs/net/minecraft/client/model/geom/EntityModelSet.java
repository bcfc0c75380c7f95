// Stand-in for net.minecraft.client.model.geom.EntityModelSet: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.model.geom;

public class EntityModelSet {
}
