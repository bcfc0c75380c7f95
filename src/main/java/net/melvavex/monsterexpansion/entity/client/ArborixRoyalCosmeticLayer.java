/*
 * Draws up to three cosmetic pieces over the Arborix model, one for each of the entity's head,
 * chest and tail stacks. The constructor fills a map from item to a model and texture pair, and
 * each frame the render method looks up each stack's item in that map. Before a piece is drawn,
 * the pose of every shared bone is copied from the model returned by m_117386_, so the piece
 * follows the current animation instead of its own default pose. Stacks that are empty, or whose
 * item is not in the map, draw nothing.
 */
package net.melvavex.monsterexpansion.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.melvavex.monsterexpansion.entity.client.cosmetics.ArborixRoyalCosmeticChestModel;
import net.melvavex.monsterexpansion.entity.client.cosmetics.ArborixRoyalCosmeticHeadModel;
import net.melvavex.monsterexpansion.entity.client.cosmetics.ArborixRoyalCosmeticTailModel;
import net.melvavex.monsterexpansion.entity.client.cosmetics.ArborixSkullCosmeticHeadModel;
import net.melvavex.monsterexpansion.entity.client.cosmetics.ArborixTophatCosmeticHeadModel;
import net.melvavex.monsterexpansion.entity.custom.ArborixEntity;
import net.melvavex.monsterexpansion.item.ModItems;

public class ArborixRoyalCosmeticLayer extends RenderLayer<ArborixEntity, ArborixModel<ArborixEntity>> {

    /**
     * Shared by all three royal pieces (head, chest and tail); the top hat and skull each have
     * their own texture.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("monsterexpansion", "textures/entity/cosmetic/arborix_royal_cosmetic.png");
    private static final ResourceLocation TOPHAT_TEXTURE = new ResourceLocation("monsterexpansion", "textures/entity/cosmetic/arborix_tophat_cosmetic.png");
    private static final ResourceLocation SKULL_TEXTURE = new ResourceLocation("monsterexpansion", "textures/entity/cosmetic/arborix_skull_cosmetic.png");



    /**
     * Pairs a cosmetic model with its texture. The models are held as ArborixModel, so each
     * cosmetic model class must extend it and inherit the bone fields that copyBoneAnimations
     * writes.
     */
    private record CosmeticModelInfo(ArborixModel<ArborixEntity> model, ResourceLocation texture) {
    }

    /**
     * Keyed by item, not by slot. The map is built only in the constructor and then only read, and
     * each layer instance owns its own model instances.
     */
    private final Map<Item, CosmeticModelInfo> cosmeticModels = new HashMap<>();

    public ArborixRoyalCosmeticLayer(RenderLayerParent<ArborixEntity, ArborixModel<ArborixEntity>> pRenderer, EntityRendererProvider.Context context) {
        super(pRenderer);

        // Регистрация всех моделей и текстур
        cosmeticModels.put(ModItems.ARBORIX_ROYAL_COSMETIC_HEAD.get(),
                new CosmeticModelInfo(
                        new ArborixRoyalCosmeticHeadModel<>(context.m_174023_(ArborixRoyalCosmeticHeadModel.LAYER_LOCATION)),
                        TEXTURE
                ));

        cosmeticModels.put(ModItems.ARBORIX_ROYAL_COSMETIC_CHEST.get(),
                new CosmeticModelInfo(
                        new ArborixRoyalCosmeticChestModel<>(context.m_174023_(ArborixRoyalCosmeticChestModel.LAYER_LOCATION)),
                        TEXTURE
                ));

        cosmeticModels.put(ModItems.ARBORIX_ROYAL_COSMETIC_TAIL.get(),
                new CosmeticModelInfo(
                        new ArborixRoyalCosmeticTailModel<>(context.m_174023_(ArborixRoyalCosmeticTailModel.LAYER_LOCATION)),
                        TEXTURE
                ));

        // Three head items are registered (royal, top hat and skull), each with its own model.
        cosmeticModels.put(ModItems.ARBORIX_TOPHAT_COSMETIC_HEAD.get(),
                new CosmeticModelInfo(
                        new ArborixTophatCosmeticHeadModel<>(context.m_174023_(ArborixTophatCosmeticHeadModel.LAYER_LOCATION)),
                        TOPHAT_TEXTURE
                ));
        cosmeticModels.put(ModItems.ARBORIX_SKULL_COSMETIC_HEAD.get(),
                new CosmeticModelInfo(
                        new ArborixSkullCosmeticHeadModel<>(context.m_174023_(ArborixSkullCosmeticHeadModel.LAYER_LOCATION)),
                        SKULL_TEXTURE
                ));
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, ArborixEntity entity,
                       float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                       float netHeadYaw, float headPitch) {

        // Pieces are drawn head, chest, tail in that order, all with the same pose stack and light
        // value.
        renderCosmeticPiece(poseStack, buffer, packedLight, entity, entity.getHeadCosmeticStack());
        renderCosmeticPiece(poseStack, buffer, packedLight, entity, entity.getChestCosmeticStack());
        renderCosmeticPiece(poseStack, buffer, packedLight, entity, entity.getTailCosmeticStack());
    }

    private void renderCosmeticPiece(PoseStack poseStack, MultiBufferSource buffer,
                                     int packedLight, ArborixEntity entity, ItemStack stack) {
        // A stack for which m_41619_ is true ends the call before any lookup or bone copy.
        if (stack.m_41619_()) return;

        // The lookup uses only the item from m_41720_, so which slot the stack came from plays no
        // part in choosing the model.
        var info = cosmeticModels.get(stack.m_41720_());
        if (info != null) {
            // The cosmetic model is never animated on its own. Copying right before each draw
            // gives it the base model's pose for this entity and frame; without it the piece would
            // draw in the pose left from its last use.
            copyBoneAnimations(this.m_117386_(), info.model());
            // The three 1.0F factors are passed unchanged alongside the piece's own model and
            // texture.
            m_117376_(
                    info.model(),
                    info.texture(),
                    poseStack,
                    buffer,
                    packedLight,
                    entity,
                    1.0F, 1.0F, 1.0F
            );
        }
    }

    /**
     * Copies 19 bones through m_104315_, each from the same-named bone of `from` into `to`. Bones
     * not listed keep their previous state, so a bone added to the base model must also be added
     * here.
     */
    private void copyBoneAnimations(ArborixModel<ArborixEntity> from, ArborixModel<ArborixEntity> to) {
        to.torso.m_104315_(from.torso);
        to.body.m_104315_(from.body);
        to.root.m_104315_(from.root);
        to.stomach.m_104315_(from.stomach);
        to.chest.m_104315_(from.chest);
        to.hip.m_104315_(from.hip);
        to.head.m_104315_(from.head);
        to.jaw.m_104315_(from.jaw);
        to.neck1.m_104315_(from.neck1);
        to.neck2.m_104315_(from.neck2);
        to.right_arm.m_104315_(from.right_arm);
        to.left_arm.m_104315_(from.left_arm);
        to.right_leg.m_104315_(from.right_leg);
        to.left_leg.m_104315_(from.left_leg);
        to.tail1.m_104315_(from.tail1);
        to.tail2.m_104315_(from.tail2);
        to.tail3.m_104315_(from.tail3);
        to.tail4.m_104315_(from.tail4);
        to.tail5.m_104315_(from.tail5);
    }
}
