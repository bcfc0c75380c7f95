/*
 * Defines a model layer for a cosmetic worn by ArborixEntity, built as a tree of named parts where
 * each child's pose is an offset from its parent, and renders that tree. Most parts hold no cubes
 * and only carry a pivot; cubes sit on the stomach, hip, leg, chest and arm branches. The
 * animation hook does nothing, and rendering forwards the caller's arguments unchanged to the part
 * returned by m_142109_.
 */
package net.melvavex.monsterexpansion.entity.client.cosmetics;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.melvavex.monsterexpansion.entity.client.ArborixModel;
import net.melvavex.monsterexpansion.entity.custom.ArborixEntity;

/**
 * Subclass of ArborixModel that adds no fields; the behaviour it changes is the geometry of
 * createBodyLayer, the empty animation hook and the render call.
 */
public class ArborixRoyalCosmeticChestModel<T extends ArborixEntity> extends ArborixModel<T> {
    /**
     * Layer key made of the namespace "monsterexpansion", the path "arborixroyalcosmeticchest" and
     * the layer name "main".
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("monsterexpansion", "arborixroyalcosmeticchest"), "main");

    /**
     * Hands the supplied root straight to ArborixModel; this class stores nothing of its own.
     */
    public ArborixRoyalCosmeticChestModel(ModelPart root) {
        super(root);
    }

    /**
     * Builds the mesh from the top down: each child is created on an existing parent, so a parent
     * must be defined before any of its children.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Pivot offsets add up along the chain: root y -12, body +33.2706 and torso -33 give
        // -11.7294, which the stomach's +4.7294 brings to exactly -7.0.
        PartDefinition root = partdefinition.m_171599_("root", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -12.0F, 11.0F));

        // The fractional y and z here cancel against the torso and stomach offsets. In z, 11 -
        // 5.5879 - 5 - 3.4121 comes to exactly -3.0.
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 33.2706F, -5.5879F));

        // Torso carries no cubes; it is the shared parent that keeps the stomach and chest
        // branches on one pivot.
        PartDefinition torso = body.m_171599_("torso", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -33.0F, -5.0F));

        // Stomach and chest use the same offset, so both pivot at (0, -7, -3) in root space.
        PartDefinition stomach = torso.m_171599_("stomach", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 4.7294F, -3.4121F));

        // Same pivot offset as the chest's cube_r4 but with the opposite x tilt (+0.3491 against
        // -0.3491). The 0.1 deformation grows each face outward by that amount.
        stomach.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(45, 30).m_171488_(-4.0F, 2.888F, 2.1899F, 7.0F, 13.0F, 13.0F, new CubeDeformation(0.1F)), PartPose.m_171423_(0.5F, -4.4588F, -7.1759F, 0.3491F, 0.0F, 0.0F));

        // The hip's own cube pivots at its top front corner: it spans 9 wide from -4.5 to 4.5, 16
        // down and 13 back. That is why tail1 starts at z 13, the cube's back face.
        PartDefinition hip = stomach.m_171599_("hip", CubeListBuilder.m_171558_().m_171514_(0, 30).m_171488_(-4.5F, 0.0F, 0.0F, 9.0F, 16.0F, 13.0F, new CubeDeformation(0.1F)), PartPose.m_171419_(0.0F, -7.0F, 8.0F));

        // The tail is a straight chain of empty pivots, each pushed further back in z (13, 7, 11,
        // 12, 12, 12), so bending one segment also carries every segment after it.
        PartDefinition tail1 = hip.m_171599_("tail1", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 13.0F));

        PartDefinition tail2 = tail1.m_171599_("tail2", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 7.0F));

        PartDefinition tail3 = tail2.m_171599_("tail3", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 11.0F));

        PartDefinition tail4 = tail3.m_171599_("tail4", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 12.0F));

        PartDefinition tail5 = tail4.m_171599_("tail5", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 12.0F));

        // Each short and long feather pair shares one offset, so the two pivot together; only
        // tail7's pair moves out to z 10.
        tail5.m_171599_("tail5_feather_short", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.0F, 5.0F));

        tail5.m_171599_("tail5_feather_long", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.0F, 5.0F));

        PartDefinition tail6 = tail5.m_171599_("tail6", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 12.0F));

        tail6.m_171599_("tail6_feather_short", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.0F, 5.0F));

        tail6.m_171599_("tail6_feather_long", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.0F, 5.0F));

        PartDefinition tail7 = tail6.m_171599_("tail7", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 12.0F));

        tail7.m_171599_("tail7_feather_short", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.0F, 10.0F));

        tail7.m_171599_("tail7_feather_long", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.0F, 10.0F));

        // The legs mirror each other across x: this one sits at x +5, right_leg at -5, and every
        // child offset below flips its x sign the same way.
        PartDefinition left_leg = hip.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 4.0F, 9.0F));

        // The cube is placed relative to the leg pivot. The pose's -5 in x cancels the leg's +5,
        // so the cube spans 1 to 7 around the body centre.
        left_leg.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(45, 57).m_171488_(1.0F, 0.0F, -2.0F, 6.0F, 12.0F, 12.0F, new CubeDeformation(0.1F)), PartPose.m_171423_(-5.0F, -2.0F, -3.0F, -0.5236F, 0.0F, 0.0F));

        left_leg.m_171599_("left_leg_feathers", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.0F, 9.9772F, -1.5228F));

        PartDefinition left_knee = left_leg.m_171599_("left_knee", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.0F, 15.5215F, -8.9199F));

        left_knee.m_171599_("left_knee_feathers", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 6.0F, 6.0F));

        PartDefinition left_ankle = left_knee.m_171599_("left_ankle", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 10.0F, 8.0F));

        // Ankle feathers are the only leg pivot besides the toes with a rotation. The same +0.5236
        // pitch appears on the right side because pitch does not change under an x mirror.
        left_ankle.m_171599_("left_ankle_feathers", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 1.0F, 0.5236F, 0.0F, 0.0F));

        PartDefinition left_foot = left_ankle.m_171599_("left_foot", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 3.3792F, -4.1567F));

        left_foot.m_171599_("left_toe_1", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 3.25F, 0.1F));

        // In the mirror, toe_2 keeps x magnitude 1.2346 and yaw magnitude 0.3927, but both signs
        // flip on the right foot, while toe_3's -0.6109 pitch stays the same.
        left_foot.m_171599_("left_toe_2", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.2346F, 3.75F, 1.8478F, 0.0F, -0.3927F, 0.0F));

        left_foot.m_171599_("left_toe_3", CubeListBuilder.m_171558_(), PartPose.m_171423_(-2.094F, 3.5573F, 1.5731F, -0.6109F, 0.3927F, 0.0F));

        // Every right-leg pose below is the left-leg pose with x negated, including the knee's 1.0
        // against -1.0.
        PartDefinition right_leg = hip.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 4.0F, 9.0F));

        // Extents negated from cube_r2: -7 to -1 instead of 1 to 7, with pose x 5 instead of -5.
        // In root space the two leg cubes sit at equal distances either side of x 0.
        right_leg.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(45, 57).m_171480_().m_171488_(-7.0F, 0.0F, -2.0F, 6.0F, 12.0F, 12.0F, new CubeDeformation(0.1F)).m_171555_(false), PartPose.m_171423_(5.0F, -2.0F, -3.0F, -0.5236F, 0.0F, 0.0F));

        right_leg.m_171599_("right_leg_feathers", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.0F, 9.9772F, -1.5228F));

        PartDefinition right_knee = right_leg.m_171599_("right_knee", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.0F, 15.5215F, -8.9199F));

        right_knee.m_171599_("right_knee_feathers", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 6.0F, 6.0F));

        PartDefinition right_ankle = right_knee.m_171599_("right_ankle", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 10.0F, 8.0F));

        right_ankle.m_171599_("right_ankle_feathers", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 1.0F, 0.5236F, 0.0F, 0.0F));

        PartDefinition right_foot = right_ankle.m_171599_("right_foot", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 3.3792F, -4.1567F));

        right_foot.m_171599_("right_toe_1", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 3.25F, 0.1F));

        right_foot.m_171599_("right_toe_2", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.2346F, 3.75F, 1.8478F, 0.0F, 0.3927F, 0.0F));

        right_foot.m_171599_("right_toe_3", CubeListBuilder.m_171558_(), PartPose.m_171423_(2.094F, 3.5573F, 1.5731F, -0.6109F, -0.3927F, 0.0F));

        // Shares the stomach's offset, so chest and stomach geometry meet at the same pivot.
        PartDefinition chest = torso.m_171599_("chest", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 4.7294F, -3.4121F));

        // Texture box at (0,0) for a 10x15x14 cube uses 2*(14+10)=48 columns and 14+15=29 rows,
        // staying inside the 128x128 texture.
        chest.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-5.0F, -2.2367F, -2.1099F, 10.0F, 15.0F, 14.0F, new CubeDeformation(0.1F)), PartPose.m_171423_(0.0F, -4.4588F, -7.1759F, -0.3491F, 0.0F, 0.0F));

        // Three cubes under one rotated pivot. With pose x -5, the 3-wide cubes at x 8 and -1 land
        // at 3..6 and -6..-3, and the 6-wide cube from x 2 lands at -3..3, centred.
        chest.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(36, 105).m_171480_().m_171488_(8.0F, 1.0F, 1.0F, 3.0F, 6.0F, 5.0F, new CubeDeformation(0.01F)).m_171555_(false)
        .m_171514_(15, 103).m_171488_(2.0F, -4.0F, -3.0F, 6.0F, 9.0F, 4.0F, new CubeDeformation(0.01F))
        .m_171514_(36, 105).m_171488_(-1.0F, 1.0F, 1.0F, 3.0F, 6.0F, 5.0F, new CubeDeformation(0.01F)), PartPose.m_171423_(-5.0F, -4.4588F, -8.1759F, -1.0472F, 0.0F, 0.0F));

        // Same symmetry as cube_r5: with pose x 4.5, cubes at -1.5 and -10.5 (3 wide) end up at
        // 3..6 and -6..-3.
        chest.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(0, 103).m_171480_().m_171488_(-1.5F, -5.5F, -2.0F, 3.0F, 11.0F, 4.0F, new CubeDeformation(0.01F)).m_171555_(false)
        .m_171514_(0, 103).m_171488_(-10.5F, -5.5F, -2.0F, 3.0F, 11.0F, 4.0F, new CubeDeformation(0.01F)), PartPose.m_171423_(4.5F, -4.5749F, -9.9749F, -1.0472F, 0.0F, 0.0F));

        // The arm's cubes run outward along +x: 5 wide ending at 4.3333, 9 wide ending at 13.3333,
        // then a 3-wide cap at 11.3333..14.3333. Only the cap has no deformation.
        PartDefinition left_arm = chest.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(97, 102).m_171488_(-0.6667F, -2.1868F, -3.114F, 5.0F, 5.0F, 6.0F, new CubeDeformation(0.1F))
        .m_171514_(97, 93).m_171488_(4.3333F, -2.1566F, -2.943F, 9.0F, 4.0F, 4.0F, new CubeDeformation(0.1F))
        .m_171514_(53, 105).m_171488_(11.3333F, -2.6566F, -3.443F, 3.0F, 5.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(4.6667F, -2.9385F, -5.7178F));

        // Long and short feathers on the arm, forearm and hand share offsets; the short ones are
        // added after the deeper chain, which does not change their poses.
        left_arm.m_171599_("left_arm_feathers_long", CubeListBuilder.m_171558_(), PartPose.m_171419_(6.3333F, -1.1868F, -0.114F));

        // The forearm pivot at x 13.3333 equals the end of the arm's 9-wide cube, so bending the
        // forearm turns it about that cube's outer face.
        PartDefinition left_forearm = left_arm.m_171599_("left_forearm", CubeListBuilder.m_171558_(), PartPose.m_171419_(13.3333F, -1.378F, -1.1987F));

        left_forearm.m_171599_("left_forearm_feathers_long", CubeListBuilder.m_171558_(), PartPose.m_171419_(4.5F, 0.2214F, 1.2557F));

        PartDefinition left_hand = left_forearm.m_171599_("left_hand", CubeListBuilder.m_171558_(), PartPose.m_171419_(9.0F, 0.0F, 1.0F));

        left_hand.m_171599_("left_finger_1", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.05F, -0.4832F, -0.7881F));

        left_hand.m_171599_("left_finger_2", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.05F, -0.0727F, 0.3395F));

        left_hand.m_171599_("left_finger_3", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.05F, -0.8936F, -1.9157F));

        left_hand.m_171599_("left_hand_feathers_long", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.5F, 0.2214F, -0.7443F));

        left_hand.m_171599_("left_hand_feathers_short", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.5F, 0.2214F, -0.7443F));

        left_forearm.m_171599_("left_forearm_feathers_short", CubeListBuilder.m_171558_(), PartPose.m_171419_(4.5F, 0.2214F, 1.2557F));

        left_arm.m_171599_("left_arm_feathers_short", CubeListBuilder.m_171558_(), PartPose.m_171419_(6.3333F, -1.1868F, -0.114F));

        // Mirror of left_arm: each cube's x range is negated, so -4.3333..0.6667 pairs with
        // -0.6667..4.3333, and the pivot x is -4.6667.
        PartDefinition right_arm = chest.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(97, 102).m_171480_().m_171488_(-4.3333F, -2.1868F, -3.114F, 5.0F, 5.0F, 6.0F, new CubeDeformation(0.1F)).m_171555_(false)
        .m_171514_(97, 93).m_171480_().m_171488_(-13.3333F, -2.1566F, -2.943F, 9.0F, 4.0F, 4.0F, new CubeDeformation(0.1F)).m_171555_(false)
        .m_171514_(53, 105).m_171480_().m_171488_(-14.3333F, -2.6566F, -3.443F, 3.0F, 5.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(-4.6667F, -2.9385F, -5.7178F));

        right_arm.m_171599_("right_arm_feathers_long", CubeListBuilder.m_171558_(), PartPose.m_171419_(-6.3333F, -1.1868F, -0.114F));

        PartDefinition right_forearm = right_arm.m_171599_("right_forearm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-13.3333F, -1.378F, -1.1987F));

        right_forearm.m_171599_("right_forearm_feathers_long", CubeListBuilder.m_171558_(), PartPose.m_171419_(-4.5F, 0.2214F, 1.2557F));

        PartDefinition right_hand = right_forearm.m_171599_("right_hand", CubeListBuilder.m_171558_(), PartPose.m_171419_(-9.0F, 0.0F, 1.0F));

        right_hand.m_171599_("right_finger_1", CubeListBuilder.m_171558_(), PartPose.m_171419_(-3.05F, -0.4832F, -0.7881F));

        right_hand.m_171599_("right_finger_2", CubeListBuilder.m_171558_(), PartPose.m_171419_(-3.05F, -0.0727F, 0.3395F));

        right_hand.m_171599_("right_finger_3", CubeListBuilder.m_171558_(), PartPose.m_171419_(-3.05F, -0.8936F, -1.9157F));

        right_hand.m_171599_("right_hand_feathers_long", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.5F, 0.2214F, -0.7443F));

        right_hand.m_171599_("right_hand_feathers_short", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.5F, 0.2214F, -0.7443F));

        right_forearm.m_171599_("right_forearm_feathers_short", CubeListBuilder.m_171558_(), PartPose.m_171419_(-4.5F, 0.2214F, 1.2557F));

        right_arm.m_171599_("right_arm_feathers_short", CubeListBuilder.m_171558_(), PartPose.m_171419_(-6.3333F, -1.1868F, -0.114F));

        // Neck and head are empty pivots down to the eyes. Head position in chest space is the sum
        // (0, 3.5412-8-10.8823, -9.1759-4-2.8455) = (0, -15.3411, -16.0214).
        PartDefinition neck1 = chest.m_171599_("neck1", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 3.5412F, -9.1759F));

        PartDefinition neck2 = neck1.m_171599_("neck2", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -8.0F, -4.0F));

        // Jaw, tongue, eyelids and eyeballs all hang from this pivot or the jaw, so moving the
        // head moves them together.
        PartDefinition head = neck2.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -10.8823F, -2.8455F));

        PartDefinition jaw = head.m_171599_("jaw", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 4.0101F, -3.2713F));

        jaw.m_171599_("tongue", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -0.1667F, -1.3252F));

        // Eyeballs and eyelids form mirrored pairs: the same y and z, with x signs opposite
        // (1.4242 / -1.4242, 1.8079 / -1.8079).
        head.m_171599_("left_eyeball", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.4242F, 2.1434F, -7.51F));

        head.m_171599_("left_eyelid", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.8079F, 1.4434F, -7.8114F));

        head.m_171599_("right_eyelid", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.8079F, 1.4434F, -7.8114F));

        head.m_171599_("right_eyeball", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.4242F, 2.1434F, -7.51F));

        // All UV boxes must fit this 128x128 texture. The hip box at (0,30) for 9x16x13 covers
        // columns 0..44 and rows 30..59.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    /**
     * Empty override that does not call ArborixModel's version, so no part pose is changed here
     * for any entity, swing or head angle.
     */
    @Override
    public void m_6973_(T arborixEntity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {

    }

    /**
     * Passes every render argument, including colour and alpha, unchanged with no extra transform.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // m_142109_ supplies the part that receives the call; m_104306_ on it does the drawing
        // with this pose stack and vertex consumer.
        m_142109_().m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
