// Stand-in for com.blamejared.crafttweaker.api.annotation.ZenRegister: plain replacement written from the mod's callers (see README, stubs/).
package com.blamejared.crafttweaker.api.annotation;

public @interface ZenRegister {
}
