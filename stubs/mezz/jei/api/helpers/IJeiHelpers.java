// Stand-in for mezz.jei.api.helpers.IJeiHelpers: plain replacement written from the mod's callers (see README, stubs/).
package mezz.jei.api.helpers;

public interface IJeiHelpers {
    IGuiHelper getGuiHelper();
}
