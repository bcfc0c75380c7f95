/*
 * Renders the Ignathos mob from its model and a base texture, plus three layers: a held block, a
 * tail-cut overlay, and an inline layer that spawns flame and smoke at the jaw. m_7523_ applies
 * the body's turns and flips, and m_7546_ scales it by 1.2 times the entity's own scale. The
 * particle layer rebuilds the body transform on a fresh stack to find a jaw point, then adds that
 * point to the interpolated world position. Particles are spawned only while hasFuel() is true.
 */
package net.melvavex.monsterexpansion.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.HashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Pose;
import net.melvavex.monsterexpansion.entity.custom.IgnathosEntity;
import net.melvavex.monsterexpansion.entity.layers.MonsterModelLayers;
import net.melvavex.monsterexpansion.particles.ModParticles;
import net.melvavex.monsterexpansion.particles.options.ColorParticleOptions;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

public class IgnathosRenderer extends MobRenderer<IgnathosEntity, IgnathosModel<IgnathosEntity>> {
    private static final ResourceLocation BASE_TEXTURE = new ResourceLocation("monsterexpansion", "textures/entity/ignathos.png");

    public IgnathosRenderer(EntityRendererProvider.Context pContext) {
        // 2F is the shadow radius. Layers draw in the order they are added: held block, tail
        // overlay, then particles.
        super(pContext, new IgnathosModel<>(pContext.m_174023_(MonsterModelLayers.IGNATHOS_LAYER)), 2F);

        // Add the held block layer.
        this.m_115326_(new IgnathosBlockLayer(this));

        // Add Tailcut layer
        this.m_115326_(new IgnathosTailCutLayer<>(this));

        // Layer that spawns flame and smoke particles at the jaw
        this.m_115326_(new RenderLayer<IgnathosEntity, IgnathosModel<IgnathosEntity>>(this) {
            // Last game time particles were spawned for each entity, to avoid spawning twice in one tick
            private final HashMap<Integer, Long> lastGameTimeByEntity = new HashMap<>();

            // Runs every frame but spawns at most once per game tick for each entity id. At 60
            // frames and 20 ticks per second, only the first of about three frames in a tick gets
            // through. The -1 default lets an entity's first call pass.
            @Override
            public void m_6494_(PoseStack poseStack, MultiBufferSource pBufferSource, int pPackedLight, IgnathosEntity entity, float pLimbSwing, float pLimbSwingAmount, float pPartialTicks, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
                long currentGameTime = entity.m_9236_().m_46467_();
                // Prevent duplicate rendering and only run if not paused
                if (Minecraft.m_91087_().m_91104_() || currentGameTime == lastGameTimeByEntity.getOrDefault(entity.m_19879_(), -1L)) {
                    return;
                }
                // The tick is recorded before the fuel check, so a tick without fuel still counts
                // as handled.
                lastGameTimeByEntity.put(entity.m_19879_(), currentGameTime);
                // --------------------------------------------------- //

                // Only emit particles while the entity has fuel
                if (entity.hasFuel()) {

                    // Uses a fresh stack rather than the camera-relative poseStack. This way the
                    // extracted translation is a plain offset from the entity origin that can be
                    // added to its world position.
                    PoseStack cleanStack = new PoseStack();
                    // Blends body yaw by the partial tick, so the particle origin turns smoothly
                    // with the body.
                    final float bodyYaw = Mth.m_14189_(pPartialTicks, entity.f_20884_, entity.f_20883_);
                    cleanStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - bodyYaw));

                    // Apply the crucial 180-degree flip to match the model
                    cleanStack.m_85841_(-1.0F, -1.0F, 1.0F);

                    //--- Apply General Model Scaling ---
                    cleanStack.m_85841_(1.200F, 1.200F, 1.200F);

                    // Reset to the base of the jaw
                    cleanStack.m_85837_(.25, -1.75, -.4);

                    // --- PLACE FLAME IN THE CORRECT POSITION ---
                    this.m_117386_().translateToJaw(cleanStack); // Reposition
                    // Give the flame an exit point near the face
                    double particleSpawnWidth = 0.625D;
                    double particleSpawnLength = 0.625D;
                    // Each axis gets an offset between -0.3125 and 0.3125. For example, a random
                    // value of 0.9 gives (0.9 - 0.5) × 0.625 = 0.25.
                    double particleOriginX = (Math.random() - 0.5) * particleSpawnWidth;
                    double particleOriginZ = (Math.random() - 0.5) * particleSpawnLength;
                    cleanStack.m_85837_(particleOriginX, 0.2D, particleOriginZ); // Final fine-tuning

                        // Get the world position of the particle origin
                    Vector3f particlePosInModelSpace = cleanStack.m_85850_().m_252922_().getTranslation(new Vector3f());
                    // Each axis adds the matrix offset to the entity position, interpolated
                    // between its previous and current value by the partial tick.
                    double particleX = Mth.m_14139_(pPartialTicks, entity.f_19854_, entity.m_20185_()) + particlePosInModelSpace.x();
                    double particleY = Mth.m_14139_(pPartialTicks, entity.f_19855_, entity.m_20186_()) + particlePosInModelSpace.y();
                    double particleZ = Mth.m_14139_(pPartialTicks, entity.f_19856_, entity.m_20189_()) + particlePosInModelSpace.z();

                    //Spawn particles
                    if (Math.random() < 0.07F) { // Adjust probability to control density
                        // Because this runs at most once per tick, the 0.07 chance gives about one
                        // flame every 14 ticks on average, with zero starting velocity.
                        entity.m_9236_().m_7106_(
                            ModParticles.FLAME_GLOB.get(), // Custom flame particle
                            particleX, particleY, particleZ,
                            0,0,0);
                        }

                    //Background Smoke
                    if (Math.random() < 0.25d) {
                        // Smoke has a 0.25 chance per tick, about one every 4 ticks. It passes
                        // grey channels of 0.25, a 0.3 value and the entity's id.
                        ColorParticleOptions smokeTypeColor =
                                new ColorParticleOptions(ModParticles.SMOKE.get(), 0.25f, 0.25f, 0.25f, .3f, entity.m_19879_());
                        entity.m_9236_().m_7106_(smokeTypeColor, particleX, particleY, particleZ, 0, 0, 0);
                        }
                }
            }
        });
    }

    @Nullable
    @Override
    protected RenderType m_7225_(IgnathosEntity pLivingEntity, boolean pBodyVisible, boolean pTranslucent, boolean pGlowing) {
        return super.m_7225_(pLivingEntity, pBodyVisible, pTranslucent, pGlowing);
    }

    @Override
    public ResourceLocation m_5478_(IgnathosEntity rakothEntity) {
        return BASE_TEXTURE;
    }

    @Override
    protected void m_7523_(IgnathosEntity pEntityLiving, PoseStack pPoseStack, float pAgeInTicks, float pRotationYaw, float pPartialTicks) {
        // When m_5936_ holds, yaw gains cos(age × 3.25) × π × 0.4 degrees, which is at most about
        // ±1.26. At age 0 it adds 1.257.
        if (this.m_5936_(pEntityLiving)) {
            pRotationYaw += (float)(Math.cos((double)pEntityLiving.f_19797_ * 3.25D) * Math.PI * (double)0.4F);
        }

        // The usual turn is skipped while sleeping, because the sleeping branch sets its own
        // facing.
        if (!pEntityLiving.m_217003_(Pose.SLEEPING)) {
            pPoseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - pRotationYaw));
        }

        if (pEntityLiving.m_21209_()) {
            // Pitches the body by -90 minus m_146909_ and spins it -75 degrees per tick about y.
            // At 2.5 ticks, the spin is -187.5 degrees.
            pPoseStack.m_252781_(Axis.f_252529_.m_252977_(-90.0F - pEntityLiving.m_146909_()));
            pPoseStack.m_252781_(Axis.f_252436_.m_252977_((pEntityLiving.f_19797_ + pPartialTicks) * -75.0F));
        } else if (pEntityLiving.m_217003_(Pose.SLEEPING)) {
            Direction direction = pEntityLiving.m_21259_();
            // Facing comes from the table below, or from yaw when m_21259_ returns null. A z turn
            // by m_6441_ and a fixed 270 follow.
            float f = direction != null ? m_115328_(direction) : pRotationYaw;
            pPoseStack.m_252781_(Axis.f_252436_.m_252977_(f));
            pPoseStack.m_252781_(Axis.f_252403_.m_252977_(this.m_6441_(pEntityLiving)));
            pPoseStack.m_252781_(Axis.f_252436_.m_252977_(270.0F));
        } else if (m_194453_(pEntityLiving)) {
            // The body is raised by its height plus 0.1 before the 180 degree z turn. The flipped
            // body then hangs from that height down to 0.1 above its position.
            pPoseStack.m_252880_(0.0F, pEntityLiving.m_20206_() + 0.1F, 0.0F);
            pPoseStack.m_252781_(Axis.f_252403_.m_252977_(180.0F));
        }
    }

    private static float m_115328_(Direction pDirection) {
        // WEST and any other direction fall to the 0 default.
        return switch (pDirection) {
            case SOUTH -> 90.0F;
            case NORTH -> 270.0F;
            case EAST -> 180.0F;
            default -> 0.0F;
        };
    }

    @Override
    protected void m_7546_(IgnathosEntity entity, PoseStack poseStack, float partialTickTime) {
        // An entity scale of 1.5 draws at 1.2 × 1.5 = 1.8.
        float scale = 1.2f * entity.getEntityScale();
        poseStack.m_85841_(scale, scale, scale);
    }
}
