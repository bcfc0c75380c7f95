// Stand-in for net.minecraftforge.fml.loading.FMLEnvironment: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

/** The stand-in runs the client and the integrated server in one process, as the game's client does. */
public class FMLEnvironment {
    /**
     * This is fixed here, while Forge sets it at launch.
     */
    public static final Dist dist = Dist.CLIENT;
}
