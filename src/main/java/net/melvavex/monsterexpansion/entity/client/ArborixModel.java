/*
 * Builds a jointed model's part tree and poses it every frame in two passes. createBodyLayer
 * defines the joints and boxes, and the constructor fetches the named joints from the baked tree
 * into fields under the same names. m_6973_ restarts every part, layers keyframed animations
 * picked from the entity's flags and gradients, then passes two things to the entity's
 * AnimationBlender: a snapshot of all part transforms and a bitmask of which animations ran. The
 * m_233385_ override builds that bitmask in frameAnimHash and frameAnimBit. After blending,
 * m_6973_ adds spring-damped procedural rotations whose SmoothRotator state lives on the entity
 * and its ArborixAnimationState, so that state carries over from frame to frame.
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
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.animations.ArborixAnimationState;
import net.melvavex.monsterexpansion.entity.animations.ArborixModelAnimations;
import net.melvavex.monsterexpansion.entity.custom.ArborixEntity;
import net.melvavex.monsterexpansion.entity.util.AnimationBlender;
import net.melvavex.monsterexpansion.entity.util.BoneTransform;
import net.melvavex.monsterexpansion.entity.util.SmoothRotator;

/**
 * Typed on ArborixEntity subclasses so m_6973_ can read the entity's animation states, gradients,
 * flags and rotator arrays without casts. Every procedural rotation is added on top of the pose
 * the keyframed pass leaves, never written in its place.
 */
public class ArborixModel<T extends ArborixEntity> extends HierarchicalModel<T> {
    /**
     * Pairs the resource location with the layer name "main" as one static key for this model's
     * layer definition.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("monsterexpansion", "arborixmodel"), "main");

    /**
     * Each field below is filled in the constructor by looking up the same string that
     * createBodyLayer passed to m_171599_, so renaming a part means changing both places. The
     * cube_r parts created there have no field.
     */
    protected final ModelPart root;
    /**
     * body is the parent of torso and gets roll from both applyProceduralBodyRotation and
     * applyProceduralGlidingBodyRotation, so its whole subtree, including legs, tail, arms and
     * head, banks together.
     */
    protected final ModelPart body;
    /**
     * torso gets pitch from the step, mounted-body and swimming methods. It is the common parent
     * of stomach (hip, legs, tail) and chest (arms, neck, head), so that pitch tips both halves at
     * once.
     */
    protected final ModelPart torso;
    protected final ModelPart stomach;
    protected final ModelPart hip;
    /**
     * tail1 to tail7 form one parent chain, so yaw on an early segment carries every later segment
     * and its feathers. applyProceduralTailRotation and applyProceduralSwimming both address the
     * segments in this order.
     */
    protected final ModelPart tail1;
    protected final ModelPart tail2;
    protected final ModelPart tail3;
    protected final ModelPart tail4;
    protected final ModelPart tail5;
    /**
     * The tail feather parts get no procedural rotation in this class; they move with their parent
     * segment.
     */
    protected final ModelPart tail5_feather_short;
    protected final ModelPart tail5_feather_long;
    protected final ModelPart tail6;
    protected final ModelPart tail6_feather_short;
    protected final ModelPart tail6_feather_long;
    protected final ModelPart tail7;
    protected final ModelPart tail7_feather_short;
    protected final ModelPart tail7_feather_long;
    /**
     * The leg chain runs left_leg, left_knee, left_ankle, left_foot and the toes, each fetched
     * from its parent. Only left_leg and right_leg get procedural roll (while gliding), and the
     * lower joints follow them.
     */
    protected final ModelPart left_leg;
    protected final ModelPart left_leg_feathers;
    protected final ModelPart left_knee;
    protected final ModelPart left_knee_feathers;
    protected final ModelPart left_ankle;
    protected final ModelPart left_ankle_feathers;
    protected final ModelPart left_foot;
    protected final ModelPart left_toe_1;
    protected final ModelPart left_toe_2;
    protected final ModelPart left_toe_3;
    protected final ModelPart right_leg;
    protected final ModelPart right_leg_feathers;
    protected final ModelPart right_knee;
    protected final ModelPart right_knee_feathers;
    protected final ModelPart right_ankle;
    protected final ModelPart right_ankle_feathers;
    protected final ModelPart right_foot;
    protected final ModelPart right_toe_1;
    protected final ModelPart right_toe_2;
    protected final ModelPart right_toe_3;
    /**
     * chest is index 0 in the look-at, upper-body and swim rotator arrays. Both arms and neck1
     * hang from it, so its yaw and pitch also carry the arms, neck and head.
     */
    protected final ModelPart chest;

    /**
     * Arm joints nest arm, forearm, hand and fingers, and the feather fields are leaves. Only
     * left_arm and right_arm get procedural roll, from the gliding method.
     */
    protected final ModelPart left_arm;
    protected final ModelPart left_arm_feathers_long;
    protected final ModelPart left_forearm;
    protected final ModelPart left_forearm_feathers_long;
    protected final ModelPart left_hand;
    protected final ModelPart left_finger_1;
    protected final ModelPart left_finger_2;
    protected final ModelPart left_finger_3;
    protected final ModelPart left_hand_feathers_long;
    protected final ModelPart left_hand_feathers_short;
    protected final ModelPart left_forearm_feathers_short;
    protected final ModelPart left_arm_feathers_short;

    protected final ModelPart right_arm;
    protected final ModelPart right_arm_feathers_long;
    protected final ModelPart right_forearm;
    protected final ModelPart right_forearm_feathers_long;
    protected final ModelPart right_hand;
    protected final ModelPart right_finger_1;
    protected final ModelPart right_finger_2;
    protected final ModelPart right_finger_3;
    protected final ModelPart right_hand_feathers_long;
    protected final ModelPart right_hand_feathers_short;
    protected final ModelPart right_forearm_feathers_short;
    protected final ModelPart right_arm_feathers_short;

    /**
     * neck1, neck2 and head follow chest as indices 1 to 3 of the same rotator arrays. Each gets
     * its own share of look, bend and swim pitch on top of what it inherits from its parent.
     */
    protected final ModelPart neck1;
    protected final ModelPart neck2;
    protected final ModelPart head;
    /**
     * jaw is the parent of tongue; the eye parts hang directly from head and get no procedural
     * rotation.
     */
    protected final ModelPart jaw;
    protected final ModelPart tongue;
    protected final ModelPart left_eyeball;
    protected final ModelPart left_eyelid;
    protected final ModelPart right_eyelid;
    protected final ModelPart right_eyeball;

    // Frame-level animation hash for blender transition detection
    private long frameAnimHash = 0L;
    /**
     * Counts every call that reaches the m_233385_ override this frame and is the next bit
     * position to use. An animation's bit is therefore fixed by its place in the call order within
     * m_6973_, and reordering, adding or removing calls that reach the override changes which bit
     * each animation owns. Both fields are zeroed at the start of m_6973_, and frameAnimHash goes
     * to detectTransition after the keyframed pass.
     */
    private int frameAnimBit = 0;

    /**
     * Fetches each joint by the name createBodyLayer gave it, always from an already-assigned
     * parent field and along the same parent paths. A parent's field is therefore set before any
     * child is looked up from it.
     */
    public ArborixModel(ModelPart root) {
        // The incoming part is the mesh's top level. This model's root is the child named "root"
        // beneath it, which m_142109_ returns and m_7695_ renders.
        this.root = root.m_171324_("root");
        this.body = this.root.m_171324_("body");
        this.torso = body.m_171324_("torso");
        this.stomach = torso.m_171324_("stomach");
        this.hip = stomach.m_171324_("hip");
        this.tail1 = hip.m_171324_("tail1");
        this.tail2 = tail1.m_171324_("tail2");
        this.tail3 = tail2.m_171324_("tail3");
        this.tail4 = tail3.m_171324_("tail4");
        this.tail5 = tail4.m_171324_("tail5");
        this.tail5_feather_short = tail5.m_171324_("tail5_feather_short");
        this.tail5_feather_long = tail5.m_171324_("tail5_feather_long");
        this.tail6 = tail5.m_171324_("tail6");
        this.tail6_feather_short = tail6.m_171324_("tail6_feather_short");
        this.tail6_feather_long = tail6.m_171324_("tail6_feather_long");
        this.tail7 = tail6.m_171324_("tail7");
        this.tail7_feather_short = tail7.m_171324_("tail7_feather_short");
        this.tail7_feather_long = tail7.m_171324_("tail7_feather_long");
        this.left_leg = hip.m_171324_("left_leg");
        this.left_leg_feathers = left_leg.m_171324_("left_leg_feathers");
        this.left_knee = left_leg.m_171324_("left_knee");
        this.left_knee_feathers = left_knee.m_171324_("left_knee_feathers");
        this.left_ankle = left_knee.m_171324_("left_ankle");
        this.left_ankle_feathers = left_ankle.m_171324_("left_ankle_feathers");
        this.left_foot = left_ankle.m_171324_("left_foot");
        this.left_toe_1 = left_foot.m_171324_("left_toe_1");
        this.left_toe_2 = left_foot.m_171324_("left_toe_2");
        this.left_toe_3 = left_foot.m_171324_("left_toe_3");
        this.right_leg = hip.m_171324_("right_leg");
        this.right_leg_feathers = right_leg.m_171324_("right_leg_feathers");
        this.right_knee = right_leg.m_171324_("right_knee");
        this.right_knee_feathers = right_knee.m_171324_("right_knee_feathers");
        this.right_ankle = right_knee.m_171324_("right_ankle");
        this.right_ankle_feathers = right_ankle.m_171324_("right_ankle_feathers");
        this.right_foot = right_ankle.m_171324_("right_foot");
        this.right_toe_1 = right_foot.m_171324_("right_toe_1");
        this.right_toe_2 = right_foot.m_171324_("right_toe_2");
        this.right_toe_3 = right_foot.m_171324_("right_toe_3");
        // chest is fetched from torso rather than stomach, matching createBodyLayer, so stomach
        // and chest are siblings.
        this.chest = torso.m_171324_("chest");

        this.left_arm = chest.m_171324_("left_arm");
        this.left_arm_feathers_long = left_arm.m_171324_("left_arm_feathers_long");
        this.left_forearm = left_arm.m_171324_("left_forearm");
        this.left_forearm_feathers_long = left_forearm.m_171324_("left_forearm_feathers_long");
        this.left_hand = left_forearm.m_171324_("left_hand");
        this.left_finger_1 = left_hand.m_171324_("left_finger_1");
        this.left_finger_2 = left_hand.m_171324_("left_finger_2");
        this.left_finger_3 = left_hand.m_171324_("left_finger_3");
        this.left_hand_feathers_long = left_hand.m_171324_("left_hand_feathers_long");
        this.left_hand_feathers_short = left_hand.m_171324_("left_hand_feathers_short");
        this.left_forearm_feathers_short = left_forearm.m_171324_("left_forearm_feathers_short");
        this.left_arm_feathers_short = left_arm.m_171324_("left_arm_feathers_short");

        this.right_arm = chest.m_171324_("right_arm");
        this.right_arm_feathers_long = right_arm.m_171324_("right_arm_feathers_long");
        this.right_forearm = right_arm.m_171324_("right_forearm");
        this.right_forearm_feathers_long = right_forearm.m_171324_("right_forearm_feathers_long");
        this.right_hand = right_forearm.m_171324_("right_hand");
        this.right_finger_1 = right_hand.m_171324_("right_finger_1");
        this.right_finger_2 = right_hand.m_171324_("right_finger_2");
        this.right_finger_3 = right_hand.m_171324_("right_finger_3");
        this.right_hand_feathers_long = right_hand.m_171324_("right_hand_feathers_long");
        this.right_hand_feathers_short = right_hand.m_171324_("right_hand_feathers_short");
        this.right_forearm_feathers_short = right_forearm.m_171324_("right_forearm_feathers_short");
        this.right_arm_feathers_short = right_arm.m_171324_("right_arm_feathers_short");

        // neck1 is a child of chest, not torso, which is why chest yaw and pitch move the whole
        // neck and head.
        this.neck1 = chest.m_171324_("neck1");
        this.neck2 = neck1.m_171324_("neck2");
        this.head = neck2.m_171324_("head");
        this.jaw = head.m_171324_("jaw");
        this.tongue = jaw.m_171324_("tongue");
        this.left_eyeball = head.m_171324_("left_eyeball");
        this.left_eyelid = head.m_171324_("left_eyelid");
        this.right_eyelid = head.m_171324_("right_eyelid");
        this.right_eyeball = head.m_171324_("right_eyeball");

    }

    /**
     * Builds the static mesh. Joints placed with m_171419_ get an offset only, while most rotated
     * geometry sits in cube_r children placed with m_171423_, which takes an offset and three
     * rotations. This keeps most named joints at zero rotation in their base pose;
     * left_ankle_feathers and the outer toes are exceptions. Offsets add up from parent to child,
     * and a box whose size is 0 on one axis is a flat plane.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshDefinition = new MeshDefinition();
        // Every part is added beneath this top part, which the constructor receives and searches
        // for "root".
        PartDefinition partDefinition = meshDefinition.m_171576_();

        // Offsets add down the chain: root (0, -12, 11), body (0, 33.2706, -5.5879) and torso (0,
        // -33, -5) put torso's pivot at (0, -11.7294, 0.4121) before any rotation.
        PartDefinition root = partDefinition.m_171599_("root", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -12.0F, 11.0F));

        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 33.2706F, -5.5879F));

        PartDefinition torso = body.m_171599_("torso", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -33.0F, -5.0F));

        // stomach shares its offset (0, 4.7294, -3.4121) from torso with chest further down. Its
        // box cube_r1 sits at the same y and z offset as chest's cube_r26 but with the opposite x
        // rotation, 0.3491 against -0.3491.
        PartDefinition stomach = torso.m_171599_("stomach", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 4.7294F, -3.4121F));

        stomach.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(122, 18).m_171488_(-4.0F, 2.888F, 2.1899F, 7.0F, 13.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.5F, -4.4588F, -7.1759F, 0.3491F, 0.0F, 0.0F));

        // hip holds a 9 by 16 by 13 box on the joint itself and is the parent of tail1 and both
        // legs, so rotating hip moves the tail and legs together.
        PartDefinition hip = stomach.m_171599_("hip", CubeListBuilder.m_171558_().m_171514_(150, 1).m_171488_(-4.5F, 0.0F, 0.0F, 9.0F, 16.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -7.0F, 8.0F));

        // Each segment's z offset (13 for tail1, then 7, 11, 12, 12, 12, 12) places its pivot
        // relative to the previous segment; for example, tail1's box spans z -2 to 7 and tail2
        // sits at z 7. Cross sections shrink from 8 by 13 on tail1 to 1 by 3 on tail5 through
        // tail7.
        PartDefinition tail1 = hip.m_171599_("tail1", CubeListBuilder.m_171558_().m_171514_(186, 23).m_171488_(-4.0F, 0.0F, -2.0F, 8.0F, 13.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 13.0F));

        PartDefinition tail2 = tail1.m_171599_("tail2", CubeListBuilder.m_171558_().m_171514_(195, 0).m_171488_(-3.0F, 0.0F, -2.0F, 6.0F, 9.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 7.0F));

        PartDefinition tail3 = tail2.m_171599_("tail3", CubeListBuilder.m_171558_().m_171514_(220, 9).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 7.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 11.0F));

        PartDefinition tail4 = tail3.m_171599_("tail4", CubeListBuilder.m_171558_().m_171514_(207, 32).m_171488_(-1.0F, 0.0F, -2.0F, 2.0F, 5.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 12.0F));

        PartDefinition tail5 = tail4.m_171599_("tail5", CubeListBuilder.m_171558_().m_171514_(226, 38).m_171488_(-0.5F, 0.0F, -2.0F, 1.0F, 3.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 12.0F));

        // Each of tail5 to tail7 carries a short and a long zero-height feather plane at one
        // shared offset: (0, 1, 5) on tail5 and tail6, (0, 1, 10) on tail7. The long plane widens
        // toward the tip, from 13 by 12 on tail5 to 17 by 29 on tail7.
        tail5.m_171599_("tail5_feather_short", CubeListBuilder.m_171558_().m_171514_(197, 108).m_171488_(-1.5F, 0.0F, -5.0F, 3.0F, 0.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 1.0F, 5.0F));

        tail5.m_171599_("tail5_feather_long", CubeListBuilder.m_171558_().m_171514_(212, 117).m_171488_(-6.5F, 0.0F, -5.0F, 13.0F, 0.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 1.0F, 5.0F));

        PartDefinition tail6 = tail5.m_171599_("tail6", CubeListBuilder.m_171558_().m_171514_(209, 52).m_171488_(-0.5F, 0.0F, -2.0F, 1.0F, 3.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 12.0F));

        tail6.m_171599_("tail6_feather_short", CubeListBuilder.m_171558_().m_171514_(194, 94).m_171488_(-2.5F, 0.0F, -7.0F, 5.0F, 0.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 1.0F, 5.0F));

        tail6.m_171599_("tail6_feather_long", CubeListBuilder.m_171558_().m_171514_(209, 103).m_171488_(-7.5F, 0.0F, -7.0F, 15.0F, 0.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 1.0F, 5.0F));

        PartDefinition tail7 = tail6.m_171599_("tail7", CubeListBuilder.m_171558_().m_171514_(226, 56).m_171488_(-0.5F, 0.0F, -2.0F, 1.0F, 3.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 12.0F));

        tail7.m_171599_("tail7_feather_short", CubeListBuilder.m_171558_().m_171514_(183, 70).m_171488_(-3.5F, 0.0F, -12.0F, 7.0F, 0.0F, 24.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 1.0F, 10.0F));

        tail7.m_171599_("tail7_feather_long", CubeListBuilder.m_171558_().m_171514_(193, 74).m_171488_(-8.5F, 0.0F, -12.0F, 17.0F, 0.0F, 29.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 1.0F, 10.0F));

        // left_leg at x 5 and right_leg at x -5 start the mirrored pair. Each right part repeats
        // its left twin with x offsets negated and y and z rotations negated, for example
        // left_toe_2 yaw -0.3927 against right_toe_2 yaw 0.3927, and reuses the same integer pairs
        // in m_171514_.
        PartDefinition left_leg = hip.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 4.0F, 9.0F));

        // Both leg boxes share one cube_r part placed at (-5, -2, -3) and rotated -0.5236 about x,
        // so left_leg itself stays unrotated.
        left_leg.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(142, 64).m_171488_(1.5F, 12.0F, 0.0F, 5.0F, 7.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(159, 34).m_171488_(1.0F, 0.0F, -2.0F, 6.0F, 12.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.0F, -2.0F, -3.0F, -0.5236F, 0.0F, 0.0F));

        PartDefinition left_leg_feathers = left_leg.m_171599_("left_leg_feathers", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.0F, 9.9772F, -1.5228F));

        // The feather joint's offset (-1, 9.9772, -1.5228) plus cube_r3's (-4, -11.9772, -1.4772)
        // sums to (-5, -2, -3). That is the same place and x rotation as cube_r2, so the feather
        // plane lines up with the leg boxes.
        left_leg_feathers.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(196, 41).m_171488_(4.0F, 0.0F, 7.0F, 0.0F, 19.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.0F, -11.9772F, -1.4772F, -0.5236F, 0.0F, 0.0F));

        PartDefinition left_knee = left_leg.m_171599_("left_knee", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.0F, 15.5215F, -8.9199F));

        left_knee.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(126, 45).m_171488_(-1.5F, -1.5F, -3.0F, 3.0F, 4.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.0F, 1.0F, -0.9163F, 0.0F, 0.0F));

        PartDefinition left_knee_feathers = left_knee.m_171599_("left_knee_feathers", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 6.0F, 6.0F));

        // In the same way, left_knee_feathers (0, 6, 6) plus cube_r5 (0.1, -5, -5) gives (0.1, 1,
        // 1), beside cube_r4 at (0, 1, 1) with the same -0.9163 x rotation.
        left_knee_feathers.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(161, 42).m_171488_(0.0F, -12.5F, -3.0F, 0.0F, 12.0F, 17.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.1F, -5.0F, -5.0F, -0.9163F, 0.0F, 0.0F));

        PartDefinition left_ankle = left_knee.m_171599_("left_ankle", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 10.0F, 8.0F));

        left_ankle.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(115, 52).m_171488_(-0.75F, 0.0F, -1.0F, 1.0F, 0.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(112, 53).m_171488_(-0.25F, -1.0F, -2.0F, 1.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.75F, 3.1782F, -1.9067F, -2.0679F, 0.1719F, 0.3053F));

        left_ankle.m_171599_("cube_r7", CubeListBuilder.m_171558_().m_171514_(121, 48).m_171488_(-1.5F, -12.6F, 3.3F, 3.0F, 4.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -9.0F, -7.0F, -2.0944F, 0.0F, 0.0F));

        // left_ankle_feathers is one of the few joints built with a rotation on the joint itself,
        // 0.5236 about x, so that tilt is part of its base pose.
        PartDefinition left_ankle_feathers = left_ankle.m_171599_("left_ankle_feathers", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 1.0F, 0.5236F, 0.0F, 0.0F));

        left_ankle_feathers.m_171599_("cube_r8", CubeListBuilder.m_171558_().m_171514_(182, 60).m_171488_(0.0F, -5.5F, -6.0F, 0.0F, 16.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.4079F, 6.8911F, -2.0944F, 0.0F, 0.0F));

        PartDefinition left_foot = left_ankle.m_171599_("left_foot", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 3.3792F, -4.1567F));

        left_foot.m_171599_("cube_r9", CubeListBuilder.m_171558_().m_171514_(115, 59).m_171488_(-1.5F, 0.0F, 1.5F, 3.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(123, 64).m_171488_(-2.0F, 0.0F, 3.5F, 4.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -1.5F, 3.0F, -1.5708F, 0.0F, 0.0F));

        PartDefinition left_toe_1 = left_foot.m_171599_("left_toe_1", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 3.25F, 0.1F));

        left_toe_1.m_171599_("cube_r10", CubeListBuilder.m_171558_().m_171514_(123, 83).m_171488_(0.0F, 3.0F, 3.5F, 0.0F, 7.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(121, 76).m_171488_(-1.0F, 1.0F, 4.5F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -4.75F, 0.9F, -1.5708F, 0.0F, 0.0F));

        // toe_1 has only an offset, while toe_2 has yaw -0.3927 and toe_3 has pitch -0.6109 and
        // yaw 0.3927 on the joint, so the three toes spread out from the foot.
        PartDefinition left_toe_2 = left_foot.m_171599_("left_toe_2", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.2346F, 3.75F, 1.8478F, 0.0F, -0.3927F, 0.0F));

        left_toe_2.m_171599_("cube_r11", CubeListBuilder.m_171558_().m_171514_(130, 78).m_171488_(0.0F, 3.0F, 3.5F, 0.0F, 7.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(130, 71).m_171488_(-1.0F, 1.0F, 4.5F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -5.25F, 1.0F, -1.5708F, 0.0F, 0.0F));

        PartDefinition left_toe_3 = left_foot.m_171599_("left_toe_3", CubeListBuilder.m_171558_(), PartPose.m_171423_(-2.094F, 3.5573F, 1.5731F, -0.6109F, 0.3927F, 0.0F));

        left_toe_3.m_171599_("cube_r12", CubeListBuilder.m_171558_().m_171514_(110, 67).m_171488_(0.0F, -2.0F, -2.0F, 0.0F, 6.0F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(121, 71).m_171488_(-1.0F, 0.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.6888F, 1.05F, -2.663F, -2.2689F, 0.0F, 0.0F));

        // toe_3 holds two cube_r children at the same x offset 0.6888 but with different x
        // rotations, -2.2689 and -1.5708.
        left_toe_3.m_171599_("cube_r13", CubeListBuilder.m_171558_().m_171514_(114, 65).m_171488_(-1.0F, 1.0F, 4.5F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.6888F, -5.45F, 2.337F, -1.5708F, 0.0F, 0.0F));

        PartDefinition right_leg = hip.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 4.0F, 9.0F));

        // Same boxes and integer pairs as cube_r2, with x ranges negated (1.5 to 6.5 becomes -6.5
        // to -1.5) and the part offset moved from x -5 to x 5.
        right_leg.m_171599_("cube_r14", CubeListBuilder.m_171558_().m_171514_(142, 64).m_171480_().m_171488_(-6.5F, 12.0F, 0.0F, 5.0F, 7.0F, 8.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(159, 34).m_171480_().m_171488_(-7.0F, 0.0F, -2.0F, 6.0F, 12.0F, 12.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(5.0F, -2.0F, -3.0F, -0.5236F, 0.0F, 0.0F));

        PartDefinition right_leg_feathers = right_leg.m_171599_("right_leg_feathers", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.0F, 9.9772F, -1.5228F));

        right_leg_feathers.m_171599_("cube_r15", CubeListBuilder.m_171558_().m_171514_(196, 41).m_171480_().m_171488_(-4.0F, 0.0F, 7.0F, 0.0F, 19.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(4.0F, -11.9772F, -1.4772F, -0.5236F, 0.0F, 0.0F));

        PartDefinition right_knee = right_leg.m_171599_("right_knee", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.0F, 15.5215F, -8.9199F));

        right_knee.m_171599_("cube_r16", CubeListBuilder.m_171558_().m_171514_(126, 45).m_171480_().m_171488_(-1.5F, -1.5F, -3.0F, 3.0F, 4.0F, 14.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 1.0F, 1.0F, -0.9163F, 0.0F, 0.0F));

        PartDefinition right_knee_feathers = right_knee.m_171599_("right_knee_feathers", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 6.0F, 6.0F));

        right_knee_feathers.m_171599_("cube_r17", CubeListBuilder.m_171558_().m_171514_(161, 42).m_171480_().m_171488_(0.0F, -12.5F, -3.0F, 0.0F, 12.0F, 17.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-0.1F, -5.0F, -5.0F, -0.9163F, 0.0F, 0.0F));

        PartDefinition right_ankle = right_knee.m_171599_("right_ankle", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 10.0F, 8.0F));

        right_ankle.m_171599_("cube_r18", CubeListBuilder.m_171558_().m_171514_(115, 52).m_171480_().m_171488_(-0.25F, 0.0F, -1.0F, 1.0F, 0.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(112, 53).m_171480_().m_171488_(-0.75F, -1.0F, -2.0F, 1.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.75F, 3.1782F, -1.9067F, -2.0679F, -0.1719F, -0.3053F));

        right_ankle.m_171599_("cube_r19", CubeListBuilder.m_171558_().m_171514_(121, 48).m_171480_().m_171488_(-1.5F, -12.6F, 3.3F, 3.0F, 4.0F, 6.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, -9.0F, -7.0F, -2.0944F, 0.0F, 0.0F));

        PartDefinition right_ankle_feathers = right_ankle.m_171599_("right_ankle_feathers", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 1.0F, 0.5236F, 0.0F, 0.0F));

        right_ankle_feathers.m_171599_("cube_r20", CubeListBuilder.m_171558_().m_171514_(182, 60).m_171480_().m_171488_(0.0F, -5.5F, -6.0F, 0.0F, 16.0F, 12.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 3.4079F, 6.8911F, -2.0944F, 0.0F, 0.0F));

        PartDefinition right_foot = right_ankle.m_171599_("right_foot", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 3.3792F, -4.1567F));

        right_foot.m_171599_("cube_r21", CubeListBuilder.m_171558_().m_171514_(115, 59).m_171480_().m_171488_(-1.5F, 0.0F, 1.5F, 3.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(123, 64).m_171480_().m_171488_(-2.0F, 0.0F, 3.5F, 4.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, -1.5F, 3.0F, -1.5708F, 0.0F, 0.0F));

        PartDefinition right_toe_1 = right_foot.m_171599_("right_toe_1", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 3.25F, 0.1F));

        right_toe_1.m_171599_("cube_r22", CubeListBuilder.m_171558_().m_171514_(123, 83).m_171480_().m_171488_(0.0F, 3.0F, 3.5F, 0.0F, 7.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(121, 76).m_171480_().m_171488_(-1.0F, 1.0F, 4.5F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, -4.75F, 0.9F, -1.5708F, 0.0F, 0.0F));

        PartDefinition right_toe_2 = right_foot.m_171599_("right_toe_2", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.2346F, 3.75F, 1.8478F, 0.0F, 0.3927F, 0.0F));

        right_toe_2.m_171599_("cube_r23", CubeListBuilder.m_171558_().m_171514_(130, 78).m_171480_().m_171488_(0.0F, 3.0F, 3.5F, 0.0F, 7.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(130, 71).m_171480_().m_171488_(-1.0F, 1.0F, 4.5F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, -5.25F, 1.0F, -1.5708F, 0.0F, 0.0F));

        PartDefinition right_toe_3 = right_foot.m_171599_("right_toe_3", CubeListBuilder.m_171558_(), PartPose.m_171423_(2.094F, 3.5573F, 1.5731F, -0.6109F, -0.3927F, 0.0F));

        right_toe_3.m_171599_("cube_r24", CubeListBuilder.m_171558_().m_171514_(110, 67).m_171480_().m_171488_(0.0F, -2.0F, -2.0F, 0.0F, 6.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(121, 71).m_171480_().m_171488_(-1.0F, 0.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-0.6888F, 1.05F, -2.663F, -2.2689F, 0.0F, 0.0F));

        right_toe_3.m_171599_("cube_r25", CubeListBuilder.m_171558_().m_171514_(114, 65).m_171480_().m_171488_(-1.0F, 1.0F, 4.5F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-0.6888F, -5.45F, 2.337F, -1.5708F, 0.0F, 0.0F));

        // chest has no box of its own; its geometry is cube_r26, and the arms and neck1 are placed
        // from its pivot.
        PartDefinition chest = torso.m_171599_("chest", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 4.7294F, -3.4121F));

        chest.m_171599_("cube_r26", CubeListBuilder.m_171558_().m_171514_(83, 1).m_171488_(-5.0F, -2.2367F, -2.1099F, 10.0F, 15.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -4.4588F, -7.1759F, -0.3491F, 0.0F, 0.0F));

        // left_arm's second box spans x 4.3333 to 13.3333, and left_forearm is placed at x
        // 13.3333, where that box ends. The forearm box spans x 0 to 9 and left_hand sits at x 9,
        // so each joint pivots at the end of its parent's box.
        PartDefinition left_arm = chest.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(66, 46).m_171488_(-0.6667F, -2.1868F, -3.114F, 5.0F, 5.0F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(85, 54).m_171488_(4.3333F, -2.1566F, -2.943F, 9.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(4.6667F, -2.9385F, -5.7178F));

        // Each arm joint holds a long and a short feather plane at one shared offset, for example
        // both arm planes at (6.3333, -1.1868, -0.114), differing only in depth (12 against 5).
        left_arm.m_171599_("left_arm_feathers_long", CubeListBuilder.m_171558_().m_171514_(-12, 83).m_171488_(-7.0F, 0.0F, 0.0F, 14.0F, 0.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(6.3333F, -1.1868F, -0.114F));

        PartDefinition left_forearm = left_arm.m_171599_("left_forearm", CubeListBuilder.m_171558_().m_171514_(62, 59).m_171488_(0.0F, -0.7786F, -1.7443F, 9.0F, 3.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(13.3333F, -1.378F, -1.1987F));

        left_forearm.m_171599_("left_forearm_feathers_long", CubeListBuilder.m_171558_().m_171514_(12, 78).m_171488_(-6.5F, 0.0F, 0.0F, 11.0F, 0.0F, 17.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(4.5F, 0.2214F, 1.2557F));

        PartDefinition left_hand = left_forearm.m_171599_("left_hand", CubeListBuilder.m_171558_().m_171514_(51, 56).m_171488_(0.0F, -0.7786F, -2.7443F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(9.0F, 0.0F, 1.0F));

        // Each finger pairs a box shrunk by CubeDeformation(-0.15) with a zero-depth plane. The
        // three fingers share sizes and the x offset 3.05 and differ only in y and z.
        left_hand.m_171599_("left_finger_1", CubeListBuilder.m_171558_().m_171514_(51, 51).m_171488_(-0.25F, -0.75F, -1.0F, 5.0F, 2.0F, 2.0F, new CubeDeformation(-0.15F))
                .m_171514_(55, 47).m_171488_(-0.25F, -1.75F, 0.0F, 8.0F, 3.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(3.05F, -0.4832F, -0.7881F));

        left_hand.m_171599_("left_finger_2", CubeListBuilder.m_171558_().m_171514_(51, 51).m_171488_(-0.25F, -1.1604F, -0.9276F, 5.0F, 2.0F, 2.0F, new CubeDeformation(-0.15F))
                .m_171514_(55, 47).m_171488_(-0.25F, -2.1604F, 0.0724F, 8.0F, 3.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(3.05F, -0.0727F, 0.3395F));

        left_hand.m_171599_("left_finger_3", CubeListBuilder.m_171558_().m_171514_(51, 51).m_171488_(-0.25F, -0.3396F, -1.0724F, 5.0F, 2.0F, 2.0F, new CubeDeformation(-0.15F))
                .m_171514_(55, 47).m_171488_(-0.25F, -1.3396F, -0.0724F, 8.0F, 3.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(3.05F, -0.8936F, -1.9157F));

        // The hand planes are the largest, 31 by 17 long and 19 by 7 short, both at (1.5, 0.2214,
        // -0.7443).
        left_hand.m_171599_("left_hand_feathers_long", CubeListBuilder.m_171558_().m_171514_(35, 79).m_171488_(-3.5F, 0.0F, 0.0F, 31.0F, 0.0F, 17.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(1.5F, 0.2214F, -0.7443F));

        left_hand.m_171599_("left_hand_feathers_short", CubeListBuilder.m_171558_().m_171514_(45, 97).m_171488_(-3.5F, 0.0F, 0.0F, 19.0F, 0.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(1.5F, 0.2214F, -0.7443F));

        left_forearm.m_171599_("left_forearm_feathers_short", CubeListBuilder.m_171558_().m_171514_(23, 96).m_171488_(-6.5F, 0.0F, 0.0F, 11.0F, 0.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(4.5F, 0.2214F, 1.2557F));

        left_arm.m_171599_("left_arm_feathers_short", CubeListBuilder.m_171558_().m_171514_(-5, 96).m_171488_(-7.0F, 0.0F, 0.0F, 14.0F, 0.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(6.3333F, -1.1868F, -0.114F));

        // The right arm boxes are the left ones with x ranges negated, for example -0.6667 to
        // 4.3333 becomes -4.3333 to 0.6667, and the joint is placed at x -4.6667.
        PartDefinition right_arm = chest.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(66, 46).m_171480_().m_171488_(-4.3333F, -2.1868F, -3.114F, 5.0F, 5.0F, 6.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(85, 54).m_171480_().m_171488_(-13.3333F, -2.1566F, -2.943F, 9.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(-4.6667F, -2.9385F, -5.7178F));

        right_arm.m_171599_("right_arm_feathers_long", CubeListBuilder.m_171558_().m_171514_(-12, 83).m_171480_().m_171488_(-7.0F, 0.0F, 0.0F, 14.0F, 0.0F, 12.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(-6.3333F, -1.1868F, -0.114F));

        PartDefinition right_forearm = right_arm.m_171599_("right_forearm", CubeListBuilder.m_171558_().m_171514_(62, 59).m_171480_().m_171488_(-9.0F, -0.7786F, -1.7443F, 9.0F, 3.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(-13.3333F, -1.378F, -1.1987F));

        right_forearm.m_171599_("right_forearm_feathers_long", CubeListBuilder.m_171558_().m_171514_(12, 78).m_171480_().m_171488_(-4.5F, 0.0F, 0.0F, 11.0F, 0.0F, 17.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(-4.5F, 0.2214F, 1.2557F));

        PartDefinition right_hand = right_forearm.m_171599_("right_hand", CubeListBuilder.m_171558_().m_171514_(51, 56).m_171480_().m_171488_(-3.0F, -0.7786F, -2.7443F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(-9.0F, 0.0F, 1.0F));

        right_hand.m_171599_("right_finger_1", CubeListBuilder.m_171558_().m_171514_(51, 51).m_171480_().m_171488_(-4.75F, -0.75F, -1.0F, 5.0F, 2.0F, 2.0F, new CubeDeformation(-0.15F)).m_171555_(false)
                .m_171514_(55, 47).m_171480_().m_171488_(-7.75F, -1.75F, 0.0F, 8.0F, 3.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(-3.05F, -0.4832F, -0.7881F));

        right_hand.m_171599_("right_finger_2", CubeListBuilder.m_171558_().m_171514_(51, 51).m_171480_().m_171488_(-4.75F, -1.1604F, -0.9276F, 5.0F, 2.0F, 2.0F, new CubeDeformation(-0.15F)).m_171555_(false)
                .m_171514_(55, 47).m_171480_().m_171488_(-7.75F, -2.1604F, 0.0724F, 8.0F, 3.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(-3.05F, -0.0727F, 0.3395F));

        right_hand.m_171599_("right_finger_3", CubeListBuilder.m_171558_().m_171514_(51, 51).m_171480_().m_171488_(-4.75F, -0.3396F, -1.0724F, 5.0F, 2.0F, 2.0F, new CubeDeformation(-0.15F)).m_171555_(false)
                .m_171514_(55, 47).m_171480_().m_171488_(-7.75F, -1.3396F, -0.0724F, 8.0F, 3.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(-3.05F, -0.8936F, -1.9157F));

        // The right hand's long plane spans x -27.5 to 3.5, the mirror of the left plane's -3.5 to
        // 27.5.
        right_hand.m_171599_("right_hand_feathers_long", CubeListBuilder.m_171558_().m_171514_(35, 79).m_171480_().m_171488_(-27.5F, 0.0F, 0.0F, 31.0F, 0.0F, 17.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(-1.5F, 0.2214F, -0.7443F));

        right_hand.m_171599_("right_hand_feathers_short", CubeListBuilder.m_171558_().m_171514_(45, 97).m_171480_().m_171488_(-15.5F, 0.0F, 0.0F, 19.0F, 0.0F, 7.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(-1.5F, 0.2214F, -0.7443F));

        right_forearm.m_171599_("right_forearm_feathers_short", CubeListBuilder.m_171558_().m_171514_(23, 96).m_171480_().m_171488_(-4.5F, 0.0F, 0.0F, 11.0F, 0.0F, 6.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(-4.5F, 0.2214F, 1.2557F));

        right_arm.m_171599_("right_arm_feathers_short", CubeListBuilder.m_171558_().m_171514_(-5, 96).m_171480_().m_171488_(-7.0F, 0.0F, 0.0F, 14.0F, 0.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(-6.3333F, -1.1868F, -0.114F));

        // neck1 sits at (0, 3.5412, -9.1759) from chest, and its cube_r27 shares the x rotation
        // -1.1781 with neck2's cube_r28.
        PartDefinition neck1 = chest.m_171599_("neck1", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 3.5412F, -9.1759F));

        neck1.m_171599_("cube_r27", CubeListBuilder.m_171558_().m_171514_(83, 31).m_171488_(-4.0F, 0.1783F, -3.0153F, 8.0F, 9.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -8.0F, 2.0F, -1.1781F, 0.0F, 0.0F));

        PartDefinition neck2 = neck1.m_171599_("neck2", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -8.0F, -4.0F));

        neck2.m_171599_("cube_r28", CubeListBuilder.m_171558_().m_171514_(59, 20).m_171488_(-3.0F, 2.1783F, -13.0154F, 6.0F, 7.0F, 11.0F, new CubeDeformation(-0.01F)), PartPose.m_171423_(0.0F, 0.0F, 6.0F, -1.1781F, 0.0F, 0.0F));

        // head carries two boxes directly, with CubeDeformation 0.02 and 0.019. Its other details
        // sit in cube_r29 to cube_r49, many in pairs with negated x offset and negated y and z
        // rotations, such as cube_r33 and cube_r41.
        PartDefinition head = neck2.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(41, 9).m_171488_(-3.0F, -1.1288F, -5.0965F, 6.0F, 3.0F, 6.0F, new CubeDeformation(0.02F))
                .m_171514_(45, 20).m_171488_(-3.0F, 1.8434F, -5.0965F, 6.0F, 4.0F, 6.0F, new CubeDeformation(0.019F)), PartPose.m_171419_(0.0F, -10.8823F, -2.8455F));

        head.m_171599_("cube_r29", CubeListBuilder.m_171558_().m_171514_(26, 5).m_171480_().m_171488_(-2.1681F, 1.3434F, -2.1853F, 2.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(15, 17).m_171480_().m_171488_(-2.1681F, 3.7434F, -4.1853F, 2.0F, 1.0F, 7.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(37, 4).m_171480_().m_171488_(-2.1681F, 0.7434F, 0.8147F, 1.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, -0.9F, -7.0F, 0.0F, -0.3491F, 0.0F));

        head.m_171599_("cube_r30", CubeListBuilder.m_171558_().m_171514_(30, 10).m_171480_().m_171488_(-1.3888F, -0.3566F, 0.6361F, 2.0F, 2.0F, 3.0F, new CubeDeformation(-0.25F)).m_171555_(false), PartPose.m_171423_(0.7F, 1.5F, -8.7F, 0.0F, -0.6981F, 0.0F));

        // cube_r31 and cube_r39 sit at x -0.6351 and 0.6351 with the same y and z (2.8434,
        // -14.5958), and yaw -0.1745 and 0.1745.
        head.m_171599_("cube_r31", CubeListBuilder.m_171558_().m_171514_(0, 13).m_171480_().m_171488_(0.0F, -1.0F, 0.0F, 1.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-0.6351F, 2.8434F, -14.5958F, -0.1745F, -0.1745F, 0.0F));

        head.m_171599_("cube_r32", CubeListBuilder.m_171558_().m_171514_(0, 29).m_171480_().m_171488_(0.0F, -1.0F, 0.0F, 1.0F, 1.0F, 6.0F, new CubeDeformation(0.01F)).m_171555_(false)
                .m_171514_(6, 21).m_171480_().m_171488_(0.0F, -2.0F, 0.0F, 1.0F, 1.0F, 6.0F, new CubeDeformation(0.01F)).m_171555_(false), PartPose.m_171423_(-0.6351F, 4.8434F, -14.5958F, 0.0F, -0.1745F, 0.0F));

        head.m_171599_("cube_r33", CubeListBuilder.m_171558_().m_171514_(34, 16).m_171480_().m_171488_(-2.6079F, -5.2586F, 1.6493F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-0.3F, 1.9F, -7.0F, -0.0453F, 0.4602F, -0.6779F));

        head.m_171599_("cube_r34", CubeListBuilder.m_171558_().m_171514_(41, 19).m_171480_().m_171488_(-2.0376F, -1.3317F, 3.4871F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.15F)).m_171555_(false), PartPose.m_171423_(-0.3F, 1.9F, -7.0F, 0.9189F, 0.155F, -0.6641F));

        head.m_171599_("cube_r35", CubeListBuilder.m_171558_().m_171514_(27, 17).m_171480_().m_171488_(-0.3462F, -2.1198F, -0.497F, 1.0F, 1.0F, 4.0F, new CubeDeformation(0.25F)).m_171555_(false), PartPose.m_171423_(-0.3F, 1.9F, -7.0F, 0.71F, -0.2134F, -0.9737F));

        head.m_171599_("cube_r36", CubeListBuilder.m_171558_().m_171514_(9, 11).m_171480_().m_171488_(-1.6492F, -1.9612F, -7.2166F, 1.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 1.5F, -7.0F, 0.309F, -0.1498F, -0.0476F));

        head.m_171599_("cube_r37", CubeListBuilder.m_171558_().m_171514_(14, 1).m_171480_().m_171488_(-1.0366F, -2.0024F, 0.503F, 3.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 1.5412F, -7.0F, 0.3854F, -0.6437F, -0.2374F));

        head.m_171599_("cube_r38", CubeListBuilder.m_171558_().m_171514_(17, 8).m_171480_().m_171488_(-1.6492F, -1.9612F, -3.2166F, 2.0F, 3.0F, 4.0F, new CubeDeformation(-0.01F)).m_171555_(false), PartPose.m_171423_(0.0F, 1.5F, -7.0F, 0.309F, -0.1498F, -0.0471F));

        head.m_171599_("cube_r39", CubeListBuilder.m_171558_().m_171514_(0, 13).m_171488_(-1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.6351F, 2.8434F, -14.5958F, -0.1745F, 0.1745F, 0.0F));

        head.m_171599_("cube_r40", CubeListBuilder.m_171558_().m_171514_(15, 17).m_171488_(0.1681F, 1.3434F, -4.1853F, 2.0F, 1.0F, 7.0F, new CubeDeformation(0.0F))
                .m_171514_(26, 5).m_171488_(0.1681F, -1.0566F, -2.1853F, 2.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(37, 4).m_171488_(1.1681F, -1.6566F, 0.8147F, 1.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.5F, -7.0F, 0.0F, 0.3491F, 0.0F));

        head.m_171599_("cube_r41", CubeListBuilder.m_171558_().m_171514_(34, 16).m_171488_(1.6079F, -5.2586F, 1.6493F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.3F, 1.9F, -7.0F, -0.0453F, -0.4602F, 0.6779F));

        head.m_171599_("cube_r42", CubeListBuilder.m_171558_().m_171514_(41, 19).m_171488_(1.0376F, -1.3317F, 3.4871F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.15F)), PartPose.m_171423_(0.3F, 1.9F, -7.0F, 0.9189F, -0.155F, 0.6641F));

        head.m_171599_("cube_r43", CubeListBuilder.m_171558_().m_171514_(14, 1).m_171488_(-1.9634F, -2.0024F, 0.503F, 3.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.5412F, -7.0F, 0.3854F, 0.6437F, 0.2374F));

        head.m_171599_("cube_r44", CubeListBuilder.m_171558_().m_171514_(0, 29).m_171488_(-1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 6.0F, new CubeDeformation(0.01F))
                .m_171514_(6, 21).m_171488_(-1.0F, -2.0F, 0.0F, 1.0F, 1.0F, 6.0F, new CubeDeformation(0.01F)), PartPose.m_171423_(0.6351F, 4.8434F, -14.5958F, 0.0F, 0.1745F, 0.0F));

        head.m_171599_("cube_r45", CubeListBuilder.m_171558_().m_171514_(17, 8).m_171488_(-0.3508F, -1.9612F, -3.2166F, 2.0F, 3.0F, 4.0F, new CubeDeformation(-0.01F)), PartPose.m_171423_(0.0F, 1.5F, -7.0F, 0.309F, 0.1498F, 0.0471F));

        head.m_171599_("cube_r46", CubeListBuilder.m_171558_().m_171514_(9, 11).m_171488_(0.6492F, -1.9612F, -7.2166F, 1.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.5F, -7.0F, 0.309F, 0.1498F, 0.0476F));

        head.m_171599_("cube_r47", CubeListBuilder.m_171558_().m_171514_(27, 17).m_171488_(-0.6538F, -2.1198F, -0.497F, 1.0F, 1.0F, 4.0F, new CubeDeformation(0.25F)), PartPose.m_171423_(0.3F, 1.9F, -7.0F, 0.71F, 0.2134F, 0.9737F));

        // cube_r48 is centred on x, 1 wide from -0.5 to 0.5, with only an x rotation, so it has no
        // mirrored partner.
        head.m_171599_("cube_r48", CubeListBuilder.m_171558_().m_171514_(4, 0).m_171488_(-0.5F, -1.9612F, -4.3858F, 1.0F, 3.0F, 7.0F, new CubeDeformation(0.01F)), PartPose.m_171423_(0.0F, 1.5F, -7.0F, 0.3054F, 0.0F, 0.0F));

        head.m_171599_("cube_r49", CubeListBuilder.m_171558_().m_171514_(30, 10).m_171488_(-0.6112F, -0.3566F, 0.6361F, 2.0F, 2.0F, 3.0F, new CubeDeformation(-0.25F)), PartPose.m_171423_(-0.7F, 1.5F, -8.7F, 0.0F, 0.6981F, 0.0F));

        // jaw sits at (0, 2.9101, -4.1713) under head. Its boxes cube_r50 and cube_r53 form one
        // mirrored pair, and cube_r51 and cube_r52 another.
        PartDefinition jaw = head.m_171599_("jaw", CubeListBuilder.m_171558_().m_171514_(30, 31).m_171488_(-1.0F, 0.9333F, -6.4252F, 2.0F, 2.0F, 6.0F, new CubeDeformation(0.01F))
                .m_171514_(15, 19).m_171488_(-0.5F, 0.9333F, -8.4252F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.02F)), PartPose.m_171419_(0.0F, 2.9101F, -4.1713F));

        jaw.m_171599_("cube_r50", CubeListBuilder.m_171558_().m_171514_(30, 23).m_171480_().m_171488_(-2.1681F, 1.3434F, -1.1853F, 3.0F, 3.0F, 4.0F, new CubeDeformation(-0.01F)).m_171555_(false), PartPose.m_171423_(0.0F, -1.4101F, -2.3287F, 0.0F, -0.3491F, 0.0017F));

        jaw.m_171599_("cube_r51", CubeListBuilder.m_171558_().m_171514_(22, 29).m_171488_(1.9445F, 3.3434F, -7.3701F, 0.0F, 1.0F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(21, 26).m_171488_(0.9445F, 4.3434F, -7.3701F, 1.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -3.4101F, -2.3287F, 0.0F, 0.1745F, 0.0F));

        jaw.m_171599_("cube_r52", CubeListBuilder.m_171558_().m_171514_(22, 29).m_171480_().m_171488_(-1.9445F, 3.3434F, -7.3701F, 0.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(21, 26).m_171480_().m_171488_(-1.9445F, 4.3434F, -7.3701F, 1.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, -3.4101F, -2.3287F, 0.0F, -0.1745F, 0.0F));

        jaw.m_171599_("cube_r53", CubeListBuilder.m_171558_().m_171514_(30, 23).m_171488_(-0.8319F, 1.3434F, -1.1853F, 3.0F, 3.0F, 4.0F, new CubeDeformation(-0.01F)), PartPose.m_171423_(0.0F, -1.4101F, -2.3287F, 0.0F, 0.3491F, -0.0017F));

        // tongue is two zero-height planes, 2 by 6 and 1 by 2, created here without a local
        // variable; the constructor reaches it through jaw.
        jaw.m_171599_("tongue", CubeListBuilder.m_171558_().m_171514_(48, 31).m_171488_(-1.0F, -0.0322F, -5.0F, 2.0F, 0.0F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(49, 31).m_171488_(-0.5F, -0.0322F, -7.0F, 1.0F, 0.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -0.0667F, -1.4252F));

        // Each eyeball and eyelid is an empty joint under head whose box sits in a yawed cube_r
        // child. Left and right differ by negated x offsets and yaw, for example 0.6981 against
        // -0.6981 on the eyeballs.
        PartDefinition left_eyeball = head.m_171599_("left_eyeball", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.4242F, 2.1434F, -7.51F));

        left_eyeball.m_171599_("cube_r54", CubeListBuilder.m_171558_().m_171514_(42, 11).m_171488_(-0.5F, -1.0F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(-0.2F)), PartPose.m_171423_(-0.0109F, 0.0F, 0.0091F, 0.0F, 0.6981F, 0.0F));

        PartDefinition left_eyelid = head.m_171599_("left_eyelid", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.8079F, 1.4434F, -7.8114F));

        left_eyelid.m_171599_("cube_r55", CubeListBuilder.m_171558_().m_171514_(38, 8).m_171488_(0.0F, -0.5F, -1.037F, 0.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0171F, 0.5F, 0.0328F, 0.0F, 0.48F, 0.0F));

        PartDefinition right_eyelid = head.m_171599_("right_eyelid", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.8079F, 1.4434F, -7.8114F));

        right_eyelid.m_171599_("cube_r56", CubeListBuilder.m_171558_().m_171514_(38, 8).m_171480_().m_171488_(0.0F, -0.5F, -1.037F, 0.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-0.0171F, 0.5F, 0.0328F, 0.0F, -0.48F, 0.0F));

        PartDefinition right_eyeball = head.m_171599_("right_eyeball", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.4242F, 2.1434F, -7.51F));

        right_eyeball.m_171599_("cube_r57", CubeListBuilder.m_171558_().m_171514_(42, 11).m_171480_().m_171488_(-0.5F, -1.0F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(-0.2F)).m_171555_(false), PartPose.m_171423_(0.0109F, 0.0F, 0.0091F, 0.0F, -0.6981F, 0.0F));

        return LayerDefinition.m_171565_(meshDefinition, 256, 256);
    }

    /**
     * Runs the inherited step, then records as one bit of frameAnimHash whether this call's state
     * reported m_216984_() true. This gives m_6973_ a fingerprint of the animations active this
     * frame; for example, if only the third and fifth calls have such states, the hash is binary
     * 10100, which is 20.
     */
    @Override
    protected void m_233385_(AnimationState state, AnimationDefinition definition, float ageInTicks, float speed) {
        super.m_233385_(state, definition, ageInTicks, speed);
        // One bit per animation call, set when that animation is running this frame
        if (state.m_216984_() && frameAnimBit < 64) frameAnimHash |= (1L << frameAnimBit);
        // The index advances on every call, whether or not the animation is running, so an
        // animation keeps the same bit regardless of earlier ones. From the 65th call onward
        // nothing more is recorded.
        frameAnimBit++;
    }

    /**
     * Each frame follows a fixed order: restart the parts, run the keyframed layers, blend, then
     * add procedural offsets unless climb-jumping or rendering in the inventory. The blender sees
     * the pose before the procedural work, so those offsets are never part of a blend.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Part 1: keyframed animations
        frameAnimHash = 0L;
        // Both counters restart here so the hash holds only this frame's calls.
        frameAnimBit = 0;
        ArborixAnimationState animState = entity.getAnimationState();
        // Runs m_233569_ on every part listed by m_142109_().m_171331_() before anything else.
        // Everything later adds to rotation fields with += or -=, so without a common starting
        // point each frame the procedural offsets would pile up.
        this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);
        // Zeroing the swing amount while starting a climb or leaping mutes every limbSwing-driven
        // layer below, since each one takes this amount.
        if (entity.isStartClimbing() || entity.isLeaping()) {
            limbSwingAmount = 0;
        }

        // gradient picks the locomotion band used below. Under 1 it blends walk into sprint, from
        // 1 up to 2 it blends sprint into the boosted layers, and at 2 or more only boosted layers
        // play.
        float gradient = entity.getMountStateGradient(); // Used for walk/sprint blending
        // The amount is capped at 1 and then scaled by the pivot gradient: 1.3 with postPivotMult
        // 0.5 becomes 0.5.
        limbSwingAmount = Math.min(limbSwingAmount, 1.0f);
        float postPivotMult = entity.getPostPivotWalkGradient();
        limbSwingAmount *= postPivotMult;

        // =============================================================================
        // WALK/SPRINT BLENDING
        // =============================================================================
        float walkLen = ArborixModelAnimations.walk.f_232255_();
        float sprintLen = ArborixModelAnimations.sprint.f_232255_();
        float boostedLen = ArborixModelAnimations.boosted_sprint.f_232255_();
        // Sprint and boosted layers run on limbSwing scaled by their f_232255_ value over walk's.
        // If sprint's value were half of walk's, sprintTimeScale would be 0.5 and a limbSwing of
        // 10 would drive sprint at 5.
        float sprintTimeScale = sprintLen / walkLen;
        float boostedTimeScale = boostedLen / walkLen;

        // Ground locomotion is skipped while climbing, ledge cresting, climb jumping or swimming,
        // so none of those states mixes with walk or sprint layers.
        if (!entity.isClimbing() && !entity.isLedgeCresting() && !entity.isClimbJumping() && !entity.isSwim()) {
            float callMount2Grad = entity.getCallRideMount2Gradient(); // 0=boosted_sprint, 1=call_ride_mount2_walk

            // Walk and sprint weights always sum to 1 in this band: gradient 0.3 gives walk 0.7
            // and sprint 0.3.
            if (gradient < 1.0f) {
                // Walk -> Sprint (0-1)
                float blendWeight = gradient; // Linear blend
                m_267799_(ArborixModelAnimations.walk, limbSwing, limbSwingAmount, 3.0f, 1.0f - blendWeight);
                m_267799_(ArborixModelAnimations.sprint, limbSwing * sprintTimeScale, limbSwingAmount, 3.0f, blendWeight);
            } else if (gradient < 2.0f) {
                // Sprint -> Boosted Sprint (1-2)
                float blendWeight = gradient - 1.0f; // 0-1 range
                // In this band sprint fades out while the boosted share splits by callMount2Grad.
                // Gradient 1.4 with callMount2Grad 0.25 gives sprint 0.6, boosted_sprint 0.3 and
                // call_ride_mount2_walk 0.1, again summing to 1.
                m_267799_(ArborixModelAnimations.sprint, limbSwing * sprintTimeScale, limbSwingAmount, 3.0f, 1.0f - blendWeight);
                // Further blend between boosted_sprint and call_ride_mount2_walk
                float normalBoostWeight = blendWeight * (1.0f - callMount2Grad);
                float callBoostWeight = blendWeight * callMount2Grad;
                // A layer with weight 0.01 or less is not run at all. At gradient 1.005, for
                // example, both boosted shares stay under the threshold and only sprint plays.
                if (normalBoostWeight > 0.01f) {
                    m_267799_(ArborixModelAnimations.boosted_sprint, limbSwing * boostedTimeScale, limbSwingAmount, 4.0f, normalBoostWeight);
                }
                if (callBoostWeight > 0.01f) {
                    m_267799_(ArborixModelAnimations.call_ride_mount2_walk, limbSwing * boostedTimeScale, limbSwingAmount, 4.0f, callBoostWeight);
                }
            } else {
                // Boosted Sprint range (2+)
                float normalBoostWeight = 1.0f - callMount2Grad;
                float callBoostWeight = callMount2Grad;
                // From gradient 2 up, sprint is gone and the two boosted layers split a full
                // weight of 1; callMount2Grad 1 leaves only call_ride_mount2_walk.
                if (normalBoostWeight > 0.01f) {
                    m_267799_(ArborixModelAnimations.boosted_sprint, limbSwing * boostedTimeScale, limbSwingAmount, 4.0f, normalBoostWeight);
                }
                if (callBoostWeight > 0.01f) {
                    m_267799_(ArborixModelAnimations.call_ride_mount2_walk, limbSwing * boostedTimeScale, limbSwingAmount, 4.0f, callBoostWeight);
                }
            }
        }

        // Swim walk cycle
        if (entity.isSwim()) {
            // Swim runs on the raw limbSwing and amount at weight 1, layered with whatever plays
            // below it.
            m_267799_(ArborixModelAnimations.swim, limbSwing, limbSwingAmount, 1.0f, 1.0f);
        }

        // Climb blending by directional gradients
        if (entity.isClimbing() || (entity.isClimbJumping() && !entity.climbJumpAnimation.m_216984_())) {
            // The condition above keeps climb poses during a climb jump only until
            // climbJumpAnimation reports m_216984_() true. While it holds, climb_idle runs under
            // the directional layers.
            m_233381_(entity.climbIdleAnimation, ArborixModelAnimations.climb_idle, ageInTicks);

            // Climb gradients (-1 to +1)
            float gradX = entity.getClimbGradientX(); // Right/Left
            float gradY = entity.getClimbGradientY(); // Forward/Backward
            // The input length is limited to 1 before it is used as the amount: (0.6, 0.8) gives
            // 1.0, and a full diagonal (1, 1) gives 1.414, which is held at 1.
            float inputMagnitude = (float) Math.sqrt(gradX * gradX + gradY * gradY);
            float movementAmount = Mth.m_14036_(inputMagnitude, 0.0f, 1.0f);
            // Climb layers are timed by age rather than limbSwing: age 100 gives climbTime 60.
            float climbTime = ageInTicks * 0.6f;

            // One weight per direction, so diagonal input blends two animations
            float weightUp = Math.max(0.0f, gradY); // Forward
            float weightDown = Math.max(0.0f, -gradY); // Backward
            float weightRight = Math.max(0.0f, gradX); // Right
            float weightLeft = Math.max(0.0f, -gradX); // Left

            // Each sign of each axis drives its own layer, so input (0.6, 0.8) runs climb_forward
            // at 0.8 and climb_right at 0.6 and skips down and left.
            if (weightUp > 0.01f) {
                m_267799_(ArborixModelAnimations.climb_forward, climbTime, movementAmount, 4.5f, weightUp);
            }
            if (weightDown > 0.01f) {
                m_267799_(ArborixModelAnimations.climb_backwards, climbTime, movementAmount, 1f, weightDown);
            }
            if (weightRight > 0.01f) {
                m_267799_(ArborixModelAnimations.climb_right, climbTime, movementAmount, 1.5f, weightRight);
            }
            if (weightLeft > 0.01f) {
                m_267799_(ArborixModelAnimations.climb_left, climbTime, movementAmount, 1.5f, weightLeft);
            }
        }

        // The calls from here on run every frame without conditions, each given its entity-side
        // state and definition. Their order sets the frameAnimHash bits of those that reach the
        // override.
        m_233381_(entity.startClimbAnimation, ArborixModelAnimations.start_climb, ageInTicks);
        m_233381_(entity.leapAnimation, ArborixModelAnimations.leap, ageInTicks);
        // ledge_crest goes through the four-argument form at speed 0.65, so it reaches the
        // override directly and owns a bit.
        m_233385_(entity.ledgeCrestAnimation, ArborixModelAnimations.ledge_crest, ageInTicks, 0.65f);

        m_233381_(entity.idleAnimation, ArborixModelAnimations.idle, ageInTicks);

        m_233381_(entity.walkPivotRightAnimation, ArborixModelAnimations.walk_pivot_right, ageInTicks);
        m_233381_(entity.walkPivotLeftAnimation, ArborixModelAnimations.walk_pivot_left, ageInTicks);
        m_233381_(entity.runPivotRightAnimation, ArborixModelAnimations.run_pivot_right, ageInTicks);
        m_233381_(entity.runPivotLeftAnimation, ArborixModelAnimations.run_pivot_left, ageInTicks);

        // Both sprint pivots run at speed 1.2 through the same override.
        m_233385_(entity.sprintPivotRightAnimation, ArborixModelAnimations.sprint_pivot_right, ageInTicks, 1.2f);
        m_233385_(entity.sprintPivotLeftAnimation, ArborixModelAnimations.sprint_pivot_left, ageInTicks, 1.2f);

        // A state can be added anywhere in this list, but doing so shifts the bit of every later
        // call that reaches the override.
        m_233381_(entity.callAnswerAnimation, ArborixModelAnimations.call_answer, ageInTicks);
        m_233381_(entity.callRideMount1Animation, ArborixModelAnimations.call_ride_mount1, ageInTicks);
        m_233381_(entity.callRideMount2Animation, ArborixModelAnimations.call_ride_mount2, ageInTicks);
        m_233381_(entity.instantStopSprintAnimation, ArborixModelAnimations.instant_stop_sprint, ageInTicks);
        m_233381_(entity.instantStopRunAnimation, ArborixModelAnimations.instant_stop_run, ageInTicks);
        m_233381_(entity.mountStateChangeAnimation, ArborixModelAnimations.mount_state_change, ageInTicks);
        m_233381_(entity.mountStateChange2Animation, ArborixModelAnimations.mount_state_change2, ageInTicks);
        m_233381_(entity.instantStartAnimation, ArborixModelAnimations.instant_start, ageInTicks);
        m_233381_(entity.breatheAnimation, ArborixModelAnimations.breath, ageInTicks);
        m_233381_(entity.emote1Animation, ArborixModelAnimations.emote1, ageInTicks);
        m_233381_(entity.emote2Animation, ArborixModelAnimations.emote2, ageInTicks);
        m_233381_(entity.emote3Animation, ArborixModelAnimations.emote3, ageInTicks);
        m_233381_(entity.emote4Animation, ArborixModelAnimations.emote4, ageInTicks);
        m_233381_(entity.emote5Animation, ArborixModelAnimations.emote5, ageInTicks);
        m_233381_(entity.emote6Animation, ArborixModelAnimations.emote6, ageInTicks);
        m_233381_(entity.sitAnimation, ArborixModelAnimations.sit, ageInTicks);
        m_233381_(entity.standAnimation, ArborixModelAnimations.stand, ageInTicks);

        m_233381_(entity.startLookAnimation, ArborixModelAnimations.sit_look_start, ageInTicks);
        m_233381_(entity.stopLookAnimation, ArborixModelAnimations.sit_look_end, ageInTicks);
        m_233381_(entity.staggerLeftAnimation, ArborixModelAnimations.stagger_left, ageInTicks);
        m_233381_(entity.staggerRightAnimation, ArborixModelAnimations.stagger_right, ageInTicks);
        m_233381_(entity.eyeIdleAnimation, ArborixModelAnimations.eye_idle, ageInTicks);

        // climb_jump is played here, after the climb block above, which during a climb jump plays
        // only while this state reports not running.
        m_233381_(entity.climbJumpAnimation, ArborixModelAnimations.climb_jump, ageInTicks);
        m_233381_(entity.jumpAnimation, ArborixModelAnimations.jump, ageInTicks);
        m_233381_(entity.fallAnimation, ArborixModelAnimations.fall, ageInTicks);
        // Glide animations
        m_233381_(entity.fallToGlideAnimation, ArborixModelAnimations.fall_to_glide, ageInTicks);
        m_233381_(entity.glideAnimation, ArborixModelAnimations.glide, ageInTicks);
        m_233381_(entity.jumpToGlideAnimation, ArborixModelAnimations.jump_to_glide, ageInTicks);
        m_233381_(entity.glideLandAnimation, ArborixModelAnimations.glide_land, ageInTicks);

        // Swimming idle animation
        m_233385_(entity.swimIdleAnimation, ArborixModelAnimations.swim_idle, ageInTicks, 1.0f);

        // Snapshot of every part's pose after all keyframed layers, keyed by ModelPart. It is
        // taken before part 2, so procedural offsets are not in it.
        Map<ModelPart, BoneTransform> currentState = new HashMap<>();
        this.m_142109_().m_171331_().forEach(part -> currentState.put(part, BoneTransform.from(part)));
        // The blender lives on the entity's ArborixAnimationState, so its transition state carries
        // over between frames for this entity only.
        AnimationBlender blender = animState.getGlobalBlender();
        // Transitions get a duration of 10 while instant-starting and 5 otherwise, passed along
        // with ageInTicks.
        float blendDuration = entity.isInstantStarting() ? 10.0f : 5.0f;
        // detectTransition receives the snapshot, the duration, the current age and frameAnimHash;
        // applyBlending then works on the same snapshot map.
        blender.detectTransition(currentState, blendDuration, ageInTicks, frameAnimHash);
        blender.applyBlending(currentState, ageInTicks);

        // Part 2: procedural motion, skipped while climb-jumping and in inventory rendering
        if (!entity.isClimbJumping() && !entity.isInventoryRender) {

            // Apply look-at rotation to the upper body
            applyProceduralLookAt(entity, ageInTicks);

            // Upper-body yaw is added after look-at on the same four parts, so the two offsets
            // stack.
            applyProceduralUpperBodyRotation(entity, ageInTicks);

            applyProceduralTailRotation(entity, ageInTicks);

            // Apply procedural body rotation only when mounted-moving and grounded (not gliding/leaping/swimming/climbing)
            if (entity.getMountState() > 0 && entity.getAerialState() != ArborixEntity.AERIAL_STATE_GLIDING && entity.getAerialState() != ArborixEntity.AERIAL_STATE_GLIDE_TRANSITION && !entity.isSwim() && !entity.isClimbing() && !entity.isLedgeCresting() && !entity.isClimbJumping() && entity.getAerialState() != ArborixEntity.AERIAL_STATE_JUMPING) {
                // Two pairs of methods share springs: this method and the gliding method both step
                // entity.bodyRotator, and this method and applyProceduralStepTorsoRotation both
                // step torsoRotator. When these conditions hold, those springs advance twice in
                // the frame, once per method, with different constants.
                applyProceduralBodyRotation(entity, ageInTicks);
            }

            // Step torso pitch runs whenever the aerial state is ground, mounted or not.
            if (entity.getAerialState() == ArborixEntity.AERIAL_STATE_GROUND) {
                applyProceduralStepTorsoRotation(entity, ageInTicks);
            }

            // Apply gliding banking
            applyProceduralGlidingBodyRotation(entity, ageInTicks);

            // Apply procedural swimming pitch
            if (entity.isSwim()) {
                // Swim pitch is added last, stacking on the look-at, upper-body and tail offsets
                // already on the same parts.
                applyProceduralSwimming(entity, ageInTicks);
            }
        }
    }

    /**
     * Applies procedural look-at rotation to the upper body parts.
     * Each part takes a share of the look angle for a natural look.
     *
     * @param entity     The Arborix entity
     * @param ageInTicks The animation tick time
     */
    private void applyProceduralLookAt(ArborixEntity entity, float ageInTicks) {
        // Spring-damping constants
        final float STIFFNESS = 0.01f;
        // The same two constants serve all three axes and all four parts.
        final float DAMPING = 0.65f;

        // Share of the look angle per part: chest, neck1, neck2, head
        float[] yawFollowThrough;

        float[] pitchFollowThrough;

        float[] rollFollowThrough;

        // Shares are listed per part as chest, neck1, neck2, head. Because the parts are nested,
        // the head's final angle is roughly the sum of the shares: standing, the yaw, pitch and
        // roll shares each total 1.0. Sitting zeroes the chest's yaw and roll, so those two total
        // 0.9.
        if (entity.getBehaviorState() != ArborixEntity.BehaviorState.SIT) {
            yawFollowThrough = new float[]{0.1f, 0.2f, 0.3f, 0.4f};
            pitchFollowThrough = new float[]{0.0f, 0.1f, 0.4f, 0.5f};
            rollFollowThrough = new float[]{0.1f, 0.1f, 0.5f, 0.3f};
        } else {
            yawFollowThrough = new float[]{0.0f, 0.2f, 0.3f, 0.4f};
            pitchFollowThrough = new float[]{0.0f, 0.1f, 0.4f, 0.5f};
            rollFollowThrough = new float[]{0.0f, 0.1f, 0.5f, 0.3f};
        }

        // Default neutral target values for when not looking at anything
        float targetYaw = 0.0f;
        // With no look target these stay 0, and the rotators are still updated toward 0 every
        // frame.
        float targetPitch = 0.0f;
        float targetRoll = 0.0f;

        if (entity.isLookingAt()) {
            // Calculate the direction to the target position
            Vec3 targetPos = entity.getLookAtPos();
            double dx = targetPos.f_82479_ - entity.m_20185_();
            // dy is taken from 1.0 below m_20188_(), and dist is horizontal only, so pitch comes
            // from the rise over the ground distance.
            double dy = targetPos.f_82480_ - entity.m_20188_() - 1.0;
            double dz = targetPos.f_82481_ - entity.m_20189_();
            double dist = Math.sqrt(dx * dx + dz * dz);

            // dy 5 over dist 5 gives 45 degrees from atan2 and a globalPitch of -45, so a target
            // above gives a negative pitch.
            float globalPitch = (float) -(Math.atan2(dy, dist) * (180.0 / Math.PI));
            // Subtracting 90 sets the zero: a target along +z (dx 0, dz 10) gives globalYaw 0, and
            // one along +x (dx 10, dz 0) gives -90.
            float globalYaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0f;

            // Get relative angles by subtracting the body's yaw and the entity's pitch
            float localYaw = Mth.m_14177_(globalYaw - entity.f_20883_);
            // Both differences pass through m_14177_, measuring yaw from f_20883_ and pitch from
            // m_146909_().
            float localPitch = Mth.m_14177_(globalPitch - entity.m_146909_());

            // When mounted, pitch shifts by -20 and roll follows yaw: localYaw 30 gives targetRoll
            // -24. Roll uses the yaw before the ±100 bound, so it can reach 0.8 times the full
            // wrapped yaw, and it stays 0 when not mounted.
            if (entity.getMountState() > 0) {
                float runPitchOffset = -20.0f;
                float runYawOffset = 0.0f;

                // Apply mount state offsets
                localPitch += runPitchOffset;
                localYaw += runYawOffset;

                float rollFactor = 0.8f;
                targetRoll = -localYaw * rollFactor; // Bank into turns when running
            }

            float maxYaw = 100.0f;
            float maxPitch = 60.0f;

            // Bounds apply after the mount offset: a mounted localPitch of -50 becomes -70 and is
            // then held at -60, while yaw is held within ±100.
            targetYaw = Mth.m_14036_(localYaw, -maxYaw, maxYaw);
            targetPitch = Mth.m_14036_(localPitch, -maxPitch, maxPitch);
        }

        // Update and apply rotations to each body part
        ModelPart[] parts = {this.chest, this.neck1, this.neck2, this.head};

        // Each part's target is the bounded angle times its share: targetYaw 50 while standing
        // gives chest 5, neck1 10, neck2 15 and head 20. The fixed count of 4 requires each
        // look-at rotator array on the entity to have at least four entries.
        for (int i = 0; i < 4; i++) {
            // Update spring-damping rotators
            entity.lookAtYawRotators[i].update(targetYaw * yawFollowThrough[i], STIFFNESS, DAMPING);
            entity.lookAtPitchRotators[i].update(targetPitch * pitchFollowThrough[i], STIFFNESS, DAMPING);
            entity.lookAtRollRotators[i].update(targetRoll * rollFollowThrough[i], STIFFNESS, DAMPING);
            // Apply rotations to model bones (convert degrees to radians)
            parts[i].f_104204_ += entity.lookAtYawRotators[i].getValue() * ((float) Math.PI / 180.0f);
            parts[i].f_104203_ += entity.lookAtPitchRotators[i].getValue() * ((float) Math.PI / 180.0f);
            parts[i].f_104205_ += entity.lookAtRollRotators[i].getValue() * ((float) Math.PI / 180.0f);
        }
    }

    /**
     * Pitches torso from vertical movement on the ground through a very soft spring. A change of
     * 0.25 between m_20186_() and f_19855_ sets a target of -5 degrees, and the ±5 bound limits
     * targets to ±100.
     */
    private void applyProceduralStepTorsoRotation(ArborixEntity entity, float ageInTicks) {
        final float STIFFNESS = 0.001f;
        final float DAMPING = 0.75f;
        final float VERTICAL_BEND_FACTOR = -20.0f;
        final float MAX_VERTICAL_VELOCITY = 5.0f;

        // Vertical movement is m_20186_() minus f_19855_, the same measure the body and swim
        // methods use.
        float verticalVelocity = (float) (entity.m_20186_() - entity.f_19855_);
        float clampedVerticalVelocity = Mth.m_14036_(verticalVelocity, -MAX_VERTICAL_VELOCITY, MAX_VERTICAL_VELOCITY);

        float torsoVerticalBendAngle = clampedVerticalVelocity * VERTICAL_BEND_FACTOR;
        // torsoRotator is shared with applyProceduralBodyRotation, which steps it with stiffness
        // 0.01 earlier in the same frame when mounted.
        entity.torsoRotator.update(torsoVerticalBendAngle, STIFFNESS, DAMPING);

        // Pitch the torso with vertical movement
        this.torso.f_104203_ += entity.torsoRotator.getValue() * ((float) Math.PI / 180.0f);

    }

    /**
     * Yaws chest, neck and head in proportion to the body's turn rate, weighted toward the head.
     */
    private void applyProceduralUpperBodyRotation(ArborixEntity entity, float ageInTicks) {
        final float STIFFNESS = 0.04f;
        final float DAMPING = 0.7f;
        float BEND_FACTOR = 2.0f;
        final float MAX_TURN_VELOCITY = 20.0f;
        // BEND_FACTOR becomes 0 while an emote plays or a look target is active, which leaves yaw
        // to look-at; otherwise it is halved to 1 while pivoting.
        if (entity.isEmotePlaying() || entity.isLookingAt()) {
            BEND_FACTOR = 0f;
        }

        if (entity.isPivoting()) {
            BEND_FACTOR *= 0.5f;
        }
        // Share of the bend per part: chest, neck1, neck2, head
        final float[] bendDistribution = {entity.getAerialState() != ArborixEntity.AERIAL_STATE_GLIDING ? 0.15f : 2.0f, 0.35f, 0.5f, 0.9f};

        // Turn rate is the wrapped change from f_20884_ to f_20883_, bounded to ±20.
        float turnVelocity = Mth.m_14177_(entity.f_20883_ - entity.f_20884_);
        float clampedTurnVelocity = Mth.m_14036_(turnVelocity, -MAX_TURN_VELOCITY, MAX_TURN_VELOCITY);

        // Each target is turn times factor times share: a turn of 10 gives chest 3, neck1 7, neck2
        // 10 and head 18, and while gliding the chest share of 2.0 gives 40. The loop follows
        // upperBodyRotators.length, while bendDistribution and the writes below use four entries,
        // so that array must hold exactly four.
        for (int i = 0; i < entity.upperBodyRotators.length; i++) {
            float targetBendAngle = clampedTurnVelocity * BEND_FACTOR * bendDistribution[i];
            entity.upperBodyRotators[i].update(targetBendAngle, STIFFNESS, DAMPING);
        }

        // Only yaw changes here, added on top of the look-at yaw already on these parts.
        this.chest.f_104204_ += entity.upperBodyRotators[0].getValue() * ((float) Math.PI / 180.0f);
        this.neck1.f_104204_ += entity.upperBodyRotators[1].getValue() * ((float) Math.PI / 180.0f);
        this.neck2.f_104204_ += entity.upperBodyRotators[2].getValue() * ((float) Math.PI / 180.0f);
        this.head.f_104204_ += entity.upperBodyRotators[3].getValue() * ((float) Math.PI / 180.0f);
    }

    /**
     * Swings tail segments in yaw as a delayed chain driven by the body's turn, with stiffness
     * falling and damping rising toward the tip. Each segment also gains pitch and roll from its
     * yaw.
     */
    private void applyProceduralTailRotation(ArborixEntity entity, float ageInTicks) {
        final float BASE_STIFFNESS = 0.03f;
        final float TIP_STIFFNESS = 0.020f;
        final float DAMPING = 0.65f;
        final float BEND_FACTOR = -1.25f;
        final float MAX_TURN_VELOCITY = 25f;
        final float CHAIN_AMPLIFICATION = 1.2f;

        float turnVelocity = Mth.m_14177_(entity.f_20883_ - entity.f_20884_);
        // The turn rate is bounded to ±25 here, and BEND_FACTOR -1.25 swings the first segment
        // opposite the turn: a turn of 8 targets -10.
        float clampedTurnVelocity = Mth.m_14036_(turnVelocity, -MAX_TURN_VELOCITY, MAX_TURN_VELOCITY);

        // 1. Snapshot the current values before updating the chain
        float[] prevRotations = new float[entity.tailRotators.length];
        // Segments follow their neighbour's value from before this frame's updates, so a swing
        // moves down the chain one segment per frame instead of reaching the tip at once.
        for (int k = 0; k < entity.tailRotators.length; k++) {
            prevRotations[k] = entity.tailRotators[k].getValue();
        }

        // 2. Compute the target angle for each segment and update its rotator
        for (int i = 0; i < entity.tailRotators.length; i++) {
            float targetBendAngle;

            // If tail1 read 10 before this frame, tail2 targets 12. If every segment reaches its
            // target in a steady turn, each settles at 1.2 times the one before, so the seventh
            // swings about 3 times as far as the first.
            if (i == 0) {
                // The first segment follows the body's turn
                targetBendAngle = clampedTurnVelocity * BEND_FACTOR;
            } else {
                // Every other segment follows the previous segment's last value
                targetBendAngle = prevRotations[i - 1] * CHAIN_AMPLIFICATION;
            }

            // progress runs from 0 at the first rotator to 1 at the last. With seven rotators, i 3
            // gives 0.5, so m_14179_ gives a stiffness of 0.025, halfway from 0.03 to 0.02, and
            // damping is 0.70.
            float progress = (float) i / (entity.tailRotators.length - 1);
            float currentStiffness = Mth.m_14179_(progress, BASE_STIFFNESS, TIP_STIFFNESS);
            float currentDamping = DAMPING + (progress * 0.10f);

            entity.tailRotators[i].update(targetBendAngle, currentStiffness, currentDamping);
        }

        // 3. Apply the rotations to the tail bones
        final ModelPart[] tailParts = {
                this.tail1, this.tail2, this.tail3,
                this.tail4, this.tail5, this.tail6, this.tail7
        };

        // The loop stops at the shorter of the two arrays, so any rotators beyond seven would
        // update but not show.
        for (int i = 0; i < tailParts.length && i < entity.tailRotators.length; i++) {
            float rotationRad = entity.tailRotators[i].getValue() * ((float) Math.PI / 180.0f);
            tailParts[i].f_104204_ += rotationRad;
            // Pitch comes from the size of the yaw, so the tail lifts whichever way it swings,
            // more toward the tip. tail7 has a tiltFactor of 0.35, so 0.2 rad of yaw adds 0.07 rad
            // of pitch and 0.04 rad of roll.
            float tiltFactor = (i + 1) * 0.05f;
            tailParts[i].f_104203_ += Math.abs(rotationRad) * tiltFactor;
            tailParts[i].f_104205_ += rotationRad * 0.2f;
        }
    }

    /**
     * Rolls body from the turn rate and pitches torso from vertical movement while mounted on the
     * ground. Pivoting zeroes both targets, so the springs head back to 0.
     */
    private void applyProceduralBodyRotation(ArborixEntity entity, float ageInTicks) {
        final float STIFFNESS = 0.01f;
        final float DAMPING = 0.75f;
        float BEND_FACTOR = 0.75f;
        float VERTICAL_BEND_FACTOR = -20f;
        final float MAX_TURN_VELOCITY = 20.0f;
        final float MAX_VERTICAL_VELOCITY = 2f;

        if (entity.isPivoting()) {
            BEND_FACTOR = 0f;
            VERTICAL_BEND_FACTOR = 0f;
        }

        // The bound here is ±2, below the step method's ±5, so the mounted torso target stays
        // within ±40.
        float verticalVelocity = (float) (entity.m_20186_() - entity.f_19855_);

        // Clamp the velocity to a reasonable range to prevent extreme over-tilting.
        // The range is based on blocks-per-tick, not degrees.
        float clampedVerticalVelocity = Mth.m_14036_(verticalVelocity, -MAX_VERTICAL_VELOCITY, MAX_VERTICAL_VELOCITY);
        float turnVelocity = Mth.m_14177_(entity.f_20883_ - entity.f_20884_);
        float clampedTurnVelocity = Mth.m_14036_(turnVelocity, -MAX_TURN_VELOCITY, MAX_TURN_VELOCITY);
        // Scale the body turn by the mount state gradient
        float mountInfluence = Math.min(entity.getMountStateGradient(), 1.0f);
        float bodyTurnBendAngle = clampedTurnVelocity * BEND_FACTOR * mountInfluence;

        float torsoVerticalBendAngle = clampedVerticalVelocity * VERTICAL_BEND_FACTOR;

        // A turn of 10 at full influence gives 10 × 0.75 × 1 × 2 = 15 degrees of target,
        // approached at stiffness 0.0075.
        entity.bodyRotator.update(bodyTurnBendAngle * 2.0f, STIFFNESS * 0.75f, DAMPING);

        // Torso pitch from vertical movement
        entity.torsoRotator.update(torsoVerticalBendAngle, STIFFNESS, DAMPING);
        // applyProceduralStepTorsoRotation runs right after this and adds torsoRotator's value to
        // torso pitch again.
        this.torso.f_104203_ += entity.torsoRotator.getValue() * ((float) Math.PI / 180.0f);

        // Body roll from turning
        this.body.f_104205_ -= entity.bodyRotator.getValue() * ((float) Math.PI / 180.0f);

    }

    /**
     * Banks body, arms and legs while gliding or in the glide transition. In every other state the
     * targets are 0, and since this method runs every frame of part 2, the springs ease back after
     * a glide.
     */
    private void applyProceduralGlidingBodyRotation(ArborixEntity entity, float ageInTicks) {
        final float STIFFNESS = 0.005f;
        final float DAMPING = 0.75f;
        float BEND_FACTOR = 7.0f;
        final float MAX_TURN_VELOCITY = 20.0f;

        // Only bank while gliding (aerial states 3 and 4)
        if (entity.getAerialState() == ArborixEntity.AERIAL_STATE_GLIDING || entity.getAerialState() == ArborixEntity.AERIAL_STATE_GLIDE_TRANSITION) {
            BEND_FACTOR = 7.0f;
        } else {
            BEND_FACTOR = 0.0f;
        }


        // The glide turn rate uses the same wrapped difference and ±20 bound as the other
        // turn-driven methods.
        float turnVelocity = Mth.m_14177_(entity.f_20883_ - entity.f_20884_);


        float clampedTurnVelocity = Mth.m_14036_(turnVelocity, -MAX_TURN_VELOCITY, MAX_TURN_VELOCITY);
        // A turn of 5 while gliding gives 35 for body and arms and -35 for legs; arms use a
        // stiffness of 0.00375.
        float targetBendAngle = clampedTurnVelocity * BEND_FACTOR;
        // bodyRotator is shared with applyProceduralBodyRotation. When that method ran earlier
        // this frame on the ground, this call steps the rotator again toward 0, and body roll
        // below is subtracted a second time.
        entity.bodyRotator.update(targetBendAngle, STIFFNESS, DAMPING);
        entity.leftArmRotator.update(targetBendAngle, STIFFNESS * 0.75f, DAMPING);
        entity.rightArmRotator.update(targetBendAngle, STIFFNESS * 0.75f, DAMPING);
        entity.rightLegRotator.update(-targetBendAngle, STIFFNESS, DAMPING);
        entity.leftLegRotator.update(-targetBendAngle, STIFFNESS, DAMPING);


        this.left_arm.f_104205_ -= entity.leftArmRotator.getValue() * ((float) Math.PI / 180.0f);
        this.right_arm.f_104205_ -= entity.rightArmRotator.getValue() * ((float) Math.PI / 180.0f);
        // Legs get 1.2 times their value, and with negated targets they roll opposite to body and
        // arms.
        this.right_leg.f_104205_ -= entity.rightLegRotator.getValue() * 1.20f * ((float) Math.PI / 180.0f);
        this.left_leg.f_104205_ -= entity.leftLegRotator.getValue() * 1.20f * ((float) Math.PI / 180.0f);
        this.body.f_104205_ -= entity.bodyRotator.getValue() * ((float) Math.PI / 180.0f);
    }

    /**
     * Draws by passing every argument to root, which renders its subtree in whatever pose the
     * parts hold.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red,
                        float green, float blue, float alpha) {

        root.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Returns the inner root; m_6973_ walks its m_171331_() list to restart and snapshot every
     * part.
     */
    @Override
    public ModelPart m_142109_() {
        return root;
    }

    /**
     * Public access to chest; after m_6973_ its pose includes any look-at, upper-body and swim
     * offsets.
     */
    public ModelPart getChest() {
        return this.chest;
    }

    /**
     * Applies procedural pitch to the body and tail while swimming,
     * driven by vertical velocity and chained along the tail.
     *
     * @param entity     The Arborix entity
     * @param ageInTicks The animation tick time
     */
    private void applyProceduralSwimming(ArborixEntity entity, float ageInTicks) {
        // Spring-damping constants
        final float STIFFNESS = 0.04f;
        final float DAMPING = 0.75f;
        final float VERTICAL_BEND_FACTOR = -20f; // Degrees per block/tick
        final float MAX_VERTICAL_VELOCITY = 4.0f;

        // Follow factors per rotator index
        final float[] segmentFollowFactors = {1.0f, 1.0f, 1.0f, 1.0f, 0.85f, 0.85f, 0.85f, 0.85f, 0.85f, 0.85f, 0.85f};

        // The factors array has 11 entries and the tail loop reads index i + 4 up to 10, so
        // getSwimPitchRotators must return exactly 11 rotators.
        ArborixAnimationState animState = entity.getAnimationState();
        SmoothRotator[] swimPitchRotators = animState.getSwimPitchRotators();

        // Calculate vertical velocity for target pitch angle
        float verticalVelocity = (float) (entity.m_20186_() - entity.f_19855_);
        float clampedVerticalVelocity = Mth.m_14036_(verticalVelocity, -MAX_VERTICAL_VELOCITY, MAX_VERTICAL_VELOCITY);
        // A change of 0.5 between m_20186_() and f_19855_ targets -10 degrees, and the ±4 bound
        // caps targets at ±80.
        float targetPitchAngle = clampedVerticalVelocity * VERTICAL_BEND_FACTOR;

        // Update spring-rotators with forward chaining for follow-through effect
        for (int i = 0; i < swimPitchRotators.length; i++) {
            float bonePitchTarget;
            // Upper entries scale the target by 0.3, 0.6, 0.9 and 1.2, so a target of -10 gives
            // chest -3 and head -12. Tail entries instead chase the previous rotator's value just
            // updated in this loop, times 0.85, so unlike the yaw tail chain a change reaches the
            // tip in the same frame.
            if (i < 4) {
                // Upper body segments: share of the target grows with index
                bonePitchTarget = targetPitchAngle * (0.3f + i * 0.3f);
            } else {
                // Tail segments: Forward chaining - each follows the previous
                bonePitchTarget = swimPitchRotators[i - 1].getValue() * segmentFollowFactors[i];
            }

            // At i 3 the divisor is 1 and stiffness is 0.04; i 0 gives 0.04 / 0.55, about 0.073,
            // and i 10 gives 0.04 / 2.05, about 0.0195. Damping runs from 0.69 at i 0 to 0.89 at i
            // 10.
            float segmentStiffness = STIFFNESS / (1f + (i - 3) * 0.15f); // Stiffness falls along the chain
            float segmentDamping = DAMPING + (i - 3) * 0.02f; // Damping rises along the chain

            swimPitchRotators[i].update(bonePitchTarget, segmentStiffness, segmentDamping);
        }

        // Rotator indices: [0..3] = chest, neck1, neck2, head ([0] also drives the torso);
        // [4..10] = tail1..tail7

        // Torso pitch, amplified
        float torsoRotationRad = swimPitchRotators[0].getValue() * 10f * ((float) Math.PI / 180.0f);
        // A chest rotator value of -3 puts -30 degrees on torso, while chest itself gets the
        // unscaled -3 below.
        this.torso.f_104203_ += torsoRotationRad; // Torso pitch

        final ModelPart[] upperBodyParts = {this.chest, this.neck1, this.neck2, this.head};
        for (int i = 0; i < upperBodyParts.length; i++) {
            float rotationRad = swimPitchRotators[i].getValue() * ((float) Math.PI / 180.0f);
            upperBodyParts[i].f_104203_ += rotationRad; // Pitch (X-axis rotation)
        }

        final ModelPart[] tailParts = {
                this.tail1, this.tail2, this.tail3, this.tail4,
                this.tail5, this.tail6, this.tail7
        };

        for (int i = 0; i < tailParts.length; i++) {
            // Tail segment i reads rotator i + 4, past the four upper-body entries.
            float rotationRad = swimPitchRotators[i + 4].getValue() * ((float) Math.PI / 180.0f);
            tailParts[i].f_104203_ += rotationRad; // Pitch (X-axis rotation)
        }
    }

    // Caches part lookups by name
    private final Map<String, Optional<ModelPart>> partCache = new HashMap<>();

    /**
     * The first request for a name calls the inherited lookup and stores its Optional, empty
     * results included. Later requests for that name return the stored value without calling the
     * lookup again.
     */
    @Override
    public Optional<ModelPart> m_233393_(String name) {
        return partCache.computeIfAbsent(name, key -> super.m_233393_(key));
    }
}
