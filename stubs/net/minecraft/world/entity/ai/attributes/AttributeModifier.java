// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeModifier: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.ai.attributes;

public class AttributeModifier {
}
