/*
 * Runs a greatsword combo as a server-side state machine keyed by the action name stored in an
 * IWeaponActionState. A press starts a charge from IDLE, from an endlag window or from a tackle. A
 * release after 20 ticks, or the timeout at 59, turns the charge into a slash. tick then advances
 * every action frame by frame, moving the player, playing sounds, spawning ground effects and
 * applying hitbox damage. All actions share the state's custom data: the locked yaw, charge
 * multiplier and stage, per-action hit sets and burst flags. The helpers therefore depend on the
 * order in which tick and the perform/finish methods write those entries.
 */
package net.melvavex.monsterexpansion.item;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.api.AnimationAPI;
import net.melvavex.monsterexpansion.capabilities.IWeaponActionState;
import net.melvavex.monsterexpansion.capabilities.ModCapabilities;
import net.melvavex.monsterexpansion.client.ShakeEasing;
import net.melvavex.monsterexpansion.entity.custom.LargeMonsterPartEntity;
import net.melvavex.monsterexpansion.entity.custom.effect.SmashedGroundEffectEntity;
import net.melvavex.monsterexpansion.network.GenericParticlePacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.ScreenShakePacket;
import net.melvavex.monsterexpansion.particles.ModParticles;
import net.melvavex.monsterexpansion.particles.options.BigDustParticleOptions;
import net.melvavex.monsterexpansion.particles.options.ColorParticleOptions;
import net.melvavex.monsterexpansion.particles.options.DebrisParticleOptions;
import net.melvavex.monsterexpansion.particles.options.DustParticleOptions;
import net.melvavex.monsterexpansion.sounds.ModSounds;

/**
 * All combo progress lives in the IWeaponActionState passed to each hook, and the only instance
 * field is the fixed attackDamage, so the item itself holds no per-player progress.
 */
public class GreatSwordActionItem extends ActionWeaponItem {
    
    // Action types
    private static final String IDLE = "IDLE";
    /**
     * Each action name is stored as the state's current action and matched with equals in tick,
     * onActionPress and onActionRelease, so the strings must stay distinct from one another.
     */
    private static final String CHARGING_1 = "CHARGING_1";
    private static final String SLASH_1 = "SLASH_1";
    private static final String SLASH_1_ENDLAG = "SLASH_1_ENDLAG";
    private static final String CHARGING_2 = "CHARGING_2";
    private static final String SLASH_2 = "SLASH_2";
    private static final String SLASH_2_ENDLAG = "SLASH_2_ENDLAG";
    private static final String CHARGING_3 = "CHARGING_3";
    /**
     * The third charge when entered from SLASH_2_ENDLAG. It counts as stage 3 everywhere, but it
     * plays the backward charge animation and pulls the player backward for its first 30 ticks
     * instead of 12.
     */
    private static final String CHARGING_3_FROM_SLASH_2 = "CHARGING_3_FROM_SLASH_2";
    private static final String SLASH_3 = "SLASH_3";
    private static final String TACKLE = "TACKLE";
    private static final String LEAPING_SLASH = "LEAPING_SLASH";
    
    // Animations
    private static final ResourceLocation ANIM_CHARGE_1 = new ResourceLocation("monsterexpansion", "animations/greatsword_first_charge.json");
    /**
     * These resources are passed to AnimationAPI.transitionTo when the matching action starts,
     * together with a length and a cross-fade time.
     */
    private static final ResourceLocation ANIM_SLASH_1 = new ResourceLocation("monsterexpansion", "animations/greatsword_first_slash.json");
    private static final ResourceLocation ANIM_CHARGE_2 = new ResourceLocation("monsterexpansion", "animations/greatsword_second_charge.json");
    private static final ResourceLocation ANIM_SLASH_2 = new ResourceLocation("monsterexpansion", "animations/greatsword_second_slash.json");
    private static final ResourceLocation ANIM_CHARGE_3 = new ResourceLocation("monsterexpansion", "animations/greatsword_third_charge.json");
    private static final ResourceLocation ANIM_CHARGE_3_FROM_SLASH = new ResourceLocation("monsterexpansion", "animations/greatsword_third_charge_from_second_slash.json");
    private static final ResourceLocation ANIM_SLASH_3 = new ResourceLocation("monsterexpansion", "animations/greatsword_third_slash.json");
    private static final ResourceLocation ANIM_TACKLE = new ResourceLocation("monsterexpansion", "animations/greatsword_tackle.json");
    private static final ResourceLocation ANIM_LEAPING_SLASH = new ResourceLocation("monsterexpansion", "animations/greatsword_leaping_slash.json");

    
    // Constants
    // Animation durations (in ticks)
    private static final int CHARGE_1_TICKS = 60;
    /**
     * At this many ticks, SLASH_1 and SLASH_2 hand over to their endlag actions and restart the
     * action clock. The endlag constants then time the return to IDLE.
     */
    private static final int SLASH_1_ACTIVE_TICKS = 20;
    private static final int SLASH_1_ENDLAG_TICKS = 20;
    private static final int CHARGE_2_TICKS = 60;
    private static final int SLASH_2_ACTIVE_TICKS = 22;
    private static final int SLASH_2_ENDLAG_TICKS = 20;
    private static final int CHARGE_3_TICKS = 60;
    /**
     * SLASH_3 has no endlag action; it runs the full 65 ticks and then goes straight to IDLE.
     */
    private static final int SLASH_3_TICKS = 65;
    /**
     * Length of TACKLE before finishTackle runs; the same value is the animation length given to
     * transitionTo.
     */
    private static final int TACKLE_TICKS = 20;
    
    // Charge thresholds and multipliers
    private static final int CHARGE_STAGE_1_THRESHOLD = 20;
    /**
     * Elapsed charge ticks map to stages as follows: below 20 is stage 0 at multiplier 1.0, 20–34
     * is stage 1 at 1.0, 35–49 is stage 2 at 1.3, 50–59 is stage 3 at 1.7, and 60 or more is
     * overcharge at 1.5.
     */
    private static final int CHARGE_STAGE_2_THRESHOLD = 35;
    private static final int CHARGE_STAGE_3_THRESHOLD = 50;
    private static final int CHARGE_MAX_DURATION = 60;
    private static final float CHARGE_STAGE_1_MULTIPLIER = 1.0f;
    private static final float CHARGE_STAGE_2_MULTIPLIER = 1.3f;
    private static final float CHARGE_STAGE_3_MULTIPLIER = 1.7f;
    private static final float OVERCHARGE_MULTIPLIER = 1.5f;
    
    // Movement distances
    private static final double SLASH_1_MOVE_DISTANCE = 0.3;
    private static final double SLASH_2_MOVE_DISTANCE = 0.6;
    /**
     * Added to the player's motion on each of the first 5 TACKLE ticks, cut to 0.08 by the
     * airborne reduction in movePlayerInLockedDirection.
     */
    private static final double TACKLE_MOVE_DISTANCE = 0.4;
    private static final double CHARGE_3_FROM_SLASH_BACKWARD = -0.3;
    
    // Movement duration (in ticks)
    private static final int SLASH_1_MOVE_DURATION = 10;
    private static final int SLASH_2_MOVE_DURATION = 12;
    
    // Endlag and transition
    private static final int ENDLAG_RECOVERY_TICKS = 2;
    
    // Hitbox dimensions (width, height, depth in blocks)
    private static final Vec3 SLASH_1_HITBOX_SIZE = new Vec3(3.0, 5.0, 4.0);
    /**
     * x is the width across the facing, y the height and z the depth along the locked yaw.
     * dealDamageInHitbox centres the box half its depth ahead, so this box reaches from the player
     * to 5 blocks forward.
     */
    private static final Vec3 SLASH_2_HITBOX_SIZE = new Vec3(3.5, 5.5, 5.0);
    private static final Vec3 SLASH_3_HITBOX_SIZE = new Vec3(4.0, 6.0, 6.0);
    private static final Vec3 TACKLE_HITBOX_SIZE = new Vec3(2.0, 2.5, 3.0);
    
    // Damage timing windows (in ticks from action start)
    private static final int SLASH_1_DAMAGE_START = 12;
    /**
     * Windows are inclusive at both ends and measured from the action's own start tick. SLASH_1's
     * 12–18 gives seven damaging ticks, but the stored hit set lets each target take damage only
     * once per set.
     */
    private static final int SLASH_1_DAMAGE_END = 18;
    private static final int SLASH_2_DAMAGE_START = 14;
    private static final int SLASH_2_DAMAGE_END = 20;
    /**
     * SLASH_3 derives its earlier hit from these values by subtraction, so changing them moves
     * both of its windows.
     */
    private static final int SLASH_3_DAMAGE_START = 42;
    private static final int SLASH_3_DAMAGE_END = 48;
    private static final int TACKLE_DAMAGE_START = 2;
    private static final int TACKLE_DAMAGE_END = 8;
    private static final int LEAPING_SLASH_DAMAGE_START = 24;
    private static final int LEAPING_SLASH_DAMAGE_END = 35;
    
    // Damage multipliers
    private static final float TACKLE_DAMAGE_MULTIPLIER = 0.5f;
    
    /**
     * Base damage per hit, fixed at construction. Slashes and the leap scale it by the stored
     * ChargeMultiplier; the tackle scales it by TACKLE_DAMAGE_MULTIPLIER instead.
     */
    private final float attackDamage;
    
    public GreatSwordActionItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Item.Properties properties) {
        super(tier, properties);
        // The tier's m_6631_ value is added to the integer modifier once here; for example, a
        // modifier of 5 with a tier value of 3 gives 8.
        this.attackDamage = attackDamageModifier + tier.m_6631_();
    }
    
    // ==================== HELPER METHODS ====================
    
    private void movePlayerInLockedDirection(Player player, IWeaponActionState state, double distance) {
        // Pushes along the yaw stored under LockedYaw rather than the current view, so turning
        // mid-action does not steer the move. The push adds to the existing motion on every tick
        // it is called, so repeated calls accumulate; negative distances pull backward.
        float lockedYaw = state.getCustomData().m_128457_("LockedYaw");
        
        // An airborne call moves one fifth as far, so a 0.2 push becomes 0.04.
        if (!player.m_20096_()) {
        	distance = distance* 0.2f;// reduce the distance while airborne
        }
        double yawRad = Math.toRadians(lockedYaw);
        // Yaw 0 gives (0, distance) and yaw 90 gives (-distance, 0). These are the inverses of the
        // -90 offset applied in storeLockednYaw.
        double motionX = -Math.sin(yawRad) * distance;
        double motionZ = Math.cos(yawRad) * distance;
        
        player.m_20256_(player.m_20184_().m_82520_(motionX, 0, motionZ));
        player.f_19864_ = true;
    }
    
    private void storeLockednYaw(Player player, IWeaponActionState state) {
        // Only the third and first components of the vector feed atan2, so its vertical part never
        // changes the heading. A vector (0, y, 1) gives atan2(1, 0) = 90 degrees, and subtracting
        // 90 stores 0; a vector (-1, y, 0) gives 180 and stores 90.
        double yawRad = Math.atan2(player.m_20154_().f_82481_, player.m_20154_().f_82479_);
        float lockedYaw = (float) (Math.toDegrees(yawRad) - 90);
        state.getCustomData().m_128350_("LockedYaw", lockedYaw);
        // The yaw is synced right away, because the same call sites next read it back and pass it
        // to the animation.
        state.syncCustomDataToClient();
    }
    
    private float getLockedYaw(IWeaponActionState state) {
        return state.getCustomData().m_128457_("LockedYaw");
    }
    
    private boolean isRightClickHeld(IWeaponActionState state) {
        // This class only reads RightClickHeld. tick uses it to turn a charge into a tackle, a
        // tackle into a leaping slash, and an early roll into a tackle.
        return state.getCustomData().m_128471_("RightClickHeld");
    }
    
    private float getChargeMultiplier(long chargeDuration) {
        // Thresholds are tested from the highest down and the first match wins. For example, 40
        // ticks fails the 60 and 50 tests, passes 35 and returns 1.3.
        if (chargeDuration >= CHARGE_MAX_DURATION) {
            return OVERCHARGE_MULTIPLIER;
        } else if (chargeDuration >= CHARGE_STAGE_3_THRESHOLD) {
            return CHARGE_STAGE_3_MULTIPLIER;
        } else if (chargeDuration >= CHARGE_STAGE_2_THRESHOLD) {
            return CHARGE_STAGE_2_MULTIPLIER;
        } else {
            return CHARGE_STAGE_1_MULTIPLIER;
        }
    }
    
    private int getChargeStageFromDuration(long duration) {
        // Uses the same thresholds as getChargeMultiplier but returns a stage index for the
        // ChargeStage entry. Here stage 1 (20–34 ticks) is told apart from stage 0, although both
        // carry a 1.0 multiplier.
        if (duration >= CHARGE_MAX_DURATION) {
            return 4; // Overcharged
        } else if (duration >= CHARGE_STAGE_3_THRESHOLD) {
            return 3;
        } else if (duration >= CHARGE_STAGE_2_THRESHOLD) {
            return 2;
        } else if (duration >= CHARGE_STAGE_1_THRESHOLD) {
            return 1;
        }
        return 0; // No charge
    }
    
    /**
     * Deal damage to entities in a hitbox in front of the player.
     * Damage is only applied if the entity's center lies within the oriented hitbox.
     */
    private void dealDamageInHitbox(Player player, Level level, Vec3 hitboxSize, float damage, Set<UUID> hitEntities, IWeaponActionState state, long currentTick) {
        // The box is oriented by the locked yaw with zero pitch, not by the player's current
        // facing, so it stays aligned with the movement and ground effects of the same action.
        float lookYaw = getLockedYaw(state);
        Vec3 horizontalLook = Vec3.m_82498_(0, lookYaw).m_82541_();
        
        // Position hitbox box extending from player in look direction
        double hitboxDistance = hitboxSize.f_82481_ / 2.0;
        // The centre sits half of m_20192_ above the player's position and half the box depth
        // ahead, so the box spans from the player to its full depth. For SLASH_1 (depth 4) the
        // centre is 2 blocks ahead.
        Vec3 hitboxCenter = player.m_20182_().m_82520_(0, player.m_20192_() / 2.0, 0).m_82549_(horizontalLook.m_82490_(hitboxDistance));
        
        // Find entities within search radius
        double searchRadius = Math.max(Math.max(hitboxSize.f_82479_, hitboxSize.f_82480_), hitboxSize.f_82481_);
        AABB searchBox = new AABB(
            hitboxCenter.f_82479_ - searchRadius, hitboxCenter.f_82480_ - searchRadius, hitboxCenter.f_82481_ - searchRadius,
            hitboxCenter.f_82479_ + searchRadius, hitboxCenter.f_82480_ + searchRadius, hitboxCenter.f_82481_ + searchRadius
        );
        
        List<LivingEntity> potentialTargets = level.m_45976_(LivingEntity.class, searchBox);
        boolean hasHitAny = false;
        
        for (LivingEntity target : potentialTargets) {
            // Skips the attacker, targets already in the set, and parts whose parent is already
            // recorded, so striking several parts of one large monster counts as a single hit.
            if (target == player) continue;
            if (hitEntities.contains(target.m_20148_())) continue;
            if (target instanceof LargeMonsterPartEntity<?> part && hitEntities.contains(part.parent.m_20148_())) continue;
            
            // Check if the entity lies within our oriented hitbox
            if (isEntityInOrientedBox(player, target, hitboxCenter, hitboxSize, horizontalLook)) {
                // hasHitAny turns true only if a damage call returns true. A target whose call
                // returns false is still recorded and knocked back.
                hasHitAny |= target.m_6469_(level.m_269111_().m_269075_(player), damage);
                // Parts are recorded under their parent's id, so later ticks of the same action
                // skip the whole monster.
                if (target instanceof LargeMonsterPartEntity<?> part) {
                    hitEntities.add(part.parent.m_20148_());
                } else {
                    hitEntities.add(target.m_20148_());
                }
                
                // Apply small knockback
                double knockbackStrength = 0.4;
                // Knockback is a fixed push of 0.4 horizontally away from the attacker plus 0.1
                // upward. It is added to the target's current motion and does not depend on damage
                // or charge.
                Vec3 knockbackDir = target.m_20182_().m_82546_(player.m_20182_()).m_82541_();
                target.m_20256_(target.m_20184_().m_82520_(
                    knockbackDir.f_82479_ * knockbackStrength,
                    0.1,
                    knockbackDir.f_82481_ * knockbackStrength
                ));
                target.f_19864_ = true;
            }
        }
        
        // Track if we hit with pre-buffered Slash3
        if (hasHitAny && state.getCurrentAction().equals(SLASH_3) && (currentTick - state.getActionStartTick()) < 30) {
            // Only SLASH_3 hits in its first 30 ticks set this flag, which covers the 12–15 early
            // box but not the 42–48 one. The flag raises the later hit to 150 percent.
            state.getCustomData().m_128379_("HasHitWithPreSlash3", true);
            state.syncCustomDataToClient();
        }
    }
    
    /**
     * Checks if an entity's center lies within an oriented box-shaped
     * hitbox in front of the player, by projecting onto the box's axes.
     */
    private boolean isEntityInOrientedBox(Player player, LivingEntity target, Vec3 boxCenter, Vec3 boxSize, Vec3 forward) {
        // Projecting onto forward, the derived right axis and world up gives the target's offset
        // in the box's own frame. Only the target's centre point is tested, not its bounds.
        Vec3 up = new Vec3(0, 1, 0);
        Vec3 right = forward.m_82537_(up).m_82541_();
        
        // Calculate target center
        Vec3 targetCenter = target.m_20182_().m_82520_(0, target.m_20192_() / 2.0, 0);
        
        // Vector from box center to target center
        Vec3 toTarget = targetCenter.m_82546_(boxCenter);
        
        // Project onto each axis
        double distForward = toTarget.m_82526_(forward);
        double distRight = toTarget.m_82526_(right);
        double distUp = toTarget.m_82526_(up);
        
        // Box half-extents
        double halfWidth = boxSize.f_82479_ / 2.0;
        double halfHeight = boxSize.f_82480_ / 2.0;
        double halfDepth = boxSize.f_82481_ / 2.0;
        
        // Check if the target center lies within the oriented box on each axis
        // Forward/backward direction (depth)
        boolean inDepth = Math.abs(distForward) <= halfDepth;
        
        // Left/right direction (width)
        boolean inWidth = Math.abs(distRight) <= halfWidth;
        
        // Up/down direction (height)
        boolean inHeight = Math.abs(distUp) <= halfHeight;
        
        // Target is hit if it is inside on all three axes
        return inWidth && inHeight && inDepth;
    }
    
    // Helper methods to store/retrieve hit UUIDs as NBT
    private Set<UUID> getHitEntitiesSet(IWeaponActionState state, String key) {
        // Each UUID takes two consecutive longs, most significant first, the same layout
        // storeHitEntitiesSet writes. A missing key yields an empty set, which is how each
        // action's first damaging tick starts after its key was removed.
        Set<UUID> hitSet = new HashSet<>();
        if (state.getCustomData().m_128441_(key)) {
            long[] uuidArray = state.getCustomData().m_128467_(key);
            // Reads pairs, so it relies on the even-length arrays that storeHitEntitiesSet
            // produces.
            for (int i = 0; i < uuidArray.length; i += 2) {
                UUID uuid = new UUID(uuidArray[i], uuidArray[i + 1]);
                hitSet.add(uuid);
            }
        }
        return hitSet;
    }
    
    private void storeHitEntitiesSet(IWeaponActionState state, String key, Set<UUID> hitSet) {
        // Rewrites the whole array under the key and syncs on every call, so each damaging tick
        // sends the full set; two recorded targets store four longs.
        List<Long> uuidList = new ArrayList<>();
        for (UUID uuid : hitSet) {
            uuidList.add(uuid.getMostSignificantBits());
            uuidList.add(uuid.getLeastSignificantBits());
        }
        long[] uuidArray = new long[uuidList.size()];
        for (int i = 0; i < uuidList.size(); i++) {
            uuidArray[i] = uuidList.get(i);
        }
        state.getCustomData().m_128388_(key, uuidArray);
        state.syncCustomDataToClient();
    }
    
    /**
     * Send a burst of particles to the client to indicate charge threshold reached.
     */
    private void spawnChargeThresholdBurst(Player player, Level level, int stage) {
        // Returns when level.f_46443_ is set, the same guard used by tick and the ground-effect
        // helpers. Particles reach players only through the packets sent below.
        if (level.f_46443_) return;
        
        float red, green, blue;
        float scale;
        int particleCount;
        
        // Stages 1 to 3 also play a sound: stage 1 uses GREATSWORD_CHARGE_2, stage 2
        // GREATSWORD_CHARGE_1 and stage 3 GREATSWORD_CHARGE_3. Stage 4 plays none, and any other
        // stage returns before sending particles.
        switch (stage) {
            case 1: // White
                red = 1.0f;   green = 1.0f;   blue = 1.0f;
                scale = 0.3f;
                particleCount = 100;
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.GREATSWORD_CHARGE_2.get(), player.m_5720_(), 2.0f, 1.0f);
                break;
            case 2: // Orange
                red = 1.0f;   green = 0.5f;   blue = 0.0f;
                scale = 0.4f;
                particleCount = 100;
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.GREATSWORD_CHARGE_1.get(), player.m_5720_(), 2.0f, 1.0f);
                break;
            case 3: // Red
                red = 1.0f;   green = 0.0f;   blue = 0.0f;
                scale = 0.5f;
                particleCount = 100;
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.GREATSWORD_CHARGE_3.get(), player.m_5720_(), 2.0f, 1.0f);
                break;
            case 4: // Overcharge - Bright red
                red = 1.0f;   green = 0.0f;   blue = 0.0f;
                scale = 0.25f;
                particleCount = 50;
                break;
            default:
                return;
        }
        
        // Spawn particles in a radial burst
        Vec3 playerPos = player.m_20182_().m_82520_(0, player.m_20192_() / 2.0, 0);
        
        // Each particle picks a random angle, a height in -1..1 and a radius in 0.3..0.8. Scaling
        // the horizontal part by sqrt(1 - height²) shapes the burst like a shell; height 0.6 keeps
        // 80 percent of the radius. Velocity points outward at 0.15.
        for (int i = 0; i < particleCount; i++) {
            double angle = level.f_46441_.m_188500_() * 2.0 * Math.PI;
            double height = (level.f_46441_.m_188500_() - 0.5) * 2.0; // -1 to 1
            double radius = 0.3 + level.f_46441_.m_188500_() * 0.5;
            
            double offsetX = Math.cos(angle) * radius * Math.sqrt(1.0 - height * height);
            double offsetZ = Math.sin(angle) * radius * Math.sqrt(1.0 - height * height);
            double offsetY = height * 0.5;
            
            Vec3 particlePos = playerPos.m_82520_(offsetX, offsetY, offsetZ);
            Vec3 velocity = new Vec3(offsetX, offsetY, offsetZ).m_82541_().m_82490_(0.15);
            
            // Send to client
            ColorParticleOptions options = new ColorParticleOptions(ModParticles.FROST_MOTE.get(),
                red, green, blue, scale * 0.1f, -1);
            // Each particle is sent to trackers and, for a ServerPlayer, sent again directly to
            // the player, so one burst costs up to two packets per particle.
            ModNetwork.sendToClientsTracking(new GenericParticlePacket(
                options,
                particlePos,
                velocity,
                true
            ), player);
            
            // Send to local server player if applicable
            if (player instanceof ServerPlayer serverPlayer) {
                ModNetwork.sendToPlayer(new GenericParticlePacket(
                    options,
                    particlePos,
                    velocity,
                    true
                ), serverPlayer);
            }
        }
    }
    
    /**
     * Spawn debris and dust particles from the ground blocks around an offset point in front of the player.
     */
    private void spawnGroundEffects(Level level, Player player, IWeaponActionState state, Vec3 offset, float spawnRadius, int debrisCount, int dustCount, int bigDustCount) {
        if (level.f_46443_) return;
        
        // The offset is in the player's frame, with z forward, and is turned by the locked yaw
        // before being added to the position. At yaw 0 the rotation is the identity, so (0, 0,
        // 2.5) lands 2.5 blocks along +z.
        float lockedYaw = getLockedYaw(state);
        Vec3 rotatedOffset = offset.m_82524_(-lockedYaw * (float)(Math.PI / 180.0));
        Vec3 centerPos = player.m_20182_().m_82549_(rotatedOffset);
        
        // Spawn debris particles
        for (int i = 0; i < debrisCount; i++) {
            // Each debris particle picks a random point within spawnRadius, 0.2 above the centre's
            // height, and looks at the block just below it. When that block passes the m_60795_
            // test nothing is sent, so fewer than debrisCount particles may appear.
            double angle = level.f_46441_.m_188500_() * 2.0 * Math.PI;
            double distance = level.f_46441_.m_188500_() * spawnRadius;
            
            double offsetX = Math.cos(angle) * distance;
            double offsetZ = Math.sin(angle) * distance;
            
            Vec3 particleSpawnPos = centerPos.m_82520_(offsetX, 0.2, offsetZ);
            
            // Get ground block
            BlockPos groundPos = BlockPos.m_274446_(particleSpawnPos).m_7495_();
            BlockState groundState = level.m_8055_(groundPos);
            
            if (!groundState.m_60795_()) {
                DebrisParticleOptions options = new DebrisParticleOptions(groundState);
                
                // Debris velocity spreads up to 0.4 sideways and 0.8 upward, far stronger than the
                // dust loop's 0.15.
                double randomX = (level.f_46441_.m_188500_() - 0.5) * 0.8;
                double randomY = (level.f_46441_.m_188500_()) * 0.8;
                double randomZ = (level.f_46441_.m_188500_() - 0.5) * 0.8;
                Vec3 velocity = new Vec3(randomX, randomY, randomZ);
                
                ModNetwork.sendToClientsTracking(new GenericParticlePacket(
                    options,
                    particleSpawnPos,
                    velocity,
                    true
                ), player);
                
                // Send to local server player if applicable
                if (player instanceof ServerPlayer serverPlayer) {
                    ModNetwork.sendToPlayer(new GenericParticlePacket(
                        options,
                        particleSpawnPos,
                        velocity,
                        true
                    ), serverPlayer);
                }
            }
        }
        
        // Spawn small dust particles
        for (int i = 0; i < dustCount; i++) {
            // Uses the same sampling and ground check as the debris loop, but with a velocity
            // spread of only 0.15, so dust drifts instead of flying.
            double angle = level.f_46441_.m_188500_() * 2.0 * Math.PI;
            double distance = level.f_46441_.m_188500_() * spawnRadius;
            
            double offsetX = Math.cos(angle) * distance;
            double offsetZ = Math.sin(angle) * distance;
            
            Vec3 particleSpawnPos = centerPos.m_82520_(offsetX, 0.2, offsetZ);
            
            // Get ground block
            BlockPos groundPos = BlockPos.m_274446_(particleSpawnPos).m_7495_();
            BlockState groundState = level.m_8055_(groundPos);
            
            if (!groundState.m_60795_()) {
                DustParticleOptions options = new DustParticleOptions(groundState);
                
                double randomX = (level.f_46441_.m_188500_() - 0.5) * 0.15;
                double randomY = (level.f_46441_.m_188500_()) * 0.15;
                double randomZ = (level.f_46441_.m_188500_() - 0.5) * 0.15;
                Vec3 velocity = new Vec3(randomX, randomY, randomZ);
                
                ModNetwork.sendToClientsTracking(new GenericParticlePacket(
                    options,
                    particleSpawnPos,
                    velocity,
                    true
                ), player);
                
                // Send to local server player if applicable
                if (player instanceof ServerPlayer serverPlayer) {
                    ModNetwork.sendToPlayer(new GenericParticlePacket(
                        options,
                        particleSpawnPos,
                        velocity,
                        true
                    ), serverPlayer);
                }
            }
        }
        
        // Spawn big dust particles
        for (int i = 0; i < bigDustCount; i++) {
            // Same sampling again, but big dust is sent with zero velocity.
            double angle = level.f_46441_.m_188500_() * 2.0 * Math.PI;
            double distance = level.f_46441_.m_188500_() * spawnRadius;
            
            double offsetX = Math.cos(angle) * distance;
            double offsetZ = Math.sin(angle) * distance;
            
            Vec3 particleSpawnPos = centerPos.m_82520_(offsetX, 0.2, offsetZ);
            
            // Get ground block
            BlockPos groundPos = BlockPos.m_274446_(particleSpawnPos).m_7495_();
            BlockState groundState = level.m_8055_(groundPos);
            
            if (!groundState.m_60795_()) {
                BigDustParticleOptions options = new BigDustParticleOptions(groundState);
                
                // Big dust starts with no velocity
                Vec3 velocity = Vec3.f_82478_;
                
                ModNetwork.sendToClientsTracking(new GenericParticlePacket(
                    options,
                    particleSpawnPos,
                    velocity,
                    true
                ), player);
                
                // Send to local server player if applicable
                if (player instanceof ServerPlayer serverPlayer) {
                    ModNetwork.sendToPlayer(new GenericParticlePacket(
                        options,
                        particleSpawnPos,
                        velocity,
                        true
                    ), serverPlayer);
                }
            }
        }
    }
    
    /**
     * Spawn a smashed ground effect entity over the ground blocks within the radius.
     * The effect lasts for the specified duration in ticks.
     */
    private void spawnSmashedGroundEffect(Level level, Player player, IWeaponActionState state, Vec3 offset, float radius, int duration) {
        if (level.f_46443_) return;
        
        // The offset is turned by the locked yaw exactly as in spawnGroundEffects, so debris and
        // the smashed patch share a centre whenever they are given the same offset.
        float lockedYaw = getLockedYaw(state);
        Vec3 rotatedOffset = offset.m_82524_(-lockedYaw * (float)(Math.PI / 180.0));
        Vec3 centerPos = player.m_20182_().m_82549_(rotatedOffset);
        
        // Build list of blocks in the area and find ground level
        List<BlockPos> blocks = new ArrayList<>();
        List<BlockState> states = new ArrayList<>();
        
        BlockPos center = BlockPos.m_274446_(centerPos);
        // The radius is cast to int for the scan bounds, and the box is 7 blocks tall around the
        // centre. Radius 1.0 gives offsets -1..1, so 3 × 7 × 3 = 63 positions are checked before
        // the squared-distance filter.
        for (BlockPos pos : BlockPos.m_121940_(
                center.m_7918_((int)-radius, -3, (int)-radius),
                center.m_7918_((int)radius, 3, (int)radius))) {
            
            // Check if within radius
            if (pos.m_123331_(center) <= radius * radius) {
                // Find the ground level by checking below the given position
                BlockPos.MutableBlockPos groundPos = pos.m_122032_();
                // Walks each kept position down while its block passes the m_60795_ test. It stops
                // at the first block that fails, or at the level's m_141937_ floor.
                while (level.m_8055_(groundPos).m_60795_() && groundPos.m_123342_() > level.m_141937_()) {
                    groundPos.m_122173_(Direction.DOWN);
                }
                
                BlockState groundState = level.m_8055_(groundPos);
                // Several starting heights in one column usually descend to the same block, and
                // the contains check keeps it once. The stored entry comes from m_7949_ of the
                // moving cursor.
                if (groundState.m_280296_() && !blocks.contains(groundPos)) {
                    blocks.add(groundPos.m_7949_());
                    states.add(groundState);
                }
            }
        }
        
        // No entity is spawned when no scanned column ended on a block passing the m_280296_ test.
        if (!blocks.isEmpty()) {
            SmashedGroundEffectEntity effect = new SmashedGroundEffectEntity(level, blocks, states, duration, radius);
            effect.m_146884_(centerPos);
            level.m_7967_(effect);
        }
    }
    
    public boolean canRoll(IWeaponActionState state) {
        // IDLE and both endlag actions always allow a roll. Other actions follow CanRoll, which
        // charges, slashes, the leap and the tackle's first 7 ticks set false, and which
        // finishSlash, finishTackle and tackle ticks from 7 on set true.
        String currentAction = state.getCurrentAction();
        
        // Can always roll (cancel) from IDLE or ENDLAG actions
        if (currentAction.equals(IDLE) || currentAction.equals(SLASH_1_ENDLAG) || currentAction.equals(SLASH_2_ENDLAG)) {
            return true;
        }
        
        // For other actions, check the CanRoll flag
        return state.getCustomData().m_128471_("CanRoll");
    }
    
    public void forceIdle(IWeaponActionState state, Level level) {
        // Drops straight to IDLE and resets the displayed stage and multiplier. It leaves hit
        // sets, burst flags, PreservedChargeMultiplier and LockedYaw untouched.
        state.setCurrentAction(IDLE);
        state.setCanAct(true);
        state.setLastActionCompleteTick(level.m_46467_());
        state.getCustomData().m_128405_("ChargeStage", 0);
        state.getCustomData().m_128350_("ChargeMultiplier", 1.0f);
        state.syncToClient();
    }
    
    @Override
    public boolean shouldBlockMovement(String currentAction) {
        // Block movement during all actions except IDLE
        return !currentAction.equals(IDLE);
    }
    
    @Override
    protected void tick(Player player, ItemStack stack, IWeaponActionState state, Level level, long currentTick) {
        // The whole state machine runs only when level.f_46443_ is clear. Changes reach the other
        // side through the sync calls.
        if (level.f_46443_) return;
        
        // A roll in progress aborts any non-idle action before currentAction is read below, so on
        // that tick the switch runs the IDLE branch.
        player.getCapability(ModCapabilities.ROLL_DATA).ifPresent(rollCap -> {
            if (rollCap.isRolling() && !state.getCurrentAction().equals(IDLE)) {
                forceIdle(state, level);
            }
        });
        
        String currentAction = state.getCurrentAction();
        // Counts ticks since the current action began. Every transition resets the start tick, so
        // each window below is relative to its own action.
        long actionDuration = currentTick - state.getActionStartTick();
        
        switch (currentAction) {
            // All four charge actions share this branch. The stage derived here only matters for
            // the auto-release at 59 ticks; a manual release picks its stage in onActionRelease.
            case CHARGING_1, CHARGING_2, CHARGING_3, CHARGING_3_FROM_SLASH_2:
                // Disable roll during charge
                state.getCustomData().m_128379_("CanRoll", false);
                
                // Determine charge stage
                int stageValue = switch (currentAction) {
                    case CHARGING_1 -> 1;
                    case CHARGING_2 -> 2;
                    case CHARGING_3, CHARGING_3_FROM_SLASH_2 -> 3;
                    default -> 1;
                };
                final int stage = stageValue;
                
                // Update charge stage UI based on elapsed time (only if not carrying over)
                if (!state.getCustomData().m_128441_("PreservedChargeMultiplier")) {
                    int chargeStage = getChargeStageFromDuration(actionDuration);
                    int previousChargeStage = state.getCustomData().m_128451_("ChargeStage");
                    if (chargeStage != previousChargeStage) {
                        state.getCustomData().m_128405_("ChargeStage", chargeStage);
                        state.syncCustomDataToClient();
                    }
                } else {
                    // If carrying over, derive charge stage from the current multiplier
                    float currentMultiplier = state.getCustomData().m_128457_("ChargeMultiplier");
                    int chargeStage;
                    if (currentMultiplier >= CHARGE_STAGE_3_MULTIPLIER) {
                        chargeStage = 3;
                    } else if (currentMultiplier >= CHARGE_STAGE_2_MULTIPLIER) {
                        chargeStage = 2;
                    } else {
                        chargeStage = 1;
                    }
                    int previousChargeStage = state.getCustomData().m_128451_("ChargeStage");
                    if (chargeStage != previousChargeStage) {
                        state.getCustomData().m_128405_("ChargeStage", chargeStage);
                        state.syncCustomDataToClient();
                    }
                }
                
                // If we just started and have a preserved multiplier from a tackle, apply it
                if (actionDuration == 1 && state.getCustomData().m_128441_("PreservedChargeMultiplier") && state.getCustomData().m_128457_("PreservedChargeMultiplier") > 1.0f) {
                    float preservedMultiplier = state.getCustomData().m_128457_("PreservedChargeMultiplier");
                    // Determine what charge stage this represents
                    int charge;
                    if (preservedMultiplier >= CHARGE_STAGE_3_MULTIPLIER) {
                        charge = 3;
                    } else if (preservedMultiplier >= CHARGE_STAGE_2_MULTIPLIER) {
                        charge = 2;
                    } else {
                        charge = 1;
                    }
                    spawnChargeThresholdBurst(player, level, charge);
                    // Set the charge stage UI properly for the new action
                    state.getCustomData().m_128405_("ChargeStage", charge);
                    if (charge >= 1) state.getCustomData().m_128379_("Stage1Burst", true);
                    if (charge >= 2) state.getCustomData().m_128379_("Stage2Burst", true);
                    if (charge >= 3) state.getCustomData().m_128379_("Stage3Burst", true);
                    state.syncCustomDataToClient();
                }
                
                // Update charge multiplier based on charge duration
                if (!state.getCustomData().m_128441_("PreservedChargeMultiplier")) {
                    // No carried charge - simply calculate based on duration
                    float chargeMultiplier = getChargeMultiplier(actionDuration);
                    // Without carry-over the multiplier depends on elapsed time alone and is
                    // rewritten on every charging tick.
                    state.getCustomData().m_128350_("ChargeMultiplier", chargeMultiplier);
                } else {
                    // We have a carried charge - add to it based on additional charge duration
                    float preservedMultiplier = state.getCustomData().m_128457_("PreservedChargeMultiplier");
                    
                    // Check charge level based on preserved multiplier to determine what thresholds to apply
                    float finalMultiplier;
                    // A carried 1.3, or the overcharge 1.5, counts as stage 2 here. From 35 ticks
                    // on it becomes max(1.7, time-based), so at 40 ticks max(1.7, 1.3) = 1.7;
                    // before 35 it keeps the carried value.
                    if (preservedMultiplier >= CHARGE_STAGE_2_MULTIPLIER && preservedMultiplier < CHARGE_STAGE_3_MULTIPLIER) {
                        // We have a charge level 2, allow upgrading to level 3 or 4 based on additional time
                        float currentMultiplier = getChargeMultiplier(actionDuration);
                        if (actionDuration >= CHARGE_STAGE_2_THRESHOLD) {
                            // Have enough time after animation start for charge level 3
                            finalMultiplier = Math.max(CHARGE_STAGE_3_MULTIPLIER, currentMultiplier);
                        } else {
                            // Keep as charge level 2
                            finalMultiplier = preservedMultiplier;
                        }
                    } else if (preservedMultiplier >= CHARGE_STAGE_3_MULTIPLIER) {
                        // We have charge level 3, can upgrade to level 4 (overcharge) if held for full duration
                        if (getChargeMultiplier(actionDuration) >= 60.0f && actionDuration >= CHARGE_MAX_DURATION) {
                            finalMultiplier = OVERCHARGE_MULTIPLIER;
                        } else {
                            // Keep as charge level 3
                            finalMultiplier = CHARGE_STAGE_3_MULTIPLIER;
                        }
                    } else {
                        // Other cases: use max of preserved and new charge
                        float chargeMultiplier = getChargeMultiplier(actionDuration);
                        // Covers carried values below 1.3, which startCharge stores only when they
                        // exceed 1.0.
                        finalMultiplier = Math.max(preservedMultiplier, chargeMultiplier);
                    }
                    state.getCustomData().m_128350_("ChargeMultiplier", finalMultiplier);
                }
                
                // Send particle bursts at charge thresholds based on elapsed duration
                if (!state.getCustomData().m_128441_("PreservedChargeMultiplier")) {
                    // Normal charging - use absolute time thresholds
                    if (actionDuration == CHARGE_STAGE_1_THRESHOLD) {
                        // The stage 1 burst fires only on exactly tick 20. Stages 2 and 3 use >=
                        // with a flag, so each still fires once if its exact tick is passed over.
                        spawnChargeThresholdBurst(player, level, 1);
                        state.getCustomData().m_128379_("Stage1Burst", true);
                        state.syncCustomDataToClient();
                    }
                    if (actionDuration >= CHARGE_STAGE_2_THRESHOLD && !state.getCustomData().m_128471_("Stage2Burst")) {
                        spawnChargeThresholdBurst(player, level, 2);
                        state.getCustomData().m_128379_("Stage2Burst", true);
                        state.syncCustomDataToClient();
                    }
                    if (actionDuration >= CHARGE_STAGE_3_THRESHOLD && !state.getCustomData().m_128471_("Stage3Burst")) {
                        spawnChargeThresholdBurst(player, level, 3);
                        state.getCustomData().m_128379_("Stage3Burst", true);
                        state.syncCustomDataToClient();
                    }
                } else {
                    // Carrying over a level 2 charge - only check level 3 threshold
                    float preservedMultiplier = state.getCustomData().m_128457_("PreservedChargeMultiplier");
                    // A carried stage 2 value allows one more burst, at 35 ticks, guarded by
                    // NextStageBurst, which startCharge clears. Other carried values get no
                    // threshold bursts here besides the tick 1 burst and the overcharge check.
                    if (preservedMultiplier >= CHARGE_STAGE_2_MULTIPLIER && preservedMultiplier < CHARGE_STAGE_3_MULTIPLIER) {
                        if (actionDuration >= CHARGE_STAGE_2_THRESHOLD && !state.getCustomData().m_128471_("NextStageBurst")) {
                            // Reached level 3 threshold
                            spawnChargeThresholdBurst(player, level, 3);
                            state.getCustomData().m_128405_("ChargeStage", 3);
                            state.getCustomData().m_128379_("Stage3Burst", true);
                            state.getCustomData().m_128379_("NextStageBurst", true);
                            state.syncCustomDataToClient();
                        }
                    }
                }
                
                // Overcharge: send burst when reaching max duration
                if (actionDuration >= CHARGE_MAX_DURATION && !state.getCustomData().m_128471_("OverchargeBurst")) {
                    // Fires at most once per charge, guarded by OverchargeBurst, which startCharge
                    // clears.
                    spawnChargeThresholdBurst(player, level, 4);
                    state.getCustomData().m_128379_("OverchargeBurst", true);
                    state.syncCustomDataToClient();
                }
                // Slash charge movement
                if (currentAction.equals(CHARGING_3) && actionDuration < 12) {
                    // Each charge variant slides the player backward for its own window, 0.05 per
                    // tick against the locked yaw. CHARGING_3 moves on ticks 0–11,
                    // CHARGING_3_FROM_SLASH_2 on 0–29, CHARGING_2 on 0–19 and CHARGING_1 on 8–14.
                    // startCharge does not refresh the yaw, so it is whatever the last slash or
                    // tackle stored.
                    movePlayerInLockedDirection(player, state, -0.05f);
                }
                if (actionDuration < 30 && currentAction.equals(CHARGING_3_FROM_SLASH_2)){
                    movePlayerInLockedDirection(player, state, -0.05f);
                }
                if (currentAction.equals(CHARGING_2) && actionDuration < 20){
                    movePlayerInLockedDirection(player, state, -0.05f);
                }
                if (currentAction.equals(CHARGING_1) && actionDuration > 7 && actionDuration < 15){
                    movePlayerInLockedDirection(player, state, -0.05f);
                }
                
                // Check for tackle trigger
                if (isRightClickHeld(state) && actionDuration > 20) {
                    // A held right click after 20 ticks turns the charge into a tackle before the
                    // auto-release test. Otherwise the slash is forced at 59 ticks, one tick
                    // before the overcharge threshold.
                    performTackle(player, stack, state, level, currentTick);
                } else if (actionDuration >= CHARGE_MAX_DURATION-1) {
                    // Auto-release at max charge
                    performSlash(player, stack, state, level, currentTick, stage);
                }
                break;
                
            case SLASH_1:
                if (actionDuration == 1) {
                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), 
                        ModSounds.GREATSWORD_SWING.get(), player.m_5720_(), 2.0F, 1.0F);
                }
                // Forward movement at the start of the animation
                if (actionDuration < 10) {
                    // Adds 0.12 forward on ticks 0–9, before the hitboxes open at 10.
                    movePlayerInLockedDirection(player, state, 0.12f);
                }
                if (actionDuration == 9) {
                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), 
                        ModSounds.GREATSWORD_HIT.get(), player.m_5720_(), 2.0F, 1.0F);
                }
                // Spawn debris/dust particles on ground at impact time
                if (actionDuration == 14) {
                    // Debris and a 100-tick smashed-ground patch are placed 2.5 blocks ahead along
                    // the locked yaw, inside the damage windows.
                    spawnGroundEffects(level, player, state, new Vec3(0, 0, 2.5), 1.0f, 5, 10, 0);
                    spawnSmashedGroundEffect(level, player, state, new Vec3(0, 0, 2.5), 1.0f, 10*10);
                }
                
                // First hitbox: 12-18 ticks (forward)
                if (actionDuration >= SLASH_1_DAMAGE_START && actionDuration <= SLASH_1_DAMAGE_END) {
                    Set<UUID> hitEntities = getHitEntitiesSet(state, "Slash1Hits");
                    float chargeMultiplier = state.getCustomData().m_128457_("ChargeMultiplier");
                    // Damage is attackDamage times the multiplier left by the charge; attackDamage
                    // 10 at 1.3 deals 13 per target.
                    float damage = attackDamage * chargeMultiplier;
                    
                    dealDamageInHitbox(player, level, SLASH_1_HITBOX_SIZE, damage, hitEntities, state, currentTick);
                    
                    storeHitEntitiesSet(state, "Slash1Hits", hitEntities);
                }
                
                // Second hitbox: 10-16 ticks (close range)
                if(actionDuration >= 10 && actionDuration <= 16){
                    // This close box (2 wide, 8 tall, 2 deep) runs on ticks 10–16 and shares
                    // Slash1Hits with the forward box. A target inside both takes damage once,
                    // from whichever box reaches it first; on ticks 12–16 the forward box is
                    // tested first.
                    Set<UUID> hitEntities = getHitEntitiesSet(state, "Slash1Hits");
                    float chargeMultiplier = state.getCustomData().m_128457_("ChargeMultiplier");
                    float damage = attackDamage * chargeMultiplier;

                    dealDamageInHitbox(player, level, new Vec3(2, 8, 2), damage, hitEntities, state, currentTick);

                    storeHitEntitiesSet(state, "Slash1Hits", hitEntities);

                }
                // At 20 ticks the action becomes SLASH_1_ENDLAG with a fresh start tick, so the
                // endlag count starts again from 0.
                if (actionDuration >= SLASH_1_ACTIVE_TICKS) {
                    state.setCurrentAction(SLASH_1_ENDLAG);
                    state.setActionStartTick(currentTick);
                    state.setCanAct(false);
                    state.syncToClient();
                }
                break;
                
            case SLASH_1_ENDLAG:
                // The first two endlag ticks keep canAct false. From tick 2, onActionPress can
                // chain into the next charge, and at 20 ticks finishSlash returns to IDLE with
                // TackleStage set to this slash number.
                if (actionDuration < ENDLAG_RECOVERY_TICKS) {
                    state.setCanAct(false);
                } else {
                    state.setCanAct(true);
                }
                if (actionDuration >= SLASH_1_ENDLAG_TICKS && state.getCurrentAction().equals(SLASH_1_ENDLAG)) {
                    finishSlash(player, state, level, 1);
                    state.syncToClient();
                }
                break;
                
            case SLASH_2:
                if (actionDuration == 1) {
                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), 
                        ModSounds.GREATSWORD_SWING.get(), player.m_5720_(), 2.0F, 1.0F);
                }
                // Forward movement at the start of the animation
                if (actionDuration < 15) {
                    // Pushes 0.2 per tick for ticks 0–14, longer and stronger than SLASH_1's 0.12
                    // for 0–9.
                    movePlayerInLockedDirection(player, state, 0.2f);
                }

                if (actionDuration == 10) {
                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), 
                        ModSounds.GREATSWORD_HIT.get(), player.m_5720_(), 2.0F, 1.0F);
                }

                // Spawn debris/dust particles on ground at impact time
                if (actionDuration == 14) {
                    spawnGroundEffects(level, player, state, new Vec3(0, 0, 2.5), 1.0f, 5, 10, 0);
                    spawnSmashedGroundEffect(level, player, state, new Vec3(0, 0, 2.5), 1.0f, 10*10);
                }

                // First hitbox: 14-20 ticks (forward)
                if (actionDuration >= SLASH_2_DAMAGE_START && actionDuration <= SLASH_2_DAMAGE_END) {
                    Set<UUID> hitEntities = getHitEntitiesSet(state, "Slash2Hits");
                    float chargeMultiplier = state.getCustomData().m_128457_("ChargeMultiplier");
                    float damage = attackDamage * chargeMultiplier;
                    
                    // SLASH_2 deals 1.5 times the charged damage: attackDamage 10 at 1.3 gives 10
                    // × 1.3 × 1.5 = 19.5 per target.
                    dealDamageInHitbox(player, level, SLASH_2_HITBOX_SIZE, damage * 1.5f, hitEntities, state, currentTick);
                    
                    storeHitEntitiesSet(state, "Slash2Hits", hitEntities);
                }

                // A wider close box (4 × 8 × 4) on ticks 12–18 that shares Slash2Hits with the
                // forward box, so overlap never doubles a hit.
                if(actionDuration >= 12 && actionDuration <= 18){
                    Set<UUID> hitEntities = getHitEntitiesSet(state, "Slash2Hits");
                    float chargeMultiplier = state.getCustomData().m_128457_("ChargeMultiplier");
                    float damage = attackDamage * chargeMultiplier;

                    dealDamageInHitbox(player, level, new Vec3(4, 8, 4), damage*1.5f, hitEntities, state, currentTick);

                    storeHitEntitiesSet(state, "Slash2Hits", hitEntities);
                }

                // SLASH_2 hands over at 22 ticks; the 20-tick endlag brings the total to the 42
                // given to its animation.
                if (actionDuration >= SLASH_2_ACTIVE_TICKS) {
                    state.setCurrentAction(SLASH_2_ENDLAG);
                    state.setActionStartTick(currentTick);
                    state.setCanAct(false);
                    state.syncToClient();
                }
                break;
                
            case SLASH_2_ENDLAG:
                // Same two-tick lockout as SLASH_1_ENDLAG. A press from here on starts the stage 3
                // charge with the backward variant.
                if (actionDuration < ENDLAG_RECOVERY_TICKS) {
                    state.setCanAct(false);
                } else {
                    state.setCanAct(true);
                }
                if (actionDuration >= SLASH_2_ENDLAG_TICKS && state.getCurrentAction().equals(SLASH_2_ENDLAG)) {
                    finishSlash(player, state, level, 2);
                    state.syncToClient();
                }
                break;
                
            // canAct is held false for the whole action and there is no endlag state, so
            // onActionPress cannot chain out of SLASH_3. It ends at 65 ticks straight into IDLE,
            // with TackleStage 3.
            case SLASH_3:
                // Disable movement and rolling during SLASH_3
                state.setCanAct(false);
                
                // Animation timeline for slash 3 (65 ticks total):
                // First hit: 12-15 ticks
                // Second hit: 42-48 ticks
                // Move forward during beginning: 0-25 ticks, and again at 30-45 ticks
                
                // Movement during beginning (0-25 ticks)
                if (actionDuration < 25) {
                    // The two forward pushes add 25 × 0.2 + 15 × 0.1 = 6.5 of motion in total,
                    // unless the airborne reduction applies.
                    movePlayerInLockedDirection(player, state, 0.2f);
                }

                if(actionDuration >= 30 && actionDuration < 45) {
                    movePlayerInLockedDirection(player, state, 0.1f);
                }
                // Spawn ground effects at first impact (pre-buffered hit)
                if (actionDuration == 13) {
                    spawnGroundEffects(level, player, state, new Vec3(0, 0, 2.5), 1.0f, 5, 10, 0);
                    spawnSmashedGroundEffect(level, player, state, new Vec3(0, 0, 2.5), 1.0f, 10*10);
                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        ModSounds.SKRYTHE_LEG_STOMP.get(), player.m_5720_(), 2.0F, 1.0F);
                }
                if (actionDuration == 26) {
                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), 
                        ModSounds.TRUE_CHARGED_SLASH.get(), player.m_5720_(), 3.0F, 1.0F);
                }
                // Spawn ground effects at second impact and trigger screen shake
                if (actionDuration == 44) {
                    spawnGroundEffects(level, player, state, new Vec3(0, 0, 2.5), 2.0f, 5, 10, 0);
                    spawnSmashedGroundEffect(level, player, state, new Vec3(0, 0, 2.5), 2.0f, 10*10);
                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), 
                        ModSounds.GENERIC_LARGE_STOMP.get(), player.m_5720_(), 2.0f, 1.2f);
                    ModNetwork.sendToClientsTracking(new ScreenShakePacket(50, 5.0f, ShakeEasing.IMPACT), player);
                    // The screen shake goes both to trackers and directly to the player, the same
                    // pairing the particle helpers use.
                    ModNetwork.sendToPlayer(new ScreenShakePacket(50, 5.0f, ShakeEasing.IMPACT), (ServerPlayer) player);
                }
                // First hitbox: 12-15 ticks (pre-buffered slash, 50% damage)
                if (actionDuration >= SLASH_3_DAMAGE_START - 30 && actionDuration <= SLASH_3_DAMAGE_END - 33) {
                    Set<UUID> hitEntities = getHitEntitiesSet(state, "Slash3Hits");
                    float chargeMultiplier = state.getCustomData().m_128457_("ChargeMultiplier");
                    float damage = attackDamage * chargeMultiplier;
                    
                    // Half damage for pre-buffered hit
                    dealDamageInHitbox(player, level, SLASH_1_HITBOX_SIZE, damage / 2, hitEntities, state, currentTick);
                    
                    storeHitEntitiesSet(state, "Slash3Hits", hitEntities);
                }
                // Clear hits after first slash
                if (actionDuration == 16) {
                    // Removing the set at tick 16 lets targets struck by the early box be struck
                    // again by the late box from tick 42.
                    state.getCustomData().m_128473_("Slash3Hits");
                }
                // Second hitbox: 42-48 ticks
                if (actionDuration >= SLASH_3_DAMAGE_START && actionDuration <= SLASH_3_DAMAGE_END) {
                    // The late hit multiplies the charged damage by 4, and by a further 1.5 if the
                    // early box connected. attackDamage 10 at 1.7 gives 68, or 102 after an early
                    // hit.
                    Set<UUID> hitEntities = getHitEntitiesSet(state, "Slash3Hits");
                    float chargeMultiplier = state.getCustomData().m_128457_("ChargeMultiplier");
                    boolean hasHitFirst = state.getCustomData().m_128471_("HasHitWithPreSlash3");
                    float damage;
                    if (!hasHitFirst) {
                        // Full damage for second hit if first didn't connect
                        damage = attackDamage * chargeMultiplier;
                    } else {
                        // 150% damage otherwise
                        damage = attackDamage * chargeMultiplier * 1.5f;
                    }
                    
                    dealDamageInHitbox(player, level, SLASH_3_HITBOX_SIZE, damage * 4, hitEntities, state, currentTick);
                    
                    storeHitEntitiesSet(state, "Slash3Hits", hitEntities);
                }
                // Reset pre-buffer flag after second slash
                if (actionDuration == SLASH_3_DAMAGE_END + 1) {
                    // Cleared at tick 49, right after the last damaging tick, so the flag cannot
                    // carry into a later SLASH_3.
                    state.getCustomData().m_128473_("HasHitWithPreSlash3");
                }
                if (actionDuration >= SLASH_3_TICKS) {
                    finishSlash(player, state, level, 3);
                    state.syncToClient();
                }
                break;
                
            // Ticks 0–4 lunge, and TackleIframe is removed from tick 5. From tick 7 rolling opens
            // and a held right click chains into the leap. Damage runs on ticks 2–8 at half base
            // damage, canAct opens at 8, and the tackle ends at 20.
            case TACKLE:
                if (actionDuration < 5) {
                    movePlayerInLockedDirection(player, state, TACKLE_MOVE_DISTANCE);
                }
                if(actionDuration >= 5){
                    if(state.getCustomData().m_128441_("TackleIframe")){
                        state.getCustomData().m_128473_("TackleIframe");
                    }
                }
                // Allow rolling after 7 ticks
                if (actionDuration >= 7) {
                    state.getCustomData().m_128379_("CanRoll", true);
                    
                    // Right click held: follow up with a leaping slash
                    if (isRightClickHeld(state)) {
                        performLeapingSlash(player, stack, state, level, currentTick);
                        // Returning skips the rest of this branch, including the damage window and
                        // finishTackle, on the tick the leap begins.
                        return;
                    }
                }
                // Damage hitbox 2-8 ticks
                if (actionDuration >= TACKLE_DAMAGE_START && actionDuration <= TACKLE_DAMAGE_END) {
                    Set<UUID> hitEntities = getHitEntitiesSet(state, "TackleHits");
                    // Tackle damage ignores ChargeMultiplier entirely; attackDamage 10 always
                    // deals 5.
                    float damage = attackDamage * TACKLE_DAMAGE_MULTIPLIER;
                    
                    dealDamageInHitbox(player, level, TACKLE_HITBOX_SIZE, damage, hitEntities, state, currentTick);
                    
                    // Check if tackle successfully dodged an attack (TackleDodge is set elsewhere)
                    if (state.getCustomData().m_128441_("TackleDodge")) {
                        // TackleDodge is only read and removed here. When present during ticks
                        // 2–8, it marks the tackle so that a charge started during TACKLE can
                        // carry TempChargeMultiplier forward as PreservedChargeMultiplier.
                        state.getCustomData().m_128379_("ShouldPreserveCharge", true);
                        // Remove the TackleDodge flag to prevent retriggering
                        state.getCustomData().m_128473_("TackleDodge");
                    }
                    
                    storeHitEntitiesSet(state, "TackleHits", hitEntities);
                }
                
                // Allow movement after 8 ticks
                if (actionDuration >= 8) {
									// From tick 8 canAct is true, which lets onActionPress start a
									// charge at the TackleStage stored by performTackle.
									state.setCanAct(true);
                }
                
                if (actionDuration >= TACKLE_TICKS) {
                    // finishTackle removes ShouldPreserveCharge and TempChargeMultiplier, so a
                    // charge started afterwards from IDLE drops any carried value. Carry-over
                    // needs the press to land during ticks 8–19 of the tackle.
                    finishTackle(player, state, level);
                    state.syncToClient();
                }
                break;
            
            case LEAPING_SLASH:
                // The forward push ramps 0.1 on ticks 11–15, 0.3 on 16–23, 0.2 on 24–31, 0.12 on
                // 32–34 and 0.05 on 35–42, strongest just before the 24–35 damage window.
                if (actionDuration > 10 && actionDuration < 16) {
                	movePlayerInLockedDirection(player, state, 0.1f);
                }
                if (actionDuration >= 16 && actionDuration < LEAPING_SLASH_DAMAGE_START) {
                    movePlayerInLockedDirection(player, state, 0.3f);
                }
                if (actionDuration >= LEAPING_SLASH_DAMAGE_START && actionDuration < 32) {
                    movePlayerInLockedDirection(player, state, 0.2f);
                }
                if (actionDuration >= 32 && actionDuration < LEAPING_SLASH_DAMAGE_END) {
                    movePlayerInLockedDirection(player, state, 0.12f);
                }
                if (actionDuration >= LEAPING_SLASH_DAMAGE_END && actionDuration < 43) {
                    movePlayerInLockedDirection(player, state, 0.05f);
                }
                // Swing sound
                if (actionDuration == 15) {
                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), 
                        ModSounds.GREATSWORD_SWING.get(), player.m_5720_(), 2.0F, 1.2F);
                }
                // Spawn ground effects on impact
                if(actionDuration == LEAPING_SLASH_DAMAGE_START+1){
                    // Unlike the slashes, this impact offset (2, 0, 0.2) lies mostly along the
                    // frame's x axis rather than forward, and the smashed patch uses radius 2.
                    spawnGroundEffects(level, player, state, new Vec3(2, 0, 0.2), 1.0f, 5, 10, 0);
                    spawnSmashedGroundEffect(level, player, state, new Vec3(2, 0, 0.2), 2.0f, 10*10);
											player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), 
												ModSounds.GREATSWORD_HIT.get(), player.m_5720_(), 2.0F, 1.2F);
									}
                // Damage hitbox 24-35 ticks
                if (actionDuration >= LEAPING_SLASH_DAMAGE_START && actionDuration <= LEAPING_SLASH_DAMAGE_END) {
                    // The box is wider than it is deep (6 × 3 × 5). Damage is 1.2 times
                    // attackDamage times the multiplier that performLeapingSlash copied from
                    // TackleChargeMultiplier.
                    Set<UUID> hitEntities = getHitEntitiesSet(state, "LeapingSlashHits");
                    float chargeMultiplier = state.getCustomData().m_128457_("ChargeMultiplier");
                    float damage = attackDamage * chargeMultiplier;
                    
                    // 120% damage, larger hitbox
                    dealDamageInHitbox(player, level, new Vec3(6, 3, 5), damage * 1.2f, hitEntities, state, currentTick);
                    
                    storeHitEntitiesSet(state, "LeapingSlashHits", hitEntities);
                }
                
                // Complete leaping slash
                if (actionDuration >= 60) {
                    // Stage 0 stores TackleStage 0; onActionPress clamps it to 1, and
                    // performTackle treats it as 1 and stores 2.
                    finishSlash(player, state, level, 0);
                    state.syncToClient();
                }
                break;
            case IDLE:
                // Right click early in a roll cancels the roll into a tackle
                if (isRightClickHeld(state)) {
                    player.getCapability(ModCapabilities.ROLL_DATA).ifPresent(rollCap -> {
                        // A held right click during the first 10 timer ticks of a roll stops the
                        // roll and starts a tackle. This branch also runs on the tick the roll
                        // check above forced IDLE.
                        if (rollCap.isRolling() && rollCap.getTimer() < 10) {
                            rollCap.setRolling(false);
                            performTackle(player, stack, state, level, currentTick);
                            state.syncToClient();
                        }
                    });
                }
                state.setCanAct(true);
                break;
        }
    }
    
    @Override
    protected boolean onActionPress(Player player, ItemStack stack, IWeaponActionState state, Level level, long currentTick) {
        String currentAction = state.getCurrentAction();
        long actionDuration = currentTick - state.getActionStartTick();
        
        // Cancel any roll first
        AtomicBoolean isRolling = new AtomicBoolean(false);
        // A press during a roll only cancels the roll and returns false, so a further press is
        // needed to start a charge from IDLE.
        player.getCapability(ModCapabilities.ROLL_DATA).ifPresent(rollCap -> {
            if (rollCap.isRolling()) {
                forceIdle(state, level);
                isRolling.set(true);
            }
        });
        // The AtomicBoolean carries the result out of the lambda, since a lambda cannot assign an
        // enclosing local.
        if (isRolling.get()) {
            return false; // Don't process action press immediately after cancelling roll
        }
        
        // First hit - start charge 1
        if (currentAction.equals(IDLE)) {
            // From IDLE a press always starts stage 1. From the endlag actions it starts a charge
            // only after their two-tick lockout.
            startCharge(player, state, level, currentTick, 1, false);
            return true;
        }
        
        // Second hit - start charge 2 from slash 1 endlag
        if (currentAction.equals(SLASH_1_ENDLAG) && state.canAct()) {
            startCharge(player, state, level, currentTick, 2, false);
            return true;
        }
        
        // Third hit - start charge 3 from slash 2 endlag
        if (currentAction.equals(SLASH_2_ENDLAG) && state.canAct()) {
            // The true flag selects CHARGING_3_FROM_SLASH_2 and its backward animation.
            startCharge(player, state, level, currentTick, 3, true);
            return true;
        }
        
        // Tackle -> charge to next stage (only if can act)
        if (currentAction.equals(TACKLE) && state.canAct()) {
            // Clamp tackle stage to a valid range
            int tackleStage = state.getCustomData().m_128451_("TackleStage");
            if (tackleStage < 1) tackleStage = 1;
            if (tackleStage > 3) tackleStage = 3;
            
            startCharge(player, state, level, currentTick, tackleStage, false);
            return true;
        }
        
        return false;
    }
    
    @Override
    protected boolean onActionRelease(Player player, ItemStack stack, IWeaponActionState state, Level level, long currentTick) {
        String currentAction = state.getCurrentAction();
        long actionDuration = currentTick - state.getActionStartTick();
        
        // Can't release if not charging
        boolean isCharging = currentAction.equals(CHARGING_1) || currentAction.equals(CHARGING_2) || currentAction.equals(CHARGING_3) || currentAction.equals(CHARGING_3_FROM_SLASH_2);
        if (!isCharging) {
            return false;
        }
        
        // Don't allow too early release
        if (actionDuration < 3) {
            return false;
        }
        
        // A release under 20 ticks returns false and leaves the charge running, so it still ends
        // through a later release, a tackle or the auto-release at 59.
        if (actionDuration < 20) {
            return false;
        }
        
        // Release the charge to perform the slash
        switch (currentAction) {
            case CHARGING_1:
                performSlash(player, stack, state, level, currentTick, 1);
                return true;
            case CHARGING_2:
                performSlash(player, stack, state, level, currentTick, 2);
                return true;
            // The slash follows the charge action, not the multiplier, so both stage 3 charges
            // lead to SLASH_3.
            case CHARGING_3, CHARGING_3_FROM_SLASH_2:
                performSlash(player, stack, state, level, currentTick, 3);
                return true;
        }
        
        return false;
    }
    
    @Override
    protected void onActionHold(Player player, ItemStack stack, IWeaponActionState state, Level level, long currentTick, int holdDuration) {
        // Logic is handled in tick() and onActionRelease()
    }
    
    /**
     * Chooses the charge action and animation for the requested stage after sorting out any
     * carried multiplier. No sync call is made here.
     */
    private void startCharge(Player player, IWeaponActionState state, Level level, long currentTick, int stage, boolean fromSlash2) {
        // Check if we should carry over charge from tackle (only if it successfully dodged)
        if (state.getCustomData().m_128471_("ShouldPreserveCharge") && state.getCustomData().m_128441_("TempChargeMultiplier")) {
            // A carry-over happens only when the tackle set ShouldPreserveCharge and
            // TempChargeMultiplier exists. A value of 1.0 or less just clears both keys and stores
            // nothing.
            float chargeToPreserve = state.getCustomData().m_128457_("TempChargeMultiplier");
            if (chargeToPreserve > 1.0f) {
                state.getCustomData().m_128350_("PreservedChargeMultiplier", chargeToPreserve);
            }
            // Clean up temp charge and dodge signal
            state.getCustomData().m_128473_("ShouldPreserveCharge");
            state.getCustomData().m_128473_("TempChargeMultiplier");
        } else {
            // Clean up temp charge and signal
            state.getCustomData().m_128473_("ShouldPreserveCharge");
            state.getCustomData().m_128473_("TempChargeMultiplier");
            // Any other start also drops an older PreservedChargeMultiplier, so a carried value
            // lasts only into the charge that directly follows the dodging tackle.
            state.getCustomData().m_128473_("PreservedChargeMultiplier");

        }
        
        // Clear burst tracking flags for new charge
        state.getCustomData().m_128473_("Stage1Burst");
        // Clearing every burst flag lets each threshold burst fire again in the new charge.
        state.getCustomData().m_128473_("Stage2Burst");
        state.getCustomData().m_128473_("Stage3Burst");
        state.getCustomData().m_128473_("OverchargeBurst");
        state.getCustomData().m_128473_("NextStageBurst");
        
        // A stage 1 charge that doesn't come from a tackle drops any preserved charge
        if (stage == 1 && !state.getCurrentAction().equals(TACKLE)) {
            // This runs after the carry-over block, so a stage 1 charge started outside TACKLE
            // never keeps a carried multiplier.
            state.getCustomData().m_128473_("PreservedChargeMultiplier");
        }
        String chargeAction;
        ResourceLocation chargeAnim;
        switch (stage) {
            case 1 -> {
                chargeAction = CHARGING_1;
                chargeAnim = ANIM_CHARGE_1;
            }
            case 2 -> {
                chargeAction = CHARGING_2;
                chargeAnim = ANIM_CHARGE_2;
            }
            case 3 -> {
                if (fromSlash2) {
                    chargeAction = CHARGING_3_FROM_SLASH_2;
                    chargeAnim = ANIM_CHARGE_3_FROM_SLASH; // Backwards variant
                } else {
                    chargeAction = CHARGING_3;
                    chargeAnim = ANIM_CHARGE_3;
                }
            }
            // A stage outside 1–3 returns after the flags above were already cleared, leaving the
            // current action unchanged.
            default -> {
                return;
            }
        }
        
        state.setCurrentAction(chargeAction);
        state.setActionStartTick(currentTick);
        state.setCanAct(false);
        
        // Start transition for cross-fade
        int transitionTicks = 10;
        // The animation runs for CHARGE_MAX_DURATION ticks and receives -1 in the position where
        // the slash and tackle calls pass the locked yaw.
        AnimationAPI.transitionTo(player, chargeAnim, CHARGE_MAX_DURATION, false, -1, transitionTicks);
    }
    
    /**
     * Called from TACKLE, so the multiplier comes from TackleChargeMultiplier, which performTackle
     * copied from the charge it interrupted. LockedYaw is reused from that tackle rather than
     * refreshed.
     */
    private void performLeapingSlash(Player player, ItemStack stack, IWeaponActionState state, Level level, long currentTick) {
        player.getCapability(ModCapabilities.ROLL_DATA).ifPresent(rollCap -> {
            if (rollCap.isRolling()) {
                forceIdle(state, level);
            }
        });

        state.setCurrentAction(LEAPING_SLASH);
        state.setActionStartTick(currentTick);
        state.setCanAct(false);
        state.getCustomData().m_128379_("CanRoll", false);
        
        // Apply tackle chain charge multiplier if we carried over a charged tackle
        if (state.getCustomData().m_128441_("TackleChargeMultiplier")) {
            float chargeMultiplier = state.getCustomData().m_128457_("TackleChargeMultiplier");
            state.getCustomData().m_128350_("ChargeMultiplier", chargeMultiplier);
        } else {
            // No carried charge
            state.getCustomData().m_128350_("ChargeMultiplier", 1.0f);
        }
        
        // Clear hit tracking for this leaping slash
        state.getCustomData().m_128473_("LeapingSlashHits");
        
        float lockedYaw = getLockedYaw(state);
        int transitionTicks = 5; // Short transition for leaping slash
        AnimationAPI.transitionTo(player, ANIM_LEAPING_SLASH, 60, false, lockedYaw, transitionTicks);
        // m_41622_ is applied once for each started slash, tackle and leap; charges and individual
        // hits never call it.
        stack.m_41622_(1, player, p -> p.m_21166_(EquipmentSlot.MAINHAND));
    }

    /**
     * Refreshes LockedYaw from the player before starting, so the slash's movement, hitboxes and
     * ground effects all use the heading at release time.
     */
    private void performSlash(Player player, ItemStack stack, IWeaponActionState state, Level level, long currentTick, int stage) {
        AtomicBoolean isRolling = new AtomicBoolean(false);
        player.getCapability(ModCapabilities.ROLL_DATA).ifPresent(rollCap -> {
            if (rollCap.isRolling()) {
                forceIdle(state, level);
            }
        });
        // Disable roll for all slashes (only re-enabled via finishSlash)
        state.getCustomData().m_128379_("CanRoll", false);
        
        String slashAction;
        ResourceLocation slashAnim;
        int totalDuration;
        
        // totalDuration matches each action's span up to IDLE: 20 + 20 = 40 for stage 1, 22 + 20 =
        // 42 for stage 2, and 65 for stage 3.
        switch (stage) {
            case 1 -> {
                slashAction = SLASH_1;
                slashAnim = ANIM_SLASH_1;
                totalDuration = 40;
                // Each stage clears only its own hit set, so a new slash never inherits targets
                // from an earlier one.
                state.getCustomData().m_128473_("Slash1Hits");
            }
            case 2 -> {
                slashAction = SLASH_2;
                slashAnim = ANIM_SLASH_2;
                totalDuration = 42;
                state.getCustomData().m_128473_("Slash2Hits");
            }
            case 3 -> {
                slashAction = SLASH_3;
                slashAnim = ANIM_SLASH_3;
                totalDuration = 65;
                state.getCustomData().m_128473_("Slash3Hits");
            }
            default -> {
                // An unknown stage returns before LockedYaw or the action changes, though CanRoll
                // has already been set false.
                return;
            }
        }
        
        storeLockednYaw(player, state);
        float lockedYaw = getLockedYaw(state);
        
        state.setCurrentAction(slashAction);
        state.setActionStartTick(currentTick);
        state.setCanAct(false);
        
        // Start transition for cross-fade (10 ticks transition)
        int transitionTicks = 10;
        AnimationAPI.transitionTo(player, slashAnim, totalDuration, false, lockedYaw, transitionTicks);
        stack.m_41622_(1, player, p -> p.m_21166_(EquipmentSlot.MAINHAND));
    }
    
    private void performTackle(Player player, ItemStack stack, IWeaponActionState state, Level level, long currentTick) {
        // Locks the heading at the moment of the tackle, and the lunge, hitbox and any following
        // leap all reuse it.
        storeLockednYaw(player, state);
        state.getCustomData().m_128379_("CanRoll", false);
        state.getCustomData().m_128473_("TackleHits");
				state.getCustomData().m_128379_("TackleIframe", true);
        
        // Clear any dodge signal from previous tackle
        state.getCustomData().m_128379_("ShouldPreserveCharge", false);
        
        // Track accumulated charge for carrying over between chain
        if (state.getCustomData().m_128441_("ChargeMultiplier")) {
            // The current ChargeMultiplier is copied twice: TackleChargeMultiplier feeds a leaping
            // slash, and TempChargeMultiplier feeds a possible carry-over into the next charge.
            float chargeMultiplier = state.getCustomData().m_128457_("ChargeMultiplier");
            state.getCustomData().m_128350_("TackleChargeMultiplier", chargeMultiplier);
            state.getCustomData().m_128350_("TempChargeMultiplier", chargeMultiplier);
        } else {
            state.getCustomData().m_128350_("TackleChargeMultiplier", 1.0f);
            state.getCustomData().m_128350_("TempChargeMultiplier", 1.0f);
        }
        
        state.setCurrentAction(TACKLE);
        state.setActionStartTick(currentTick);
        state.setCanAct(false);
        String lastAction = state.getLastAction();
        // A last action of CHARGING_1 stores TackleStage 2, and CHARGING_2 or either stage 3
        // charge stores 3 because of the cap. Otherwise the stored TackleStage, raised to at least
        // 1, goes up by one.
        int currentStage = 0;
        if (lastAction.equals(CHARGING_1)) {
            currentStage = 1;
        } else if (lastAction.equals(CHARGING_2)) {
            currentStage = 2;
        } else if (lastAction.equals(CHARGING_3) || lastAction.equals(CHARGING_3_FROM_SLASH_2)) {
            currentStage = 3;
        } else {
            // Otherwise use the stored tackle stage
            currentStage = state.getCustomData().m_128451_("TackleStage");
            if (currentStage < 1) currentStage = 1;
        }
        int nextStage = Math.min(currentStage + 1, 3);
        state.getCustomData().m_128405_("TackleStage", nextStage);
        float lockedYaw = getLockedYaw(state);
        // The tackle animation uses the freshly locked yaw and a 5-tick cross-fade, half of the
        // charge and slash transitions.
        AnimationAPI.transitionTo(player, ANIM_TACKLE, TACKLE_TICKS, false, lockedYaw, 5);
        stack.m_41622_(1, player, p -> p.m_21166_(EquipmentSlot.MAINHAND));
    }
    
    private void finishSlash(Player player, IWeaponActionState state, Level level, int stage) {
        state.setCurrentAction(IDLE);
        state.setCanAct(true);
        state.setLastActionCompleteTick(level.m_46467_());
        state.getCustomData().m_128379_("CanRoll", true);
        // TackleStage takes the finished slash's number, so a tackle whose last action is not a
        // charge resumes one stage later; after SLASH_2 it stores 3.
        state.getCustomData().m_128405_("TackleStage", stage);
        // Reset charge stage only when returning to IDLE, not between slashes
        state.getCustomData().m_128405_("ChargeStage", 0);
        // Clear preserved charge after slash completes
        state.getCustomData().m_128473_("PreservedChargeMultiplier");
    }
    
    private void finishTackle(Player player, IWeaponActionState state, Level level) {
        state.setCurrentAction(IDLE);
        state.setCanAct(true);
        state.setLastActionCompleteTick(level.m_46467_());
        state.getCustomData().m_128379_("CanRoll", true);
        // Clean up temp charge flags
        state.getCustomData().m_128473_("ShouldPreserveCharge");
        // Removing these keys means that only a charge started during the tackle itself can carry
        // its multiplier forward.
        state.getCustomData().m_128473_("TempChargeMultiplier");
        // Reset charge stage when returning to IDLE only if not carrying over charge
        if (!state.getCustomData().m_128441_("PreservedChargeMultiplier")) {
            state.getCustomData().m_128405_("ChargeStage", 0);
        }
    }
}
