/*
 * Runs Rhyza's flashbang. On start it picks a side, LEFT or RIGHT, by which of two points five
 * blocks to either side lies nearer the target's line of view, or at random with no target, and
 * stores the pick in currentPhase and in the entity's flash state. m_8037_ strafes that way,
 * rises, hums, and, only while neither tail is cut, sends tail particles at 15 and flashes at 16.
 * The flash scans living entities near it; players who pass handlePlayerFlash are queued in
 * playersToBlind and given blindness at tick 25. m_8041_ clears the queue, the flash state and the
 * phase.
 */
package net.melvavex.monsterexpansion.entity.ai.rhyza;

import com.google.common.collect.Lists;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.effect.ModEffects;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.RhyzaEntity;
import net.melvavex.monsterexpansion.event.RhyzaSetBonusEvents;
import net.melvavex.monsterexpansion.network.FlashbangSequencePacket;
import net.melvavex.monsterexpansion.network.GenericParticlePacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.SoundPacket;
import net.melvavex.monsterexpansion.particles.ModParticles;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class RhyzaFlashGoal extends Goal {
    private RhyzaEntity rhyza;
    private int tickCount = 0;

    /**
     * Filled by flashPlayer at tick 16 and read at tick 25; it is cleared in both m_8056_ and
     * m_8041_, so no player carries over to the next use.
     */
    private final List<ServerPlayer> playersToBlind = Lists.newArrayList();

    private boolean isExecuting = false;

    /**
     * Public; set in m_8056_ and set to null in m_8041_. m_8037_ switches on it, so it depends on
     * m_8056_ having run first.
     */
    public Phase currentPhase;


    //timings
    //hum 1
    //move sideways 5-17, rising 5-8
    //tail particles 15, flash 16
    //slow sideways drift 18-25
    //blindness applied 25
    //end 30

    // flashed players are blinded at 25, other mobs get blinded right away, large monsters are flashed
    // players within 2 blocks are always flashed, others only with line of sight while looking at rhyza


    public RhyzaFlashGoal(RhyzaEntity rhyza) {
        this.rhyza = rhyza;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return rhyza.m_5448_() != null && rhyza.getCurrentAbility() == RhyzaEntity.Ability.FLASH;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && rhyza.getCurrentAbility() == RhyzaEntity.Ability.FLASH;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;

        rhyza.m_21573_().m_26573_();
        rhyza.m_20256_(Vec3.f_82478_); //stop immediately
        rhyza.setRotationManual(true);
        playersToBlind.clear();

        rhyza.startTrackingEntity(rhyza.m_5448_(), 30, 5.0f);

        // move to the side the target is more likely looking at
        LivingEntity target = rhyza.m_5448_();
        if(target != null) {
            Vec3 playerLook = target.m_20252_(1.0f);
            Vec3 playerEyePos = target.m_146892_();

            // The same expression the LEFT strafe uses, normalized; rightDir is its negation, so
            // the two candidate points sit five blocks either side.
            Vec3 leftDir = rhyza.m_20154_().m_82537_(new Vec3(0, -1, 0)).m_82541_();
            Vec3 rightDir = leftDir.m_82490_(-1);

            Vec3 futurePosLeft = rhyza.m_20182_().m_82549_(leftDir.m_82490_(5));
            Vec3 futurePosRight = rhyza.m_20182_().m_82549_(rightDir.m_82490_(5));

            Vec3 toFutureLeft = futurePosLeft.m_82546_(playerEyePos).m_82541_();
            Vec3 toFutureRight = futurePosRight.m_82546_(playerEyePos).m_82541_();

            // Each dot compares the target's view vector with the unit vector from its eyes to a
            // candidate point; the larger dot is nearer the centre of its view. A tie picks RIGHT
            // because the comparison is strict.
            double dotLeft = playerLook.m_82526_(toFutureLeft);
            double dotRight = playerLook.m_82526_(toFutureRight);

            currentPhase = dotLeft > dotRight ? Phase.LEFT : Phase.RIGHT;
            rhyza.setFlashState(dotLeft > dotRight ? RhyzaEntity.FlashState.LEFT.ordinal() : RhyzaEntity.FlashState.RIGHT.ordinal());
        } else {
            currentPhase = rhyza.m_217043_().m_188499_() ? Phase.LEFT : Phase.RIGHT;
            rhyza.setFlashState(rhyza.m_217043_().m_188499_() ? RhyzaEntity.FlashState.LEFT.ordinal() : RhyzaEntity.FlashState.RIGHT.ordinal());
        }

    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;

        // Clear movement and reset state
        rhyza.m_20256_(Vec3.f_82478_);

        if (rhyza.getCurrentAbility() == RhyzaEntity.Ability.FLASH) {
            rhyza.setCurrentAbility(RhyzaEntity.Ability.NONE);
        }

        rhyza.setRotationManual(false);
        playersToBlind.clear();
        rhyza.setFlashState(RhyzaEntity.FlashState.NONE.ordinal());
        currentPhase = null;
    }

    @Override
    public void m_8037_() {
        tickCount++;

        // RIGHT uses the LEFT vector scaled negatively, so the phases strafe in opposite
        // directions; both keep the current vertical velocity, so the rise and gravity still
        // apply.
        switch (currentPhase) {
            case LEFT:
                if(tickCount > 4 && tickCount <= 17){
                    Vec3 retreatVector = rhyza.m_20154_().m_82537_(new Vec3(0, -1, 0)).m_82541_();
                    rhyza.m_20334_(retreatVector.m_82490_(1.0D).f_82479_, rhyza.m_20184_().f_82480_, retreatVector.m_82490_(1.0D).f_82481_);
                }
                if(tickCount > 17 && tickCount <= 25){
                    Vec3 retreatVector = rhyza.m_20154_().m_82537_(new Vec3(0, -1, 0)).m_82541_();
                    rhyza.m_20334_(retreatVector.m_82490_(0.25D).f_82479_, rhyza.m_20184_().f_82480_, retreatVector.m_82490_(0.25D).f_82481_);
                }
                break;
            case RIGHT:
                if(tickCount > 4 && tickCount <= 17){
                    Vec3 retreatVector = rhyza.m_20154_().m_82537_(new Vec3(0, -1, 0)).m_82541_();
                    rhyza.m_20334_(retreatVector.m_82490_(-1.0D).f_82479_, rhyza.m_20184_().f_82480_, retreatVector.m_82490_(-1.0D).f_82481_);
                }
                if(tickCount > 17 && tickCount <= 25){
                    Vec3 retreatVector = rhyza.m_20154_().m_82537_(new Vec3(0, -1, 0)).m_82541_();
                    rhyza.m_20334_(retreatVector.m_82490_(-0.25D).f_82479_, rhyza.m_20184_().f_82480_, retreatVector.m_82490_(-0.25D).f_82481_);
                }
                break;
        }

        // Runs after the strafe, which has just copied y from the current velocity, so the 0.15
        // builds up across ticks 5 to 8.
        if(tickCount > 4 && tickCount <= 8){
            rhyza.m_20256_(rhyza.m_20184_().m_82549_(new Vec3(0, 0.15, 0)));
        }

        if(tickCount == 1){
            rhyza.m_9236_().m_6263_(null, rhyza.m_20185_(), rhyza.m_20186_(), rhyza.m_20189_(), ModSounds.RHYZA_FLASHBANG_HUM.get(), rhyza.m_5720_(), 3.0F, 1.0F);
        }

        // The check on both tails gates the particles and the flash: with either tail cut, no
        // flash happens, while movement, hum and the tick-25 step still run with an empty queue.
        if(tickCount == 15 && !rhyza.isRightTailCut() && !rhyza.isLeftTailCut()){

            Vec3 tailPos = rhyza.getTailTipPart().m_20182_();
            ParticleOptions flashParticle = ParticleTypes.f_123747_;
            ParticleOptions flash = ModParticles.FLASH.get();
            GenericParticlePacket particlePacket = new GenericParticlePacket(flashParticle, tailPos, Vec3.f_82478_, true);
            GenericParticlePacket flashParticlePacket = new GenericParticlePacket(flash, tailPos, Vec3.f_82478_, true);
            ModNetwork.sendToClientsTracking(particlePacket, rhyza);
            ModNetwork.sendToClientsTracking(flashParticlePacket, rhyza);

        }
        if(tickCount == 16 && !rhyza.isRightTailCut() && !rhyza.isLeftTailCut()){
            rhyza.m_9236_().m_6263_(null, rhyza.m_20185_(), rhyza.m_20186_(), rhyza.m_20189_(), ModSounds.RHYZA_FLASHBANG.get(), rhyza.m_5720_(), 5.0F, 1.0F);

            // Grows the bounding box by 50 on every side, so the scan covers a box, not a sphere,
            // and its corners reach past 50 blocks.
            AABB area = rhyza.m_20191_().m_82400_(50);

            List<LivingEntity> entities = rhyza.m_9236_().m_45976_(LivingEntity.class, area);

            for (LivingEntity entity : entities) {
                if(entity == rhyza) continue;

                // Players are checked first, then large monsters, then other mobs; a living entity
                // that is none of these gets nothing.
                if (entity instanceof ServerPlayer player) {
                    handlePlayerFlash(player);
                    continue;
                }

                if (entity instanceof AbstractLargeMonster<?, ?> largeMonster) {
                    largeMonster.flash();
                    continue;
                }

                if (entity instanceof Mob mob) {
                    // The mod's BLINDED effect for 20 * 20 = 400 ticks, applied at once rather
                    // than deferred like the players' effect.
                    mob.m_7292_(new MobEffectInstance(ModEffects.BLINDED.get(), 20 * 20, 0));
                }
            }
        }

        if(tickCount == 25){
            // Players queued at tick 16 get vanilla blindness for 400 ticks here, nine ticks
            // later, and only if they are still alive.
            for (ServerPlayer player : playersToBlind) {
                if (player.m_6084_()) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 20 * 20, 0));
                }
            }

            rhyza.resetPartOffsets();
        }

        if (tickCount == 30) {
            this.isExecuting = false;
        }
    }

    private void handlePlayerFlash(ServerPlayer player) {
        // Compared squared: 2.0 squared is 4.0, so a player at a distance of 1.9 (3.61) is flashed
        // without any sight or facing check.
        final double GUARANTEED_FLASH_RANGE = 2.0;

        // If player is within 2 blocks (point blank) - always flash
        double distanceSq = rhyza.m_20280_(player);
        if (distanceSq <= GUARANTEED_FLASH_RANGE * GUARANTEED_FLASH_RANGE) {
            flashPlayer(player);
            return;
        }

        // Sight is tested to the tail tip part, while the facing check below uses the entity's eye
        // position.
        boolean hasLineOfSight = player.m_142582_(rhyza.getTailTipPart());

        //check if player is looking at rhyza
        Vec3 playerLookVec = player.m_20252_(1.0F);
        Vec3 directionToBoss = rhyza.m_146892_().m_82546_(player.m_146892_()).m_82541_();
        // A dot above 0.5 means an angle under 60 degrees between the view and the direction to
        // the eyes: looking 45 degrees away gives about 0.707 and passes, while 70 degrees gives
        // about 0.342 and fails.
        double dotProduct = playerLookVec.m_82526_(directionToBoss);

        if (hasLineOfSight && dotProduct > 0.5) {
            flashPlayer(player);
        }
    }

    private void flashPlayer(ServerPlayer player) {
        // Players in creative, spectators and wearers of the full set are skipped before queueing,
        // so they get neither the packets nor the blindness at tick 25.
        if(player.m_7500_() || player.m_5833_() || RhyzaSetBonusEvents.isFullSetWorn(player)) {
            return;
        }

        playersToBlind.add(player);

        //send flash sequence and ringing sound packets
        ModNetwork.sendToPlayer(new FlashbangSequencePacket(), player);
        ModNetwork.sendToPlayer(new SoundPacket(ModSounds.RHYZA_FLASHBANG_RING.get().m_11660_(), true), player);
    }

    /**
     * Kept alongside the entity's FlashState LEFT and RIGHT, which m_8056_ sets at the same time.
     */
    public enum Phase {
        LEFT,
        RIGHT,
    }
}
