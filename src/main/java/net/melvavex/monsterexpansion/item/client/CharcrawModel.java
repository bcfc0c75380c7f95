/*
 * Builds and poses a block model: createBodyLayer describes a tree of boxes under one part named
 * root, with two empty pivot parts, top_jaw and bottom_jaw, that carry boxes of their own, on a
 * 128 by 128 texture. The constructor takes the baked tree and keeps root and both jaws. Drawing
 * and the base class both reach the tree through root. Posing happens only in setupItemAnim, which
 * first runs every part under root through one step and then applies the static CHARGE animation,
 * in which the two jaws swing in opposite directions and snap back three times over 1.5 seconds.
 */
package net.melvavex.monsterexpansion.item.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;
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
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;

/**
 * Generic over any Entity, but nothing in the class reads the entity, so T only fixes the base
 * class type. The entity pose override is empty, so entity movement never moves a part.
 */
public class CharcrawModel<T extends Entity> extends HierarchicalModel<T> {
    /**
     * Names the layer built by createBodyLayer, with namespace monsterexpansion, path
     * charcrawmodel and layer main. Code that bakes the layer and code that builds this model must
     * use the same key, or the constructor gets a tree without the expected children.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("monsterexpansion", "charcrawmodel"), "main");
    /**
     * Root of the kept tree. Every box in createBodyLayer hangs from it, directly or through a
     * jaw, so moving, drawing or animating it carries the whole model.
     */
    private final ModelPart root;
    /**
     * The jaw fields are kept for direct access, but CHARGE finds the jaws by the strings top_jaw
     * and bottom_jaw. Renaming a part in createBodyLayer therefore also needs the constructor
     * strings and the CHARGE channel names changed to match.
     */
    private final ModelPart bottom_jaw;
    private final ModelPart top_jaw;

    public CharcrawModel(ModelPart root) {
        // The lookup order matters: root is fetched from the top-level part first, and the two
        // jaws are fetched from root rather than from the top level, because createBodyLayer adds
        // them as children of root.
        this.root = root.m_171324_("root");
        this.bottom_jaw = this.root.m_171324_("bottom_jaw");
        this.top_jaw = this.root.m_171324_("top_jaw");
    }

    /**
     * Builds the static geometry. One part named root is added to the mesh's top-level part, and
     * every other part is added under root or under a jaw. Each child's pose is relative to its
     * parent, so the numbers below only make sense when they are added up along that chain.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Root's own pose shifts it by (1, 7, -1). Many children are centred on x = -1 inside
        // root, and root's x offset of 1 brings that back to 0. The central column boxes stack
        // upward from about y = 1 to y = -9 around that axis.
        PartDefinition root = partdefinition.m_171599_("root", CubeListBuilder.m_171558_().m_171514_(82, 54).m_171488_(-4.0F, -1.0F, -2.0F, 6.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)).m_171514_(42, 101).m_171488_(-2.0F, -9.0F, 0.0F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.01F)).m_171514_(62, 31).m_171488_(-5.0F, -2.0F, -3.0F, 8.0F, 1.0F, 8.0F, new CubeDeformation(0.0F)).m_171514_(29, 124).m_171488_(-8.0F, -12.0F, -3.0F, 3.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(29, 124).m_171488_(-8.0F, -12.0F, 4.0F, 3.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(24, 118).m_171488_(2.0F, -12.0F, -6.0F, 1.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)).m_171514_(24, 118).m_171488_(-5.0F, -12.0F, -6.0F, 1.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)).m_171514_(29, 124).m_171488_(3.0F, -12.0F, -3.0F, 3.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(24, 118).m_171488_(-5.0F, -12.0F, 5.0F, 1.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)).m_171514_(24, 118).m_171488_(2.0F, -12.0F, 5.0F, 1.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)).m_171514_(29, 124).m_171488_(3.0F, -12.0F, 4.0F, 3.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(71, 83).m_171488_(-5.0F, -10.0F, -8.0F, 8.0F, 1.0F, 18.0F, new CubeDeformation(0.0F)).m_171514_(76, 119).m_171488_(-10.0F, -10.0F, -3.0F, 18.0F, 1.0F, 8.0F, new CubeDeformation(0.01F)).m_171514_(104, 62).m_171488_(-5.0F, -9.0F, 6.0F, 8.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)).m_171514_(68, 72).m_171488_(-2.0F, -8.0F, 7.5F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(1.0F, 7.0F, -1.0F));

        // Its two boxes are 16 apart in x, at -1 and 15. The part's x of -9 puts them at -10 and
        // 6, which is symmetric about the x = -1 centre: -1 - 9 = -10 and -1 + 7 = 6.
        PartDefinition cube_r1 = root.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(78, 67).m_171488_(-1.0F, 0.0F, -8.0F, 2.0F, 1.0F, 8.0F, new CubeDeformation(0.0F)).m_171514_(78, 67).m_171480_().m_171488_(15.0F, 0.0F, -8.0F, 2.0F, 1.0F, 8.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-9.0F, -9.0F, 5.0F, -0.0873F, 0.0F, 0.0F));

        PartDefinition cube_r2 = root.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(104, 68).m_171488_(-2.0F, 0.0F, -2.0F, 2.0F, 12.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -1.0F, 9.5F, -0.5672F, 0.0F, 0.0F));

        PartDefinition cube_r3 = root.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(116, 43).m_171488_(-1.5F, -2.5F, -1.5F, 3.0F, 5.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.9F, 28.5F, 1.0F, 0.0F, 0.7854F, 0.0F));

        // cube_r4 to cube_r7 share y = -67, cube_r8 to cube_r11 share y = -44, and cube_r12 to
        // cube_r15 share y = -21. Each group of four sits around the point x = -1, z = 1. For
        // example, at y = -21 the x values -5 and 3 are 4 either side of -1, and the z values 5
        // and -3 are 4 either side of 1.
        PartDefinition cube_r4 = root.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(22, 109).m_171488_(-1.0F, -1.0F, -4.0F, 2.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.0F, -67.0F, 2.0F, 0.0F, 0.0F, 0.7854F));

        PartDefinition cube_r5 = root.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(116, 37).m_171488_(-2.0F, -1.0F, -1.0F, 4.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0F, -67.0F, 3.8F, -0.7854F, 0.0F, 0.0F));

        PartDefinition cube_r6 = root.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(116, 37).m_171488_(-2.0F, -1.0F, -1.0F, 4.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0F, -67.0F, -1.8F, 2.3562F, 0.0F, 3.1416F));

        PartDefinition cube_r7 = root.m_171599_("cube_r7", CubeListBuilder.m_171558_().m_171514_(22, 109).m_171488_(-1.0F, -1.0F, -3.0F, 2.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.0F, -67.0F, 1.0F, 3.1416F, 0.0F, 2.3562F));

        PartDefinition cube_r8 = root.m_171599_("cube_r8", CubeListBuilder.m_171558_().m_171514_(109, 10).m_171488_(-3.0F, -1.0F, -1.0F, 6.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0F, -44.0F, -2.4F, 2.3562F, 0.0F, -3.1416F));

        PartDefinition cube_r9 = root.m_171599_("cube_r9", CubeListBuilder.m_171558_().m_171514_(52, 93).m_171488_(-1.0F, -1.0F, -3.0F, 2.0F, 2.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.0F, -44.0F, 0.5F, 0.0F, 0.0F, -0.7854F));

        PartDefinition cube_r10 = root.m_171599_("cube_r10", CubeListBuilder.m_171558_().m_171514_(52, 93).m_171488_(-1.0F, -1.0F, -3.5F, 2.0F, 2.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.0F, -44.0F, 1.0F, -3.1416F, 0.0F, -2.3562F));

        PartDefinition cube_r11 = root.m_171599_("cube_r11", CubeListBuilder.m_171558_().m_171514_(109, 10).m_171488_(-3.0F, -1.0F, -1.0F, 6.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0F, -44.0F, 4.4F, -0.7854F, 0.0F, 0.0F));

        PartDefinition cube_r12 = root.m_171599_("cube_r12", CubeListBuilder.m_171558_().m_171514_(43, 103).m_171488_(-1.0F, -1.0F, -4.0F, 2.0F, 2.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.0F, -21.0F, 1.0F, 0.0F, 0.0F, -0.7854F));

        PartDefinition cube_r13 = root.m_171599_("cube_r13", CubeListBuilder.m_171558_().m_171514_(43, 103).m_171488_(-1.0F, -1.0F, -4.0F, 2.0F, 2.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.0F, -21.0F, 1.0F, 3.1416F, 0.0F, -2.3562F));

        PartDefinition cube_r14 = root.m_171599_("cube_r14", CubeListBuilder.m_171558_().m_171514_(85, 103).m_171488_(-4.0F, -1.0F, -1.0F, 8.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0F, -21.0F, 5.0F, -2.3562F, 0.0F, -3.1416F));

        PartDefinition cube_r15 = root.m_171599_("cube_r15", CubeListBuilder.m_171558_().m_171514_(85, 103).m_171488_(-4.0F, -1.0F, -1.0F, 8.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0F, -21.0F, -3.0F, 0.7854F, 0.0F, 0.0F));

        // cube_r16 to cube_r19 at y = -9 and cube_r20 to cube_r23 at y = -2 form two sets of four
        // tilted pieces around the same x = -1, z = 1 centre. The upper set leans one way and the
        // lower set the other: cube_r16 has tilt 0.3927 and cube_r20 has -0.3927.
        PartDefinition cube_r16 = root.m_171599_("cube_r16", CubeListBuilder.m_171558_().m_171514_(53, 115).m_171488_(0.0F, -2.0F, -4.0F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.0F, -9.0F, 5.0F, 0.3927F, 0.0F, 0.0F));

        PartDefinition cube_r17 = root.m_171599_("cube_r17", CubeListBuilder.m_171558_().m_171514_(116, 32).m_171488_(0.0F, -2.0F, 0.0F, 4.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.0F, -9.0F, 0.0F, 0.0F, 0.0F, 0.3927F));

        PartDefinition cube_r18 = root.m_171599_("cube_r18", CubeListBuilder.m_171558_().m_171514_(44, 118).m_171488_(0.0F, -2.0F, 0.0F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.0F, -9.0F, -3.0F, -0.3927F, 0.0F, 0.0F));

        PartDefinition cube_r19 = root.m_171599_("cube_r19", CubeListBuilder.m_171558_().m_171514_(116, 27).m_171488_(-4.0F, -2.0F, 0.0F, 4.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.0F, -9.0F, 0.0F, 0.0F, 0.0F, -0.3927F));

        PartDefinition cube_r20 = root.m_171599_("cube_r20", CubeListBuilder.m_171558_().m_171514_(35, 115).m_171488_(0.0F, 0.0F, -4.0F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.0F, -2.0F, 5.0F, -0.3927F, 0.0F, 0.0F));

        PartDefinition cube_r21 = root.m_171599_("cube_r21", CubeListBuilder.m_171558_().m_171514_(109, 15).m_171488_(0.0F, 0.0F, 0.0F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.0F, -2.0F, -3.0F, 0.3927F, 0.0F, 0.0F));

        PartDefinition cube_r22 = root.m_171599_("cube_r22", CubeListBuilder.m_171558_().m_171514_(0, 118).m_171488_(-4.0F, 0.0F, 0.0F, 4.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.0F, -2.0F, 0.0F, 0.0F, 0.0F, 0.3927F));

        PartDefinition cube_r23 = root.m_171599_("cube_r23", CubeListBuilder.m_171558_().m_171514_(109, 22).m_171488_(0.0F, 0.0F, 0.0F, 4.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.0F, -2.0F, 0.0F, 0.0F, 0.0F, -0.3927F));

        // cube_r24 and cube_r25 mirror each other about x = -1: pivots at x = 3 and x = -5, with
        // the small last angle negated. Each stacks a 44-tall box on a 26-tall box, so together
        // they reach from y = 0 up to y = -70 above a shared pivot at y = -22.
        PartDefinition cube_r24 = root.m_171599_("cube_r24", CubeListBuilder.m_171558_().m_171514_(49, 0).m_171488_(-2.0F, -70.0F, -1.0F, 2.0F, 44.0F, 4.0F, new CubeDeformation(0.01F)).m_171514_(62, 0).m_171488_(-2.0F, -26.0F, -1.0F, 2.0F, 26.0F, 4.0F, new CubeDeformation(0.01F)), PartPose.m_171423_(3.0F, -22.0F, 0.0F, 0.0F, -0.0019F, -0.0436F));

        PartDefinition cube_r25 = root.m_171599_("cube_r25", CubeListBuilder.m_171558_().m_171514_(36, 0).m_171488_(0.0F, -70.0F, -1.0F, 2.0F, 44.0F, 4.0F, new CubeDeformation(0.01F)).m_171514_(0, 62).m_171488_(0.0F, -26.0F, -1.0F, 2.0F, 26.0F, 4.0F, new CubeDeformation(0.01F)), PartPose.m_171423_(-5.0F, -22.0F, 0.0F, 0.0F, 0.0019F, 0.0436F));

        // cube_r26, cube_r27, cube_r30 and cube_r31 are the four 59-tall corner pieces. Their
        // pivots at y = -22 sit at (x, z) = (-5, -3), (3, -3), (-5, 5) and (3, 5), which is 4
        // either side of the x = -1, z = 1 centre, with angles that mirror across the corners.
        PartDefinition cube_r26 = root.m_171599_("cube_r26", CubeListBuilder.m_171558_().m_171514_(27, 0).m_171488_(0.0F, -59.0F, 0.0F, 2.0F, 59.0F, 2.0F, new CubeDeformation(0.005F)), PartPose.m_171423_(-5.0F, -22.0F, -3.0F, -0.0262F, 0.0011F, 0.0436F));

        PartDefinition cube_r27 = root.m_171599_("cube_r27", CubeListBuilder.m_171558_().m_171514_(18, 0).m_171488_(-2.0F, -59.0F, 0.0F, 2.0F, 59.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.0F, -22.0F, -3.0F, -0.0262F, -0.0011F, -0.0436F));

        // cube_r28 and cube_r29 sit front and back at z = -3 and z = 5 on the centre line x = -2,
        // with opposite small tilts. top_jaw's boxes are offset so they pivot exactly where
        // cube_r29 does.
        PartDefinition cube_r28 = root.m_171599_("cube_r28", CubeListBuilder.m_171558_().m_171514_(19, 94).m_171488_(0.0F, -44.0F, 0.0F, 2.0F, 18.0F, 2.0F, new CubeDeformation(0.01F)).m_171514_(35, 71).m_171488_(-1.0F, -26.0F, 0.0F, 4.0F, 26.0F, 2.0F, new CubeDeformation(0.01F)), PartPose.m_171423_(-2.0F, -22.0F, -3.0F, -0.0261F, 0.0F, 0.0F));

        PartDefinition cube_r29 = root.m_171599_("cube_r29", CubeListBuilder.m_171558_().m_171514_(69, 41).m_171488_(-1.0F, -26.0F, -2.0F, 4.0F, 26.0F, 2.0F, new CubeDeformation(0.01F)).m_171514_(59, 71).m_171488_(0.0F, -44.0F, -2.0F, 2.0F, 18.0F, 2.0F, new CubeDeformation(0.01F)), PartPose.m_171423_(-2.0F, -22.0F, 5.0F, 0.0261F, 0.0F, 0.0F));

        PartDefinition cube_r30 = root.m_171599_("cube_r30", CubeListBuilder.m_171558_().m_171514_(9, 0).m_171488_(0.0F, -59.0F, -2.0F, 2.0F, 59.0F, 2.0F, new CubeDeformation(0.005F)), PartPose.m_171423_(-5.0F, -22.0F, 5.0F, 0.0262F, -0.0011F, 0.0436F));

        PartDefinition cube_r31 = root.m_171599_("cube_r31", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.0F, -59.0F, -2.0F, 2.0F, 59.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.0F, -22.0F, 5.0F, 0.0262F, 0.0011F, -0.0436F));

        // The fractional pivots of cube_r32 and cube_r34 (-15.6121, 6.5636 and 4.5636) belong
        // together. cube_r34 swaps in x the offset that cube_r32 uses in z: 4.5636 - (-1) = 5.5636
        // and 6.5636 - 1 = 5.5636. They are the same plate turned to two sides of the centre.
        PartDefinition cube_r32 = root.m_171599_("cube_r32", CubeListBuilder.m_171558_().m_171514_(64, 103).m_171488_(-4.0F, -6.5F, -1.0F, 8.0F, 13.0F, 2.0F, new CubeDeformation(0.01F)), PartPose.m_171423_(-1.0F, -15.6121F, 6.5636F, 2.7489F, 0.0F, -3.1416F));

        PartDefinition cube_r33 = root.m_171599_("cube_r33", CubeListBuilder.m_171558_().m_171514_(106, 79).m_171488_(0.0F, 0.0F, -3.0F, 2.0F, 13.0F, 8.0F, new CubeDeformation(0.01F)), PartPose.m_171423_(-5.0F, -22.0F, 0.0F, 0.0F, 0.0F, 0.3927F));

        PartDefinition cube_r34 = root.m_171599_("cube_r34", CubeListBuilder.m_171558_().m_171514_(106, 79).m_171488_(-1.0F, -6.5F, -4.0F, 2.0F, 13.0F, 8.0F, new CubeDeformation(0.01F)), PartPose.m_171423_(4.5636F, -15.6121F, 1.0F, -3.1416F, 0.0F, 2.7489F));

        // cube_r35, cube_r41, cube_r42 and cube_r43 reuse texture offset (91, 29) and shrink by
        // 0.01. That keeps their faces a little inside any box they overlap, so the two faces
        // don't share a plane.
        PartDefinition cube_r35 = root.m_171599_("cube_r35", CubeListBuilder.m_171558_().m_171514_(91, 29).m_171488_(-0.4F, -0.5F, -8.1F, 5.0F, 1.0F, 7.0F, new CubeDeformation(-0.01F)), PartPose.m_171423_(5.5F, -9.5F, 1.0F, 0.0F, 0.7854F, 0.0F));

        // cube_r36, cube_r44, cube_r45 and cube_r46 are the same three-box stack at y = -17.5,
        // placed at x = 7.5 or -9.5 and z = 7.5 or -5.5. Each x value is 8.5 from -1 and each z
        // value is 6.5 from 1, with the angle sign flipped to mirror them.
        PartDefinition cube_r36 = root.m_171599_("cube_r36", CubeListBuilder.m_171558_().m_171514_(0, 93).m_171488_(-5.1F, -0.5F, -0.1F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)).m_171514_(5, 94).m_171488_(-5.1F, 2.5F, -0.5F, 2.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)).m_171514_(0, 100).m_171488_(-5.1F, 5.5F, -1.6F, 3.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(7.5F, -17.5F, 7.5F, 0.0F, -0.7854F, 0.0F));

        PartDefinition cube_r37 = root.m_171599_("cube_r37", CubeListBuilder.m_171558_().m_171514_(99, 12).m_171488_(-4.1F, -10.1F, -0.5F, 3.0F, 8.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(99, 12).m_171488_(-4.1F, -10.1F, -7.5F, 3.0F, 8.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(8.0F, -10.0F, 4.5F, 0.0F, 0.0F, -0.3927F));

        PartDefinition cube_r38 = root.m_171599_("cube_r38", CubeListBuilder.m_171558_().m_171514_(99, 0).m_171488_(-0.5F, -10.1F, -4.1F, 1.0F, 8.0F, 3.0F, new CubeDeformation(0.0F)).m_171514_(99, 0).m_171488_(-7.5F, -10.1F, -4.1F, 1.0F, 8.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.5F, -10.0F, 10.0F, 0.3927F, 0.0F, 0.0F));

        PartDefinition cube_r39 = root.m_171599_("cube_r39", CubeListBuilder.m_171558_().m_171514_(99, 0).m_171488_(-0.5F, -10.1F, 1.1F, 1.0F, 8.0F, 3.0F, new CubeDeformation(0.0F)).m_171514_(99, 0).m_171488_(6.5F, -10.1F, 1.1F, 1.0F, 8.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.5F, -10.0F, -8.0F, -0.3927F, 0.0F, 0.0F));

        PartDefinition cube_r40 = root.m_171599_("cube_r40", CubeListBuilder.m_171558_().m_171514_(99, 12).m_171488_(1.1F, -10.1F, -0.5F, 3.0F, 8.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(99, 12).m_171488_(1.1F, -10.1F, -7.5F, 3.0F, 8.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-10.0F, -10.0F, 4.5F, 0.0F, 0.0F, 0.3927F));

        PartDefinition cube_r41 = root.m_171599_("cube_r41", CubeListBuilder.m_171558_().m_171514_(91, 29).m_171488_(-0.4F, -0.5F, 1.1F, 5.0F, 2.0F, 7.0F, new CubeDeformation(-0.01F)), PartPose.m_171423_(5.5F, -9.5F, 1.0F, 0.0F, -0.7854F, 0.0F));

        PartDefinition cube_r42 = root.m_171599_("cube_r42", CubeListBuilder.m_171558_().m_171514_(91, 29).m_171488_(-4.6F, -0.5F, -8.1F, 5.0F, 1.0F, 7.0F, new CubeDeformation(-0.01F)), PartPose.m_171423_(-7.5F, -9.5F, 1.0F, 0.0F, -0.7854F, 0.0F));

        PartDefinition cube_r43 = root.m_171599_("cube_r43", CubeListBuilder.m_171558_().m_171514_(91, 29).m_171488_(-4.6F, -0.5F, 1.1F, 5.0F, 2.0F, 7.0F, new CubeDeformation(-0.01F)), PartPose.m_171423_(-7.5F, -9.5F, 1.0F, 0.0F, 0.7854F, 0.0F));

        PartDefinition cube_r44 = root.m_171599_("cube_r44", CubeListBuilder.m_171558_().m_171514_(0, 100).m_171488_(-5.1F, 5.5F, -4.4F, 3.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)).m_171514_(5, 94).m_171488_(-5.1F, 2.5F, -3.5F, 2.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)).m_171514_(0, 93).m_171488_(-5.1F, -0.5F, -2.9F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(7.5F, -17.5F, -5.5F, 0.0F, 0.7854F, 0.0F));

        PartDefinition cube_r45 = root.m_171599_("cube_r45", CubeListBuilder.m_171558_().m_171514_(0, 100).m_171488_(2.1F, 5.5F, -1.6F, 3.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)).m_171514_(5, 94).m_171488_(3.1F, 2.5F, -0.5F, 2.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)).m_171514_(0, 93).m_171488_(4.1F, -0.5F, -0.1F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-9.5F, -17.5F, 7.5F, 0.0F, 0.7854F, 0.0F));

        PartDefinition cube_r46 = root.m_171599_("cube_r46", CubeListBuilder.m_171558_().m_171514_(0, 93).m_171488_(4.1F, -0.5F, -2.9F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)).m_171514_(5, 94).m_171488_(3.1F, 2.5F, -3.5F, 2.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)).m_171514_(0, 100).m_171488_(2.1F, 5.5F, -4.4F, 3.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-9.5F, -17.5F, -5.5F, 0.0F, -0.7854F, 0.0F));

        PartDefinition cube_r47 = root.m_171599_("cube_r47", CubeListBuilder.m_171558_().m_171514_(64, 103).m_171488_(-5.0F, 0.0F, 0.0F, 8.0F, 13.0F, 2.0F, new CubeDeformation(0.01F)), PartPose.m_171423_(0.0F, -22.0F, -3.0F, -0.3927F, 0.0F, 0.0F));

        // cube_r48 to cube_r51 hang 27 units down from y = -0.9743 on the four sides of the
        // centre. The x values 2.1777 and -4.1777 are each 3.1777 from -1, and the z values 4.1777
        // and -2.1777 are each 3.1777 from 1.
        PartDefinition cube_r48 = root.m_171599_("cube_r48", CubeListBuilder.m_171558_().m_171514_(24, 62).m_171488_(-1.0F, 0.0F, -2.0F, 1.0F, 27.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.1777F, -0.9743F, 1.0F, 0.0F, 0.0F, 0.0873F));

        PartDefinition cube_r49 = root.m_171599_("cube_r49", CubeListBuilder.m_171558_().m_171514_(75, 0).m_171488_(-2.0F, 0.0F, -1.0F, 4.0F, 27.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0F, -0.9743F, 4.1777F, -0.0873F, 0.0F, 0.0F));

        PartDefinition cube_r50 = root.m_171599_("cube_r50", CubeListBuilder.m_171558_().m_171514_(13, 62).m_171488_(0.0F, 0.0F, -2.0F, 1.0F, 27.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.1777F, -0.9743F, 1.0F, 0.0F, 0.0F, -0.0873F));

        PartDefinition cube_r51 = root.m_171599_("cube_r51", CubeListBuilder.m_171558_().m_171514_(48, 71).m_171488_(-2.0F, 0.0F, 0.0F, 4.0F, 27.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0F, -0.9743F, -2.1777F, 0.0873F, 0.0F, 0.0F));

        // bottom_jaw has no boxes of its own and only serves as the pivot CHARGE rotates. Its
        // children carry offsets that cancel most of its pose, so they keep their place in the
        // model while turning about this point.
        PartDefinition bottom_jaw = root.m_171599_("bottom_jaw", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.0F, -80.9756F, -1.3132F));

        PartDefinition cube_r52 = bottom_jaw.m_171599_("cube_r52", CubeListBuilder.m_171558_().m_171514_(102, 104).m_171488_(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -8.2526F, 1.1076F, 0.6346F, -0.678F, -0.4326F));

        // The offsets cancel the jaw pivot: x -1 + 4 = 3, y -80.9756 + 58.9756 = -22, z -1.3132 +
        // (-1.6868) = -3. That lands on cube_r27's pivot (3, -22, -3) with the same angles. Its
        // box runs from y -66 to -59, directly above cube_r27's box, which ends at -59.
        PartDefinition cube_r53 = bottom_jaw.m_171599_("cube_r53", CubeListBuilder.m_171558_().m_171514_(0, 108).m_171488_(-2.0F, -66.0F, 0.0F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.0F, 58.9756F, -1.6868F, -0.0262F, -0.0011F, -0.0436F));

        // The same sum gives (-5, -22, -3), cube_r26's pivot and angles, so this piece continues
        // cube_r26 in the same way that cube_r53 continues cube_r27.
        PartDefinition cube_r54 = bottom_jaw.m_171599_("cube_r54", CubeListBuilder.m_171558_().m_171514_(9, 108).m_171488_(0.0F, -66.0F, 0.0F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.005F)), PartPose.m_171423_(-4.0F, 58.9756F, -1.6868F, -0.0262F, 0.0011F, 0.0436F));

        // top_jaw is another empty pivot for CHARGE, slightly offset from bottom_jaw, so its
        // rotation turns its own boxes about a different point.
        PartDefinition top_jaw = root.m_171599_("top_jaw", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.0044F, -79.9972F, 3.3604F));

        PartDefinition cube_r55 = top_jaw.m_171599_("cube_r55", CubeListBuilder.m_171558_().m_171514_(33, 100).m_171488_(0.0F, -11.0F, -2.5F, 1.0F, 11.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.4656F, 0.0854F, -0.377F, 0.026F, 0.0034F, -0.1309F));

        // The offsets sum with the jaw pivot to (-2, -22, 5): -1.0044 + (-0.9956) = -2, -79.9972 +
        // 57.9972 = -22, 3.3604 + 1.6396 = 5. That is cube_r29's pivot, and cube_r57 also copies
        // its 0.0261 tilt. cube_r56 shrinks by 0.01 where it overlaps.
        PartDefinition cube_r56 = top_jaw.m_171599_("cube_r56", CubeListBuilder.m_171558_().m_171514_(107, 53).m_171488_(-1.0F, -67.0F, -3.0F, 4.0F, 5.0F, 3.0F, new CubeDeformation(-0.01F)), PartPose.m_171423_(-0.9956F, 57.9972F, 1.6396F, 0.0261F, 0.0019F, -0.0001F));

        PartDefinition cube_r57 = top_jaw.m_171599_("cube_r57", CubeListBuilder.m_171558_().m_171514_(109, 0).m_171488_(0.0F, -63.0F, -4.0F, 2.0F, 5.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.9956F, 57.9972F, 1.6396F, 0.0261F, 0.0F, 0.0F));

        // cube_r55 and cube_r58 mirror each other about x = 0.0044 inside the jaw, since (-1.4656
        // + 1.4745) / 2 ≈ 0.0044, with the side angles negated. The jaw's x of -1.0044 moves that
        // mirror line back to x = -1 in root.
        PartDefinition cube_r58 = top_jaw.m_171599_("cube_r58", CubeListBuilder.m_171558_().m_171514_(107, 38).m_171488_(-1.0F, -11.0F, -2.5F, 1.0F, 11.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.4745F, 0.0854F, -0.377F, 0.026F, -0.0034F, 0.1309F));

        PartDefinition cube_r59 = top_jaw.m_171599_("cube_r59", CubeListBuilder.m_171558_().m_171514_(82, 41).m_171488_(-3.0F, -3.0F, -3.0F, 6.0F, 6.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0044F, -11.3101F, -0.9933F, 2.4844F, -0.5484F, 2.5474F));
        // The 128 by 128 texture size must cover every texture offset used above. For example,
        // cube_r3 at u 116, three wide and three deep, spans 2 × (3 + 3) = 12 texels and ends
        // exactly at 128.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    /**
     * The caller supplies the AnimationState and the age in ticks. The state decides whether
     * CHARGE plays and how far in it is, so this method only poses the parts and draws nothing. It
     * must run before rendering for the pose to be seen.
     */
    public void setupItemAnim(AnimationState charge, float ageInTicks) {
        // This has to come before the animation call. The animation writes its keyframe values
        // onto whatever state the parts are in, so skipping this step would start each call from
        // the previous call's pose.
        this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);
        // Applies CHARGE through the given state at the given age, with a final factor of 1. Only
        // top_jaw and bottom_jaw have channels, so the rest of the tree keeps the state left by
        // the step above.
        this.m_233385_(charge, CharcrawModel.CHARGE, ageInTicks, 1f);
    }

    /**
     * Intentionally empty, so walking, head yaw and head pitch never move a part. Any pose must
     * come from setupItemAnim.
     */
    @Override
    public void m_6973_(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {

    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Forwards every argument unchanged to root. Nothing is moved or scaled here, so the
        // caller must set up poseStack before this call, and the colour and alpha reach every part
        // the same way.
        this.m_142109_().m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    @Override
    public ModelPart m_142109_() {
        // Returns the same part that setupItemAnim and rendering use, so every per-part step
        // covers the whole tree built in createBodyLayer.
        return this.root;
    }

    /**
     * The animation is 1.5 seconds long, and both jaws use the same seven key times with opposite
     * angles: top_jaw reaches -32.5 and bottom_jaw reaches 30. Each cycle swings slowly out and
     * then snaps back in about 0.0417 seconds. The cycles are 0 to 0.25 out and 0.2917 back,
     * 0.2917 to 0.75 out and 0.7917 back, then 0.7917 to 1.4583 out and 1.5 back. The swings take
     * 0.25, 0.4583 and 0.6667 seconds, so each one is slower than the last.
     */
    public static final AnimationDefinition CHARGE = AnimationDefinition.Builder.m_232275_(1.5F)
            .m_232279_("top_jaw", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                    new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.25F, KeyframeAnimations.m_253186_(-32.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.2917F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.75F, KeyframeAnimations.m_253186_(-32.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.7917F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.4583F, KeyframeAnimations.m_253186_(-32.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.5F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
            ))
            .m_232279_("bottom_jaw", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                    new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.25F, KeyframeAnimations.m_253186_(30.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.2917F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.75F, KeyframeAnimations.m_253186_(30.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.7917F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.4583F, KeyframeAnimations.m_253186_(30.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.5F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
            ))
            .m_232274_()
            .m_232282_();
}
