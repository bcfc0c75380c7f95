/*
 * Builds the Kobeko helmet layer and returns it at 64 by 64; the constructor passes the baked root
 * to KobekoModel unchanged. createBodyLayer uses the same named part tree and poses as
 * RakothKobekoChestplateModel. Here cubes hang only on head and its children, and the arms, legs,
 * jaw, tail and weapon stay empty.
 */
package net.melvavex.monsterexpansion.item.armor.client;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.melvavex.monsterexpansion.entity.client.KobekoModel;
import net.melvavex.monsterexpansion.entity.custom.KobekoEntity;

public class RakothKobekoHelmetModel <T extends KobekoEntity> extends KobekoModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION =new ModelLayerLocation(new ResourceLocation("monsterexpansion","rakothkobekohelmetmodel"),"main");

    public RakothKobekoHelmetModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The root, torso and upper offsets put upper's pivot at Y 14.8, Z 3.0. Head adds (0, -2,
        // -5) to that, so head's pivot sits at Y 12.8, Z -2.0.
        PartDefinition Kobeko = partdefinition.m_171599_("Kobeko", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 16.9407F, 3.3704F));

        PartDefinition torso = Kobeko.m_171599_("torso", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.8F, 0.0F));

        PartDefinition upper = torso.m_171599_("upper", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -3.9407F, -0.3704F));

        // head carries four cubes: a 6 by 4 by 6 base and a 4 by 3 by 7 cube, both inflated 0.1,
        // and two 2 by 3 by 3 pieces inflated 0.11. The two smaller pieces sit at X 2 and X -4,
        // spanning 2 to 4 and -4 to -2, and both use the pair (24, 12). Only the last of them sits
        // between m_171480_() and m_171555_(false).
        PartDefinition head = upper.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(0, 0)
                .m_171488_(-3.0F, -4.0F, -5.0F, 6.0F, 4.0F, 6.0F, new CubeDeformation(0.1F)).m_171514_(24, 12)
                .m_171488_(2.0F, -5.0F, -4.0F, 2.0F, 3.0F, 3.0F, new CubeDeformation(0.11F)).m_171514_(0, 10)
                .m_171488_(-2.0F, -4.8F, -5.5F, 4.0F, 3.0F, 7.0F, new CubeDeformation(0.1F)).m_171514_(24, 12)
                .m_171480_().m_171488_(-4.0F, -5.0F, -4.0F, 2.0F, 3.0F, 3.0F, new CubeDeformation(0.11F)).m_171555_(false), PartPose.m_171419_(0.0F, -2.0F, -5.0F));
        // cube_r1 and cube_r2 reuse the chestplate's 1 by 2 by 1 and 1 by 3 by 1 cubes and their
        // (12, 29) and (8, 29) pairs. Here they tilt -0.8727 rad (-50 degrees) and -1.3526 rad
        // (about -77.5 degrees), where the chestplate uses -52.5 and -80.
        head.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(12, 29).m_171488_(-0.5F, -0.9212F, -0.2489F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, -3.8984F, 1.8292F, -0.8727F, 0.0F, 0.0F));
        head.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(8, 29).m_171488_(-0.5F, -1.4539F, -0.7591F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0025F))
                , PartPose.m_171423_(0.0F, -3.8984F, 1.8292F, -1.3526F, 0.0F, 0.0F));
        // cube_r3 to cube_r6 alternate the two shapes along Z at 1.5, -0.5, -1.5 and -3.5, all at
        // Y -4.8. The 1 by 2 by 1 pieces tilt 0.3054 rad (17.5 degrees) and the 1 by 3 by 1 pieces
        // tilt -0.1745 rad (-10 degrees).
        head.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(12, 29).m_171488_(-0.5F, -2.1F, -1.0F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, -4.8F, 1.5F, 0.3054F, 0.0F, 0.0F));
        head.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(8, 29).m_171488_(-0.5F, -2.5F, 0.0F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0025F))
                , PartPose.m_171423_(0.0F, -4.8F, -0.5F, -0.1745F, 0.0F, 0.0F));
        head.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(12, 29).m_171488_(-0.5F, -2.1F, -1.0F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, -4.8F, -1.5F, 0.3054F, 0.0F, 0.0F));
        head.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(8, 29).m_171488_(-0.5F, -2.5F, 0.0F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0025F))
                , PartPose.m_171423_(0.0F, -4.8F, -3.5F, -0.1745F, 0.0F, 0.0F));
        // cube_r7 and cube_r8 each hold two cubes placed symmetrically about X 0. With pivot X
        // 1.6, the origins -0.5025 and -3.6975 give spans 1.0975 to 2.0975 and -2.0975 to -1.0975.
        head.m_171599_("cube_r7", CubeListBuilder.m_171558_().m_171514_(0, 29).m_171488_(-0.5025F, -3.9212F, -0.2489F, 1.0F, 4.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 29).m_171488_(-3.6975F, -3.9212F, -0.2489F, 1.0F, 4.0F, 1.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(1.6F, -4.4984F, -4.3958F, 0.3491F, 0.0F, 0.0F));
        // cube_r8 sits 0.1 further along negative Y and 0.3 along negative Z than cube_r7. It
        // tilts a shallower 0.1309 rad (7.5 degrees) against 0.3491 rad (20 degrees), and uses
        // inflation 0.01 and the pair (4, 29).
        head.m_171599_("cube_r8", CubeListBuilder.m_171558_().m_171514_(4, 29).m_171488_(-0.5025F, -3.4539F, -0.7591F, 1.0F, 4.0F, 1.0F, new CubeDeformation(0.01F))
                        .m_171514_(4, 29).m_171488_(-3.6975F, -3.4539F, -0.7591F, 1.0F, 4.0F, 1.0F, new CubeDeformation(0.01F))
                , PartPose.m_171423_(1.6F, -4.5984F, -4.6958F, 0.1309F, 0.0F, 0.0F));
        // jaw and every part below are empty and exist only to keep the tree matching the
        // chestplate's.
        head.m_171599_("jaw", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -2.0F, -1.0F));

        // Unlike in the chestplate layer, left_arm gets no child here, and right_arm keeps only
        // the empty weapon part.
        upper.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171423_(2.5F, -1.2F, -3.5F, 0.205F, -0.1866F, -0.1616F));

        PartDefinition right_arm = upper.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171423_(-2.5F, -1.2F, -3.5F, 0.205F, 0.1866F, 0.1616F));
        right_arm.m_171599_("weapon", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.4319F, 4.1944F, -4.2127F, -0.9163F, 0.0F, 0.0F));

        PartDefinition lower = torso.m_171599_("lower", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -3.9848F, -0.3486F));

        PartDefinition right_leg = lower.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.5F, 3.9848F, -2.1514F, -0.6109F, 0.0F, 0.0F));

        PartDefinition right_knee = right_leg.m_171599_("right_knee", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.0F, -0.5F, 1.0472F, 0.0F, 0.0F));

        right_knee.m_171599_("right_foot", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.0F, 0.0F, -0.4363F, 0.0F, 0.0F));

        PartDefinition left_leg = lower.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.5F, 3.9848F, -2.1514F, -0.6109F, 0.0F, 0.0F));

        PartDefinition left_knee = left_leg.m_171599_("left_knee", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.0F, -0.5F, 1.0472F, 0.0F, 0.0F));

        left_knee.m_171599_("left_foot", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.0F, 0.0F, -0.4363F, 0.0F, 0.0F));

        lower.m_171599_("tail", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.7895F, 0.3053F, 0.3491F, 0.0F, 0.0F));

        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }
}
