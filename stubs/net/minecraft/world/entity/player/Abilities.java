// Stand-in for net.minecraft.world.entity.player.Abilities: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.player;

/**
 * Unlike Minecraft's Abilities, this has no mayBuild flag and no flying or walking speeds.
 */
public class Abilities {
    public boolean f_35934_;
    public boolean f_35935_;
    public boolean f_35936_;
    public boolean f_35937_;
}
