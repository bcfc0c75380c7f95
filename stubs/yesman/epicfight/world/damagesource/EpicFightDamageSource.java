// Stand-in for yesman.epicfight.world.damagesource.EpicFightDamageSource: plain replacement written from the mod's callers (see README, stubs/).
package yesman.epicfight.world.damagesource;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;

/**
 * A copy of a vanilla damage source that also carries tags added at run time and an impact value
 * (how hard the hit pushes through a guard).
 */
public class EpicFightDamageSource extends DamageSource {
    private final Set<TagKey<DamageType>> runtimeTags = new HashSet<>();
    private float baseImpact;

    public EpicFightDamageSource(DamageSource source) {
        super(source.m_269150_(), source.m_7640_(), source.m_7639_());
    }

    public void addRuntimeTag(TagKey<DamageType> tag) {
        runtimeTags.add(tag);
    }

    public void setBaseImpact(float baseImpact) {
        this.baseImpact = baseImpact;
    }

    @Override
    public boolean m_269533_(TagKey<DamageType> tag) {
        return runtimeTags.contains(tag) || super.m_269533_(tag);
    }
}
