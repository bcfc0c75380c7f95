// Stand-in for com.blamejared.crafttweaker.api.CraftTweakerAPI: plain replacement written from the mod's callers (see README, stubs/).
package com.blamejared.crafttweaker.api;

public class CraftTweakerAPI {
}
