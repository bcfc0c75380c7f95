/*
 * Draws armour on a Kobeko by picking a model and texture for the item in each of its two armour
 * slots. The constructor fills a table from armour item to a baked model plus texture; on each
 * render the helmet and chestplate stacks are looked up in that table, the armour model's bones
 * take the pose of the Kobeko model that the parent renderer has already animated, and the armour
 * is drawn with that texture. Items absent from the table and empty slots draw nothing.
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
import net.melvavex.monsterexpansion.entity.custom.KobekoEntity;
import net.melvavex.monsterexpansion.item.ModItems;
import net.melvavex.monsterexpansion.item.armor.client.IgnathosKobekoChestplateModel;
import net.melvavex.monsterexpansion.item.armor.client.IgnathosKobekoHelmetModel;
import net.melvavex.monsterexpansion.item.armor.client.LeivekilthKobekoChestplateModel;
import net.melvavex.monsterexpansion.item.armor.client.LeivekilthKobekoHelmetModel;
import net.melvavex.monsterexpansion.item.armor.client.OreKobekoChestplateModel;
import net.melvavex.monsterexpansion.item.armor.client.OreKobekoHelmetModel;
import net.melvavex.monsterexpansion.item.armor.client.RakothKobekoChestplateModel;
import net.melvavex.monsterexpansion.item.armor.client.RakothKobekoHelmetModel;
import net.melvavex.monsterexpansion.item.armor.client.RhyzaKobekoChestplateModel;
import net.melvavex.monsterexpansion.item.armor.client.RhyzaKobekoHelmetModel;
import net.melvavex.monsterexpansion.item.armor.client.SkrytheKobekoChestplateModel;
import net.melvavex.monsterexpansion.item.armor.client.SkrytheKobekoHelmetModel;

public class KobekoArmorLayer extends RenderLayer<KobekoEntity, KobekoModel<KobekoEntity>> {

    /**
     * Pairs a baked armour model with the texture it is drawn with, so one lookup gives both.
     */
    private record ArmorModelInfo(KobekoModel<KobekoEntity> model, ResourceLocation texture) {}
    /**
     * Keyed by item, so the same table serves both slots; filled only in the constructor and
     * read-only afterwards.
     */
    private final Map<Item, ArmorModelInfo> armorModels = new HashMap<>();

    public KobekoArmorLayer(RenderLayerParent<KobekoEntity, KobekoModel<KobekoEntity>> pRenderer, EntityRendererProvider.Context context) {
        super(pRenderer);
        loadArmorModels(context);
    }

    /**
     * Every entry bakes its own model instance, even where several items share one layer location,
     * as iron, gold, diamond and netherite do; putting the same item twice would keep only the
     * later entry.
     */
    private void loadArmorModels(EntityRendererProvider.Context context) {
        armorModels.put(ModItems.IRON_KOBEKO_HELMET.get(),
                new ArmorModelInfo(new OreKobekoHelmetModel<>(context.m_174023_(OreKobekoHelmetModel.LAYER_LOCATION)),
                        new ResourceLocation("monsterexpansion", "textures/entity/armor/iron_kobeko_armor.png")));

        armorModels.put(ModItems.IRON_KOBEKO_CHESTPLATE.get(),
                new ArmorModelInfo(new OreKobekoChestplateModel<>(context.m_174023_(OreKobekoChestplateModel.LAYER_LOCATION)),
                        new ResourceLocation("monsterexpansion", "textures/entity/armor/iron_kobeko_armor.png")));

        armorModels.put(ModItems.GOLD_KOBEKO_HELMET.get(),
                new ArmorModelInfo(new OreKobekoHelmetModel<>(context.m_174023_(OreKobekoHelmetModel.LAYER_LOCATION)),
                        new ResourceLocation("monsterexpansion", "textures/entity/armor/gold_kobeko_armor.png")));

        armorModels.put(ModItems.GOLD_KOBEKO_CHESTPLATE.get(),
                new ArmorModelInfo(new OreKobekoChestplateModel<>(context.m_174023_(OreKobekoChestplateModel.LAYER_LOCATION)),
                        new ResourceLocation("monsterexpansion", "textures/entity/armor/gold_kobeko_armor.png")));

        armorModels.put(ModItems.DIAMOND_KOBEKO_HELMET.get(),
                new ArmorModelInfo(new OreKobekoHelmetModel<>(context.m_174023_(OreKobekoHelmetModel.LAYER_LOCATION)),
                        new ResourceLocation("monsterexpansion", "textures/entity/armor/diamond_kobeko_armor.png")));

        armorModels.put(ModItems.DIAMOND_KOBEKO_CHESTPLATE.get(),
                new ArmorModelInfo(new OreKobekoChestplateModel<>(context.m_174023_(OreKobekoChestplateModel.LAYER_LOCATION)),
                        new ResourceLocation("monsterexpansion", "textures/entity/armor/diamond_kobeko_armor.png")));

        armorModels.put(ModItems.NETHERITE_KOBEKO_HELMET.get(),
                new ArmorModelInfo(new OreKobekoHelmetModel<>(context.m_174023_(OreKobekoHelmetModel.LAYER_LOCATION)),
                        new ResourceLocation("monsterexpansion", "textures/entity/armor/netherite_kobeko_armor.png")));

        armorModels.put(ModItems.NETHERITE_KOBEKO_CHESTPLATE.get(),
                new ArmorModelInfo(new OreKobekoChestplateModel<>(context.m_174023_(OreKobekoChestplateModel.LAYER_LOCATION)),
                        new ResourceLocation("monsterexpansion", "textures/entity/armor/netherite_kobeko_armor.png")));

        armorModels.put(ModItems.RHYZA_KOBEKO_HELMET.get(),
                new ArmorModelInfo(new RhyzaKobekoHelmetModel<>(context.m_174023_(RhyzaKobekoHelmetModel.LAYER_LOCATION)),
                        new ResourceLocation("monsterexpansion", "textures/entity/armor/rhyza_kobeko_armor.png")));

        armorModels.put(ModItems.RHYZA_KOBEKO_CHESTPLATE.get(),
                new ArmorModelInfo(new RhyzaKobekoChestplateModel<>(context.m_174023_(RhyzaKobekoChestplateModel.LAYER_LOCATION)),
                        new ResourceLocation("monsterexpansion", "textures/entity/armor/rhyza_kobeko_armor.png")));

        armorModels.put(ModItems.SKRYTHE_KOBEKO_HELMET.get(),
                new ArmorModelInfo(new SkrytheKobekoChestplateModel<>(context.m_174023_(SkrytheKobekoHelmetModel.LAYER_LOCATION)),
                        new ResourceLocation("monsterexpansion", "textures/entity/armor/skrythe_kobeko_armor.png")));

        armorModels.put(ModItems.SKRYTHE_KOBEKO_CHESTPLATE.get(),
                new ArmorModelInfo(new SkrytheKobekoHelmetModel<>(context.m_174023_(SkrytheKobekoChestplateModel.LAYER_LOCATION)),
                        new ResourceLocation("monsterexpansion", "textures/entity/armor/skrythe_kobeko_armor.png")));

        armorModels.put(ModItems.LEIVEKILTH_KOBEKO_CHESTPLATE.get(),
                new ArmorModelInfo(new LeivekilthKobekoChestplateModel<>(context.m_174023_(LeivekilthKobekoChestplateModel.LAYER_LOCATION)),
                        new ResourceLocation("monsterexpansion", "textures/entity/armor/leivekilth_kobeko_armor.png")));

        armorModels.put(ModItems.LEIVEKILTH_KOBEKO_HELMET.get(),
                new ArmorModelInfo(new LeivekilthKobekoHelmetModel<>(context.m_174023_(LeivekilthKobekoHelmetModel.LAYER_LOCATION)),
                        new ResourceLocation("monsterexpansion", "textures/entity/armor/leivekilth_kobeko_armor.png")));

        armorModels.put(ModItems.RAKOTH_KOBEKO_CHESTPLATE.get(),
                new ArmorModelInfo(new RakothKobekoChestplateModel<>(context.m_174023_(RakothKobekoChestplateModel.LAYER_LOCATION)),
                        new ResourceLocation("monsterexpansion", "textures/entity/armor/rakoth_kobeko_armor.png")));

        armorModels.put(ModItems.RAKOTH_KOBEKO_HELMET.get(),
                new ArmorModelInfo(new RakothKobekoHelmetModel<>(context.m_174023_(RakothKobekoHelmetModel.LAYER_LOCATION)),
                        new ResourceLocation("monsterexpansion", "textures/entity/armor/rakoth_kobeko_armor.png")));

        armorModels.put(ModItems.IGNATHOS_KOBEKO_CHESTPLATE.get(),
                new ArmorModelInfo(new IgnathosKobekoChestplateModel<>(context.m_174023_(IgnathosKobekoChestplateModel.LAYER_LOCATION)),
                        new ResourceLocation("monsterexpansion", "textures/entity/armor/ignathos_kobeko_armor.png")));

        armorModels.put(ModItems.IGNATHOS_KOBEKO_HELMET.get(),
                new ArmorModelInfo(new IgnathosKobekoHelmetModel<>(context.m_174023_(IgnathosKobekoHelmetModel.LAYER_LOCATION)),
                        new ResourceLocation("monsterexpansion", "textures/entity/armor/ignathos_kobeko_armor.png")));
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, KobekoEntity entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // The helmet is drawn first and then the chestplate, each looked up and posed separately.
        renderArmorPiece(poseStack, buffer, packedLight, entity, entity.getHelmetStack());
        renderArmorPiece(poseStack, buffer, packedLight, entity, entity.getChestplateStack());
    }

    private void renderArmorPiece(PoseStack poseStack, MultiBufferSource buffer, int packedLight, KobekoEntity entity, ItemStack stack) {
        // An empty slot ends here before any table lookup.
        if (stack.m_41619_()) return;

        // Items with no table entry, including any non-Kobeko armour, get a null result and are
        // skipped without drawing.
        ArmorModelInfo info = armorModels.get(stack.m_41720_());
        if (info != null) {
            KobekoModel<KobekoEntity> armorModel = info.model();

            KobekoModel<KobekoEntity> parentModel = this.m_117386_();
            // The armour model is shared by every Kobeko that wears that item, so the parent's
            // current pose has to be copied onto it immediately before each draw; without this the
            // armour would keep the pose from whichever entity was drawn last.
            copyBoneAnimations(parentModel, armorModel);

            // Colour factors of 1 draw the armour texture untinted with the same packed light as
            // the body.
            m_117376_(armorModel, info.texture(), poseStack, buffer, packedLight, entity, 1.0f, 1.0f, 1.0f);
        }
    }
    /**
     * Applies m_104315_ to each of the ten named bones, taking the matching bone from the source
     * model, so the armour model follows the parent's torso, head, jaw, arms, legs and tail; a
     * bone added to KobekoModel but left out here would not follow the body.
     */
    private void copyBoneAnimations(KobekoModel<KobekoEntity> from, KobekoModel<KobekoEntity> to) {
        to.torso.m_104315_(from.torso);
        to.upper.m_104315_(from.upper);
        to.lower.m_104315_(from.lower);
        to.head.m_104315_(from.head);
        to.jaw.m_104315_(from.jaw);
        to.right_arm.m_104315_(from.right_arm);
        to.left_arm.m_104315_(from.left_arm);
        to.right_leg.m_104315_(from.right_leg);
        to.left_leg.m_104315_(from.left_leg);
        to.tail.m_104315_(from.tail);
    }
}
