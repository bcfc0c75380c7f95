// Stand-in for net.minecraft.server.packs.resources.Resource: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.server.packs.resources;

public class Resource {
}
