/*
 * Builds the bone tree, boxes and texture layout of a two-legged, long-tailed creature, then poses
 * it each frame. m_6973_ clears every part and cross-fades walk and run keyframes by the entity's
 * run gradient. It then plays the entity's many animation states, recording in a 64-bit mask which
 * of them report started, and hands a snapshot of every bone to the entity's AnimationBlender.
 * Procedural layers follow in a fixed order: upper-body yaw, tail sway, a quaternion look-at
 * chain, and per-entity feather springs kept in a static map keyed by entity.m_20148_().
 * translateToBlock and translateToJaw replay parent transforms down to an attachment bone.
 */
package net.melvavex.monsterexpansion.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.KeyframeAnimations;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.animations.IgnathosModelAnimations;
import net.melvavex.monsterexpansion.entity.custom.IgnathosEntity;
import net.melvavex.monsterexpansion.entity.util.AnimationBlender;
import net.melvavex.monsterexpansion.entity.util.BoneTransform;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Each instance keeps a final field for every bone it animates or attaches to. frameAnimHash and
 * frameAnimBit are rebuilt on each m_6973_ call, so they describe only the frame being set up.
 * Feather spring state is kept in a static map keyed per entity rather than in these fields, so
 * each entity's feather swing carries over between frames whichever instance draws it.
 */
public class IgnathosModel<T extends IgnathosEntity> extends HierarchicalModel<T> {
    /**
     * Scratch vector handed to every KeyframeAnimations.m_232319_ call in m_267799_. Being static,
     * it is shared by all instances of this model instead of being created per call.
     */
    private static final Vector3f TEMP_ANIMATION_VECTOR = new Vector3f();
    // Track which animations were detected as "started" this frame via animate()
    // Each animation gets a unique bit (0-63)
    private long frameAnimHash = 0;
    /**
     * Call-position counter for m_233385_. It rises on every call whether or not a bit is set, so
     * bit n belongs to the n-th call in m_6973_'s fixed order, not to an animation definition.
     * m_6973_ makes 62 such calls, so bits 0 to 61 are used, and the idle call, which is last,
     * holds bit 61.
     */
    private int frameAnimBit = 0;

    // root bone
    private final ModelPart root;

    // torso chain
    private final ModelPart torso;
    /**
     * stomach and chest sit between torso and the neck, so the neck, head and both arms inherit
     * every stomach and chest rotation.
     */
    private final ModelPart stomach;
    private final ModelPart chest;
    private final ModelPart lower_neck;
    private final ModelPart upper_neck;
    private final ModelPart head;

    // head parts
    private final ModelPart feather4;
    /**
     * feather4, feather5, feather12 and feather6 sit at positive x on the head. feather2,
     * feather3, feather7 and feather8 are their mirror images at negative x, paired in that order,
     * with the same box sizes.
     */
    private final ModelPart feather5;
    private final ModelPart feather12;
    private final ModelPart feather6;
    private final ModelPart jaw;
    /**
     * The pupil and eyelid parts own no boxes. Each carries one rotated cube_r child holding the
     * geometry, so turning the named part swings that box about the part's own pivot.
     */
    private final ModelPart left_pupil;
    private final ModelPart left_eyelid;
    private final ModelPart feather2;
    private final ModelPart feather3;
    private final ModelPart feather7;
    private final ModelPart feather8;
    private final ModelPart right_eyelid;
    private final ModelPart right_pupil;

    // upper body bones
    private final ModelPart right_arm;
    private final ModelPart right_forearm;
    private final ModelPart right_finger_1;
    private final ModelPart right_finger_3;
    private final ModelPart right_finger_2;
    private final ModelPart left_arm;
    private final ModelPart left_forearm;
    private final ModelPart left_finger_1;
    private final ModelPart left_finger_3;
    private final ModelPart left_finger_2;
    /**
     * block holds no boxes at all. It exists only as a transform point on the left forearm,
     * reached through translateToBlock.
     */
    private final ModelPart block;

    // lower body bones
    private final ModelPart hip;
    /**
     * tail1 to tail6 form one parent chain off hip. m_6973_ hides tail4 to tail6 when the tail is
     * cut, yet the procedural tail sway still adds angles to all six segments, hidden or not.
     */
    private final ModelPart tail1;
    private final ModelPart tail2;
    private final ModelPart tail3;
    private final ModelPart tail4;
    private final ModelPart tail5;
    private final ModelPart tail6;
    private final ModelPart right_leg;
    private final ModelPart right_knee;
    private final ModelPart right_ankle;
    private final ModelPart right_foot;
    private final ModelPart right_toe_2;
    private final ModelPart right_toe_3;
    private final ModelPart right_toe_1;
    private final ModelPart left_leg;
    private final ModelPart left_knee;
    private final ModelPart left_ankle;
    private final ModelPart left_foot;
    private final ModelPart left_toe_2;
    private final ModelPart left_toe_3;
    private final ModelPart left_toe_1;

    /**
     * Looks up every field along the same parent chain that createBodyLayer builds, so the names
     * and nesting here must stay in step with it. The argument is the top of the baked layer. The
     * root field is its child named root, which m_142109_ returns. The cube_rN parts get no
     * fields, so they move only with their parent bones.
     */
    public IgnathosModel(ModelPart root) {
        // m_142109_ returns this part, so the per-frame reset, the bone snapshot and m_7695_ all
        // start here rather than at the constructor argument.
        this.root = root.m_171324_("root");
        this.torso = this.root.m_171324_("torso");
        this.stomach = this.torso.m_171324_("stomach");
        this.chest = this.stomach.m_171324_("chest");
        this.lower_neck = this.chest.m_171324_("lower_neck");
        this.upper_neck = this.lower_neck.m_171324_("upper_neck");
        this.head = this.upper_neck.m_171324_("head");
        this.feather4 = this.head.m_171324_("feather4");
        this.feather5 = this.head.m_171324_("feather5");
        this.feather12 = this.head.m_171324_("feather12");
        this.feather6 = this.head.m_171324_("feather6");
        this.jaw = this.head.m_171324_("jaw");
        this.left_pupil = this.head.m_171324_("left_pupil");
        this.left_eyelid = this.head.m_171324_("left_eyelid");
        this.feather2 = this.head.m_171324_("feather2");
        this.feather3 = this.head.m_171324_("feather3");
        this.feather7 = this.head.m_171324_("feather7");
        this.feather8 = this.head.m_171324_("feather8");
        this.right_eyelid = this.head.m_171324_("right_eyelid");
        this.right_pupil = this.head.m_171324_("right_pupil");
        this.right_arm = this.chest.m_171324_("right_arm");
        this.right_forearm = this.right_arm.m_171324_("right_forearm");
        this.right_finger_1 = this.right_forearm.m_171324_("right_finger_1");
        this.right_finger_3 = this.right_forearm.m_171324_("right_finger_3");
        this.right_finger_2 = this.right_forearm.m_171324_("right_finger_2");
        this.left_arm = this.chest.m_171324_("left_arm");
        this.left_forearm = this.left_arm.m_171324_("left_forearm");
        this.left_finger_1 = this.left_forearm.m_171324_("left_finger_1");
        this.left_finger_3 = this.left_forearm.m_171324_("left_finger_3");
        this.left_finger_2 = this.left_forearm.m_171324_("left_finger_2");
        // block hangs off left_forearm, matching the chain root, torso, stomach, chest, left_arm,
        // left_forearm, block that translateToBlock replays.
        this.block = this.left_forearm.m_171324_("block");
        this.hip = this.torso.m_171324_("hip");
        this.tail1 = this.hip.m_171324_("tail1");
        this.tail2 = this.tail1.m_171324_("tail2");
        this.tail3 = this.tail2.m_171324_("tail3");
        this.tail4 = this.tail3.m_171324_("tail4");
        this.tail5 = this.tail4.m_171324_("tail5");
        this.tail6 = this.tail5.m_171324_("tail6");
        this.right_leg = this.hip.m_171324_("right_leg");
        this.right_knee = this.right_leg.m_171324_("right_knee");
        this.right_ankle = this.right_knee.m_171324_("right_ankle");
        this.right_foot = this.right_ankle.m_171324_("right_foot");
        this.right_toe_2 = this.right_foot.m_171324_("right_toe_2");
        this.right_toe_3 = this.right_foot.m_171324_("right_toe_3");
        this.right_toe_1 = this.right_foot.m_171324_("right_toe_1");
        this.left_leg = this.hip.m_171324_("left_leg");
        this.left_knee = this.left_leg.m_171324_("left_knee");
        this.left_ankle = this.left_knee.m_171324_("left_ankle");
        this.left_foot = this.left_ankle.m_171324_("left_foot");
        this.left_toe_2 = this.left_foot.m_171324_("left_toe_2");
        this.left_toe_3 = this.left_foot.m_171324_("left_toe_3");
        this.left_toe_1 = this.left_foot.m_171324_("left_toe_1");
    }

    /**
     * Creates the layer definition with all body parts.
     */
    public static LayerDefinition createBodyLayer() {
        // Builds the tree from the top down. Each m_171599_ call takes a part name and returns a
        // PartDefinition, which later calls hang further parts from. The names given here are the
        // ones the constructor and name lookups through m_233393_ search for.
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The root bone has no boxes of its own. Its offset carries the whole skeleton, and the
        // constructor finds it by the name root.
        PartDefinition root = partdefinition.m_171599_("root", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, -14.0F, -12.0F));

        // torso is also box-less. stomach and hip are both placed under it at the same offset, (0,
        // -3.5, 8.5). stomach's box reaches forward to z -17.5, while hip's tail chain goes
        // backward, so any torso rotation tilts the front and back halves about one shared point.
        PartDefinition torso = root.m_171599_("torso", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 1.0F, 0.0F, 0.2618F, 0.0F, 0.0F));

        PartDefinition stomach = torso.m_171599_("stomach",
                CubeListBuilder.m_171558_().m_171514_(53, 65).m_171488_(-4.0F, -3.5F, -17.5F, 8.0F, 16.0F, 22.0F,
                        new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -3.5F, 8.5F));

        // chest carries no boxes of its own; its visible box is the cube_r1 child below, which has
        // its own tilt. The pivot that the neck and arms hang from is therefore independent of how
        // that box is angled.
        PartDefinition chest = stomach.m_171599_("chest", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 1.0F, -15.0F, 0.1745F, 0.0F, 0.0F));

        chest.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(24, 55).m_171488_(-5.0F, -12.5F, -12.5F, 10.0F,
                16.0F, 15.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 8.0F, -2.0F, -0.6981F, 0.0F, 0.0F));

        PartDefinition lower_neck = chest.m_171599_("lower_neck", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, -4.3562F, -5.9586F, 0.0873F, 0.0F, 0.0F));

        lower_neck.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(50, 32)
                .m_171488_(-4.0F, -11.5F, -10.5F, 8.0F, 10.0F, 12.0F, new CubeDeformation(0.1F)),
                PartPose.m_171423_(0.0F, 4.0F, -6.0F, -1.0908F, 0.0F, 0.0F));

        // lower_neck, upper_neck and head are the three joints that
        // applyProceduralUpperBodyRotation turns. Together with chest, they are the four parts
        // whose angles applyProceduralLookAt rewrites.
        PartDefinition upper_neck = lower_neck.m_171599_("upper_neck", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, -8.2255F, -5.5389F, -1.0908F, 0.0F, 0.0F));

        upper_neck.m_171599_("cube_r3", CubeListBuilder.m_171558_()
                .m_171514_(0, 53).m_171488_(-3.0F, 4.0F, -4.5F, 6.0F, 3.0F, 13.0F, new CubeDeformation(0.0F))
                .m_171514_(116, 16).m_171488_(0.0F, -6.0F, -8.5F, 0.0F, 7.0F, 15.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 33).m_171488_(-4.0F, -1.0F, -7.5F, 8.0F, 5.0F, 14.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -5.8251F, -0.4805F, -0.829F, 0.0F, 0.0F));

        // head has boxes of its own plus twelve rotated children, cube_r4 to cube_r15. They have
        // no fields, so they move only with head.
        PartDefinition head = upper_neck.m_171599_("head",
                CubeListBuilder.m_171558_().m_171514_(31, 26)
                        .m_171488_(-3.0F, -4.0F, -6.0F, 6.0F, 8.0F, 9.0F, new CubeDeformation(0.01F))
                        .m_171514_(116, 4).m_171488_(0.0F, -10.0F, -7.0F, 0.0F, 14.0F, 12.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -8.6174F, -7.8718F, 0.5672F, 0.0F, 0.0F));

        // The head's cube_r pieces come in mirrored pairs: r4 and r11, r5 and r9, r6 and r10, r7
        // and r13, r8 and r15, with the x offset and the Y and Z angles negated between twins.
        // cube_r12 and cube_r14 sit at x 0 and have no twin. Every part on the negative-x side of
        // the body, here and in the jaw, eyes, arms and legs, chains m_171480_ before its box and
        // m_171555_(false) after it, and its positive-x twin does not.
        head.m_171599_("cube_r4",
                CubeListBuilder.m_171558_().m_171514_(16, 0).m_171480_()
                        .m_171488_(-2.233F, -1.4232F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(-0.5F)).m_171555_(
                                false),
                PartPose.m_171423_(-2.4F, -0.0642F, -5.2365F, 1.5708F, 1.0472F, 0.0F));
        head.m_171599_("cube_r5",
                CubeListBuilder.m_171558_().m_171514_(20, 8).m_171480_()
                        .m_171488_(-1.0F, -1.5F, -9.0F, 3.0F, 4.0F, 7.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(-2.0F, 1.5F, -6.0F, 0.0F, -0.1309F, 0.0017F));
        head.m_171599_("cube_r6",
                CubeListBuilder.m_171558_().m_171514_(51, 0).m_171480_()
                        .m_171488_(-2.0F, 0.0F, -9.0F, 2.0F, 3.0F, 9.0F, new CubeDeformation(0.0F)).m_171555_(false)
                        .m_171514_(67, 7).m_171480_()
                        .m_171488_(-2.0F, 3.0F, -7.0F, 2.0F, 2.0F, 7.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(-3.0F, -4.0F, 3.0F, 0.0F, -0.1309F, 0.0F));
        head.m_171599_("cube_r7",
                CubeListBuilder.m_171558_().m_171514_(34, 8).m_171480_()
                        .m_171488_(0.0F, -1.5F, 0.0F, 3.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(-2.7304F, 1.5F, -8.1134F, 0.0F, 0.0873F, 0.0F));
        head.m_171599_("cube_r8",
                CubeListBuilder.m_171558_().m_171514_(23, 20).m_171480_()
                        .m_171488_(0.0F, 1.0F, 3.0F, 2.0F, 3.0F, 6.0F, new CubeDeformation(0.0F)).m_171555_(false)
                        .m_171514_(49, 13).m_171480_()
                        .m_171488_(0.0F, -2.0F, 0.0F, 2.0F, 3.0F, 9.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(-3.8081F, 2.9F, -6.1841F, 0.0F, -0.0873F, 0.0F));
        head.m_171599_("cube_r9", CubeListBuilder.m_171558_().m_171514_(20, 8)
                .m_171488_(-2.0F, -1.5F, -9.0F, 3.0F, 4.0F, 7.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.0F, 1.5F, -6.0F, 0.0F, 0.1309F, -0.0017F));
        head.m_171599_("cube_r10", CubeListBuilder.m_171558_().m_171514_(51, 0)
                .m_171488_(0.0F, 0.0F, -9.0F, 2.0F, 3.0F, 9.0F, new CubeDeformation(0.0F)).m_171514_(66, 6)
                .m_171488_(0.0F, 3.0F, -7.0F, 2.0F, 2.0F, 7.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(3.0F, -4.0F, 3.0F, 0.0F, 0.1309F, 0.0F));
        head.m_171599_("cube_r11",
                CubeListBuilder.m_171558_().m_171514_(16, 0)
                        .m_171488_(-0.767F, -1.4232F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(-0.5F)),
                PartPose.m_171423_(2.4F, -0.0642F, -5.2365F, 1.5708F, -1.0472F, 0.0F));
        head.m_171599_("cube_r12",
                CubeListBuilder.m_171558_().m_171514_(41, 0)
                        .m_171488_(-3.0F, 0.0F, -3.0F, 6.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)).m_171514_(27, 0)
                        .m_171488_(-2.5F, 0.0F, -5.0F, 5.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -4.0F, -6.0F, 1.0908F, 0.0F, 0.0F));
        head.m_171599_("cube_r13",
                CubeListBuilder.m_171558_().m_171514_(34, 8)
                        .m_171488_(-3.0F, -1.5F, 0.0F, 3.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.7304F, 1.5F, -8.1134F, 0.0F, -0.0873F, 0.0F));
        head.m_171599_("cube_r14", CubeListBuilder.m_171558_().m_171514_(0, 2)
                .m_171488_(-2.5F, -2.5F, -2.5F, 5.0F, 5.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 2.2F, -14.9F, -0.3185F, 0.3035F, 0.7363F));
        head.m_171599_("cube_r15", CubeListBuilder.m_171558_().m_171514_(23, 20)
                .m_171488_(-2.0F, 1.0F, 3.0F, 2.0F, 3.0F, 6.0F, new CubeDeformation(0.0F)).m_171514_(49, 13)
                .m_171488_(-2.0F, -2.0F, 0.0F, 2.0F, 3.0F, 9.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(3.8081F, 2.9F, -6.1841F, 0.0F, 0.0873F, 0.0F));
        // Each feather is a single box with zero depth, a flat plane. The heights of feather4,
        // feather5, feather12 and feather6 are 13, 11, 9 and 9, which line up with the SIZE
        // factors 1.0, 0.85, 0.7 and 0.7 used for them in the feather physics.
        head.m_171599_("feather4",
                CubeListBuilder.m_171558_().m_171514_(79, 0)
                        .m_171488_(-3.0F, -13.0F, 0.0F, 5.0F, 13.0F, 0.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.0F, -4.0F, -6.0F, -0.546F, 0.1623F, 0.2599F));
        head.m_171599_("feather5",
                CubeListBuilder.m_171558_().m_171514_(90, 0)
                        .m_171488_(-2.0F, -11.0F, 0.0F, 4.0F, 11.0F, 0.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.0F, -4.0F, -3.0F, -0.7078F, 0.2195F, 0.3271F));
        head.m_171599_("feather12",
                CubeListBuilder.m_171558_().m_171514_(108, 0)
                        .m_171488_(0.0F, -9.0F, 0.75F, 4.0F, 9.0F, 0.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(4.3041F, -1.8453F, -1.3327F, -0.8454F, -0.1671F, 1.2101F));
        head.m_171599_("feather6",
                CubeListBuilder.m_171558_().m_171514_(99, 0)
                        .m_171488_(-2.0F, -9.0F, 0.0F, 4.0F, 9.0F, 0.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.0F, -4.0F, 1.0F, -0.9646F, 0.4561F, 0.4587F));

        // jaw has an offset but no rotation. Its box spans x 0 to 6 from a pivot at x -3, so in
        // head space it runs from -3 to 3, centred on the midline.
        PartDefinition jaw = head.m_171599_("jaw",
                CubeListBuilder.m_171558_().m_171514_(0, 26)
                        .m_171488_(0.0F, -0.5F, -3.0F, 6.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-3.0F, 4.5F, -3.0F));

        // The jaw's children mirror about x 3, the jaw's own midline. cube_r16 at -0.8081 pairs
        // with cube_r18 at 6.8081 (average 3), cube_r17 at 0 pairs with cube_r20 at 6, and
        // cube_r19 sits at 3 alone.
        jaw.m_171599_("cube_r16",
                CubeListBuilder.m_171558_().m_171514_(38, 19).m_171480_()
                        .m_171488_(0.0F, 1.0F, 0.0F, 2.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(-0.8081F, -1.6F, -3.1841F, 0.0F, -0.0873F, 0.0F));
        jaw.m_171599_("cube_r17",
                CubeListBuilder.m_171558_().m_171514_(4, 13).m_171480_()
                        .m_171488_(0.0F, -1.5F, -9.0F, 3.0F, 3.0F, 9.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(0.0F, 1.0F, -3.0F, 0.0F, -0.1745F, -0.0017F));
        jaw.m_171599_("cube_r18",
                CubeListBuilder.m_171558_().m_171514_(38, 19)
                        .m_171488_(-2.0F, 1.0F, 0.0F, 2.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(6.8081F, -1.6F, -3.1841F, 0.0F, 0.0873F, 0.0F));
        jaw.m_171599_("cube_r19",
                CubeListBuilder.m_171558_().m_171514_(0, 13)
                        .m_171488_(-1.5F, -1.5F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(3.0F, 1.0142F, -11.0F, 0.2519F, 0.2443F, -0.7543F));
        jaw.m_171599_("cube_r20",
                CubeListBuilder.m_171558_().m_171514_(4, 13)
                        .m_171488_(-3.0F, -1.5F, -9.0F, 3.0F, 3.0F, 9.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(6.0F, 1.0F, -3.0F, 0.0F, 0.1745F, 0.0017F));

        // left_pupil sits at x 3.6026 with a 0.5236 Y angle, and right_pupil below uses -3.6026
        // and -0.5236. As with the arms and legs, the left_ names belong to the positive-x side.
        PartDefinition left_pupil = head.m_171599_("left_pupil", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(3.6026F, -0.0642F, -5.1999F, 0.0F, 0.5236F, 0.0F));

        left_pupil.m_171599_("cube_r21", CubeListBuilder.m_171558_().m_171514_(20, 8)
                .m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 0.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.0866F, 0.0F, 0.05F, 0.0F, -1.5708F, 1.5708F));

        PartDefinition left_eyelid = head.m_171599_("left_eyelid", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(3.1196F, -1.0642F, -4.8633F));

        left_eyelid.m_171599_("cube_r22",
                CubeListBuilder.m_171558_().m_171514_(3, 71)
                        .m_171488_(-1.5F, -1.6F, -1.5F, 3.0F, 2.0F, 2.0F, new CubeDeformation(-0.48F)),
                PartPose.m_171423_(-0.5196F, 0.0F, 0.3F, 1.5708F, -1.0472F, 0.0F));

        head.m_171599_("feather2",
                CubeListBuilder.m_171558_().m_171514_(79, 0).m_171480_()
                        .m_171488_(-2.0F, -13.0F, 0.0F, 5.0F, 13.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(-2.0F, -4.0F, -6.0F, -0.546F, -0.1623F, -0.2599F));

        head.m_171599_("feather3",
                CubeListBuilder.m_171558_().m_171514_(90, 0).m_171480_()
                        .m_171488_(-2.0F, -11.0F, 0.0F, 4.0F, 11.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(-2.0F, -4.0F, -3.0F, -0.7078F, -0.2195F, -0.3271F));

        head.m_171599_("feather7",
                CubeListBuilder.m_171558_().m_171514_(108, 0).m_171480_()
                        .m_171488_(-4.0F, -9.0F, 0.75F, 4.0F, 9.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(-4.3041F, -1.8453F, -1.3327F, -0.8454F, 0.1671F, -1.2101F));

        head.m_171599_("feather8",
                CubeListBuilder.m_171558_().m_171514_(99, 0).m_171480_()
                        .m_171488_(-2.0F, -9.0F, 0.0F, 4.0F, 9.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(-2.0F, -4.0F, 1.0F, -0.9646F, -0.4561F, -0.4587F));

        // right_eyelid sits on the negative-x side, facing left_eyelid. Its geometry is the
        // cube_r23 child, like the other eye parts.
        PartDefinition right_eyelid = head.m_171599_("right_eyelid", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-2.7F, -1.0642F, -4.5633F));

        right_eyelid.m_171599_("cube_r23",
                CubeListBuilder.m_171558_().m_171514_(3, 71).m_171480_()
                        .m_171488_(-2.233F, -1.4232F, -0.5F, 3.0F, 2.0F, 2.0F, new CubeDeformation(-0.48F)).m_171555_(
                                false),
                PartPose.m_171423_(0.3F, 1.0F, -0.6732F, 1.5708F, 1.0472F, 0.0F));

        PartDefinition right_pupil = head.m_171599_("right_pupil", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-3.6026F, -0.0642F, -5.1999F, 0.0F, -0.5236F, 0.0F));

        right_pupil.m_171599_("cube_r24", CubeListBuilder.m_171558_().m_171514_(20, 8).m_171480_()
                .m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 0.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(0.0866F, 0.0F, 0.05F, 0.0F, 1.5708F, -1.5708F));

        // right_arm sits at x 6.5 and left_arm at -6.5. Between each left and right pair in the
        // arms, legs and feet, the x offset and the Y and Z angles change sign while the X angle
        // stays. For example, right_arm's 0.4 and -0.2727 become -0.4 and 0.2727 on left_arm.
        PartDefinition right_arm = chest.m_171599_("right_arm",
                CubeListBuilder.m_171558_().m_171514_(91, 38)
                        .m_171488_(-2.5F, -4.0F, -2.0F, 4.0F, 16.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(6.5F, 2.5F, -4.5F, -0.3611F, 0.4F, -0.2727F));

        // The forearm hangs from right_arm at y 12, the lower end of the arm's box, which runs
        // from y -4 to 12.
        PartDefinition right_forearm = right_arm.m_171599_("right_forearm",
                CubeListBuilder.m_171558_().m_171514_(79, 25).m_171488_(-2.0F, -4.0F, -1.0F, 3.0F, 13.0F, 5.0F,
                        new CubeDeformation(0.0F)).m_171514_(69, 21)
                        .m_171488_(-1.0F, 9.0F, -1.0F, 2.0F, 3.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.5F, 12.0F, -2.0F, -1.0257F, 0.2909F, -0.4418F));

        // The three fingers share one pivot point on the forearm except in z (4, 2 and -2) and
        // differ in angle. Each pairs a 2 by 10 by 2 box with a flat 3 by 6 plane of zero depth.
        right_forearm.m_171599_("right_finger_1",
                CubeListBuilder.m_171558_().m_171514_(107, 24).m_171488_(-1.25F, -0.75F, -2.0F, 2.0F, 10.0F, 2.0F,
                        new CubeDeformation(0.0F)).m_171514_(109, 17)
                        .m_171488_(-1.25F, 6.25F, -1.0F, 3.0F, 6.0F, 0.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.25F, 11.75F, 4.0F, 0.6199F, 0.1824F, 0.5521F));

        right_forearm.m_171599_("right_finger_3",
                CubeListBuilder.m_171558_().m_171514_(98, 24).m_171488_(-1.25F, -0.75F, -2.0F, 2.0F, 10.0F, 2.0F,
                        new CubeDeformation(0.0F)).m_171514_(102, 17)
                        .m_171488_(-1.25F, 6.25F, -1.0F, 3.0F, 6.0F, 0.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.25F, 11.75F, 2.0F, 0.2182F, 0.0F, 0.7418F));

        right_forearm.m_171599_("right_finger_2",
                CubeListBuilder.m_171558_().m_171514_(107, 24).m_171488_(-1.25F, -0.75F, 0.0F, 2.0F, 10.0F, 2.0F,
                        new CubeDeformation(0.0F)).m_171514_(109, 17)
                        .m_171488_(-1.25F, 6.25F, 1.0F, 3.0F, 6.0F, 0.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.25F, 11.75F, -2.0F, -0.1549F, 0.5328F, 0.9229F));

        PartDefinition left_arm = chest.m_171599_("left_arm",
                CubeListBuilder.m_171558_().m_171514_(91, 38).m_171480_()
                        .m_171488_(-1.5F, -4.0F, -2.0F, 4.0F, 16.0F, 6.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(-6.5F, 2.5F, -4.5F, -0.3611F, -0.4F, 0.2727F));

        PartDefinition left_forearm = left_arm.m_171599_("left_forearm",
                CubeListBuilder.m_171558_().m_171514_(79, 25).m_171480_()
                        .m_171488_(-1.0F, -4.0F, -1.0F, 3.0F, 13.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false)
                        .m_171514_(69, 21).m_171480_()
                        .m_171488_(-1.0F, 9.0F, -1.0F, 2.0F, 3.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(-0.5F, 12.0F, -2.0F, -1.0257F, -0.2909F, 0.4418F));

        left_forearm.m_171599_("left_finger_1",
                CubeListBuilder.m_171558_().m_171514_(107, 24).m_171480_()
                        .m_171488_(-0.75F, -0.75F, -2.0F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)
                        .m_171514_(109, 17).m_171480_()
                        .m_171488_(-1.75F, 6.25F, -1.0F, 3.0F, 6.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(-1.25F, 11.75F, 4.0F, 0.6199F, -0.1824F, -0.5521F));

        left_forearm.m_171599_("left_finger_3",
                CubeListBuilder.m_171558_().m_171514_(98, 24).m_171480_()
                        .m_171488_(-0.75F, -0.75F, -2.0F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)
                        .m_171514_(102, 17).m_171480_()
                        .m_171488_(-1.75F, 6.25F, -1.0F, 3.0F, 6.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(-1.25F, 11.75F, 2.0F, 0.2182F, 0.0F, -0.7418F));

        left_forearm.m_171599_("left_finger_2",
                CubeListBuilder.m_171558_().m_171514_(107, 24).m_171480_()
                        .m_171488_(-0.75F, -0.75F, 0.0F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)
                        .m_171514_(109, 17).m_171480_()
                        .m_171488_(-1.75F, 6.25F, 1.0F, 3.0F, 6.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(-1.25F, 11.75F, -2.0F, -0.1549F, -0.5328F, -0.9229F));

        // block - attachment point on the left forearm
        left_forearm.m_171599_("block", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 10.0F, 0.0F));

        // hip sits at exactly stomach's offset under torso. cube_r25 carries its box with an extra
        // tilt, and the tail and both legs branch from hip itself.
        PartDefinition hip = torso.m_171599_("hip", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, -3.5F, 8.5F, -0.3927F, 0.0F, 0.0F));

        hip.m_171599_("cube_r25", CubeListBuilder.m_171558_().m_171514_(17, 89)
                .m_171488_(-5.0F, -8.5F, -7.5F, 10.0F, 19.0F, 15.0F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(0.0F, 3.0F, 5.0F, 0.3054F, 0.0F, 0.0F));

        // tail1 starts the chain. It and each later segment except tail6 pair a main box with a
        // zero-width strip running along the segment.
        PartDefinition tail1 = hip.m_171599_("tail1",
                CubeListBuilder.m_171558_()
                        .m_171514_(92, 61)
                        .m_171488_(-5.0F, -2.0F, -1.0F, 10.0F, 15.0F, 10.0F, new CubeDeformation(0.01F))
                        .m_171514_(90, -2).m_171488_(0.0F, -4.0F, -3.0F, 0.0F, 3.0F, 14.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -5.3619F, 10.5969F, 0.1309F, 0.0F, 0.0F));

        // Each segment sits where its parent's main box ends. tail1's box runs from z -1 to 9, and
        // tail2 sits at 9; tail2 is 15 deep and tail3 sits at 15; tail3 is 17 deep and tail4 sits
        // at 17; tail4 and tail5 are 18 deep and the next parts sit at 18. The small pitches
        // compound down the chain: four links at -0.0436 plus tail6's -0.0873 add about -0.26 to
        // tail1's 0.1309.
        PartDefinition tail2 = tail1.m_171599_("tail2",
                CubeListBuilder.m_171558_()
                        .m_171514_(123, 44).m_171488_(-5.0F, -1.0F, 0.0F, 10.0F, 11.0F, 15.0F, new CubeDeformation(0.0F))
                        .m_171514_(119, -7).m_171488_(0.0F, -5.0F, -1.0F, 0.0F, 5.0F, 17.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -1.0F, 9.0F, -0.0436F, 0.0F, 0.0F));

        PartDefinition tail3 = tail2.m_171599_("tail3",
                CubeListBuilder.m_171558_()
                        .m_171514_(159, 31).m_171488_(-4.0F, -1.0F, 0.0F, 8.0F, 8.0F, 17.0F, new CubeDeformation(0.0F))
                        .m_171514_(154, -9).m_171488_(0.0F, -6.0F, -1.0F, 0.0F, 6.0F, 19.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 15.0F, -0.0436F, 0.0F, 0.0F));

        PartDefinition tail4 = tail3.m_171599_("tail4",
                CubeListBuilder.m_171558_()
                        .m_171514_(192, 39).m_171488_(-3.0F, -1.0F, 0.0F, 6.0F, 6.0F, 18.0F, new CubeDeformation(0.0F))
                        .m_171514_(117, -16).m_171488_(0.0F, -5.0F, -1.0F, 0.0F, 5.0F, 20.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 17.0F, -0.0436F, 0.0F, 0.0F));

        PartDefinition tail5 = tail4.m_171599_("tail5",
                CubeListBuilder.m_171558_()
                        .m_171514_(165, 57).m_171488_(-2.0F, -1.0F, 0.0F, 4.0F, 5.0F, 18.0F, new CubeDeformation(0.0F))
                        .m_171514_(117, -20).m_171488_(0.0F, -3.0F, -1.0F, 0.0F, 3.0F, 20.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 18.0F, -0.0436F, 0.0F, 0.0F));

        // tail6 ends the chain with a single box and no strip. It, tail5 and tail4 are the
        // segments hidden when the tail is cut.
        tail5.m_171599_("tail6",
                CubeListBuilder.m_171558_().m_171514_(192, 64).m_171488_(-1.0F, 0.0F, 0.0F, 2.0F, 4.0F, 18.0F,
                        new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -1.0F, 18.0F, -0.0873F, 0.0F, 0.0F));

        // right_leg sits at x 7.25 and left_leg at -7.25, each followed by a chain of knee, ankle,
        // foot and three toes. Poses that rotate only about X keep the same values on both sides,
        // such as the knees' 1.4835 and the toe_3 parts' -1.309, because mirroring flips only x
        // offsets and the Y and Z angles.
        PartDefinition right_leg = hip.m_171599_("right_leg",
                CubeListBuilder.m_171558_()
                        .m_171514_(60, 124).m_171488_(-3.65F, -6.0F, -7.5F, 5.0F, 6.0F, 12.0F, new CubeDeformation(0.0F))
                        .m_171514_(83, 107).m_171488_(-3.65F, 0.0F, -7.5F, 6.0F, 16.0F, 12.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(7.25F, 7.6381F, 8.0969F, -0.3922F, -0.0865F, -0.0114F));

        // Each lower joint hangs at the far end of its parent's box. The knee's lower box starts
        // at y 6.6014 and is 9 tall, so the ankle sits at 15.6014.
        PartDefinition right_knee = right_leg.m_171599_("right_knee",
                CubeListBuilder.m_171558_().m_171514_(108, 99)
                        .m_171488_(-3.0F, -4.3986F, -4.5445F, 5.0F, 11.0F, 8.0F, new CubeDeformation(0.0F))
                        .m_171514_(128, 118)
                        .m_171488_(-3.0F, 6.6014F, -3.5445F, 5.0F, 9.0F, 7.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.25F, 13.0F, -1.232F, 1.4835F, 0.0F, 0.0F));

        PartDefinition right_ankle = right_knee.m_171599_("right_ankle",
                CubeListBuilder.m_171558_().m_171514_(135, 101)
                        .m_171488_(-2.5F, -2.9491F, -2.2976F, 4.0F, 11.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 15.6014F, -0.5445F, -1.2222F, -0.0368F, 0.0235F));

        // Both feet are box-less pivots. Their visible box is the tilted cube_r26 or cube_r27, and
        // each foot carries three toes.
        PartDefinition right_foot = right_ankle.m_171599_("right_foot", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-0.5F, 8.5782F, -0.2041F));

        right_foot.m_171599_("cube_r26",
                CubeListBuilder.m_171558_().m_171514_(114, 87)
                        .m_171488_(0.0F, -5.0F, -5.0F, 4.0F, 7.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.0F, 3.2235F, 3.8978F, 0.2618F, 0.0F, 0.0F));

        // Each toe pairs a 2 by 10 by 3 box with a zero-width 9 by 5 plane.
        right_foot.m_171599_("right_toe_2",
                CubeListBuilder.m_171558_().m_171514_(131, 87)
                        .m_171488_(-0.6014F, -1.9074F, -2.0F, 2.0F, 10.0F, 3.0F, new CubeDeformation(0.0F)).m_171514_(
                                144, 72)
                        .m_171488_(0.3986F, 5.0926F, -4.0F, 0.0F, 9.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.0F, 5.0F, 1.0F, -1.2969F, 0.2947F, 0.0814F));

        right_foot.m_171599_("right_toe_3",
                CubeListBuilder.m_171558_().m_171514_(142, 87)
                        .m_171488_(-2.0F, -2.0F, -2.0F, 2.0F, 10.0F, 3.0F, new CubeDeformation(0.0F)).m_171514_(133, 72)
                        .m_171488_(-1.0F, 5.0F, -4.0F, 0.0F, 9.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.0F, 5.0F, 1.0F, -1.309F, 0.0F, 0.0F));

        right_foot.m_171599_("right_toe_1",
                CubeListBuilder.m_171558_().m_171514_(131, 87)
                        .m_171488_(-1.3986F, -1.9074F, -2.0F, 2.0F, 10.0F, 3.0F, new CubeDeformation(0.0F)).m_171514_(
                                144, 72)
                        .m_171488_(-0.3986F, 5.0926F, -4.0F, 0.0F, 9.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.0F, 5.0F, 1.0F, -1.2969F, -0.2947F, -0.0814F));

        PartDefinition left_leg = hip.m_171599_("left_leg",
                CubeListBuilder.m_171558_().m_171514_(83, 107).m_171480_()
                        .m_171488_(-2.35F, 0.0F, -7.5F, 6.0F, 16.0F, 12.0F, new CubeDeformation(0.0F)).m_171555_(false)
                        .m_171514_(60, 124).m_171480_()
                        .m_171488_(-1.35F, -6.0F, -7.5F, 5.0F, 6.0F, 12.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(-7.25F, 7.6381F, 8.0969F, -0.3922F, 0.0865F, 0.0114F));

        PartDefinition left_knee = left_leg.m_171599_("left_knee",
                CubeListBuilder.m_171558_().m_171514_(108, 99).m_171480_()
                        .m_171488_(-2.0F, -4.3986F, -4.5445F, 5.0F, 11.0F, 8.0F, new CubeDeformation(0.0F)).m_171555_(
                                false)
                        .m_171514_(128, 118).m_171480_()
                        .m_171488_(-2.0F, 6.6014F, -3.5445F, 5.0F, 9.0F, 7.0F, new CubeDeformation(0.0F)).m_171555_(
                                false),
                PartPose.m_171423_(-0.25F, 13.0F, -1.232F, 1.4835F, 0.0F, 0.0F));

        PartDefinition left_ankle = left_knee.m_171599_("left_ankle",
                CubeListBuilder.m_171558_().m_171514_(135, 101).m_171480_()
                        .m_171488_(-1.5F, -2.9491F, -2.2976F, 4.0F, 11.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(
                                false),
                PartPose.m_171423_(0.0F, 15.6014F, -0.5445F, -1.2222F, 0.0368F, -0.0235F));

        PartDefinition left_foot = left_ankle.m_171599_("left_foot", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.5F, 8.5782F, -0.2041F));

        left_foot.m_171599_("cube_r27",
                CubeListBuilder.m_171558_().m_171514_(114, 87).m_171480_()
                        .m_171488_(-4.0F, -5.0F, -5.0F, 4.0F, 7.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(2.0F, 3.2235F, 3.8978F, 0.2618F, 0.0F, 0.0F));

        left_foot.m_171599_("left_toe_2",
                CubeListBuilder.m_171558_().m_171514_(131, 87).m_171480_()
                        .m_171488_(-1.3986F, -1.9074F, -2.0F, 2.0F, 10.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(
                                false)
                        .m_171514_(144, 72).m_171480_()
                        .m_171488_(-0.3986F, 5.0926F, -4.0F, 0.0F, 9.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(
                                false),
                PartPose.m_171423_(2.0F, 5.0F, 1.0F, -1.2969F, -0.2947F, -0.0814F));

        left_foot.m_171599_("left_toe_3",
                CubeListBuilder.m_171558_().m_171514_(142, 87).m_171480_()
                        .m_171488_(0.0F, -2.0F, -2.0F, 2.0F, 10.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false)
                        .m_171514_(133, 72).m_171480_()
                        .m_171488_(1.0F, 5.0F, -4.0F, 0.0F, 9.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(-1.0F, 5.0F, 1.0F, -1.309F, 0.0F, 0.0F));

        left_foot.m_171599_("left_toe_1",
                CubeListBuilder.m_171558_().m_171514_(131, 87).m_171480_()
                        .m_171488_(-0.6014F, -1.9074F, -2.0F, 2.0F, 10.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(
                                false)
                        .m_171514_(144, 72).m_171480_()
                        .m_171488_(0.3986F, 5.0926F, -4.0F, 0.0F, 9.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(
                                false),
                PartPose.m_171423_(-2.0F, 5.0F, 1.0F, -1.2969F, 0.2947F, 0.0814F));

        // The layer is declared 256 by 256, the space the m_171514_ coordinates throughout this
        // method are laid out against.
        return LayerDefinition.m_171565_(meshdefinition, 256, 256);
    }

    /**
     * The order of steps matters. The reset must come first, because the procedural layers add to
     * the angles with +=, and without it those additions would pile up across frames. The keyframe
     * and state calls must all run before the snapshot, so the mask and the snapshot see this
     * frame's pose. Blending comes before the procedural layers, so the layers add onto the
     * blended pose and are not themselves smoothed.
     */
    @Override
    public void m_6973_(IgnathosEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
            float netHeadYaw, float headPitch) {
        // Both counters start again at zero, so each bit refers to this frame's call order and a
        // flag from last frame never carries over.
        frameAnimHash = 0; // reset for this frame
        frameAnimBit = 0;
        // Reset all part states
        this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);

        // Apply cut tail visibility
        boolean isTailIntact = !entity.isTailCut();
        // Only the last three segments follow the cut flag. tail1 to tail3 keep whatever state the
        // reset gave them.
        this.tail6.f_104207_ = isTailIntact;
        this.tail5.f_104207_ = isTailIntact;
        this.tail4.f_104207_ = isTailIntact;

        // The two clips get weights 1 - gradient and gradient, which always sum to 1. For example,
        // a gradient of 0.25 gives walk 0.75 and run 0.25. The gradient is not clamped here.
        float gradient = entity.getRunGradient();
        // limbSwingAmount is capped at 1 here and again inside m_267799_. Values below 1 scale
        // both clips down together.
        float amount = Math.min(limbSwingAmount, 1f);
        float walkLen = IgnathosModelAnimations.walk.f_232255_();
        float runLen = IgnathosModelAnimations.run.f_232255_();
        float syncFactor = runLen / walkLen;

        // Cross-fade walk and run by the run gradient
        this.m_267799_(IgnathosModelAnimations.walk, limbSwing, amount, 1.5f, 1f - gradient);
        // Multiplying run's speed by runLen / walkLen makes its progress through its own length
        // independent of that length. Say walk lasts 2 and run 1: syncFactor is 0.5 and run's
        // speed is 1.0. At limbSwing 4, walk's time is 4·50·1.5 = 300 and run's is 200, which is
        // 150 and 200 per unit of clip length. Run therefore always cycles 2.0 / 1.5 = 4/3 as
        // often as walk.
        this.m_267799_(IgnathosModelAnimations.run, limbSwing, amount, 2.0f * syncFactor, gradient);

        // Apply abilities
        this.m_233385_(entity.rightSwipeAnimation, IgnathosModelAnimations.swipe, ageInTicks, 1f);
        this.m_233385_(entity.turnLeftAnimation, IgnathosModelAnimations.turn_left, ageInTicks, 1f);
        this.m_233385_(entity.turnRightAnimation, IgnathosModelAnimations.turn_right, ageInTicks, 1f);
        this.m_233385_(entity.turnRightEndAnimation, IgnathosModelAnimations.turn_right_end, ageInTicks, 1f);
        this.m_233385_(entity.turnLeftEndAnimation, IgnathosModelAnimations.turn_left_end, ageInTicks, 1f);
        this.m_233385_(entity.dashRightAnimation, IgnathosModelAnimations.dash_right, ageInTicks, 1f);
        this.m_233385_(entity.dashLeftAnimation, IgnathosModelAnimations.dash_left, ageInTicks, 1f);
        this.m_233385_(entity.dashLeftEndAnimation, IgnathosModelAnimations.dash_left_end, ageInTicks, 1f);
        this.m_233385_(entity.dashRightEndAnimation, IgnathosModelAnimations.dash_right_end, ageInTicks, 1f);
        this.m_233385_(entity.stompAnimation, IgnathosModelAnimations.stomp, ageInTicks, 1f);
        this.m_233385_(entity.leftSwipeAnimation, IgnathosModelAnimations.left_swipe, ageInTicks, 1f);
        this.m_233385_(entity.legSwipesAnimation, IgnathosModelAnimations.leg_swipes, ageInTicks, 1f);
        this.m_233385_(entity.biteAnimation, IgnathosModelAnimations.bite, ageInTicks, 1f);
        this.m_233385_(entity.tailSwipeAnimation, IgnathosModelAnimations.tailswipe, ageInTicks, 1f);
        this.m_233385_(entity.fuelHeight1Animation, IgnathosModelAnimations.fuel_height1, ageInTicks, 1f);
        this.m_233385_(entity.fuelLookAnimation, IgnathosModelAnimations.fuel_look, ageInTicks, 1f);
        this.m_233385_(entity.fuelEatAnimation, IgnathosModelAnimations.fuel_eat, ageInTicks, 1f);
        this.m_233385_(entity.fuelHeight2Animation, IgnathosModelAnimations.fuel_height2, ageInTicks, 1f);
        this.m_233385_(entity.fuelHeight0Animation, IgnathosModelAnimations.fuel_height0, ageInTicks, 1f);
        this.m_233385_(entity.roarAnimation, IgnathosModelAnimations.roar, ageInTicks, 1f);
        this.m_233385_(entity.igniteAnimation, IgnathosModelAnimations.ignite, ageInTicks, 1f);
        this.m_233385_(entity.spitAnimation, IgnathosModelAnimations.spit, ageInTicks, 1f);
        this.m_233385_(entity.chargeAnimation, IgnathosModelAnimations.charge, ageInTicks, 1f);
        this.m_233385_(entity.chargeSlideAnimation, IgnathosModelAnimations.charge_slide, ageInTicks, 1f);
        this.m_233385_(entity.repositionFrontAnimation, IgnathosModelAnimations.reposition_front, ageInTicks, 1f);
        this.m_233385_(entity.repositionRightAnimation, IgnathosModelAnimations.reposition_right, ageInTicks, 1f);
        this.m_233385_(entity.repositionLeftAnimation, IgnathosModelAnimations.reposition_left, ageInTicks, 1f);
        this.m_233385_(entity.repositionRightEndAnimation, IgnathosModelAnimations.reposition_rightend, ageInTicks, 1f);
        this.m_233385_(entity.repositionLeftEndAnimation, IgnathosModelAnimations.reposition_leftend, ageInTicks, 1f);
        this.m_233385_(entity.multiSpitEndAnimation, IgnathosModelAnimations.multi_spit_end, ageInTicks, 1f);
        this.m_233385_(entity.multiSpitStartAnimation, IgnathosModelAnimations.multi_spit_start, ageInTicks, 1f);
        this.m_233385_(entity.multiSpitRightAnimation, IgnathosModelAnimations.multi_spit_right, ageInTicks, 1f);
        this.m_233385_(entity.multiSpitLeftAnimation, IgnathosModelAnimations.multi_spit_left, ageInTicks, 1f);
        // This call reuses the multi_spit_right definition with a separate state, so it owns bit
        // 33 while multiSpitRightAnimation above owns bit 31. Either one starting is detected on
        // its own. The two front multi-spit states pair up the same way.
        this.m_233385_(entity.multiSpitRight2Animation, IgnathosModelAnimations.multi_spit_right, ageInTicks, 1f);
        this.m_233385_(entity.multiSpitLeft2Animation, IgnathosModelAnimations.multi_spit_left, ageInTicks, 1f);
        this.m_233385_(entity.multiSpitFrontAnimation, IgnathosModelAnimations.multi_spit_front, ageInTicks, 1f);
        this.m_233385_(entity.multiSpitFront2Animation, IgnathosModelAnimations.multi_spit_front, ageInTicks, 1f);
        this.m_233385_(entity.multiSpitMegaFrontAnimation, IgnathosModelAnimations.multi_spit_mega_front, ageInTicks, 1f);
        this.m_233385_(entity.multiSpitMegaRightAnimation, IgnathosModelAnimations.multi_spit_mega_right, ageInTicks, 1f);
        this.m_233385_(entity.multiSpitMegaLeftAnimation, IgnathosModelAnimations.multi_spit_mega_left, ageInTicks, 1f);
        this.m_233385_(entity.megaSpitAnimation, IgnathosModelAnimations.mega_spit, ageInTicks, 1f);
        this.m_233385_(entity.enrageAnimation, IgnathosModelAnimations.enrage, ageInTicks, 1f);
        this.m_233385_(entity.peckBigAnimation, IgnathosModelAnimations.peck_big, ageInTicks, 1f);
        this.m_233385_(entity.peckStillAnimation, IgnathosModelAnimations.peck_still, ageInTicks, 1f);
        this.m_233385_(entity.peckLeapAnimation, IgnathosModelAnimations.peck_leap, ageInTicks, 1f);
        this.m_233385_(entity.peckEndAnimation, IgnathosModelAnimations.peck_end, ageInTicks, 1f);
        this.m_233385_(entity.staggerAnimation, IgnathosModelAnimations.stagger, ageInTicks, 1f);
        this.m_233385_(entity.toppleAnimation, IgnathosModelAnimations.topple, ageInTicks, 1f);
        this.m_233385_(entity.tailCutAnimation, IgnathosModelAnimations.tail_cut, ageInTicks, 1f);
        this.m_233385_(entity.rightClawBreakAnimation, IgnathosModelAnimations.right_claw_break, ageInTicks, 1f);
        this.m_233385_(entity.leftClawBreakAnimation, IgnathosModelAnimations.left_claw_break, ageInTicks, 1f);
        this.m_233385_(entity.frontFlinchAnimation, IgnathosModelAnimations.front_flinch, ageInTicks, 1f);
        this.m_233385_(entity.leftFlinchAnimation, IgnathosModelAnimations.left_flinch, ageInTicks, 1f);
        this.m_233385_(entity.rightFlinchAnimation, IgnathosModelAnimations.right_flinch, ageInTicks, 1f);
        this.m_233385_(entity.bodyFlinchAnimation, IgnathosModelAnimations.body_flinch, ageInTicks, 1f);
        this.m_233385_(entity.chargeTurnAnimation, IgnathosModelAnimations.charge_turn, ageInTicks, 1f);
        this.m_233385_(entity.chargeStartAnimation, IgnathosModelAnimations.charge_start, ageInTicks, 1f);
        this.m_233385_(entity.chargeTurnEndAnimation, IgnathosModelAnimations.charge_turn_end, ageInTicks, 1f);
        // The pivot states replay the turn_left and turn_right definitions. They sit at bits 58
        // and 59, apart from the turn states at bits 1 and 2.
        this.m_233385_(entity.pivotLeftAnimation, IgnathosModelAnimations.turn_left, ageInTicks, 1f);
        this.m_233385_(entity.pivotRightAnimation, IgnathosModelAnimations.turn_right, ageInTicks, 1f);
        this.m_233385_(entity.eyeIdleAnimation, IgnathosModelAnimations.eye_idle, ageInTicks, 1f);

        // lowest priority
        this.m_233385_(entity.idleAnimation, IgnathosModelAnimations.idle, ageInTicks, 1f);

        // --- Smooth transition between animation sets ---
        // Capture all animated bone transforms before blending
        Map<ModelPart, BoneTransform> currentState = new HashMap<>();
        // A BoneTransform is made for every part the root's m_171331_ stream yields, including the
        // box-only cube_r children. This happens after all keyframes and before any procedural
        // layer, so the blender only ever sees keyframe output.
        this.m_142109_().m_171331_()
                .forEach(part -> currentState.put(part, BoneTransform.from(part)));

        // The blender comes from the entity's animation state, not from this model, so transition
        // timing is tracked per entity.
        AnimationBlender blender = entity.getAnimationState().getGlobalBlender();

        // Blend duration in ticks
        float blendDuration = 5f;
        // This branch assigns the same 5 ticks as the default, so every ability currently blends
        // over 5 ticks.
        if (entity.getCurrentAbility() == IgnathosEntity.Ability.MULTI_SPIT) {
            blendDuration = 5f;
        }

        // The mask built by the m_233385_ calls is passed here along with the snapshot, the blend
        // length and the current age. That is why every state call has to come before this line.
        // Detection runs before applyBlending on each frame.
        blender.detectTransition(currentState, blendDuration, ageInTicks, frameAnimHash);

        // applyBlending receives the same snapshot map and age. The procedural layers below then
        // add to whatever pose it leaves.
        blender.applyBlending(currentState, ageInTicks);

        // --- Procedural Rotations ---
        applyProceduralUpperBodyRotation(entity, ageInTicks);
        // Upper-body yaw runs just above, before the look-at, so the look-at's quaternion round
        // trip starts from angles that already include it. The look-at runs before the feathers,
        // because the feather step reads head's final rotation to measure head motion. The tail
        // step touches only tail parts, so its place in the sequence does not affect the others.
        applyProceduralTailRotation(entity, ageInTicks);
        applyProceduralLookAt(entity, ageInTicks);
        applyProceduralFeatherPhysics(entity, ageInTicks);
    }

    /**
     * Plays a clip driven by limb swing rather than by a state's clock. The swing distance becomes
     * a time and the capped swing amount becomes the strength, scaled by blendWeight. A weight of
     * 0, as walk gets at a run gradient of 1, adds nothing from that clip.
     */
    @Override
    protected void m_267799_(AnimationDefinition animationDefinition, float limbSwing, float limbSwingAmount,
            float maxAnimationSpeed, float blendWeight) {
        // The time is limbSwing·50·speed, cut down to a whole number by the long cast. For
        // example, limbSwing 10.013 at walk speed 1.5 gives 750.975, which becomes 750.
        long accumulatedTime = (long) (limbSwing * 50.0f * maxAnimationSpeed);
        float walkAmount = Math.min(limbSwingAmount, 1.0f);
        // Scaling by the weight after the cap keeps the result between 0 and blendWeight. For
        // example, an amount of 0.8 and a weight of 0.25 give 0.2.
        walkAmount *= blendWeight;
        KeyframeAnimations.m_232319_(this, animationDefinition, accumulatedTime, walkAmount,
                TEMP_ANIMATION_VECTOR);
    }

    /**
     * Plays one entity-held state like the superclass, then records whether it reported started
     * this frame. m_6973_ relies on this to build frameAnimHash.
     */
    @Override
    protected void m_233385_(AnimationState animationState, AnimationDefinition animationDefinition, float ageInTicks,
            float speed) {
        // The superclass call comes before the check, so the bit reflects the state as it stands
        // after that call.
        super.m_233385_(animationState, animationDefinition, ageInTicks, speed);
        // The frameAnimBit < 64 guard is needed because Java uses only the low six bits of a long
        // shift distance. Without it, 1L << 64 would equal 1L and a 65th call would set bit 0,
        // colliding with the swipe call. Calls past 63 are not recorded at all.
        if (animationState.m_216984_() && frameAnimBit < 64) {
            frameAnimHash |= (1L << frameAnimBit);
        }
        // The counter advances even when no bit is set, so later calls keep fixed positions
        // regardless of which states are active.
        frameAnimBit++;
    }

    /**
     * Only the root child is handed the pose stack, light, overlay and colour. Every other part is
     * reached through it.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha) {
        root.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Adds an entity-driven yaw to the three neck and head joints, on top of the blended keyframe
     * angles. Index i ties each joint to entity.upperBodyRotators[i], so that array needs at least
     * three entries.
     */
    private void applyProceduralUpperBodyRotation(IgnathosEntity entity, float ageInTicks) {
        float partialTick = ageInTicks - entity.f_19797_;

        ModelPart[] upperParts = { lower_neck, upper_neck, head };

        for (int i = 0; i < upperParts.length; i++) {
            // Each rotator gives degrees at the sub-tick offset ageInTicks - f_19797_, and
            // multiplying by π/180 gives radians. For example, 30 degrees becomes 0.5236. Because
            // the angle is added to each of three chained joints, their yaws add up along the
            // neck.
            float yawRad = entity.upperBodyRotators[i].getInterpolated(partialTick) * ((float) Math.PI / 180F);

            // Apply yaw to the Y axis (vertical axis) in ModelPart coordinates
            upperParts[i].f_104204_ += yawRad;
        }
    }

    /**
     * Sways all six tail segments from entity.tailRotators, indexed like tailParts, so that array
     * needs at least six entries. The yaw is added to Y, and derived amounts are added to X and Z.
     */
    private void applyProceduralTailRotation(IgnathosEntity entity, float ageInTicks) {
        float partialTick = ageInTicks - entity.f_19797_;

        ModelPart[] tailParts = { tail1, tail2, tail3, tail4, tail5, tail6 };

        for (int i = 0; i < tailParts.length; i++) {
            float yawRad = entity.tailRotators[i].getInterpolated(partialTick) * ((float) Math.PI / 180F);

            // Procedural sway applied to Y axis
            tailParts[i].f_104204_ += yawRad;

            // Visual curvature: bend the tail down as it swings
            float curveScale = (float) (i + 1) * 0.05F;
            // The X addition uses the size of the yaw, so it has the same sign whichever way the
            // tail swings, and it grows toward the tip through (i + 1)·0.05. For example, a
            // 20-degree swing (0.349 rad) on tail6 (i = 5) adds 0.349·0.30 = 0.105 to X and
            // 0.349·0.2 = 0.070 to Z, while on tail1 the X addition is only 0.017.
            tailParts[i].f_104203_ += Math.abs(yawRad) * curveScale;

            // Visual whiplash: subtle roll on the lateral axis
            tailParts[i].f_104205_ += yawRad * 0.2F;
        }
    }

    /**
     * Turns chest, both neck joints and head by look-at angles given in entity space rather than
     * in each part's own frame. Each part's entity-space rotation is conjugated by the rotation
     * accumulated from the torso down to that part's parent. A pure yaw about the entity's
     * vertical, applied to a tilted neck, therefore becomes a mix of local axes, and the head
     * still turns about the true vertical.
     */
    private void applyProceduralLookAt(IgnathosEntity entity, float ageInTicks) {
        float partialTick = ageInTicks - entity.f_19797_;
        // Index i ties each part to the i-th entry of lookAtPitchRotators, lookAtYawRotators and
        // lookAtRollRotators, so those arrays need at least four entries, matching the fixed loop
        // bound of 4.
        ModelPart[] parts = { chest, lower_neck, upper_neck, head };

        // Start with the torso's rotation as the global rotation
        Quaternionf globalRot = new Quaternionf().rotationZYX(torso.f_104205_, torso.f_104204_, torso.f_104203_);

        for (int i = 0; i < 4; i++) {
            ModelPart part = parts[i];

            float pitch = entity.lookAtPitchRotators[i].getInterpolated(partialTick)
                    * ((float) Math.PI / 180F);
            float yaw = entity.lookAtYawRotators[i].getInterpolated(partialTick)
                    * ((float) Math.PI / 180F);
            float roll = entity.lookAtRollRotators[i].getInterpolated(partialTick)
                    * ((float) Math.PI / 180F);

            // 1. Get current local quaternion from animations
            Quaternionf localRot = new Quaternionf().rotationZYX(part.f_104205_, part.f_104204_, part.f_104203_);

            // 2. Create entity-space rotation
            Quaternionf rEntity = new Quaternionf().rotationYXZ(yaw, pitch, roll);

            // 3. Convert entity-space rotation into local coordinates using the current
            // global transform: invert(globalRot) * rEntity * globalRot
            Quaternionf globalInv = new Quaternionf(globalRot).invert();
            // JOML's mul writes into the quaternion it is called on. That is why globalRot is
            // copied before the inversion, so the inversion does not wreck the running chain.
            // rLocal is the same object as globalInv and holds globalRot⁻¹ · rEntity · globalRot.
            Quaternionf rLocal = globalInv.mul(rEntity).mul(globalRot);

            // 4. Apply the local look-at rotation
            localRot = rLocal.mul(localRot);

            // 5. Extract Euler angles back into the part (Z -> Y -> X)
            Vector3f euler = localRot.getEulerAnglesZYX(new Vector3f());
            // The angles always pass through a quaternion and back, so even with zero look-at
            // input a part's angles can be rewritten into an equivalent triple. A Y angle beyond
            // π/2, for example, comes back with Y folded into [-π/2, π/2] and X and Z adjusted.
            // The ZYX order matches the one used to build localRot, so an in-range pose comes back
            // unchanged.
            part.f_104205_ = euler.z;
            part.f_104204_ = euler.y;
            part.f_104203_ = euler.x;

            // 6. Update accumulated global rotation for the next link in the chain
            globalRot.mul(localRot);
        }
    }

    // Feather physics:
    // 8 feathers simulated as separate 1-D pendulums with decoupled yaw / pitch /
    // roll.
    // Yaw = body turn rate + head yaw rate (lateral swing)
    // Pitch = head pitch rate + forward vel + vertical vel (droop or lift)
    // Roll = lateral velocity
    // Feathers with a larger size factor swing more.
    private static final float F_SPRING = 0.7F, F_DAMP = 0.1F, F_MAX = 0.5F;
    /**
     * Yaw force weights: body yaw rate and head yaw rate, both in radians per tick, are scaled by
     * these before being summed.
     */
    private static final float F_YAW_BODY = 0.35F, F_YAW_ANIM = 0.45F;
    private static final float F_PIT_ANIM = 0.45F;
    /**
     * Weights for the velocity components from m_20184_, resolved into the body's frame: forward
     * and vertical feed pitch, and sideways feeds roll.
     */
    private static final float F_FWD = 0.2F, F_LAT = 0.15F, F_VERT = 0.10F;

    /**
     * Spring state for one entity's eight feathers. Every array is indexed like the feathers array
     * in applyProceduralFeatherPhysics. The prev fields hold last frame's age, body yaw and head
     * angles, which the next frame turns into rates.
     */
    private static final class FeatherPhysics {
        final float[] yawAng = new float[8], yawVel = new float[8];
        final float[] pitAng = new float[8], pitVel = new float[8];
        final float[] latAng = new float[8], latVel = new float[8];
        /**
         * Negative infinity marks a state that has never been updated, so the first call takes the
         * baseline branch instead of integrating.
         */
        float prevAge = Float.NEGATIVE_INFINITY;
        float prevBodyYaw = 0, prevHeadYRot = 0, prevHeadXRot = 0;
    }

    /**
     * Static and keyed by entity.m_20148_(), so an entity's feather state survives between frames
     * no matter which model instance renders it. Entries are added on first sight and removed only
     * by the size-triggered sweep below.
     */
    private static final HashMap<UUID, FeatherPhysics> featherPhysicsMap = new HashMap<>();

    private void applyProceduralFeatherPhysics(IgnathosEntity entity, float ageInTicks) {
        // The entry is fetched or created before the sweep, so the current entity always has a
        // state object to work with.
        FeatherPhysics s = featherPhysicsMap.computeIfAbsent(entity.m_20148_(), id -> new FeatherPhysics());
        // Sweeping starts only above 64 entries, and runs on every call while the map stays that
        // large. An entry is dropped when its last update is more than 100 ticks behind this
        // entity's ageInTicks and its prevAge is positive. Entries with a prevAge of zero or less
        // are never swept.
        if (featherPhysicsMap.size() > 64)
            featherPhysicsMap.entrySet().removeIf(e -> ageInTicks - e.getValue().prevAge > 100f && e.getValue().prevAge > 0);

        // Elapsed time in ticks since this entity's last feather update. Against the initial
        // negative-infinity prevAge it is infinite.
        float dt = ageInTicks - s.prevAge;
        // These angles are read after the keyframes, the blending, the upper-body yaw and the
        // look-at, so head motion from any of those drives the feathers.
        float curHeadYRot = head.f_104204_; // after animations + head look-at
        float curHeadXRot = head.f_104203_;

        // The order here must match SIZE and the state arrays: index 0 is feather2, and the last
        // index, 7, is feather12.
        ModelPart[] feathers = { feather2, feather3, feather4, feather5, feather6, feather7, feather8, feather12 };

        // First frame or large gap: fast-forward state and skip physics
        if (Float.isInfinite(s.prevAge) || dt > 2.5f) {
            // This branch handles the first call, and any gap of more than 2.5 ticks, so that a
            // rate is never computed over a long or undefined interval. It only records a baseline
            // and returns, so no feather angles are added this frame. The stored angles and
            // velocities are kept, and integration resumes from them on the next frame.
            s.prevAge = ageInTicks;
            s.prevBodyYaw = entity.f_20883_;
            s.prevHeadYRot = curHeadYRot;
            s.prevHeadXRot = curHeadXRot;
            return;
        } else if (dt > 0f) {
            // This branch runs only when time has moved forward. When dt is zero or negative, for
            // example when the same age is drawn twice, integration and the baseline update are
            // skipped, but the stored angles are still added below.
            float pt = ageInTicks - entity.f_19797_;

            // Body yaw rate from the interpolated body rotation
            float interpYaw = Mth.m_14179_(pt, entity.f_20884_, entity.f_20883_);
            // The degree difference passes through Mth.m_14177_ before being converted to radians.
            // For example, a 9-degree turn over dt 0.5 becomes 0.157 / 0.5 = 0.314 rad per tick,
            // contributing -0.314·0.35 = -0.11 to yawForce.
            float bodyYawDelta = Mth.m_14177_(interpYaw - s.prevBodyYaw) * ((float) Math.PI / 180F);
            float bodyYawRate = bodyYawDelta / dt;

            // Head rotation deltas since the last update (model space)
            float dYRot = curHeadYRot - s.prevHeadYRot;
            // The loops below fold each difference into [-π, π], so an angle crossing the ±π seam
            // does not read as a near-full turn. For example, a yaw going from 3.1 to -3.1 gives a
            // raw -6.2, which becomes -6.2 + 6.283 = 0.083.
            float dXRot = curHeadXRot - s.prevHeadXRot;
            // Wrap deltas into [-PI, PI]
            while (dYRot > (float) Math.PI)
                dYRot -= (float) (2 * Math.PI);
            while (dYRot < -(float) Math.PI)
                dYRot += (float) (2 * Math.PI);
            while (dXRot > (float) Math.PI)
                dXRot -= (float) (2 * Math.PI);
            while (dXRot < -(float) Math.PI)
                dXRot += (float) (2 * Math.PI);
            // Dividing by dt turns the per-frame differences into rates, so how hard the feathers
            // are pushed does not depend on frame rate.
            float headYawRate = dYRot / dt;
            float headPitRate = dXRot / dt;

            // Velocity in body-local frame
            Vec3 mv = entity.m_20184_();
            // The world x and z velocity is projected onto the body's forward and sideways axes.
            // At a body yaw of 0, fwdVel is z and latVel is -x. At 90 degrees, fwdVel is -x and
            // latVel is -z.
            float yr = entity.f_20883_ * ((float) Math.PI / 180F);
            float fwdVel = (float) (-mv.f_82479_ * Mth.m_14031_(yr) + mv.f_82481_ * Mth.m_14089_(yr));
            float latVel = (float) (-mv.f_82479_ * Mth.m_14089_(yr) - mv.f_82481_ * Mth.m_14031_(yr));
            float vtVel = (float) mv.f_82480_;

            // Each force opposes its motion, so the feathers lag behind a turn, a head movement or
            // travel. For example, a forward velocity of 0.3 with no other motion gives pitForce =
            // -0.3·0.2 = -0.06.
            float yawForce = -(bodyYawRate * F_YAW_BODY + headYawRate * F_YAW_ANIM);
            float pitForce = -(fwdVel * F_FWD + vtVel * F_VERT + headPitRate * F_PIT_ANIM);
            float latForce = -(latVel * F_LAT);

            // Scales each feather's force: 1.0 for feather2 and feather4, 0.85 for feather3 and
            // feather5, and 0.7 for the four shortest feathers. Both members of a mirrored pair
            // get identical added angles.
            float[] SIZE = { 1.0f, 0.85f, 1.0f, 0.85f, 0.7f, 0.7f, 0.7f, 0.7f };
            // Each axis is a damped spring: acceleration is -0.7·angle - 0.1·velocity +
            // force·size. Treated as a continuous spring, this swings at √0.7 ≈ 0.84 rad per tick,
            // a period of about 7.5 ticks, with a damping ratio near 0.06, so it rings for many
            // swings. Under a steady force it settles at force·size / 0.7. For example, -0.2 on a
            // size-1 feather settles at -0.286.
            for (int i = 0; i < 8; i++) {
                float m = SIZE[i];
                float yAcc = -F_SPRING * s.yawAng[i] - F_DAMP * s.yawVel[i] + yawForce * m;
                float pAcc = -F_SPRING * s.pitAng[i] - F_DAMP * s.pitVel[i] + pitForce * m;
                float lAcc = -F_SPRING * s.latAng[i] - F_DAMP * s.latVel[i] + latForce * m;
                // Velocity is updated before angle, and the angle step uses the new velocity. From
                // rest, a force of 0.2 on a size-1 feather with dt 1 gives velocity 0.2 and angle
                // 0.2 after one step.
                s.yawVel[i] += yAcc * dt;
                s.yawAng[i] += s.yawVel[i] * dt;
                s.pitVel[i] += pAcc * dt;
                s.pitAng[i] += s.pitVel[i] * dt;
                s.latVel[i] += lAcc * dt;
                s.latAng[i] += s.latVel[i] * dt;
                // Only the angles are clamped to ±0.5 rad; velocities are not. A steady force of
                // 0.4 on a size-1 feather would settle at 0.571, so it is held at 0.5.
                s.yawAng[i] = Mth.m_14036_(s.yawAng[i], -F_MAX, F_MAX);
                s.pitAng[i] = Mth.m_14036_(s.pitAng[i], -F_MAX, F_MAX);
                s.latAng[i] = Mth.m_14036_(s.latAng[i], -F_MAX, F_MAX);
            }

            s.prevAge = ageInTicks;
            s.prevBodyYaw = Mth.m_14179_(ageInTicks - entity.f_19797_, entity.f_20884_,
                    entity.f_20883_);
            s.prevHeadYRot = curHeadYRot;
            s.prevHeadXRot = curHeadXRot;
        }

        // Additive: yaw = Y axis (left-right), pitch = X axis (drop/lift), roll = Z
        // axis
        for (int i = 0; i < 8; i++) {
            // The spring angles are added to whatever pose the feather already has, so the
            // keyframe and look-at placement stays as the base and only the swing is layered on.
            feathers[i].f_104204_ += s.yawAng[i];
            feathers[i].f_104203_ += s.pitAng[i];
            feathers[i].f_104205_ += s.latAng[i];
        }
    }

    /**
     * Returns the root child chosen in the constructor, so every traversal that starts from
     * m_142109_ skips the top of the baked layer.
     */
    @Override
    public ModelPart m_142109_() {
        return root;
    }

    /**
     * Per-instance cache of name lookups. The Optional values are never null, so computeIfAbsent
     * stores every result, including misses, and the superclass search runs once per name.
     */
    private final java.util.Map<String, java.util.Optional<ModelPart>> partCache = new java.util.HashMap<>();

    @Override
    public java.util.Optional<ModelPart> m_233393_(String name) {
        return partCache.computeIfAbsent(name, partName -> super.m_233393_(partName));
    }

    /**
     * Calls m_104299_ on each bone from root down to block, in the same order they nest in
     * createBodyLayer. Leaving out or reordering a link would give a different stack. The bone
     * angles are whatever the last m_6973_ call left, so this should follow posing for the same
     * entity.
     */
    public void translateToBlock(com.mojang.blaze3d.vertex.PoseStack poseStack) {
        root.m_104299_(poseStack);
        torso.m_104299_(poseStack);
        stomach.m_104299_(poseStack);
        chest.m_104299_(poseStack);
        left_arm.m_104299_(poseStack);
        left_forearm.m_104299_(poseStack);
        block.m_104299_(poseStack);
    }

    /**
     * Same walk as translateToBlock, but down the neck chain to jaw, so the stack ends in jaw's
     * frame as posed by the latest m_6973_ call.
     */
    public void translateToJaw(com.mojang.blaze3d.vertex.PoseStack poseStack) {
        root.m_104299_(poseStack);
        torso.m_104299_(poseStack);
        stomach.m_104299_(poseStack);
        chest.m_104299_(poseStack);
        lower_neck.m_104299_(poseStack);
        upper_neck.m_104299_(poseStack);
        head.m_104299_(poseStack);
        jaw.m_104299_(poseStack);
    }
}
