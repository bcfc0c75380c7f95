/*
 * Defines the part tree of a tail cosmetic layer that extends ArborixModel. createBodyLayer builds
 * root, then body, then torso, and the torso branches in two. The stomach branch carries the hip,
 * both legs and a seven-segment tail with feather pairs on the last three segments. The chest
 * branch carries both arms down to the fingers, and a two-piece neck up to the head, jaw, tongue
 * and eyes. Only the ankle feathers and two toes per foot carry rotations, so every other pivot is
 * found by adding offsets down the chain. The baked tree goes to ArborixModel unchanged.
 */
package net.melvavex.monsterexpansion.entity.client.cosmetics;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.melvavex.monsterexpansion.entity.client.ArborixModel;
import net.melvavex.monsterexpansion.entity.custom.ArborixEntity;

/**
 * Tail cosmetic layer over the ArborixModel skeleton. Placeholder: the bones are posed as in
 * ArborixRoyalCosmeticChestModel but carry no boxes (the shapes are art still to be supplied).
 */
public class ArborixRoyalCosmeticTailModel<T extends ArborixEntity> extends ArborixModel<T> {
    /**
     * Registered key for this layer; the ModelPart baked from createBodyLayer under it is what the
     * constructor should receive.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("monsterexpansion", "arborixroyalcosmetictail"), "main");

    public ArborixRoyalCosmeticTailModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        PartDefinition root = partdefinition.m_171599_("root", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -12.0F, 11.0F));
        // The body offset nearly cancels the torso offset. The body lands at (0, 21.2706, 5.4121)
        // and the torso at (0, -11.7294, 0.4121), found by plain addition because no part on this
        // chain is rotated.
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 33.2706F, -5.5879F));
        PartDefinition torso = body.m_171599_("torso", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -33.0F, -5.0F));
        // stomach and chest share the same offset from torso, so both pivot at (0, -7, -3).
        PartDefinition stomach = torso.m_171599_("stomach", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 4.7294F, -3.4121F));
        // hip pivot: (0, -7, -3) + (0, -7, 8) = (0, -14, 5); the tail and both legs hang from
        // here.
        PartDefinition hip = stomach.m_171599_("hip", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -7.0F, 8.0F));
        // Tail segments step back along +z by 13, 7, 11, 12, 12, 12 and 12, so tail7 pivots at z =
        // 5 + 79 = 84, with x and y unchanged at 0 and -14.
        PartDefinition tail1 = hip.m_171599_("tail1", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 13.0F));
        PartDefinition tail2 = tail1.m_171599_("tail2", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 7.0F));
        PartDefinition tail3 = tail2.m_171599_("tail3", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 11.0F));
        PartDefinition tail4 = tail3.m_171599_("tail4", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 12.0F));
        PartDefinition tail5 = tail4.m_171599_("tail5", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 12.0F));
        // Each feather pair sits at one shared offset from its segment: (0, 1, 5) here and on
        // tail6, (0, 1, 10) on tail7. Because the names differ, both children stay under one
        // parent instead of one replacing the other.
        tail5.m_171599_("tail5_feather_short", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.0F, 5.0F));
        tail5.m_171599_("tail5_feather_long", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.0F, 5.0F));
        PartDefinition tail6 = tail5.m_171599_("tail6", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 12.0F));
        tail6.m_171599_("tail6_feather_short", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.0F, 5.0F));
        tail6.m_171599_("tail6_feather_long", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.0F, 5.0F));
        PartDefinition tail7 = tail6.m_171599_("tail7", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 12.0F));
        tail7.m_171599_("tail7_feather_short", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.0F, 10.0F));
        tail7.m_171599_("tail7_feather_long", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.0F, 10.0F));
        // Left leg chain traced from the hip (0, -14, 5): leg at (5, -10, 14), knee at (4, 5.5215,
        // 5.0801), ankle at (4, 15.5215, 13.0801), foot at (4, 18.9007, 8.9234).
        PartDefinition left_leg = hip.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 4.0F, 9.0F));
        left_leg.m_171599_("left_leg_feathers", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.0F, 9.9772F, -1.5228F));
        PartDefinition left_knee = left_leg.m_171599_("left_knee", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.0F, 15.5215F, -8.9199F));
        left_knee.m_171599_("left_knee_feathers", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 6.0F, 6.0F));
        PartDefinition left_ankle = left_knee.m_171599_("left_ankle", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 10.0F, 8.0F));
        // Pitched 0.5236 rad, about 30 degrees, about a pivot one unit behind the ankle.
        left_ankle.m_171599_("left_ankle_feathers", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 1.0F, 0.5236F, 0.0F, 0.0F));
        PartDefinition left_foot = left_ankle.m_171599_("left_foot", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 3.3792F, -4.1567F));
        // toe_1 points straight. toe_2 and toe_3 splay by 0.3927 rad, about 22.5 degrees, in
        // opposite yaw directions, and toe_3 is also pitched by -0.6109 rad.
        left_foot.m_171599_("left_toe_1", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 3.25F, 0.1F));
        left_foot.m_171599_("left_toe_2", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.2346F, 3.75F, 1.8478F, 0.0F, -0.3927F, 0.0F));
        left_foot.m_171599_("left_toe_3", CubeListBuilder.m_171558_(), PartPose.m_171423_(-2.094F, 3.5573F, 1.5731F, -0.6109F, 0.3927F, 0.0F));
        // The right side mirrors the left across x: every x offset changes sign, as do the yaw and
        // roll of the toes, while y, z and pitch stay the same.
        PartDefinition right_leg = hip.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 4.0F, 9.0F));
        right_leg.m_171599_("right_leg_feathers", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.0F, 9.9772F, -1.5228F));
        PartDefinition right_knee = right_leg.m_171599_("right_knee", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.0F, 15.5215F, -8.9199F));
        right_knee.m_171599_("right_knee_feathers", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 6.0F, 6.0F));
        PartDefinition right_ankle = right_knee.m_171599_("right_ankle", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 10.0F, 8.0F));
        right_ankle.m_171599_("right_ankle_feathers", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 1.0F, 0.5236F, 0.0F, 0.0F));
        PartDefinition right_foot = right_ankle.m_171599_("right_foot", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 3.3792F, -4.1567F));
        right_foot.m_171599_("right_toe_1", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 3.25F, 0.1F));
        right_foot.m_171599_("right_toe_2", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.2346F, 3.75F, 1.8478F, 0.0F, 0.3927F, 0.0F));
        right_foot.m_171599_("right_toe_3", CubeListBuilder.m_171558_(), PartPose.m_171423_(2.094F, 3.5573F, 1.5731F, -0.6109F, -0.3927F, 0.0F));
        // Same offset as stomach, so the upper and lower branches start from one point, (0, -7,
        // -3).
        PartDefinition chest = torso.m_171599_("chest", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 4.7294F, -3.4121F));
        // The arm chain runs along +x from the chest: arm at x 4.6667, forearm at 4.6667 + 13.3333
        // = 18, hand at 18 + 9 = 27.
        PartDefinition left_arm = chest.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(4.6667F, -2.9385F, -5.7178F));
        left_arm.m_171599_("left_arm_feathers_long", CubeListBuilder.m_171558_(), PartPose.m_171419_(6.3333F, -1.1868F, -0.114F));
        PartDefinition left_forearm = left_arm.m_171599_("left_forearm", CubeListBuilder.m_171558_(), PartPose.m_171419_(13.3333F, -1.378F, -1.1987F));
        left_forearm.m_171599_("left_forearm_feathers_long", CubeListBuilder.m_171558_(), PartPose.m_171419_(4.5F, 0.2214F, 1.2557F));
        PartDefinition left_hand = left_forearm.m_171599_("left_hand", CubeListBuilder.m_171558_(), PartPose.m_171419_(9.0F, 0.0F, 1.0F));
        // Fingers share x 3.05 and are evenly spaced. finger_2 and finger_3 lie about 0.41 in y
        // and 1.13 in z from finger_1, on opposite sides of it.
        left_hand.m_171599_("left_finger_1", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.05F, -0.4832F, -0.7881F));
        left_hand.m_171599_("left_finger_2", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.05F, -0.0727F, 0.3395F));
        left_hand.m_171599_("left_finger_3", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.05F, -0.8936F, -1.9157F));
        // The long and short feathers on the hand, forearm and arm each share one offset, so each
        // pair pivots from the same point.
        left_hand.m_171599_("left_hand_feathers_long", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.5F, 0.2214F, -0.7443F));
        left_hand.m_171599_("left_hand_feathers_short", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.5F, 0.2214F, -0.7443F));
        left_forearm.m_171599_("left_forearm_feathers_short", CubeListBuilder.m_171558_(), PartPose.m_171419_(4.5F, 0.2214F, 1.2557F));
        left_arm.m_171599_("left_arm_feathers_short", CubeListBuilder.m_171558_(), PartPose.m_171419_(6.3333F, -1.1868F, -0.114F));
        // Mirror of the left arm, with each x offset negated and y and z kept, so the right hand
        // pivots at x = -27.
        PartDefinition right_arm = chest.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-4.6667F, -2.9385F, -5.7178F));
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
        // Neck and head chain from the chest (0, -7, -3): neck1 at (0, -3.4588, -12.1759), neck2
        // at (0, -11.4588, -16.1759), head at (0, -22.3411, -19.0214). The chain rises and reaches
        // forward along -z.
        PartDefinition neck1 = chest.m_171599_("neck1", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 3.5412F, -9.1759F));
        PartDefinition neck2 = neck1.m_171599_("neck2", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -8.0F, -4.0F));
        PartDefinition head = neck2.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -10.8823F, -2.8455F));
        PartDefinition jaw = head.m_171599_("jaw", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 4.0101F, -3.2713F));
        jaw.m_171599_("tongue", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -0.1667F, -1.3252F));
        // Eyeballs and eyelids come in mirrored pairs at x ±1.4242 and ±1.8079. The lids sit 0.7
        // higher and about 0.3 further along -z than the eyeballs.
        head.m_171599_("left_eyeball", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.4242F, 2.1434F, -7.51F));
        head.m_171599_("left_eyelid", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.8079F, 1.4434F, -7.8114F));
        head.m_171599_("right_eyelid", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.8079F, 1.4434F, -7.8114F));
        head.m_171599_("right_eyeball", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.4242F, 2.1434F, -7.51F));

        // Baked at a 128 by 128 texture size, twice the 64 by 64 that the other layers here use.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    /**
     * The empty body leaves every part's pose as it is when called.
     */
    @Override
    public void m_6973_(T arborixEntity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {

    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Draws from the part m_142109_ returns, which is inherited rather than overridden here,
        // and passes light, overlay and colour on unchanged.
        m_142109_().m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
