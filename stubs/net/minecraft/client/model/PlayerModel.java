// Stand-in for net.minecraft.client.model.PlayerModel: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.model;

import java.util.List;
import net.melvavex.monsterexpansion.client.AnimationEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public final ModelPart f_103374_;
    public final ModelPart f_103375_;
    public final ModelPart f_103376_;
    public final ModelPart f_103377_;
    public final ModelPart f_103378_;
    private final ModelPart ear;
    private final ModelPart cloak;
    private final boolean slim;

    public PlayerModel(ModelPart root, boolean slim) {
        super(root, RenderType::m_110473_);
        this.slim = slim;
        this.ear = root.m_171324_("ear");
        this.cloak = root.m_171324_("cloak");
        this.f_103374_ = root.m_171324_("left_sleeve");
        this.f_103375_ = root.m_171324_("right_sleeve");
        this.f_103376_ = root.m_171324_("left_pants");
        this.f_103377_ = root.m_171324_("right_pants");
        this.f_103378_ = root.m_171324_("jacket");
    }

    public static MeshDefinition m_170825_(CubeDeformation grow, boolean slim) {
        // Unlike the game's player mesh, this keeps the humanoid arms and left leg, whose left
        // limbs mirror the right ones' texture, and slim narrows only the sleeves; the game gives
        // the left arm and leg their own texture areas and makes slim arms narrower too.
        MeshDefinition mesh = HumanoidModel.m_170681_(grow, 0.0F);
        PartDefinition root = mesh.m_171576_();
        float armW = slim ? 3.0F : 4.0F;
        CubeDeformation outer = grow.m_171469_(0.25F);
        root.m_171599_("ear", CubeListBuilder.m_171558_().m_171514_(24, 0).m_171488_(-3.0F, -6.0F, -1.0F, 6.0F, 6.0F, 1.0F, grow), PartPose.f_171404_);
        root.m_171599_("cloak", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-5.0F, 0.0F, -1.0F, 10.0F, 16.0F, 1.0F, grow), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        root.m_171599_("left_sleeve", CubeListBuilder.m_171558_().m_171514_(48, 48).m_171488_(-1.0F, -2.0F, -2.0F, armW, 12.0F, 4.0F, outer), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        root.m_171599_("right_sleeve", CubeListBuilder.m_171558_().m_171514_(40, 32).m_171488_(-3.0F, -2.0F, -2.0F, armW, 12.0F, 4.0F, outer), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        root.m_171599_("left_pants", CubeListBuilder.m_171558_().m_171514_(0, 48).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, outer), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        root.m_171599_("right_pants", CubeListBuilder.m_171558_().m_171514_(0, 32).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, outer), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        root.m_171599_("jacket", CubeListBuilder.m_171558_().m_171514_(16, 32).m_171488_(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F, outer), PartPose.f_171404_);
        return mesh;
    }

    @Override
    protected Iterable<ModelPart> m_5608_() {
        return List.of(f_102810_, f_102811_, f_102812_, f_102813_, f_102814_, f_102809_, f_103376_, f_103377_, f_103374_, f_103375_, f_103378_);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        f_103376_.m_104315_(f_102814_);
        f_103377_.m_104315_(f_102813_);
        f_103374_.m_104315_(f_102812_);
        f_103375_.m_104315_(f_102811_);
        f_103378_.m_104315_(f_102810_);
        // PlayerModelMixin injects at the tail of setupAnim; followed through the code here.
        if (entity instanceof AbstractClientPlayer player) {
            AnimationEvents.applyBodyAnimation(player, (PlayerModel<AbstractClientPlayer>) (Object) this, Minecraft.m_91087_().m_91296_());
        }
    }
}
