// Stand-in for net.minecraft.server.level.TicketType: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.server.level;

public class TicketType {
}
