// Stand-in for net.minecraft.client.Camera: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client;

public class Camera {
}
