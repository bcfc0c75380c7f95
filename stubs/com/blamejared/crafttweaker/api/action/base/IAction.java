// Stand-in for com.blamejared.crafttweaker.api.action.base.IAction: plain replacement written from the mod's callers (see README, stubs/).
package com.blamejared.crafttweaker.api.action.base;

public interface IAction {
    void apply();

    String describe();
}
