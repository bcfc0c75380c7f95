// Stand-in for com.blamejared.crafttweaker.api.item.IItemStack: plain replacement written from the mod's callers (see README, stubs/).
package com.blamejared.crafttweaker.api.item;

public class IItemStack {
}
