// Stand-in for com.blamejared.crafttweaker.api.CraftTweakerConstants: plain replacement written from the mod's callers (see README, stubs/).
package com.blamejared.crafttweaker.api;

public class CraftTweakerConstants {
}
