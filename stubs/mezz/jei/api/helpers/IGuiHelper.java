// Stand-in for mezz.jei.api.helpers.IGuiHelper: plain replacement written from the mod's callers (see README, stubs/).
package mezz.jei.api.helpers;

public class IGuiHelper {
}
