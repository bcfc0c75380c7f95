/*
 * Defines the mesh and per-frame posing of the Rakoth creature model. createBodyLayer builds a
 * cube tree under one root part: torso splits into upper, which carries both arms and a
 * three-segment neck ending in head and jaw, and lower, which carries the hip, both legs and an
 * eight-segment tail. Each m_6973_ call resets the pose and hides cut tail segments. It then logs
 * interpolated body transforms into the entity's RakothAnimationState, runs the walk and keyframe
 * animations while a bit mask records which states started, hands a pose snapshot to the shared
 * AnimationBlender, and finally applies head look and spring-driven spine bending.
 */
package net.melvavex.monsterexpansion.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.AnimationState;
import net.melvavex.monsterexpansion.entity.animations.RakothAnimationState;
import net.melvavex.monsterexpansion.entity.animations.RakothModelAnimations;
import net.melvavex.monsterexpansion.entity.custom.RakothEntity;
import net.melvavex.monsterexpansion.entity.util.AnimationBlender;
import net.melvavex.monsterexpansion.entity.util.BoneTransform;
import net.melvavex.monsterexpansion.entity.util.SmoothRotator;

/**
 * State that must persist between frames for one entity, such as the history buffers, the blender
 * and the spring rotators, is read from entity.getAnimationState() on each call rather than stored
 * here. The fields that change after construction are the frame mask pair and the part cache. The
 * mask pair is cleared at the start of every m_6973_ call. The cache is keyed by name over a tree
 * that does not change once the constructor finishes.
 */
public class RakothModel<T extends RakothEntity> extends HierarchicalModel<T> {
    /**
     * Holds the bones bent by applyProceduralTurning, eleven in total. Index i is paired with
     * bendDistribution[i] and with yawRotators[i], so the order neck1, neck2, neck3, tail1 to
     * tail8 must match both. Reordering moves weights onto the wrong bones. Adding a bone without
     * extending bendDistribution indexes past the end of that array. The rotator array taken from
     * the animation state needs at least eleven entries as well.
     */
    private final ModelPart[] spineBones; // neck1-3, tail1-8
    /**
     * Bit mask of keyframe animation states found started during the current m_6973_ call. Bit k
     * belongs to the k-th call of the m_233385_ override after the reset, so it identifies which
     * animations are running only while the call order stays fixed. It is handed to
     * AnimationBlender.detectTransition as the frame's animation signature.
     */
    private long frameAnimHash = 0;
    /**
     * Position of the next m_233385_ call within the current frame. It keeps counting past 64, but
     * calls at position 64 or later leave the mask unchanged.
     */
    private int frameAnimBit = 0;
    /**
     * Wraps the inherited animation step so that each call, besides posing the model, contributes
     * one slot to the frame mask. The posing happens in super regardless of the mask, so the
     * bookkeeping here changes only what the blender is told, not the pose. Slots are numbered by
     * call order. Reordering or inserting calls in m_6973_ therefore moves later animations to new
     * bits, and two frames running the same animations in a different order would produce
     * different masks.
     */
    @Override
    protected void m_233385_(AnimationState pState, AnimationDefinition pDefinition, float pAgeInTicks, float pSpeed) {
        // Runs before the state check, so the check sees pState as the inherited call left it.
        super.m_233385_(pState, pDefinition, pAgeInTicks, pSpeed);
        // Set one bit per animation slot that is currently started (first 64 slots)
        if (pState.m_216984_() && frameAnimBit < 64) {
            frameAnimHash |= (1L << frameAnimBit);
        }
        // Advances whether or not the state was started, so the bit index tracks call position
        // rather than the count of started animations. Example: if only the first and third calls
        // in a frame find their state started, the mask is binary 101, value 5. Incrementing
        // inside the if would give binary 11, value 3, and lose which animations they were.
        frameAnimBit++;
    }
    /**
     * Key for this model's layer, built from the namespace monsterexpansion, the path rakothmodel
     * and the layer name main. Whatever bakes createBodyLayer into the ModelPart passed to the
     * constructor has to use this same key.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("monsterexpansion", "rakothmodel"), "main");
    /**
     * Direct references to named parts, each resolved once in the constructor through its parent
     * so that per-frame code reaches a part without a name search. The cube_rN children built in
     * createBodyLayer have no fields and follow whichever named parent they hang from.
     */
    private final ModelPart Rakoth;
    private final ModelPart torso;
    private final ModelPart upper;
    private final ModelPart left_arm;
    private final ModelPart left_forearm;
    private final ModelPart left_hand;
    private final ModelPart left_finger1;
    private final ModelPart left_finger2;
    private final ModelPart left_finger3;
    private final ModelPart neck1;
    private final ModelPart neck2;
    private final ModelPart neck3;
    private final ModelPart head;
    private final ModelPart jaw;
    private final ModelPart right_arm;
    private final ModelPart right_forearm;
    private final ModelPart right_hand;
    private final ModelPart right_finger1;
    private final ModelPart right_finger2;
    private final ModelPart right_finger3;
    private final ModelPart lower;
    private final ModelPart hip;
    private final ModelPart tail1;
    private final ModelPart tail2;
    private final ModelPart tail3;
    private final ModelPart tail4;
    private final ModelPart tail5;
    private final ModelPart tail6;
    private final ModelPart tail7;
    private final ModelPart tail8;
    private final ModelPart left_leg;
    private final ModelPart left_knee;
    private final ModelPart left_foot;
    private final ModelPart left_toe1;
    private final ModelPart left_toe2;
    private final ModelPart left_toe3;
    private final ModelPart right_leg;
    private final ModelPart right_knee;
    private final ModelPart right_foot;
    private final ModelPart right_toe1;
    private final ModelPart right_toe2;
    private final ModelPart right_toe3;

    /**
     * Takes the baked root produced from createBodyLayer. Each lookup goes through the part's
     * direct parent and uses the exact string given when the part was defined, so the nesting here
     * mirrors the tree in createBodyLayer. Renaming or re-parenting a part there needs the
     * matching change here.
     */
    public RakothModel(ModelPart root) {
        // Rakoth is the single child of the mesh root. It is what m_142109_ returns and what
        // m_7695_ draws, so every posed, reset and rendered part is reached through it.
        this.Rakoth = root.m_171324_("Rakoth");
        this.torso = Rakoth.m_171324_("torso");
        this.upper = torso.m_171324_("upper");
        this.left_arm = upper.m_171324_("left_arm");
        this.left_forearm = left_arm.m_171324_("left_forearm");
        this.left_hand = left_forearm.m_171324_("left_hand");
        this.left_finger1 = left_hand.m_171324_("left_finger1");
        this.left_finger2 = left_hand.m_171324_("left_finger2");
        this.left_finger3 = left_hand.m_171324_("left_finger3");
        // Neck chain: neck1 hangs under upper, then neck2, neck3, head and jaw, each nested in the
        // one before. Rotating neck3 for head look therefore also turns head and jaw, and bending
        // neck1 carries the rest of the chain.
        this.neck1 = upper.m_171324_("neck1");
        this.neck2 = neck1.m_171324_("neck2");
        this.neck3 = neck2.m_171324_("neck3");
        this.head = neck3.m_171324_("head");
        this.jaw = head.m_171324_("jaw");
        this.right_arm = upper.m_171324_("right_arm");
        this.right_forearm = right_arm.m_171324_("right_forearm");
        this.right_hand = right_forearm.m_171324_("right_hand");
        this.right_finger1 = right_hand.m_171324_("right_finger1");
        this.right_finger2 = right_hand.m_171324_("right_finger2");
        this.right_finger3 = right_hand.m_171324_("right_finger3");
        this.lower = torso.m_171324_("lower");
        this.hip = lower.m_171324_("hip");
        // Tail chain: tail1 hangs from hip and each later segment from the one before. A yaw added
        // to one segment therefore swings every segment after it, so the per-bone bends in
        // applyProceduralTurning accumulate toward the tip.
        this.tail1 = hip.m_171324_("tail1");
        this.tail2 = tail1.m_171324_("tail2");
        this.tail3 = tail2.m_171324_("tail3");
        this.tail4 = tail3.m_171324_("tail4");
        this.tail5 = tail4.m_171324_("tail5");
        this.tail6 = tail5.m_171324_("tail6");
        this.tail7 = tail6.m_171324_("tail7");
        this.tail8 = tail7.m_171324_("tail8");
        // Both legs hang from hip, not from lower, so a pose on hip moves the legs and the tail
        // together.
        this.left_leg = hip.m_171324_("left_leg");
        this.left_knee = left_leg.m_171324_("left_knee");
        this.left_foot = left_knee.m_171324_("left_foot");
        this.left_toe1 = left_foot.m_171324_("left_toe1");
        this.left_toe2 = left_foot.m_171324_("left_toe2");
        this.left_toe3 = left_foot.m_171324_("left_toe3");
        this.right_leg = hip.m_171324_("right_leg");
        this.right_knee = right_leg.m_171324_("right_knee");
        this.right_foot = right_knee.m_171324_("right_foot");
        this.right_toe1 = right_foot.m_171324_("right_toe1");
        this.right_toe2 = right_foot.m_171324_("right_toe2");
        // This is the last named part to be assigned. The spineBones array below copies these
        // field references, so it must be built after every field it lists has been set, or it
        // would hold nulls.
        this.right_toe3 = right_foot.m_171324_("right_toe3");
        
        // Initialize spine bones array for procedural turning
        this.spineBones = new ModelPart[]{
            neck1, neck2, neck3,
            tail1, tail2, tail3, tail4, tail5, tail6, tail7, tail8
        };
    }

    /**
     * Builds the full cube tree and returns it with a 512 by 512 texture size. Each part gets a
     * cube list and a pose whose offset and rotation are in its parent's space, with rotations in
     * radians. Named parts are the animated joints; cube_rN parts give a cube its own pivot and
     * rotation inside its joint. Many shapes come in twin pairs across x = 0. In a pair, the x
     * offset and the y and z rotations are negated, and typically one twin wraps its cubes in
     * m_171480_ and m_171555_(false).
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        // Root of the mesh; it gets a single child, Rakoth, and no cubes of its own.
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Rakoth has no cubes. Its offset (0, -29, -23) places the whole creature relative to the
        // root. Because m_6973_ resets Rakoth and every part under it to the defined pose before
        // animating, this offset is where any animation of Rakoth starts from on each frame.
        PartDefinition Rakoth = partdefinition.m_171599_("Rakoth", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -29.0F, -23.0F));

        // Empty grouping joint at zero offset that joins upper and lower, so a pose on torso moves
        // both halves.
        PartDefinition torso = Rakoth.m_171599_("torso", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The upper box spans z from -22 to 0 (origin -22, depth 22), and neck1 is attached at z
        // -22, its front face. The pose is offset (0, -6, 13) and pitched 0.2618 rad, about 15
        // degrees. lower uses the same offset without the pitch, so the two halves meet at one
        // pivot and extend in opposite z directions.
        PartDefinition upper = torso.m_171599_("upper", CubeListBuilder.m_171558_().m_171514_(0, 58).m_171488_(-13.0F, -1.0F, -22.0F, 26.0F, 40.0F, 22.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -6.0F, 13.0F, 0.2618F, 0.0F, 0.0F));

        // cube_r1 and cube_r5 show the twin rule with numbers. cube_r1 sits at x 6, its box spans
        // x from -7 to 0, and its rotations are (0, 0.3491, 0.5672). cube_r5 sits at x -6, its box
        // spans x from 0 to 7, and its rotations are (0, -0.3491, -0.5672). Reflecting through x =
        // 0 maps one onto the other; m_171480_ wraps only cube_r1's cube.
        PartDefinition cube_r1 = upper.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(303, 319).m_171480_().m_171488_(-7.0F, -12.5F, 0.0F, 7.0F, 9.0F, 20.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(6.0F, 17.5F, -21.0F, 0.0F, 0.3491F, 0.5672F));

        PartDefinition cube_r2 = upper.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(164, 392).m_171480_().m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(14.0F, 1.683F, -11.5298F, 0.5354F, -0.0309F, 1.0297F));

        PartDefinition cube_r3 = upper.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(280, 286).m_171480_().m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 22.0F, new CubeDeformation(0.05F)).m_171555_(false), PartPose.m_171423_(9.0F, -4.317F, -7.5298F, 0.6981F, 0.0F, 0.2618F));

        PartDefinition cube_r4 = upper.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(395, 316).m_171480_().m_171488_(-3.0F, -4.1143F, -2.7556F, 6.0F, 10.0F, 7.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(7.0F, -4.317F, -7.5298F, 1.0472F, 0.0F, 0.2618F));

        PartDefinition cube_r5 = upper.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(303, 319).m_171488_(0.0F, -12.5F, 0.0F, 7.0F, 9.0F, 20.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-6.0F, 17.5F, -21.0F, 0.0F, -0.3491F, -0.5672F));

        PartDefinition cube_r6 = upper.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(164, 392).m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-14.0F, 1.683F, -11.5298F, 0.5354F, 0.0309F, -1.0297F));

        PartDefinition cube_r7 = upper.m_171599_("cube_r7", CubeListBuilder.m_171558_().m_171514_(280, 286).m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 22.0F, new CubeDeformation(0.05F)), PartPose.m_171423_(-9.0F, -4.317F, -7.5298F, 0.6981F, 0.0F, -0.2618F));

        PartDefinition cube_r8 = upper.m_171599_("cube_r8", CubeListBuilder.m_171558_().m_171514_(395, 316).m_171488_(-3.0F, -4.1143F, -2.7556F, 6.0F, 10.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-9.0F, -4.317F, -7.5298F, 1.0472F, 0.0F, -0.2618F));

        // One builder can hold several boxes. Each m_171514_ call sets the texture origin for the
        // boxes that follow it, and all boxes share the part's single pivot and rotation. Here a
        // short box (z 1.8785 to 8.8785) and a long one (z -27.1215 to 1.8785) meet end to end at
        // z 1.8785.
        PartDefinition cube_r9 = upper.m_171599_("cube_r9", CubeListBuilder.m_171558_().m_171514_(255, 92).m_171488_(-3.0F, -4.9147F, 1.8785F, 6.0F, 10.0F, 7.0F, new CubeDeformation(0.0F))
        .m_171514_(174, 246).m_171488_(-5.0F, -4.9147F, -27.1215F, 10.0F, 10.0F, 29.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -13.9036F, -9.1536F, 1.0472F, 0.0F, 0.0F));

        // cube_r10 shares cube_r9's pivot but is pitched 0.6981 instead of 1.0472 rad. Both its
        // boxes use CubeDeformation 0.05, which grows every face of a box outward by that amount.
        PartDefinition cube_r10 = upper.m_171599_("cube_r10", CubeListBuilder.m_171558_().m_171514_(244, 371).m_171488_(-3.0F, -7.9147F, 3.0785F, 6.0F, 10.0F, 11.0F, new CubeDeformation(0.05F))
        .m_171514_(0, 226).m_171488_(-5.0F, -7.9147F, -25.9216F, 10.0F, 10.0F, 29.0F, new CubeDeformation(0.05F)), PartPose.m_171423_(0.0F, -13.9036F, -9.1536F, 0.6981F, 0.0F, 0.0F));

        // neck1 is attached at z -22, the front face of upper. Its own box again spans z -22 to 0,
        // so neck2 attaches at z -22 in neck1's space. neck1 and neck2 each add a default pitch of
        // 0.1745 rad, about 10 degrees.
        PartDefinition neck1 = upper.m_171599_("neck1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-16.0F, -2.0F, -22.0F, 32.0F, 35.0F, 22.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -22.0F, 0.1745F, 0.0F, 0.0F));

        PartDefinition cube_r11 = neck1.m_171599_("cube_r11", CubeListBuilder.m_171558_().m_171514_(303, 319).m_171480_().m_171488_(-7.0F, -12.5F, 0.0F, 7.0F, 9.0F, 20.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(9.0F, 30.5F, -22.0F, 0.0F, 0.3491F, 0.5672F));

        PartDefinition cube_r12 = neck1.m_171599_("cube_r12", CubeListBuilder.m_171558_().m_171514_(303, 319).m_171480_().m_171488_(-7.0F, -11.5F, 0.0F, 7.0F, 9.0F, 20.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(16.0F, 11.5F, -22.0F, 0.0F, 0.3491F, -0.48F));

        PartDefinition cube_r13 = neck1.m_171599_("cube_r13", CubeListBuilder.m_171558_().m_171514_(57, 330).m_171480_().m_171488_(-7.0F, -8.5F, 0.0F, 7.0F, 6.0F, 20.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(16.0F, 20.5F, -22.0F, 0.0F, 0.3491F, 0.0F));

        PartDefinition cube_r14 = neck1.m_171599_("cube_r14", CubeListBuilder.m_171558_().m_171514_(303, 319).m_171488_(0.0F, -12.5F, 0.0F, 7.0F, 9.0F, 20.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-9.0F, 30.5F, -22.0F, 0.0F, -0.3491F, -0.5672F));

        PartDefinition cube_r15 = neck1.m_171599_("cube_r15", CubeListBuilder.m_171558_().m_171514_(303, 319).m_171488_(0.0F, -11.5F, 0.0F, 7.0F, 9.0F, 20.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-16.0F, 11.5F, -22.0F, 0.0F, -0.3491F, 0.48F));

        PartDefinition cube_r16 = neck1.m_171599_("cube_r16", CubeListBuilder.m_171558_().m_171514_(57, 330).m_171488_(0.0F, -8.5F, 0.0F, 7.0F, 6.0F, 20.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-16.0F, 20.5F, -22.0F, 0.0F, -0.3491F, 0.0F));

        PartDefinition cube_r17 = neck1.m_171599_("cube_r17", CubeListBuilder.m_171558_().m_171514_(393, 49).m_171488_(-3.0F, -7.6686F, 5.7817F, 6.0F, 5.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -13.9036F, -9.1536F, 0.1745F, 0.0F, 0.0F));

        PartDefinition cube_r18 = neck1.m_171599_("cube_r18", CubeListBuilder.m_171558_().m_171514_(158, 286).m_171488_(-5.0F, -5.9147F, -22.9216F, 10.0F, 10.0F, 22.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -13.9036F, -9.1536F, 0.6981F, 0.0F, 0.0F));

        PartDefinition cube_r19 = neck1.m_171599_("cube_r19", CubeListBuilder.m_171558_().m_171514_(371, 337).m_171488_(-4.0F, -5.5751F, -2.1799F, 8.0F, 8.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -13.9036F, -9.1536F, 0.48F, 0.0F, 0.0F));

        // neck2 is shorter than neck1: its box spans z -19 to 0, so neck3 is attached at z -19.
        // Its twins pair up by adding ten to the number, cube_r20 with cube_r30 through cube_r29
        // with cube_r39, each pair with negated x offset and negated y and z rotations.
        PartDefinition neck2 = neck1.m_171599_("neck2", CubeListBuilder.m_171558_().m_171514_(97, 121).m_171488_(-14.0F, -2.0F, -19.0F, 28.0F, 30.0F, 19.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -22.0F, 0.1745F, 0.0F, 0.0F));

        PartDefinition cube_r20 = neck2.m_171599_("cube_r20", CubeListBuilder.m_171558_().m_171514_(371, 356).m_171480_().m_171488_(-5.25F, -3.25F, -11.0F, 7.0F, 6.0F, 11.0F, new CubeDeformation(0.01F)).m_171555_(false), PartPose.m_171423_(16.1178F, 2.25F, -8.0648F, 0.1309F, 0.3491F, 0.0F));

        PartDefinition cube_r21 = neck2.m_171599_("cube_r21", CubeListBuilder.m_171558_().m_171514_(92, 374).m_171480_().m_171488_(-7.0F, -1.5F, 0.0F, 7.0F, 6.0F, 11.0F, new CubeDeformation(0.01F)).m_171555_(false), PartPose.m_171423_(14.0F, 9.1F, -19.0F, 0.0F, 0.3491F, 0.0F));

        PartDefinition cube_r22 = neck2.m_171599_("cube_r22", CubeListBuilder.m_171558_().m_171514_(378, 299).m_171480_().m_171488_(-4.25F, -4.0F, -11.25F, 7.0F, 6.0F, 10.0F, new CubeDeformation(0.01F)).m_171555_(false), PartPose.m_171423_(16.2621F, 20.0F, -7.6418F, -0.1309F, 0.4363F, 0.0F));

        PartDefinition cube_r23 = neck2.m_171599_("cube_r23", CubeListBuilder.m_171558_().m_171514_(393, 65).m_171480_().m_171488_(-3.0F, -7.6686F, 5.7817F, 6.0F, 5.0F, 10.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(13.0F, -8.9036F, 14.8464F, 0.0535F, -0.2443F, 0.8165F));

        PartDefinition cube_r24 = neck2.m_171599_("cube_r24", CubeListBuilder.m_171558_().m_171514_(371, 337).m_171480_().m_171488_(-4.0F, -5.5751F, -2.1799F, 8.0F, 8.0F, 10.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(13.0F, -8.9036F, 14.8464F, 0.359F, -0.2443F, 0.8165F));

        PartDefinition cube_r25 = neck2.m_171599_("cube_r25", CubeListBuilder.m_171558_().m_171514_(231, 41).m_171480_().m_171488_(-7.0F, -1.5F, 0.0F, 7.0F, 6.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(17.7622F, 9.1F, -8.6634F, 0.0F, -0.4363F, 0.0F));

        PartDefinition cube_r26 = neck2.m_171599_("cube_r26", CubeListBuilder.m_171558_().m_171514_(255, 110).m_171480_().m_171488_(-7.0F, -3.0F, 0.0F, 7.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(18.2859F, 18.8454F, -9.8089F, -0.1203F, -0.17F, 0.076F));

        PartDefinition cube_r27 = neck2.m_171599_("cube_r27", CubeListBuilder.m_171558_().m_171514_(221, 157).m_171480_().m_171488_(-7.05F, -3.25F, 0.0F, 7.0F, 6.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(17.8092F, 2.25F, -8.6805F, 0.1306F, -0.3436F, -0.0892F));

        PartDefinition cube_r28 = neck2.m_171599_("cube_r28", CubeListBuilder.m_171558_().m_171514_(158, 286).m_171480_().m_171488_(-5.0F, -5.9147F, -22.9216F, 10.0F, 10.0F, 22.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(13.0F, -8.9036F, 14.8464F, 0.5771F, -0.2443F, 0.8165F));

        // Mirror example with an off-centre box: cube_r29's box runs from x 2.5 to 12.5 and
        // cube_r39's from -12.5 to -2.5, the reflection of the first. The pivot x and the y and z
        // rotations are negated as well.
        PartDefinition cube_r29 = neck2.m_171599_("cube_r29", CubeListBuilder.m_171558_().m_171514_(346, 130).m_171480_().m_171488_(2.5F, -6.5F, -6.5F, 10.0F, 7.0F, 15.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(6.0293F, -6.5F, -14.5815F, 0.5507F, -0.4369F, 1.3847F));

        PartDefinition cube_r30 = neck2.m_171599_("cube_r30", CubeListBuilder.m_171558_().m_171514_(371, 356).m_171488_(-1.75F, -3.25F, -11.0F, 7.0F, 6.0F, 11.0F, new CubeDeformation(0.01F)), PartPose.m_171423_(-16.1178F, 2.25F, -8.0648F, 0.1309F, -0.3491F, 0.0F));

        PartDefinition cube_r31 = neck2.m_171599_("cube_r31", CubeListBuilder.m_171558_().m_171514_(92, 374).m_171488_(0.0F, -1.5F, 0.0F, 7.0F, 6.0F, 11.0F, new CubeDeformation(0.01F)), PartPose.m_171423_(-14.0F, 9.1F, -19.0F, 0.0F, -0.3491F, 0.0F));

        PartDefinition cube_r32 = neck2.m_171599_("cube_r32", CubeListBuilder.m_171558_().m_171514_(378, 299).m_171488_(-2.75F, -4.0F, -11.25F, 7.0F, 6.0F, 10.0F, new CubeDeformation(0.01F)), PartPose.m_171423_(-16.2621F, 20.0F, -7.6418F, -0.1309F, -0.4363F, 0.0F));

        PartDefinition cube_r33 = neck2.m_171599_("cube_r33", CubeListBuilder.m_171558_().m_171514_(393, 65).m_171488_(-3.0F, -7.6686F, 5.7817F, 6.0F, 5.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-13.0F, -8.9036F, 14.8464F, 0.0535F, 0.2443F, -0.8165F));

        PartDefinition cube_r34 = neck2.m_171599_("cube_r34", CubeListBuilder.m_171558_().m_171514_(371, 337).m_171488_(-4.0F, -5.5751F, -2.1799F, 8.0F, 8.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-13.0F, -8.9036F, 14.8464F, 0.359F, 0.2443F, -0.8165F));

        PartDefinition cube_r35 = neck2.m_171599_("cube_r35", CubeListBuilder.m_171558_().m_171514_(231, 41).m_171488_(0.0F, -1.5F, 0.0F, 7.0F, 6.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-17.7622F, 9.1F, -8.6634F, 0.0F, 0.4363F, 0.0F));

        PartDefinition cube_r36 = neck2.m_171599_("cube_r36", CubeListBuilder.m_171558_().m_171514_(255, 110).m_171488_(0.0F, -3.0F, 0.0F, 7.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-18.2859F, 18.8454F, -9.8089F, -0.1203F, 0.17F, -0.076F));

        PartDefinition cube_r37 = neck2.m_171599_("cube_r37", CubeListBuilder.m_171558_().m_171514_(221, 157).m_171488_(0.05F, -3.25F, 0.0F, 7.0F, 6.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-17.8092F, 2.25F, -8.6805F, 0.1306F, 0.3436F, 0.0892F));

        PartDefinition cube_r38 = neck2.m_171599_("cube_r38", CubeListBuilder.m_171558_().m_171514_(158, 286).m_171488_(-5.0F, -5.9147F, -22.9216F, 10.0F, 10.0F, 22.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-13.0F, -8.9036F, 14.8464F, 0.5771F, 0.2443F, -0.8165F));

        PartDefinition cube_r39 = neck2.m_171599_("cube_r39", CubeListBuilder.m_171558_().m_171514_(346, 130).m_171488_(-12.5F, -6.5F, -6.5F, 10.0F, 7.0F, 15.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-6.0293F, -6.5F, -14.5815F, 0.5507F, 0.4369F, -1.3847F));

        // neck3's box spans z -14 to 0 while head is placed at z -13, so the head overlaps neck3
        // by one unit. The pitch 0.0873 set here is the default restored by the per-frame reset.
        // applyHeadRotation then assigns both neck3's pitch and yaw, so this default pitch does
        // not reach the drawn pose.
        PartDefinition neck3 = neck2.m_171599_("neck3", CubeListBuilder.m_171558_().m_171514_(283, 41).m_171488_(-10.0F, -3.0F, -14.0F, 20.0F, 25.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.0F, -19.0F, 0.0873F, 0.0F, 0.0F));

        // cube_r40 to cube_r42 share one pivot and differ only in pitch, 0.2527, 0.3836 and 0.5145
        // rad, a step of 0.1309 rad (7.5 degrees) each. cube_r46 to cube_r48 repeat this at x -6
        // with the y and z rotations negated.
        PartDefinition cube_r40 = neck3.m_171599_("cube_r40", CubeListBuilder.m_171558_().m_171514_(261, 393).m_171480_().m_171488_(-3.0F, -5.491F, 7.1228F, 6.0F, 4.0F, 10.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(6.0F, -13.1899F, 20.4664F, 0.2527F, -0.1571F, 0.6191F));

        PartDefinition cube_r41 = neck3.m_171599_("cube_r41", CubeListBuilder.m_171558_().m_171514_(287, 190).m_171480_().m_171488_(-4.0F, -4.5143F, -2.2215F, 8.0F, 6.0F, 10.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(6.0F, -13.1899F, 20.4664F, 0.3836F, -0.1571F, 0.6191F));

        PartDefinition cube_r42 = neck3.m_171599_("cube_r42", CubeListBuilder.m_171558_().m_171514_(158, 286).m_171480_().m_171488_(-5.0F, -4.7656F, -23.6132F, 10.0F, 10.0F, 22.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(6.0F, -13.1899F, 20.4664F, 0.5145F, -0.1571F, 0.6191F));

        PartDefinition cube_r43 = neck3.m_171599_("cube_r43", CubeListBuilder.m_171558_().m_171514_(158, 267).m_171480_().m_171488_(-1.0F, -0.5F, -5.0F, 1.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(10.0032F, 17.355F, -23.8109F, 0.0959F, 0.4349F, 0.0329F));

        PartDefinition cube_r44 = neck3.m_171599_("cube_r44", CubeListBuilder.m_171558_().m_171514_(174, 220).m_171480_().m_171488_(-2.0F, -1.5F, -5.0F, 2.0F, 3.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(10.8698F, 16.9209F, -18.9057F, 0.0883F, 0.1742F, 0.0077F));

        PartDefinition cube_r45 = neck3.m_171599_("cube_r45", CubeListBuilder.m_171558_().m_171514_(57, 306).m_171480_().m_171488_(-3.0F, -2.5F, -5.0F, 3.0F, 4.0F, 6.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(10.0F, 16.5F, -14.0F, 0.0883F, -0.1735F, -0.0229F));

        PartDefinition cube_r46 = neck3.m_171599_("cube_r46", CubeListBuilder.m_171558_().m_171514_(261, 393).m_171488_(-3.0F, -5.491F, 7.1228F, 6.0F, 4.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-6.0F, -13.1899F, 20.4664F, 0.2527F, 0.1571F, -0.6191F));

        PartDefinition cube_r47 = neck3.m_171599_("cube_r47", CubeListBuilder.m_171558_().m_171514_(287, 190).m_171488_(-4.0F, -4.5143F, -2.2215F, 8.0F, 6.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-6.0F, -13.1899F, 20.4664F, 0.3836F, 0.1571F, -0.6191F));

        PartDefinition cube_r48 = neck3.m_171599_("cube_r48", CubeListBuilder.m_171558_().m_171514_(158, 286).m_171488_(-5.0F, -4.7656F, -23.6132F, 10.0F, 10.0F, 22.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-6.0F, -13.1899F, 20.4664F, 0.5145F, 0.1571F, -0.6191F));

        PartDefinition cube_r49 = neck3.m_171599_("cube_r49", CubeListBuilder.m_171558_().m_171514_(158, 267).m_171488_(0.0F, -0.5F, -5.0F, 1.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-10.0032F, 17.355F, -23.8109F, 0.0959F, -0.4349F, -0.0329F));

        PartDefinition cube_r50 = neck3.m_171599_("cube_r50", CubeListBuilder.m_171558_().m_171514_(174, 220).m_171488_(0.0F, -1.5F, -5.0F, 2.0F, 3.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-10.8698F, 16.9209F, -18.9057F, 0.0883F, -0.1742F, -0.0077F));

        PartDefinition cube_r51 = neck3.m_171599_("cube_r51", CubeListBuilder.m_171558_().m_171514_(57, 306).m_171488_(0.0F, -2.5F, -5.0F, 3.0F, 4.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-10.0F, 16.5F, -14.0F, 0.0883F, 0.1735F, 0.0229F));

        // head carries four boxes under one pivot. The last has depth 0, so it is a flat 10 by 3
        // plane rather than a solid. jaw's second box is built the same way, and cube_r57,
        // cube_r68, cube_r80 and cube_r81 each include a box of width 0, which is a plane facing
        // along x.
        PartDefinition head = neck3.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(337, 276).m_171488_(-5.0F, -5.0F, -18.0F, 10.0F, 5.0F, 17.0F, new CubeDeformation(0.0F))
        .m_171514_(344, 176).m_171488_(-5.0F, 4.0F, -18.0F, 10.0F, 4.0F, 17.0F, new CubeDeformation(0.0F))
        .m_171514_(344, 222).m_171488_(-4.0F, 0.0F, -18.0F, 8.0F, 4.0F, 17.0F, new CubeDeformation(0.0F))
        .m_171514_(291, 33).m_171488_(-5.0F, 8.0F, -18.0F, 10.0F, 3.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.0F, -13.0F, 0.0436F, 0.0F, 0.0F));

        // Reflecting a box through x = 0 negates its far edge. cube_r52's box starts at x 17.4594
        // with width 1, so its twin cube_r63 starts at -(17.4594 + 1) = -18.4594. Likewise,
        // cube_r53's 14.2221 plus width 5 gives cube_r64's -19.2221. Boxes this far from their
        // pivot are swung through a wide arc by the pivot's rotation.
        PartDefinition cube_r52 = head.m_171599_("cube_r52", CubeListBuilder.m_171558_().m_171514_(136, 297).m_171480_().m_171488_(17.4594F, -7.1597F, 2.6731F, 1.0F, 5.0F, 9.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(7.473F, 3.5501F, 6.4081F, 0.711F, 0.7414F, -0.9718F));

        PartDefinition cube_r53 = head.m_171599_("cube_r53", CubeListBuilder.m_171558_().m_171514_(399, 148).m_171480_().m_171488_(14.2221F, -11.3545F, -1.5707F, 5.0F, 6.0F, 9.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(7.473F, 3.5501F, 6.4081F, 0.5336F, 0.9478F, -0.6288F));

        PartDefinition cube_r54 = head.m_171599_("cube_r54", CubeListBuilder.m_171558_().m_171514_(230, 393).m_171480_().m_171488_(13.0623F, -12.2364F, -13.0856F, 6.0F, 7.0F, 9.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(9.8559F, 3.7558F, 6.9968F, 0.0F, 1.0908F, -0.4363F));

        PartDefinition cube_r55 = head.m_171599_("cube_r55", CubeListBuilder.m_171558_().m_171514_(344, 81).m_171480_().m_171488_(-7.0F, 0.0F, 0.0F, 7.0F, 5.0F, 19.0F, new CubeDeformation(0.01F)).m_171555_(false), PartPose.m_171423_(5.0F, -5.0F, -18.0F, 0.1309F, 0.3054F, 0.0F));

        PartDefinition cube_r56 = head.m_171599_("cube_r56", CubeListBuilder.m_171558_().m_171514_(0, 339).m_171480_().m_171488_(-7.0F, -9.0F, 0.0F, 7.0F, 5.0F, 19.0F, new CubeDeformation(0.001F)).m_171555_(false)
        .m_171514_(192, 157).m_171480_().m_171488_(-7.0F, -4.0F, 12.0F, 7.0F, 4.0F, 7.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(5.0F, 4.0F, -18.0F, 0.0F, 0.3054F, 0.0F));

        PartDefinition cube_r57 = head.m_171599_("cube_r57", CubeListBuilder.m_171558_().m_171514_(53, 357).m_171480_().m_171488_(0.0F, 0.005F, 1.0F, 0.0F, 3.0F, 19.0F, new CubeDeformation(0.0F)).m_171555_(false)
        .m_171514_(346, 106).m_171480_().m_171488_(-7.0F, -3.995F, 1.0F, 7.0F, 4.0F, 19.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(4.6993F, 8.0F, -18.9537F, 0.0F, 0.3054F, 0.0F));

        PartDefinition cube_r58 = head.m_171599_("cube_r58", CubeListBuilder.m_171558_().m_171514_(337, 299).m_171480_().m_171488_(-7.0F, -4.0F, 0.0F, 7.0F, 4.0F, 13.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(4.0038F, 4.0F, -17.9128F, 0.0F, 0.2618F, 0.0F));

        PartDefinition cube_r59 = head.m_171599_("cube_r59", CubeListBuilder.m_171558_().m_171514_(246, 157).m_171480_().m_171488_(-6.5F, -6.5F, 8.5F, 10.0F, 5.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false)
        .m_171514_(193, 349).m_171480_().m_171488_(-6.5F, -6.5F, -6.5F, 10.0F, 7.0F, 15.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(5.0293F, -3.5F, 6.4185F, 0.5728F, -0.517F, 0.998F));

        PartDefinition cube_r60 = head.m_171599_("cube_r60", CubeListBuilder.m_171558_().m_171514_(192, 372).m_171480_().m_171488_(-1.3141F, -2.25F, -12.061F, 3.0F, 5.0F, 14.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(13.0502F, 0.25F, 5.7564F, 0.2009F, 0.5148F, 0.0999F));

        PartDefinition cube_r61 = head.m_171599_("cube_r61", CubeListBuilder.m_171558_().m_171514_(164, 375).m_171480_().m_171488_(-1.12F, -2.75F, -12.7854F, 3.0F, 5.0F, 10.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(13.2444F, 7.75F, 8.4808F, -0.0302F, 0.5214F, 0.0503F));

        PartDefinition cube_r62 = head.m_171599_("cube_r62", CubeListBuilder.m_171558_().m_171514_(312, 33).m_171480_().m_171488_(-3.5F, -2.0F, -2.5F, 7.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(4.5187F, 2.0F, -7.8872F, 0.0F, -1.0472F, 0.0F));

        PartDefinition cube_r63 = head.m_171599_("cube_r63", CubeListBuilder.m_171558_().m_171514_(136, 297).m_171488_(-18.4594F, -7.1597F, 2.6731F, 1.0F, 5.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-7.473F, 3.5501F, 6.4081F, 0.711F, -0.7414F, 0.9718F));

        PartDefinition cube_r64 = head.m_171599_("cube_r64", CubeListBuilder.m_171558_().m_171514_(399, 148).m_171488_(-19.2221F, -11.3545F, -1.5707F, 5.0F, 6.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-7.473F, 3.5501F, 6.4081F, 0.5336F, -0.9478F, 0.6288F));

        PartDefinition cube_r65 = head.m_171599_("cube_r65", CubeListBuilder.m_171558_().m_171514_(230, 393).m_171488_(-19.0623F, -12.2364F, -13.0856F, 6.0F, 7.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-9.8559F, 3.7558F, 6.9968F, 0.0F, -1.0908F, 0.4363F));

        PartDefinition cube_r66 = head.m_171599_("cube_r66", CubeListBuilder.m_171558_().m_171514_(344, 81).m_171488_(0.0F, 0.0F, 0.0F, 7.0F, 5.0F, 19.0F, new CubeDeformation(0.01F)), PartPose.m_171423_(-5.0F, -5.0F, -18.0F, 0.1309F, -0.3054F, 0.0F));

        PartDefinition cube_r67 = head.m_171599_("cube_r67", CubeListBuilder.m_171558_().m_171514_(0, 339).m_171488_(0.0F, -9.0F, 0.0F, 7.0F, 5.0F, 19.0F, new CubeDeformation(0.001F))
        .m_171514_(192, 157).m_171488_(0.0F, -4.0F, 12.0F, 7.0F, 4.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.0F, 4.0F, -18.0F, 0.0F, -0.3054F, 0.0F));

        PartDefinition cube_r68 = head.m_171599_("cube_r68", CubeListBuilder.m_171558_().m_171514_(53, 357).m_171488_(0.0F, 0.005F, 1.0F, 0.0F, 3.0F, 19.0F, new CubeDeformation(0.0F))
        .m_171514_(346, 106).m_171488_(0.0F, -3.995F, 1.0F, 7.0F, 4.0F, 19.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.6993F, 8.0F, -18.9537F, 0.0F, -0.3054F, 0.0F));

        PartDefinition cube_r69 = head.m_171599_("cube_r69", CubeListBuilder.m_171558_().m_171514_(337, 299).m_171488_(0.0F, -4.0F, 0.0F, 7.0F, 4.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.0038F, 4.0F, -17.9128F, 0.0F, -0.2618F, 0.0F));

        PartDefinition cube_r70 = head.m_171599_("cube_r70", CubeListBuilder.m_171558_().m_171514_(246, 157).m_171488_(-3.5F, -6.5F, 8.5F, 10.0F, 5.0F, 3.0F, new CubeDeformation(0.0F))
        .m_171514_(193, 349).m_171488_(-3.5F, -6.5F, -6.5F, 10.0F, 7.0F, 15.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.0293F, -3.5F, 6.4185F, 0.5728F, 0.517F, -0.998F));

        PartDefinition cube_r71 = head.m_171599_("cube_r71", CubeListBuilder.m_171558_().m_171514_(192, 372).m_171488_(-1.6859F, -2.25F, -12.061F, 3.0F, 5.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-13.0502F, 0.25F, 5.7564F, 0.2009F, -0.5148F, -0.0999F));

        PartDefinition cube_r72 = head.m_171599_("cube_r72", CubeListBuilder.m_171558_().m_171514_(164, 375).m_171488_(-1.88F, -2.75F, -12.7854F, 3.0F, 5.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-13.2444F, 7.75F, 8.4808F, -0.0302F, -0.5214F, -0.0503F));

        PartDefinition cube_r73 = head.m_171599_("cube_r73", CubeListBuilder.m_171558_().m_171514_(312, 33).m_171488_(-3.5F, -2.0F, -2.5F, 7.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.5187F, 2.0F, -7.8872F, 0.0F, 1.0472F, 0.0F));

        // cube_r74 to cube_r76 share one pivot on the centre line and step their pitch by 0.1309
        // rad: 0.3054, 0.4363, 0.5672. They have no twins because x is 0.
        PartDefinition cube_r74 = head.m_171599_("cube_r74", CubeListBuilder.m_171558_().m_171514_(261, 393).m_171488_(-3.0F, -11.1871F, 4.9888F, 6.0F, 4.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -11.1899F, 25.4664F, 0.3054F, 0.0F, 0.0F));

        PartDefinition cube_r75 = head.m_171599_("cube_r75", CubeListBuilder.m_171558_().m_171514_(287, 190).m_171488_(-4.0F, -10.4402F, -3.5937F, 8.0F, 6.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -11.1899F, 25.4664F, 0.4363F, 0.0F, 0.0F));

        PartDefinition cube_r76 = head.m_171599_("cube_r76", CubeListBuilder.m_171558_().m_171514_(158, 286).m_171488_(-5.0F, -10.82F, -24.2002F, 10.0F, 10.0F, 22.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -11.1899F, 25.4664F, 0.5672F, 0.0F, 0.0F));

        // Three boxes stacked along z, narrowing as they go: z 0 to 13 at width 5, 13 to 30 at
        // width 3, and 30 to 45 at width 1. cube_r78 repeats the pattern shifted 9 in z and 10 in
        // y (9 to 22, 22 to 39, 39 to 54) under a pitch of 0.9163 rather than 0.8727 rad.
        PartDefinition cube_r77 = head.m_171599_("cube_r77", CubeListBuilder.m_171558_().m_171514_(392, 263).m_171488_(0.5F, 0.0F, 30.0F, 1.0F, 2.0F, 15.0F, new CubeDeformation(0.0F))
        .m_171514_(352, 55).m_171488_(-0.5F, 0.0F, 13.0F, 3.0F, 4.0F, 17.0F, new CubeDeformation(0.0F))
        .m_171514_(358, 317).m_171488_(-1.5F, 0.0F, 0.0F, 5.0F, 6.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0F, -5.0F, -18.0F, 0.8727F, 0.0F, 0.0F));

        PartDefinition cube_r78 = head.m_171599_("cube_r78", CubeListBuilder.m_171558_().m_171514_(392, 281).m_171488_(0.5F, 10.0F, 39.0F, 1.0F, 2.0F, 15.0F, new CubeDeformation(0.0F))
        .m_171514_(112, 352).m_171488_(-0.5F, 10.0F, 22.0F, 3.0F, 4.0F, 17.0F, new CubeDeformation(0.0F))
        .m_171514_(0, 364).m_171488_(-1.5F, 10.0F, 9.0F, 5.0F, 6.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0F, -5.0F, -18.0F, 0.9163F, 0.0F, 0.0F));

        // The negative deformation -0.05 shrinks every face of this box inward by 0.05, the
        // opposite of the positive values used elsewhere.
        PartDefinition cube_r79 = head.m_171599_("cube_r79", CubeListBuilder.m_171558_().m_171514_(89, 220).m_171488_(-5.0F, 0.0F, 0.0F, 10.0F, 4.0F, 32.0F, new CubeDeformation(-0.05F)), PartPose.m_171423_(0.0F, -5.0F, -18.0F, 0.1309F, 0.0F, 0.0F));

        // jaw's pose uses the three-argument call, which gives the offset (0, 9.9967, -0.4248) and
        // no rotation, so its default rotation is zero. Its children cube_r80 and cube_r81 use y
        // -11.9967, so their pivots land at a net y of -2 in head's space.
        PartDefinition jaw = head.m_171599_("jaw", CubeListBuilder.m_171558_().m_171514_(344, 154).m_171488_(-5.0F, -1.9967F, -17.5502F, 10.0F, 4.0F, 17.0F, new CubeDeformation(0.0F))
        .m_171514_(246, 166).m_171488_(-5.0F, -4.9967F, -17.5502F, 10.0F, 3.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 9.9967F, -0.4248F));

        PartDefinition cube_r80 = jaw.m_171599_("cube_r80", CubeListBuilder.m_171558_().m_171514_(153, 352).m_171480_().m_171488_(-0.001F, 6.995F, 0.0F, 0.0F, 3.0F, 19.0F, new CubeDeformation(0.0F)).m_171555_(false)
        .m_171514_(344, 198).m_171480_().m_171488_(-7.0F, 9.995F, 0.0F, 7.0F, 4.0F, 19.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(5.0F, -11.9967F, -17.5502F, 0.0F, 0.3054F, 0.0F));

        PartDefinition cube_r81 = jaw.m_171599_("cube_r81", CubeListBuilder.m_171558_().m_171514_(153, 352).m_171488_(0.001F, 6.995F, 0.0F, 0.0F, 3.0F, 19.0F, new CubeDeformation(0.0F))
        .m_171514_(344, 198).m_171488_(0.0F, 9.995F, 0.0F, 7.0F, 4.0F, 19.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.0F, -11.9967F, -17.5502F, 0.0F, -0.3054F, 0.0F));

        // The arms hang from upper at (±13, 25.384, -24.3133) with the same 0.5236 rad pitch,
        // about 30 degrees. Their boxes reflect too: left_arm spans x -6 to 8 and right_arm spans
        // -8 to 6.
        PartDefinition left_arm = upper.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(283, 81).m_171480_().m_171488_(-6.0F, -8.0F, -8.0F, 14.0F, 23.0F, 16.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(13.0F, 25.384F, -24.3133F, 0.5236F, 0.0F, 0.0F));

        PartDefinition cube_r82 = left_arm.m_171599_("cube_r82", CubeListBuilder.m_171558_().m_171514_(206, 41).m_171480_().m_171488_(-4.0117F, -1.6942F, -0.3176F, 6.0F, 7.0F, 6.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.0F, 10.5F, 0.0F, -0.2051F, -0.3829F, -0.979F));

        PartDefinition cube_r83 = left_arm.m_171599_("cube_r83", CubeListBuilder.m_171558_().m_171514_(371, 374).m_171480_().m_171488_(1.7029F, -7.5915F, -6.5382F, 8.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.0F, 10.5F, 0.0F, 0.6707F, -0.6808F, -0.9001F));

        // The forearm's default pitch of -1.4835 rad, about -85 degrees, folds it against the
        // arm's 0.5236 rad. The hand then adds 0.6981 rad.
        PartDefinition left_forearm = left_arm.m_171599_("left_forearm", CubeListBuilder.m_171558_().m_171514_(348, 0).m_171480_().m_171488_(-7.0F, -0.7081F, -6.3142F, 11.0F, 17.0F, 12.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.0F, 10.019F, -1.4358F, -1.4835F, 0.0F, 0.0F));

        PartDefinition left_hand = left_forearm.m_171599_("left_hand", CubeListBuilder.m_171558_().m_171514_(291, 349).m_171480_().m_171488_(-5.5F, -0.5F, -6.0F, 11.0F, 9.0F, 12.0F, new CubeDeformation(0.01F)).m_171555_(false), PartPose.m_171423_(-1.5F, 16.3505F, -0.8388F, 0.6981F, 0.0F, 0.0F));

        // finger1 uses an offset-only pose and has no rotation. finger2 and finger3 sit at x
        // ±2.619 with opposite yaws of 0.3054 rad, about 17.5 degrees, so they splay apart. On the
        // right hand the placement swaps: right_finger2 sits at -2.619 with yaw +0.3054, matching
        // left_finger3.
        PartDefinition left_finger1 = left_hand.m_171599_("left_finger1", CubeListBuilder.m_171558_().m_171514_(112, 330).m_171480_().m_171488_(-2.5F, -0.75F, -4.95F, 5.0F, 6.0F, 6.0F, new CubeDeformation(0.0F)).m_171555_(false)
        .m_171514_(273, 157).m_171480_().m_171488_(-1.5F, 0.25F, -6.95F, 3.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 3.25F, -6.05F));

        PartDefinition left_finger2 = left_hand.m_171599_("left_finger2", CubeListBuilder.m_171558_().m_171514_(0, 384).m_171480_().m_171488_(-2.5F, -0.75F, -12.95F, 5.0F, 6.0F, 12.0F, new CubeDeformation(0.0F)).m_171555_(false)
        .m_171514_(273, 157).m_171480_().m_171488_(-1.5F, 0.25F, -14.95F, 3.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(2.619F, 3.25F, 3.2005F, 0.0F, -0.3054F, 0.0F));

        PartDefinition left_finger3 = left_hand.m_171599_("left_finger3", CubeListBuilder.m_171558_().m_171514_(0, 384).m_171488_(-2.5F, -0.75F, -12.95F, 5.0F, 6.0F, 12.0F, new CubeDeformation(0.0F))
        .m_171514_(273, 157).m_171480_().m_171488_(-1.5F, 0.25F, -14.95F, 3.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-2.619F, 3.25F, 3.2005F, 0.0F, 0.3054F, 0.0F));

        PartDefinition right_arm = upper.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(283, 81).m_171488_(-8.0F, -8.0F, -8.0F, 14.0F, 23.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-13.0F, 25.384F, -24.3133F, 0.5236F, 0.0F, 0.0F));

        PartDefinition cube_r84 = right_arm.m_171599_("cube_r84", CubeListBuilder.m_171558_().m_171514_(206, 41).m_171488_(-1.9883F, -1.6942F, -0.3176F, 6.0F, 7.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0F, 10.5F, 0.0F, -0.2051F, 0.3829F, 0.979F));

        PartDefinition cube_r85 = right_arm.m_171599_("cube_r85", CubeListBuilder.m_171558_().m_171514_(371, 374).m_171488_(-9.7029F, -7.5915F, -6.5382F, 8.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0F, 10.5F, 0.0F, 0.6707F, 0.6808F, 0.9001F));

        PartDefinition right_forearm = right_arm.m_171599_("right_forearm", CubeListBuilder.m_171558_().m_171514_(348, 0).m_171488_(-4.0F, -0.7081F, -6.3142F, 11.0F, 17.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0F, 10.019F, -1.4358F, -1.4835F, 0.0F, 0.0F));

        PartDefinition right_hand = right_forearm.m_171599_("right_hand", CubeListBuilder.m_171558_().m_171514_(291, 349).m_171488_(-5.5F, -0.5F, -6.0F, 11.0F, 9.0F, 12.0F, new CubeDeformation(0.01F)), PartPose.m_171423_(1.5F, 16.3505F, -0.8388F, 0.6981F, 0.0F, 0.0F));

        PartDefinition right_finger1 = right_hand.m_171599_("right_finger1", CubeListBuilder.m_171558_().m_171514_(112, 330).m_171488_(-2.5F, -0.75F, -4.95F, 5.0F, 6.0F, 6.0F, new CubeDeformation(0.0F))
        .m_171514_(273, 157).m_171488_(-1.5F, 0.25F, -6.95F, 3.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 3.25F, -6.05F));

        PartDefinition right_finger2 = right_hand.m_171599_("right_finger2", CubeListBuilder.m_171558_().m_171514_(0, 384).m_171488_(-2.5F, -0.75F, -12.95F, 5.0F, 6.0F, 12.0F, new CubeDeformation(0.0F))
        .m_171514_(273, 157).m_171488_(-1.5F, 0.25F, -14.95F, 3.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.619F, 3.25F, 3.2005F, 0.0F, 0.3054F, 0.0F));

        PartDefinition right_finger3 = right_hand.m_171599_("right_finger3", CubeListBuilder.m_171558_().m_171514_(0, 384).m_171480_().m_171488_(-2.5F, -0.75F, -12.95F, 5.0F, 6.0F, 12.0F, new CubeDeformation(0.0F)).m_171555_(false)
        .m_171514_(273, 157).m_171488_(-1.5F, 0.25F, -14.95F, 3.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.619F, 3.25F, 3.2005F, 0.0F, -0.3054F, 0.0F));

        // lower shares upper's offset (0, -6, 13) without pitch and spans z 0 to 22, extending the
        // opposite way from upper's -22 to 0. Its deformation of -0.01 shrinks it slightly.
        PartDefinition lower = torso.m_171599_("lower", CubeListBuilder.m_171558_().m_171514_(0, 121).m_171488_(-13.0F, -1.0F, 0.0F, 26.0F, 38.0F, 22.0F, new CubeDeformation(-0.01F)), PartPose.m_171419_(0.0F, -6.0F, 13.0F));

        PartDefinition cube_r86 = lower.m_171599_("cube_r86", CubeListBuilder.m_171558_().m_171514_(303, 319).m_171480_().m_171488_(-7.0F, -12.5F, 0.0F, 7.0F, 9.0F, 20.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(5.0F, 17.5F, 0.0F, 0.0F, 0.3491F, 0.5672F));

        PartDefinition cube_r87 = lower.m_171599_("cube_r87", CubeListBuilder.m_171558_().m_171514_(164, 392).m_171480_().m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(14.0F, 1.683F, 14.4702F, 0.5354F, -0.0309F, 1.0297F));

        PartDefinition cube_r88 = lower.m_171599_("cube_r88", CubeListBuilder.m_171558_().m_171514_(164, 392).m_171480_().m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(11.0F, -3.317F, 21.4702F, 0.6981F, 0.0F, 0.2618F));

        PartDefinition cube_r89 = lower.m_171599_("cube_r89", CubeListBuilder.m_171558_().m_171514_(303, 319).m_171488_(0.0F, -12.5F, 0.0F, 7.0F, 9.0F, 20.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.0F, 17.5F, 0.0F, 0.0F, -0.3491F, -0.5672F));

        PartDefinition cube_r90 = lower.m_171599_("cube_r90", CubeListBuilder.m_171558_().m_171514_(164, 392).m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-14.0F, 1.683F, 14.4702F, 0.5354F, 0.0309F, -1.0297F));

        PartDefinition cube_r91 = lower.m_171599_("cube_r91", CubeListBuilder.m_171558_().m_171514_(164, 392).m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-11.0F, -3.317F, 21.4702F, 0.6981F, 0.0F, -0.2618F));

        PartDefinition cube_r92 = lower.m_171599_("cube_r92", CubeListBuilder.m_171558_().m_171514_(79, 257).m_171488_(-5.0F, -4.9147F, -27.1215F, 10.0F, 10.0F, 29.0F, new CubeDeformation(0.0F))
        .m_171514_(105, 394).m_171488_(-3.0F, -4.9147F, 1.8784F, 6.0F, 10.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -10.9036F, 23.8464F, 1.0472F, 0.0F, 0.0F));

        PartDefinition cube_r93 = lower.m_171599_("cube_r93", CubeListBuilder.m_171558_().m_171514_(253, 246).m_171488_(-5.0F, -7.9147F, -25.9215F, 10.0F, 10.0F, 29.0F, new CubeDeformation(0.05F))
        .m_171514_(279, 371).m_171488_(-3.0F, -7.9147F, 3.0785F, 6.0F, 10.0F, 11.0F, new CubeDeformation(0.05F)), PartPose.m_171423_(0.0F, -10.9036F, 23.8464F, 0.6981F, 0.0F, 0.0F));

        // hip attaches at z 22, lower's rear face, and is pitched -0.0436 rad. Its own box spans z
        // 0 to 22, so tail1 attaches at z 22 in turn.
        PartDefinition hip = lower.m_171599_("hip", CubeListBuilder.m_171558_().m_171514_(97, 58).m_171488_(-13.0F, -2.0F, 0.0F, 26.0F, 40.0F, 22.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.0F, 22.0F, -0.0436F, 0.0F, 0.0F));

        PartDefinition cube_r94 = hip.m_171599_("cube_r94", CubeListBuilder.m_171558_().m_171514_(303, 319).m_171480_().m_171488_(-7.0F, -12.5F, 0.0F, 7.0F, 9.0F, 20.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(6.0F, 18.5F, -1.0F, 0.0F, 0.3491F, 0.5672F));

        PartDefinition cube_r95 = hip.m_171599_("cube_r95", CubeListBuilder.m_171558_().m_171514_(164, 392).m_171480_().m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(14.0F, 0.683F, 18.4702F, 0.5354F, -0.0309F, 1.0297F));

        PartDefinition cube_r96 = hip.m_171599_("cube_r96", CubeListBuilder.m_171558_().m_171514_(79, 297).m_171480_().m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 22.0F, new CubeDeformation(0.05F)).m_171555_(false), PartPose.m_171423_(9.0F, -3.317F, 14.4702F, 0.6981F, 0.0F, 0.2618F));

        PartDefinition cube_r97 = hip.m_171599_("cube_r97", CubeListBuilder.m_171558_().m_171514_(399, 99).m_171480_().m_171488_(-3.0F, -4.1143F, -2.7556F, 6.0F, 10.0F, 7.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(9.0F, -3.317F, 14.4702F, 1.0472F, 0.0F, 0.2618F));

        PartDefinition cube_r98 = hip.m_171599_("cube_r98", CubeListBuilder.m_171558_().m_171514_(303, 319).m_171488_(0.0F, -12.5F, 0.0F, 7.0F, 9.0F, 20.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-6.0F, 18.5F, -1.0F, 0.0F, -0.3491F, -0.5672F));

        PartDefinition cube_r99 = hip.m_171599_("cube_r99", CubeListBuilder.m_171558_().m_171514_(164, 392).m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-14.0F, 0.683F, 18.4702F, 0.5354F, 0.0309F, -1.0297F));

        PartDefinition cube_r100 = hip.m_171599_("cube_r100", CubeListBuilder.m_171558_().m_171514_(79, 297).m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 22.0F, new CubeDeformation(0.05F)), PartPose.m_171423_(-9.0F, -3.317F, 14.4702F, 0.6981F, 0.0F, -0.2618F));

        PartDefinition cube_r101 = hip.m_171599_("cube_r101", CubeListBuilder.m_171558_().m_171514_(399, 99).m_171488_(-3.0F, -4.1143F, -2.7556F, 6.0F, 10.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-9.0F, -3.317F, 14.4702F, 1.0472F, 0.0F, -0.2618F));

        // tail1 and tail2 both pitch by -0.1309 rad, and tail3 has no rotation. tail4 to tail8
        // pitch by positive values of 0.0436, 0.0873, 0.1745, 0.1745 and 0.3927, so the default
        // tail bends one way over its first joints and the other way from tail4 on.
        PartDefinition tail1 = hip.m_171599_("tail1", CubeListBuilder.m_171558_().m_171514_(109, 0).m_171488_(-13.0F, -1.0F, 0.0F, 26.0F, 32.0F, 22.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.0F, 22.0F, -0.1309F, 0.0F, 0.0F));

        PartDefinition cube_r102 = tail1.m_171599_("cube_r102", CubeListBuilder.m_171558_().m_171514_(303, 319).m_171480_().m_171488_(-7.0F, -12.5F, 0.0F, 7.0F, 9.0F, 20.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(4.0F, 22.5F, 1.0F, 0.0F, 0.3491F, 0.5672F));

        PartDefinition cube_r103 = tail1.m_171599_("cube_r103", CubeListBuilder.m_171558_().m_171514_(197, 392).m_171480_().m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(14.0F, 6.683F, 17.4702F, 0.5354F, -0.0309F, 1.3788F));

        PartDefinition cube_r104 = tail1.m_171599_("cube_r104", CubeListBuilder.m_171558_().m_171514_(72, 392).m_171480_().m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(11.0F, -4.317F, 17.4702F, 0.6981F, 0.0F, 0.2618F));

        PartDefinition cube_r105 = tail1.m_171599_("cube_r105", CubeListBuilder.m_171558_().m_171514_(303, 319).m_171488_(0.0F, -12.5F, 0.0F, 7.0F, 9.0F, 20.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.0F, 22.5F, 1.0F, 0.0F, -0.3491F, -0.5672F));

        PartDefinition cube_r106 = tail1.m_171599_("cube_r106", CubeListBuilder.m_171558_().m_171514_(197, 392).m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-14.0F, 6.683F, 17.4702F, 0.5354F, 0.0309F, -1.3788F));

        PartDefinition cube_r107 = tail1.m_171599_("cube_r107", CubeListBuilder.m_171558_().m_171514_(72, 392).m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-11.0F, -4.317F, 17.4702F, 0.6981F, 0.0F, -0.2618F));

        PartDefinition cube_r108 = tail1.m_171599_("cube_r108", CubeListBuilder.m_171558_().m_171514_(0, 266).m_171488_(-5.0F, -4.9147F, -27.1215F, 10.0F, 10.0F, 29.0F, new CubeDeformation(0.0F))
        .m_171514_(132, 394).m_171488_(-3.0F, -4.9147F, 1.8785F, 6.0F, 10.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -6.9036F, 11.8464F, 1.0472F, 0.0F, 0.0F));

        PartDefinition cube_r109 = tail1.m_171599_("cube_r109", CubeListBuilder.m_171558_().m_171514_(253, 246).m_171488_(-5.0F, -7.9147F, -25.9215F, 10.0F, 10.0F, 29.0F, new CubeDeformation(0.05F))
        .m_171514_(279, 371).m_171488_(-3.0F, -7.9147F, 3.0784F, 6.0F, 10.0F, 11.0F, new CubeDeformation(0.05F)), PartPose.m_171423_(0.0F, -6.9036F, 11.8464F, 0.6981F, 0.0F, 0.0F));

        // Each tail segment's box spans z 0 to 22, and the next segment is attached at z 22. The
        // boxes narrow in height along the chain: 32 for tail1, 26 for tail2, 21 for tail3, 18 for
        // tail4, 16 for tail5, 14 for tail6, and 13 for tail7 and tail8.
        PartDefinition tail2 = tail1.m_171599_("tail2", CubeListBuilder.m_171558_().m_171514_(97, 171).m_171488_(-12.0F, -2.0F, 0.0F, 24.0F, 26.0F, 22.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.0F, 22.0F, -0.1309F, 0.0F, 0.0F));

        PartDefinition cube_r110 = tail2.m_171599_("cube_r110", CubeListBuilder.m_171558_().m_171514_(197, 392).m_171480_().m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(14.0F, 4.683F, 18.4702F, 0.5354F, -0.0309F, 1.4224F));

        PartDefinition cube_r111 = tail2.m_171599_("cube_r111", CubeListBuilder.m_171558_().m_171514_(136, 319).m_171480_().m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 22.0F, new CubeDeformation(0.05F)).m_171555_(false), PartPose.m_171423_(9.0F, -6.317F, 14.4702F, 0.6981F, 0.0F, 0.2618F));

        PartDefinition cube_r112 = tail2.m_171599_("cube_r112", CubeListBuilder.m_171558_().m_171514_(35, 399).m_171480_().m_171488_(-3.0F, -4.1143F, -2.7556F, 6.0F, 10.0F, 7.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(9.0F, -6.317F, 14.4702F, 1.0472F, 0.0F, 0.2618F));

        PartDefinition cube_r113 = tail2.m_171599_("cube_r113", CubeListBuilder.m_171558_().m_171514_(197, 392).m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-14.0F, 4.683F, 18.4702F, 0.5354F, 0.0309F, -1.4224F));

        PartDefinition cube_r114 = tail2.m_171599_("cube_r114", CubeListBuilder.m_171558_().m_171514_(136, 319).m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 22.0F, new CubeDeformation(0.05F)), PartPose.m_171423_(-9.0F, -6.317F, 14.4702F, 0.6981F, 0.0F, -0.2618F));

        PartDefinition cube_r115 = tail2.m_171599_("cube_r115", CubeListBuilder.m_171558_().m_171514_(35, 399).m_171488_(-3.0F, -4.1143F, -2.7556F, 6.0F, 10.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-9.0F, -6.317F, 14.4702F, 1.0472F, 0.0F, -0.2618F));

        PartDefinition cube_r116 = tail2.m_171599_("cube_r116", CubeListBuilder.m_171558_().m_171514_(0, 306).m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 22.0F, new CubeDeformation(0.05F)), PartPose.m_171423_(0.0F, -6.317F, 10.4702F, 0.6981F, 0.0F, 0.0F));

        PartDefinition cube_r117 = tail2.m_171599_("cube_r117", CubeListBuilder.m_171558_().m_171514_(395, 0).m_171488_(-3.0F, -4.1143F, -2.7556F, 6.0F, 10.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -6.317F, 10.4702F, 1.0472F, 0.0F, 0.0F));

        // tail3 has no rotation in its default pose: the three-argument call gives it only the
        // offset (0, 0, 22).
        PartDefinition tail3 = tail2.m_171599_("tail3", CubeListBuilder.m_171558_().m_171514_(0, 182).m_171488_(-11.0F, -2.0F, 0.0F, 22.0F, 21.0F, 22.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 22.0F));

        PartDefinition cube_r118 = tail3.m_171599_("cube_r118", CubeListBuilder.m_171558_().m_171514_(314, 384).m_171480_().m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(8.0F, -5.317F, 13.4702F, 0.6981F, 0.0F, 0.2618F));

        PartDefinition cube_r119 = tail3.m_171599_("cube_r119", CubeListBuilder.m_171558_().m_171514_(393, 30).m_171480_().m_171488_(-3.0F, -4.5777F, -12.0024F, 6.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(14.0F, 3.683F, 18.4702F, 0.5354F, -0.0309F, 1.466F));

        PartDefinition cube_r120 = tail3.m_171599_("cube_r120", CubeListBuilder.m_171558_().m_171514_(314, 384).m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-8.0F, -5.317F, 13.4702F, 0.6981F, 0.0F, -0.2618F));

        PartDefinition cube_r121 = tail3.m_171599_("cube_r121", CubeListBuilder.m_171558_().m_171514_(393, 30).m_171488_(-3.0F, -4.5777F, -12.0024F, 6.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-14.0F, 3.683F, 18.4702F, 0.5354F, 0.0309F, -1.466F));

        PartDefinition cube_r122 = tail3.m_171599_("cube_r122", CubeListBuilder.m_171558_().m_171514_(0, 306).m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 22.0F, new CubeDeformation(0.05F)), PartPose.m_171423_(0.0F, -4.317F, 16.4702F, 0.6981F, 0.0F, 0.0F));

        PartDefinition cube_r123 = tail3.m_171599_("cube_r123", CubeListBuilder.m_171558_().m_171514_(395, 0).m_171488_(-3.0F, -4.1143F, -2.7556F, 6.0F, 10.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -4.317F, 16.4702F, 1.0472F, 0.0F, 0.0F));

        PartDefinition tail4 = tail3.m_171599_("tail4", CubeListBuilder.m_171558_().m_171514_(206, 0).m_171488_(-10.0F, -2.0F, 0.0F, 20.0F, 18.0F, 22.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 22.0F, 0.0436F, 0.0F, 0.0F));

        PartDefinition cube_r124 = tail4.m_171599_("cube_r124", CubeListBuilder.m_171558_().m_171514_(348, 386).m_171480_().m_171488_(-3.0F, -3.5777F, -12.0024F, 6.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(14.0F, 3.683F, 17.4702F, 0.5354F, -0.0309F, 1.5969F));

        PartDefinition cube_r125 = tail4.m_171599_("cube_r125", CubeListBuilder.m_171558_().m_171514_(348, 386).m_171488_(-3.0F, -3.5777F, -12.0024F, 6.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-14.0F, 3.683F, 17.4702F, 0.5354F, 0.0309F, -1.5969F));

        PartDefinition cube_r126 = tail4.m_171599_("cube_r126", CubeListBuilder.m_171558_().m_171514_(352, 30).m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -4.317F, 17.4702F, 0.6981F, 0.0F, 0.0F));

        PartDefinition tail5 = tail4.m_171599_("tail5", CubeListBuilder.m_171558_().m_171514_(190, 207).m_171488_(-10.0F, -4.0F, 0.0F, 20.0F, 16.0F, 22.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.0F, 22.0F, 0.0873F, 0.0F, 0.0F));

        PartDefinition cube_r127 = tail5.m_171599_("cube_r127", CubeListBuilder.m_171558_().m_171514_(348, 386).m_171480_().m_171488_(-3.0F, -3.5777F, -12.0024F, 6.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(14.0F, 1.683F, 18.4702F, 0.5354F, -0.0309F, 1.5969F));

        PartDefinition cube_r128 = tail5.m_171599_("cube_r128", CubeListBuilder.m_171558_().m_171514_(314, 384).m_171480_().m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(8.0F, -7.317F, 13.4702F, 0.6981F, 0.0F, 0.2618F));

        PartDefinition cube_r129 = tail5.m_171599_("cube_r129", CubeListBuilder.m_171558_().m_171514_(348, 386).m_171488_(-3.0F, -3.5777F, -12.0024F, 6.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-14.0F, 1.683F, 18.4702F, 0.5354F, 0.0309F, -1.5969F));

        PartDefinition cube_r130 = tail5.m_171599_("cube_r130", CubeListBuilder.m_171558_().m_171514_(314, 384).m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-8.0F, -7.317F, 13.4702F, 0.6981F, 0.0F, -0.2618F));

        PartDefinition cube_r131 = tail5.m_171599_("cube_r131", CubeListBuilder.m_171558_().m_171514_(352, 30).m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -5.317F, 18.4702F, 0.6981F, 0.0F, 0.0F));

        PartDefinition tail6 = tail5.m_171599_("tail6", CubeListBuilder.m_171558_().m_171514_(194, 55).m_171488_(-11.0F, -4.0F, 0.0F, 22.0F, 14.0F, 22.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 22.0F, 0.1745F, 0.0F, 0.0F));

        PartDefinition cube_r132 = tail6.m_171599_("cube_r132", CubeListBuilder.m_171558_().m_171514_(348, 386).m_171480_().m_171488_(-3.0F, -3.5777F, -12.0024F, 6.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(14.0F, 1.683F, 18.4702F, 0.5354F, -0.0309F, 1.5969F));

        PartDefinition cube_r133 = tail6.m_171599_("cube_r133", CubeListBuilder.m_171558_().m_171514_(395, 222).m_171480_().m_171488_(-3.0F, -4.1143F, -2.7556F, 6.0F, 10.0F, 7.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(9.0F, -6.317F, 14.4702F, 1.0472F, 0.0F, 0.2618F));

        PartDefinition cube_r134 = tail6.m_171599_("cube_r134", CubeListBuilder.m_171558_().m_171514_(223, 286).m_171480_().m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 22.0F, new CubeDeformation(0.05F)).m_171555_(false), PartPose.m_171423_(9.0F, -6.317F, 14.4702F, 0.6981F, 0.0F, 0.2618F));

        PartDefinition cube_r135 = tail6.m_171599_("cube_r135", CubeListBuilder.m_171558_().m_171514_(348, 386).m_171488_(-3.0F, -3.5777F, -12.0024F, 6.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-14.0F, 1.683F, 18.4702F, 0.5354F, 0.0309F, -1.5969F));

        PartDefinition cube_r136 = tail6.m_171599_("cube_r136", CubeListBuilder.m_171558_().m_171514_(395, 222).m_171488_(-3.0F, -4.1143F, -2.7556F, 6.0F, 10.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-9.0F, -6.317F, 14.4702F, 1.0472F, 0.0F, -0.2618F));

        PartDefinition cube_r137 = tail6.m_171599_("cube_r137", CubeListBuilder.m_171558_().m_171514_(223, 286).m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 22.0F, new CubeDeformation(0.05F)), PartPose.m_171423_(-9.0F, -6.317F, 14.4702F, 0.6981F, 0.0F, -0.2618F));

        PartDefinition tail7 = tail6.m_171599_("tail7", CubeListBuilder.m_171558_().m_171514_(190, 171).m_171488_(-13.0F, -4.0F, 0.0F, 26.0F, 13.0F, 22.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 22.0F, 0.1745F, 0.0F, 0.0F));

        PartDefinition cube_r138 = tail7.m_171599_("cube_r138", CubeListBuilder.m_171558_().m_171514_(397, 81).m_171480_().m_171488_(-3.0F, -4.1143F, -2.7556F, 6.0F, 10.0F, 7.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(16.0F, -0.317F, 15.4702F, 1.0472F, 0.0F, 1.3963F));

        PartDefinition cube_r139 = tail7.m_171599_("cube_r139", CubeListBuilder.m_171558_().m_171514_(287, 157).m_171480_().m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 22.0F, new CubeDeformation(0.05F)).m_171555_(false), PartPose.m_171423_(16.0F, -0.317F, 15.4702F, 0.6981F, 0.0F, 1.3963F));

        PartDefinition cube_r140 = tail7.m_171599_("cube_r140", CubeListBuilder.m_171558_().m_171514_(395, 222).m_171480_().m_171488_(-3.0F, -4.1143F, -2.7556F, 6.0F, 10.0F, 7.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(9.0F, -8.317F, 15.4702F, 1.0472F, 0.0F, 0.2618F));

        PartDefinition cube_r141 = tail7.m_171599_("cube_r141", CubeListBuilder.m_171558_().m_171514_(223, 286).m_171480_().m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 22.0F, new CubeDeformation(0.05F)).m_171555_(false), PartPose.m_171423_(9.0F, -8.317F, 15.4702F, 0.6981F, 0.0F, 0.2618F));

        PartDefinition cube_r142 = tail7.m_171599_("cube_r142", CubeListBuilder.m_171558_().m_171514_(397, 81).m_171488_(-3.0F, -4.1143F, -2.7556F, 6.0F, 10.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-16.0F, -0.317F, 15.4702F, 1.0472F, 0.0F, -1.3963F));

        PartDefinition cube_r143 = tail7.m_171599_("cube_r143", CubeListBuilder.m_171558_().m_171514_(287, 157).m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 22.0F, new CubeDeformation(0.05F)), PartPose.m_171423_(-16.0F, -0.317F, 15.4702F, 0.6981F, 0.0F, -1.3963F));

        PartDefinition cube_r144 = tail7.m_171599_("cube_r144", CubeListBuilder.m_171558_().m_171514_(395, 222).m_171488_(-3.0F, -4.1143F, -2.7556F, 6.0F, 10.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-9.0F, -8.317F, 15.4702F, 1.0472F, 0.0F, -0.2618F));

        PartDefinition cube_r145 = tail7.m_171599_("cube_r145", CubeListBuilder.m_171558_().m_171514_(223, 286).m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 22.0F, new CubeDeformation(0.05F)), PartPose.m_171423_(-9.0F, -8.317F, 15.4702F, 0.6981F, 0.0F, -0.2618F));

        PartDefinition cube_r146 = tail7.m_171599_("cube_r146", CubeListBuilder.m_171558_().m_171514_(395, 222).m_171488_(-3.0F, -4.1143F, -2.7556F, 6.0F, 10.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -8.317F, 11.4702F, 1.0472F, 0.0F, 0.0F));

        PartDefinition cube_r147 = tail7.m_171599_("cube_r147", CubeListBuilder.m_171558_().m_171514_(223, 286).m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 22.0F, new CubeDeformation(0.05F)), PartPose.m_171423_(0.0F, -8.317F, 11.4702F, 0.6981F, 0.0F, 0.0F));

        // tail8 departs from the 22-unit pattern: it is attached at (0, -3.8203, 21.6658) and
        // pitched 0.3927 rad, 22.5 degrees. Together with tail6 and tail7 it is hidden when the
        // tail is cut, so geometry added under any of these three disappears with it.
        PartDefinition tail8 = tail7.m_171599_("tail8", CubeListBuilder.m_171558_().m_171514_(192, 121).m_171488_(-13.0F, -4.0F, 0.0F, 26.0F, 13.0F, 22.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -3.8203F, 21.6658F, 0.3927F, 0.0F, 0.0F));

        PartDefinition cube_r148 = tail8.m_171599_("cube_r148", CubeListBuilder.m_171558_().m_171514_(397, 198).m_171480_().m_171488_(-3.0F, -4.1143F, -2.7556F, 6.0F, 10.0F, 7.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(8.0F, -0.317F, 22.4702F, 0.2695F, -0.1231F, 1.534F));

        PartDefinition cube_r149 = tail8.m_171599_("cube_r149", CubeListBuilder.m_171558_().m_171514_(291, 0).m_171480_().m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 22.0F, new CubeDeformation(0.05F)).m_171555_(false), PartPose.m_171423_(8.0F, -0.317F, 22.4702F, -0.0796F, -0.1231F, 1.534F));

        PartDefinition cube_r150 = tail8.m_171599_("cube_r150", CubeListBuilder.m_171558_().m_171514_(397, 130).m_171480_().m_171488_(-3.0F, -4.1143F, -2.7556F, 6.0F, 10.0F, 7.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(16.0F, -0.317F, 15.4702F, 1.0472F, 0.0F, 1.3963F));

        PartDefinition cube_r151 = tail8.m_171599_("cube_r151", CubeListBuilder.m_171558_().m_171514_(289, 121).m_171480_().m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 22.0F, new CubeDeformation(0.05F)).m_171555_(false), PartPose.m_171423_(16.0F, -0.317F, 15.4702F, 0.6981F, 0.0F, 1.3963F));

        PartDefinition cube_r152 = tail8.m_171599_("cube_r152", CubeListBuilder.m_171558_().m_171514_(395, 222).m_171480_().m_171488_(-3.0F, -4.1143F, -2.7556F, 6.0F, 10.0F, 7.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(9.0F, -8.317F, 15.4702F, 1.0472F, 0.0F, 0.2618F));

        PartDefinition cube_r153 = tail8.m_171599_("cube_r153", CubeListBuilder.m_171558_().m_171514_(223, 286).m_171480_().m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 22.0F, new CubeDeformation(0.05F)).m_171555_(false), PartPose.m_171423_(9.0F, -8.317F, 15.4702F, 0.6981F, 0.0F, 0.2618F));

        PartDefinition cube_r154 = tail8.m_171599_("cube_r154", CubeListBuilder.m_171558_().m_171514_(397, 198).m_171488_(-3.0F, -4.1143F, -2.7556F, 6.0F, 10.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-8.0F, -0.317F, 22.4702F, 0.2695F, 0.1231F, -1.534F));

        PartDefinition cube_r155 = tail8.m_171599_("cube_r155", CubeListBuilder.m_171558_().m_171514_(291, 0).m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 22.0F, new CubeDeformation(0.05F)), PartPose.m_171423_(-8.0F, -0.317F, 22.4702F, -0.0796F, 0.1231F, -1.534F));

        PartDefinition cube_r156 = tail8.m_171599_("cube_r156", CubeListBuilder.m_171558_().m_171514_(397, 130).m_171488_(-3.0F, -4.1143F, -2.7556F, 6.0F, 10.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-16.0F, -0.317F, 15.4702F, 1.0472F, 0.0F, -1.3963F));

        PartDefinition cube_r157 = tail8.m_171599_("cube_r157", CubeListBuilder.m_171558_().m_171514_(289, 121).m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 22.0F, new CubeDeformation(0.05F)), PartPose.m_171423_(-16.0F, -0.317F, 15.4702F, 0.6981F, 0.0F, -1.3963F));

        PartDefinition cube_r158 = tail8.m_171599_("cube_r158", CubeListBuilder.m_171558_().m_171514_(395, 222).m_171488_(-3.0F, -4.1143F, -2.7556F, 6.0F, 10.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-9.0F, -8.317F, 15.4702F, 1.0472F, 0.0F, -0.2618F));

        PartDefinition cube_r159 = tail8.m_171599_("cube_r159", CubeListBuilder.m_171558_().m_171514_(223, 286).m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 22.0F, new CubeDeformation(0.05F)), PartPose.m_171423_(-9.0F, -8.317F, 15.4702F, 0.6981F, 0.0F, -0.2618F));

        PartDefinition cube_r160 = tail8.m_171599_("cube_r160", CubeListBuilder.m_171558_().m_171514_(395, 222).m_171488_(-3.0F, -4.1143F, -2.7556F, 6.0F, 10.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -8.317F, 11.4702F, 1.0472F, 0.0F, 0.0F));

        PartDefinition cube_r161 = tail8.m_171599_("cube_r161", CubeListBuilder.m_171558_().m_171514_(223, 286).m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 22.0F, new CubeDeformation(0.051F)), PartPose.m_171423_(0.0F, -8.317F, 11.4702F, 0.6981F, 0.0F, 0.0F));

        // left_leg holds two boxes sharing one pivot, placed in hip space at (13, 26.8826,
        // 24.5755) and pitched -0.829 rad. The knee pitches by 1.6581 rad and the foot by -0.7854
        // rad, so the leg's default shape comes from these three angles together.
        PartDefinition left_leg = hip.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(194, 92).m_171488_(-6.0F, 5.0F, -8.0F, 14.0F, 11.0F, 16.0F, new CubeDeformation(0.0F))
        .m_171514_(275, 207).m_171488_(-6.0F, -11.0F, -10.0F, 14.0F, 16.0F, 20.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(13.0F, 26.8826F, 24.5755F, -0.829F, 0.0F, 0.0F));

        PartDefinition cube_r162 = left_leg.m_171599_("cube_r162", CubeListBuilder.m_171558_().m_171514_(371, 374).m_171480_().m_171488_(-4.0F, -4.5F, -4.5F, 8.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(4.578F, -3.4936F, 0.548F, 1.3574F, 0.5002F, -0.9786F));

        PartDefinition left_knee = left_leg.m_171599_("left_knee", CubeListBuilder.m_171558_().m_171514_(332, 244).m_171488_(-7.0F, -2.0662F, -5.4333F, 11.0F, 19.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.0F, 15.7544F, 1.5212F, 1.6581F, 0.0F, 0.0F));

        PartDefinition left_foot = left_knee.m_171599_("left_foot", CubeListBuilder.m_171558_().m_171514_(291, 349).m_171488_(-5.5F, -0.5F, -8.0F, 11.0F, 9.0F, 12.0F, new CubeDeformation(0.01F)), PartPose.m_171423_(-1.5F, 13.6527F, -0.5657F, -0.7854F, 0.0F, 0.0F));

        PartDefinition left_toe1 = left_foot.m_171599_("left_toe1", CubeListBuilder.m_171558_().m_171514_(112, 330).m_171488_(-2.5F, -0.75F, -4.95F, 5.0F, 6.0F, 6.0F, new CubeDeformation(0.0F))
        .m_171514_(273, 157).m_171488_(-1.5F, 0.25F, -6.95F, 3.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 3.25F, -8.05F));

        PartDefinition left_toe2 = left_foot.m_171599_("left_toe2", CubeListBuilder.m_171558_().m_171514_(0, 384).m_171480_().m_171488_(-2.5F, -0.75F, -12.95F, 5.0F, 6.0F, 12.0F, new CubeDeformation(0.0F)).m_171555_(false)
        .m_171514_(273, 157).m_171488_(-1.5F, 0.25F, -14.95F, 3.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.619F, 3.25F, 1.2005F, 0.0F, -0.3054F, 0.0F));

        PartDefinition left_toe3 = left_foot.m_171599_("left_toe3", CubeListBuilder.m_171558_().m_171514_(0, 384).m_171488_(-2.5F, -0.75F, -12.95F, 5.0F, 6.0F, 12.0F, new CubeDeformation(0.0F))
        .m_171514_(273, 157).m_171488_(-1.5F, 0.25F, -14.95F, 3.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.619F, 3.25F, 1.2005F, 0.0F, 0.3054F, 0.0F));

        // right_leg's boxes reflect left_leg's: x from -8 to 6 against -6 to 8, at pivot x -13
        // against 13. The rotation stays the same because the pose has only a pitch, which
        // reflection through x = 0 leaves unchanged.
        PartDefinition right_leg = hip.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(275, 207).m_171480_().m_171488_(-8.0F, -11.0F, -10.0F, 14.0F, 16.0F, 20.0F, new CubeDeformation(0.0F)).m_171555_(false)
        .m_171514_(194, 92).m_171480_().m_171488_(-8.0F, 5.0F, -8.0F, 14.0F, 11.0F, 16.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-13.0F, 26.8826F, 24.5755F, -0.829F, 0.0F, 0.0F));

        PartDefinition cube_r163 = right_leg.m_171599_("cube_r163", CubeListBuilder.m_171558_().m_171514_(371, 374).m_171488_(-4.0F, -4.5F, -4.5F, 8.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.578F, -3.4936F, 0.548F, 1.3574F, -0.5002F, 0.9786F));

        PartDefinition right_knee = right_leg.m_171599_("right_knee", CubeListBuilder.m_171558_().m_171514_(332, 244).m_171480_().m_171488_(-4.0F, -2.0662F, -5.4333F, 11.0F, 19.0F, 12.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-1.0F, 15.7544F, 1.5212F, 1.6581F, 0.0F, 0.0F));

        PartDefinition right_foot = right_knee.m_171599_("right_foot", CubeListBuilder.m_171558_().m_171514_(291, 349).m_171480_().m_171488_(-5.5F, -0.5F, -8.0F, 11.0F, 9.0F, 12.0F, new CubeDeformation(0.01F)).m_171555_(false), PartPose.m_171423_(1.5F, 13.6527F, -0.5657F, -0.7854F, 0.0F, 0.0F));

        PartDefinition right_toe1 = right_foot.m_171599_("right_toe1", CubeListBuilder.m_171558_().m_171514_(112, 330).m_171480_().m_171488_(-2.5F, -0.75F, -4.95F, 5.0F, 6.0F, 6.0F, new CubeDeformation(0.0F)).m_171555_(false)
        .m_171514_(273, 157).m_171480_().m_171488_(-1.5F, 0.25F, -6.95F, 3.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 3.25F, -8.05F));

        PartDefinition right_toe2 = right_foot.m_171599_("right_toe2", CubeListBuilder.m_171558_().m_171514_(0, 384).m_171488_(-2.5F, -0.75F, -12.95F, 5.0F, 6.0F, 12.0F, new CubeDeformation(0.0F))
        .m_171514_(273, 157).m_171480_().m_171488_(-1.5F, 0.25F, -14.95F, 3.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-2.619F, 3.25F, 1.2005F, 0.0F, 0.3054F, 0.0F));

        PartDefinition right_toe3 = right_foot.m_171599_("right_toe3", CubeListBuilder.m_171558_().m_171514_(0, 384).m_171480_().m_171488_(-2.5F, -0.75F, -12.95F, 5.0F, 6.0F, 12.0F, new CubeDeformation(0.0F)).m_171555_(false)
        .m_171514_(273, 157).m_171480_().m_171488_(-1.5F, 0.25F, -14.95F, 3.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(2.619F, 3.25F, 1.2005F, 0.0F, -0.3054F, 0.0F));

        // Sets the texture sheet to 512 by 512, so every texture origin plus the box's unwrapped
        // size has to fit. Example: m_171514_(399, 148) on a 5 by 6 by 9 box covers u from 399 to
        // 399 + 2 × (9 + 5) = 427 and v from 148 to 148 + 9 + 6 = 163.
        return LayerDefinition.m_171565_(meshdefinition, 512, 512);
    }

    /**
     * Per-frame posing in a fixed order: clear the frame mask, reset every part under Rakoth to
     * its defined pose, and set tail visibility. Then log history, run the walk and keyframe
     * animations, snapshot, blend, and finally apply head look and spine bending. The reset must
     * precede everything that writes a pose, because applyProceduralTurning adds to yaw rather
     * than assigning it. Head look and spine bending come after the snapshot, so the blender never
     * sees them.
     */
    @Override
    public void m_6973_(RakothEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Reset runtime animation bitmask
        this.frameAnimHash = 0L;
        // The override ORs bits in without clearing, so a mask left over from the last frame would
        // keep bits of animations that have since stopped. The counter restarts at 0 so the first
        // call of this frame lands on bit 0 again.
        this.frameAnimBit = 0;
        // Fraction of the current tick, used for interpolation below. Example: ageInTicks 120.25
        // with f_19797_ 120 gives 0.25. applyProceduralTurning derives the same value again on its
        // own.
        float partialTicks = ageInTicks - entity.f_19797_;
        // Per-entity store for values that outlive this call: the history arrays, the blender and
        // the spring rotators are all taken from it.
        RakothAnimationState animState = entity.getAnimationState();

        // Reset bones to default state before applying animations
        this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);

        // Hide tail parts if tail is cut
        boolean tailCut = entity.isTailCut();
        // tail7 contains tail8, and tail6 contains tail7, so hierarchy toggling will handle children
        this.tail8.f_104207_ = !tailCut;
        // Assigning !tailCut, rather than setting false only when cut, also makes these segments
        // visible again on any frame where isTailCut() returns false.
        this.tail7.f_104207_ = !tailCut;
        // tail6 is the nearest hidden segment; tail1 to tail5 stay visible. The hidden segments
        // remain in spineBones, so applyProceduralTurning still bends them while they are not
        // drawn.
        this.tail6.f_104207_ = !tailCut;
        
        
        // Record current frame transform into the history buffers
        int historyIndex = animState.getAndIncrementHistoryIndex();
        // One index serves all four arrays, so entry k of each describes the same frame; calling
        // the incrementing getter once per array would misalign them. The arrays are written by
        // index directly, so the state must hand out indices within their length.
        animState.getBodyPositionHistory()[historyIndex] = entity.m_20318_(partialTicks);
        // Yaw entries are interpolated with m_14189_ and pitch with m_14179_, each between its two
        // given values by partialTicks. The recorded values therefore match the frame being drawn
        // rather than the last whole tick.
        animState.getBodyHeadYawHistory()[historyIndex] = Mth.m_14189_(partialTicks, entity.f_20886_, entity.m_6080_());
        animState.getBodyPitchHistory()[historyIndex] = Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_());
        animState.getBodyBodyYawHistory()[historyIndex] = Mth.m_14189_(partialTicks, entity.f_20884_, entity.f_20883_);

        
        
        // Calculate locomotion animation (continuous)
        this.m_267799_(RakothModelAnimations.walk, limbSwing, limbSwingAmount, 1f, 5f);

        // Apply state-driven animations - using direct animation properties
        this.m_233385_(entity.smashAnimation, RakothModelAnimations.smash, ageInTicks, 1f);
        this.m_233385_(entity.slideAnimation, RakothModelAnimations.slide, ageInTicks, 1f);
        this.m_233385_(entity.rightSlamAnimation, RakothModelAnimations.right_slam, ageInTicks, 1f);
        this.m_233385_(entity.leftSlamAnimation, RakothModelAnimations.left_slam, ageInTicks, 1f);
        this.m_233385_(entity.frontSlamAnimation, RakothModelAnimations.front_slam, ageInTicks, 1f);
        this.m_233385_(entity.tailswipeAnimation, RakothModelAnimations.tailswipe, ageInTicks, 1f);
        this.m_233385_(entity.tailSlamAnimation, RakothModelAnimations.tail_slam, ageInTicks, 1f);
        this.m_233385_(entity.tailSweepAnimation, RakothModelAnimations.tail_sweep, ageInTicks, 1f);
        this.m_233385_(entity.rollStartAnimation, RakothModelAnimations.roll_start, ageInTicks, 1f);
        this.m_233385_(entity.rollAnimation, RakothModelAnimations.roll, ageInTicks, 1f);
        this.m_233385_(entity.rollEndAnimation, RakothModelAnimations.roll_end, ageInTicks, 1f);
        this.m_233385_(entity.enrageAnimation, RakothModelAnimations.enrage, ageInTicks, 1f);
        this.m_233385_(entity.turnLeftAnimation, RakothModelAnimations.turn_left, ageInTicks, 1f);
        this.m_233385_(entity.turnRightAnimation, RakothModelAnimations.turn_right, ageInTicks, 1f);
        this.m_233385_(entity.turnRightEndAnimation, RakothModelAnimations.turn_right_end, ageInTicks, 1f);
        this.m_233385_(entity.turnLeftEndAnimation, RakothModelAnimations.turn_left_end, ageInTicks, 1f);
        this.m_233385_(entity.chargeAnimation, RakothModelAnimations.charge, ageInTicks, 1f);
        this.m_233385_(entity.temperAnimation, RakothModelAnimations.temper, ageInTicks, 1f);
        // spin is the one call with speed 1.5f; every other call here passes 1f.
        this.m_233385_(entity.spinAnimation, RakothModelAnimations.spin, ageInTicks, 1.5f);
        this.m_233385_(entity.staggerAnimation, RakothModelAnimations.stagger, ageInTicks, 1f);
        this.m_233385_(entity.toppleAnimation, RakothModelAnimations.topple, ageInTicks, 1f);
        this.m_233385_(entity.tailCutAnimation, RakothModelAnimations.tail_cut, ageInTicks, 1f);
        this.m_233385_(entity.leftClawBreakAnimation, RakothModelAnimations.left_claw_break, ageInTicks, 1f);
        this.m_233385_(entity.rightClawBreakAnimation, RakothModelAnimations.right_claw_break, ageInTicks, 1f);
        this.m_233385_(entity.headSwipeAnimation, RakothModelAnimations.head_swipe, ageInTicks, 1f);
        this.m_233385_(entity.enragedHeadSwipeAnimation, RakothModelAnimations.enraged_head_swipe, ageInTicks, 1f);
        this.m_233385_(entity.smashEndAnimation, RakothModelAnimations.smash_end, ageInTicks, 1f);
        this.m_233385_(entity.roarAnimation, RakothModelAnimations.roar, ageInTicks, 1f);
        // idle sits among the others rather than first or last, so its bit follows from being the
        // twenty-ninth call in this list.
        this.m_233385_(entity.idleAnimation, RakothModelAnimations.idle, ageInTicks, 1f);
        this.m_233385_(entity.frontFlinchAnimation, RakothModelAnimations.front_flinch, ageInTicks, 1f);
        this.m_233385_(entity.bodyFlinchAnimation, RakothModelAnimations.body_flinch, ageInTicks, 1f);
        this.m_233385_(entity.rightFlinchAnimation, RakothModelAnimations.right_flinch, ageInTicks, 1f);
        this.m_233385_(entity.leftFlinchAnimation, RakothModelAnimations.left_flinch, ageInTicks, 1f);
        // charge_end is the last call, so the mask is complete after it; anything reading
        // frameAnimHash has to come after this point.
        this.m_233385_(entity.chargeEndAnimation, RakothModelAnimations.charge_end, ageInTicks, 1f);
        // Capture current animated pose as "from" pose and detect transitions
        java.util.Map<ModelPart, BoneTransform> currentState = new java.util.HashMap<>();
        // Snapshot taken after the last animation call, so BoneTransform.from reads the fully
        // animated pose. The map is rebuilt on each call and keyed by part object. It covers
        // Rakoth and every descendant, the cube_rN parts included.
        this.m_142109_().m_171331_().forEach(part -> {
            currentState.put(part, BoneTransform.from(part));
        });
        
        // Use global blender to manage transitions
        AnimationBlender blender = animState.getGlobalBlender();
        // Receives the snapshot, the constant 5f, the time and the finished mask. It has to follow
        // both the snapshot and the last m_233385_ call; otherwise it would see a partial pose or
        // mask.
        blender.detectTransition(currentState, 5f, ageInTicks, this.frameAnimHash);
        // Called after detectTransition with the same map, so both calls work on this frame's
        // snapshot.
        blender.applyBlending(currentState, ageInTicks);
        
        // Apply head rotation (unaffected by blending)
        this.applyHeadRotation(entity, netHeadYaw, headPitch);
        
        // Apply procedural bone rotation for turning (unaffected by blending)
        this.applyProceduralTurning(entity, ageInTicks, animState.getYawRotators(), animState.getPitchRotators());
    }

    
    /**
     * Applies head rotation based on look direction.
     * Rotates neck3 to face where the entity is looking.
     * 
     * @param entity The Rakoth entity
     * @param netHeadYaw The head yaw angle (in degrees)
     * @param headPitch The head pitch angle (in degrees)
     */
    private void applyHeadRotation(RakothEntity entity, float netHeadYaw, float headPitch) {
        // Limit head rotation to reasonable angles
        netHeadYaw = Mth.m_14036_(netHeadYaw, -30F, 30F);
        // Pitch is bounded unevenly, -25 to 45 degrees, while yaw is bounded to ±30. Example: a
        // headPitch of 60 becomes 45 before conversion.
        headPitch = Mth.m_14036_(headPitch, -25F, 45F);
        // Assignment, not addition: any neck3 yaw from walk, keyframes or blending is replaced by
        // the look yaw. Degrees become radians here, so 30 degrees gives about 0.5236 rad.
        // applyProceduralTurning later adds its spring offset on top, since neck3 is spine bone 2.
        neck3.f_104204_ = netHeadYaw * ((float) Math.PI / 180F);
        // Also replaces the default 0.0873 rad pitch restored by the reset. With a headPitch of 0,
        // neck3 ends the frame unpitched.
        neck3.f_104203_ = headPitch * ((float) Math.PI / 180F);
    }
    
    /**
     * Applies procedural bone rotation for smooth turning.
     * Uses the interpolated body yaw to naturally bend the snake-like body.
     * This works seamlessly with the locomotion animation by offsetting bone rotations.
     */
    private void applyProceduralTurning(RakothEntity entity, float ageInTicks, SmoothRotator[] yawRotators, SmoothRotator[] pitchRotators) {
        // 1. Spring constants for natural body physics
        final float stiffness = 0.05f;  // How strongly bones return to target (Low for wobbly/heavy feel)
        // Stiffness and damping go unchanged into every SmoothRotator.update call, so changing one
        // of them retunes all eleven bones at once. How they shape motion is decided inside that
        // class.
        final float damping = 0.65f;    // Friction/Smoothing (0.0 - 1.0)
        // bendFactor turns a per-tick yaw change in degrees into a target bend in degrees.
        // bendDistribution then spreads that target with positive weights on the neck and negative
        // weights on the tail, so the two ends bend opposite ways.
        final float bendFactor = 2.0f;  // Multiplier for how much spine bends
        // This bounds the raw input before bendFactor, so the largest target is 15 × 2 = 30
        // degrees. With bendDistribution's weights, neck1 aims for at most 15, neck2 for 24 and
        // neck3 for 30. The tail runs from -15 at tail1 to -24 at tail4 through tail8.
        final float MAX_TURN_VELOCITY = 15.0f; // Maximum degrees per tick for stable physics
        
        // Pre-calculated curve to create "S-shape" or distributed bend
        final float[] bendDistribution = {
            0.5f, 0.8f, 1.0f,      // neck1, neck2, neck3
            -0.5f, -0.6f, -0.7f, -0.8f, -0.8f, -0.8f, -0.8f, -0.8f // tail1-8
        };
        
        // Recomputed the same way as in m_6973_: ageInTicks minus f_19797_.
        float partialTicks = ageInTicks - entity.f_19797_;
        
        // 2. Calculate the "Input" - How fast are we turning?
        float interpolatedBodyYaw = Mth.m_14189_(partialTicks, entity.f_20884_, entity.f_20883_);
        // Turning is measured as the wrapped difference between the interpolated yaw and f_20884_,
        // so it is 0 at partialTicks 0 and grows through the tick. Example: f_20884_ 10, f_20883_
        // 20 and partialTicks 0.5 give an interpolated yaw of 15. That is a velocity of 5 and a
        // target of 10 degrees, giving bone targets of 5 for neck1, 10 for neck3, -5 for tail1 and
        // -8 for tail8. Wrapping maps a raw difference of 358 to -2.
        float turnVelocity = Mth.m_14177_(interpolatedBodyYaw - entity.f_20884_);
        
        // Clamp turn velocity to prevent overcorrection and instability at high speeds
        turnVelocity = Mth.m_14036_(turnVelocity, -MAX_TURN_VELOCITY, MAX_TURN_VELOCITY);
        
        // target angle when standing still (0 degrees)
        float targetBendAngle = turnVelocity * bendFactor;

        // 3. Update the Smooth Rotators for each bone
        // This constantly tries to pull the actual bone angle toward 'targetBendAngle'
        for (int i = 0; i < this.spineBones.length; i++) {
            // Apply the distribution factor to target angle
            float boneTargetBend = targetBendAngle * bendDistribution[i];
            
            // DISABLE TURNING DURING ATTACKS
            if (entity.isAttacking()) {
                // While attacking, each bone still gets an update with a target of zero instead of
                // being skipped. The rotator's state therefore keeps advancing on attack frames,
                // and its current value is still applied in the loop below.
                boneTargetBend = 0f;
            }
            
            // Update physics state of the rotator
            yawRotators[i].update(boneTargetBend, stiffness, damping);
        }
        
        // 4. Apply the rotations to the model parts AS AN OFFSET
        // We ADD to existing walking animation rotation, we don't replace it
        for (int i = 0; i < this.spineBones.length; i++) {
            // This second pass applies the offsets only after every rotator has been updated;
            // spineBones[i] and yawRotators[i] refer to the same bone slot.
            ModelPart bone = this.spineBones[i];
            // Read in degrees, matching the degree targets passed to update, and converted to
            // radians only when added.
            float jiggleAngle = yawRotators[i].getValue();
            
            // Add the spring value to the current bone rotation (on top of walking animation)
            bone.f_104204_ += jiggleAngle * ((float) Math.PI / 180F);
        }
    }

    /**
     * Draws from Rakoth down, so each part under it is rendered with its current pose and
     * visibility. The light, overlay and colour arguments pass through unchanged.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        Rakoth.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Returns Rakoth, not the mesh root handed to the constructor. m_6973_ walks this root's
     * descendants for the reset and the snapshot, so a part placed outside Rakoth would be neither
     * reset nor blended.
     */
    @Override
    public ModelPart m_142109_() {
        return Rakoth;
    }

    // Cache for child part lookups by name
    private final java.util.Map<String, java.util.Optional<ModelPart>> partCache = new java.util.HashMap<>();

    /**
     * Name lookups are memoised per model instance. The first call for a name runs the inherited
     * search and stores its Optional, an empty one included, and later calls return the stored
     * value. This stays valid because the part tree is fixed once the constructor finishes.
     * Nothing here removes entries, so the cache grows by one entry per distinct name requested.
     */
    @Override
    public java.util.Optional<ModelPart> m_233393_(String name) {
        return partCache.computeIfAbsent(name, partName -> super.m_233393_(partName));
    }

}
