/*
 * Moves the arborix to its owner while isOwnerCalling holds, and ends the call when it arrives.
 * m_8056_ stores the owner from m_269323_ and picks a mount state from how the owner is moving. It
 * also plays the answer sound and sends a CALL_ANSWER animation packet to tracking clients.
 * m_8037_ repaths toward a point just past the owner. Once within two blocks, it clears the
 * calling flag and then either seats the owner with a nearby battle target or stops. m_8045_ keeps
 * the run going only while the owner checks pass, the arborix is not staggered and both the
 * calling flag and isExecuting hold.
 */
package net.melvavex.monsterexpansion.entity.ai.arborix;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.ArborixEntity;
import net.melvavex.monsterexpansion.network.ArborixOneShotAnimationPacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class ArborixCallGoal extends Goal {

    private final ArborixEntity arborix;
    private int tickCount;
    private final double speedModifier;
    private LivingEntity owner;
    private int timeToRecalcPath;

    /**
     * A second condition that m_8045_ checks beside isOwnerCalling; m_8037_ clears it when arrival
     * does not end with the owner seated.
     */
    private boolean isExecuting;

    public ArborixCallGoal(ArborixEntity arborix, double speedModifier) {
        this.arborix = arborix;
        this.speedModifier = speedModifier;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity guy = arborix.m_269323_();

        return arborix.isOwnerCalling() && guy != null && !guy.m_20159_() && !arborix.isStaggered() && guy.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        return this.owner != null && this.owner.m_6084_() && !this.owner.m_20159_() && arborix.isOwnerCalling() && !arborix.isStaggered() && isExecuting;
    }

    @Override
    public void m_8056_() {
        this.owner = arborix.m_269323_();
        this.timeToRecalcPath = 0;
        tickCount = 0;
        isExecuting = true;
        if (owner == null) return;

        // The difference between these two owner fields drives the choice below: more than 0.001
        // in either sign counts as moving and gives state 1, but m_20142_ being true overrides
        // that with state 2.
        float distanceWalked = owner.f_19787_ - owner.f_19867_;

        if (owner.m_20142_()) {
            arborix.setMountState(2);
        } else if (Math.abs(distanceWalked) > 0.001f) {
            arborix.setMountState(1);
        } else {
            arborix.setMountState(0);
        }

        arborix.m_9236_().m_5594_(null, arborix.m_20183_(), ModSounds.ARBORIX_CALL_ANSWER.get(), arborix.m_5720_(), 3f, 1f);
        ModNetwork.sendToClientsTracking(new ArborixOneShotAnimationPacket(arborix.m_19879_(), ArborixEntity.OneShotAnimation.CALL_ANSWER), arborix);
    }

    @Override
    public void m_8041_() {
        this.owner = null;
        arborix.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        tickCount++;
        if (owner == null) return;

        Vec3 ownerPos = new Vec3(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
        Vec3 arborixPos = new Vec3(arborix.m_20185_(), arborix.m_20186_(), arborix.m_20189_());
        Vec3 dir = ownerPos.m_82546_(arborixPos);
        double len = dir.m_82553_();

        Vec3 target;
        double offset = 2.0;

        // The target sits offset blocks past the owner, on the side away from the arborix: arborix
        // at (0,0,0) and owner at (10,0,0) give norm (1,0,0) and target (12,0,0). When the two
        // positions coincide there is no direction, so the owner's position is used and the divide
        // by len is avoided.
        if (len > 1e-6) {
            Vec3 norm = dir.m_82490_(1.0 / len);
            target = ownerPos.m_82549_(norm.m_82490_(offset));
        } else {
            target = ownerPos;
        }

        // The counter starts at 0 from m_8056_, so the first call paths at once; after that a new
        // path is requested every 10 calls in mount state 0 and every 5 otherwise.
        timeToRecalcPath--;
        if (timeToRecalcPath <= 0) {
            if (arborix.getMountState() == 0) {
                timeToRecalcPath = 10;
            } else {
                timeToRecalcPath = 5;
            }
            arborix.m_21573_().m_26519_(target.f_82479_, target.f_82480_, target.f_82481_, speedModifier);
        }

        // Despite the name, this measures distance to the owner, not to target: under 4.0 squared
        // means within 2 blocks, e.g. offsets (1,0,1.5) give 3.25.
        double dx = arborix.m_20185_() - ownerPos.f_82479_;
        double dy = arborix.m_20186_() - ownerPos.f_82480_;
        double dz = arborix.m_20189_() - ownerPos.f_82481_;
        double distToTargetSq = dx * dx + dy * dy + dz * dz;

        // The tickCount guard stops the first five calls from finishing the call at once when the
        // arborix already starts beside the owner.
        if (distToTargetSq < 4.0 && tickCount > 5) {
            // Clearing the flag makes m_8036_ and m_8045_ false, so every arrival ends this run
            // whether or not the owner gets seated.
            arborix.setOwnerCalling(false);
            arborix.setCallRideTicks(20);
            if (arborix.getMountState() > 0 && arborix.isSaddled()) {
                ModNetwork.sendToClientsTracking(new ArborixOneShotAnimationPacket(arborix.m_19879_(), ArborixEntity.OneShotAnimation.CALL_RIDE_MOUNT2), arborix);
            }
            if (arborix.getMountState() != 0 && arborix.isSaddled()) {
                owner.m_20329_(arborix);
                arborix.setMountStateCooldown(10);

                // Searches a box around the arborix, inflated by 16 blocks, for mobs whose m_5448_
                // equals the owner. Only the first mob the level returns becomes the battle
                // target, and an empty result leaves the battle target unchanged.
                double scanRadius = 16.0;
                AABB searchBox = arborix.m_20191_().m_82400_(scanRadius);

                List<Mob> targetingMobs = arborix.m_9236_().m_6443_(Mob.class, searchBox,
                        mob -> mob.m_5448_() != null && mob.m_5448_().equals(owner));

                if (!targetingMobs.isEmpty()) {
                    arborix.setBattleTarget(targetingMobs.get(0));
                }
            } else {
                isExecuting = false;
            }
        }
    }
}
