/*
 * Now and then turns the arborix's look toward something nearby, while it is in mount state 0 and
 * AERIAL_STATE_GROUND. m_8036_ checks a cooldown, a 2 percent roll, the arborix's state and its
 * autopilot mode. findBestTarget then picks the owner, a player, a mob or an item within 10
 * blocks. m_8056_ sets a random look time and the next cooldown, and m_8037_ keeps re-aiming while
 * m_8045_ finds the target alive, in range and with lookTime left. m_8041_ clears the target and
 * calls stopLooking.
 */
package net.melvavex.monsterexpansion.entity.ai.arborix;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.melvavex.monsterexpansion.entity.custom.ArborixEntity;

public class ArborixLookAtGoal extends Goal {

    private final ArborixEntity arborix;
    private Entity target;
    private int lookTime;
    private final float range = 10.0F;
    private final float probability;
    /**
     * Set when a look starts but decremented only inside m_8036_, so it counts entry checks rather
     * than look ticks.
     */
    private int cooldownTicks = 0;
    private static final int COOLDOWN_MIN = 20;
    private static final int COOLDOWN_VARIANCE = 40;

    public ArborixLookAtGoal(ArborixEntity arborix) {
        this.arborix = arborix;
        this.probability = 0.02F;
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (cooldownTicks > 0) {
            cooldownTicks--;
            return false;
        }
        // Passes only when the random float is below 0.02, so most checks stop here.
        if (arborix.m_217043_().m_188501_() >= probability) {
            return false;
        }
        if (arborix.getMountState() != 0 || arborix.getAerialState() != ArborixEntity.AERIAL_STATE_GROUND) {
            return false;
        }
        if (arborix.isEmotePlaying()) {
            return false;
        }
        if (arborix.isAutoPilotActive() && arborix.getAutoPilotMode() == 3) {
            return false;
        }
        target = findBestTarget();
        return target != null;
    }

    @Override
    public boolean m_8045_() {
        if (!target.m_6084_()) {
            return false;
        }
        // range * range is 100, matching the 10-block limit in isValidTarget.
        if (arborix.m_20280_(target) > range * range) {
            return false;
        }
        if (arborix.isAutoPilotActive() && arborix.getAutoPilotMode() == 3) {
            return false;
        }
        return lookTime > 0;
    }

    @Override
    public void m_8056_() {
        // lookTime falls in 40..79 and the cooldown in 20..59 when m_188503_ returns 0 up to one
        // below its bound.
        lookTime = 40 + arborix.m_217043_().m_188503_(COOLDOWN_VARIANCE);
        cooldownTicks = COOLDOWN_MIN + arborix.m_217043_().m_188503_(COOLDOWN_VARIANCE);
        arborix.setLookAt(target);
    }

    @Override
    public void m_8041_() {
        target = null;
        arborix.stopLooking();
    }

    @Override
    public void m_8037_() {
        // The look is reapplied on each call, and skipped while the target's m_20202_ is the
        // arborix itself.
        if (target != null && target.m_20202_() != arborix) {
            arborix.setLookAt(target);
        }
        lookTime--;
    }

    private Entity findBestTarget() {
        AABB searchBox = arborix.m_20191_().m_82400_(range);

        // Tiers are tried in order (owner, closest player, closest mob other than the arborix,
        // closest item), and the first tier that yields a target wins.
        ServerPlayer owner = (ServerPlayer) arborix.m_269323_();
        if (owner != null && owner.m_20202_() != arborix && isValidTarget(owner)) {
            return owner;
        }

        List<Player> players = arborix.m_9236_().m_6443_(Player.class, searchBox, this::isValidTarget);
        // If the closest player's m_20202_ is the arborix, the whole player tier is passed over
        // and mobs are tried, even when other players qualify.
        if (!players.isEmpty() && (getClosest(players).m_20202_() != arborix)) {
            return getClosest(players);
        }

        List<Mob> mobs = arborix.m_9236_().m_6443_(Mob.class, searchBox, e -> e != arborix && isValidTarget(e));
        if (!mobs.isEmpty()) {
            return getClosest(mobs);
        }

        List<ItemEntity> items = arborix.m_9236_().m_6443_(ItemEntity.class, searchBox, this::isValidTarget);
        if (!items.isEmpty()) {
            return getClosest(items);
        }

        return null;
    }

    private boolean isValidTarget(Entity e) {
        // The search box is a cube inflated by range, so its corners reach past 10 blocks. The
        // m_20270_ check cuts candidates to the true radius, and m_148306_ on m_21574_ must also
        // pass.
        return e.m_6084_() && arborix.m_20270_(e) <= range && arborix.m_21574_().m_148306_(e);
    }

    private <T extends Entity> T getClosest(List<T> entities) {
        // Picks the entity with the smallest m_20280_ to the arborix; an empty list gives null,
        // though each caller passes a non-empty list.
        return entities.stream()
                .min(Comparator.comparingDouble(arborix::m_20280_))
                .orElse(null);
    }
}
