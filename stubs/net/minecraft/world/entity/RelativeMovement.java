// Stand-in for net.minecraft.world.entity.RelativeMovement: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity;

public enum RelativeMovement { X, Y, Z, Y_ROT, X_ROT }
