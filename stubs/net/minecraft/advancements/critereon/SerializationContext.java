// Stand-in for net.minecraft.advancements.critereon.SerializationContext: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.advancements.critereon;

public class SerializationContext {
}
