/*
 * Builds the geometry of a chest armour piece for a LivingEntity on top of HumanoidModel,
 * identified by a layer location in the monsterexpansion namespace. createBodyLayer starts from
 * the mesh returned by HumanoidModel.m_170681_ and adds body and arm parts that carry no cubes
 * themselves. All real cubes hang from three child parts beneath them, and the method returns the
 * result as a LayerDefinition. The constructor only forwards a ModelPart root to HumanoidModel.
 * copyFromDefault applies m_104315_ from six part fields of another HumanoidModel onto the
 * matching fields of this one; the class holds no state beyond those inherited fields.
 */
package net.melvavex.monsterexpansion.item.armor.client;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * T is bounded by LivingEntity and passed unchanged to HumanoidModel; no member declared here uses
 * T directly.
 */
public class RakothChestplateModel<T extends LivingEntity> extends HumanoidModel<T> {
    /**
     * Pairs the resource location monsterexpansion:rakoth_chestplate with the layer name "main";
     * both strings together form the key, so changing either gives a different layer.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("monsterexpansion", "rakoth_chestplate"), "main");

    /**
     * Adds nothing to HumanoidModel's construction, so the root given here has to already contain
     * whatever parts HumanoidModel reads from it.
     */
    public RakothChestplateModel(ModelPart root) {
        super(root);
    }
    /**
     * Static and free of side effects: each call builds a fresh mesh from constants, so it can be
     * called any number of times with the same result.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0);
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // No cubes are chained after m_171558_() on these three parts, so they only supply pivots;
        // the arm pivots (-5, 2, 0) and (5, 2, 0) are mirror images across x = 0.
        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition right_arm = partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        PartDefinition left_arm = partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));

        // Worked numbers: the cube spans y -11.5 to 0.5 in its own space, and the pose offset of
        // 12 moves that to y 0.5 to 12.5 relative to body; it is 9 wide, centred on x by starting
        // at -4.5.
        PartDefinition body_custom = body.m_171599_("body_custom", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4.5F, -11.5F, -2.5F, 9.0F, 12.0F, 5.0F, new CubeDeformation(0.25F)), PartPose.m_171419_(0.0F, 12.0F, 0.0F));

        // body_r1 and body_r2 share one pivot and differ only in cube offsets, inflation (0.01F vs
        // 0.0F) and the fourth pose value (0.1309 vs 0.4363). Each holds two 2-wide cubes, at x
        // -1..1 and 6..8, which the pivot x of -3.5 shifts to -4.5..-2.5 and 2.5..4.5, so the pair
        // is symmetric about x = 0; the second cube is the one preceded by m_171480_().
        PartDefinition body_r1 = body_custom.m_171599_("body_r1", CubeListBuilder.m_171558_().m_171514_(44, 65).m_171488_(-1.0F, -1.3175F, -1.8103F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.01F))
                .m_171514_(44, 65).m_171480_().m_171488_(6.0F, -1.3175F, -1.8103F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.01F)).m_171555_(false), PartPose.m_171423_(-3.5F, -8.9825F, 3.3103F, 0.1309F, 0.0F, 0.0F));

        PartDefinition body_r2 = body_custom.m_171599_("body_r2", CubeListBuilder.m_171558_().m_171514_(44, 65).m_171488_(-1.0F, -0.7542F, -2.2764F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(44, 65).m_171480_().m_171488_(6.0F, -0.7542F, -2.2764F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-3.5F, -8.9825F, 3.3103F, 0.4363F, 0.0F, 0.0F));

        // Same layout as body_r1/body_r2 but narrower: cubes at -1..1 and 4.4..6.4 with pivot x
        // -2.7 land at -3.7..-1.7 and 1.7..3.7, again symmetric about x = 0.
        PartDefinition body_r3 = body_custom.m_171599_("body_r3", CubeListBuilder.m_171558_().m_171514_(44, 65).m_171488_(-1.0F, -1.3175F, -1.8103F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.01F))
                .m_171514_(44, 65).m_171480_().m_171488_(4.4F, -1.3175F, -1.8103F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.01F)).m_171555_(false), PartPose.m_171423_(-2.7F, -5.0825F, 3.3103F, -0.2182F, 0.0F, 0.0F));

        PartDefinition body_r4 = body_custom.m_171599_("body_r4", CubeListBuilder.m_171558_().m_171514_(44, 65).m_171488_(-1.0F, -0.7542F, -2.2764F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(44, 65).m_171480_().m_171488_(4.4F, -0.7542F, -2.2764F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-2.7F, -5.0825F, 3.3103F, 0.0873F, 0.0F, 0.0F));

        // body_r5 to body_r10 form three pairs of single 2x2x5 cubes whose x range -0.8..1.2 plus
        // pivot x -0.2 centres them at -1..1. The pairs sit at pivot y -2.1189, -6.4189 and
        // -10.4189 on the positive-z side, each pair again split into a 0.01F and a 0.0F inflated
        // member.
        PartDefinition body_r5 = body_custom.m_171599_("body_r5", CubeListBuilder.m_171558_().m_171514_(34, 67).m_171488_(-0.8F, -1.1811F, -2.1724F, 2.0F, 2.0F, 5.0F, new CubeDeformation(0.01F)), PartPose.m_171423_(-0.2F, -2.1189F, 3.5724F, -0.4363F, 0.0F, 0.0F));

        PartDefinition body_r6 = body_custom.m_171599_("body_r6", CubeListBuilder.m_171558_().m_171514_(34, 67).m_171488_(-0.8F, -0.505F, -2.7317F, 2.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.2F, -2.1189F, 3.5724F, -0.1309F, 0.0F, 0.0F));

        PartDefinition body_r7 = body_custom.m_171599_("body_r7", CubeListBuilder.m_171558_().m_171514_(34, 67).m_171488_(-0.8F, -1.1811F, -2.1724F, 2.0F, 2.0F, 5.0F, new CubeDeformation(0.01F)), PartPose.m_171423_(-0.2F, -6.4189F, 3.9724F, -0.0436F, 0.0F, 0.0F));

        PartDefinition body_r8 = body_custom.m_171599_("body_r8", CubeListBuilder.m_171558_().m_171514_(34, 67).m_171488_(-0.8F, -0.505F, -2.7317F, 2.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.2F, -6.4189F, 3.9724F, 0.2618F, 0.0F, 0.0F));

        PartDefinition body_r9 = body_custom.m_171599_("body_r9", CubeListBuilder.m_171558_().m_171514_(34, 67).m_171488_(-0.8F, -1.1811F, -2.1724F, 2.0F, 2.0F, 5.0F, new CubeDeformation(0.01F)), PartPose.m_171423_(-0.2F, -10.4189F, 3.9724F, 0.0873F, 0.0F, 0.0F));

        PartDefinition body_r10 = body_custom.m_171599_("body_r10", CubeListBuilder.m_171558_().m_171514_(34, 67).m_171488_(-0.8F, -0.505F, -2.7317F, 2.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.2F, -10.4189F, 3.9724F, 0.3927F, 0.0F, 0.0F));

        // Mirror of the earlier pairs with the cube order reversed: the m_171480_() cube comes
        // first at x -1..1, and the plain one at -8..-6. Pivot x 3.5 places them at 2.5..4.5 and
        // -4.5..-2.5.
        PartDefinition body_r11 = body_custom.m_171599_("body_r11", CubeListBuilder.m_171558_().m_171514_(44, 65).m_171480_().m_171488_(-1.0F, -0.7542F, -2.2764F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(44, 65).m_171488_(-8.0F, -0.7542F, -2.2764F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.5F, -1.2825F, 3.0103F, -0.3054F, 0.0F, 0.0F));

        PartDefinition body_r12 = body_custom.m_171599_("body_r12", CubeListBuilder.m_171558_().m_171514_(44, 65).m_171480_().m_171488_(-1.0F, -1.3175F, -1.8103F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.01F)).m_171555_(false)
                .m_171514_(44, 65).m_171488_(-8.0F, -1.3175F, -1.8103F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.01F)), PartPose.m_171423_(3.5F, -1.2825F, 3.0103F, -0.6109F, 0.0F, 0.0F));

        // Body_r13, Body_r14 and Body_r15 share the pose values (0.5299, -0.7119, -0.3655) and
        // nearly the same pivot. Editing one of these three rotations without the others would
        // pull the cubes out of line with each other.
        PartDefinition Body_r13 = body_custom.m_171599_("Body_r13", CubeListBuilder.m_171558_().m_171514_(53, 46).m_171488_(-2.0F, 2.0F, -3.5F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0625F, -9.0F, -1.25F, 0.5299F, -0.7119F, -0.3655F));

        PartDefinition Body_r14 = body_custom.m_171599_("Body_r14", CubeListBuilder.m_171558_().m_171514_(49, 33).m_171488_(1.5F, -2.5F, -3.0F, 3.0F, 5.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0677F, -8.7882F, -3.078F, 0.5299F, -0.7119F, -0.3655F));

        PartDefinition Body_r15 = body_custom.m_171599_("Body_r15", CubeListBuilder.m_171558_().m_171514_(36, 36).m_171488_(-3.5F, -3.0F, -3.49F, 3.0F, 5.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -9.0F, -1.26F, 0.5299F, -0.7119F, -0.3655F));

        // Worked numbers: the 6x6x6 cube spans y -17..-11 and the 5x11x5 cube y -16..-5; the
        // offset of 14 moves them to -3..3 and -2..9 relative to right_arm.
        PartDefinition right_arm_custom = right_arm.m_171599_("right_arm_custom", CubeListBuilder.m_171558_().m_171514_(29, 0).m_171488_(-4.0F, -17.0F, -3.0F, 6.0F, 6.0F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(42, 16).m_171488_(-3.5F, -16.0F, -2.5F, 5.0F, 11.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 14.0F, 0.0F));

        // body_r16 to body_r25 come in pairs sharing one pivot, one member at 0.0F inflation and
        // one at 0.01F, each with its own pose values; every pair reuses the 2x2x4 cubes and the
        // (44, 65) pair from the body.
        PartDefinition body_r16 = right_arm_custom.m_171599_("body_r16", CubeListBuilder.m_171558_().m_171514_(44, 65).m_171488_(-1.0F, -0.7542F, -2.2764F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.1F, -15.9825F, -3.4897F, 2.7489F, 0.0F, 0.0F));

        PartDefinition body_r17 = right_arm_custom.m_171599_("body_r17", CubeListBuilder.m_171558_().m_171514_(44, 65).m_171488_(-1.0F, -1.3175F, -1.8103F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.01F)), PartPose.m_171423_(-2.1F, -15.9825F, -3.4897F, 2.4435F, 0.0F, 0.0F));

        PartDefinition body_r18 = right_arm_custom.m_171599_("body_r18", CubeListBuilder.m_171558_().m_171514_(44, 65).m_171488_(-1.0F, -1.3175F, -1.8103F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.01F)), PartPose.m_171423_(-3.8F, -16.4825F, -0.2897F, 1.2217F, 0.0F, -0.7418F));

        PartDefinition body_r19 = right_arm_custom.m_171599_("body_r19", CubeListBuilder.m_171558_().m_171514_(44, 65).m_171488_(-1.0F, -0.7542F, -2.2764F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.8F, -16.4825F, -0.2897F, 1.5272F, 0.0F, -0.7418F));

        PartDefinition body_r20 = right_arm_custom.m_171599_("body_r20", CubeListBuilder.m_171558_().m_171514_(44, 65).m_171488_(-1.0F, -1.3175F, -1.8103F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.01F)), PartPose.m_171423_(-4.3F, -13.5825F, 0.3103F, 1.2217F, 0.0F, -1.3526F));

        PartDefinition body_r21 = right_arm_custom.m_171599_("body_r21", CubeListBuilder.m_171558_().m_171514_(44, 65).m_171488_(-1.0F, -0.7542F, -2.2764F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.3F, -13.5825F, 0.3103F, 1.5272F, 0.0F, -1.3526F));

        PartDefinition body_r22 = right_arm_custom.m_171599_("body_r22", CubeListBuilder.m_171558_().m_171514_(44, 65).m_171488_(-1.0F, -0.7542F, -2.2764F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.2F, -17.9825F, 0.3103F, 1.5272F, 0.0F, 0.0F));

        PartDefinition body_r23 = right_arm_custom.m_171599_("body_r23", CubeListBuilder.m_171558_().m_171514_(44, 65).m_171488_(-1.0F, -1.3175F, -1.8103F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.01F)), PartPose.m_171423_(-1.2F, -17.9825F, 0.3103F, 1.2217F, 0.0F, 0.0F));

        PartDefinition body_r24 = right_arm_custom.m_171599_("body_r24", CubeListBuilder.m_171558_().m_171514_(44, 65).m_171488_(-1.0F, -0.7542F, -2.2764F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.9F, -15.9825F, 3.3103F, 0.7418F, 0.0F, 0.0F));

        PartDefinition body_r25 = right_arm_custom.m_171599_("body_r25", CubeListBuilder.m_171558_().m_171514_(44, 65).m_171488_(-1.0F, -1.3175F, -1.8103F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.01F)), PartPose.m_171423_(-1.9F, -15.9825F, 3.3103F, 0.4363F, 0.0F, 0.0F));

        // Mirror of right_arm_custom: x ranges -1.5..3.5 and -2..4 are the negations of -3.5..1.5
        // and -4..2, and each cube here is preceded by m_171480_(). A size change on one arm must
        // be mirrored on the other to keep them matching.
        PartDefinition left_arm_custom = left_arm.m_171599_("left_arm_custom", CubeListBuilder.m_171558_().m_171514_(42, 16).m_171480_().m_171488_(-1.5F, -16.0F, -2.5F, 5.0F, 11.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(29, 0).m_171480_().m_171488_(-2.0F, -17.0F, -3.0F, 6.0F, 6.0F, 6.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 14.0F, 0.0F));

        // Each left-arm child matches a right-arm child with pivot x negated and the sixth pose
        // value negated. For example, body_r26 pairs with body_r17 at (2.1 vs -2.1, 2.4435), and
        // body_r28 with body_r18 (0.7418 vs -0.7418).
        PartDefinition body_r26 = left_arm_custom.m_171599_("body_r26", CubeListBuilder.m_171558_().m_171514_(44, 65).m_171480_().m_171488_(-1.0F, -1.3175F, -1.8103F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.01F)).m_171555_(false), PartPose.m_171423_(2.1F, -15.9825F, -3.4897F, 2.4435F, 0.0F, 0.0F));

        PartDefinition body_r27 = left_arm_custom.m_171599_("body_r27", CubeListBuilder.m_171558_().m_171514_(44, 65).m_171480_().m_171488_(-1.0F, -0.7542F, -2.2764F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(2.1F, -15.9825F, -3.4897F, 2.7489F, 0.0F, 0.0F));

        PartDefinition body_r28 = left_arm_custom.m_171599_("body_r28", CubeListBuilder.m_171558_().m_171514_(44, 65).m_171480_().m_171488_(-1.0F, -1.3175F, -1.8103F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.01F)).m_171555_(false), PartPose.m_171423_(3.8F, -16.4825F, -0.2897F, 1.2217F, 0.0F, 0.7418F));

        PartDefinition body_r29 = left_arm_custom.m_171599_("body_r29", CubeListBuilder.m_171558_().m_171514_(44, 65).m_171480_().m_171488_(-1.0F, -0.7542F, -2.2764F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(3.8F, -16.4825F, -0.2897F, 1.5272F, 0.0F, 0.7418F));

        PartDefinition body_r30 = left_arm_custom.m_171599_("body_r30", CubeListBuilder.m_171558_().m_171514_(44, 65).m_171480_().m_171488_(-1.0F, -1.3175F, -1.8103F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.01F)).m_171555_(false), PartPose.m_171423_(4.3F, -13.5825F, 0.3103F, 1.2217F, 0.0F, 1.3526F));

        PartDefinition body_r31 = left_arm_custom.m_171599_("body_r31", CubeListBuilder.m_171558_().m_171514_(44, 65).m_171480_().m_171488_(-1.0F, -0.7542F, -2.2764F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(4.3F, -13.5825F, 0.3103F, 1.5272F, 0.0F, 1.3526F));

        PartDefinition body_r32 = left_arm_custom.m_171599_("body_r32", CubeListBuilder.m_171558_().m_171514_(44, 65).m_171480_().m_171488_(-1.0F, -0.7542F, -2.2764F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.2F, -17.9825F, 0.3103F, 1.5272F, 0.0F, 0.0F));

        PartDefinition body_r33 = left_arm_custom.m_171599_("body_r33", CubeListBuilder.m_171558_().m_171514_(44, 65).m_171480_().m_171488_(-1.0F, -1.3175F, -1.8103F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.01F)).m_171555_(false), PartPose.m_171423_(1.2F, -17.9825F, 0.3103F, 1.2217F, 0.0F, 0.0F));

        PartDefinition body_r34 = left_arm_custom.m_171599_("body_r34", CubeListBuilder.m_171558_().m_171514_(44, 65).m_171480_().m_171488_(-1.0F, -0.7542F, -2.2764F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.9F, -15.9825F, 3.3103F, 0.7418F, 0.0F, 0.0F));

        PartDefinition body_r35 = left_arm_custom.m_171599_("body_r35", CubeListBuilder.m_171558_().m_171514_(44, 65).m_171480_().m_171488_(-1.0F, -1.3175F, -1.8103F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.01F)).m_171555_(false), PartPose.m_171423_(1.9F, -15.9825F, 3.3103F, 0.4363F, 0.0F, 0.0F));

        // Every coordinate pair given to m_171514_ above, the largest being (53, 46) and (44, 65),
        // stays below the 128, 128 passed here with the mesh.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    /**
     * Takes six part fields from defaultModel in a fixed order and applies m_104315_ from each one
     * to the same field of this model. A null defaultModel throws NullPointerException before
     * anything is copied. Parts added under these fields by createBodyLayer are not touched by
     * name here.
     */
    public void copyFromDefault(HumanoidModel<?> defaultModel) {
        this.f_102808_.m_104315_(defaultModel.f_102808_);
        this.f_102810_.m_104315_(defaultModel.f_102810_);
        this.f_102811_.m_104315_(defaultModel.f_102811_);
        this.f_102812_.m_104315_(defaultModel.f_102812_);
        this.f_102813_.m_104315_(defaultModel.f_102813_);
        this.f_102814_.m_104315_(defaultModel.f_102814_);
    }

}
