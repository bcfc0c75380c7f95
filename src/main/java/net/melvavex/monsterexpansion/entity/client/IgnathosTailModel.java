/*
 * Builds and animates a three-segment tail mesh for IgnathosTailEntity. createBodyLayer defines
 * the part tree root, tail4, tail5, tail6 on a 256 by 256 texture, and the constructor looks up
 * those same parts by name in the baked tree handed to it. Each frame m_6973_ poses the parts from
 * the entity's fall and fling animation fields, then m_7695_ draws everything by drawing root,
 * which carries its children. The names in the constructor must match the names in
 * createBodyLayer, and m_6973_ has to run before m_7695_ in a frame for the pose to show.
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
import net.melvavex.monsterexpansion.entity.animations.IgnathosTailModelAnimations;
import net.melvavex.monsterexpansion.entity.custom.IgnathosTailEntity;

public class IgnathosTailModel<T extends IgnathosTailEntity> extends HierarchicalModel<T> {

    /**
     * Layer key under which createBodyLayer's mesh is registered; IgnathosTailRenderer bakes the
     * model from this same key.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("monsterexpansion", "ignathostailmodel"), "main");
    private final ModelPart root;
    private final ModelPart tail4;
    private final ModelPart tail5;
    private final ModelPart tail6;

    public IgnathosTailModel(ModelPart root) {
        // Each part is looked up from its own parent, mirroring the nesting in createBodyLayer, so
        // a renamed or re-parented part there must be changed here too.
        this.root = root.m_171324_("root");
        this.tail4 = this.root.m_171324_("tail4");
        this.tail5 = tail4.m_171324_("tail5");
        this.tail6 = tail5.m_171324_("tail6");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The root part has no boxes and only sets the pivot (0, 15.1381, -23.9031) that every
        // tail segment hangs from.
        PartDefinition part = partdefinition.m_171599_("root", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 15.1381F, -23.9031F));

        // tail4 is a 6 by 6 by 18 box plus a fin with zero X width lying in the x = 0 plane; its
        // offset (0, 2, 24) from root puts its pivot near (0, 17.14, 0.10), tilted by -0.0436
        // radians, about 2.5 degrees.
        PartDefinition tail4 = part.m_171599_("tail4", CubeListBuilder.m_171558_().m_171514_(192, 39).m_171488_(-3.0F, -1.9512F, -24.0644F, 6.0F, 6.0F, 18.0F, new CubeDeformation(0.0F))
                .m_171514_(117, -16).m_171488_(0.0F, -5.9512F, -25.0644F, 0.0F, 5.0F, 20.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.0F, 24.0F, -0.0436F, 0.0F, 0.0F));

        // tail4's box runs from z = -24.0644 to z = -6.0644, so the tail5 offset of -6.0644
        // attaches tail5 at the +z end of tail4's box.
        PartDefinition tail5 = tail4.m_171599_("tail5", CubeListBuilder.m_171558_().m_171514_(165, 57).m_171488_(-2.0F, -1.0F, 0.0F, 4.0F, 5.0F, 18.0F, new CubeDeformation(0.0F))
                .m_171514_(117, -20).m_171488_(0.0F, -3.0F, -1.0F, 0.0F, 3.0F, 20.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.9512F, -6.0644F, -0.0436F, 0.0F, 0.0F));

        // tail5's box spans z 0 to 18, so the offset z = 18 attaches tail6 at tail5's far end,
        // bent a further -0.0873 radians, about 5 degrees.
        tail5.m_171599_("tail6", CubeListBuilder.m_171558_().m_171514_(192, 64).m_171488_(-1.0F, 0.0F, 0.0F, 2.0F, 4.0F, 18.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -1.0F, 18.0F, -0.0873F, 0.0F, 0.0F));

        // The 256 by 256 size must match the texture's pixel dimensions for the UV offsets above
        // to land on the right pixels.
        return LayerDefinition.m_171565_(meshdefinition, 256, 256);
    }

    @Override
    public void m_6973_(IgnathosTailEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Runs m_233569_ on every part reached from the root before either animation is applied,
        // so each frame's animations start from the same base rather than from last frame's pose.
        this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);

        // Both animations are driven by ageInTicks at speed 1; fling is applied after fall, so
        // where both touch the same part in one frame, fling's values are applied last.
        this.m_233385_(entity.fallAnimation, IgnathosTailModelAnimations.fall, ageInTicks, 1f);
        this.m_233385_(entity.flingAnimation, IgnathosTailModelAnimations.fling, ageInTicks, 1f);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        root.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }
}
