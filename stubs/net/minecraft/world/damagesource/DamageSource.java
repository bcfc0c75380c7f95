// Stand-in for net.minecraft.world.damagesource.DamageSource: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.damagesource;

import java.util.Set;
import javax.annotation.Nullable;
import net.melvavex.monsterexpansion.mixin.DamageSourceMixin;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/** Carries the mod's combat data through DamageSourceMixin (what the mixin adds to the target). */
public class DamageSource extends DamageSourceMixin {
    private final Holder<DamageType> type;
    private final Entity causingEntity;
    private final Entity directEntity;
    private final Vec3 damageSourcePosition;

    public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity, @Nullable Vec3 pos) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
        this.damageSourcePosition = pos;
    }

    public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this(type, directEntity, causingEntity, null);
    }

    public DamageSource(Holder<DamageType> type, @Nullable Entity entity) {
        this(type, entity, entity);
    }

    public DamageSource(Holder<DamageType> type) {
        this(type, null, null, null);
    }

    public boolean m_269014_() {
        return causingEntity != directEntity;
    }

    public Entity m_7640_() {
        return directEntity;
    }

    public Entity m_7639_() {
        return causingEntity;
    }

    public String m_19385_() {
        return type.m_203334_().msgId();
    }

    public boolean isCreativePlayer() {
        return causingEntity instanceof Player p && p.m_150110_().f_35937_;
    }

    @Nullable
    public Vec3 m_7270_() {
        if (damageSourcePosition != null) return damageSourcePosition;
        return directEntity != null ? directEntity.m_20182_() : null;
    }


    public Holder<DamageType> m_269150_() {
        return type;
    }

    public boolean m_276093_(ResourceKey<DamageType> key) {
        return type.m_203565_(key);
    }

    public boolean m_269533_(TagKey<DamageType> tag) {
        // Unlike the game, which checks only the holder's tags, this also matches when
        // DamageTypes.TAGS lists the type's key path under the tag's path, ignoring both
        // namespaces.
        return type.m_203656_(tag) || isTagged(tag.f_203868_().m_135815_());
    }

    /** Vanilla damage type tag membership by tag path (DamageTypes.TAGS). */
    public boolean isTagged(String tagPath) {
        Set<String> members = DamageTypes.TAGS.get(tagPath);
        return members != null && type.m_203543_().map(k -> members.contains(k.m_135782_().m_135815_())).orElse(false);
    }

    @Override
    public String toString() {
        return "DamageSource (" + m_19385_() + ")";
    }
}
