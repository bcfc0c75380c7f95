/*
 * Builds a helmet model on top of the humanoid model. The standard head and hat parts are
 * re-declared without boxes, and all visible geometry hangs under a child named head_custom inside
 * the head. That child holds one slightly inflated 8x8x8 box and thirteen angled pieces, ten of
 * them in left and right mirror pairs, all sampling a 128x128 texture. copyFromDefault lets the
 * model take over the current pose of another humanoid model.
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

public class IgnathosHelmetModel <T extends LivingEntity> extends HumanoidModel<T> {
    /**
     * The layer key is made of the monsterexpansion namespace, the path ignathos_helmet and the
     * layer name main. Being static, it can be paired with createBodyLayer without an instance.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("monsterexpansion", "ignathos_helmet"), "main");

    public IgnathosHelmetModel(ModelPart root) {
        // HumanoidModel looks its parts up in root by name, so root must be baked from a
        // definition containing them, such as the one createBodyLayer returns.
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // Starting from HumanoidModel's base mesh keeps its body, arm and leg parts, so only head
        // and hat are redefined below.
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0f);
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Reusing the name head puts the custom geometry where HumanoidModel keeps its head, so
        // head_custom moves with it. The head itself has no boxes added and a zero offset.
        PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The hat keeps its name but gets no boxes, so it draws nothing over the helmet.
        partdefinition.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        
        // The 0.6 deformation grows the 8x8x8 box on each side, so it spans 8 + 2 × 0.6 = 9.2
        // units around the same center.
        PartDefinition head_custom = head.m_171599_("head_custom", CubeListBuilder.m_171558_().m_171514_(35, 19).m_171488_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.6F)), PartPose.f_171404_);

        // Pose rotations are in radians, so the -0.2618 x rotation tilts this 9x9x9 box by about
        // 15 degrees.
        head_custom.m_171599_("Head_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4.0F, -4.0F, -1.0F, 9.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.5F, -9.0F, 0.6F, -0.2618F, 0.0F, 0.0F));

        // A depth of 0 makes this 12x4 box a flat plane. Head_r2 to Head_r6 and their mirrors are
        // all planes of this kind.
        head_custom.m_171599_("Head_r2", CubeListBuilder.m_171558_().m_171514_(60, 41).m_171488_(-3.0F, -2.0F, 0.0F, 12.0F, 4.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.1F, -12.7F, 7.0F, 0.0F, -1.0472F, -1.5708F));

        head_custom.m_171599_("Head_r3", CubeListBuilder.m_171558_().m_171514_(0, 58).m_171488_(-10.0F, -2.0F, 0.0F, 12.0F, 4.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.1F, 0.0F, 5.0F, -0.0476F, 0.9482F, -0.2255F));

        head_custom.m_171599_("Head_r4", CubeListBuilder.m_171558_().m_171514_(60, 36).m_171488_(-10.0F, -2.0F, 0.0F, 12.0F, 4.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.1F, -4.0F, 5.0F, 0.0F, 0.9163F, 0.0F));

        head_custom.m_171599_("Head_r5", CubeListBuilder.m_171558_().m_171514_(37, 13).m_171488_(-10.0F, -2.0F, 0.0F, 13.0F, 4.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.1F, -8.0F, 5.0F, 0.1131F, 0.9165F, 0.4223F));

        head_custom.m_171599_("Head_r6", CubeListBuilder.m_171558_().m_171514_(60, 46).m_171488_(-8.0F, -2.0F, 0.0F, 11.0F, 4.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.1F, -12.0F, 7.0F, -0.4281F, 0.9898F, 0.6702F));

        head_custom.m_171599_("Head_r7", CubeListBuilder.m_171558_().m_171514_(37, 0).m_171488_(-3.0F, -3.0F, -3.0F, 6.0F, 6.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -8.0F, -11.0F, -0.4597F, 0.4176F, 0.6863F));

        head_custom.m_171599_("Head_r8", CubeListBuilder.m_171558_().m_171514_(0, 19).m_171488_(0.0F, -5.0F, -14.0F, 5.0F, 5.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.9F, -5.0F, 2.0F, 0.0F, -0.1745F, -0.0017F));

        // This piece mirrors Head_r6. It has the same UV origin (60, 46) and size, a box x range
        // of -3 to 8 instead of -8 to 3, an x offset of 4.1 instead of -4.1, and negated y and z
        // rotations. Head_r10 to Head_r13 mirror r5, r4, r3 and r8 the same way.
        head_custom.m_171599_("Head_r9", CubeListBuilder.m_171558_().m_171514_(60, 46).m_171480_().m_171488_(-3.0F, -2.0F, 0.0F, 11.0F, 4.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(4.1F, -12.0F, 7.0F, -0.4281F, -0.9898F, -0.6702F));

        head_custom.m_171599_("Head_r10", CubeListBuilder.m_171558_().m_171514_(37, 13).m_171480_().m_171488_(-3.0F, -2.0F, 0.0F, 13.0F, 4.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(5.1F, -8.0F, 5.0F, 0.1131F, -0.9165F, -0.4223F));

        head_custom.m_171599_("Head_r11", CubeListBuilder.m_171558_().m_171514_(60, 36).m_171480_().m_171488_(-2.0F, -2.0F, 0.0F, 12.0F, 4.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(5.1F, -4.0F, 5.0F, 0.0F, -0.9163F, 0.0F));

        head_custom.m_171599_("Head_r12", CubeListBuilder.m_171558_().m_171514_(0, 58).m_171480_().m_171488_(-2.0F, -2.0F, 0.0F, 12.0F, 4.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(5.1F, 0.0F, 5.0F, -0.0476F, -0.9482F, 0.2255F));

        head_custom.m_171599_("Head_r13", CubeListBuilder.m_171558_().m_171514_(0, 19).m_171480_().m_171488_(-5.0F, -5.0F, -14.0F, 5.0F, 5.0F, 12.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(4.9F, -5.0F, 2.0F, 0.0F, 0.1745F, 0.0017F));
        // All UV offsets above are laid out on a 128 by 128 texture, so an image of another size
        // would be sampled at the wrong places.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    // Copies the pose of the head, body, arms and legs from the given model.
    public void copyFromDefault(HumanoidModel<?> defaultModel) {
        // Only these six parts are copied, and any other part keeps its own pose. The copy must
        // happen before drawing for the new pose to show.
        this.f_102808_.m_104315_(defaultModel.f_102808_);
        this.f_102810_.m_104315_(defaultModel.f_102810_);
        this.f_102811_.m_104315_(defaultModel.f_102811_);
        this.f_102812_.m_104315_(defaultModel.f_102812_);
        this.f_102813_.m_104315_(defaultModel.f_102813_);
        this.f_102814_.m_104315_(defaultModel.f_102814_);
    }
}
