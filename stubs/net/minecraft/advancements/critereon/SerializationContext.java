// Stand-in for net.minecraft.advancements.critereon.SerializationContext: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.advancements.critereon;

public class SerializationContext {
    public static final SerializationContext f_64768_ = new SerializationContext();
}
