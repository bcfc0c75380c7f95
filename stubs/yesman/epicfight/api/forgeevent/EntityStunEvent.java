// Stand-in for yesman.epicfight.api.forgeevent.EntityStunEvent: plain replacement written from the mod's callers (see README, stubs/).
package yesman.epicfight.api.forgeevent;

public class EntityStunEvent {
}
