/*
 * Builds a fixed, unanimated horn mesh for an item and draws it. createBodyLayer lays out every
 * box on a 128×128 texture under one root child, bb_main. The constructor takes that child back
 * out of the baked tree, and the draw method renders it, which also draws its thirty-five rotated
 * sub-parts. Box origins are in model units relative to each part's pivot, and sub-part pivots are
 * relative to bb_main. The pose-update hook is empty, so the shape never changes after baking.
 */
package net.melvavex.monsterexpansion.item.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class HornOfTheShattercryModel<T extends Entity> extends EntityModel<T> {
	/**
	 * Key under which the renderer bakes this mesh; it pairs this model's id with the layer name
	 * "main", and baking reads whatever definition is held under that exact key.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("monsterexpansion", "horn_of_the_shattercry_model"), "main");
	/**
	 * The only part kept after baking; every cube and sub-part is a child of it, so drawing it
	 * draws the whole horn.
	 */
	private final ModelPart bb_main;

	public HornOfTheShattercryModel(ModelPart root) {
		// The name must match the one given to the root child in createBodyLayer, because that is
		// how the baked child is found.
		this.bb_main = root.m_171324_("bb_main");
	}

	/**
	 * Each texture-offset call sets the u,v corner for the box calls after it, until the next
	 * offset call. Each box is given as origin x,y,z, then width, height and depth.
	 * CubeDeformation grows a box by its amount on every side. Poses give a pivot and, for the
	 * rotated parts, X/Y/Z angles in radians about that pivot (1.5708 is 90°, 0.6981 is about
	 * 40°).
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// Upright core of the horn, shifted 24 units along y, so the first box's top at y -45 sits
		// at -21 under the root. The 3×29×3 shaft spans y -30 to -1. The ten 3×2×3 bands start
		// every 3 units from -30 to -3, leaving 1-unit gaps, and their 0.2 growth makes each
		// 3.4×2.4×3.4, standing 0.2 proud of the shaft. All bands reuse offset (83,110): a 3×2×3
		// box takes 2·(3+3)=12 by 3+2=5 texels, so u 83–95 and v 110–115.
		PartDefinition bb_main = partdefinition.m_171599_("bb_main", CubeListBuilder.m_171558_()
			.m_171514_(0, 77)
			.m_171488_(-3.0F, -45.0F, -5.0F, 6.0F, 15.0F, 5.0F,
				new CubeDeformation(0.0F))
				.m_171514_(47, 33)
				.m_171488_(-5.0F, -65.3397F, -3.7155F, 10.0F, 12.0F, 11.0F,
						new CubeDeformation(0.0F))
				.m_171514_(90, 0)
				.m_171488_(-2.0F, -66.3397F, 7.2845F, 4.0F, 13.0F, 2.0F,
						new CubeDeformation(0.0F))
				.m_171514_(55, 22)
				.m_171488_(-2.0F, -58.4475F, -12.2817F, 4.0F, 7.0F, 3.0F,
						new CubeDeformation(0.0F))
				.m_171514_(49, 58)
				.m_171488_(-1.6F, -30.0F, -4.0F, 3.0F, 29.0F, 3.0F,
						new CubeDeformation(0.0F))
				.m_171514_(42, 90)
				.m_171488_(-3.6F, -1.0F, -6.0F, 7.0F, 12.0F, 7.0F,
						new CubeDeformation(0.0F))
				.m_171514_(83, 110)
				.m_171488_(-1.6F, -30.0F, -4.0F, 3.0F, 2.0F, 3.0F,
						new CubeDeformation(0.2F))
				.m_171514_(83, 110)
				.m_171488_(-1.6F, -27.0F, -4.0F, 3.0F, 2.0F, 3.0F,
						new CubeDeformation(0.2F))
				.m_171514_(83, 110)
				.m_171488_(-1.6F, -24.0F, -4.0F, 3.0F, 2.0F, 3.0F,
						new CubeDeformation(0.2F))
				.m_171514_(83, 110)
				.m_171488_(-1.6F, -21.0F, -4.0F, 3.0F, 2.0F, 3.0F,
						new CubeDeformation(0.2F))
				.m_171514_(83, 110)
				.m_171488_(-1.6F, -18.0F, -4.0F, 3.0F, 2.0F, 3.0F,
						new CubeDeformation(0.2F))
				.m_171514_(83, 110)
				.m_171488_(-1.6F, -15.0F, -4.0F, 3.0F, 2.0F, 3.0F,
						new CubeDeformation(0.2F))
				.m_171514_(83, 110)
				.m_171488_(-1.6F, -9.0F, -4.0F, 3.0F, 2.0F, 3.0F,
						new CubeDeformation(0.2F))
				.m_171514_(83, 110)
				.m_171488_(-1.6F, -12.0F, -4.0F, 3.0F, 2.0F, 3.0F,
						new CubeDeformation(0.2F))
				.m_171514_(83, 110)
				.m_171488_(-1.6F, -6.0F, -4.0F, 3.0F, 2.0F, 3.0F,
						new CubeDeformation(0.2F))
				.m_171514_(83, 110)
				.m_171488_(-1.6F, -3.0F, -4.0F, 3.0F, 2.0F, 3.0F,
						new CubeDeformation(0.2F)),
				PartPose.m_171419_(0.0F, 24.0F, 0.0F));

		// cube_r1, cube_r29 and cube_r33 share box, texture and rotation and differ only in pivot.
		// From r1 to r29, y falls by 6 and z rises by 7; from r1 to r33, y rises by 6.2 and z
		// falls by 7.5. These are the same steps used by cube_r18, r20 and r22 on the negative-x
		// side.
		PartDefinition cube_r1 = bb_main.m_171599_("cube_r1", CubeListBuilder.m_171558_()
				.m_171514_(70, 22)
				.m_171488_(-2.5F, -2.0F, -1.5F, 5.0F, 4.0F, 3.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(10.3025F, -71.2168F, -10.1779F, 0.9549F, -0.3526F,
						2.6876F));

		// Tilted 0.829 rad (about 47.5°) about X; its box starts at y 0, so it hangs from the
		// pivot rather than being centred on it.
		PartDefinition cube_r2 = bb_main.m_171599_("cube_r2", CubeListBuilder.m_171558_()
				.m_171514_(90, 16)
				.m_171488_(-2.0F, 0.0F, 0.0F, 4.0F, 8.0F, 3.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, -46.749F, -10.5716F, 0.829F, 0.0F, 0.0F));

		// Six boxes turned together by -0.8727 rad (-50°) about X around one pivot. Three 18×12×2
		// plates sit at z -3.9, -7.9 and -11.9, four units apart, leaving 2-unit gaps. The two
		// outer plates reuse offset (66,57).
		PartDefinition cube_r3 = bb_main.m_171599_("cube_r3", CubeListBuilder.m_171558_()
				.m_171514_(66, 57)
				.m_171488_(-9.0F, -1.0F, -3.9F, 18.0F, 12.0F, 2.0F,
						new CubeDeformation(0.0F))
				.m_171514_(66, 57)
				.m_171488_(-9.0F, -1.0F, -11.9F, 18.0F, 12.0F, 2.0F,
						new CubeDeformation(0.0F))
				.m_171514_(0, 62)
				.m_171488_(-9.0F, -1.0F, -7.9F, 18.0F, 12.0F, 2.0F,
						new CubeDeformation(0.0F))
				.m_171514_(66, 72)
				.m_171488_(-2.0F, -2.0F, -12.9F, 4.0F, 2.0F, 14.0F,
						new CubeDeformation(0.01F))
				.m_171514_(0, 33)
				.m_171488_(-9.0F, -2.0F, -17.9F, 18.0F, 23.0F, 5.0F,
						new CubeDeformation(0.01F))
				.m_171514_(0, 0)
				.m_171488_(-7.0F, 0.0F, -12.9F, 14.0F, 19.0F, 13.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, -65.3497F, 6.8455F, -0.8727F, 0.0F, 0.0F));

		// The pivot equals the bottom edge, at minimum z, of bb_main's 4×7×3 box (-58.4475 + 7 =
		// -51.4475, z -12.2817), so this 2×5×3 box hinges from there, tilted 0.3491 rad (20°).
		PartDefinition cube_r4 = bb_main.m_171599_("cube_r4", CubeListBuilder.m_171558_()
				.m_171514_(93, 89)
				.m_171488_(-1.0F, 0.0F, 0.0F, 2.0F, 5.0F, 3.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, -51.4475F, -12.2817F, 0.3491F, 0.0F, 0.0F));

		// cube_r5–r8 and cube_r12–r9 form two matching columns. Each pair has the same box,
		// texture and rotation, with x pivots of 3.9403 and -4.0597, exactly 8 units apart.
		PartDefinition cube_r5 = bb_main.m_171599_("cube_r5", CubeListBuilder.m_171558_()
				.m_171514_(70, 22)
				.m_171488_(-2.5F, -2.0F, -1.5F, 5.0F, 4.0F, 3.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(3.9403F, -79.3301F, -0.638F, 0.0F, 0.3054F, 1.5708F));

		PartDefinition cube_r6 = bb_main.m_171599_("cube_r6", CubeListBuilder.m_171558_()
				.m_171514_(90, 46)
				.m_171488_(-1.0F, -2.5F, -2.0F, 2.0F, 5.0F, 4.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(3.9403F, -81.8955F, -0.8137F, 0.0F, -0.6981F, 1.5708F));

		PartDefinition cube_r7 = bb_main.m_171599_("cube_r7", CubeListBuilder.m_171558_()
				.m_171514_(90, 28)
				.m_171488_(-2.0F, -2.0F, -1.5F, 4.0F, 4.0F, 3.0F,
						new CubeDeformation(0.01F)),
				PartPose.m_171423_(3.9403F, -81.8312F, -0.8903F, 0.0F, -0.6981F, 1.5708F));

		PartDefinition cube_r8 = bb_main.m_171599_("cube_r8", CubeListBuilder.m_171558_()
				.m_171514_(90, 36)
				.m_171488_(-1.0F, -2.5F, -2.0F, 2.0F, 5.0F, 4.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(3.9403F, -84.1936F, -2.742F, 0.0F, -0.6981F, 1.5708F));

		PartDefinition cube_r9 = bb_main.m_171599_("cube_r9", CubeListBuilder.m_171558_()
				.m_171514_(90, 36)
				.m_171488_(-1.0F, -2.5F, -2.0F, 2.0F, 5.0F, 4.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(-4.0597F, -84.1936F, -2.742F, 0.0F, -0.6981F, 1.5708F));

		PartDefinition cube_r10 = bb_main.m_171599_("cube_r10", CubeListBuilder.m_171558_()
				.m_171514_(90, 28)
				.m_171488_(-2.0F, -2.0F, -1.5F, 4.0F, 4.0F, 3.0F,
						new CubeDeformation(0.01F)),
				PartPose.m_171423_(-4.0597F, -81.8312F, -0.8903F, 0.0F, -0.6981F, 1.5708F));

		PartDefinition cube_r11 = bb_main.m_171599_("cube_r11", CubeListBuilder.m_171558_()
				.m_171514_(90, 46)
				.m_171488_(-1.0F, -2.5F, -2.0F, 2.0F, 5.0F, 4.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(-4.0597F, -81.8955F, -0.8137F, 0.0F, -0.6981F, 1.5708F));

		PartDefinition cube_r12 = bb_main.m_171599_("cube_r12", CubeListBuilder.m_171558_()
				.m_171514_(70, 22)
				.m_171488_(-2.5F, -2.0F, -1.5F, 5.0F, 4.0F, 3.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(-4.0597F, -79.3301F, -0.638F, 0.0F, 0.3054F, 1.5708F));

		// Packs into one part the three pieces that cube_r6–r8 place as separate parts (offsets
		// 90,36, 90,28 and 90,46), turned 3.1416 rad (180°) about X. cube_r14 shares its pivot,
		// and cube_r15/r16 repeat the pair at x -4.0597.
		PartDefinition cube_r13 = bb_main.m_171599_("cube_r13", CubeListBuilder.m_171558_()
				.m_171514_(90, 36)
				.m_171488_(-3.5391F, -2.5F, -1.2428F, 2.0F, 5.0F, 4.0F,
						new CubeDeformation(0.0F))
				.m_171514_(90, 28)
				.m_171488_(-1.5391F, -2.0F, -0.8428F, 4.0F, 4.0F, 3.0F,
						new CubeDeformation(0.01F))
				.m_171514_(90, 46)
				.m_171488_(-0.5391F, -2.5F, -1.2428F, 2.0F, 5.0F, 4.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(3.9403F, -64.3619F, -22.31F, -3.1416F, -0.6981F, 1.5708F));

		// Same pivot as cube_r13 but with its own rotation, so both turn about one point.
		PartDefinition cube_r14 = bb_main.m_171599_("cube_r14", CubeListBuilder.m_171558_()
				.m_171514_(70, 22)
				.m_171488_(-0.4971F, -2.0F, 0.2346F, 5.0F, 4.0F, 3.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(3.9403F, -64.3619F, -22.31F, 0.0F, -1.4399F, -1.5708F));

		PartDefinition cube_r15 = bb_main.m_171599_("cube_r15", CubeListBuilder.m_171558_()
				.m_171514_(90, 36)
				.m_171488_(-3.5391F, -2.5F, -1.2428F, 2.0F, 5.0F, 4.0F,
						new CubeDeformation(0.0F))
				.m_171514_(90, 28)
				.m_171488_(-1.5391F, -2.0F, -0.8428F, 4.0F, 4.0F, 3.0F,
						new CubeDeformation(0.01F))
				.m_171514_(90, 46)
				.m_171488_(-0.5391F, -2.5F, -1.2428F, 2.0F, 5.0F, 4.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(-4.0597F, -64.3619F, -22.31F, -3.1416F, -0.6981F, 1.5708F));

		PartDefinition cube_r16 = bb_main.m_171599_("cube_r16", CubeListBuilder.m_171558_()
				.m_171514_(70, 22)
				.m_171488_(-0.4971F, -2.0F, 0.2346F, 5.0F, 4.0F, 3.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(-4.0597F, -64.3619F, -22.31F, 0.0F, -1.4399F, -1.5708F));

		// cube_r17, r19 and r21 carry the same three boxes and rotation at three pivots. On the
		// positive-x side, cube_r23–r28 and r30–r32 build these pieces as one part per box, each
		// with its own pivot.
		PartDefinition cube_r17 = bb_main.m_171599_("cube_r17", CubeListBuilder.m_171558_()
				.m_171514_(90, 36)
				.m_171488_(-6.0F, -2.5F, -3.4F, 2.0F, 5.0F, 4.0F,
						new CubeDeformation(0.0F))
				.m_171514_(90, 28)
				.m_171488_(-4.0F, -2.0F, -3.0F, 4.0F, 4.0F, 3.0F,
						new CubeDeformation(0.01F))
				.m_171514_(90, 46)
				.m_171488_(-3.0F, -2.5F, -3.4F, 2.0F, 5.0F, 4.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(-13.217F, -71.2767F, -10.2281F, -1.5708F, -0.6981F, 1.5708F));

		PartDefinition cube_r18 = bb_main.m_171599_("cube_r18", CubeListBuilder.m_171558_()
				.m_171514_(70, 22)
				.m_171488_(-5.0F, -2.0F, -3.0F, 5.0F, 4.0F, 3.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(-9.0F, -69.2187F, -8.5013F, -0.9549F, -0.3526F, 0.454F));

		PartDefinition cube_r19 = bb_main.m_171599_("cube_r19", CubeListBuilder.m_171558_()
				.m_171514_(90, 36)
				.m_171488_(-6.0F, -2.5F, -3.4F, 2.0F, 5.0F, 4.0F,
						new CubeDeformation(0.0F))
				.m_171514_(90, 28)
				.m_171488_(-4.0F, -2.0F, -3.0F, 4.0F, 4.0F, 3.0F,
						new CubeDeformation(0.01F))
				.m_171514_(90, 46)
				.m_171488_(-3.0F, -2.5F, -3.4F, 2.0F, 5.0F, 4.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(-13.217F, -77.2767F, -3.2281F, -1.5708F, -0.6981F, 1.5708F));

		PartDefinition cube_r20 = bb_main.m_171599_("cube_r20", CubeListBuilder.m_171558_()
				.m_171514_(70, 22)
				.m_171488_(-5.0F, -2.0F, -3.0F, 5.0F, 4.0F, 3.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(-9.0F, -75.2187F, -1.5013F, -0.9549F, -0.3526F, 0.454F));

		PartDefinition cube_r21 = bb_main.m_171599_("cube_r21", CubeListBuilder.m_171558_()
				.m_171514_(90, 36)
				.m_171488_(-6.0F, -2.5F, -3.4F, 2.0F, 5.0F, 4.0F,
						new CubeDeformation(0.0F))
				.m_171514_(90, 28)
				.m_171488_(-4.0F, -2.0F, -3.0F, 4.0F, 4.0F, 3.0F,
						new CubeDeformation(0.01F))
				.m_171514_(90, 46)
				.m_171488_(-3.0F, -2.5F, -3.4F, 2.0F, 5.0F, 4.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(-13.217F, -65.0767F, -17.7281F, -1.5708F, -0.6981F, 1.5708F));

		PartDefinition cube_r22 = bb_main.m_171599_("cube_r22", CubeListBuilder.m_171558_()
				.m_171514_(70, 22)
				.m_171488_(-5.0F, -2.0F, -3.0F, 5.0F, 4.0F, 3.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(-9.0F, -63.0187F, -16.0013F, -0.9549F, -0.3526F, 0.454F));

		// On this side the 2×5×4 end pieces use rotation (-1.5708, 0.6981, -1.5708) with box x
		// from 1 to 3, while the other pieces use (1.5708, -0.6981, 1.5708).
		PartDefinition cube_r23 = bb_main.m_171599_("cube_r23", CubeListBuilder.m_171558_()
				.m_171514_(90, 46)
				.m_171488_(1.0F, -2.5F, -3.4F, 2.0F, 5.0F, 4.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(13.217F, -71.2767F, -10.2281F, -1.5708F, 0.6981F, -1.5708F));

		PartDefinition cube_r24 = bb_main.m_171599_("cube_r24", CubeListBuilder.m_171558_()
				.m_171514_(90, 28)
				.m_171488_(-2.0F, -2.0F, -1.5F, 4.0F, 4.0F, 3.0F,
						new CubeDeformation(0.01F)),
				PartPose.m_171423_(11.717F, -72.8088F, -11.5137F, 1.5708F, -0.6981F, 1.5708F));

		PartDefinition cube_r25 = bb_main.m_171599_("cube_r25", CubeListBuilder.m_171558_()
				.m_171514_(90, 36)
				.m_171488_(-1.0F, -2.5F, -2.0F, 2.0F, 5.0F, 4.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(11.817F, -75.1069F, -13.4421F, 1.5708F, -0.6981F, 1.5708F));

		PartDefinition cube_r26 = bb_main.m_171599_("cube_r26", CubeListBuilder.m_171558_()
				.m_171514_(90, 36)
				.m_171488_(-1.0F, -2.5F, -2.0F, 2.0F, 5.0F, 4.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(11.817F, -81.1069F, -6.4421F, 1.5708F, -0.6981F, 1.5708F));

		PartDefinition cube_r27 = bb_main.m_171599_("cube_r27", CubeListBuilder.m_171558_()
				.m_171514_(90, 28)
				.m_171488_(-2.0F, -2.0F, -1.5F, 4.0F, 4.0F, 3.0F,
						new CubeDeformation(0.01F)),
				PartPose.m_171423_(11.717F, -78.8088F, -4.5137F, 1.5708F, -0.6981F, 1.5708F));

		PartDefinition cube_r28 = bb_main.m_171599_("cube_r28", CubeListBuilder.m_171558_()
				.m_171514_(90, 46)
				.m_171488_(1.0F, -2.5F, -3.4F, 2.0F, 5.0F, 4.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(13.217F, -77.2767F, -3.2281F, -1.5708F, 0.6981F, -1.5708F));

		PartDefinition cube_r29 = bb_main.m_171599_("cube_r29", CubeListBuilder.m_171558_()
				.m_171514_(70, 22)
				.m_171488_(-2.5F, -2.0F, -1.5F, 5.0F, 4.0F, 3.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(10.3025F, -77.2168F, -3.1779F, 0.9549F, -0.3526F, 2.6876F));

		PartDefinition cube_r30 = bb_main.m_171599_("cube_r30", CubeListBuilder.m_171558_()
				.m_171514_(90, 46)
				.m_171488_(1.0F, -2.5F, -3.4F, 2.0F, 5.0F, 4.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(13.217F, -65.0767F, -17.7281F, -1.5708F, 0.6981F, -1.5708F));

		PartDefinition cube_r31 = bb_main.m_171599_("cube_r31", CubeListBuilder.m_171558_()
				.m_171514_(90, 36)
				.m_171488_(-1.0F, -2.5F, -2.0F, 2.0F, 5.0F, 4.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(11.817F, -68.9069F, -20.9421F, 1.5708F, -0.6981F, 1.5708F));

		PartDefinition cube_r32 = bb_main.m_171599_("cube_r32", CubeListBuilder.m_171558_()
				.m_171514_(90, 28)
				.m_171488_(-2.0F, -2.0F, -1.5F, 4.0F, 4.0F, 3.0F,
						new CubeDeformation(0.01F)),
				PartPose.m_171423_(11.717F, -66.6088F, -19.0137F, 1.5708F, -0.6981F, 1.5708F));

		PartDefinition cube_r33 = bb_main.m_171599_("cube_r33", CubeListBuilder.m_171558_()
				.m_171514_(70, 22)
				.m_171488_(-2.5F, -2.0F, -1.5F, 5.0F, 4.0F, 3.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(10.3025F, -65.0168F, -17.6779F, 0.9549F, -0.3526F, 2.6876F));

		// The box ends at y 0, so its bottom face sits on the pivot at y -44, and the -0.3054 rad
		// (about -17.5°) tilt swings it about that face.
		PartDefinition cube_r34 = bb_main.m_171599_("cube_r34", CubeListBuilder.m_171558_()
				.m_171514_(55, 0)
				.m_171488_(-4.0F, -12.0F, -2.0F, 8.0F, 12.0F, 9.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, -44.0F, -3.0F, -0.3054F, 0.0F, 0.0F));

		// Pivot x -0.5 with box x -3 to 4 centres it on x 0 (-3.5 to 3.5). Its bottom sits at y
		// -30, the top of bb_main's shaft, tilted -0.2618 rad (-15°).
		PartDefinition cube_r35 = bb_main.m_171599_("cube_r35", CubeListBuilder.m_171558_()
				.m_171514_(23, 77)
				.m_171488_(-3.0F, -14.0F, -4.0F, 7.0F, 14.0F, 4.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.5F, -30.0F, 0.0F, -0.2618F, 0.0F, 0.0F));

		// The texture is 128×128, so each offset plus its box layout must fit. The 14×19×13 box at
		// (0,0) takes 2·(14+13)=54 by 13+19=32 texels, and the 18×23×5 box at (0,33) takes 46 by
		// 28, ending at v 61.
		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}

	/**
	 * Left empty: parts keep their baked poses, and the entity and motion arguments are ignored.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Draws bb_main and every child with it; the colour arguments multiply the texture, and
		// the renderer passes 1 for all four.
		bb_main.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
