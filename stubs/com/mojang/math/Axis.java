// Stand-in for com.mojang.math.Axis: plain replacement written from the mod's callers (see README, stubs/).
package com.mojang.math;

public class Axis {
}
