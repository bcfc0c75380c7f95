// Stand-in for net.minecraftforge.event.entity.living.LivingHurtEvent: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.event.entity.living;

public class LivingHurtEvent {
}
