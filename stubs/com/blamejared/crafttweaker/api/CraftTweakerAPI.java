// Stand-in for com.blamejared.crafttweaker.api.CraftTweakerAPI: plain replacement written from the mod's callers (see README, stubs/).
package com.blamejared.crafttweaker.api;

import com.blamejared.crafttweaker.api.action.base.IAction;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class CraftTweakerAPI {
    private static final Logger LOGGER = LogManager.getLogger("CraftTweaker");

    private CraftTweakerAPI() {
    }

    public static void apply(IAction action) {
        LOGGER.info(action.describe());
        action.apply();
    }
}
