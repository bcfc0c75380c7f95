// Stand-in for com.blamejared.crafttweaker.api.util.StringUtil: plain replacement written from the mod's callers (see README, stubs/).
package com.blamejared.crafttweaker.api.util;

public class StringUtil {
}
