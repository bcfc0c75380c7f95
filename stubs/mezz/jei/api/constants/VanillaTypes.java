// Stand-in for mezz.jei.api.constants.VanillaTypes: plain replacement written from the mod's callers (see README, stubs/).
package mezz.jei.api.constants;

public class VanillaTypes {
}
