// Stand-in for net.minecraft.world.entity.MobType: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity;

public class MobType {
    public static final MobType UNDEFINED = new MobType();
}
