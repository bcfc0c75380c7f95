/*
 * Declares static model layer locations, each pairing a path in the monsterexpansion namespace
 * with a layer name, so each monster's model layer is named in one place.
 */
package net.melvavex.monsterexpansion.entity.layers;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;

public class MonsterModelLayers {
    /**
     * A layer location is identified by the resource location and the layer name together, so both
     * parts distinguish entries.
     */
    public static final ModelLayerLocation SKRYTHE_LAYER = new ModelLayerLocation(new ResourceLocation("monsterexpansion", "skrythe"), "skrythe_layer");
    public static final ModelLayerLocation RHYZA_LAYER = new ModelLayerLocation(new ResourceLocation("monsterexpansion", "rhyza"), "rhyza_layer");
    public static final ModelLayerLocation LEIVEKILTH_LAYER = new ModelLayerLocation(new ResourceLocation("monsterexpansion", "leivekilth"), "leivekilth_layer");

    public static final ModelLayerLocation RAKOTH_LAYER = new ModelLayerLocation(new ResourceLocation("monsterexpansion", "rakoth"), "rakoth_layer");
    public static final ModelLayerLocation IGNATHOS_LAYER = new ModelLayerLocation(new ResourceLocation("monsterexpansion", "ignathos"), "rakoth_layer");


}
