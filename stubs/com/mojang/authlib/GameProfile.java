// Stand-in for com.mojang.authlib.GameProfile: plain replacement written from the mod's callers (see README, stubs/).
package com.mojang.authlib;

public class GameProfile {
}
