/*
 * Defines the part tree and the per-frame pose of a two-legged, two-tailed creature model for
 * client rendering. createBodyLayer builds the tree with its boxes and texture offsets, and the
 * constructor walks the same tree by name to keep a field for each jointed part. Each frame,
 * m_6973_ resets every part and turns off the outer tail segments' f_104207_ flag when that tail
 * is cut. It then layers the walk cycle and each started keyframe animation, and hands a snapshot
 * of all part transforms to the entity's shared AnimationBlender along with a bitmask of which
 * animate calls ran. Head yaw and a rotator-driven spine bend are added last. The spineBones
 * array, the bend weights in applyProceduralTurning and the entity's yaw rotators are matched by
 * index.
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
import net.melvavex.monsterexpansion.entity.animations.RhyzaAnimationState;
import net.melvavex.monsterexpansion.entity.animations.RhyzaModelAnimations;
import net.melvavex.monsterexpansion.entity.custom.RhyzaEntity;
import net.melvavex.monsterexpansion.entity.util.AnimationBlender;
import net.melvavex.monsterexpansion.entity.util.BoneTransform;
import net.melvavex.monsterexpansion.entity.util.SmoothRotator;

public class RhyzaModel<T extends RhyzaEntity> extends HierarchicalModel<T> {

    /**
     * Static, so the key is created once when the class loads and shared by every instance of the
     * model.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("monsterexpansion", "rhyzamodel"),
            "main"
    );
    /**
     * Bitmask rebuilt on every m_6973_ call. Bit n ends up set when the nth call to the m_233385_
     * override in that frame found its state reporting true from m_216984_. It is handed to the
     * global blender's detectTransition, so its value depends on the exact order and gating of
     * those calls.
     */
    private long frameAnimHash = 0;
    /**
     * Index of the next bit to fill, equal to the number of m_233385_ calls made so far this
     * frame. It keeps counting past 64, but the guard in m_233385_ stops any further bits from
     * being set.
     */
    private int frameAnimBit = 0;
    /**
     * Root of the tree built by createBodyLayer. m_7695_ renders only this part and m_142109_
     * returns it, so every other part is drawn and enumerated through it.
     */
    private final ModelPart Rhyza;
    private final ModelPart torso;
    private final ModelPart lower;
    private final ModelPart hip;
    private final ModelPart left_leg;
    private final ModelPart left_knee;
    private final ModelPart left_upper_foot;
    private final ModelPart left_lower_foot;
    private final ModelPart toe_1;
    private final ModelPart toe_2;
    private final ModelPart toe_3;
    private final ModelPart tails;
    private final ModelPart right_tail;
    private final ModelPart right_tail_1;
    private final ModelPart right_tail_2;
    private final ModelPart right_tail_3;
    private final ModelPart right_tail_4;
    private final ModelPart left_tail;
    private final ModelPart left_tail_1;
    private final ModelPart left_tail_2;
    private final ModelPart left_tail_3;
    private final ModelPart left_tail_4;
    private final ModelPart right_leg;
    private final ModelPart right_knee;
    private final ModelPart right_upper_foot;
    private final ModelPart right_lower_foot;
    private final ModelPart toe_6;
    private final ModelPart toe_5;
    private final ModelPart toe_4;
    private final ModelPart upper;
    private final ModelPart left_arm;
    private final ModelPart left_forearm;
    private final ModelPart left_claw;
    private final ModelPart finger_4;
    private final ModelPart finger_5;
    private final ModelPart finger_6;
    private final ModelPart left_thumb;
    private final ModelPart right_arm;
    private final ModelPart right_forearm;
    private final ModelPart right_claw;
    private final ModelPart finger_1;
    private final ModelPart finger_2;
    private final ModelPart finger_3;
    private final ModelPart right_thumb;
    private final ModelPart lower_neck;
    private final ModelPart upper_neck;
    private final ModelPart head;
    private final ModelPart antennas;
    private final ModelPart left_antenna;
    private final ModelPart la_1;
    private final ModelPart la_2;
    private final ModelPart la_3;
    private final ModelPart la_4;
    private final ModelPart la_5;
    private final ModelPart ra_6;
    private final ModelPart ra_7;
    private final ModelPart ra_8;
    private final ModelPart right_antenna;
    private final ModelPart ra_1;
    private final ModelPart ra_2;
    private final ModelPart ra_3;
    private final ModelPart ra_4;
    private final ModelPart ra_5;
    private final ModelPart jaw;
    /**
     * The twelve parts that the procedural turn bends, in a fixed order: two neck parts, then five
     * right-tail parts, then five left-tail parts. Index i here must line up with
     * bendDistribution[i] in applyProceduralTurning and with yaw rotator i. Reordering or adding
     * an entry without changing both breaks that pairing or overruns an array.
     */
    private final ModelPart[] spineBones;

    /**
     * Each field is fetched by name from the part directly above it, following the same parent
     * chain and names used in createBodyLayer. A renamed or moved part must therefore be changed
     * in both places, or the lookup here no longer finds it. The cube_r holder parts are not
     * stored, and ra_6 through ra_8 are read from la_2 because that is where createBodyLayer
     * attaches them.
     */
    public RhyzaModel(ModelPart root) {
        this.Rhyza = root.m_171324_("Rhyza");
        this.torso = Rhyza.m_171324_("torso");
        this.lower = torso.m_171324_("lower");
        this.hip = lower.m_171324_("hip");
        this.left_leg = hip.m_171324_("left_leg");
        this.left_knee = left_leg.m_171324_("left_knee");
        this.left_upper_foot = left_knee.m_171324_("left_upper_foot");
        this.left_lower_foot = left_upper_foot.m_171324_("left_lower_foot");
        this.toe_1 = left_lower_foot.m_171324_("toe_1");
        this.toe_2 = left_lower_foot.m_171324_("toe_2");
        this.toe_3 = left_lower_foot.m_171324_("toe_3");
        this.tails = hip.m_171324_("tails");
        this.right_tail = tails.m_171324_("right_tail");
        this.right_tail_1 = right_tail.m_171324_("right_tail_1");
        this.right_tail_2 = right_tail_1.m_171324_("right_tail_2");
        this.right_tail_3 = right_tail_2.m_171324_("right_tail_3");
        this.right_tail_4 = right_tail_3.m_171324_("right_tail_4");
        this.left_tail = tails.m_171324_("left_tail");
        this.left_tail_1 = left_tail.m_171324_("left_tail_1");
        this.left_tail_2 = left_tail_1.m_171324_("left_tail_2");
        this.left_tail_3 = left_tail_2.m_171324_("left_tail_3");
        this.left_tail_4 = left_tail_3.m_171324_("left_tail_4");
        this.right_leg = hip.m_171324_("right_leg");
        this.right_knee = right_leg.m_171324_("right_knee");
        this.right_upper_foot = right_knee.m_171324_("right_upper_foot");
        this.right_lower_foot = right_upper_foot.m_171324_("right_lower_foot");
        this.toe_6 = right_lower_foot.m_171324_("toe_6");
        this.toe_5 = right_lower_foot.m_171324_("toe_5");
        this.toe_4 = right_lower_foot.m_171324_("toe_4");
        this.upper = torso.m_171324_("upper");
        this.left_arm = upper.m_171324_("left_arm");
        this.left_forearm = left_arm.m_171324_("left_forearm");
        this.left_claw = left_forearm.m_171324_("left_claw");
        this.finger_4 = left_claw.m_171324_("finger_4");
        this.finger_5 = left_claw.m_171324_("finger_5");
        this.finger_6 = left_claw.m_171324_("finger_6");
        this.left_thumb = left_claw.m_171324_("left_thumb");
        this.right_arm = upper.m_171324_("right_arm");
        this.right_forearm = right_arm.m_171324_("right_forearm");
        this.right_claw = right_forearm.m_171324_("right_claw");
        this.finger_1 = right_claw.m_171324_("finger_1");
        this.finger_2 = right_claw.m_171324_("finger_2");
        this.finger_3 = right_claw.m_171324_("finger_3");
        this.right_thumb = right_claw.m_171324_("right_thumb");
        this.lower_neck = upper.m_171324_("lower_neck");
        this.upper_neck = lower_neck.m_171324_("upper_neck");
        this.head = upper_neck.m_171324_("head");
        this.antennas = head.m_171324_("antennas");
        this.left_antenna = antennas.m_171324_("left_antenna");
        this.la_1 = left_antenna.m_171324_("la_1");
        this.la_2 = la_1.m_171324_("la_2");
        this.la_3 = la_2.m_171324_("la_3");
        this.la_4 = la_3.m_171324_("la_4");
        this.la_5 = la_4.m_171324_("la_5");
        this.ra_6 = la_2.m_171324_("ra_6");
        this.ra_7 = ra_6.m_171324_("ra_7");
        this.ra_8 = ra_7.m_171324_("ra_8");
        this.right_antenna = antennas.m_171324_("right_antenna");
        this.ra_1 = right_antenna.m_171324_("ra_1");
        this.ra_2 = ra_1.m_171324_("ra_2");
        this.ra_3 = ra_2.m_171324_("ra_3");
        this.ra_4 = ra_3.m_171324_("ra_4");
        this.ra_5 = ra_4.m_171324_("ra_5");
        this.jaw = head.m_171324_("jaw");
        // Built after every field is assigned, so none of the entries is null; the grouping
        // matches the comments on bendDistribution entry for entry.
        this.spineBones = new ModelPart[] {
                this.lower_neck,
                this.upper_neck,

                this.right_tail,
                this.right_tail_1,
                this.right_tail_2,
                this.right_tail_3,
                this.right_tail_4,

                this.left_tail,
                this.left_tail_1,
                this.left_tail_2,
                this.left_tail_3,
                this.left_tail_4
        };
    }

    /**
     * Builds the complete part tree: each m_171599_ call attaches a named child to the part it is
     * called on, with a list of boxes and a rest pose. PartPose.m_171423_ takes an offset plus
     * three rotations, and PartPose.m_171419_ takes an offset alone. Most jointed parts carry no
     * boxes themselves; their boxes sit in cube_r children whose own pose positions and tilts the
     * box, so the tilt of a box is not part of the joint's pose.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The root pose holds the placement of the whole body and a pitch of -0.3491; every part
        // below inherits both, so changing it shifts and tilts every part at rest.
        PartDefinition Rhyza = partdefinition.m_171599_("Rhyza", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, -11.0F, -13.0F, -0.3491F, 0.0F, 0.0F));

        PartDefinition torso = Rhyza.m_171599_("torso", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 2.0F, 11.0F));

        // torso sits at (0, 2, 11) and lower at (0, -9, -11), so their z offsets cancel and lower
        // lands at (0, -7, 0) relative to the root, still under the root's pitch.
        PartDefinition lower = torso.m_171599_("lower", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -9.0F, -11.0F));

        // cube_r1 holds the one box of lower with its own slight pitch; since it is not kept in a
        // field, only lookups by name reach it.
        PartDefinition cube_r1 = lower.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(160, 82).m_171488_(-6.0F, -9.0F, -15.0F, 12.0F, 13.0F, 25.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 9.0F, 11.0F, -0.1222F, 0.0F, 0.0F));

        // hip hangs from lower, so both legs and both tails follow any rotation applied to lower
        // or to hip.
        PartDefinition hip = lower.m_171599_("hip", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 5.0F, 20.0F, -0.1309F, 0.0F, 0.0F));

        PartDefinition cube_r2 = hip.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(150, 43).m_171488_(-7.0F, -9.0F, -9.0F, 14.0F, 15.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 4.0F, 3.0F, 0.3927F, 0.0F, 0.0F));

        PartDefinition left_leg = hip.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171423_(7.0F, 4.0F, 3.0F, 0.7109F, -0.0741F, -0.3414F));

        PartDefinition cube_r3 = left_leg.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(103, 83).m_171488_(3.0F, -5.0F, -7.0F, 7.0F, 25.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-6.0F, 0.0F, 0.0F, 0.3054F, 0.0F, 0.0F));

        PartDefinition left_knee = left_leg.m_171599_("left_knee", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.0F, 17.3057F, 5.5106F, 0.4559F, 0.2036F, 0.1644F));

        // cube_r4 and cube_r5 share one holder offset (0, -3, -1) and the same pitch but differ in
        // roll (0 and 0.6981), so the two knee boxes pivot about one point at different angles.
        PartDefinition cube_r4 = left_knee.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(0, 64).m_171488_(-3.0F, -5.0F, -7.0F, 6.0F, 18.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -3.0F, -1.0F, 1.5708F, 0.0F, 0.0F));

        PartDefinition cube_r5 = left_knee.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(29, 72).m_171488_(-1.8282F, -7.3567F, -5.3094F, 9.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -3.0F, -1.0F, 1.5708F, 0.0F, 0.6981F));

        PartDefinition left_upper_foot = left_knee.m_171599_("left_upper_foot", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 12.0F));

        // cube_r6 stacks three boxes along z (from -14 to -7, from -7 to 3, and from 0 to 5) in a
        // single holder, so they tilt together as one foot piece.
        PartDefinition cube_r6 = left_upper_foot.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(27, 114).m_171488_(-2.0F, -2.0F, -14.0F, 4.0F, 5.0F, 7.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 103).m_171488_(-3.0F, -2.0F, -7.0F, 6.0F, 5.0F, 10.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 91).m_171488_(-4.0F, -4.0F, 0.0F, 8.0F, 6.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.0908F, 0.0F, 0.0F));

        PartDefinition left_lower_foot = left_upper_foot.m_171599_("left_lower_foot", CubeListBuilder.m_171558_().m_171514_(43, 110).m_171488_(-3.0F, -2.0F, -4.0F, 6.0F, 3.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 13.0F, -7.0F, 0.4363F, 0.0F, 0.0F));

        PartDefinition cube_r7 = left_lower_foot.m_171599_("cube_r7", CubeListBuilder.m_171558_().m_171514_(61, 86).m_171488_(-4.0F, 0.0F, -14.0F, 2.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -13.0F, 7.0F, 1.0908F, 0.0F, 0.0F));

        // Each toe has a solid 2 by 2 by 5 box plus a box of zero width reaching to z -10. The
        // three toes differ only in x offset (3, 0 and -3), texture offsets and small yaw and
        // roll.
        PartDefinition toe_1 = left_lower_foot.m_171599_("toe_1", CubeListBuilder.m_171558_().m_171514_(49, 91).m_171488_(-1.0F, -1.0F, -5.0F, 2.0F, 2.0F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(80, 96).m_171488_(0.0F, -2.0F, -10.0F, 0.0F, 3.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.0F, 0.0F, -3.0F, -1.0854F, -0.0058F, 0.1266F));

        PartDefinition toe_2 = left_lower_foot.m_171599_("toe_2", CubeListBuilder.m_171558_().m_171514_(59, 94).m_171488_(-1.0F, -1.0F, -5.0F, 2.0F, 2.0F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(80, 92).m_171488_(0.0F, -2.0F, -10.0F, 0.0F, 3.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -3.0F, -1.0875F, 0.0347F, 0.0493F));

        PartDefinition toe_3 = left_lower_foot.m_171599_("toe_3", CubeListBuilder.m_171558_().m_171514_(50, 102).m_171488_(-1.0F, -1.0F, -5.0F, 2.0F, 2.0F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(80, 88).m_171488_(0.0F, -2.0F, -10.0F, 0.0F, 3.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.0F, 0.0F, -3.0F, -1.0927F, 0.075F, -0.0283F));

        // tails is a pivot with no boxes; both tail chains hang from it, so a rotation on tails
        // swings both tails together.
        PartDefinition tails = hip.m_171599_("tails", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, -4.5382F, 6.113F, -0.1745F, 0.0F, 0.0F));

        // Each tail segment is offset from the one before with no rotation, and each box holder's
        // offset is chosen so all boxes return to one frame. For cube_r9, right_tail (-3, -1.4462,
        // -0.6746) plus right_tail_1 (-3, -2.5538, 5.6746) plus cube_r9 (6, 13, -9) gives (0, 9,
        // -4), the same point cube_r8 reaches from right_tail. The boxes then run end to end along
        // z (starting at 7, 13, 23, 38 and 52) under one shared 0.3927 tilt, while each segment
        // still rotates about its own pivot.
        PartDefinition right_tail = tails.m_171599_("right_tail", CubeListBuilder.m_171558_(), PartPose.m_171419_(-3.0F, -1.4462F, -0.6746F));

        PartDefinition cube_r8 = right_tail.m_171599_("cube_r8", CubeListBuilder.m_171558_().m_171514_(156, 28).m_171488_(-6.0F, -9.0F, 7.0F, 6.0F, 8.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.0F, 10.4462F, -3.3254F, 0.3927F, 0.0F, 0.0F));

        PartDefinition right_tail_1 = right_tail.m_171599_("right_tail_1", CubeListBuilder.m_171558_(), PartPose.m_171419_(-3.0F, -2.5538F, 5.6746F));

        PartDefinition cube_r9 = right_tail_1.m_171599_("cube_r9", CubeListBuilder.m_171558_().m_171514_(135, 33).m_171480_().m_171488_(-6.0F, -9.0F, 13.0F, 5.0F, 6.0F, 10.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(6.0F, 13.0F, -9.0F, 0.3927F, 0.0F, 0.0F));

        PartDefinition right_tail_2 = right_tail_1.m_171599_("right_tail_2", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -4.0F, 9.0F));

        PartDefinition cube_r10 = right_tail_2.m_171599_("cube_r10", CubeListBuilder.m_171558_().m_171514_(161, 3).m_171480_().m_171488_(-6.0F, -9.0F, 23.0F, 4.0F, 5.0F, 15.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(6.0F, 17.0F, -18.0F, 0.3927F, 0.0F, 0.0F));

        PartDefinition right_tail_3 = right_tail_2.m_171599_("right_tail_3", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -6.0F, 14.0F));

        PartDefinition cube_r11 = right_tail_3.m_171599_("cube_r11", CubeListBuilder.m_171558_().m_171514_(140, 10).m_171480_().m_171488_(-6.0F, -9.0F, 38.0F, 3.0F, 3.0F, 14.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(6.0F, 23.0F, -32.0F, 0.3927F, 0.0F, 0.0F));

        // right_tail_4 holds the last long box and a 4-unit tip starting at z 70. It and
        // right_tail_3 are the two segments whose f_104207_ flag m_6973_ ties to the right tail
        // being cut.
        PartDefinition right_tail_4 = right_tail_3.m_171599_("right_tail_4", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -5.0F, 13.0F));

        PartDefinition cube_r12 = right_tail_4.m_171599_("cube_r12", CubeListBuilder.m_171558_().m_171514_(117, 10).m_171480_().m_171488_(-6.0F, -9.0F, 52.0F, 2.0F, 2.0F, 18.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(118, 19).m_171480_().m_171488_(-7.0F, -10.0F, 70.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(6.0F, 28.0F, -45.0F, 0.3927F, 0.0F, 0.0F));

        // left_tail mirrors right_tail: the segment x offsets flip sign and the box holders
        // subtract 6 instead of adding it. For example, 3 + 3 - 6 gives x 0 for cube_r14, so the
        // left boxes meet at (0, 9, -4) in the same way.
        PartDefinition left_tail = tails.m_171599_("left_tail", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.0F, -1.4462F, -0.6746F));

        PartDefinition cube_r13 = left_tail.m_171599_("cube_r13", CubeListBuilder.m_171558_().m_171514_(156, 28).m_171480_().m_171488_(0.0F, -9.0F, 7.0F, 6.0F, 8.0F, 6.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-3.0F, 10.4462F, -3.3254F, 0.3927F, 0.0F, 0.0F));

        PartDefinition left_tail_1 = left_tail.m_171599_("left_tail_1", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.0F, -2.5538F, 5.6746F));

        PartDefinition cube_r14 = left_tail_1.m_171599_("cube_r14", CubeListBuilder.m_171558_().m_171514_(135, 33).m_171488_(1.0F, -9.0F, 13.0F, 5.0F, 6.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-6.0F, 13.0F, -9.0F, 0.3927F, 0.0F, 0.0F));

        PartDefinition left_tail_2 = left_tail_1.m_171599_("left_tail_2", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -4.0F, 9.0F));

        PartDefinition cube_r15 = left_tail_2.m_171599_("cube_r15", CubeListBuilder.m_171558_().m_171514_(161, 3).m_171488_(2.0F, -9.0F, 23.0F, 4.0F, 5.0F, 15.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-6.0F, 17.0F, -18.0F, 0.3927F, 0.0F, 0.0F));

        PartDefinition left_tail_3 = left_tail_2.m_171599_("left_tail_3", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -6.0F, 14.0F));

        PartDefinition cube_r16 = left_tail_3.m_171599_("cube_r16", CubeListBuilder.m_171558_().m_171514_(140, 10).m_171488_(3.0F, -9.0F, 38.0F, 3.0F, 3.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-6.0F, 23.0F, -32.0F, 0.3927F, 0.0F, 0.0F));

        PartDefinition left_tail_4 = left_tail_3.m_171599_("left_tail_4", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -5.0F, 13.0F));

        PartDefinition cube_r17 = left_tail_4.m_171599_("cube_r17", CubeListBuilder.m_171558_().m_171514_(118, 19).m_171488_(3.0F, -10.0F, 70.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(117, 10).m_171488_(4.0F, -9.0F, 52.0F, 2.0F, 2.0F, 18.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-6.0F, 28.0F, -45.0F, 0.3927F, 0.0F, 0.0F));

        // The right leg mirrors the left: it shares texture offsets, wraps its boxes in
        // m_171480_() … m_171555_(false), and negates the left pose's y and z rotations (0.0741
        // and 0.3414 here against -0.0741 and -0.3414 on left_leg).
        PartDefinition right_leg = hip.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171423_(-8.0F, 4.0F, 3.0F, 0.7109F, 0.0741F, 0.3414F));

        PartDefinition cube_r18 = right_leg.m_171599_("cube_r18", CubeListBuilder.m_171558_().m_171514_(103, 83).m_171480_().m_171488_(-10.0F, -5.0F, -7.0F, 7.0F, 25.0F, 12.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(7.0F, 0.0F, 0.0F, 0.3054F, 0.0F, 0.0F));

        PartDefinition right_knee = right_leg.m_171599_("right_knee", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 17.3057F, 5.5106F, 0.4559F, -0.2036F, -0.1644F));

        PartDefinition cube_r19 = right_knee.m_171599_("cube_r19", CubeListBuilder.m_171558_().m_171514_(0, 64).m_171480_().m_171488_(-3.0F, -5.0F, -7.0F, 6.0F, 18.0F, 8.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, -3.0F, -1.0F, 1.5708F, 0.0F, 0.0F));

        PartDefinition cube_r20 = right_knee.m_171599_("cube_r20", CubeListBuilder.m_171558_().m_171514_(29, 72).m_171480_().m_171488_(-7.1718F, -7.3567F, -5.3094F, 9.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, -3.0F, -1.0F, 1.5708F, 0.0F, -0.6981F));

        PartDefinition right_upper_foot = right_knee.m_171599_("right_upper_foot", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 12.0F));

        PartDefinition cube_r21 = right_upper_foot.m_171599_("cube_r21", CubeListBuilder.m_171558_().m_171514_(27, 114).m_171480_().m_171488_(-2.0F, -2.0F, -14.0F, 4.0F, 5.0F, 7.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(0, 103).m_171480_().m_171488_(-3.0F, -2.0F, -7.0F, 6.0F, 5.0F, 10.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(0, 91).m_171480_().m_171488_(-4.0F, -4.0F, 0.0F, 8.0F, 6.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.0908F, 0.0F, 0.0F));

        PartDefinition right_lower_foot = right_upper_foot.m_171599_("right_lower_foot", CubeListBuilder.m_171558_().m_171514_(43, 110).m_171480_().m_171488_(-3.0F, -2.0F, -4.0F, 6.0F, 3.0F, 7.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 13.0F, -7.0F, 0.4363F, 0.0F, 0.0F));

        PartDefinition cube_r22 = right_lower_foot.m_171599_("cube_r22", CubeListBuilder.m_171558_().m_171514_(61, 86).m_171480_().m_171488_(2.0F, 0.0F, -14.0F, 2.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, -13.0F, 7.0F, 1.0908F, 0.0F, 0.0F));

        // toe_6 is toe_1 mirrored (same texture offsets, x 3 becomes -3, y and z rotations
        // negated), toe_5 mirrors toe_2 and toe_4 mirrors toe_3, so the part names run in reverse
        // order on this foot.
        PartDefinition toe_6 = right_lower_foot.m_171599_("toe_6", CubeListBuilder.m_171558_().m_171514_(49, 91).m_171480_().m_171488_(-1.0F, -1.0F, -5.0F, 2.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(80, 96).m_171480_().m_171488_(0.0F, -2.0F, -10.0F, 0.0F, 3.0F, 9.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-3.0F, 0.0F, -3.0F, -1.0854F, 0.0058F, -0.1266F));

        PartDefinition toe_5 = right_lower_foot.m_171599_("toe_5", CubeListBuilder.m_171558_().m_171514_(59, 94).m_171480_().m_171488_(-1.0F, -1.0F, -5.0F, 2.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(80, 92).m_171480_().m_171488_(0.0F, -2.0F, -10.0F, 0.0F, 3.0F, 9.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 0.0F, -3.0F, -1.0875F, -0.0347F, -0.0493F));

        PartDefinition toe_4 = right_lower_foot.m_171599_("toe_4", CubeListBuilder.m_171558_().m_171514_(50, 102).m_171480_().m_171488_(-1.0F, -1.0F, -5.0F, 2.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(80, 88).m_171480_().m_171488_(0.0F, -2.0F, -10.0F, 0.0F, 3.0F, 9.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(3.0F, 0.0F, -3.0F, -1.0927F, -0.075F, 0.0283F));

        // upper hangs from torso beside lower rather than under it, so the arms, neck and head
        // follow torso but not rotations applied to lower or hip.
        PartDefinition upper = torso.m_171599_("upper", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, -7.0F, -16.0F, 0.829F, 0.0F, 0.0F));

        // cube_r23, cube_r25 and cube_r26 each have a size of zero on one axis, which makes them
        // flat panels. cube_r23 and cube_r26 are a mirrored pair at x -8 and 8.
        PartDefinition cube_r23 = upper.m_171599_("cube_r23", CubeListBuilder.m_171558_().m_171514_(75, 4).m_171480_().m_171488_(-4.0F, -8.5F, 0.0F, 4.0F, 17.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-8.0F, -5.7763F, -5.067F, -1.2898F, 0.4478F, -0.9828F));

        PartDefinition cube_r24 = upper.m_171599_("cube_r24", CubeListBuilder.m_171558_().m_171514_(179, 121).m_171488_(-8.0F, -9.0F, 7.0F, 16.0F, 17.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(66, 13).m_171488_(-8.0F, -9.0F, -11.0F, 16.0F, 17.0F, 18.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 4.0F, 0.0F, -1.0472F, 0.0F, 0.0F));

        PartDefinition cube_r25 = upper.m_171599_("cube_r25", CubeListBuilder.m_171558_().m_171514_(84, 8).m_171488_(-8.0F, -4.0F, 0.0F, 16.0F, 4.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -10.0263F, 2.2942F, -2.0944F, 0.0F, 0.0F));

        PartDefinition cube_r26 = upper.m_171599_("cube_r26", CubeListBuilder.m_171558_().m_171514_(75, 4).m_171488_(0.0F, -8.5F, 0.0F, 4.0F, 17.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(8.0F, -5.7763F, -5.067F, -1.2898F, -0.4478F, 0.9828F));

        // left_arm and right_arm are a mirrored pair: same y and z offset, x 7 and -7, same pitch
        // -0.5865, and opposite yaw (∓0.3093) and roll (∓0.4295).
        PartDefinition left_arm = upper.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171423_(7.0F, 4.0F, -2.0F, -0.5865F, -0.3093F, -0.4295F));

        PartDefinition cube_r27 = left_arm.m_171599_("cube_r27", CubeListBuilder.m_171558_().m_171514_(90, 121).m_171488_(4.0F, -3.0F, -3.0F, 8.0F, 11.0F, 13.0F, new CubeDeformation(0.0F))
                .m_171514_(134, 124).m_171488_(4.0F, -3.0F, 10.0F, 8.0F, 11.0F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(130, 75).m_171488_(6.0F, -1.0F, 10.0F, 4.0F, 7.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-7.0F, 0.0F, 2.0F, -1.0908F, 0.0F, 0.0F));

        // The forearm's box holders carry large offsets that the box coordinates offset in turn;
        // for example, cube_r30 sits at (-8, -20, -11) and holds boxes starting at z 18 and 22. A
        // box and its holder offset only land the box in place together, so edit them as a pair.
        PartDefinition left_forearm = left_arm.m_171599_("left_forearm", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.0F, 20.0F, 13.0F, -0.747F, 0.3424F, 0.4924F));

        PartDefinition cube_r28 = left_forearm.m_171599_("cube_r28", CubeListBuilder.m_171558_().m_171514_(2, 135).m_171488_(-2.0F, -2.0F, -5.0F, 4.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -7.7066F, -8.3193F, -0.5236F, 0.0F, 0.0F));

        PartDefinition cube_r29 = left_forearm.m_171599_("cube_r29", CubeListBuilder.m_171558_().m_171514_(3, 144).m_171488_(-3.0F, -3.0F, -6.0F, 6.0F, 3.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -3.1103F, -4.4626F, -0.8727F, 0.0F, 0.0F));

        PartDefinition cube_r30 = left_forearm.m_171599_("cube_r30", CubeListBuilder.m_171558_().m_171514_(0, 119).m_171488_(4.0F, -3.0F, 18.0F, 8.0F, 5.0F, 10.0F, new CubeDeformation(0.0F))
                .m_171514_(23, 127).m_171488_(5.0F, -2.0F, 22.0F, 6.0F, 9.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-8.0F, -20.0F, -11.0F, -1.0908F, 0.0F, 0.0F));

        PartDefinition left_claw = left_forearm.m_171599_("left_claw", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 13.0F, 5.0F, 0.0939F, -0.3367F, -0.2778F));

        PartDefinition cube_r31 = left_claw.m_171599_("cube_r31", CubeListBuilder.m_171558_().m_171514_(50, 128).m_171488_(5.0F, 0.0F, 36.0F, 6.0F, 4.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-8.0F, -33.0F, -16.0F, -1.0908F, 0.0F, 0.0F));

        // The three fingers share their holder pose except for x (-11, -8 and -5), which cancels
        // each box's x (11, 8 and 5). Each finger's boxes therefore centre on its own joint, and
        // the joints themselves sit at x 3, 0 and -3.
        PartDefinition finger_4 = left_claw.m_171599_("finger_4", CubeListBuilder.m_171558_(), PartPose.m_171423_(3.0F, 6.0F, 3.0F, -1.177F, -0.0946F, -0.0835F));

        PartDefinition cube_r32 = finger_4.m_171599_("cube_r32", CubeListBuilder.m_171558_().m_171514_(70, 105).m_171488_(11.0F, 0.0F, 44.0F, 0.0F, 5.0F, 16.0F, new CubeDeformation(0.0F))
                .m_171514_(23, 101).m_171488_(10.0F, 0.0F, 43.0F, 2.0F, 3.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-11.0F, -39.0F, -19.0F, -1.0908F, 0.0F, 0.0F));

        PartDefinition finger_5 = left_claw.m_171599_("finger_5", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 6.0F, 3.0F, -1.1773F, -0.0101F, 0.0166F));

        PartDefinition cube_r33 = finger_5.m_171599_("cube_r33", CubeListBuilder.m_171558_().m_171514_(70, 99).m_171488_(8.0F, 0.0F, 44.0F, 0.0F, 5.0F, 16.0F, new CubeDeformation(0.0F))
                .m_171514_(38, 97).m_171488_(7.0F, 0.0F, 43.0F, 2.0F, 3.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-8.0F, -39.0F, -19.0F, -1.0908F, 0.0F, 0.0F));

        PartDefinition finger_6 = left_claw.m_171599_("finger_6", CubeListBuilder.m_171558_(), PartPose.m_171423_(-3.0F, 6.0F, 3.0F, -1.1692F, 0.0739F, 0.1169F));

        PartDefinition cube_r34 = finger_6.m_171599_("cube_r34", CubeListBuilder.m_171558_().m_171514_(70, 93).m_171488_(5.0F, 0.0F, 44.0F, 0.0F, 5.0F, 16.0F, new CubeDeformation(0.0F))
                .m_171514_(27, 91).m_171488_(4.0F, 0.0F, 43.0F, 2.0F, 3.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.0F, -39.0F, -19.0F, -1.0908F, 0.0F, 0.0F));

        PartDefinition left_thumb = left_claw.m_171599_("left_thumb", CubeListBuilder.m_171558_(), PartPose.m_171423_(-3.682F, 0.6574F, 0.0478F, -1.3684F, 0.8643F, -0.5805F));

        PartDefinition cube_r35 = left_thumb.m_171599_("cube_r35", CubeListBuilder.m_171558_().m_171514_(55, 121).m_171488_(-2.0F, 0.0F, 38.0F, 7.0F, 5.0F, 0.0F, new CubeDeformation(0.0F))
                .m_171514_(38, 91).m_171488_(2.0F, 0.0F, 37.0F, 3.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.318F, -33.6574F, -16.0478F, -1.0908F, 0.0F, 0.0F));

        PartDefinition right_arm = upper.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171423_(-7.0F, 4.0F, -2.0F, -0.5865F, 0.3093F, 0.4295F));

        PartDefinition cube_r36 = right_arm.m_171599_("cube_r36", CubeListBuilder.m_171558_().m_171514_(134, 124).m_171480_().m_171488_(-12.0F, -3.0F, 10.0F, 8.0F, 11.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(90, 121).m_171480_().m_171488_(-12.0F, -3.0F, -3.0F, 8.0F, 11.0F, 13.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(130, 75).m_171480_().m_171488_(-10.0F, -1.0F, 10.0F, 4.0F, 7.0F, 12.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(7.0F, 0.0F, 2.0F, -1.0908F, 0.0F, 0.0F));

        PartDefinition right_forearm = right_arm.m_171599_("right_forearm", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.0F, 20.0F, 13.0F, -0.747F, -0.3424F, -0.4924F));

        PartDefinition cube_r37 = right_forearm.m_171599_("cube_r37", CubeListBuilder.m_171558_().m_171514_(2, 135).m_171480_().m_171488_(-2.0F, -2.0F, -5.0F, 4.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, -7.7066F, -8.3193F, -0.5236F, 0.0F, 0.0F));

        PartDefinition cube_r38 = right_forearm.m_171599_("cube_r38", CubeListBuilder.m_171558_().m_171514_(3, 144).m_171480_().m_171488_(-3.0F, -3.0F, -6.0F, 6.0F, 3.0F, 7.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, -3.1103F, -4.4626F, -0.8727F, 0.0F, 0.0F));

        PartDefinition cube_r39 = right_forearm.m_171599_("cube_r39", CubeListBuilder.m_171558_().m_171514_(0, 119).m_171480_().m_171488_(-12.0F, -3.0F, 18.0F, 8.0F, 5.0F, 10.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(23, 127).m_171480_().m_171488_(-11.0F, -2.0F, 22.0F, 6.0F, 9.0F, 14.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(8.0F, -20.0F, -11.0F, -1.0908F, 0.0F, 0.0F));

        PartDefinition right_claw = right_forearm.m_171599_("right_claw", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 13.0F, 5.0F, 0.0939F, 0.3367F, 0.2778F));

        PartDefinition cube_r40 = right_claw.m_171599_("cube_r40", CubeListBuilder.m_171558_().m_171514_(50, 128).m_171480_().m_171488_(-11.0F, 0.0F, 36.0F, 6.0F, 4.0F, 8.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(8.0F, -33.0F, -16.0F, -1.0908F, 0.0F, 0.0F));

        PartDefinition finger_1 = right_claw.m_171599_("finger_1", CubeListBuilder.m_171558_(), PartPose.m_171423_(3.0F, 6.0F, 3.0F, -1.1692F, -0.0739F, -0.1169F));

        PartDefinition cube_r41 = finger_1.m_171599_("cube_r41", CubeListBuilder.m_171558_().m_171514_(70, 93).m_171480_().m_171488_(-5.0F, 0.0F, 44.0F, 0.0F, 5.0F, 16.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(27, 91).m_171480_().m_171488_(-6.0F, 0.0F, 43.0F, 2.0F, 3.0F, 6.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(5.0F, -39.0F, -19.0F, -1.0908F, 0.0F, 0.0F));

        PartDefinition finger_2 = right_claw.m_171599_("finger_2", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 6.0F, 3.0F, -1.1773F, 0.0101F, -0.0166F));

        PartDefinition cube_r42 = finger_2.m_171599_("cube_r42", CubeListBuilder.m_171558_().m_171514_(38, 97).m_171480_().m_171488_(-9.0F, 0.0F, 43.0F, 2.0F, 3.0F, 6.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(70, 99).m_171480_().m_171488_(-8.0F, 0.0F, 44.0F, 0.0F, 5.0F, 16.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(8.0F, -39.0F, -19.0F, -1.0908F, 0.0F, 0.0F));

        PartDefinition finger_3 = right_claw.m_171599_("finger_3", CubeListBuilder.m_171558_(), PartPose.m_171423_(-3.0F, 6.0F, 3.0F, -1.177F, 0.0946F, 0.0835F));

        PartDefinition cube_r43 = finger_3.m_171599_("cube_r43", CubeListBuilder.m_171558_().m_171514_(23, 101).m_171480_().m_171488_(-12.0F, 0.0F, 43.0F, 2.0F, 3.0F, 6.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(70, 105).m_171480_().m_171488_(-11.0F, 0.0F, 44.0F, 0.0F, 5.0F, 16.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(11.0F, -39.0F, -19.0F, -1.0908F, 0.0F, 0.0F));

        PartDefinition right_thumb = right_claw.m_171599_("right_thumb", CubeListBuilder.m_171558_(), PartPose.m_171423_(3.682F, 0.6574F, 0.0478F, -1.3684F, -0.8643F, 0.5805F));

        PartDefinition cube_r44 = right_thumb.m_171599_("cube_r44", CubeListBuilder.m_171558_().m_171514_(38, 91).m_171480_().m_171488_(-5.0F, 0.0F, 37.0F, 3.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(55, 121).m_171480_().m_171488_(-5.0F, 0.0F, 38.0F, 7.0F, 5.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(4.318F, -33.6574F, -16.0478F, -1.0908F, 0.0F, 0.0F));

        // lower_neck and upper_neck are the first two spineBones entries, so their y rotation
        // takes the procedural bend; cube_r45 and cube_r47 form a mirrored pair of flat panels.
        PartDefinition lower_neck = upper.m_171599_("lower_neck", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.0F, -5.0F, -0.2182F, 0.0F, 0.0F));

        PartDefinition cube_r45 = lower_neck.m_171599_("cube_r45", CubeListBuilder.m_171558_().m_171514_(90, 151).m_171480_().m_171488_(-4.0F, -5.0F, 0.0F, 4.0F, 10.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-6.0F, -10.3387F, -5.0975F, -1.0257F, 0.2909F, -0.4418F));

        PartDefinition cube_r46 = lower_neck.m_171599_("cube_r46", CubeListBuilder.m_171558_().m_171514_(89, 146).m_171488_(-6.0F, -4.0F, 0.0F, 12.0F, 4.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -13.2066F, -1.0017F, -1.2217F, 0.0F, 0.0F));

        PartDefinition cube_r47 = lower_neck.m_171599_("cube_r47", CubeListBuilder.m_171558_().m_171514_(90, 151).m_171488_(0.0F, -5.0F, 0.0F, 4.0F, 10.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(6.0F, -10.3387F, -5.0975F, -1.0257F, -0.2909F, 0.4418F));

        PartDefinition cube_r48 = lower_neck.m_171599_("cube_r48", CubeListBuilder.m_171558_().m_171514_(66, 49).m_171488_(-6.0F, -7.0F, -10.0F, 12.0F, 15.0F, 18.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -1.0F, -1.0F, -0.9599F, 0.0F, 0.0F));

        PartDefinition upper_neck = lower_neck.m_171599_("upper_neck", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, -6.0F, -8.0F, 0.1309F, 0.0F, 0.0F));

        PartDefinition cube_r49 = upper_neck.m_171599_("cube_r49", CubeListBuilder.m_171558_().m_171514_(0, 53).m_171488_(-4.0F, -6.0F, -8.0F, 8.0F, 5.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(23, 48).m_171488_(-4.0F, -6.0F, -5.0F, 8.0F, 12.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.7418F, 0.0F, 0.0F));

        // head carries the face boxes, the antennas pivot and the jaw. Since head hangs from
        // upper_neck, the yaw written to upper_neck in applyHeadRotation turns all of them.
        PartDefinition head = upper_neck.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, -6.0F, -3.0F, -0.2182F, 0.0F, 0.0F));

        // The head boxes come in mirrored pairs (cube_r50 with cube_r51, cube_r52 with cube_r57,
        // cube_r53 with cube_r59, cube_r54 with cube_r58, cube_r55 with cube_r56), each with
        // opposite x offset and negated y and z rotations.
        PartDefinition cube_r50 = head.m_171599_("cube_r50", CubeListBuilder.m_171558_().m_171514_(9, 32).m_171480_().m_171488_(-3.0F, 2.0F, -3.0F, 5.0F, 2.0F, 9.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(3.0F, 3.0F, -4.0F, 0.2706F, 0.2527F, 0.0689F));

        PartDefinition cube_r51 = head.m_171599_("cube_r51", CubeListBuilder.m_171558_().m_171514_(9, 32).m_171488_(-2.0F, 2.0F, -3.0F, 5.0F, 2.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.0F, 3.0F, -4.0F, 0.2706F, -0.2527F, -0.0689F));

        PartDefinition cube_r52 = head.m_171599_("cube_r52", CubeListBuilder.m_171558_().m_171514_(7, 1).m_171480_().m_171488_(-3.0F, -5.0F, -2.0F, 5.0F, 4.0F, 8.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(29, 20).m_171480_().m_171488_(-1.3F, -5.0F, -5.0F, 3.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(161, 123).m_171480_().m_171488_(-3.0F, -5.0F, 6.0F, 5.0F, 9.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(3.0F, 3.0F, -4.0F, 0.2706F, 0.2527F, 0.0692F));

        PartDefinition cube_r53 = head.m_171599_("cube_r53", CubeListBuilder.m_171558_().m_171514_(7, 15).m_171480_().m_171488_(-3.0F, -1.0F, -5.0F, 5.0F, 3.0F, 11.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(3.0F, 3.0F, -4.0F, 0.2706F, 0.2527F, 0.0695F));

        PartDefinition cube_r54 = head.m_171599_("cube_r54", CubeListBuilder.m_171558_().m_171514_(26, 0).m_171480_().m_171488_(-4.1895F, -2.0F, -2.9333F, 5.0F, 3.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(3.1895F, 1.8851F, -6.5667F, 0.3365F, 0.6699F, 0.2139F));

        PartDefinition cube_r55 = head.m_171599_("cube_r55", CubeListBuilder.m_171558_().m_171514_(20, 49).m_171480_().m_171488_(0.0F, 1.0F, -2.0F, 0.0F, 1.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(31, 20).m_171480_().m_171488_(-3.0F, -2.0F, -4.0F, 4.0F, 3.0F, 11.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(23, 54).m_171480_().m_171488_(-1.0F, 1.0F, -2.99F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(2.0F, 6.0F, -12.0F, 0.2706F, 0.2527F, 0.0695F));

        PartDefinition cube_r56 = head.m_171599_("cube_r56", CubeListBuilder.m_171558_().m_171514_(31, 20).m_171488_(-1.0F, -2.0F, -4.0F, 4.0F, 3.0F, 11.0F, new CubeDeformation(0.0F))
                .m_171514_(20, 49).m_171488_(0.0F, 1.0F, -2.0F, 0.0F, 1.0F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(23, 54).m_171488_(0.0F, 1.0F, -2.99F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.0F, 6.0F, -12.0F, 0.2706F, -0.2527F, -0.0695F));

        PartDefinition cube_r57 = head.m_171599_("cube_r57", CubeListBuilder.m_171558_().m_171514_(29, 20).m_171488_(-1.7F, -5.0F, -5.0F, 3.0F, 2.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(161, 123).m_171488_(-2.0F, -5.0F, 6.0F, 5.0F, 9.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(7, 1).m_171488_(-2.0F, -5.0F, -2.0F, 5.0F, 4.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.0F, 3.0F, -4.0F, 0.2706F, -0.2527F, -0.0692F));

        PartDefinition cube_r58 = head.m_171599_("cube_r58", CubeListBuilder.m_171558_().m_171514_(26, 0).m_171488_(-0.8105F, -2.0F, -2.9333F, 5.0F, 3.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.1895F, 1.8851F, -6.5667F, 0.3365F, -0.6699F, -0.2139F));

        PartDefinition cube_r59 = head.m_171599_("cube_r59", CubeListBuilder.m_171558_().m_171514_(7, 15).m_171488_(-2.0F, -1.0F, -5.0F, 5.0F, 3.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.0F, 3.0F, -4.0F, 0.2706F, -0.2527F, -0.0695F));

        PartDefinition cube_r60 = head.m_171599_("cube_r60", CubeListBuilder.m_171558_().m_171514_(29, 8).m_171488_(-1.5F, -2.0F, -4.0F, 3.0F, 3.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 5.0F, -12.0F, 0.3927F, 0.0F, 0.0F));

        PartDefinition cube_r61 = head.m_171599_("cube_r61", CubeListBuilder.m_171558_().m_171514_(120, 130).m_171488_(-2.0F, -6.0F, 7.0F, 4.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(51, 10).m_171488_(-2.0F, -6.0F, -5.0F, 4.0F, 8.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.0F, -4.0F, 0.2618F, 0.0F, 0.0F));

        // antennas is a pivot with an offset only, so a rotation on it moves both antenna chains
        // at once.
        PartDefinition antennas = head.m_171599_("antennas", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -2.0F, -1.0F));

        PartDefinition left_antenna = antennas.m_171599_("left_antenna", CubeListBuilder.m_171558_(), PartPose.m_171423_(7.0F, 0.0F, 0.0F, 0.1965F, -0.5721F, -0.2976F));

        PartDefinition cube_r62 = left_antenna.m_171599_("cube_r62", CubeListBuilder.m_171558_().m_171514_(46, 12).m_171488_(-1.0F, -2.0F, 0.0F, 7.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-1.0F, -2.0F, 0.5F, 7.0F, 8.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.829F));

        PartDefinition cube_r63 = left_antenna.m_171599_("cube_r63", CubeListBuilder.m_171558_().m_171514_(46, 10).m_171488_(0.0F, 0.0F, 0.0F, 4.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.579F, -5.7748F, 0.0F, 0.0F, 0.0F, -0.6109F));

        // la_2 has a zero offset under la_1, and la_4 has a zero offset under la_3, so each of
        // those pairs turns about a single shared point and their rotations add there.
        PartDefinition la_1 = left_antenna.m_171599_("la_1", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.8556F, -8.0692F, 0.0F));

        PartDefinition la_2 = la_1.m_171599_("la_2", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition cube_r64 = la_2.m_171599_("cube_r64", CubeListBuilder.m_171558_().m_171514_(46, 8).m_171488_(0.0F, 0.0F, 0.0F, 4.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 32).m_171488_(0.0F, 0.0F, 0.5F, 4.0F, 8.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.1309F));

        PartDefinition cube_r65 = la_2.m_171599_("cube_r65", CubeListBuilder.m_171558_().m_171514_(0, 17).m_171488_(0.0F, 0.0F, 0.5F, 4.0F, 8.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.2766F, 2.2943F, 0.0F, 0.0F, 0.0F, -0.6109F));

        PartDefinition la_3 = la_2.m_171599_("la_3", CubeListBuilder.m_171558_(), PartPose.m_171419_(6.8636F, 0.2544F, 0.0F));

        PartDefinition cube_r66 = la_3.m_171599_("cube_r66", CubeListBuilder.m_171558_().m_171514_(46, 6).m_171488_(0.0F, 0.0F, 0.0F, 3.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 44).m_171488_(0.0F, 0.0F, 0.5F, 3.0F, 8.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.8978F, -0.7765F, 0.0F, 0.0F, 0.0F, 0.2618F));

        PartDefinition la_4 = la_3.m_171599_("la_4", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition cube_r67 = la_4.m_171599_("cube_r67", CubeListBuilder.m_171558_().m_171514_(46, 4).m_171488_(0.0F, 0.0F, 0.0F, 3.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(9, 17).m_171488_(0.0F, 0.0F, 0.5F, 3.0F, 8.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.7418F));

        PartDefinition la_5 = la_4.m_171599_("la_5", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.5362F, 2.764F, 0.0F));

        PartDefinition cube_r68 = la_5.m_171599_("cube_r68", CubeListBuilder.m_171558_().m_171514_(46, 2).m_171488_(0.0F, -1.0F, 0.0F, 3.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(9, 32).m_171488_(0.0F, -1.0F, 0.5F, 3.0F, 8.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.6109F));

        PartDefinition cube_r69 = la_5.m_171599_("cube_r69", CubeListBuilder.m_171558_().m_171514_(46, 0).m_171488_(0.0F, -1.0F, 0.0F, 4.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(7, 44).m_171488_(0.0F, -1.0F, 0.5F, 8.0F, 8.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.4575F, 1.7207F, 0.0F, 0.0F, 0.0F, 0.1745F));

        // ra_6, ra_7 and ra_8 hang from la_2 inside the left antenna and carry no boxes. Their
        // offsets are those of the right antenna's ra_3, ra_4 and ra_5 with x negated, whereas the
        // left antenna's own la_3 uses (6.8636, 0.2544).
        PartDefinition ra_6 = la_2.m_171599_("ra_6", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.9658F, -0.5221F, 0.0F));

        PartDefinition ra_7 = ra_6.m_171599_("ra_7", CubeListBuilder.m_171558_(), PartPose.m_171419_(2.8978F, 0.7765F, 0.0F));

        PartDefinition ra_8 = ra_7.m_171599_("ra_8", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.5362F, 2.764F, 0.0F));

        // right_antenna mirrors left_antenna: x -7 instead of 7, the same pitch, and negated yaw
        // and roll.
        PartDefinition right_antenna = antennas.m_171599_("right_antenna", CubeListBuilder.m_171558_(), PartPose.m_171423_(-7.0F, 0.0F, 0.0F, 0.1965F, 0.5721F, 0.2976F));

        PartDefinition cube_r70 = right_antenna.m_171599_("cube_r70", CubeListBuilder.m_171558_().m_171514_(46, 12).m_171480_().m_171488_(-6.0F, -2.0F, 0.0F, 7.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(0, 0).m_171480_().m_171488_(-6.0F, -2.0F, 0.5F, 7.0F, 8.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.829F));

        PartDefinition cube_r71 = right_antenna.m_171599_("cube_r71", CubeListBuilder.m_171558_().m_171514_(46, 10).m_171480_().m_171488_(-4.0F, 0.0F, 0.0F, 4.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-2.579F, -5.7748F, 0.0F, 0.0F, 0.0F, 0.6109F));

        PartDefinition ra_1 = right_antenna.m_171599_("ra_1", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.8556F, -8.0692F, 0.0F));

        PartDefinition ra_2 = ra_1.m_171599_("ra_2", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition cube_r72 = ra_2.m_171599_("cube_r72", CubeListBuilder.m_171558_().m_171514_(46, 8).m_171480_().m_171488_(-4.0F, 0.0F, 0.0F, 4.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(0, 32).m_171480_().m_171488_(-4.0F, 0.0F, 0.5F, 4.0F, 8.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.1309F));

        PartDefinition cube_r73 = ra_2.m_171599_("cube_r73", CubeListBuilder.m_171558_().m_171514_(0, 17).m_171480_().m_171488_(-4.0F, 0.0F, 0.5F, 4.0F, 8.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(3.2766F, 2.2943F, 0.0F, 0.0F, 0.0F, 0.6109F));

        PartDefinition ra_3 = ra_2.m_171599_("ra_3", CubeListBuilder.m_171558_(), PartPose.m_171419_(-3.9658F, -0.5221F, 0.0F));

        PartDefinition cube_r74 = ra_3.m_171599_("cube_r74", CubeListBuilder.m_171558_().m_171514_(46, 6).m_171480_().m_171488_(-3.0F, 0.0F, 0.0F, 3.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(0, 44).m_171480_().m_171488_(-3.0F, 0.0F, 0.5F, 3.0F, 8.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.2618F));

        PartDefinition ra_4 = ra_3.m_171599_("ra_4", CubeListBuilder.m_171558_(), PartPose.m_171419_(-2.8978F, 0.7765F, 0.0F));

        PartDefinition cube_r75 = ra_4.m_171599_("cube_r75", CubeListBuilder.m_171558_().m_171514_(46, 4).m_171480_().m_171488_(-3.0F, 0.0F, 0.0F, 3.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(9, 17).m_171480_().m_171488_(-3.0F, 0.0F, 0.5F, 3.0F, 8.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.7418F));

        PartDefinition ra_5 = ra_4.m_171599_("ra_5", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.5362F, 2.764F, 0.0F));

        PartDefinition cube_r76 = ra_5.m_171599_("cube_r76", CubeListBuilder.m_171558_().m_171514_(46, 2).m_171480_().m_171488_(-3.0F, -1.0F, 0.0F, 3.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(9, 32).m_171480_().m_171488_(-3.0F, -1.0F, 0.5F, 3.0F, 8.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.6109F));

        PartDefinition cube_r77 = ra_5.m_171599_("cube_r77", CubeListBuilder.m_171558_().m_171514_(46, 0).m_171480_().m_171488_(-4.0F, -1.0F, 0.0F, 4.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(7, 44).m_171480_().m_171488_(-8.0F, -1.0F, 0.5F, 8.0F, 8.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-2.4575F, 1.7207F, 0.0F, 0.0F, 0.0F, -0.1745F));

        // jaw is a direct child of head with an offset only, so any rotation on it comes from
        // animations; its boxes are two mirrored pairs plus the centred cube_r78.
        PartDefinition jaw = head.m_171599_("jaw", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 6.0F, -5.0F));

        PartDefinition cube_r78 = jaw.m_171599_("cube_r78", CubeListBuilder.m_171558_().m_171514_(49, 35).m_171488_(-1.5F, 1.0F, 3.9F, 3.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -1.0F, -7.0F, 0.2618F, 0.0F, 0.0F));

        PartDefinition cube_r79 = jaw.m_171599_("cube_r79", CubeListBuilder.m_171558_().m_171514_(20, 47).m_171480_().m_171488_(0.0F, -1.0F, -2.0F, 0.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(23, 54).m_171480_().m_171488_(-1.0F, 0.0F, -2.0F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(2.0F, 0.0F, -7.0F, 0.2706F, 0.2527F, 0.0691F));

        PartDefinition cube_r80 = jaw.m_171599_("cube_r80", CubeListBuilder.m_171558_().m_171514_(30, 35).m_171480_().m_171488_(-3.0F, 1.0F, -3.0F, 4.0F, 2.0F, 10.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(2.0F, 0.0F, -7.0F, 0.2706F, 0.2527F, 0.0689F));

        PartDefinition cube_r81 = jaw.m_171599_("cube_r81", CubeListBuilder.m_171558_().m_171514_(20, 47).m_171488_(0.0F, -1.0F, -2.0F, 0.0F, 2.0F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(23, 54).m_171488_(0.0F, 0.0F, -2.0F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.0F, 0.0F, -7.0F, 0.2706F, -0.2527F, -0.0691F));

        PartDefinition cube_r82 = jaw.m_171599_("cube_r82", CubeListBuilder.m_171558_().m_171514_(30, 35).m_171488_(-1.0F, 1.0F, -3.0F, 4.0F, 2.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.0F, 0.0F, -7.0F, 0.2706F, -0.2527F, -0.0689F));

        // m_171565_ is given the mesh and 256 by 256 as the texture width and height; every
        // m_171514_ offset above is a position within that space.
        return LayerDefinition.m_171565_(meshdefinition, 256, 256);
    }

    /**
     * Draws the whole model by rendering only the root, so child parts are reached through it, and
     * a part that is not in the tree built by createBodyLayer never draws. The light, overlay and
     * colour values pass through unchanged.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay,
                         float red, float green, float blue, float alpha) {
        Rhyza.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Returns the stored root; m_6973_ uses it to reach every part for the reset and for the
     * transform snapshot.
     */
    @Override
    public ModelPart m_142109_() {
        return this.Rhyza;
    }

    /**
     * Runs the inherited animation step first, then records one bit for this call in
     * frameAnimHash. The counter advances whether or not the state is running, so the bit index
     * reflects call order. If idle and slash are the only gated animations started and no flinch
     * is running, idle takes bit 0 and slash bit 1, the four flinch calls leave bits 2 to 5 clear,
     * and the hash is 3.
     */
    @Override
    protected void m_233385_(AnimationState pState, AnimationDefinition pDefinition,
                             float pAgeInTicks, float pSpeed) {
        super.m_233385_(pState, pDefinition, pAgeInTicks, pSpeed);
        // One bit per animate call this frame, set when that animation state is running
        if (pState.m_216984_() && frameAnimBit < 64) {
            // The bound matters because Java uses only the low six bits of a long shift distance.
            // Without it, the 65th call would shift by 64, which is the same as shifting by 0, and
            // would set bit 0 again.
            frameAnimHash |= (1L << frameAnimBit);
        }
        frameAnimBit++;
    }

    /**
     * Poses the model for one frame in fixed stages, and the order matters: clear the bitmask,
     * reset all parts, apply the tail-cut flags, run the animations, snapshot and blend, then add
     * head yaw and spine bend. Anything done after the snapshot is not seen by the blender, and
     * anything done before the reset is wiped.
     */
    @Override
    public void m_6973_(RhyzaEntity entity, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        // Cleared first so that the bits recorded by the m_233385_ calls below describe this frame
        // only; stale bits from the previous frame would otherwise reach detectTransition.
        frameAnimHash = 0;
        frameAnimBit = 0;

        // Taken from the entity, so the blender and the yaw rotators it hands out persist across
        // frames with that entity rather than with this model instance.
        RhyzaAnimationState animState = entity.getAnimationState();

        // Every part under the root is returned to its rest pose with m_233569_ before anything is
        // layered. The later steps build on the current pose (applyProceduralTurning uses +=), so
        // without this they would accumulate from frame to frame.
        this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);

        // Each of the two outermost segments of a tail has its f_104207_ flag set to the opposite
        // of that tail's cut flag, so the flag turns back on as soon as the entity reports the
        // tail uncut. The first three segments of each tail are never touched here.
        boolean rightTailCut = entity.isRightTailCut();
        this.right_tail_4.f_104207_ = !rightTailCut;
        this.right_tail_3.f_104207_ = !rightTailCut;

        boolean leftTailCut = entity.isLeftTailCut();
        this.left_tail_4.f_104207_ = !leftTailCut;
        this.left_tail_3.f_104207_ = !leftTailCut;

        // The walk cycle goes through m_267799_ with limbSwing, limbSwingAmount and the constants
        // 1.2F and 5f rather than through the m_233385_ override, so it takes no bit in
        // frameAnimHash.
        this.m_267799_(RhyzaModelAnimations.walk, limbSwing, limbSwingAmount, 1.2F, 5f);
        // Each gated call runs only when its state reports true from m_216984_, and the trailing
        // float is the speed passed on to the override. Because the calls run in this listed
        // order, each started animation shifts the bit index of every later one.
        if(entity.idleAnimation.m_216984_()) this.m_233385_(entity.idleAnimation, RhyzaModelAnimations.idle, ageInTicks, 0.15f);
        if(entity.runAnimation.m_216984_()) this.m_233385_(entity.runAnimation, RhyzaModelAnimations.run, ageInTicks, 2.0f);
        if(entity.runStartAnimation.m_216984_()) this.m_233385_(entity.runStartAnimation, RhyzaModelAnimations.run_start, ageInTicks, 2.0f);
        if(entity.runEndAnimation.m_216984_()) this.m_233385_(entity.runEndAnimation, RhyzaModelAnimations.run_end, ageInTicks, 2.0f);
        if(entity.slashAnimation.m_216984_()) this.m_233385_(entity.slashAnimation, RhyzaModelAnimations.slash, ageInTicks, 1f);
        if(entity.backslashAnimation.m_216984_()) this.m_233385_(entity.backslashAnimation, RhyzaModelAnimations.backslash, ageInTicks, 1f);
        if(entity.tailswipeAnimation.m_216984_()) this.m_233385_(entity.tailswipeAnimation, RhyzaModelAnimations.tailswipe, ageInTicks, 1f);
        if(entity.rushAnimation.m_216984_()) this.m_233385_(entity.rushAnimation, RhyzaModelAnimations.rush, ageInTicks, 1f);
        if(entity.slamAnimation.m_216984_()) this.m_233385_(entity.slamAnimation, RhyzaModelAnimations.slam, ageInTicks, 1f);
        if(entity.rightSlashAnimation.m_216984_()) this.m_233385_(entity.rightSlashAnimation, RhyzaModelAnimations.right_slash, ageInTicks, 1f);
        if(entity.dashAnimation.m_216984_()) this.m_233385_(entity.dashAnimation, RhyzaModelAnimations.dash, ageInTicks, 0.8f);
        if(entity.enrageAnimation.m_216984_()) this.m_233385_(entity.enrageAnimation, RhyzaModelAnimations.enrage, ageInTicks, 1f);
        if(entity.invisibility_start.m_216984_()) this.m_233385_(entity.invisibility_start, RhyzaModelAnimations.invisibility_start, ageInTicks, 1f);
        if(entity.invisibility_attack.m_216984_()) this.m_233385_(entity.invisibility_attack, RhyzaModelAnimations.invisibility_attack, ageInTicks, 1f);
        if(entity.staggerAnimation.m_216984_()) this.m_233385_(entity.staggerAnimation, RhyzaModelAnimations.stagger, ageInTicks, 0.8f);
        if(entity.toppleAnimation.m_216984_()) this.m_233385_(entity.toppleAnimation, RhyzaModelAnimations.topple, ageInTicks, 0.8F);
        if(entity.leapAnimation.m_216984_()) this.m_233385_(entity.leapAnimation, RhyzaModelAnimations.leap, ageInTicks, 1f);
        if(entity.flashRightAnimation.m_216984_()) this.m_233385_(entity.flashRightAnimation, RhyzaModelAnimations.flash_right, ageInTicks, 1f);
        if(entity.flashLeftAnimation.m_216984_()) this.m_233385_(entity.flashLeftAnimation, RhyzaModelAnimations.flash_left, ageInTicks, 1f);
        if(entity.frenzyStartAnimation.m_216984_()) this.m_233385_(entity.frenzyStartAnimation, RhyzaModelAnimations.frenzy_start, ageInTicks, 1f);
        if(entity.frenzyLeftAnimation.m_216984_()) this.m_233385_(entity.frenzyLeftAnimation, RhyzaModelAnimations.frenzy_left, ageInTicks, 1f);
        if(entity.frenzyLeftToRightAnimation.m_216984_()) this.m_233385_(entity.frenzyLeftToRightAnimation, RhyzaModelAnimations.frenzy_left_to_right, ageInTicks, 1f);
        if(entity.frenzyRightAnimation.m_216984_()) this.m_233385_(entity.frenzyRightAnimation, RhyzaModelAnimations.frenzy_right, ageInTicks, 1f);
        if(entity.frenzyRightToLeftAnimation.m_216984_()) this.m_233385_(entity.frenzyRightToLeftAnimation, RhyzaModelAnimations.frenzy_right_to_left, ageInTicks, 1f);
        if(entity.frenzyRightFinishAnimation.m_216984_()) this.m_233385_(entity.frenzyRightFinishAnimation, RhyzaModelAnimations.frenzy_right_finish, ageInTicks, 1f);
        if(entity.frenzyLeftFinishAnimation.m_216984_()) this.m_233385_(entity.frenzyLeftFinishAnimation, RhyzaModelAnimations.frenzy_left_finish, ageInTicks, 1f);
        if(entity.tailCutAnimation.m_216984_()) this.m_233385_(entity.tailCutAnimation, RhyzaModelAnimations.tail_cut, ageInTicks, 0.8f);
        if(entity.dashEndAnimation.m_216984_()) this.m_233385_(entity.dashEndAnimation, RhyzaModelAnimations.dash_rework_end, ageInTicks, 1f);
        if(entity.leftPunctureAnimation.m_216984_()) this.m_233385_(entity.leftPunctureAnimation, RhyzaModelAnimations.left_puncture, ageInTicks, 1f);
        if(entity.leftPunctureEndAnimation.m_216984_()) this.m_233385_(entity.leftPunctureEndAnimation, RhyzaModelAnimations.left_puncture_end, ageInTicks, 1f);
        if(entity.rightPunctureAnimation.m_216984_()) this.m_233385_(entity.rightPunctureAnimation, RhyzaModelAnimations.right_puncture, ageInTicks, 1f);
        if(entity.rightPunctureEndAnimation.m_216984_()) this.m_233385_(entity.rightPunctureEndAnimation, RhyzaModelAnimations.right_puncture_end, ageInTicks, 1f);
        if(entity.kickAnimation.m_216984_()) this.m_233385_(entity.kickAnimation, RhyzaModelAnimations.kick, ageInTicks, 1f);
        if(entity.kickEndAnimation.m_216984_()) this.m_233385_(entity.kickEndAnimation, RhyzaModelAnimations.kick_end, ageInTicks, 1f);
        if(entity.hugAnimation.m_216984_()) this.m_233385_(entity.hugAnimation, RhyzaModelAnimations.hug, ageInTicks, 1f);
        if(entity.rightUppercutAnimation.m_216984_()) this.m_233385_(entity.rightUppercutAnimation, RhyzaModelAnimations.right_uppercut, ageInTicks, 1f);
        if(entity.rightUppercutEndAnimation.m_216984_()) this.m_233385_(entity.rightUppercutEndAnimation, RhyzaModelAnimations.right_uppercut_end, ageInTicks, 1f);
        if(entity.leftUppercutAnimation.m_216984_()) this.m_233385_(entity.leftUppercutAnimation, RhyzaModelAnimations.left_uppercut, ageInTicks, 1f);
        if(entity.leftUppercutEndAnimation.m_216984_()) this.m_233385_(entity.leftUppercutEndAnimation, RhyzaModelAnimations.left_uppercut_end, ageInTicks, 1f);
        if(entity.leftClawBreakAnimation.m_216984_()) this.m_233385_(entity.leftClawBreakAnimation, RhyzaModelAnimations.left_claw_break, ageInTicks, 1f);
        if(entity.rightClawBreakAnimation.m_216984_()) this.m_233385_(entity.rightClawBreakAnimation, RhyzaModelAnimations.right_claw_break, ageInTicks, 1f);
        // The four flinch calls have no m_216984_ gate, so they always run and always occupy the
        // last four bit positions; their bits are still set only when the state reports true.
        this.m_233385_(entity.rightFlinchAnimation, RhyzaModelAnimations.left_flinch, ageInTicks, 1f);
        this.m_233385_(entity.leftFlinchAnimation, RhyzaModelAnimations.right_flinch, ageInTicks, 1f);
        this.m_233385_(entity.frontFlinchAnimation, RhyzaModelAnimations.front_flinch, ageInTicks, 1f);
        this.m_233385_(entity.bodyFlinchAnimation, RhyzaModelAnimations.body_flinch, ageInTicks, 1f);

        // Snapshot of every part's transform after all keyframes, built with BoneTransform.from.
        // Head yaw and spine bend are applied after this point, so the blender never sees them.
        Map<ModelPart, BoneTransform> currentState = new HashMap<>();
        this.m_142109_().m_171331_().forEach(part -> {
            currentState.put(part, BoneTransform.from(part));
        });

        AnimationBlender blender = animState.getGlobalBlender();
        // detectTransition receives the snapshot, the constant 5F, the current time and this
        // frame's call bitmask. The mask is only complete once every m_233385_ call has run, which
        // is why this call comes after all of them.
        blender.detectTransition(currentState, 5F, ageInTicks, this.frameAnimHash);

        // The same map goes to both blender calls, so this call works on the very transforms that
        // detectTransition was shown.
        blender.applyBlending(currentState, ageInTicks);

        // Head yaw runs first, then the spine bend. applyHeadRotation assigns upper_neck's
        // f_104204_ outright and applyProceduralTurning then adds to it, so swapping the two would
        // discard the bend on upper_neck.
        this.applyHeadRotation(entity, netHeadYaw, headPitch, ageInTicks);
        this.applyProceduralTurning(entity, ageInTicks, animState.getYawRotators());
    }

    /**
     * Turns the upper neck, and with it the head, by netHeadYaw only; pitch is not applied here.
     */
    private void applyHeadRotation(RhyzaEntity entity, float pNetHeadYaw, float pHeadPitch, float pAgeInTicks) {
        // Bounded to [-30, 30] degrees: a netHeadYaw of 45 becomes 30, which the next line turns
        // into 30 × π/180 ≈ 0.5236 radians.
        pNetHeadYaw = Mth.m_14036_(pNetHeadYaw, -30.0F, 30.0F);
        // Assigns rather than adds, so any y rotation that keyframes or blending set on upper_neck
        // this frame is replaced by the head yaw.
        this.upper_neck.f_104204_ = pNetHeadYaw * ((float)Math.PI / 180F);
    }

    /**
     * Bends the neck and tails sideways in proportion to how fast the body is turning, using one
     * SmoothRotator per spineBones entry driven with stiffness and damping. The rotator array is
     * read at indices 0 to 11, so it must hold at least as many entries as spineBones.
     */
    private void applyProceduralTurning(RhyzaEntity entity, float ageInTicks,
                                         SmoothRotator[] yawRotators) {
        // Tuning values passed to every rotator. bendFactor scales the turn in degrees into a bend
        // in degrees, and MAX_TURN_VELOCITY caps the turn before that scaling, so the target
        // before the per-bone weight never exceeds 15 × 2 = 30 degrees in magnitude.
        float stiffness = 0.05f;
        float damping = 0.65F;
        float bendFactor = 2.0f;
        float MAX_TURN_VELOCITY = 15.0f;

        // Positive weights bend the neck with the turn and negative weights bend the tails the
        // other way: a target of 10 gives each neck bone 10 and each tail bone -8. Entries line up
        // one to one with spineBones.
        float[] bendDistribution = {
                1.0f,  // lower_neck
                1.0f,  // upper_neck

                -0.8f, // right_tail
                -0.8f, // right_tail_1
                -0.8f, // right_tail_2
                -0.8f, // right_tail_3
                -0.8f, // right_tail_4

                -0.8f, // left_tail
                -0.8f, // left_tail_1
                -0.8f, // left_tail_2
                -0.8f, // left_tail_3
                -0.8f  // left_tail_4
        };

        // The fraction of the current tick being rendered, found by subtracting the entity's
        // f_19797_ counter from ageInTicks; for example, 120.25 minus 120 gives 0.25.
        float partialTicks = ageInTicks - entity.f_19797_;
        // Body yaw for this render moment, interpolated from f_20884_ toward f_20883_ by
        // partialTicks; with f_20884_ = 90, f_20883_ = 100 and partialTicks 0.5, it is 95.
        float interpolatedBodyYaw = Mth.m_14189_(partialTicks,
                entity.f_20884_, entity.f_20883_);
        // Degrees turned since f_20884_, wrapped by Mth.m_14177_ so that a step across the ±180
        // seam reads as a small turn; in the example above it is 95 - 90 = 5.
        float turnVelocity = Mth.m_14177_(interpolatedBodyYaw - entity.f_20884_);
        // With the example's 5, the clamp leaves 5 and the target below becomes 10 degrees, while
        // a sudden 40-degree turn is cut to 15 and gives 30.
        float clampedTurnVelocity = Mth.m_14036_(turnVelocity, -MAX_TURN_VELOCITY, MAX_TURN_VELOCITY);
        float targetBendAngle = clampedTurnVelocity * bendFactor;

        // All rotators are stepped first, each with its bone's weighted target, before any bone is
        // changed.
        for (int i = 0; i < spineBones.length; i++) {
            float boneTargetBend = targetBendAngle * bendDistribution[i];

            // While the entity reports attacking, every target is forced to zero, so the rotators
            // are still updated each frame, only toward zero.
            if (entity.isAttacking()) {
                boneTargetBend = 0f;
            }

            // update takes no time argument, so each m_6973_ call counts as one step of the
            // rotator with these stiffness and damping values.
            yawRotators[i].update(boneTargetBend, stiffness, damping);
        }

        // A second pass adds each rotator's value, converted from degrees to radians, to its
        // bone's f_104204_; a value of 10 adds about 0.1745. Because the value is added, the reset
        // at the start of m_6973_ is what keeps it from stacking across frames.
        for (int i = 0; i < spineBones.length; i++) {
            ModelPart bone = spineBones[i];
            bone.f_104204_ += yawRotators[i].getValue() * ((float)Math.PI / 180f);
        }
    }

    /**
     * Per-name results of m_233393_, stored as Optionals so that a name with no matching part is
     * also remembered and not searched for again. Nothing in this class adds or removes parts
     * after construction, which keeps the cached entries valid.
     */
    private final Map<String, Optional<ModelPart>> partCache = new HashMap<>();

    /**
     * The first lookup of a name walks the tree through the inherited m_233393_; later lookups of
     * the same name return the stored Optional from the map.
     */
    @Override
    public Optional<ModelPart> m_233393_(String name) {
        return partCache.computeIfAbsent(name, key -> super.m_233393_(key));
    }
}
