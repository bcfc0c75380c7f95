// Stand-in for mezz.jei.api.registration.IRecipeRegistration: plain replacement written from the mod's callers (see README, stubs/).
package mezz.jei.api.registration;

public class IRecipeRegistration {
}
