/*
 * Builds the Leivekilth's part tree and poses it each frame for rendering. createBodyLayer defines
 * every part, box and rest pose, and the constructor binds the named bones from the baked root
 * into fields. m_7695_ draws everything by rendering that root. Each m_6973_ call clears the
 * per-frame animation mask, resets every bone, stores interpolated position and look angles in
 * history arrays on the entity's LeivekilthAnimationState, and sets part visibility from the
 * entity's break flags. It then plays walk or swim and 59 keyframed states, and the overridden
 * m_233385_ marks each active state as one bit in the mask. The finished pose is snapshotted and
 * handed with that mask to the state's shared AnimationBlender, after which yaw offsets from the
 * entity's rotator arrays are added to the neck and tail links.
 */
package net.melvavex.monsterexpansion.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Map;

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
import net.melvavex.monsterexpansion.entity.animations.LeivekilthAnimationState;
import net.melvavex.monsterexpansion.entity.animations.LeivekilthModelAnimations;
import net.melvavex.monsterexpansion.entity.custom.LeivekilthEntity;
import net.melvavex.monsterexpansion.entity.util.AnimationBlender;
import net.melvavex.monsterexpansion.entity.util.BoneTransform;

/**
 * Generic over the entity subtype, but m_6973_ takes a LeivekilthEntity and reads its animation
 * states, break flags, rotator arrays and animation-state object directly. Any entity rendered
 * with this model must therefore expose all of those members.
 */
public class LeivekilthModel <T extends LeivekilthEntity> extends HierarchicalModel<T> {
    /**
     * Layer key under the monsterexpansion namespace with the layer name main; it names the layer
     * whose definition comes from createBodyLayer.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("monsterexpansion", "leivekilthmodel"), "main");
    /**
     * Bit mask of which m_233385_ calls found their state active during the current m_6973_ call.
     * Bit n belongs to the n-th call in the fixed list, so the mask works as a compact key for the
     * set of running animations. It is cleared at the start of every m_6973_ and passed to
     * detectTransition after all animations have run.
     */
    private long frameAnimHash = 0L;
    /**
     * Index of the next m_233385_ call within the current frame. It advances on every call, active
     * or not, so each animation keeps the same bit position from frame to frame.
     */
    private int frameAnimBit = 0;
    /**
     * Root of the whole tree: m_142109_ returns it, the reset and snapshot steps iterate its
     * descendants, and m_7695_ renders only this part.
     */
    private final ModelPart Leivekilth;
    private final ModelPart body;
    private final ModelPart torso;
    /**
     * Front half of the torso and parent of upper_neck, both arms and tip7, so any rotation it
     * receives carries all of them.
     */
    private final ModelPart upper;
    /**
     * First link of the neck chain; index 0 of the upper-body rotator loop and the first entry of
     * spineBones.
     */
    private final ModelPart upper_neck;
    /**
     * Child of upper_neck. The upper-body loop adds its second rotator offset here, and
     * applyHeadRotation replaces its yaw and pitch outright.
     */
    private final ModelPart neck;
    /**
     * Receives the third upper-body rotator offset on top of the offsets its parents already
     * carry; parent of jaw, head_ice and head_anchor.
     */
    private final ModelPart head;
    /**
     * Child of head; bound so it can be addressed by name, with no procedural motion in this
     * class.
     */
    private final ModelPart jaw;
    /**
     * Group whose cube_rN children hold the head ice geometry; its visibility flag follows
     * isHeadIceBroken each frame.
     */
    private final ModelPart head_ice;
    /**
     * Box-free part inside the head that only carries a position; it moves with every rotation
     * applied to its parents.
     */
    private final ModelPart head_anchor;
    /**
     * Child of upper, not of the neck chain, so neck and head offsets never move the arms.
     */
    private final ModelPart right_arm;
    private final ModelPart right_arm_membrane1;
    private final ModelPart right_arm_membrane2;
    /**
     * Child of right_arm and parent of the arm tip, right_upper_ice1 and the forearm membranes.
     */
    private final ModelPart right_forearm;
    /**
     * Holds the lower ice, the second upper ice group and the tip membranes.
     */
    private final ModelPart right_arm_tip;
    /**
     * Hidden on its own by isRightLowerIceBroken, independent of the two upper ice groups.
     */
    private final ModelPart right_lower_ice;
    private final ModelPart right_upper_ice2;
    private final ModelPart right_armtip_membrane1;
    private final ModelPart right_armtip_membrane2;
    /**
     * Sits under the forearm but shares the isRightUpperIceBroken flag with right_upper_ice2,
     * which sits under the arm tip.
     */
    private final ModelPart right_upper_ice1;
    private final ModelPart right_forearm_membrane1;
    private final ModelPart right_forearm_membrane2;
    /**
     * Mirror of right_arm; its fields follow the same parent layout with left-side names.
     */
    private final ModelPart left_arm;
    private final ModelPart left_arm_membrane1;
    private final ModelPart left_arm_membrane2;
    private final ModelPart left_forearm;
    private final ModelPart left_arm_tip;
    private final ModelPart left_lower_ice;
    private final ModelPart left_upper_ice2;
    private final ModelPart left_armtip_membrane1;
    private final ModelPart left_armtip_membrane2;
    private final ModelPart left_upper_ice1;
    private final ModelPart left_forearm_membrane1;
    private final ModelPart left_forearm_membrane2;
    /**
     * Child of upper with its own boxes and two cube_rN children; it has no visibility toggle or
     * procedural motion in m_6973_.
     */
    private final ModelPart tip7;
    /**
     * Back half of the torso and parent of the tail chain; it shares its pivot offset with upper.
     */
    private final ModelPart lower;
    /**
     * Base of the seven-link tail; index 0 in applyProceduralTailRotation and the third entry of
     * spineBones.
     */
    private final ModelPart tail;
    private final ModelPart tail1;
    private final ModelPart tail2;
    private final ModelPart tail3;
    private final ModelPart tail4;
    /**
     * Hidden together with tail6 when isTailCut is true, so after a cut the visible tail ends at
     * tail4.
     */
    private final ModelPart tail5;
    /**
     * Last tail link; it gets the largest pitch multiplier (0.35) in the procedural tail loop.
     */
    private final ModelPart tail6;
    /**
     * Box-free position marker in tail6's space; the per-link anchors from here to tail_anchor
     * each move with their own link.
     */
    private final ModelPart tail6_anchor;
    private final ModelPart tail5_anchor;
    private final ModelPart tail4_anchor;
    private final ModelPart tail3_anchor;
    private final ModelPart tail2_anchor;
    private final ModelPart tail1_anchor;
    /**
     * Anchor of the base tail link, stored in the field declared last among the anchors.
     */
    private final ModelPart tail_anchor;
    /**
     * Nine parts in neck-then-tail order, filled once in the constructor; the procedural methods
     * in this class build their own local arrays instead of reading it.
     */
    private ModelPart[] spineBones;

    /**
     * Binds each field by looking up children by name, parent before child, starting from the root
     * passed in. Every string has to match a name that createBodyLayer adds under that same
     * parent. The cube_rN holders are never bound; they are reachable only through their named
     * parents and move only with them.
     */
    public LeivekilthModel(ModelPart root) {
        // The only lookup made on the supplied root; every later line reads through a field set
        // above it, so reordering these assignments could read a field that is still null.
        this.Leivekilth = root.m_171324_("Leivekilth");
        this.body = this.Leivekilth.m_171324_("body");
        this.torso = this.body.m_171324_("torso");
        this.upper = this.torso.m_171324_("upper");
        this.upper_neck = this.upper.m_171324_("upper_neck");
        this.neck = this.upper_neck.m_171324_("neck");
        this.head = this.neck.m_171324_("head");
        this.jaw = this.head.m_171324_("jaw");
        this.head_ice = this.head.m_171324_("head_ice");
        this.head_anchor = this.head.m_171324_("head_anchor");
        // Arms hang from upper, matching createBodyLayer, so they are siblings of upper_neck
        // rather than descendants of it.
        this.right_arm = this.upper.m_171324_("right_arm");
        this.right_arm_membrane1 = this.right_arm.m_171324_("right_arm_membrane1");
        this.right_arm_membrane2 = this.right_arm_membrane1.m_171324_("right_arm_membrane2");
        this.right_forearm = this.right_arm.m_171324_("right_forearm");
        this.right_arm_tip = this.right_forearm.m_171324_("right_arm_tip");
        this.right_lower_ice = this.right_arm_tip.m_171324_("right_lower_ice");
        this.right_upper_ice2 = this.right_arm_tip.m_171324_("right_upper_ice2");
        this.right_armtip_membrane1 = this.right_arm_tip.m_171324_("right_armtip_membrane1");
        this.right_armtip_membrane2 = this.right_armtip_membrane1.m_171324_("right_armtip_membrane2");
        // Looked up under the forearm, while right_upper_ice2 and right_lower_ice above come from
        // the arm tip, mirroring where createBodyLayer attached each group.
        this.right_upper_ice1 = this.right_forearm.m_171324_("right_upper_ice1");
        this.right_forearm_membrane1 = this.right_forearm.m_171324_("right_forearm_membrane1");
        this.right_forearm_membrane2 = this.right_forearm_membrane1.m_171324_("right_forearm_membrane2");
        this.left_arm = this.upper.m_171324_("left_arm");
        this.left_arm_membrane1 = this.left_arm.m_171324_("left_arm_membrane1");
        this.left_arm_membrane2 = this.left_arm_membrane1.m_171324_("left_arm_membrane2");
        this.left_forearm = this.left_arm.m_171324_("left_forearm");
        this.left_arm_tip = this.left_forearm.m_171324_("left_arm_tip");
        this.left_lower_ice = this.left_arm_tip.m_171324_("left_lower_ice");
        this.left_upper_ice2 = this.left_arm_tip.m_171324_("left_upper_ice2");
        this.left_armtip_membrane1 = this.left_arm_tip.m_171324_("left_armtip_membrane1");
        this.left_armtip_membrane2 = this.left_armtip_membrane1.m_171324_("left_armtip_membrane2");
        this.left_upper_ice1 = this.left_forearm.m_171324_("left_upper_ice1");
        this.left_forearm_membrane1 = this.left_forearm.m_171324_("left_forearm_membrane1");
        this.left_forearm_membrane2 = this.left_forearm_membrane1.m_171324_("left_forearm_membrane2");
        // tip7 also hangs directly from upper, alongside the arms and upper_neck.
        this.tip7 = this.upper.m_171324_("tip7");
        // lower is a sibling of upper under torso, and the tail chain starts beneath it.
        this.lower = this.torso.m_171324_("lower");
        this.tail = this.lower.m_171324_("tail");
        this.tail1 = this.tail.m_171324_("tail1");
        this.tail2 = this.tail1.m_171324_("tail2");
        this.tail3 = this.tail2.m_171324_("tail3");
        this.tail4 = this.tail3.m_171324_("tail4");
        this.tail5 = this.tail4.m_171324_("tail5");
        this.tail6 = this.tail5.m_171324_("tail6");
        // Anchors are fetched after the whole chain exists, each from the link that owns it, in
        // tip-to-base order.
        this.tail6_anchor = this.tail6.m_171324_("tail6_anchor");
        this.tail5_anchor = this.tail5.m_171324_("tail5_anchor");
        this.tail4_anchor = this.tail4.m_171324_("tail4_anchor");
        this.tail3_anchor = this.tail3.m_171324_("tail3_anchor");
        this.tail2_anchor = this.tail2.m_171324_("tail2_anchor");
        this.tail1_anchor = this.tail1.m_171324_("tail1_anchor");
        this.tail_anchor = this.tail.m_171324_("tail_anchor");
        // Order is upper_neck, neck, then tail through tail6 from base to tip; the array is
        // rebuilt only when a new model instance is constructed.
        this.spineBones = new ModelPart[]{
                this.upper_neck, this.neck, this.tail, this.tail1, this.tail2, this.tail3, this.tail4, this.tail5, this.tail6
        };
    }

    /**
     * Builds the static mesh: an empty Leivekilth root with body and torso beneath it, torso
     * splitting into upper (neck chain, head, arms, tip7) and lower (the seven-link tail). Offsets
     * and rotations are in each parent's space, so moving a parent moves every descendant. Parts
     * named cube_rN are rotated holders for boxes that need an angle different from their parent.
     * Most left-side parts repeat the right side with x offsets negated and yaw and roll negated
     * while pitch stays the same.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        // Top of the definition tree; Leivekilth is the only child added directly under it,
        // matching the constructor's first lookup.
        PartDefinition partdefinition = meshdefinition.m_171576_();
        // No boxes of its own. Its y offset of -49, plus torso's 24 two levels down, puts the
        // torso pivot at y -25 relative to the top of the tree.
        PartDefinition Leivekilth = partdefinition.m_171599_(
                "Leivekilth", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -49.0F, 0.0F));
        // Zero offset and no boxes; it only adds a tree level that the constructor binds to the
        // body field.
        PartDefinition body = Leivekilth.m_171599_(
                "body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The only rotated part between the root and the two body halves; its -0.4363 pitch tilts
        // upper and lower together because both are its children.
        PartDefinition torso = body.m_171599_(
                "torso", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 24.0F, 0.0F, -0.4363F, 0.0F, 0.0F));

        PartDefinition upper = torso.m_171599_("upper",
                CubeListBuilder.m_171558_()
                .m_171514_(475, 446).m_171488_(-26.5F, 0.25F, -63.75F, 53.0F, 70.0F, 32.0F, new CubeDeformation(0.0F))
                .m_171514_(646, 428).m_171488_(-24.5F, -6.5F, -32.24F, 49.0F, 82.0F, 32.0F, new CubeDeformation(0.0F))
                .m_171514_(333, -4).m_171488_(11.5F, -22.5F, -24.24F, 0.0F, 16.0F, 24.0F, new CubeDeformation(0.0F))
                .m_171514_(333, 13).m_171488_(19.5F, -22.5F, -24.24F, 0.0F, 16.0F, 24.0F, new CubeDeformation(0.0F))
                .m_171514_(409, -9).m_171488_(-1.5F, -21.5F, -32.24F, 0.0F, 16.0F, 12.0F, new CubeDeformation(0.0F))
                .m_171514_(382, -10).m_171488_(-9.5F, -21.5F, -32.24F, 0.0F, 16.0F, 13.0F, new CubeDeformation(0.0F))
                .m_171514_(654, 330).m_171488_(-33.5F, -3.5F, -32.25F, 67.0F, 65.0F, 32.0F, new CubeDeformation(0.0F))

                .m_171514_(804, 83).m_171488_(11.125F, -25.376F, -32.9664F, 4.0F, 11.0F, 5.0F, new CubeDeformation(0.01F))
                .m_171514_(805, 103).m_171488_(10.625F, -16.126F, -34.7164F, 5.0F, 14.0F, 9.0F, new CubeDeformation(0.0F))
                .m_171514_(791, 96).m_171488_(11.125F, -35.876F, -32.0914F, 4.0F, 11.0F, 4.0F, new CubeDeformation(0.015F))
                .m_171514_(798, 57).m_171488_(12.25F, -46.751F, -31.2164F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.01F))
                .m_171514_(791, 86).m_171488_(11.125F, -39.751F, -31.2164F, 4.0F, 7.0F, 2.0F, new CubeDeformation(0.01F))

                .m_171514_(773, 123).m_171488_(-16.875F, -9.626F, -15.4664F, 4.0F, 11.0F, 5.0F, new CubeDeformation(0.01F))
                .m_171514_(774, 107).m_171488_(-16.875F, -20.126F, -14.5914F, 4.0F, 11.0F, 4.0F, new CubeDeformation(0.015F))
                .m_171514_(769, 101).m_171488_(-15.75F, -31.001F, -13.7164F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.01F))
                .m_171514_(778, 97).m_171488_(-16.875F, -24.001F, -13.7164F, 4.0F, 7.0F, 2.0F, new CubeDeformation(0.01F))
                ,PartPose.m_171419_(0.0F, -27.0F, 27.0F));
        // cube_r1 to cube_r4 come in pairs with equal x and y pivots, z pivots 3.5 apart and
        // opposite tilts of 0.0873 and -0.0873. They belong to upper and move only with it.
        upper.m_171599_("cube_r1", CubeListBuilder.m_171558_()
                .m_171514_(792, 112).m_171488_(-2.25F, 4.75F, -1.75F, 4.0F, 25.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(760, 93).m_171488_(-1.125F, -10.4F, -1.75F, 2.0F, 16.0F, 2.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-14.625F, -29.426F, -11.0914F, 0.0873F, 0.0F, 0.0F));
        upper.m_171599_("cube_r2", CubeListBuilder.m_171558_()
                .m_171514_(760, 112).m_171488_(-2.25F, 4.75F, 0.0F, 4.0F, 25.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(751, 93).m_171488_(-1.126F, -10.75F, 0.0F, 2.0F, 16.0F, 2.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-14.625F, -29.426F, -14.5914F, -0.0873F, 0.0F, 0.0F));
        upper.m_171599_("cube_r3", CubeListBuilder.m_171558_()
                .m_171514_(807, 55).m_171488_(-2.25F, 4.75F, -1.75F, 4.0F, 25.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(798, 67).m_171488_(-1.125F, -10.4F, -1.75F, 2.0F, 16.0F, 2.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(13.375F, -45.176F, -28.5914F, 0.0873F, 0.0F, 0.0F));
        upper.m_171599_("cube_r4", CubeListBuilder.m_171558_()
                .m_171514_(776, 69).m_171488_(-2.25F, 4.75F, 0.0F, 4.0F, 25.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(789, 67).m_171488_(-1.124F, -10.75F, 0.0F, 2.0F, 16.0F, 2.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(13.375F, -45.176F, -32.0914F, -0.0873F, 0.0F, 0.0F));
        upper.m_171599_("cube_r5", CubeListBuilder.m_171558_()
                .m_171514_(382, 13).m_171488_(0.0F, -8.0F, -12.0F, 0.0F, 16.0F, 24.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-28.6F, -8.8F, -17.24F, 0.0F, 0.0F, -0.6545F));
        // cube_r6 to cube_r10 share a yaw of -1.5708, a quarter turn, and differ only in pivot
        // position and texture offset.
        upper.m_171599_("cube_r6", CubeListBuilder.m_171558_()
                .m_171514_(391, 40).m_171488_(0.0F, -8.0F, -3.0F, 0.0F, 16.0F, 14.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-1.5F, -13.5F, -31.24F, 0.0F, -1.5708F, 0.0F));
        upper.m_171599_("cube_r7", CubeListBuilder.m_171558_()
                .m_171514_(391, 57).m_171488_(0.0F, -8.0F, -3.0F, 0.0F, 16.0F, 14.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-1.5F, -13.5F, -23.24F, 0.0F, -1.5708F, 0.0F));
        upper.m_171599_("cube_r8", CubeListBuilder.m_171558_()
                .m_171514_(333, 57).m_171488_(0.0F, -8.0F, -3.0F, 0.0F, 16.0F, 14.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(19.5F, -14.5F, -12.24F, 0.0F, -1.5708F, 0.0F));
        upper.m_171599_("cube_r9", CubeListBuilder.m_171558_()
                .m_171514_(362, 40).m_171488_(0.0F, -8.0F, -3.0F, 0.0F, 16.0F, 14.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(19.5F, -14.5F, -4.24F, 0.0F, -1.5708F, 0.0F));
        upper.m_171599_("cube_r10", CubeListBuilder.m_171558_()
                .m_171514_(333, 40).m_171488_(0.0F, -8.0F, -3.0F, 0.0F, 16.0F, 14.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(19.5F, -14.5F, -20.24F, 0.0F, -1.5708F, 0.0F));
        upper.m_171599_("cube_r11", CubeListBuilder.m_171558_()
                .m_171514_(382, -4).m_171488_(0.0F, -8.0F, -12.0F, 0.0F, 16.0F, 24.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(28.6F, -8.8F, -17.24F, 0.0F, 0.0F, 0.6545F));
        // Pivot (0, 22.7441, -51.9021) in upper's space; the neck and head hang from this link, so
        // the upper-body loop's offset here swings all three.
        PartDefinition upper_neck = upper.m_171599_("upper_neck", CubeListBuilder.m_171558_()
                .m_171514_(477, 325).m_171488_(-23.0F, -28.2441F, -22.3479F, 46.0F, 60.0F, 42.0F, new CubeDeformation(0.0F))
                .m_171514_(704, 114).m_171488_(-11.625F, -41.4951F, 3.1857F, 4.0F, 7.0F, 2.0F, new CubeDeformation(0.015F))
                .m_171514_(704, 124).m_171488_(-11.625F, -37.6201F, 2.3107F, 4.0F, 11.0F, 4.0F, new CubeDeformation(0.01F))
                .m_171514_(693, 102).m_171488_(-10.5F, -48.4951F, 3.1857F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.01F))
                .m_171514_(333, 74).m_171488_(12.0F, -44.2441F, -0.3378F, 0.0F, 16.0F, 14.0F, new CubeDeformation(0.0F))
                .m_171514_(333, 91).m_171488_(4.0F, -44.2441F, 0.6622F, 0.0F, 16.0F, 14.0F, new CubeDeformation(0.0F))
                .m_171514_(395, 26).m_171488_(-1.5F, -44.2441F, 8.6622F, 0.0F, 16.0F, 11.0F, new CubeDeformation(0.0F))
                .m_171514_(395, 9).m_171488_(-9.5F, -44.2441F, 8.6622F, 0.0F, 16.0F, 11.0F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(0.0F, 22.7441F, -51.9021F));
        // cube_r12 and cube_r13 mirror each other in x pivot (-22.4 and 22.4) and roll (-0.6545
        // and 0.6545).
        upper_neck.m_171599_("cube_r12", CubeListBuilder.m_171558_()
                .m_171514_(333, 13).m_171488_(0.0F, -16.0F, -12.0F, 0.0F, 16.0F, 24.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-22.4F, -21.6441F, 8.1622F, 0.0F, 0.0F, -0.6545F));
        upper_neck.m_171599_("cube_r13", CubeListBuilder.m_171558_()
                .m_171514_(333, -4).m_171488_(0.0F, -16.0F, -12.0F, 0.0F, 16.0F, 24.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(22.4F, -21.6441F, 8.1622F, 0.0F, 0.0F, 0.6545F));
        // cube_r14 and cube_r15 are turned a quarter turn in yaw like the upper part's own
        // holders, with different pivots.
        upper_neck.m_171599_("cube_r14", CubeListBuilder.m_171558_()
                .m_171514_(362, 57).m_171488_(0.0F, -8.0F, -3.0F, 0.0F, 16.0F, 14.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-1.5F, -36.2441F, 12.6621F, 0.0F, -1.5708F, 0.0F));
        upper_neck.m_171599_("cube_r15", CubeListBuilder.m_171558_()
                .m_171514_(362, 74).m_171488_(0.0F, -8.0F, -7.0F, 0.0F, 16.0F, 14.0F, new CubeDeformation(0.0F))
                .m_171514_(362, 91).m_171488_(8.0F, -8.0F, -7.0F, 0.0F, 16.0F, 14.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(8.0F, -36.2441F, 2.6622F, 0.0F, -1.5708F, 0.0F));
        upper_neck.m_171599_("cube_r16", CubeListBuilder.m_171558_()
                .m_171514_(702, 95).m_171488_(-0.251F, -10.75F, 0.0F, 2.0F, 16.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(691, 112).m_171488_(-1.375F, 4.75F, 0.0F, 4.0F, 25.0F, 2.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-10.25F, -46.9201F, 2.3107F, -0.0873F, 0.0F, 0.0F));
        upper_neck.m_171599_("cube_r17", CubeListBuilder.m_171558_()
                .m_171514_(711, 95).m_171488_(-0.25F, -10.4F, -1.75F, 2.0F, 16.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(721, 112).m_171488_(-1.375F, 4.75F, -1.75F, 4.0F, 25.0F, 2.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-10.25F, -46.9201F, 5.8107F, 0.0873F, 0.0F, 0.0F));

        // Rest pitch of 0.0436 about its pivot inside upper_neck; the reset in m_6973_ brings this
        // pose back before animations apply.
        PartDefinition neck = upper_neck.m_171599_("neck", CubeListBuilder.m_171558_()
                .m_171514_(376, 398).m_171488_(-17.5F, -10.75F, -21.5F, 35.0F, 49.0F, 30.0F, new CubeDeformation(0.0F))
                .m_171514_(724, 92).m_171488_(3.5F, -19.251F, -14.9664F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.01F))
                .m_171514_(720, 102).m_171488_(2.375F, -12.251F, -14.9664F, 4.0F, 7.0F, 2.0F, new CubeDeformation(0.01F))
                .m_171514_(362, 40).m_171488_(-3.5F, -26.7408F, -6.4896F, 0.0F, 16.0F, 14.0F, new CubeDeformation(0.0F))
                .m_171514_(333, 40).m_171488_(4.5F, -26.7408F, -7.4896F, 0.0F, 16.0F, 14.0F, new CubeDeformation(0.0F))
                .m_171514_(333, 91).m_171488_(-11.5F, -26.8337F, -19.4942F, 0.0F, 16.0F, 14.0F, new CubeDeformation(0.0F))
                .m_171514_(333, 74).m_171488_(-3.5F, -26.8337F, -20.4942F, 0.0F, 16.0F, 14.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, -20.4941F, -9.8479F, 0.0436F, 0.0F, 0.0F));
        // cube_r18 carries four zero-width boxes under a quarter-turn yaw, at two pairs of
        // mirrored x positions.
        neck.m_171599_("cube_r18", CubeListBuilder.m_171558_()
                .m_171514_(362, 91).m_171488_(-2.5023F, -8.0464F, -3.0F, 0.0F, 16.0F, 14.0F, new CubeDeformation(0.0F))
                .m_171514_(362, 74).m_171488_(-10.5023F, -8.0464F, -3.0F, 0.0F, 16.0F, 14.0F, new CubeDeformation(0.0F))
                .m_171514_(391, 57).m_171488_(10.5023F, -7.9536F, -11.0F, 0.0F, 16.0F, 14.0F, new CubeDeformation(0.0F))
                .m_171514_(362, 57).m_171488_(2.5023F, -7.9536F, -11.0F, 0.0F, 16.0F, 14.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-3.5F, -18.7872F, -6.9919F, 0.0F, -1.5708F, 0.0F));
        neck.m_171599_("cube_r19", CubeListBuilder.m_171558_()
                .m_171514_(747, 112).m_171488_(-2.25F, 4.75F, -1.75F, 4.0F, 25.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(742, 93).m_171488_(-1.125F, -10.4F, -1.75F, 2.0F, 16.0F, 2.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(4.625F, -17.676F, -12.3414F, 0.0873F, 0.0F, 0.0F));
        neck.m_171599_("cube_r20", CubeListBuilder.m_171558_()
                .m_171514_(734, 112).m_171488_(-2.25F, 4.75F, 0.0F, 4.0F, 25.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(733, 93).m_171488_(-1.124F, -10.75F, 0.0F, 2.0F, 16.0F, 2.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(4.625F, -17.676F, -15.8414F, -0.0873F, 0.0F, 0.0F));

        // Rest pitch 0.3927 at (0, -1.5, -21.25) inside neck. Besides its own boxes it parents
        // cube_r21 to cube_r33, jaw, head_ice and head_anchor.
        PartDefinition head = neck.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(272, 416).m_171488_(-16.0F, -6.0F, -19.25F, 32.0F, 23.0F, 19.0F, new CubeDeformation(0.0F))
                .m_171514_(245, 374).m_171488_(-16.0F, 43.0F, -38.5F, 4.0F, 23.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(258, 378).m_171488_(-15.75F, 66.0F, -38.5F, 2.0F, 21.0F, 0.0F, new CubeDeformation(0.0F))
                .m_171514_(214, 422).m_171488_(5.0F, -1.0F, -39.25F, 10.0F, 17.0F, 37.0F, new CubeDeformation(0.0F))
                .m_171514_(98, 422).m_171488_(-15.0F, -1.0F, -39.25F, 10.0F, 17.0F, 37.0F, new CubeDeformation(0.0F))
                .m_171514_(156, 406).m_171488_(-5.0F, -1.0F, -39.25F, 10.0F, 15.0F, 37.0F, new CubeDeformation(0.0F))
                .m_171514_(226, 367).m_171488_(-15.25F, 15.25F, -38.5F, 5.0F, 28.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(241, 363).m_171488_(-8.25F, 13.25F, -38.5F, 2.0F, 6.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(248, 369).m_171488_(-8.25F, 19.25F, -38.5F, 2.0F, 4.0F, 0.0F, new CubeDeformation(0.0F))
                .m_171514_(594, 83).m_171480_().m_171488_(3.25F, -5.5F, -38.5F, 19.0F, 5.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(182, 377).m_171488_(-5.0F, -3.0F, -39.25F, 10.0F, 2.0F, 23.0F, new CubeDeformation(0.0F))
                .m_171514_(248, 369).m_171480_().m_171488_(6.25F, 19.25F, -38.5F, 2.0F, 4.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(241, 363).m_171480_().m_171488_(6.25F, 13.25F, -38.5F, 2.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(258, 378).m_171480_().m_171488_(13.75F, 66.0F, -38.5F, 2.0F, 21.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(245, 374).m_171480_().m_171488_(12.0F, 43.0F, -38.5F, 4.0F, 23.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(226, 367).m_171480_().m_171488_(10.25F, 15.25F, -38.5F, 5.0F, 28.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(664, 120).m_171488_(-4.0F, -17.0F, -39.25F, 8.0F, 14.0F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(594, 83).m_171488_(-22.25F, -5.5F, -38.5F, 19.0F, 5.0F, 4.0F, new CubeDeformation(0.0F))

                ,PartPose.m_171423_(0.0F, -1.5F, -21.25F, 0.3927F, 0.0F, 0.0F));
        // cube_r21 to cube_r33 are children of head itself, not of head_ice, so the head_ice
        // visibility flag set in m_6973_ does not reach them.
        head.m_171599_("cube_r21", CubeListBuilder.m_171558_()
                .m_171514_(563, 108).m_171488_(-0.375F, -31.25F, -5.25F, 3.0F, 13.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(570, 119).m_171488_(-1.375F, -7.25F, -5.25F, 5.0F, 16.0F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(574, 102).m_171488_(-1.375F, -19.0F, -5.25F, 5.0F, 12.0F, 4.0F, new CubeDeformation(0.0F))

                ,PartPose.m_171423_(-1.125F, -9.876F, -26.9664F, -0.3054F, 0.0F, 0.0F));
        head.m_171599_("cube_r22", CubeListBuilder.m_171558_()
                .m_171514_(635, 111).m_171488_(-2.3125F, 11.7262F, -4.4995F, 5.0F, 16.0F, 9.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(-30.9375F, -6.3522F, -34.7169F, 0.0F, -1.5708F, -1.5708F));
        head.m_171599_("cube_r23", CubeListBuilder.m_171558_()
                .m_171514_(547, 119).m_171488_(-2.624F, -7.25F, -5.25F, 5.0F, 16.0F, 5.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(0.125F, -8.126F, -21.7164F, -0.48F, 0.0F, 0.0F));
        head.m_171599_("cube_r24", CubeListBuilder.m_171558_()
                .m_171514_(670, 65).m_171480_().m_171488_(-2.625F, -14.25F, -5.25F, 2.0F, 23.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)
                ,PartPose.m_171423_(5.875F, -9.876F, -26.9664F, -0.2921F, 0.0905F, 0.2921F));
        head.m_171599_("cube_r25", CubeListBuilder.m_171558_()
                .m_171514_(661, 70).m_171480_().m_171488_(-2.625F, -9.25F, -5.25F, 2.0F, 18.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)
                ,PartPose.m_171423_(5.875F, -4.626F, -26.9664F, -0.4847F, 0.1509F, 0.5033F));
        head.m_171599_("cube_r26", CubeListBuilder.m_171558_()
                .m_171514_(546, 93).m_171480_().m_171488_(-33.7786F, -5.1926F, -0.875F, 26.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false)
                ,PartPose.m_171423_(30.0286F, 7.6926F, -23.625F, 0.0F, -0.3491F, 0.3491F));
        head.m_171599_("cube_r27", CubeListBuilder.m_171558_()
                .m_171514_(553, 86).m_171480_().m_171488_(-8.0767F, -4.1698F, -0.875F, 18.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)
                ,PartPose.m_171423_(30.0286F, 7.6926F, -23.625F, -0.0475F, -0.346F, 0.4883F));
        head.m_171599_("cube_r28", CubeListBuilder.m_171558_()
                .m_171514_(622, 109).m_171480_().m_171488_(-1.8125F, -12.0955F, -3.3555F, 4.0F, 25.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(600, 118).m_171480_().m_171488_(-0.9375F, -27.5955F, -3.3555F, 2.0F, 16.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)
                ,PartPose.m_171423_(30.9375F, -6.3522F, -34.7169F, 0.0F, 1.5708F, 1.6581F));
        head.m_171599_("cube_r29", CubeListBuilder.m_171558_()
                .m_171514_(609, 109).m_171480_().m_171488_(-1.8125F, -12.1172F, 1.3574F, 4.0F, 25.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(591, 118).m_171480_().m_171488_(-0.9385F, -27.2672F, 1.3574F, 2.0F, 16.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)
                ,PartPose.m_171423_(30.9375F, -6.3522F, -34.7169F, 0.0F, 1.5708F, 1.4835F));
        head.m_171599_("cube_r30", CubeListBuilder.m_171558_()
                .m_171514_(600, 76).m_171480_().m_171488_(0.0F, -0.5F, -0.875F, 18.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)
                ,PartPose.m_171423_(22.5F, -4.0F, -37.625F, 0.0F, 0.0F, 0.1309F));
        head.m_171599_("cube_r31", CubeListBuilder.m_171558_()
                .m_171514_(606, 73).m_171480_().m_171488_(0.0F, -0.25F, -0.875F, 18.0F, 2.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false)
                ,PartPose.m_171423_(39.6219F, 0.0192F, -37.625F, 0.0F, 0.0F, 0.4363F));
        head.m_171599_("cube_r32", CubeListBuilder.m_171558_()
                .m_171514_(607, 99).m_171480_().m_171488_(-0.9275F, -18.6488F, -0.9995F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(616, 93).m_171480_().m_171488_(-1.8105F, -7.7738F, -1.8745F, 4.0F, 11.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(596, 108).m_171480_().m_171488_(-1.8115F, -11.6488F, -0.9995F, 4.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(633, 94).m_171480_().m_171488_(-1.8115F, 2.7262F, -2.7495F, 4.0F, 11.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(635, 111).m_171480_().m_171488_(-2.6875F, 11.7262F, -4.4995F, 5.0F, 16.0F, 9.0F, new CubeDeformation(0.0F)).m_171555_(false)
                ,PartPose.m_171423_(30.9375F, -6.3522F, -34.7169F, 0.0F, 1.5708F, 1.5708F));
        head.m_171599_("cube_r33", CubeListBuilder.m_171558_()
                .m_171514_(561, 83).m_171480_().m_171488_(8.4098F, -4.9145F, -0.875F, 18.0F, 2.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false)
                ,PartPose.m_171423_(30.0286F, 7.6926F, -23.625F, -0.1526F, -0.3152F, 0.8097F));

        // Pivot 17 units below the head pivot with no rest rotation; the constructor binds it as a
        // child of head under this exact name.
        head.m_171599_("jaw", CubeListBuilder.m_171558_()
                .m_171514_(292, 459).m_171488_(-16.0F, 0.0F, -19.25F, 32.0F, 14.0F, 19.0F, new CubeDeformation(0.0F))
                .m_171514_(214, 477).m_171488_(5.0F, -1.0F, -38.25F, 6.0F, 14.0F, 19.0F, new CubeDeformation(0.0F))
                .m_171514_(142, 477).m_171488_(-11.0F, -1.0F, -38.25F, 6.0F, 14.0F, 19.0F, new CubeDeformation(0.0F))
                .m_171514_(174, 459).m_171488_(-5.0F, -3.0F, -38.25F, 10.0F, 16.0F, 19.0F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(0.0F, 17.0F, 0.0F));
        // Box-free group at (-30.9375, -6.3522, -34.7169) whose cube_r34 to cube_r49 children hold
        // the geometry, so the single visibility flag set on head_ice covers all of them.
        PartDefinition head_ice = head.m_171599_("head_ice", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-30.9375F, -6.3522F, -34.7169F));
        head_ice.m_171599_("cube_r34", CubeListBuilder.m_171558_()
                .m_171514_(526, 124).m_171488_(-2.625F, -2.25F, -5.25F, 5.0F, 11.0F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(533, 110).m_171488_(-1.625F, -10.75F, -5.25F, 3.0F, 9.0F, 4.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(31.0625F, -0.0238F, 18.2505F, -0.6981F, 0.0F, 0.0F));
        head_ice.m_171599_("cube_r35", CubeListBuilder.m_171558_()
                .m_171514_(548, 102).m_171488_(-2.625F, -19.0F, -5.25F, 3.0F, 12.0F, 4.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(32.0625F, -1.7738F, 13.0005F, -0.48F, 0.0F, 0.0F));
        head_ice.m_171599_("cube_r36", CubeListBuilder.m_171558_()
                .m_171514_(661, 70).m_171488_(0.625F, -9.25F, -5.25F, 2.0F, 18.0F, 2.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(25.0625F, 1.7262F, 7.7505F, -0.4847F, -0.1509F, -0.5033F));
        head_ice.m_171599_("cube_r37", CubeListBuilder.m_171558_()
                .m_171514_(670, 65).m_171488_(0.625F, -14.25F, -5.25F, 2.0F, 23.0F, 2.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(25.0625F, -3.5238F, 7.7505F, -0.2921F, -0.0905F, -0.2921F));
        head_ice.m_171599_("cube_r38", CubeListBuilder.m_171558_()
                .m_171514_(641, 75).m_171488_(0.0152F, -15.917F, -0.1586F, 2.0F, 16.0F, 2.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(28.9375F, -34.6478F, -2.2831F, -0.3483F, 0.0114F, 0.0435F));
        head_ice.m_171599_("cube_r39", CubeListBuilder.m_171558_()
                .m_171514_(650, 75).m_171488_(-2.0152F, -15.917F, -0.1586F, 2.0F, 16.0F, 2.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(32.9375F, -34.6478F, -2.2831F, -0.3483F, -0.0114F, -0.0435F));
        head_ice.m_171599_("cube_r40", CubeListBuilder.m_171558_()
                .m_171514_(672, 91).m_171488_(-4.0F, -24.0F, -0.25F, 4.0F, 24.0F, 4.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(34.9375F, -10.6478F, -4.2831F, -0.0869F, 0.0F, -0.0869F));
        head_ice.m_171599_("cube_r41", CubeListBuilder.m_171558_()
                .m_171514_(655, 91).m_171488_(0.0F, -24.0F, -0.25F, 4.0F, 24.0F, 4.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(26.9375F, -10.6478F, -4.2831F, -0.0869F, 0.0F, 0.0869F));
        head_ice.m_171599_("cube_r42", CubeListBuilder.m_171558_()
                .m_171514_(561, 83).m_171488_(-26.4098F, -4.9145F, -0.875F, 18.0F, 2.0F, 0.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.9089F, 14.0448F, 11.0919F, -0.1526F, 0.3152F, -0.8097F));
        head_ice.m_171599_("cube_r43", CubeListBuilder.m_171558_()
                .m_171514_(553, 86).m_171488_(-9.9233F, -4.1698F, -0.875F, 18.0F, 4.0F, 2.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.9089F, 14.0448F, 11.0919F, -0.0475F, 0.346F, -0.4883F));
        head_ice.m_171599_("cube_r44", CubeListBuilder.m_171558_()
                .m_171514_(546, 93).m_171488_(7.7786F, -5.1926F, -0.875F, 26.0F, 4.0F, 4.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.9089F, 14.0448F, 11.0919F, 0.0F, 0.3491F, -0.3491F));
        head_ice.m_171599_("cube_r45", CubeListBuilder.m_171558_()
                .m_171514_(606, 73).m_171488_(-18.0F, -0.25F, -0.875F, 18.0F, 2.0F, 0.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-8.6844F, 6.3715F, -2.9081F, 0.0F, 0.0F, -0.4363F));
        head_ice.m_171599_("cube_r46", CubeListBuilder.m_171558_()
                .m_171514_(600, 76).m_171488_(-18.0F, -0.5F, -0.875F, 18.0F, 4.0F, 2.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(8.4375F, 2.3522F, -2.9081F, 0.0F, 0.0F, -0.1309F));
        // cube_r47 to cube_r49 have zero offset, so they pivot exactly at head_ice's own pivot and
        // differ only in their rotations.
        head_ice.m_171599_("cube_r47", CubeListBuilder.m_171558_()
                .m_171514_(591, 118).m_171488_(-1.0615F, -27.2672F, 1.3574F, 2.0F, 16.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(609, 109).m_171488_(-2.1875F, -12.1172F, 1.3574F, 4.0F, 25.0F, 2.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -1.5708F, -1.4835F));
        head_ice.m_171599_("cube_r48", CubeListBuilder.m_171558_()
                .m_171514_(596, 108).m_171488_(-2.1885F, -11.6488F, -0.9995F, 4.0F, 7.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(616, 93).m_171488_(-2.1895F, -7.7738F, -1.8745F, 4.0F, 11.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(607, 99).m_171488_(-1.0725F, -18.6488F, -0.9995F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(633, 94).m_171488_(-2.1885F, 2.7262F, -2.7495F, 4.0F, 11.0F, 5.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -1.5708F, -1.5708F));
        head_ice.m_171599_("cube_r49", CubeListBuilder.m_171558_()
                .m_171514_(600, 118).m_171488_(-1.0625F, -27.5955F, -3.3555F, 2.0F, 16.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(622, 109).m_171488_(-2.1875F, -12.0955F, -3.3555F, 4.0F, 25.0F, 2.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -1.5708F, -1.6581F));

        // No boxes; only the offset (0, 11, -19) inside head, so it follows every rotation of the
        // head and its parents.
        head.m_171599_("head_anchor", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 11.0F, -19.0F));

        PartDefinition right_arm = upper.m_171599_("right_arm", CubeListBuilder.m_171558_()
                .m_171514_(374, 323).m_171488_(-15.0F, -2.75F, -14.25F, 16.0F, 33.0F, 35.0F, new CubeDeformation(0.0F))
                .m_171514_(263, 362).m_171488_(-54.75F, -3.25F, -14.25F, 40.0F, 23.0F, 30.0F, new CubeDeformation(0.0F))

                ,PartPose.m_171423_(-27.0F, 6.75F, -46.0F, 0.0F, 0.3927F, -1.0472F));
        // Sizes 74, 0 and 123 give a flat sheet with no height; its child right_arm_membrane2
        // continues it from z 115.
        PartDefinition right_arm_membrane1 = right_arm.m_171599_("right_arm_membrane1", CubeListBuilder.m_171558_()
                .m_171514_(-28, 222).m_171488_(0.0F, 1.0F, -8.25F, 74.0F, 0.0F, 123.0F, new CubeDeformation(0.0F))

                ,PartPose.m_171419_(-53.0F, 2.25F, -2.0F));
        // Hangs from membrane1 rather than from the arm, so rotating membrane1 also carries this
        // second sheet.
        right_arm_membrane1.m_171599_("right_arm_membrane2", CubeListBuilder.m_171558_()
                .m_171514_(-2, 0).m_171488_(-30.0F, 1.0F, -0.25F, 74.0F, 0.0F, 97.0F, new CubeDeformation(0.0F))

                ,PartPose.m_171419_(30.0F, 0.0F, 115.0F));


        // Pivot (-53.2703, 1.4797, 2.1107) with rotations on all three axes; the arm tip and both
        // forearm membranes follow it.
        PartDefinition right_forearm = right_arm.m_171599_("right_forearm", CubeListBuilder.m_171558_()
                .m_171514_(262, 316).m_171488_(-48.7225F, -4.7365F, -10.8435F, 48.0F, 16.0F, 25.0F, new CubeDeformation(0.0F))

                ,PartPose.m_171423_(-53.2703F, 1.4797F, 2.1107F, 1.2915F, -1.0011F, -0.4171F));
        PartDefinition right_arm_tip = right_forearm.m_171599_("right_arm_tip", CubeListBuilder.m_171558_()
                .m_171514_(266, 271).m_171488_(-116.0F, 0.25F, -9.25F, 58.0F, 5.0F, 11.0F, new CubeDeformation(0.0F))
                .m_171514_(263, 288).m_171488_(-58.25F, -1.25F, -9.25F, 59.0F, 9.0F, 18.0F, new CubeDeformation(0.0F))

                ,PartPose.m_171423_(-48.7225F, -3.4865F, -1.5935F, 2.8095F, 0.8449F, -2.9141F));

        // Lower ice group hanging from the arm tip; its cube_r50 to cube_r54 holders all share a
        // yaw of 3.1416, a half turn.
        PartDefinition right_lower_ice = right_arm_tip.m_171599_("right_lower_ice", CubeListBuilder.m_171558_()
                .m_171514_(503, 70).m_171488_(-28.5F, -26.0F, -2.75F, 9.0F, 6.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(501, 85).m_171488_(-31.5F, -25.0F, -2.35F, 15.0F, 3.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(522, 62).m_171488_(-31.5F, -29.0F, -1.35F, 3.0F, 4.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(513, 62).m_171488_(-31.5F, -34.0F, -1.35F, 2.0F, 5.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(520, 59).m_171488_(-31.5F, -37.0F, -1.35F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(532, 60).m_171488_(-31.5F, -40.0F, -1.35F, 0.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))

                ,PartPose.m_171419_(-85.5F, 23.5F, -7.45F));
        right_lower_ice.m_171599_("cube_r50", CubeListBuilder.m_171558_()
                .m_171514_(547, 65).m_171488_(1.25F, -7.25F, -1.0F, 0.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(542, 67).m_171488_(0.25F, -4.25F, -1.0F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-22.75F, -35.75F, 0.65F, 0.0F, 3.1416F, 0.0F));
        right_lower_ice.m_171599_("cube_r51", CubeListBuilder.m_171558_()
                .m_171514_(535, 64).m_171488_(-0.75F, -4.25F, -1.0F, 2.0F, 4.0F, 1.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-23.25F, -32.75F, 0.65F, 0.0F, 3.1416F, 0.0F));
        right_lower_ice.m_171599_("cube_r52", CubeListBuilder.m_171558_()
                .m_171514_(545, 70).m_171488_(-0.75F, -0.25F, -1.0F, 3.0F, 4.0F, 2.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-22.75F, -32.75F, 1.15F, 0.0F, 3.1416F, 0.0F));
        right_lower_ice.m_171599_("cube_r53", CubeListBuilder.m_171558_()
                .m_171514_(530, 70).m_171488_(-1.75F, 3.75F, -1.0F, 4.0F, 4.0F, 3.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-23.25F, -32.75F, 1.65F, 0.0F, 3.1416F, 0.0F));
        right_lower_ice.m_171599_("cube_r54", CubeListBuilder.m_171558_()
                .m_171514_(540, 83).m_171488_(-0.75F, -7.25F, -1.0F, 0.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(538, 79).m_171488_(-0.75F, -4.25F, -1.0F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(543, 77).m_171488_(-0.75F, -1.25F, -1.0F, 2.0F, 5.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(540, 85).m_171488_(-0.75F, 3.75F, -1.0F, 3.0F, 4.0F, 3.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-17.75F, -32.75F, 3.65F, 0.0F, 3.1416F, 0.0F));

        // Second upper ice group, attached to the arm tip even though it shares its visibility
        // flag with right_upper_ice1 on the forearm.
        PartDefinition right_upper_ice2 = right_arm_tip.m_171599_("right_upper_ice2", CubeListBuilder.m_171558_()
                .m_171514_(439, 122).m_171488_(-31.5F, -25.0F, -2.75F, 11.0F, 3.0F, 8.0F, new CubeDeformation(0.005F))
                .m_171514_(444, 107).m_171488_(-27.5F, -26.0F, -2.45F, 7.0F, 8.0F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(445, 99).m_171488_(-29.5F, -28.0F, -2.45F, 3.0F, 3.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(475, 110).m_171488_(-29.5F, -33.0F, -2.45F, 2.0F, 5.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(477, 119).m_171488_(-29.5F, -36.0F, -2.45F, 1.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(483, 108).m_171488_(-29.5F, -39.0F, -2.45F, 0.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))

                ,PartPose.m_171419_(20.5F, 23.5F, -7.05F));
        right_upper_ice2.m_171599_("cube_r55", CubeListBuilder.m_171558_()
                .m_171514_(500, 99).m_171488_(2.5F, -27.0F, -1.75F, 2.0F, 7.0F, 0.0F, new CubeDeformation(0.0F))
                .m_171514_(456, 94).m_171488_(2.5F, -20.0F, -1.75F, 3.0F, 7.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(457, 75).m_171488_(2.5F, -13.0F, -1.75F, 4.0F, 7.0F, 2.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-19.0F, -18.0F, 1.3F, 0.0F, 3.1416F, 0.0F));

        // Flat 116 by 61 sheet on the arm tip; right_armtip_membrane2 continues it from offset
        // (92, 0, 62).
        PartDefinition right_armtip_membrane1 = right_arm_tip.m_171599_("right_armtip_membrane1", CubeListBuilder.m_171558_()
                .m_171514_(-61, 160).m_171488_(0.0F, 1.0F, 0.75F, 116.0F, 0.0F, 61.0F, new CubeDeformation(0.0F))

                , PartPose.m_171419_(-115.75F, 4.25F, -6.0F));
        // Child of the first tip sheet, so it swings with that sheet as well as with the tip.
        right_armtip_membrane1.m_171599_("right_armtip_membrane2", CubeListBuilder.m_171558_()
                .m_171514_(-61, 98).m_171488_(-92.0F, 1.0F, -0.25F, 116.0F, 0.0F, 61.0F, new CubeDeformation(0.0F))

                ,PartPose.m_171419_(92.0F, 0.0F, 62.0F));
        // Ice group on the forearm; its three holders below use zero offsets and differ only in
        // rotation about the group's pivot.
        PartDefinition right_upper_ice1 = right_forearm.m_171599_("right_upper_ice1", CubeListBuilder.m_171558_()
                .m_171514_(478, 119).m_171488_(-46.5F, -26.0F, -1.75F, 10.0F, 8.0F, 6.0F, new CubeDeformation(0.01F))
                .m_171514_(487, 134).m_171488_(-46.5F, -25.0F, -2.05F, 15.0F, 3.0F, 8.0F, new CubeDeformation(0.005F))
                .m_171514_(531, 99).m_171488_(-36.5F, -31.0F, -1.75F, 5.0F, 6.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(518, 119).m_171488_(-36.5F, -38.0F, -1.75F, 4.0F, 7.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(524, 110).m_171488_(-36.5F, -45.0F, -1.75F, 3.0F, 7.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(526, 101).m_171488_(-36.5F, -52.0F, -1.75F, 2.0F, 7.0F, 0.0F, new CubeDeformation(0.0F))

                ,PartPose.m_171419_(-2.2225F, 20.0135F, -9.3435F));
        right_upper_ice1.m_171599_("cube_r56", CubeListBuilder.m_171558_()
                .m_171514_(479, 66).m_171488_(1.0956F, -68.9914F, 35.497F, 2.0F, 16.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(505, 97).m_171488_(-0.0294F, -53.4914F, 35.497F, 4.0F, 25.0F, 2.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -1.5708F, -0.0873F));
        right_upper_ice1.m_171599_("cube_r57", CubeListBuilder.m_171558_()
                .m_171514_(494, 71).m_171488_(1.0956F, -56.501F, 41.313F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.01F))
                .m_171514_(478, 97).m_171488_(-0.0294F, -49.501F, 41.313F, 4.0F, 7.0F, 2.0F, new CubeDeformation(0.01F))
                .m_171514_(484, 81).m_171488_(-0.0294F, -45.626F, 40.438F, 4.0F, 11.0F, 4.0F, new CubeDeformation(0.015F))
                .m_171514_(486, 102).m_171488_(-0.0294F, -35.126F, 39.963F, 4.0F, 11.0F, 5.0F, new CubeDeformation(0.01F))
                , PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -1.5708F, 0.0F));
        right_upper_ice1.m_171599_("cube_r58", CubeListBuilder.m_171558_()
                .m_171514_(470, 66).m_171488_(1.0956F, -61.2876F, 46.8079F, 2.0F, 16.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(465, 85).m_171488_(-0.0294F, -46.1376F, 46.8079F, 4.0F, 25.0F, 2.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -1.5708F, 0.0873F));

        // Forearm sheet of 47 by 123; the second sheet continues it from z 115, the same depth
        // used by the upper arm membranes.
        PartDefinition right_forearm_membrane1 = right_forearm.m_171599_("right_forearm_membrane1", CubeListBuilder.m_171558_()
                .m_171514_(-123, 222).m_171488_(-23.0F, 1.0F, -8.25F, 47.0F, 0.0F, 123.0F, new CubeDeformation(0.0F))

                ,PartPose.m_171419_(-25.4725F, 0.7635F, 1.4065F));
        // Shorter continuation sheet, 46 deep, attached to the first forearm sheet.
        right_forearm_membrane1.m_171599_("right_forearm_membrane2", CubeListBuilder.m_171558_()
                .m_171514_(-46, 51).m_171488_(-22.0F, 1.0F, -0.25F, 47.0F, 0.0F, 46.0F, new CubeDeformation(0.0F))

                ,PartPose.m_171419_(-1.0F, 0.0F, 115.0F));


        // Left arm: every box is wrapped between m_171480_() and m_171555_(false), and box origins
        // are shifted so each spans the mirrored x range of its right counterpart.
        PartDefinition left_arm = upper.m_171599_("left_arm", CubeListBuilder.m_171558_()
                .m_171514_(374, 323).m_171480_().m_171488_(-1.0F, -2.75F, -14.25F, 16.0F, 33.0F, 35.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(263, 362).m_171480_().m_171488_(14.75F, -3.25F, -14.25F, 40.0F, 23.0F, 30.0F, new CubeDeformation(0.0F)).m_171555_(false)

                , PartPose.m_171423_(27.0F, 6.75F, -46.0F, 0.0F, -0.3927F, 1.0472F));
        // Sheet origin at x -74 instead of 0, so with width 74 it covers -74 to 0 from a pivot at
        // x 53, mirroring the right sheet's 0 to 74 from x -53.
        PartDefinition left_arm_membrane1 = left_arm.m_171599_("left_arm_membrane1", CubeListBuilder.m_171558_()
                .m_171514_(-28, 222).m_171480_().m_171488_(-74.0F, 1.0F, -8.25F, 74.0F, 0.0F, 123.0F, new CubeDeformation(0.0F)).m_171555_(false)

                , PartPose.m_171419_(53.0F, 2.25F, -2.0F));
        left_arm_membrane1.m_171599_("left_arm_membrane2", CubeListBuilder.m_171558_()
                .m_171514_(-2, 0).m_171480_().m_171488_(-44.0F, 1.0F, -0.25F, 74.0F, 0.0F, 97.0F, new CubeDeformation(0.0F)).m_171555_(false)

                , PartPose.m_171419_(-30.0F, 0.0F, 115.0F));


        // Mirror of the right forearm: pivot x 53.2703, pitch kept at 1.2915, yaw and roll
        // negated.
        PartDefinition left_forearm = left_arm.m_171599_("left_forearm", CubeListBuilder.m_171558_()
                .m_171514_(262, 316).m_171480_().m_171488_(0.7225F, -4.7365F, -10.8435F, 48.0F, 16.0F, 25.0F, new CubeDeformation(0.0F)).m_171555_(false)

                , PartPose.m_171423_(53.2703F, 1.4797F, 2.1107F, 1.2915F, 1.0011F, 0.4171F));
        // Mirror of the right arm tip with its boxes moved to positive x (58 to 116 and -0.75 to
        // 58.25).
        PartDefinition left_arm_tip = left_forearm.m_171599_("left_arm_tip", CubeListBuilder.m_171558_()
                .m_171514_(266, 271).m_171480_().m_171488_(58.0F, 0.25F, -9.25F, 58.0F, 5.0F, 11.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(263, 288).m_171480_().m_171488_(-0.75F, -1.25F, -9.25F, 59.0F, 9.0F, 18.0F, new CubeDeformation(0.0F)).m_171555_(false)

                , PartPose.m_171423_(48.7225F, -3.4865F, -1.5935F, 2.8095F, -0.8449F, 2.9141F));

        // Left lower ice, hidden alone by isLeftLowerIceBroken; its holders use yaw -3.1416
        // against the right side's 3.1416.
        PartDefinition left_lower_ice = left_arm_tip.m_171599_("left_lower_ice", CubeListBuilder.m_171558_()
                .m_171514_(503, 70).m_171480_().m_171488_(19.5F, -26.0F, -2.75F, 9.0F, 6.0F, 8.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(501, 85).m_171480_().m_171488_(16.5F, -25.0F, -2.35F, 15.0F, 3.0F, 8.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(522, 62).m_171480_().m_171488_(28.5F, -29.0F, -1.35F, 3.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(513, 62).m_171480_().m_171488_(29.5F, -34.0F, -1.35F, 2.0F, 5.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(520, 59).m_171480_().m_171488_(30.5F, -37.0F, -1.35F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(532, 60).m_171480_().m_171488_(31.5F, -40.0F, -1.35F, 0.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false)

                , PartPose.m_171419_(85.5F, 23.5F, -7.45F));
        left_lower_ice.m_171599_("cube_r59", CubeListBuilder.m_171558_()
                .m_171514_(547, 65).m_171480_().m_171488_(-1.25F, -7.25F, -1.0F, 0.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(542, 67).m_171480_().m_171488_(-1.25F, -4.25F, -1.0F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false)

                , PartPose.m_171423_(22.75F, -35.75F, 0.65F, 0.0F, -3.1416F, 0.0F));
        left_lower_ice.m_171599_("cube_r60", CubeListBuilder.m_171558_()
                .m_171514_(535, 64).m_171480_().m_171488_(-1.25F, -4.25F, -1.0F, 2.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false)

                , PartPose.m_171423_(23.25F, -32.75F, 0.65F, 0.0F, -3.1416F, 0.0F));
        left_lower_ice.m_171599_("cube_r61", CubeListBuilder.m_171558_()
                .m_171514_(545, 70).m_171480_().m_171488_(-2.25F, -0.25F, -1.0F, 3.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)

                , PartPose.m_171423_(22.75F, -32.75F, 1.15F, 0.0F, -3.1416F, 0.0F));
        left_lower_ice.m_171599_("cube_r62", CubeListBuilder.m_171558_()
                .m_171514_(530, 70).m_171480_().m_171488_(-2.25F, 3.75F, -1.0F, 4.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false)

                , PartPose.m_171423_(23.25F, -32.75F, 1.65F, 0.0F, -3.1416F, 0.0F));
        left_lower_ice.m_171599_("cube_r63", CubeListBuilder.m_171558_()
                .m_171514_(540, 83).m_171480_().m_171488_(0.75F, -7.25F, -1.0F, 0.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(538, 79).m_171480_().m_171488_(-0.25F, -4.25F, -1.0F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(543, 77).m_171480_().m_171488_(-1.25F, -1.25F, -1.0F, 2.0F, 5.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(540, 85).m_171480_().m_171488_(-2.25F, 3.75F, -1.0F, 3.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false)

                , PartPose.m_171423_(17.75F, -32.75F, 3.65F, 0.0F, -3.1416F, 0.0F));

        // Left second upper ice group on the arm tip, sharing the isLeftUpperIceBroken flag with
        // left_upper_ice1 on the forearm.
        PartDefinition left_upper_ice2 = left_arm_tip.m_171599_("left_upper_ice2", CubeListBuilder.m_171558_()
                .m_171514_(439, 122).m_171480_().m_171488_(20.5F, -25.0F, -2.75F, 11.0F, 3.0F, 8.0F, new CubeDeformation(0.005F)).m_171555_(false)
                .m_171514_(444, 107).m_171480_().m_171488_(20.5F, -26.0F, -2.45F, 7.0F, 8.0F, 6.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(445, 99).m_171480_().m_171488_(26.5F, -28.0F, -2.45F, 3.0F, 3.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(475, 110).m_171480_().m_171488_(27.5F, -33.0F, -2.45F, 2.0F, 5.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(477, 119).m_171480_().m_171488_(28.5F, -36.0F, -2.45F, 1.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(483, 108).m_171480_().m_171488_(29.5F, -39.0F, -2.45F, 0.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false)

                , PartPose.m_171419_(-20.5F, 23.5F, -7.05F));
        left_upper_ice2.m_171599_("cube_r64", CubeListBuilder.m_171558_()
                .m_171514_(500, 99).m_171480_().m_171488_(-4.5F, -27.0F, -1.75F, 2.0F, 7.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(456, 94).m_171480_().m_171488_(-5.5F, -20.0F, -1.75F, 3.0F, 7.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(457, 75).m_171480_().m_171488_(-6.5F, -13.0F, -1.75F, 4.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)

                , PartPose.m_171423_(19.0F, -18.0F, 1.3F, 0.0F, -3.1416F, 0.0F));

        // Tip sheet mirrored to span x -116 to 0 from pivot x 115.75.
        PartDefinition left_armtip_membrane1 = left_arm_tip.m_171599_("left_armtip_membrane1", CubeListBuilder.m_171558_()
                .m_171514_(-61, 160).m_171480_().m_171488_(-116.0F, 1.0F, 0.75F, 116.0F, 0.0F, 61.0F, new CubeDeformation(0.0F)).m_171555_(false)

                , PartPose.m_171419_(115.75F, 4.25F, -6.0F));
        left_armtip_membrane1.m_171599_("left_armtip_membrane2", CubeListBuilder.m_171558_()
                .m_171514_(-61, 98).m_171480_().m_171488_(-24.0F, 1.0F, -0.25F, 116.0F, 0.0F, 61.0F, new CubeDeformation(0.0F)).m_171555_(false)

                , PartPose.m_171419_(-92.0F, 0.0F, 62.0F));
        // Left forearm ice group with boxes shifted to positive x; its holders use yaw 1.5708
        // where the right side uses -1.5708.
        PartDefinition left_upper_ice1 = left_forearm.m_171599_("left_upper_ice1", CubeListBuilder.m_171558_()
                .m_171514_(478, 119).m_171480_().m_171488_(36.5F, -26.0F, -1.75F, 10.0F, 8.0F, 6.0F, new CubeDeformation(0.01F)).m_171555_(false)
                .m_171514_(487, 134).m_171480_().m_171488_(31.5F, -25.0F, -2.05F, 15.0F, 3.0F, 8.0F, new CubeDeformation(0.005F)).m_171555_(false)
                .m_171514_(531, 99).m_171480_().m_171488_(31.5F, -31.0F, -1.75F, 5.0F, 6.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(518, 119).m_171480_().m_171488_(32.5F, -38.0F, -1.75F, 4.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(524, 110).m_171480_().m_171488_(33.5F, -45.0F, -1.75F, 3.0F, 7.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(526, 101).m_171480_().m_171488_(34.5F, -52.0F, -1.75F, 2.0F, 7.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false)

                , PartPose.m_171419_(2.2225F, 20.0135F, -9.3435F));
        left_upper_ice1.m_171599_("cube_r65", CubeListBuilder.m_171558_()
                .m_171514_(478, 97).m_171480_().m_171488_(-3.9706F, -49.501F, 41.313F, 4.0F, 7.0F, 2.0F, new CubeDeformation(0.01F)).m_171555_(false)
                .m_171514_(494, 71).m_171480_().m_171488_(-3.0956F, -56.501F, 41.313F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.01F)).m_171555_(false)
                .m_171514_(486, 102).m_171480_().m_171488_(-3.9706F, -35.126F, 39.963F, 4.0F, 11.0F, 5.0F, new CubeDeformation(0.01F)).m_171555_(false)
                .m_171514_(484, 81).m_171480_().m_171488_(-3.9706F, -45.626F, 40.438F, 4.0F, 11.0F, 4.0F, new CubeDeformation(0.015F)).m_171555_(false)

                , PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F));
        left_upper_ice1.m_171599_("cube_r66", CubeListBuilder.m_171558_()
                .m_171514_(479, 66).m_171480_().m_171488_(-3.0956F, -68.9914F, 35.497F, 2.0F, 16.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(505, 97).m_171480_().m_171488_(-3.9706F, -53.4914F, 35.497F, 4.0F, 25.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)

                , PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0873F));
        left_upper_ice1.m_171599_("cube_r67", CubeListBuilder.m_171558_()
                .m_171514_(470, 66).m_171480_().m_171488_(-3.0956F, -61.2876F, 46.8079F, 2.0F, 16.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(465, 85).m_171480_().m_171488_(-3.9706F, -46.1376F, 46.8079F, 4.0F, 25.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)

                , PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.5708F, -0.0873F));


        // Left forearm sheet at pivot x 25.4725, mirroring the right at -25.4725.
        PartDefinition left_forearm_membrane1 = left_forearm.m_171599_("left_forearm_membrane1", CubeListBuilder.m_171558_()
                .m_171514_(-123, 222).m_171480_().m_171488_(-24.0F, 1.0F, -8.25F, 47.0F, 0.0F, 123.0F, new CubeDeformation(0.0F)).m_171555_(false)

                , PartPose.m_171419_(25.4725F, 0.7635F, 1.4065F));
        left_forearm_membrane1.m_171599_("left_forearm_membrane2", CubeListBuilder.m_171558_()
                .m_171514_(-46, 51).m_171480_().m_171488_(-25.0F, 1.0F, -0.25F, 47.0F, 0.0F, 46.0F, new CubeDeformation(0.0F)).m_171555_(false)

                , PartPose.m_171419_(1.0F, 0.0F, 115.0F));

        // Child of upper at y -88.926 with a -0.0436 pitch; it carries stacked boxes plus cube_r68
        // and cube_r69, which tilt 0.0873 and -0.0873.
        PartDefinition tip7 = upper.m_171599_("tip7", CubeListBuilder.m_171558_()
                .m_171514_(855, 62).m_171488_(-1.375F, 20.05F, -0.875F, 4.0F, 9.0F, 5.0F, new CubeDeformation(0.015F))
                .m_171514_(838, 70).m_171488_(-1.375F, 28.5118F, -1.7508F, 4.0F, 11.0F, 7.0F, new CubeDeformation(0.01F))
                .m_171514_(860, 80).m_171488_(-1.375F, 38.9737F, -2.6267F, 4.0F, 11.0F, 9.0F, new CubeDeformation(0.015F))
                .m_171514_(838, 90).m_171488_(-1.875F, 49.4355F, -3.5025F, 5.0F, 11.0F, 11.0F, new CubeDeformation(0.01F))
                .m_171514_(859, 101).m_171488_(-1.875F, 60.2237F, -4.3767F, 5.0F, 9.0F, 12.0F, new CubeDeformation(0.015F))
                .m_171514_(820, 113).m_171488_(-1.875F, 68.7618F, -5.2508F, 5.0F, 11.0F, 14.0F, new CubeDeformation(0.01F))
                .m_171514_(843, 123).m_171488_(-1.875F, 79.8F, -6.125F, 5.0F, 7.0F, 16.0F, new CubeDeformation(0.015F))
                .m_171514_(838, 54).m_171488_(-1.375F, 9.3F, 0.0F, 4.0F, 11.0F, 4.0F, new CubeDeformation(0.01F))
                .m_171514_(840, 91).m_171488_(-0.25F, -1.575F, 0.875F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.01F))
                .m_171514_(838, 44).m_171488_(-1.375F, 5.425F, 0.875F, 4.0F, 7.0F, 2.0F, new CubeDeformation(0.015F))

                ,PartPose.m_171423_(2.0F, -88.926F, -7.8414F, -0.0436F, 0.0F, 0.0F));
        tip7.m_171599_("cube_r68", CubeListBuilder.m_171558_()
                .m_171514_(891, 75).m_171488_(-2.75F, 50.75F, -1.75F, 5.0F, 35.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(878, 40).m_171488_(-2.25F, 4.75F, -1.75F, 4.0F, 46.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(860, 43).m_171488_(-1.125F, -10.4F, -1.75F, 2.0F, 16.0F, 2.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(0.875F, 0.0F, 3.5F, 0.0873F, 0.0F, 0.0F));
        tip7.m_171599_("cube_r69", CubeListBuilder.m_171558_()
                .m_171514_(825, 29).m_171488_(-2.25F, 4.75F, 0.0F, 4.0F, 80.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(851, 39).m_171488_(-1.124F, -10.75F, 0.0F, 2.0F, 16.0F, 2.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(0.875F, 0.0F, 0.0F, -0.0873F, 0.0F, 0.0F));

        // Back half of the torso sharing upper's pivot offset; the tail chain and the cube_r70 to
        // cube_r78 holders hang from it.
        PartDefinition lower = torso.m_171599_("lower", CubeListBuilder.m_171558_()
                .m_171514_(809, 428).m_171488_(-30.0F, 0.0F, -0.75F, 60.0F, 58.0F, 38.0F, new CubeDeformation(0.0F))
                .m_171514_(853, 325).m_171488_(-23.0F, -5.1F, -0.76F, 46.0F, 70.0F, 32.0F, new CubeDeformation(0.0F))
                .m_171514_(920, 94).m_171488_(11.125F, -18.376F, 12.5336F, 4.0F, 11.0F, 5.0F, new CubeDeformation(0.01F))
                .m_171514_(915, 114).m_171488_(10.625F, -9.126F, 10.7836F, 5.0F, 14.0F, 9.0F, new CubeDeformation(0.0F))
                .m_171514_(907, 107).m_171488_(11.125F, -28.876F, 13.4086F, 4.0F, 11.0F, 4.0F, new CubeDeformation(0.015F))
                .m_171514_(906, 97).m_171488_(12.25F, -39.751F, 14.2836F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.01F))
                .m_171514_(894, 113).m_171488_(11.125F, -32.751F, 14.2836F, 4.0F, 7.0F, 2.0F, new CubeDeformation(0.01F))
                .m_171514_(922, 78).m_171488_(-13.375F, -14.876F, 18.6586F, 4.0F, 11.0F, 4.0F, new CubeDeformation(0.01F))
                .m_171514_(913, 59).m_171488_(-12.25F, -25.751F, 19.5336F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.01F))
                .m_171514_(922, 68).m_171488_(-13.375F, -18.751F, 19.5336F, 4.0F, 7.0F, 2.0F, new CubeDeformation(0.015F))
                .m_171514_(333, -4).m_171488_(1.0F, -21.1F, 1.26F, 0.0F, 16.0F, 24.0F, new CubeDeformation(0.0F))
                .m_171514_(382, 13).m_171488_(-7.0F, -21.1F, 1.26F, 0.0F, 16.0F, 24.0F, new CubeDeformation(0.0F))

                .m_171514_(333, -4).m_171488_(21.0F, -20.1F, 3.26F, 0.0F, 16.0F, 24.0F, new CubeDeformation(0.0F))
                .m_171514_(333, 13).m_171488_(-21.0F, -20.1F, 3.26F, 0.0F, 16.0F, 24.0F, new CubeDeformation(0.0F))



                ,PartPose.m_171419_(0.0F, -27.0F, 27.0F));
        // cube_r70, cube_r71 and cube_r74 differ only in z pivot (5.26, 13.26, 21.26), 8 apart,
        // each with a quarter-turn yaw.
        lower.m_171599_("cube_r70", CubeListBuilder.m_171558_()
                .m_171514_(362, 57).m_171488_(0.0F, -8.0F, -3.0F, 0.0F, 16.0F, 14.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(1.0F, -13.1F, 5.26F, 0.0F, -1.5708F, 0.0F));
        lower.m_171599_("cube_r71", CubeListBuilder.m_171558_()
                .m_171514_(391, 40).m_171488_(0.0F, -8.0F, -3.0F, 0.0F, 16.0F, 14.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(1.0F, -13.1F, 13.26F, 0.0F, -1.5708F, 0.0F));
        lower.m_171599_("cube_r72", CubeListBuilder.m_171558_()
                .m_171514_(333, -4).m_171488_(0.0F, -8.0F, -12.0F, 0.0F, 16.0F, 24.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-25.4F, -3.1F, 15.26F, 0.0F, 0.0F, -0.6545F));
        lower.m_171599_("cube_r73", CubeListBuilder.m_171558_()
                .m_171514_(333, 13).m_171488_(0.0F, -8.0F, -12.0F, 0.0F, 16.0F, 24.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(25.4F, -3.1F, 15.26F, 0.0F, 0.0F, 0.6545F));
        lower.m_171599_("cube_r74", CubeListBuilder.m_171558_()
                .m_171514_(333, 57).m_171488_(0.0F, -8.0F, -3.0F, 0.0F, 16.0F, 14.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(1.0F, -13.1F, 21.26F, 0.0F, -1.5708F, 0.0F));

        // cube_r75 to cube_r78 repeat the paired 0.0873 and -0.0873 tilts used on upper and
        // upper_neck.
        lower.m_171599_("cube_r75", CubeListBuilder.m_171558_()
                .m_171514_(939, 66).m_171488_(-2.25F, 4.75F, -1.75F, 4.0F, 25.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(931, 49).m_171488_(-1.125F, -10.4F, -1.75F, 2.0F, 16.0F, 2.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(-11.125F, -24.176F, 22.1586F, 0.0873F, 0.0F, 0.0F));
        lower.m_171599_("cube_r76", CubeListBuilder.m_171558_()
                .m_171514_(909, 69).m_171488_(-2.25F, 4.75F, 0.0F, 4.0F, 25.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(922, 49).m_171488_(-1.126F, -10.75F, 0.0F, 2.0F, 16.0F, 2.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(-11.125F, -24.176F, 18.6586F, -0.0873F, 0.0F, 0.0F));
        lower.m_171599_("cube_r77", CubeListBuilder.m_171558_()
                .m_171514_(900, 123).m_171488_(-2.25F, 4.75F, -1.75F, 4.0F, 25.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(900, 56).m_171488_(-1.125F, -10.4F, -1.75F, 2.0F, 16.0F, 2.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(13.375F, -38.176F, 16.9086F, 0.0873F, 0.0F, 0.0F));
        lower.m_171599_("cube_r78", CubeListBuilder.m_171558_()
                .m_171514_(886, 123).m_171488_(-2.25F, 4.75F, 0.0F, 4.0F, 25.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(891, 56).m_171488_(-1.124F, -10.75F, 0.0F, 2.0F, 16.0F, 2.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(13.375F, -38.176F, 13.4086F, -0.0873F, 0.0F, 0.0F));

        // Base link; each following link is a child of the previous one at z offsets 31.5, 28.75,
        // 30.75, 29.75, 29.75 and 40.25. A rotation on one link carries every link behind it,
        // which is why the procedural swing in applyProceduralTailRotation compounds toward the
        // tip.
        PartDefinition tail = lower.m_171599_(
                "tail", CubeListBuilder.m_171558_()
                .m_171514_(858, 151).m_171488_(-17.5F, -1.75F, -2.76F, 35.0F, 54.0F, 34.0F, new CubeDeformation(0.0F))
                .m_171514_(858, 240).m_171488_(-24.5F, 1.0F, -0.75F, 49.0F, 46.0F, 34.0F, new CubeDeformation(0.0F))
                .m_171514_(996, 92).m_171488_(4.125F, -10.126F, 6.4086F, 4.0F, 11.0F, 4.0F, new CubeDeformation(0.01F))
                .m_171514_(985, 70).m_171488_(5.25F, -21.001F, 7.2836F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.01F))
                .m_171514_(996, 82).m_171488_(4.125F, -14.001F, 7.2836F, 4.0F, 7.0F, 2.0F, new CubeDeformation(0.015F))
                .m_171514_(966, 103).m_171488_(-9.875F, -24.626F, -3.2164F, 4.0F, 11.0F, 5.0F, new CubeDeformation(0.01F))
                .m_171514_(976, 111).m_171488_(-10.375F, -15.376F, -4.9664F, 5.0F, 14.0F, 9.0F, new CubeDeformation(0.0F))
                .m_171514_(953, 116).m_171488_(-9.875F, -35.126F, -2.3414F, 4.0F, 11.0F, 4.0F, new CubeDeformation(0.015F))
                .m_171514_(944, 122).m_171488_(-8.75F, -46.001F, -1.4664F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.01F))
                .m_171514_(953, 106).m_171488_(-9.875F, -39.001F, -1.4664F, 4.0F, 7.0F, 2.0F, new CubeDeformation(0.01F))

                .m_171514_(333, 13).m_171488_(4.5F, -17.75F, 6.26F, 0.0F, 16.0F, 24.0F, new CubeDeformation(0.0F))
                .m_171514_(333, -4).m_171488_(-3.5F, -17.75F, 6.26F, 0.0F, 16.0F, 24.0F, new CubeDeformation(0.0F))

                ,PartPose.m_171423_(0.0F, -1.25F, 31.5F, 0.0873F, 0.0F, 0.0F));
        tail.m_171599_("cube_r79", CubeListBuilder.m_171558_()
                .m_171514_(333, 13).m_171488_(0.0F, -8.0F, -12.0F, 0.0F, 16.0F, 24.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-20.0F, -2.15F, 18.26F, 0.0F, 0.0F, -0.6545F));
        tail.m_171599_("cube_r80", CubeListBuilder.m_171558_()
                .m_171514_(333, -4).m_171488_(0.0F, -8.0F, -12.0F, 0.0F, 16.0F, 24.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(20.0F, -2.15F, 18.26F, 0.0F, 0.0F, 0.6545F));
        tail.m_171599_("cube_r81", CubeListBuilder.m_171558_()
                .m_171514_(333, 74).m_171488_(-8.0F, -8.0F, -7.0F, 0.0F, 16.0F, 14.0F, new CubeDeformation(0.0F))
                .m_171514_(362, 40).m_171488_(0.0F, -8.0F, -7.0F, 0.0F, 16.0F, 14.0F, new CubeDeformation(0.0F))
                .m_171514_(362, 74).m_171488_(8.0F, -8.0F, -7.0F, 0.0F, 16.0F, 14.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.5F, -9.75F, 18.26F, 0.0F, -1.5708F, 0.0F));

        tail.m_171599_("cube_r82", CubeListBuilder.m_171558_()
                .m_171514_(970, 75).m_171488_(-2.25F, 4.75F, -1.75F, 4.0F, 25.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(961, 87).m_171488_(-1.125F, -10.4F, -1.75F, 2.0F, 16.0F, 2.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(-7.625F, -44.426F, 1.1586F, 0.0873F, 0.0F, 0.0F));
        tail.m_171599_("cube_r83", CubeListBuilder.m_171558_()
                .m_171514_(939, 94).m_171488_(-2.25F, 4.75F, 0.0F, 4.0F, 25.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(952, 87).m_171488_(-1.126F, -10.75F, 0.0F, 2.0F, 16.0F, 2.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(-7.625F, -44.426F, -2.3414F, -0.0873F, 0.0F, 0.0F));
        tail.m_171599_("cube_r84", CubeListBuilder.m_171558_()
                .m_171514_(1012, 68).m_171488_(-2.25F, 4.75F, -1.75F, 4.0F, 25.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(1003, 63).m_171488_(-1.124F, -10.4F, -1.75F, 2.0F, 16.0F, 2.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(6.375F, -19.426F, 9.9086F, 0.0873F, 0.0F, 0.0F));
        tail.m_171599_("cube_r85", CubeListBuilder.m_171558_()
                .m_171514_(983, 80).m_171488_(-2.25F, 4.75F, 0.0F, 4.0F, 25.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(994, 63).m_171488_(-1.125F, -10.75F, 0.0F, 2.0F, 16.0F, 2.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(6.375F, -19.426F, 6.4086F, -0.0873F, 0.0F, 0.0F));

        // tail1 has tiny yaw and roll (0.0012 and -0.0013) besides its pitch; tail2 onward are
        // pitched only.
        PartDefinition tail1 = tail.m_171599_(
                "tail1", CubeListBuilder.m_171558_()
                .m_171514_(741, 193).m_171488_(-14.0F, -2.0F, -0.76F, 28.0F, 38.0F, 30.0F, new CubeDeformation(0.0F))
                .m_171514_(719, 262).m_171488_(-17.5F, -0.25F, -1.75F, 35.0F, 33.0F, 34.0F, new CubeDeformation(0.0F))

                .m_171514_(948, 46).m_171488_(3.5F, -10.751F, 7.2836F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.01F))
                .m_171514_(944, 56).m_171488_(2.375F, -3.751F, 7.2836F, 4.0F, 7.0F, 2.0F, new CubeDeformation(0.01F))

                ,PartPose.m_171423_(0.0F, 2.0F, 31.5F, 0.0436F, 0.0012F, -0.0013F));
        tail1.m_171599_("cube_r86", CubeListBuilder.m_171558_()
                .m_171514_(970, 47).m_171488_(-2.25F, 4.75F, -1.75F, 4.0F, 25.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(961, 68).m_171488_(-1.125F, -10.4F, -1.75F, 2.0F, 16.0F, 2.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(4.625F, -9.176F, 9.9086F, 0.0873F, 0.0F, 0.0F));
        tail1.m_171599_("cube_r87", CubeListBuilder.m_171558_()
                .m_171514_(957, 40).m_171488_(-2.25F, 4.75F, 0.0F, 4.0F, 25.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(952, 68).m_171488_(-1.124F, -10.75F, 0.0F, 2.0F, 16.0F, 2.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(4.625F, -9.176F, 6.4086F, -0.0873F, 0.0F, 0.0F));

        // From here to tail6 each link adds a small rest pitch of 0.0436 or 0.0873, so the tail
        // curves gradually along its length.
        PartDefinition tail2 = tail1.m_171599_(
                "tail2", CubeListBuilder.m_171558_()
                .m_171514_(594, 264).m_171488_(-16.0F, -2.0F, 0.25F, 32.0F, 30.0F, 30.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(0.0F, 0.0F, 28.75F, 0.0873F, 0.0F, 0.0F));

        PartDefinition tail3 = tail2.m_171599_("tail3", CubeListBuilder.m_171558_()
                .m_171514_(626, 205).m_171488_(-12.5F, -2.001F, -2.75F, 25.0F, 26.0F, 32.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(0.0F, 0.0F, 30.75F, 0.0436F, 0.0F, 0.0F));

        PartDefinition tail4 = tail3.m_171599_("tail4", CubeListBuilder.m_171558_()
                .m_171514_(557, 188).m_171488_(-9.0F, -2.0F, -2.75F, 18.0F, 16.0F, 32.0F, new CubeDeformation(0.01F))
                ,PartPose.m_171423_(0.0F, 0.0F, 29.75F, 0.0436F, 0.0F, 0.0F));

        PartDefinition tail5 = tail4.m_171599_("tail5", CubeListBuilder.m_171558_()
                .m_171514_(503, 241).m_171488_(-9.0F, -1.0F, -2.75F, 18.0F, 10.0F, 42.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(0.0F, -1.0F, 29.75F, 0.0873F, 0.0F, 0.0F));

        // Last link; most cube_rN holders in the method hang from it, and all of them disappear
        // with it when isTailCut clears tail6's flag.
        PartDefinition tail6 = tail5.m_171599_("tail6", CubeListBuilder.m_171558_()
                .m_171514_(472, 215).m_171488_(-3.0F, -4.0F, 39.0F, 6.0F, 8.0F, 30.0F, new CubeDeformation(0.0F))
                .m_171514_(446, 254).m_171488_(-4.0F, -5.0F, -1.0F, 8.0F, 10.0F, 40.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(0.0F, 4.0F, 40.25F, 0.0873F, 0.0F, 0.0F));

        // Side holders come in mirrored pairs; cube_r88 and cube_r114 share y and z pivots, use x
        // -18.3432 and 18.3432, and negate yaw and roll.
        tail6.m_171599_("cube_r88", CubeListBuilder.m_171558_()
                .m_171514_(783, 10).m_171488_(-1.0F, -8.0F, -1.0F, 2.0F, 16.0F, 2.0F, new CubeDeformation(0.005F))
                ,PartPose.m_171423_(-18.3432F, 6.9645F, 29.8688F, -2.0977F, 0.1186F, 1.5152F));
        tail6.m_171599_("cube_r89", CubeListBuilder.m_171558_()
                .m_171514_(792, 10).m_171488_(-1.0F, -8.0F, -1.0F, 2.0F, 16.0F, 2.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(-19.3915F, 6.9219F, 29.0224F, -1.9232F, 0.1186F, 1.5152F));
        tail6.m_171599_("cube_r90", CubeListBuilder.m_171558_()
                .m_171514_(804, 44).m_171488_(-1.0F, -3.5F, -1.0F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.01F))
                ,PartPose.m_171423_(-17.0045F, 6.3671F, 25.4857F, -2.0104F, 0.1186F, 1.5152F));
        tail6.m_171599_("cube_r91", CubeListBuilder.m_171558_()
                .m_171514_(786, 29).m_171488_(-2.0F, -3.5F, -1.0F, 4.0F, 7.0F, 2.0F, new CubeDeformation(0.01F))
                ,PartPose.m_171423_(-14.0646F, 5.5773F, 19.181F, -2.0104F, 0.1186F, 1.5152F));
        tail6.m_171599_("cube_r92", CubeListBuilder.m_171558_()
                .m_171514_(772, 28).m_171488_(-2.0F, -12.5F, -1.0F, 4.0F, 25.0F, 2.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(-8.4083F, 4.4879F, 12.688F, -2.0977F, 0.1186F, 1.5152F));
        tail6.m_171599_("cube_r93", CubeListBuilder.m_171558_()
                .m_171514_(801, 0).m_171488_(-2.0F, -12.5F, -1.0F, 4.0F, 25.0F, 2.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(-12.7347F, 4.4907F, 10.6944F, -1.9232F, 0.1186F, 1.5152F));
        tail6.m_171599_("cube_r94", CubeListBuilder.m_171558_()
                .m_171514_(799, 28).m_171488_(-2.0F, -5.5F, -2.0F, 4.0F, 11.0F, 4.0F, new CubeDeformation(0.015F))
                ,PartPose.m_171423_(-11.7162F, 4.8105F, 13.8492F, -2.0104F, 0.1186F, 1.5152F));
        tail6.m_171599_("cube_r95", CubeListBuilder.m_171558_()
                .m_171514_(785, 39).m_171488_(-2.0F, -5.5F, -2.5F, 4.0F, 11.0F, 5.0F, new CubeDeformation(0.01F))
                ,PartPose.m_171423_(-7.3394F, 2.8399F, 4.4038F, -2.0104F, 0.1186F, 1.5152F));
        tail6.m_171599_("cube_r96", CubeListBuilder.m_171558_()
                .m_171514_(689, 38).m_171488_(-0.5F, -5.5F, -0.5F, 1.0F, 11.0F, 1.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(-10.4581F, 9.6853F, 12.8581F, -1.9917F, 0.3681F, 1.4471F));
        tail6.m_171599_("cube_r97", CubeListBuilder.m_171558_()
                .m_171514_(694, 40).m_171488_(-0.5F, -3.5F, -1.5F, 1.0F, 7.0F, 3.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(-7.1734F, 6.2981F, 5.1941F, -1.9917F, 0.3681F, 1.4471F));
        tail6.m_171599_("cube_r98", CubeListBuilder.m_171558_()
                .m_171514_(627, 40).m_171488_(-0.5F, -6.0F, -1.5F, 1.0F, 12.0F, 3.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(-10.7268F, 5.154F, 4.6559F, -2.2947F, 0.3197F, 1.5447F));
        tail6.m_171599_("cube_r99", CubeListBuilder.m_171558_()
                .m_171514_(636, 37).m_171488_(-0.5F, -8.5F, -0.5F, 1.0F, 17.0F, 1.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(-20.238F, 8.8172F, 14.9695F, -2.2947F, 0.3197F, 1.5447F));
        tail6.m_171599_("cube_r100", CubeListBuilder.m_171558_()
                .m_171514_(743, 28).m_171488_(-0.5F, -12.0F, -1.5F, 1.0F, 24.0F, 3.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(-14.7565F, 2.078F, 8.9371F, -2.3197F, 0.1731F, 1.5559F));
        tail6.m_171599_("cube_r101", CubeListBuilder.m_171558_()
                .m_171514_(752, 33).m_171488_(-0.5F, -10.5F, -0.5F, 1.0F, 21.0F, 1.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(-30.0321F, 5.1447F, 25.1698F, -2.3197F, 0.1731F, 1.5559F));
        tail6.m_171599_("cube_r102", CubeListBuilder.m_171558_()
                .m_171514_(681, 12).m_171480_().m_171488_(-0.5F, -6.5F, -0.5F, 1.0F, 13.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false)
                ,PartPose.m_171423_(6.6702F, 15.5197F, 17.2727F, -1.8345F, -0.5965F, -1.4396F));
        tail6.m_171599_("cube_r103", CubeListBuilder.m_171558_()
                .m_171514_(672, 11).m_171480_().m_171488_(-0.5F, -6.0F, -1.5F, 1.0F, 12.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false)
                ,PartPose.m_171423_(4.3272F, 8.3724F, 7.289F, -1.8345F, -0.5965F, -1.4396F));
        tail6.m_171599_("cube_r104", CubeListBuilder.m_171558_()
                .m_171514_(617, 32).m_171488_(-7.0F, 0.001F, -1.0F, 14.0F, 5.0F, 24.0F, new CubeDeformation(0.01F))
                .m_171514_(673, 11).m_171488_(-5.0F, 1.0F, 23.0F, 10.0F, 4.0F, 22.0F, new CubeDeformation(0.01F))
                .m_171514_(670, 41).m_171488_(-2.0F, 1.0F, 68.0F, 4.0F, 4.0F, 10.0F, new CubeDeformation(0.01F))
                .m_171514_(694, 45).m_171488_(-1.0F, 2.0F, 78.0F, 2.0F, 2.0F, 11.0F, new CubeDeformation(0.01F))
                .m_171514_(636, 4).m_171488_(-3.0F, 1.0F, 45.0F, 6.0F, 4.0F, 23.0F, new CubeDeformation(0.01F))
                ,PartPose.m_171423_(-0.1601F, 0.1F, 0.0F, -0.1309F, 0.0F, 0.0F));
        tail6.m_171599_("cube_r105", CubeListBuilder.m_171558_()
                .m_171514_(681, 12).m_171488_(-0.5F, -6.5F, -0.5F, 1.0F, 13.0F, 1.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(-6.6702F, 15.5197F, 17.2727F, -1.8345F, 0.5965F, 1.4396F));
        tail6.m_171599_("cube_r106", CubeListBuilder.m_171558_()
                .m_171514_(672, 11).m_171488_(-0.5F, -6.0F, -1.5F, 1.0F, 12.0F, 3.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(-4.3272F, 8.3724F, 7.289F, -1.8345F, 0.5965F, 1.4396F));
        tail6.m_171599_("cube_r107", CubeListBuilder.m_171558_()
                .m_171514_(801, 0).m_171480_().m_171488_(-2.0F, -12.5F, -1.0F, 4.0F, 25.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)
                ,PartPose.m_171423_(12.7347F, 4.4907F, 10.6944F, -1.9232F, -0.1186F, -1.5152F));
        tail6.m_171599_("cube_r108", CubeListBuilder.m_171558_()
                .m_171514_(792, 10).m_171480_().m_171488_(-1.0F, -8.0F, -1.0F, 2.0F, 16.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)
                ,PartPose.m_171423_(19.3915F, 6.9219F, 29.0224F, -1.9232F, -0.1186F, -1.5152F));
        tail6.m_171599_("cube_r109", CubeListBuilder.m_171558_()
                .m_171514_(786, 29).m_171480_().m_171488_(-2.0F, -3.5F, -1.0F, 4.0F, 7.0F, 2.0F, new CubeDeformation(0.01F)).m_171555_(false)
                ,PartPose.m_171423_(14.0646F, 5.5773F, 19.181F, -2.0104F, -0.1186F, -1.5152F));
        tail6.m_171599_("cube_r110", CubeListBuilder.m_171558_()
                .m_171514_(804, 44).m_171480_().m_171488_(-1.0F, -3.5F, -1.0F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.01F)).m_171555_(false)
                ,PartPose.m_171423_(17.0045F, 6.3671F, 25.4857F, -2.0104F, -0.1186F, -1.5152F));
        tail6.m_171599_("cube_r111", CubeListBuilder.m_171558_()
                .m_171514_(799, 28).m_171480_().m_171488_(-2.0F, -5.5F, -2.0F, 4.0F, 11.0F, 4.0F, new CubeDeformation(0.015F)).m_171555_(false)
                ,PartPose.m_171423_(11.7162F, 4.8105F, 13.8492F, -2.0104F, -0.1186F, -1.5152F));
        tail6.m_171599_("cube_r112", CubeListBuilder.m_171558_()
                .m_171514_(785, 39).m_171480_().m_171488_(-2.0F, -5.5F, -2.5F, 4.0F, 11.0F, 5.0F, new CubeDeformation(0.01F)).m_171555_(false)
                ,PartPose.m_171423_(7.3394F, 2.8399F, 4.4038F, -2.0104F, -0.1186F, -1.5152F));
        tail6.m_171599_("cube_r113", CubeListBuilder.m_171558_()
                .m_171514_(772, 28).m_171480_().m_171488_(-2.0F, -12.5F, -1.0F, 4.0F, 25.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)
                ,PartPose.m_171423_(8.4083F, 4.4879F, 12.688F, -2.0977F, -0.1186F, -1.5152F));
        tail6.m_171599_("cube_r114", CubeListBuilder.m_171558_()
                .m_171514_(783, 10).m_171480_().m_171488_(-1.0F, -8.0F, -1.0F, 2.0F, 16.0F, 2.0F, new CubeDeformation(0.005F)).m_171555_(false)
                ,PartPose.m_171423_(18.3432F, 6.9645F, 29.8688F, -2.0977F, -0.1186F, -1.5152F));
        tail6.m_171599_("cube_r115", CubeListBuilder.m_171558_()
                .m_171514_(743, 28).m_171480_().m_171488_(-0.5F, -12.0F, -1.5F, 1.0F, 24.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false)
                ,PartPose.m_171423_(14.7565F, 2.078F, 8.9371F, -2.3197F, -0.1731F, -1.5559F));
        tail6.m_171599_("cube_r116", CubeListBuilder.m_171558_()
                .m_171514_(636, 37).m_171480_().m_171488_(-0.5F, -8.5F, -0.5F, 1.0F, 17.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false)
                ,PartPose.m_171423_(20.238F, 8.8172F, 14.9695F, -2.2947F, -0.3197F, -1.5447F));
        tail6.m_171599_("cube_r117", CubeListBuilder.m_171558_()
                .m_171514_(694, 40).m_171480_().m_171488_(-0.5F, -3.5F, -1.5F, 1.0F, 7.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false)
                ,PartPose.m_171423_(7.1734F, 6.2981F, 5.1941F, -1.9917F, -0.3681F, -1.4471F));
        tail6.m_171599_("cube_r118", CubeListBuilder.m_171558_()
                .m_171514_(752, 33).m_171480_().m_171488_(-0.5F, -10.5F, -0.5F, 1.0F, 21.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false)
                ,PartPose.m_171423_(30.0321F, 5.1447F, 25.1698F, -2.3197F, -0.1731F, -1.5559F));
        tail6.m_171599_("cube_r119", CubeListBuilder.m_171558_()
                .m_171514_(627, 40).m_171480_().m_171488_(-0.5F, -6.0F, -1.5F, 1.0F, 12.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false)
                ,PartPose.m_171423_(10.7268F, 5.154F, 4.6559F, -2.2947F, -0.3197F, -1.5447F));
        tail6.m_171599_("cube_r120", CubeListBuilder.m_171558_()
                .m_171514_(689, 38).m_171480_().m_171488_(-0.5F, -5.5F, -0.5F, 1.0F, 11.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false)
                ,PartPose.m_171423_(10.4581F, 9.6853F, 12.8581F, -1.9917F, -0.3681F, -1.4471F));
        tail6.m_171599_("cube_r121", CubeListBuilder.m_171558_()
                .m_171514_(716, 8).m_171480_().m_171488_(-0.5F, -10.5F, -1.5F, 1.0F, 21.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false)
                ,PartPose.m_171423_(-0.1528F, 9.0172F, 12.1219F, 1.5708F, -2.7489F, 1.5708F));
        tail6.m_171599_("cube_r122", CubeListBuilder.m_171558_()
                .m_171514_(630, 12).m_171488_(5.0F, 2.0F, 78.0F, 2.0F, 2.0F, 12.0F, new CubeDeformation(0.0F))
                .m_171514_(557, 7).m_171488_(5.0F, 1.0F, 23.0F, 2.0F, 4.0F, 55.0F, new CubeDeformation(0.0F))
                .m_171514_(559, 32).m_171488_(5.0F, 0.0F, -1.0F, 2.0F, 5.0F, 24.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(1.8399F, 0.1F, 0.0F, -0.1314F, -0.0865F, 0.0114F));
        tail6.m_171599_("cube_r123", CubeListBuilder.m_171558_()
                .m_171514_(709, 47).m_171488_(-7.0F, 2.0F, 78.0F, 2.0F, 2.0F, 12.0F, new CubeDeformation(0.0F))
                .m_171514_(683, 7).m_171488_(-7.0F, 1.0F, 23.0F, 2.0F, 4.0F, 55.0F, new CubeDeformation(0.0F))
                .m_171514_(743, 32).m_171488_(-7.0F, 0.0F, -1.0F, 2.0F, 5.0F, 24.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(-2.1601F, 0.1F, 0.0F, -0.1314F, 0.0865F, -0.0114F));
        tail6.m_171599_("cube_r124", CubeListBuilder.m_171558_()
                .m_171514_(725, 10).m_171488_(-0.5F, -10.5F, -0.5F, 1.0F, 21.0F, 1.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(-0.1524F, 17.0535F, 31.5234F, -1.5708F, 0.3927F, 1.5708F));
        tail6.m_171599_("cube_r125", CubeListBuilder.m_171558_()
                .m_171514_(681, 12).m_171488_(-17.0949F, 12.0782F, -0.166F, 1.0F, 13.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(672, 11).m_171488_(-17.0949F, 25.0782F, -1.166F, 1.0F, 12.0F, 3.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(-11.6224F, -12.4379F, 41.5057F, -1.8345F, -0.5965F, 1.702F));
        tail6.m_171599_("cube_r126", CubeListBuilder.m_171558_()
                .m_171514_(689, 38).m_171488_(-8.3025F, 20.3936F, 9.4407F, 1.0F, 11.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(694, 40).m_171488_(-8.3025F, 31.3936F, 8.4407F, 1.0F, 7.0F, 3.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(-11.6224F, -12.4379F, 41.5057F, -1.9917F, -0.3681F, 1.6945F));
        tail6.m_171599_("cube_r127", CubeListBuilder.m_171558_()
                .m_171514_(783, 10).m_171488_(-0.9375F, -21.8673F, -2.8543F, 2.0F, 16.0F, 2.0F, new CubeDeformation(0.005F))
                .m_171514_(772, 28).m_171488_(-2.0625F, -6.3673F, -2.8543F, 4.0F, 25.0F, 2.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(-13.0625F, -5.1022F, 17.0331F, -2.0977F, -0.1186F, 1.6264F));
        tail6.m_171599_("cube_r128", CubeListBuilder.m_171558_()
                .m_171514_(792, 10).m_171488_(-0.9375F, -21.539F, 0.8562F, 2.0F, 16.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(801, 0).m_171488_(-2.0625F, -6.389F, 0.8562F, 4.0F, 25.0F, 2.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(-13.0625F, -5.1022F, 17.0331F, -1.9232F, -0.1186F, 1.6264F));
        tail6.m_171599_("cube_r129", CubeListBuilder.m_171558_()
                .m_171514_(804, 44).m_171488_(-0.9375F, -12.8988F, -0.9995F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.01F))
                .m_171514_(786, 29).m_171488_(-2.0625F, -5.8988F, -0.9995F, 4.0F, 7.0F, 2.0F, new CubeDeformation(0.01F))
                .m_171514_(785, 39).m_171488_(-2.0625F, 8.4762F, -2.3495F, 4.0F, 11.0F, 5.0F, new CubeDeformation(0.01F))
                .m_171514_(799, 28).m_171488_(-2.0625F, -2.0238F, -1.8745F, 4.0F, 11.0F, 4.0F, new CubeDeformation(0.015F))
                ,PartPose.m_171423_(-13.0625F, -5.1022F, 17.0331F, -2.0104F, -0.1186F, 1.6264F));
        tail6.m_171599_("cube_r130", CubeListBuilder.m_171558_()
                .m_171514_(627, 40).m_171488_(-5.0952F, 22.6633F, 22.3857F, 1.0F, 12.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(636, 37).m_171488_(-5.0952F, 5.6633F, 23.3857F, 1.0F, 17.0F, 1.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(-11.6224F, -12.4379F, 41.5057F, -2.2947F, -0.3197F, 1.5969F));
        tail6.m_171599_("cube_r131", CubeListBuilder.m_171558_()
                .m_171514_(743, 28).m_171488_(4.2378F, 10.7947F, 23.7567F, 1.0F, 24.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(752, 33).m_171488_(4.2378F, -10.2053F, 24.7567F, 1.0F, 21.0F, 1.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(-11.6224F, -12.4379F, 41.5057F, -2.3197F, -0.1731F, 1.5857F));
        tail6.m_171599_("cube_r132", CubeListBuilder.m_171558_()
                .m_171514_(801, 0).m_171480_().m_171488_(-1.9375F, -6.389F, 0.8562F, 4.0F, 25.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(792, 10).m_171480_().m_171488_(-1.0625F, -21.539F, 0.8562F, 2.0F, 16.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)
                ,PartPose.m_171423_(13.0625F, -5.1022F, 17.0331F, -1.9232F, 0.1186F, -1.6264F));
        tail6.m_171599_("cube_r133", CubeListBuilder.m_171558_()
                .m_171514_(786, 29).m_171480_().m_171488_(-1.9375F, -5.8988F, -0.9995F, 4.0F, 7.0F, 2.0F, new CubeDeformation(0.01F)).m_171555_(false)
                .m_171514_(804, 44).m_171480_().m_171488_(-1.0625F, -12.8988F, -0.9995F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.01F)).m_171555_(false)
                .m_171514_(799, 28).m_171480_().m_171488_(-1.9375F, -2.0238F, -1.8745F, 4.0F, 11.0F, 4.0F, new CubeDeformation(0.015F)).m_171555_(false)
                .m_171514_(785, 39).m_171480_().m_171488_(-1.9375F, 8.4762F, -2.3495F, 4.0F, 11.0F, 5.0F, new CubeDeformation(0.01F)).m_171555_(false)
                ,PartPose.m_171423_(13.0625F, -5.1022F, 17.0331F, -2.0104F, 0.1186F, -1.6264F));
        tail6.m_171599_("cube_r134", CubeListBuilder.m_171558_()
                .m_171514_(772, 28).m_171480_().m_171488_(-1.9375F, -6.3673F, -2.8543F, 4.0F, 25.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(783, 10).m_171480_().m_171488_(-1.0625F, -21.8673F, -2.8543F, 2.0F, 16.0F, 2.0F, new CubeDeformation(0.005F)).m_171555_(false)
                ,PartPose.m_171423_(13.0625F, -5.1022F, 17.0331F, -2.0977F, 0.1186F, -1.6264F));
        tail6.m_171599_("cube_r135", CubeListBuilder.m_171558_()
                .m_171514_(354, 230).m_171480_().m_171488_(-3.0F, -4.0F, 36.0F, 6.0F, 8.0F, 32.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(394, 234).m_171480_().m_171488_(-4.0F, -4.999F, -1.0F, 8.0F, 10.0F, 37.0F, new CubeDeformation(0.0F)).m_171555_(false)
                ,PartPose.m_171423_(5.0F, 0.0F, 0.0F, 0.0F, 0.4363F, 0.0F));

        tail6.m_171599_("cube_r136", CubeListBuilder.m_171558_()
                .m_171514_(743, 28).m_171480_().m_171488_(-5.2378F, 10.7947F, 23.7567F, 1.0F, 24.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(752, 33).m_171480_().m_171488_(-5.2378F, -10.2053F, 24.7567F, 1.0F, 21.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false)
                ,PartPose.m_171423_(11.6224F, -12.4379F, 41.5057F, -2.3197F, 0.1731F, -1.5857F));
        tail6.m_171599_("cube_r137", CubeListBuilder.m_171558_()
                .m_171514_(636, 37).m_171480_().m_171488_(4.0952F, 5.6633F, 23.3857F, 1.0F, 17.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(627, 40).m_171480_().m_171488_(4.0952F, 22.6633F, 22.3857F, 1.0F, 12.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false)
                ,PartPose.m_171423_(11.6224F, -12.4379F, 41.5057F, -2.2947F, 0.3197F, -1.5969F));
        tail6.m_171599_("cube_r138", CubeListBuilder.m_171558_()
                .m_171514_(694, 40).m_171480_().m_171488_(7.3025F, 31.3936F, 8.4407F, 1.0F, 7.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(689, 38).m_171480_().m_171488_(7.3025F, 20.3936F, 9.4407F, 1.0F, 11.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false)
                ,PartPose.m_171423_(11.6224F, -12.4379F, 41.5057F, -1.9917F, 0.3681F, -1.6945F));
        tail6.m_171599_("cube_r139", CubeListBuilder.m_171558_()
                .m_171514_(672, 11).m_171480_().m_171488_(16.0949F, 25.0782F, -1.166F, 1.0F, 12.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(681, 12).m_171480_().m_171488_(16.0949F, 12.0782F, -0.166F, 1.0F, 13.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false)
                ,PartPose.m_171423_(11.6224F, -12.4379F, 41.5057F, -1.8345F, 0.5965F, -1.702F));
        tail6.m_171599_("cube_r140", CubeListBuilder.m_171558_()
                .m_171514_(716, 8).m_171480_().m_171488_(7.4919F, 17.9944F, -13.2737F, 1.0F, 21.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false)
                ,PartPose.m_171423_(11.6209F, -12.4379F, 41.5057F, -1.5708F, 0.3927F, -1.5708F));
        // cube_r141 to cube_r143 are zero-height 8 by 70 sheets fanned at yaws 0.384, 0.2356 and
        // 0.0873, their box y set at -2.0, -1.999 and -2.001 so the three lie on distinct planes;
        // cube_r149 to cube_r151 mirror them with negative yaws.
        tail6.m_171599_("cube_r141", CubeListBuilder.m_171558_()
                .m_171514_(415, 174).m_171480_().m_171488_(-4.0F, -2.0F, -1.0F, 8.0F, 0.0F, 70.0F, new CubeDeformation(0.0F)).m_171555_(false)
                ,PartPose.m_171423_(1.0F, 0.0F, 0.0F, 0.0F, 0.384F, 0.0F));
        tail6.m_171599_("cube_r142", CubeListBuilder.m_171558_()
                .m_171514_(398, 174).m_171480_().m_171488_(-4.0F, -1.999F, -1.0F, 8.0F, 0.0F, 70.0F, new CubeDeformation(0.0F)).m_171555_(false)
                ,PartPose.m_171423_(1.0F, 0.0F, 0.0F, 0.0F, 0.2356F, 0.0F));
        tail6.m_171599_("cube_r143", CubeListBuilder.m_171558_()
                .m_171514_(381, 174).m_171480_().m_171488_(-4.0F, -2.001F, -1.0F, 8.0F, 0.0F, 70.0F, new CubeDeformation(0.0F)).m_171555_(false)
                ,PartPose.m_171423_(1.0F, 0.0F, 0.0F, 0.0F, 0.0873F, 0.0F));
        tail6.m_171599_("cube_r144", CubeListBuilder.m_171558_()
                .m_171514_(630, 12).m_171488_(5.0F, -4.0F, 78.0F, 2.0F, 2.0F, 12.0F, new CubeDeformation(0.0F))
                .m_171514_(557, 7).m_171488_(5.0F, -5.0F, 23.0F, 2.0F, 4.0F, 55.0F, new CubeDeformation(0.0F))
                .m_171514_(559, 32).m_171488_(5.0F, -5.0F, -1.0F, 2.0F, 5.0F, 24.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(1.8399F, 0.0F, 0.0F, 0.1314F, -0.0865F, -0.0114F));
        tail6.m_171599_("cube_r145", CubeListBuilder.m_171558_()
                .m_171514_(709, 47).m_171488_(-7.0F, -4.0F, 78.0F, 2.0F, 2.0F, 12.0F, new CubeDeformation(0.0F))
                .m_171514_(683, 7).m_171488_(-7.0F, -5.0F, 23.0F, 2.0F, 4.0F, 55.0F, new CubeDeformation(0.0F))
                .m_171514_(743, 32).m_171488_(-7.0F, -5.0F, -1.0F, 2.0F, 5.0F, 24.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(-2.1601F, 0.0F, 0.0F, 0.1314F, 0.0865F, 0.0114F));
        tail6.m_171599_("cube_r146", CubeListBuilder.m_171558_()
                .m_171514_(617, 32).m_171488_(-7.0F, -5.001F, -1.0F, 14.0F, 5.0F, 24.0F, new CubeDeformation(0.01F))
                .m_171514_(673, 11).m_171488_(-5.0F, -5.0F, 23.0F, 10.0F, 4.0F, 22.0F, new CubeDeformation(0.01F))
                .m_171514_(670, 41).m_171488_(-2.0F, -5.0F, 68.0F, 4.0F, 4.0F, 10.0F, new CubeDeformation(0.01F))
                .m_171514_(694, 45).m_171488_(-1.0F, -4.0F, 78.0F, 2.0F, 2.0F, 11.0F, new CubeDeformation(0.01F))
                .m_171514_(636, 4).m_171488_(-3.0F, -5.0F, 45.0F, 6.0F, 4.0F, 23.0F, new CubeDeformation(0.01F))
                ,PartPose.m_171423_(-0.1601F, 0.0F, 0.0F, 0.1309F, 0.0F, 0.0F));
        tail6.m_171599_("cube_r147", CubeListBuilder.m_171558_()
                .m_171514_(354, 230).m_171488_(-3.0F, -4.0F, 36.0F, 6.0F, 8.0F, 32.0F, new CubeDeformation(0.0F))
                .m_171514_(394, 234).m_171488_(-4.0F, -4.999F, -1.0F, 8.0F, 10.0F, 37.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(-5.0F, 0.0F, 0.0F, 0.0F, -0.4363F, 0.0F));

        tail6.m_171599_("cube_r148", CubeListBuilder.m_171558_()
                .m_171514_(725, 10).m_171488_(-8.4919F, -3.0056F, -12.2737F, 1.0F, 21.0F, 1.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(-11.926F, -12.4379F, 41.5057F, -1.5708F, -0.3927F, 1.5708F));
        tail6.m_171599_("cube_r149", CubeListBuilder.m_171558_()
                .m_171514_(415, 174).m_171488_(-4.0F, -2.0F, -1.0F, 8.0F, 0.0F, 70.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(-1.0F, 0.0F, 0.0F, 0.0F, -0.384F, 0.0F));
        tail6.m_171599_("cube_r150", CubeListBuilder.m_171558_()
                .m_171514_(398, 174).m_171488_(-4.0F, -1.999F, -1.0F, 8.0F, 0.0F, 70.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(-1.0F, 0.0F, 0.0F, 0.0F, -0.2356F, 0.0F));
        tail6.m_171599_("cube_r151", CubeListBuilder.m_171558_()
                .m_171514_(381, 174).m_171488_(-4.0F, -2.001F, -1.0F, 8.0F, 0.0F, 70.0F, new CubeDeformation(0.0F))
                ,PartPose.m_171423_(-1.0F, 0.0F, 0.0F, 0.0F, -0.0873F, 0.0F));
        // Box-free marker near tail6's pivot; like the other anchors it moves with its own link.
        tail6.m_171599_("tail6_anchor", CubeListBuilder.m_171558_(), PartPose.m_171419_(-0.0183F, -1.6025F, 32.1003F));

        // One anchor per link, each defined in its own link's space, so it tracks that link's
        // procedural swing; the constructor binds all seven.
        tail5.m_171599_("tail5_anchor", CubeListBuilder.m_171558_(), PartPose.m_171419_(-0.0194F, 3.2104F, 18.1575F));
        tail4.m_171599_("tail4_anchor", CubeListBuilder.m_171558_(), PartPose.m_171419_(-0.0229F, 6.1037F, 14.9246F));
        tail3.m_171599_("tail3_anchor", CubeListBuilder.m_171558_(), PartPose.m_171419_(-0.0301F, 10.5445F, 15.0603F));
        tail2.m_171599_("tail2_anchor", CubeListBuilder.m_171558_(), PartPose.m_171419_(-0.0333F, 11.8301F, 15.9388F));
        tail1.m_171599_("tail1_anchor", CubeListBuilder.m_171558_(), PartPose.m_171419_(-0.0406F, 15.4652F, 17.4592F));
        tail.m_171599_("tail_anchor", CubeListBuilder.m_171558_(),PartPose.m_171419_(0.0F, 25.199F, 15.5567F));

        // The two 1024 values give the texture dimensions the box texture offsets are laid out
        // against; the largest first texture coordinate used in the builder is 1012.
        return LayerDefinition.m_171565_(meshdefinition, 1024, 1024);
    }

    /**
     * Plays one keyframed state through the superclass, then records whether it was active as the
     * next bit of frameAnimHash. m_6973_ calls it in a fixed order each frame after resetting the
     * counter, so the call order decides each animation's bit.
     */
    @Override
    protected void m_233385_(AnimationState state, AnimationDefinition def, float ageInTicks, float speed) {
        // The superclass applies the pose first; the bookkeeping below only records activity and
        // never changes what the call does to the bones.
        super.m_233385_(state, def, ageInTicks, speed);

        // Record which animations are active this frame, one bit per call
        if (state.m_216984_() && frameAnimBit < 64) {
            // Example: if only head_stab, the third call in m_6973_, is active, frameAnimBit is 2
            // here and the mask becomes 4. The limit of 64 matters because Java masks long shift
            // counts to six bits, so a shift by 64 would wrap onto bit 0 and alias the first
            // animation.
            frameAnimHash |= (1L << frameAnimBit);
        }
        // Incremented for inactive states too; skipping it would make each animation's bit depend
        // on which earlier animations happened to be running.
        frameAnimBit++;
    }

    /**
     * Per-frame pose setup: clears the mask, resets bones, records history, sets break visibility,
     * plays all animations, snapshots and blends the pose, then adds procedural neck and tail
     * offsets. The steps depend on each other: the reset lets later += offsets start fresh, and
     * the snapshot must follow every keyframed call.
     */
    @Override
    public void m_6973_(LeivekilthEntity LeivekilthEntity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Cleared before any m_233385_ call below so the mask covers only this frame; without it
        // bits from earlier frames would stay set and a stopped animation would never drop out of
        // the mask.
        frameAnimHash = 0L;
        // Restarting at zero keeps land_membrane_scale on bit 0 and belly_flop_mega_crash on bit
        // 58 every frame.
        frameAnimBit = 0;

        // Partial tick of the current frame
        float partialTicks = ageInTicks - LeivekilthEntity.f_19797_;

        // Interpolate head rotation for smooth body recording
        float interpHeadYaw = Mth.m_14189_(partialTicks, LeivekilthEntity.f_20886_, LeivekilthEntity.m_6080_());
        // Pitch goes through m_14179_ from f_19860_ to m_146909_, while both yaw values use
        // m_14189_; these three results are only written into history, not applied to bones here.
        float interpHeadPitch = Mth.m_14179_(partialTicks, LeivekilthEntity.f_19860_, LeivekilthEntity.m_146909_());
        // Body yaw interpolated from f_20884_ to f_20883_ with the same partial tick as the head
        // values, so all three history entries describe one moment.
        float interpBodyYaw = Mth.m_14189_(partialTicks, LeivekilthEntity.f_20884_, LeivekilthEntity.f_20883_);

        // Get animation state for history recording and blending
        LeivekilthAnimationState animationState = LeivekilthEntity.getAnimationState();

        // Step 1: Reset all bones to default pose to prevent accumulation
        m_142109_().m_171331_().forEach(ModelPart::m_233569_);

        // Step 2: Record current position/rotation into history for body chain
        int historyIndex = animationState.getAndIncrementHistoryIndex();
        // All four history arrays are written at the same index, so entry k of each describes the
        // same frame. The index comes from getAndIncrementHistoryIndex, which is called exactly
        // once per m_6973_.
        animationState.getBodyPositionHistory()[historyIndex] = LeivekilthEntity.m_20318_(partialTicks);
        animationState.getBodyHeadYawHistory()[historyIndex] = interpHeadYaw;
        animationState.getBodyPitchHistory()[historyIndex] = interpHeadPitch;
        animationState.getBodyBodyYawHistory()[historyIndex] = interpBodyYaw;

        // tail5 and tail6 are set from the same isTailCut value; both flags are true while the
        // tail is intact and false once it is cut.
        tail6.f_104207_ = !LeivekilthEntity.isTailCut();
        tail5.f_104207_ = !LeivekilthEntity.isTailCut();
        // Both upper ice groups follow one flag even though ice1 hangs from the forearm and ice2
        // from the arm tip.
        right_upper_ice1.f_104207_ = !LeivekilthEntity.isRightUpperIceBroken();
        right_upper_ice2.f_104207_ = !LeivekilthEntity.isRightUpperIceBroken();
        // Lower ice has its own flag, so it can stay shown after the upper groups go, or the
        // reverse.
        right_lower_ice.f_104207_ = !LeivekilthEntity.isRightLowerIceBroken();

        // Left side mirrors the right: one flag for both upper groups, a separate one for the
        // lower group.
        left_upper_ice1.f_104207_ = !LeivekilthEntity.isLeftUpperIceBroken();
        left_upper_ice2.f_104207_ = !LeivekilthEntity.isLeftUpperIceBroken();
        left_lower_ice.f_104207_ = !LeivekilthEntity.isLeftLowerIceBroken();

        // One flag covers every head ice holder because they all hang from head_ice; the head's
        // own cube_rN holders are unaffected.
        head_ice.f_104207_ = !LeivekilthEntity.isHeadIceBroken();


        // Walk on land, swim in water
        if(!LeivekilthEntity.m_20069_()) {
            // Land branch passes 1 as the third argument; the water branch below passes 0.5 with
            // the same limb inputs and the same 5.
            m_267799_(LeivekilthModelAnimations.walk, limbSwing, limbSwingAmount, 1f, 5f);
        } else {
            // Taken whenever m_20069_ reports true; walk is not played in that frame.
            m_267799_(LeivekilthModelAnimations.swim, limbSwing, limbSwingAmount, 0.5f, 5f);
        }

        // Every state is offered every frame; inactive ones only advance the bit counter. The
        // order of these 59 calls fixes each animation's bit in frameAnimHash, so inserting or
        // removing a call shifts the bit of every later call and changes the mask handed to
        // detectTransition.
        m_233385_(LeivekilthEntity.landMembraneScale, LeivekilthModelAnimations.land_membrane_scale, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.rightSlamAnimation, LeivekilthModelAnimations.right_slam, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.headStabAnimation, LeivekilthModelAnimations.head_stab, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.turnLeftAnimation, LeivekilthModelAnimations.turn_left, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.turnRightAnimation, LeivekilthModelAnimations.turn_right, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.bellySlamAnimation, LeivekilthModelAnimations.belly_slam, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.tailswipeAnimation, LeivekilthModelAnimations.tailswipe, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.bellyFlopEndAnimation, LeivekilthModelAnimations.belly_flop_end, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.bellyFlopStartAnimation, LeivekilthModelAnimations.belly_flop_start, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.bellyFlopSecondAnimation, LeivekilthModelAnimations.belly_flop_second, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.bellyFlopTurnAnimation, LeivekilthModelAnimations.belly_flop_turn, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.turnSlamLeftAnimation, LeivekilthModelAnimations.turn_slam_left, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.turnSlamRightAnimation, LeivekilthModelAnimations.turn_slam_right, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.breathSpinAnimation, LeivekilthModelAnimations.breath_spin, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.breathForwardAnimation, LeivekilthModelAnimations.breath_forward, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.enrageAnimation, LeivekilthModelAnimations.enrage, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.aerialAnimation, LeivekilthModelAnimations.aerial, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.airTailswipeAnimation, LeivekilthModelAnimations.air_tailswipe, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.airBombardTurnRightAnimation, LeivekilthModelAnimations.air_bombard_turn_right, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.airBombardTurnLeftAnimation, LeivekilthModelAnimations.air_bombard_turn_left, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.airBombardTurnRightEndAnimation, LeivekilthModelAnimations.air_bombard_turn_right_end, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.airBombardTurnLeftEndAnimation, LeivekilthModelAnimations.air_bombard_turn_left_end, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.airBombardGlideAnimation, LeivekilthModelAnimations.air_bombard_glide, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.airBombardStartAnimation, LeivekilthModelAnimations.air_bombard_start_glide, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.airBombardStopAnimation, LeivekilthModelAnimations.air_bombard_stop, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.airBreathAnimation, LeivekilthModelAnimations.air_breath, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.supercoolDetonationAnimation, LeivekilthModelAnimations.supercool_detonation, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.groundTailCutAnimation, LeivekilthModelAnimations.ground_tail_cut, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.groundStaggerAnimation, LeivekilthModelAnimations.ground_stagger, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.groundToppleAnimation, LeivekilthModelAnimations.ground_topple, ageInTicks, 0.8f);
        m_233385_(LeivekilthEntity.groundWingBreakRightAnimation, LeivekilthModelAnimations.ground_wing_break_right, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.groundWingBreakLeftAnimation, LeivekilthModelAnimations.ground_wing_break_left, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.airStaggerAnimation, LeivekilthModelAnimations.air_stagger, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.airWingBreakLeftAnimation, LeivekilthModelAnimations.air_wing_break_left, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.airWingBreakRightAnimation, LeivekilthModelAnimations.air_wing_break_right, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.airTailCutStartAnimation, LeivekilthModelAnimations.air_tail_cut_start, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.airTailCutFallAnimation, LeivekilthModelAnimations.air_tail_cut_fall, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.airTailCutCrashAnimation, LeivekilthModelAnimations.air_tail_cut_crash, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.airToppleStartAnimation, LeivekilthModelAnimations.air_topple_start, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.airToppleFallAnimation, LeivekilthModelAnimations.air_topple_fall, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.airToppleCrashAnimation, LeivekilthModelAnimations.air_topple_crash, ageInTicks, 0.8f);
        // swimIdle plays as a state like the attacks, separately from the swim walk cycle chosen
        // above.
        m_233385_(LeivekilthEntity.swimIdle, LeivekilthModelAnimations.swim_idle, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.deathAnimation, LeivekilthModelAnimations.death, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.rightBreathAnimation, LeivekilthModelAnimations.right_breath, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.leftBreathAnimation, LeivekilthModelAnimations.left_breath, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.roarAnimation, LeivekilthModelAnimations.roar, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.biteAnimation, LeivekilthModelAnimations.bite, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.biteLeftAnimation, LeivekilthModelAnimations.bite_right, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.biteRightAnimation, LeivekilthModelAnimations.bite_left, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.turnLeftEndAnimation, LeivekilthModelAnimations.turn_left_end, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.turnRightEndAnimation, LeivekilthModelAnimations.turn_right_end, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.swipeLeftAnimation, LeivekilthModelAnimations.left_swipe, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.swipeRightAnimation, LeivekilthModelAnimations.right_swipe, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.pressureBreathFrontAnimation, LeivekilthModelAnimations.pressure_breath_front, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.pressureBreathRightAnimation, LeivekilthModelAnimations.pressure_breath_right, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.pressureBreathLeftAnimation, LeivekilthModelAnimations.pressure_breath_left, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.bellyFlopMegaTurnAnimation, LeivekilthModelAnimations.belly_flop_mega_turn, ageInTicks, 1f);
        m_233385_(LeivekilthEntity.bellyFlopMegaLeapAnimation, LeivekilthModelAnimations.belly_flop_mega_leap, ageInTicks, 1f);
        // Last call, bit 58; five more calls could be appended before the counter reaches 64 and
        // the guard in m_233385_ stops recording bits.
        m_233385_(LeivekilthEntity.bellyFlopMegaCrashAnimation, LeivekilthModelAnimations.belly_flop_mega_crash, ageInTicks, 1f);

        // Step 3: Snapshot current bone state (vanilla animations already applied)
        Map<ModelPart, BoneTransform> stagingBuffer = new HashMap<>();
        // Taken after every keyframed call and before the procedural offsets, so the snapshot
        // holds only keyframed poses; each part maps to its own BoneTransform built by
        // BoneTransform.from.
        m_142109_().m_171331_().forEach(part ->
                stagingBuffer.put(part, BoneTransform.from(part))
        );

        // Step 4: Detect animation transitions and start blending if needed
        AnimationBlender globalBlender = animationState.getGlobalBlender();
        // True in any frame where enrage or supercool detonation reports m_216984_ true.
        boolean hasGimbalWorkaround = LeivekilthEntity.enrageAnimation.m_216984_() || LeivekilthEntity.supercoolDetonationAnimation.m_216984_();
        // Trace: with enrage running in frame n the result is 0; in frame n+1 after it stops, the
        // flag saved in frame n is still true, so it is 0 again; only frame n+2 gets 5. Any frame
        // unaffected by either state gets 5.
        float blendTicks = hasGimbalWorkaround ? 0f : (animationState.usedGimbalWorkaroundLastFrame() ? 0f : 5f);
        // Receives the fresh snapshot, the chosen blend length, the current time and this frame's
        // animation mask together.
        globalBlender.detectTransition(stagingBuffer, blendTicks, ageInTicks, frameAnimHash);
        // Must stay after the blendTicks line: saving first would make
        // usedGimbalWorkaroundLastFrame return this frame's value and lose the extra zero-length
        // frame after the two states stop.
        animationState.setUsedGimbalWorkaroundLastFrame(hasGimbalWorkaround);

        // Step 5: Apply blending (if transitioning, blends toward the new pose;
        // if steady-state, this is pass-through)
        globalBlender.applyBlending(stagingBuffer, ageInTicks);


        // Runs after blending and adds to the current rotations, so its offsets sit on top of the
        // blended pose and are absent from stagingBuffer. The reset in step 1 keeps these
        // additions from piling up across frames.
        applyProceduralUpperBodyRotation(LeivekilthEntity, ageInTicks);

        // Touches only the seven tail links, which are disjoint from upper_neck, neck and head, so
        // swapping the two procedural calls gives the same pose.
        applyProceduralTailRotation(LeivekilthEntity, ageInTicks);
    }

    /**
     * Draws the model by rendering only the root with the caller's pose stack, vertex consumer,
     * light, overlay and colour; every other part is reached as a descendant of that root.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // The visibility flags set in m_6973_ apply at this point.
        Leivekilth.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Clamps the look angles and writes them as radians onto neck yaw and pitch, replacing any
     * value an animation set there, and only while the entity is not aerial.
     */
    private void applyHeadRotation(LeivekilthEntity LeivekilthEntity, float netHeadYaw, float headPitch, float ageInTicks) {
        // Limit the rotation to reasonable angles
        netHeadYaw = Mth.m_14036_(netHeadYaw, -30f, 30f);
        headPitch = Mth.m_14036_(headPitch, -25f, 45f);

        // When isAerial is true, the neck keeps whatever angles the animations gave it this frame.
        if(!LeivekilthEntity.isAerial()){
            // Assignment, not addition, so any keyframed neck yaw from this frame is discarded.
            neck.f_104204_ = netHeadYaw * ((float)Math.PI / 180F);

            // Pitch is replaced the same way as yaw.
            neck.f_104203_ = headPitch * ((float)Math.PI / 180F);
        }
    }

    /**
     * Adds each tail link's rotator offset as yaw, plus a pitch lift and a small roll that both
     * scale with that offset. Because every link is a child of the previous one, the offsets
     * compound toward the tip.
     */
    private void applyProceduralTailRotation(LeivekilthEntity entity, float ageInTicks) {
        // Fraction of the current tick. Example: ageInTicks 100.4 with f_19797_ 100 gives 0.4,
        // passed to each rotator's getInterpolated.
        float partialTicks = ageInTicks - entity.f_19797_;

        // Built per call in base-to-tip order; index i also selects tailRotators[i], so the entity
        // must provide at least seven rotators or the loop throws ArrayIndexOutOfBoundsException.
        ModelPart[] tailSegments = {tail, tail1, tail2, tail3, tail4, tail5, tail6};

        // Runs over all seven links; the loop index drives both the rotator choice and the tip
        // multiplier.
        for (int i = 0; i < tailSegments.length; i++) {
            // Rotator values are in degrees and are converted on the next line.
            float yawOffsetDegrees = entity.tailRotators[i].getInterpolated(partialTicks);
            // Example: 20 degrees becomes about 0.3491 radians.
            float yawOffsetRadians = yawOffsetDegrees * ((float)Math.PI / 180F);

            // Apply horizontal swing
            tailSegments[i].f_104204_ += yawOffsetRadians;

            // Apply dorsiflexion - more curl at the tips
            float tipMultiplier = (i + 1) * 0.05f; // Increasing curl from base to tip
            // Uses the absolute swing, so the lift is the same for a left or right swing. Example:
            // a 0.3491 radian swing gives 0.0175 radians of lift on the base link (multiplier
            // 0.05) and 0.1222 on tail6 (multiplier 0.35).
            float dorsiflexion = Math.abs(yawOffsetRadians) * tipMultiplier; // Raise based on swing angle
            // Added rather than assigned, so the keyframed and blended pitch is kept.
            tailSegments[i].f_104203_ += dorsiflexion;

            // Add some tail "twist" for extra life - create a slight roll effect
            float twistAmount = yawOffsetRadians * 0.2f; // Subtle additional effect
            // Roll keeps the sign of the swing: 20 degrees gives about 0.0698 radians of roll and
            // -20 gives -0.0698, while the pitch lift is the same for both.
            tailSegments[i].f_104205_ += twistAmount; // Roll the tail slightly with the turn
        }
    }

    /**
     * Adds a yaw offset from the entity's upper-body rotators to each of upper_neck, neck and
     * head, with no pitch or roll terms unlike the tail.
     */
    private void applyProceduralUpperBodyRotation(LeivekilthEntity entity, float ageInTicks) {
        // Same partial-tick derivation as the tail method, so both read their rotators at the same
        // moment.
        float partialTicks = ageInTicks - entity.f_19797_;

        // Index 0 is upper_neck, 1 is neck and 2 is head, matched to upperBodyRotators[0] to [2];
        // the entity must provide at least three rotators.
        ModelPart[] upperBodySegments = {upper_neck, neck, head};

        // Three iterations, one per segment.
        for (int i = 0; i < upperBodySegments.length; i++) {
            // Rotator output is in degrees.
            float yawOffsetDegrees = entity.upperBodyRotators[i].getInterpolated(partialTicks);
            // Example: 15 degrees gives about 0.2618 radians.
            float yawOffsetRadians = yawOffsetDegrees * ((float)Math.PI / 180F);

            // Added on top of the blended yaw. Because neck and head are descendants of
            // upper_neck, the head ends up turned by the sum of all three offsets.
            upperBodySegments[i].f_104204_ += yawOffsetRadians;
        }
    }

    /**
     * Returns the Leivekilth part, the root that the reset and snapshot steps in m_6973_ walk
     * through.
     */
    @Override
    public ModelPart m_142109_() {
        // The same part m_7695_ renders, so the tree that is animated is the tree that is drawn.
        return Leivekilth;
    }

    /**
     * Memo for m_233393_, keyed by part name; filled lazily and never cleared.
     */
    private final java.util.Map<String, java.util.Optional<ModelPart>> partCache = new java.util.HashMap<>();

    /**
     * Looks up a part by name once per name and reuses the stored result for every later request.
     */
    @Override
    public java.util.Optional<ModelPart> m_233393_(String partName) {
        // computeIfAbsent stores whatever Optional the superclass returns, including an empty one,
        // so repeat lookups of the same name never call the superclass again.
        return partCache.computeIfAbsent(partName, key -> super.m_233393_(key));
    }
}
