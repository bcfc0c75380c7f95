// Stand-in for net.minecraft.world.entity.animal.Animal: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.animal;

public class Animal {
}
