// Stand-in for net.minecraft.client.CameraType: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client;

public enum CameraType {
    FIRST_PERSON, THIRD_PERSON_BACK, THIRD_PERSON_FRONT
}
