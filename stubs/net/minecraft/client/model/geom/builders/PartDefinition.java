// Stand-in for net.minecraft.client.model.geom.builders.PartDefinition: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.model.geom.builders;

public class PartDefinition {
}
