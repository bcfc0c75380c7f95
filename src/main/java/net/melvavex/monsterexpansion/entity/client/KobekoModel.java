/*
 * Builds the Kobeko's jointed body and poses it every frame. createBodyLayer declares the part
 * tree, where each part's offsets and rotations are relative to its parent, with cubes laid out on
 * a 64 by 64 texture. The constructor receives the baked root and keeps handles on the named
 * parts. m_6973_ passes every part to m_233569_, then aims the head, applies the walk cycle from
 * limb swing and plays each animation state the entity holds against its clip. KobekoWeaponLayer
 * reads the public part fields, so the tree's shape is shared with it.
 */
package net.melvavex.monsterexpansion.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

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
import net.melvavex.monsterexpansion.entity.animations.KobekoModelAnimations;
import net.melvavex.monsterexpansion.entity.custom.KobekoEntity;

public class KobekoModel<T extends KobekoEntity> extends HierarchicalModel<T> {
    /**
     * The renderer passes this key to m_174023_ to get the root part that the constructor
     * receives.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("monsterexpansion", "kobekomodel"), "main");
    /**
     * Kobeko is the top of the drawn tree: m_142109_ returns it and m_7695_ draws from it, so
     * every other part is reached as one of its descendants.
     */
    public final ModelPart Kobeko;
    public final ModelPart torso;
    public final ModelPart upper;
    public final ModelPart head;
    public final ModelPart jaw;
    public final ModelPart left_arm;
    public final ModelPart right_arm;
    public final ModelPart weapon;
    public final ModelPart lower;
    public final ModelPart right_leg;
    public final ModelPart right_knee;
    public final ModelPart right_foot;
    public final ModelPart left_leg;
    public final ModelPart left_knee;
    public final ModelPart left_foot;
    public final ModelPart tail;

    /**
     * Each handle is taken from its parent by the same name and nesting that createBodyLayer
     * declares, for example right_foot under right_knee under right_leg under lower. A part
     * renamed or moved there must be changed here as well.
     */
    public KobekoModel(ModelPart pRoot) {
        this.Kobeko = pRoot.m_171324_("Kobeko");
        this.torso = Kobeko.m_171324_("torso");
        this.upper = torso.m_171324_("upper");
        this.head = upper.m_171324_("head");
        this.jaw = head.m_171324_("jaw");
        this.left_arm = upper.m_171324_("left_arm");
        this.right_arm = upper.m_171324_("right_arm");
        // weapon is built with no cubes; it is only an anchor under right_arm, whose pose
        // KobekoWeaponLayer applies before drawing the held item.
        this.weapon = right_arm.m_171324_("weapon");
        this.lower = torso.m_171324_("lower");
        this.right_leg = lower.m_171324_("right_leg");
        this.right_knee = right_leg.m_171324_("right_knee");
        this.right_foot = right_knee.m_171324_("right_foot");
        this.left_leg = lower.m_171324_("left_leg");
        this.left_knee = left_leg.m_171324_("left_knee");
        this.left_foot = left_knee.m_171324_("left_foot");
        this.tail = lower.m_171324_("tail");
    }

    /**
     * Poses add up down the chain, so upper's place in root space is Kobeko (0, 16.9407, 3.3704)
     * plus torso (0, 1.8, 0) plus upper (0, -3.9407, -0.3704), giving (0, 14.8, 3.0).
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Kobeko, torso, upper, lower, both arms and weapon are given no cubes of their own, so
        // they carry only transforms that move everything below them as a group.
        PartDefinition Kobeko = partdefinition.m_171599_("Kobeko", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 16.9407F, 3.3704F));

        PartDefinition torso = Kobeko.m_171599_("torso", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.8F, 0.0F));

        PartDefinition upper = torso.m_171599_("upper", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -3.9407F, -0.3704F));

        // cube_r1 is never fetched by the constructor; it only holds the chest cube tilted 0.6545
        // rad about X relative to upper.
        upper.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(25, 25).m_171488_(-2.5F, -1.0F, -2.0F, 5.0F, 5.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -2.0F, -4.0F, 0.6545F, 0.0F, 0.0F));

        // The fourth head cube is the third reflected across x = 0: it starts at x 2 instead of
        // -4, with the same 2 by 3 by 3 size and texture origin (0, 33). It is bracketed by
        // m_171480_ and m_171555_(false).
        PartDefinition head = upper.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 15).m_171488_(-3.0F, -4.0F, -5.0F, 6.0F, 2.0F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(8, 33).m_171488_(-2.0F, -3.0F, -6.0F, 4.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 33).m_171488_(-4.0F, -5.001F, -4.0F, 2.0F, 3.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 33).m_171480_().m_171488_(2.0F, -5.001F, -4.0F, 2.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, -2.0F, -5.0F));

        PartDefinition jaw = head.m_171599_("jaw", CubeListBuilder.m_171558_().m_171514_(0, 24).m_171488_(-3.0F, 0.0F, -4.0F, 6.0F, 2.0F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(12, 36).m_171488_(-2.0F, 0.0F, -5.0F, 4.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -2.0F, -1.0F));

        jaw.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(20, 34).m_171488_(-1.0F, 0.0F, -5.0F, 2.0F, 0.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.1745F, 0.0F, 0.0F));

        // The two arms use reflected poses: x is 2.5 here and -2.5 on right_arm, pitch is 0.205 on
        // both, and the other two angles flip sign.
        PartDefinition left_arm = upper.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171423_(2.5F, -1.2F, -3.5F, 0.205F, -0.1866F, -0.1616F));

        left_arm.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(40, 17).m_171488_(2.5F, -0.5F, -7.5F, 0.0F, 3.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.5F, -0.8F, -0.5F, 0.6545F, 0.0F, 0.0F));

        PartDefinition right_arm = upper.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171423_(-2.5F, -1.2F, -3.5F, 0.205F, 0.1866F, 0.1616F));

        // The right arm's cube repeats cube_r3 with x negated and the same texture origin (40,
        // 17), inside the same m_171480_ and m_171555_(false) pair used on the head.
        right_arm.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(40, 17).m_171480_().m_171488_(-2.5F, -0.5F, -7.5F, 0.0F, 3.0F, 8.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(2.5F, -0.8F, -0.5F, 0.6545F, 0.0F, 0.0F));

        // The anchor is pitched -0.9163 rad, and the weapon layer turns the item further from this
        // frame.
        right_arm.m_171599_("weapon", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.4319F, 4.1944F, -4.2127F, -0.9163F, 0.0F, 0.0F));

        PartDefinition lower = torso.m_171599_("lower", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -3.9848F, -0.3486F));

        lower.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(25, 16).m_171488_(-2.5F, 0.0F, -4.0F, 5.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0873F, 0.0F, 0.0F));

        // The leg joints all turn only about X, so their angles add: leg -0.6109, knee 1.0472 and
        // foot -0.4363 sum to zero. The foot therefore lies at the same pitch as lower until an
        // animation changes a joint.
        PartDefinition right_leg = lower.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(-1.6F, -1.0F, -1.5F, 3.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.5F, 3.9848F, -2.1514F, -0.6109F, 0.0F, 0.0F));

        PartDefinition right_knee = right_leg.m_171599_("right_knee", CubeListBuilder.m_171558_().m_171514_(45, 0).m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.0F, -0.5F, 1.0472F, 0.0F, 0.0F));

        right_knee.m_171599_("right_foot", CubeListBuilder.m_171558_().m_171514_(50, 5).m_171488_(-2.0F, 0.2593F, -3.0F, 3.0F, 0.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.0F, 0.0F, -0.4363F, 0.0F, 0.0F));

        // Apart from texture origins, the left leg mirrors the right only in its x offset (1.5
        // against -1.5) and cube start (-1.4 against -1.6).
        PartDefinition left_leg = lower.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(31, 8).m_171488_(-1.4F, -1.0F, -1.5F, 3.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.5F, 3.9848F, -2.1514F, -0.6109F, 0.0F, 0.0F));

        PartDefinition left_knee = left_leg.m_171599_("left_knee", CubeListBuilder.m_171558_().m_171514_(45, 6).m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.0F, -0.5F, 1.0472F, 0.0F, 0.0F));

        left_knee.m_171599_("left_foot", CubeListBuilder.m_171558_().m_171514_(50, 0).m_171488_(-1.0F, 0.2593F, -3.0F, 3.0F, 0.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.0F, 0.0F, -0.4363F, 0.0F, 0.0F));

        // The tail is two cubes, a 3 by 3 by 2 stub and a 5 by 4 by 10 body starting right behind
        // it at z 1.3463, pitched 0.3491 rad under lower.
        lower.m_171599_("tail", CubeListBuilder.m_171558_().m_171514_(21, 4).m_171488_(-1.5F, -2.9621F, -0.6537F, 3.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-2.5F, -2.9621F, 1.3463F, 5.0F, 4.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.7895F, 0.3053F, 0.3491F, 0.0F, 0.0F));

        // 64 and 64 are the texture width and height that every m_171514_ origin above is placed
        // within.
        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }



    /**
     * The order matters: parts are reset first, then the head is set, then the walk and the clips
     * are applied.
     */
    @Override
    public void m_6973_(KobekoEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {

        this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);
        this.applyHeadRotation(entity, netHeadYaw, headPitch, ageInTicks);

        // The walk clip is driven by limbSwing and limbSwingAmount instead of by an animation
        // state, with 1F and 5f as its two extra factors.
        this.m_267799_(KobekoModelAnimations.walk, limbSwing, limbSwingAmount, 1F, 5f);

        // Each line pairs one animation state field on the entity with one clip, so a new
        // animation needs both a state on KobekoEntity and a line here.
        this.m_233385_(entity.idleAnimation, KobekoModelAnimations.idle, ageInTicks, 1F);
        this.m_233385_(entity.attackFastAnimation, KobekoModelAnimations.attack_fast, ageInTicks, 1F);
        this.m_233385_(entity.attackSlowAnimation, KobekoModelAnimations.attack_slow, ageInTicks, 1F);
        this.m_233385_(entity.heavyIdleAnimation, KobekoModelAnimations.heavy_idle, ageInTicks, 1F);
        this.m_233385_(entity.heavyIdleStartAnimation, KobekoModelAnimations.heavy_idle_start, ageInTicks, 1F);
        this.m_233385_(entity.heavyIdleEndAnimation, KobekoModelAnimations.heavy_idle_end, ageInTicks, 1F);
        this.m_233385_(entity.guardAnimation, KobekoModelAnimations.guard, ageInTicks, 1F);
        this.m_233385_(entity.guardHitAnimation, KobekoModelAnimations.guard_hit, ageInTicks, 1F);
        this.m_233385_(entity.staggerAnimation, KobekoModelAnimations.stagger, ageInTicks, 1F);
        this.m_233385_(entity.heavyAttackChargeAnimation, KobekoModelAnimations.heavy_attack_charge, ageInTicks, 1F);
        this.m_233385_(entity.heavyAttackStartAnimation, KobekoModelAnimations.heavy_attack_start, ageInTicks, 1F);
        this.m_233385_(entity.heavyAttackHitAnimation, KobekoModelAnimations.heavy_attack_hit, ageInTicks, 1F);
        this.m_233385_(entity.healStartAnimation, KobekoModelAnimations.heal_start, ageInTicks, 1F);
        this.m_233385_(entity.healChargeAnimation, KobekoModelAnimations.heal_charge, ageInTicks, 1F);
        this.m_233385_(entity.healThrowAnimation, KobekoModelAnimations.heal_throw, ageInTicks, 1F);
        this.m_233385_(entity.faintFallAnimation, KobekoModelAnimations.faint_fall, ageInTicks, 1F);
        this.m_233385_(entity.faintRecoverAnimation, KobekoModelAnimations.faint_recover, ageInTicks, 1F);
        this.m_233385_(entity.selfHealAnimation, KobekoModelAnimations.self_heal, ageInTicks, 1F);
        this.m_233385_(entity.flashAnimation, KobekoModelAnimations.flash, ageInTicks, 1F);
        // inspect_1 and, below, horn pass 0.5F where the others pass 1F, so these two play at half
        // the rate of ageInTicks.
        this.m_233385_(entity.gesture1Animation, KobekoModelAnimations.inspect_1, ageInTicks, 0.5F);
        this.m_233385_(entity.gesture2Animation, KobekoModelAnimations.inspect_2, ageInTicks, 1F);
        this.m_233385_(entity.gesture3Animation, KobekoModelAnimations.gesture, ageInTicks, 1F);
        this.m_233385_(entity.gesture4Animation, KobekoModelAnimations.look_around, ageInTicks, 1F);
        this.m_233385_(entity.gesture5Animation, KobekoModelAnimations.gesture_5, ageInTicks, 1F);
        this.m_233385_(entity.tauntHitAnimation, KobekoModelAnimations.taunt_hit, ageInTicks, 1F);
        this.m_233385_(entity.tauntHoldAnimation, KobekoModelAnimations.taunt_hold, ageInTicks, 1F);
        this.m_233385_(entity.hornAnimation, KobekoModelAnimations.horn, ageInTicks, 0.5F);
        this.m_233385_(entity.sitStartAnimation, KobekoModelAnimations.sit_start, ageInTicks, 1F);
        this.m_233385_(entity.sitEndAnimation, KobekoModelAnimations.sit_end, ageInTicks, 1F);
    }

    /**
     * Drawing starts at Kobeko, so any part not attached under it is never drawn.
     */
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        Kobeko.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    public ModelPart m_142109_() {
        return Kobeko;
    }

    /**
     * Yaw is clamped to ±30 degrees before conversion, but pitch is not clamped. For example, a
     * yaw of 45 becomes 30, which is about 0.5236 rad, and a pitch of -20 gives about -0.349 rad.
     * The entity and ageInTicks arguments are not read.
     */
    private void applyHeadRotation(KobekoEntity entity, float pNetHeadYaw, float pHeadPitch, float pAgeInTicks) {
        pNetHeadYaw = Mth.m_14036_(pNetHeadYaw, -30.0F, 30.0F);
        head.f_104204_ = pNetHeadYaw * 0.017453292F;
        head.f_104203_ = pHeadPitch * 0.017453292F;
    }
}
