/*
 * Marks a lightning strike point. For the first WARN_PHASE_TICKS values of f_19797_ it places a
 * light block and raises its level step by step. At exactly WARN_PHASE_TICKS it removes that
 * light, plays two sounds, sends debris, flame and dust particle packets and a ScreenShakePacket
 * through ModNetwork, and it calls m_146870_ once f_19797_ passes WARN_PHASE_TICKS + FADE_TICKS.
 * All of this is skipped while f_46443_ is set. lightPos and lastLightLevel go into the
 * CompoundTag, so a reloaded marker still knows which block to update or clear. m_142687_ clears
 * the light on every removal path.
 */
package net.melvavex.monsterexpansion.entity.custom.effect;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.melvavex.monsterexpansion.client.ShakeEasing;
import net.melvavex.monsterexpansion.entity.ModEntities;
import net.melvavex.monsterexpansion.network.GenericParticlePacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.ScreenShakePacket;
import net.melvavex.monsterexpansion.particles.ModParticles;
import net.melvavex.monsterexpansion.particles.options.DebrisParticleOptions;
import net.melvavex.monsterexpansion.particles.options.DustParticleOptions;

public class YellowLightningMarkerEntity extends Entity {
    public static final int WARN_PHASE_TICKS = 40;
    public static final int FADE_TICKS = 4;
    /**
     * Level the light block reaches at the end of the warning count.
     */
    public static final int LIGHT_LEVEL = 10;

    public static final int PHASE_WARN = 0;
    public static final int PHASE_STRIKE = 1;
    public static final int PHASE_FADE = 2;

    /**
     * Starting at 0 makes the first computed level, which is at least 1, always differ, so
     * placement is tried on the first call.
     */
    private int lastLightLevel = 0;
    /**
     * Stays null while the block at the entity's position fails the m_247087_ test. Because
     * lastLightLevel then stays 0, placement is retried on every call until it succeeds or the
     * warning count ends.
     */
    private BlockPos lightPos = null;
    private LivingEntity owner;

    public YellowLightningMarkerEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.f_19811_ = true;
    }

    public YellowLightningMarkerEntity(Level level, Vec3 position, LivingEntity owner) {
        this(ModEntities.YELLOW_LIGHTNING_MARKER.get(), level);
        this.m_6034_(position.f_82479_, position.f_82480_, position.f_82481_);
        this.owner = owner;
    }

    @Override
    protected void m_8097_() {}

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.m_9236_().f_46443_) return;

        // During the warning phase a light block brightens towards LIGHT_LEVEL
        if (this.f_19797_ <= WARN_PHASE_TICKS) {
            float progress = (float)this.f_19797_ / WARN_PHASE_TICKS;
            // Example: f_19797_ 0 rounds to 0 and is raised to 1, 20 gives 5, and 40 gives 10.
            // Math.max keeps a placed block from ever getting level 0, and the level changes only
            // every few calls, so the block is rewritten only then.
            int targetLevel = Math.max(1, Math.round(LIGHT_LEVEL * progress));

            if (targetLevel != lastLightLevel) {
                BlockPos pos = this.m_20183_();

                if (lightPos == null) {
                    // Placement needs the block at the current position to pass m_247087_. Once
                    // placed, updates go to the stored lightPos rather than the entity's latest
                    // position.
                    if (this.m_9236_().m_8055_(pos).m_247087_()) {
                        this.m_9236_().m_7731_(pos, Blocks.f_152480_.m_49966_()
                                .m_61124_(LightBlock.f_153657_, targetLevel), 3);
                        lightPos = pos;
                        lastLightLevel = targetLevel;
                    }
                } else if (this.m_9236_().m_8055_(lightPos).m_60734_() == Blocks.f_152480_) {
                    this.m_9236_().m_7731_(lightPos, Blocks.f_152480_.m_49966_()
                            .m_61124_(LightBlock.f_153657_, targetLevel), 3);
                    lastLightLevel = targetLevel;
                }
            }
        }

        // At exactly WARN_PHASE_TICKS the branch above has just set the full level, and this
        // branch removes the block in the same call.
        if (this.f_19797_ == WARN_PHASE_TICKS) {
            this.removeLightBlock();
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_12090_, SoundSource.WEATHER, 5.0F, 0.8F + this.f_19796_.m_188501_() * 0.2F);
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_12089_, SoundSource.WEATHER, 2.0F, 0.9F + this.f_19796_.m_188501_() * 0.2F);

            this.spawnImpactEffects();

            ModNetwork.sendToClientsTracking(new ScreenShakePacket(20, 2.0f, ShakeEasing.EASE_OUT_QUAD), this);
        }

        // Example: with 40 and 4 this first passes at f_19797_ 45, so calls 41 to 44 do nothing
        // but wait.
        if (this.f_19797_ > WARN_PHASE_TICKS + FADE_TICKS) {
            this.m_146870_();
        }
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // Clearing here means a marker removed before the strike does not leave its light block
        // behind.
        if (!this.m_9236_().f_46443_) {
            this.removeLightBlock();
        }
        super.m_142687_(reason);
    }

    private void spawnImpactEffects() {
        Vec3 center = this.m_20182_();
        // All three loops pick points by a random angle and a random distance up to this radius.
        // Because the distance is drawn linearly, points cluster towards the centre.
        float radius = 1.5f;

        for (int i = 0; i < 50; i++) {
            double angle = this.f_19796_.m_188500_() * 2.0 * Math.PI;
            double distance = this.f_19796_.m_188500_() * radius;
            Vec3 spawnPos = center.m_82520_(Math.cos(angle) * distance, 0.1, Math.sin(angle) * distance);

            // Samples the block under each point and sends a packet only when m_60795_ returns
            // false for it, so fewer than 50 debris packets can go out.
            BlockPos groundPos = BlockPos.m_274446_(spawnPos).m_7495_();
            BlockState groundState = this.m_9236_().m_8055_(groundPos);
            if (!groundState.m_60795_()) {
                DebrisParticleOptions options = new DebrisParticleOptions(groundState);
                Vec3 vel = new Vec3((this.f_19796_.m_188500_() - 0.5) * 0.2, this.f_19796_.m_188500_() * 0.9, (this.f_19796_.m_188500_() - 0.5) * 0.2);
                GenericParticlePacket packet = new GenericParticlePacket(options, spawnPos, vel, true);
                ModNetwork.sendToClientsTracking(packet, this);
            }
        }

        for (int i = 0; i < 25; i++) {
            double angle = this.f_19796_.m_188500_() * 2.0 * Math.PI;
            double distance = this.f_19796_.m_188500_() * radius;
            Vec3 spawnPos = center.m_82520_(Math.cos(angle) * distance, 0.1, Math.sin(angle) * distance);

            // Flames move outward along their own placement angle. Horizontal speed is then scaled
            // by 0.25 and vertical by 2.5. Example: speed 0.2 gives 0.05 outward, and velY between
            // 0.1 and 0.6 becomes 0.25 to 1.5.
            double speed = 0.05 + this.f_19796_.m_188500_() * 0.3;
            double velX = Math.cos(angle) * speed;
            double velY = 0.1 + this.f_19796_.m_188500_() * 0.5;
            double velZ = Math.sin(angle) * speed;

            GenericParticlePacket impactPacket = new GenericParticlePacket(
                    ModParticles.FLAME_GLOB.get(),
                    spawnPos.m_82520_(0, 0.1, 0),
                    new Vec3(velX * 0.25, velY * 2.5, velZ * 0.25),
                    false
            );
            ModNetwork.sendToClientsTracking(impactPacket, this);
        }

        for (int i = 0; i < 5; i++) {
            double angle = this.f_19796_.m_188500_() * 2.0 * Math.PI;
            double distance = this.f_19796_.m_188500_() * radius;
            Vec3 spawnPos = center.m_82520_(Math.cos(angle) * distance, 0.1, Math.sin(angle) * distance);

            // Dust uses the same ground test as the debris loop, so at most 5 dust packets are
            // sent.
            BlockPos groundPos = BlockPos.m_274446_(spawnPos).m_7495_();
            BlockState groundState = this.m_9236_().m_8055_(groundPos);
            if (!groundState.m_60795_()) {
                DustParticleOptions options = new DustParticleOptions(groundState);
                Vec3 vel = new Vec3((this.f_19796_.m_188500_() - 0.5) * 0.1, this.f_19796_.m_188500_() * 0.1, (this.f_19796_.m_188500_() - 0.5) * 0.1);
                GenericParticlePacket packet = new GenericParticlePacket(options, spawnPos, vel, true);
                ModNetwork.sendToClientsTracking(packet, this);
            }
        }
    }

    /**
     * Breaks the block only if it is still Blocks.f_152480_. lightPos is cleared either way, so
     * later calls, including the one from m_142687_, do nothing.
     */
    private void removeLightBlock() {
        if (lightPos != null) {
            if (this.m_9236_().m_8055_(lightPos).m_60734_() == Blocks.f_152480_) {
                this.m_9236_().m_7471_(lightPos, false);
            }
            lightPos = null;
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // The presence of LightPosX decides whether a position exists. Y and Z are read on the
        // assumption that m_7380_ wrote all three together.
        if (tag.m_128441_("LightPosX")) {
            this.lightPos = new BlockPos(
                    tag.m_128451_("LightPosX"),
                    tag.m_128451_("LightPosY"),
                    tag.m_128451_("LightPosZ"));
        }
        this.lastLightLevel = tag.m_128451_("LastLightLevel");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // The keys are written only for a non-null position, which matches the LightPosX presence
        // check when reading.
        if (this.lightPos != null) {
            tag.m_128405_("LightPosX", this.lightPos.m_123341_());
            tag.m_128405_("LightPosY", this.lightPos.m_123342_());
            tag.m_128405_("LightPosZ", this.lightPos.m_123343_());
        }
        tag.m_128405_("LastLightLevel", this.lastLightLevel);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
