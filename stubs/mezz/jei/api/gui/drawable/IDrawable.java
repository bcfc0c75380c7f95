// Stand-in for mezz.jei.api.gui.drawable.IDrawable: plain replacement written from the mod's callers (see README, stubs/).
package mezz.jei.api.gui.drawable;

/**
 * JEI's IDrawable also has width, height and draw methods; this one has none.
 */
public interface IDrawable {
}
