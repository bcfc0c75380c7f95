// Stand-in for yesman.epicfight.api.forgeevent.EntityStunEvent: plain replacement written from the mod's callers (see README, stubs/).
package yesman.epicfight.api.forgeevent;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;
import yesman.epicfight.world.capabilities.entitypatch.HurtableEntityPatch;

/**
 * Posted on Forge's bus before an entity is stunned; cancelling it stops the stun.
 */
@Cancelable
public class EntityStunEvent extends Event {
    private final HurtableEntityPatch<?> stunnedEntityPatch;

    public EntityStunEvent(HurtableEntityPatch<?> stunnedEntityPatch) {
        this.stunnedEntityPatch = stunnedEntityPatch;
    }

    public HurtableEntityPatch<?> getStunnedEntityPatch() {
        return stunnedEntityPatch;
    }
}
