// Stand-in for net.minecraft.client.model.geom.builders.CubeDeformation: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.model.geom.builders;

public class CubeDeformation {
}
