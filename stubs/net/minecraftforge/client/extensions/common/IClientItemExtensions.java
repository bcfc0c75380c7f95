// Stand-in for net.minecraftforge.client.extensions.common.IClientItemExtensions: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.client.extensions.common;

public interface IClientItemExtensions {
}
