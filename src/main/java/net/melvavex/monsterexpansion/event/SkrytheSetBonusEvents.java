/*
 * Grants a full four-piece Skrythe armor set two bonuses: a knockback resistance modifier kept in
 * step with equipment changes, and a landing that turns a long fall into a damaging shockwave with
 * ground-smash visuals. The fall handler checks the set, then calls the public spawn helpers,
 * which do nothing on the client side and place entities or send particle packets relative to the
 * owner's position. Both handlers share isFullSetWorn, and the modifier is found by one fixed
 * UUID.
 */
package net.melvavex.monsterexpansion.event;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.melvavex.monsterexpansion.entity.custom.effect.ShockwaveEntity;
import net.melvavex.monsterexpansion.entity.custom.effect.SmashedGroundEffectEntity;
import net.melvavex.monsterexpansion.item.ModItems;
import net.melvavex.monsterexpansion.network.GenericParticlePacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.ScreenShakePacket;
import net.melvavex.monsterexpansion.particles.options.BigDustParticleOptions;
import net.melvavex.monsterexpansion.particles.options.DebrisParticleOptions;
import net.melvavex.monsterexpansion.particles.options.DustParticleOptions;
import net.melvavex.monsterexpansion.sounds.ModSounds;

@Mod.EventBusSubscriber(modid = "monsterexpansion", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SkrytheSetBonusEvents {

    /**
     * Fixed identity of the set-bonus modifier; both the add and the remove look it up by this
     * UUID, so at most one copy sits on the attribute.
     */
    private static final UUID KNOCKBACK_RESISTANCE_UUID = UUID.fromString("0a647d95-8857-4148-be26-9a293f0b2f90");

    /**
     * Acts only for server-side players wearing the full set. Falls over 10 blocks become a
     * shockwave plus effects and keep only a token amount of fall damage, while falls of 10 or
     * less have the whole event cancelled.
     */
    @SubscribeEvent
    public static void onLivingFall(LivingFallEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && isFullSetWorn(player)) {

            float fallDistance = event.getDistance();
            // Clamped to 0..100 so the shockwave's size and damage stop growing past a 100-block
            // fall; the branch tests below still use the raw distance.
            float finalDistance = Mth.m_14036_(fallDistance, 0, 100f);

            if (fallDistance > 10f) {

                // Radius is distance/5 + 5 and damage is distance × 1.2: a 30-block fall gives
                // radius 11 and 36 damage, and a 250-block fall is clamped to 100, giving radius
                // 25 and 120 damage.
                spawnShockwave(player.m_20182_(), 0f, 180f, finalDistance / 5f + 5f, finalDistance * 1.2f, 10, player.m_9236_(), player);

                // Replaces the distance the game uses for fall damage with a fixed 4, so landing
                // damage no longer scales with height.
                event.setDistance(4f);

                // A raw distance over 50 picks the heavy impact: the large stomp sound, a radius-5
                // smash, 10 debris, 10 dust and 5 big dust particles, plus screen shake. Falls
                // from just over 10 up to 50 get radius 2, 5 debris, no dust, 1 big dust and no
                // shake.
                if (fallDistance > 50) {
                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.GENERIC_LARGE_STOMP.get(), player.m_5720_(), 2.0F, 1.0F);
                    // A zero offset centres the smash on the player's own position, so the body
                    // rotation applied inside has no effect.
                    spawnSmashedGroundEffect(Vec3.f_82478_, 5f, 100, player.m_9236_(), player);
                    spawnGroundEffects(Vec3.f_82478_, 5f, 10, 10, 5, player.m_9236_(), player);

                    // The shake packet goes out twice with the same arguments (20, 5f), once to
                    // clients tracking the player and once directly to the player.
                    ModNetwork.sendToClientsTracking(new ScreenShakePacket(20, 5f), player);
                    ModNetwork.sendToPlayer(new ScreenShakePacket(20, 5f), player);
                } else {
                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.SKRYTHE_LEG_STOMP.get(), player.m_5720_(), 2.0F, 1.0F);
                    spawnSmashedGroundEffect(Vec3.f_82478_, 2f, 100, player.m_9236_(), player);
                    spawnGroundEffects(Vec3.f_82478_, 2f, 5, 0, 1, player.m_9236_(), player);
                }

            } else {
                // Short falls with the full set deal no damage
                event.setCanceled(true);
            }

        }
    }

    /**
     * Fires for players on either side. While all four pieces are worn it makes sure the modifier
     * is present; otherwise it removes it, so taking off any one piece drops the bonus at once.
     */
    @SubscribeEvent
    public static void onLivingEquipmentChange(LivingEquipmentChangeEvent event) {
        if (event.getEntity() instanceof Player player) {
            AttributeInstance knockbackResistance = player.m_21051_(Attributes.f_22278_);

            // Entities without this attribute are left untouched.
            if (knockbackResistance == null) return;

            if (isFullSetWorn(player)) {
                // Adding a modifier whose UUID is already applied throws, so this lookup guards
                // against later equipment changes made while the set stays complete.
                if (knockbackResistance.m_22111_(KNOCKBACK_RESISTANCE_UUID) == null) {
                    // An addition of 4.0 is far above the attribute's ceiling of 1, so knockback
                    // resistance sits at its maximum whatever other sources give.
                    knockbackResistance.m_22118_(new AttributeModifier(KNOCKBACK_RESISTANCE_UUID, "Skrythe Set Bonus", 4.0, AttributeModifier.Operation.ADDITION));
                }
            } else {
                // Removing by UUID when no such modifier exists leaves the attribute unchanged, so
                // this can run on every change that lacks the set.
                knockbackResistance.m_22120_(KNOCKBACK_RESISTANCE_UUID);
            }
        }
    }

    /**
     * True only when each of the four armor slots holds its matching Skrythe item; an empty slot
     * never matches, and held items are not considered.
     */
    private static boolean isFullSetWorn(Player player) {
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        ItemStack chestplate = player.m_6844_(EquipmentSlot.CHEST);
        ItemStack leggings = player.m_6844_(EquipmentSlot.LEGS);
        ItemStack boots = player.m_6844_(EquipmentSlot.FEET);

        return helmet.m_41720_() == ModItems.SKRYTHE_HELMET.get() &&
                chestplate.m_41720_() == ModItems.SKRYTHE_CHESTPLATE.get() &&
                leggings.m_41720_() == ModItems.SKRYTHE_LEGGINGS.get() &&
                boots.m_41720_() == ModItems.SKRYTHE_BOOTS.get();
    }

    /**
     * On the server it builds the shockwave at spawnPos and sets its yaw and pitch before adding
     * it to the world, so it enters already rotated.
     */
    public static void spawnShockwave(Vec3 spawnPos, float yaw, float pitch, float maxRadius, float damage, int lifetime, Level level, LivingEntity owner) {
        if (!level.f_46443_) {
            ShockwaveEntity shockwave = new ShockwaveEntity(level, spawnPos, owner, maxRadius, damage, lifetime);

            shockwave.m_146922_(yaw);
            shockwave.m_146926_(pitch);

            level.m_7967_(shockwave);
        }
    }

    /**
     * Collects the solid ground blocks under a rounded area around the owner and hands them, with
     * their states, to one SmashedGroundEffectEntity. Nothing is spawned on the client or when no
     * solid ground is found.
     */
    public static void spawnSmashedGroundEffect(Vec3 offset, float radius, int duration, Level level, LivingEntity owner) {
        if (!level.f_46443_) {
            // The offset is turned by the negative body yaw in radians, so it is read relative to
            // the way the owner's body faces.
            Vec3 rotatedOffset = offset.m_82524_(-owner.f_20883_ * ((float)Math.PI / 180F));
            Vec3 centerPos = owner.m_20182_().m_82549_(rotatedOffset);

            List<BlockPos> blocks = new ArrayList<>();
            List<BlockState> states = new ArrayList<>();

            BlockPos center = BlockPos.m_274446_(centerPos);
            // Scans a box of ±radius, truncated to an int, sideways and ±3 vertically; radius 2
            // gives 5 × 7 × 5 = 175 positions.
            for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-(int)radius, -3, -(int)radius), center.m_7918_((int)radius, 3, (int)radius))) {
                // Squared distance includes height, so only positions inside a sphere are kept;
                // with radius 2.5 the box shrinks to ±2, but the test still allows up to 6.25.
                if (pos.m_123331_(center) <= radius * radius) {
                    // Drop down through air until the ground is reached
                    BlockPos.MutableBlockPos groundPos = pos.m_122032_();
                    // Works on a fresh mutable copy because the box iterator reuses one position
                    // object. The descent also stops at the world's minimum build height, so a
                    // column of air over the void ends.
                    while (level.m_8055_(groundPos).m_60795_() && groundPos.m_123342_() > level.m_141937_()) {
                        groundPos.m_122173_(Direction.DOWN);
                    }
                    BlockState groundState = level.m_8055_(groundPos);
                    // Many columns fall onto the same ground block, so duplicates are dropped;
                    // contains matches the stored immutable copies because block positions compare
                    // by coordinates. A column that ends on a non-solid block is skipped.
                    if (groundState.m_280296_() && !blocks.contains(groundPos)) {
                        // An immutable copy is stored because groundPos is mutable. Both lists
                        // grow together, so index i in one always matches index i in the other.
                        blocks.add(groundPos.m_7949_());
                        states.add(groundState);
                    }
                }
            }

            if (!blocks.isEmpty()) {
                SmashedGroundEffectEntity effect = new SmashedGroundEffectEntity(level, blocks, states, duration, radius);
                effect.m_146884_(centerPos);
                level.m_7967_(effect);
            }
        }
    }

    /**
     * Sends three batches of particle packets (debris, dust, big dust), each sampled around the
     * rotated centre and built from the block under the sample. A count of 0 skips that batch;
     * owner must be a ServerPlayer, since every batch casts it for the direct send.
     */
    public static void spawnGroundEffects(Vec3 offset, float spawnRadius, int debrisCount, int dustCount, int bigDustCount, Level level, LivingEntity owner) {
        if (!level.f_46443_) {
            Vec3 rotatedOffset = offset.m_82524_(-owner.f_20883_ * ((float)Math.PI / 180F));
            Vec3 centerPos = owner.m_20182_().m_82549_(rotatedOffset);

            for (int i = 0; i < debrisCount; i++) {
                // The angle is uniform over a full turn and the distance uniform up to
                // spawnRadius, so samples crowd toward the centre: half land within half the
                // radius.
                double angle = owner.m_217043_().m_188500_() * 2 * Math.PI;
                double distance = owner.m_217043_().m_188500_() * spawnRadius;
                double offsetX = Math.cos(angle) * distance;
                double offsetZ = Math.sin(angle) * distance;

                Vec3 particleSpawnPos = centerPos.m_82520_(offsetX, 0.2, offsetZ);
                // Particles start 0.2 above the centre height and take the block just below that
                // point. Air there skips the sample, so fewer particles than requested may go out.
                BlockPos groundPos = BlockPos.m_274446_(particleSpawnPos).m_7495_();
                BlockState groundState = level.m_8055_(groundPos);

                if (!groundState.m_60795_()) {
                    DebrisParticleOptions options = new DebrisParticleOptions(groundState);
                    // Debris gets up to ±0.4 sideways and 0 to 0.8 upward.
                    double velX = (owner.m_217043_().m_188500_() - 0.5) * 0.8;
                    double velY = owner.m_217043_().m_188500_() * 0.8;
                    double velZ = (owner.m_217043_().m_188500_() - 0.5) * 0.8;

                    ModNetwork.sendToClientsTracking(new GenericParticlePacket(options, particleSpawnPos, new Vec3(velX, velY, velZ), true), owner);
                    // The player's own copy is sent with zero velocity, unlike the copy for
                    // tracking clients.
                    ModNetwork.sendToPlayer(new GenericParticlePacket(options, particleSpawnPos, Vec3.f_82478_, true), (ServerPlayer) owner);
                }
            }

            for (int i = 0; i < dustCount; i++) {
                double angle = owner.m_217043_().m_188500_() * 2 * Math.PI;
                double distance = owner.m_217043_().m_188500_() * spawnRadius;
                double offsetX = Math.cos(angle) * distance;
                double offsetZ = Math.sin(angle) * distance;

                Vec3 particleSpawnPos = centerPos.m_82520_(offsetX, 0.2, offsetZ);
                BlockPos groundPos = BlockPos.m_274446_(particleSpawnPos).m_7495_();
                BlockState groundState = level.m_8055_(groundPos);

                if (!groundState.m_60795_()) {
                    DustParticleOptions options = new DustParticleOptions(groundState);
                    // Dust uses the same scheme scaled to ±0.075 sideways and 0 to 0.15 upward.
                    double velX = (owner.m_217043_().m_188500_() - 0.5) * 0.15;
                    double velY = owner.m_217043_().m_188500_() * 0.15;
                    double velZ = (owner.m_217043_().m_188500_() - 0.5) * 0.15;

                    ModNetwork.sendToClientsTracking(new GenericParticlePacket(options, particleSpawnPos, new Vec3(velX, velY, velZ), true), owner);
                    ModNetwork.sendToPlayer(new GenericParticlePacket(options, particleSpawnPos, Vec3.f_82478_, true), (ServerPlayer) owner);
                }
            }

            for (int i = 0; i < bigDustCount; i++) {
                double angle = owner.m_217043_().m_188500_() * 2 * Math.PI;
                double distance = owner.m_217043_().m_188500_() * spawnRadius;
                double offsetX = Math.cos(angle) * distance;
                double offsetZ = Math.sin(angle) * distance;

                Vec3 particleSpawnPos = centerPos.m_82520_(offsetX, 0.2, offsetZ);
                BlockPos groundPos = BlockPos.m_274446_(particleSpawnPos).m_7495_();
                BlockState groundState = level.m_8055_(groundPos);

                if (!groundState.m_60795_()) {
                    BigDustParticleOptions options = new BigDustParticleOptions(groundState);

                    // Big dust is sent with zero velocity to every recipient.
                    ModNetwork.sendToClientsTracking(new GenericParticlePacket(options, particleSpawnPos, Vec3.f_82478_, true), owner);
                    ModNetwork.sendToPlayer(new GenericParticlePacket(options, particleSpawnPos, Vec3.f_82478_, true), (ServerPlayer) owner);
                }
            }
        }
    }
}
