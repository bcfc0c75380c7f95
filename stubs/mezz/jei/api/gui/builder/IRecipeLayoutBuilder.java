// Stand-in for mezz.jei.api.gui.builder.IRecipeLayoutBuilder: plain replacement written from the mod's callers (see README, stubs/).
package mezz.jei.api.gui.builder;

public class IRecipeLayoutBuilder {
}
