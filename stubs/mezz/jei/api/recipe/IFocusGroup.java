// Stand-in for mezz.jei.api.recipe.IFocusGroup: plain replacement written from the mod's callers (see README, stubs/).
package mezz.jei.api.recipe;

/**
 * The ingredients the player is looking up; the stand-in builds layouts without a focus.
 */
public interface IFocusGroup {
}
