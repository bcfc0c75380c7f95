// Stand-in for net.minecraft.world.entity.monster.warden.Warden: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.monster.warden;

public class Warden {
}
