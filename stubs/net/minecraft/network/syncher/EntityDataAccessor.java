// Stand-in for net.minecraft.network.syncher.EntityDataAccessor: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {
}
