/*
 * Draws Kobeko mobs with KobekoModel, choosing a skin for each entity and stacking armour and
 * held-weapon layers on the body. The variant-to-texture map is built once, and m_5478_ checks the
 * entity's custom name before its variant, so one special name overrides every variant skin.
 */
package net.melvavex.monsterexpansion.entity.client;

import com.google.common.collect.Maps;

import java.util.Map;

import net.minecraft.Util;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.melvavex.monsterexpansion.entity.custom.KobekoEntity;
import net.melvavex.monsterexpansion.entity.variant.KobekoVariant;

public class KobekoRenderer extends MobRenderer<KobekoEntity, KobekoModel<KobekoEntity>> {

    /**
     * This is an EnumMap that Util.m_137469_ hands to the lambda for filling when the class loads.
     * After that, m_5478_ only reads it.
     */
    private static final Map<KobekoVariant, ResourceLocation> LOCATION_BY_VARIANT = Util.m_137469_(
            Maps.newEnumMap(KobekoVariant.class),
            map -> {
                map.put(KobekoVariant.BLUE, new ResourceLocation("monsterexpansion",
                        "textures/entity/kobeko_blue.png"));
                map.put(KobekoVariant.LIME, new ResourceLocation("monsterexpansion",
                        "textures/entity/kobeko_lime.png"));
                map.put(KobekoVariant.STRAWBERRY, new ResourceLocation("monsterexpansion",
                        "textures/entity/kobeko_strawberry.png"));
                map.put(KobekoVariant.PALE, new ResourceLocation("monsterexpansion",
                        "textures/entity/kobeko_pale.png"));
                map.put(KobekoVariant.LEMON, new ResourceLocation("monsterexpansion",
                        "textures/entity/kobeko_lemon.png"));
                map.put(KobekoVariant.DESERT, new ResourceLocation("monsterexpansion",
                        "textures/entity/kobeko_desert.png"));
                map.put(KobekoVariant.NIGHT, new ResourceLocation("monsterexpansion",
                        "textures/entity/kobeko_night.png"));
                map.put(KobekoVariant.STRAY, new ResourceLocation("monsterexpansion",
                        "textures/entity/kobeko_stray.png"));
                map.put(KobekoVariant.OCEAN, new ResourceLocation("monsterexpansion",
                        "textures/entity/kobeko_ocean.png"));
                map.put(KobekoVariant.LEAF, new ResourceLocation("monsterexpansion",
                        "textures/entity/kobeko_leaf.png"));
            }
    );
    private static final ResourceLocation GIH_NAMETAG = new ResourceLocation("monsterexpansion",
            "textures/entity/gih_kobeko.png");

    public KobekoRenderer(EntityRendererProvider.Context pContext) {
        // The model is baked from KobekoModel.LAYER_LOCATION, and 0.25f is the shadow radius
        // passed to MobRenderer.
        super(pContext, new KobekoModel<>(pContext.m_174023_(KobekoModel.LAYER_LOCATION)), 0.25f);
        // The armour layer is added before the weapon layer, and layers are drawn in the order
        // they are added.
        this.m_115326_(new KobekoArmorLayer(this, pContext));
        this.m_115326_(new KobekoWeaponLayer(this, pContext.m_234598_()));
    }

    /**
     * The name must equal gih ignoring case, so Gih or GIH select GIH_NAMETAG. Anything else,
     * including "gih " with a trailing space, and any entity for which m_8077_ is false, falls
     * through to the variant's texture.
     */
    @Override
    public ResourceLocation m_5478_(KobekoEntity kobekoEntity) {
        if (kobekoEntity.m_8077_()) {
            String name = kobekoEntity.m_7770_().getString();
            if ("gih".equalsIgnoreCase(name)) {
                return GIH_NAMETAG;
            }
        }
        return LOCATION_BY_VARIANT.get(kobekoEntity.getVariant());
    }
}
