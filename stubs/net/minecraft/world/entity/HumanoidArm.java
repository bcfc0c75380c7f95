// Stand-in for net.minecraft.world.entity.HumanoidArm: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT, RIGHT;

}
