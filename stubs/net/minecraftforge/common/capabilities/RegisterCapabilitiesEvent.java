// Stand-in for net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.common.capabilities;

public class RegisterCapabilitiesEvent {
}
