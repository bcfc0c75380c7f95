// Stand-in for net.minecraft.client.model.geom.builders.PartDefinition: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public class PartDefinition {
    private final List<ModelPart.Cube> cubes;
    private final PartPose pose;
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();

    PartDefinition(List<ModelPart.Cube> cubes, PartPose pose) {
        this.cubes = cubes;
        this.pose = pose;
    }

    /**
     * An existing name is replaced and its children dropped, whereas the game moves them onto the
     * new part.
     */
    public PartDefinition m_171599_(String name, CubeListBuilder cubes, PartPose pose) {
        PartDefinition child = new PartDefinition(new ArrayList<>(cubes.cubes), pose);
        children.put(name, child);
        return child;
    }

    public ModelPart m_171583_(int texWidth, int texHeight) {
        Map<String, ModelPart> baked = new LinkedHashMap<>();
        children.forEach((name, def) -> baked.put(name, def.m_171583_(texWidth, texHeight)));
        ModelPart part = new ModelPart(cubes, baked);
        part.m_233560_(pose);
        part.m_171322_(pose);
        return part;
    }
}
