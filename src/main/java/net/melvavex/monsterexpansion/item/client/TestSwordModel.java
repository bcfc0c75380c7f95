/*
 * Defines a small sword model with a handle, a crossguard and a blade, plus a one-second animation
 * on the blade. setupItemAnim is the per-frame entry point: it runs m_233569_ on each part under
 * root and then applies that animation at the given age through idleState.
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

public class TestSwordModel extends HierarchicalModel<Entity> {
  public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("monsterexpansion", "test_sword"), "main");
  private final ModelPart root;
  private final ModelPart blade;

  public TestSwordModel(ModelPart root) {
    // root holds the "root" child of the baked mesh, not the mesh root itself, so m_142109_ and
    // rendering both start one level down. Both child names must match those used in
    // createBodyLayer.
    this.root = root.m_171324_("root");
    this.blade = this.root.m_171324_("blade");
  }

  public static LayerDefinition createBodyLayer() {
    MeshDefinition meshdefinition = new MeshDefinition();
    PartDefinition partdefinition = meshdefinition.m_171576_();

    // The handle spans y -10 to 0 and the 12-wide crossguard spans y -12 to -10. The blade, added
    // below, spans y -35 to -12, so it starts exactly where the guard ends.
    PartDefinition root = partdefinition.m_171599_("root", CubeListBuilder.m_171558_()
      .m_171514_(0, 0).m_171488_(-1.0F, -10.0F, -1.0F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F))
      .m_171514_(-10, -10).m_171488_(-1.0F, -12.0F, -6.0F, 2.0F, 2.0F, 12.0F, new CubeDeformation(0.0F)),
      PartPose.m_171419_(0.0F, 24.0F, 0.0F));

    // A zero offset puts the blade's pivot at root's origin, so any transform the animation
    // applies to the blade is taken about that point rather than about the blade's middle.
    root.m_171599_("blade", CubeListBuilder.m_171558_()
      .m_171514_(-4, -4).m_171488_(-1.0F, -35.0F, -3.0F, 2.0F, 23.0F, 6.0F, new CubeDeformation(0.0F)),
      PartPose.m_171419_(0.0F, 0.0F, 0.0F));

    return LayerDefinition.m_171565_(meshdefinition, 16, 16);
  }

  @Override
  public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
    root.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
  }

  public void setupItemAnim(AnimationState idleState, float ageInTicks) {
    m_142109_().m_171331_().forEach(ModelPart::m_233569_);
    this.m_233385_(idleState, test, ageInTicks, 1.0f);
  }

  @Override
  public ModelPart m_142109_() {
    return root;
  }

  @Override
  public void m_6973_(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {}


  /**
   * Being static, this is built when the class initialises, before any setupItemAnim call, even
   * though it is declared last. The blade keyframes at 0, 0.5 and 1.0 hold (1, 1, 1), (1, 0.5, 1)
   * and (1, 1, 1), so the middle component dips to 0.5 halfway and each cycle ends on its starting
   * value.
   */
  public static final AnimationDefinition test = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_()
    .m_232279_("blade", new AnimationChannel(AnimationChannel.Targets.f_232252_,
      new Keyframe(0.0F, KeyframeAnimations.m_253004_(1.0, 1.0, 1.0), AnimationChannel.Interpolations.f_232230_),
      new Keyframe(0.5F, KeyframeAnimations.m_253004_(1.0, 0.5, 1.0), AnimationChannel.Interpolations.f_232230_),
      new Keyframe(1.0F, KeyframeAnimations.m_253004_(1.0, 1.0, 1.0), AnimationChannel.Interpolations.f_232230_)
    )).m_232282_();
}
