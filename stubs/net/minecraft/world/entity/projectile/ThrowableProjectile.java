// Stand-in for net.minecraft.world.entity.projectile.ThrowableProjectile: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.projectile;

public class ThrowableProjectile {
}
