// Stand-in for net.minecraftforge.client.event.RegisterParticleProvidersEvent: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.client.event;

public class RegisterParticleProvidersEvent {
}
