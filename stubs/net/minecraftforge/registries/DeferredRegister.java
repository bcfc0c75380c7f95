// Stand-in for net.minecraftforge.registries.DeferredRegister: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.registries;

public class DeferredRegister<T> {
}
