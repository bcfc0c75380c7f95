// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeInstance: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

/** Base value plus modifiers: additions, then base multipliers, then total multipliers; clamped by the attribute. */
public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Set<UUID> permanent = new HashSet<>();
    private double baseValue;
    private double cached;
    private boolean dirty = true;
    private final Consumer<AttributeInstance> onDirty;

    public AttributeInstance(Attribute attribute, Consumer<AttributeInstance> onDirty) {
        this.attribute = attribute;
        this.onDirty = onDirty;
        this.baseValue = attribute.m_22082_();
    }

    public Attribute m_22099_() {
        return attribute;
    }

    public double m_22115_() {
        return baseValue;
    }

    public void m_22100_(double v) {
        if (v != baseValue) {
            baseValue = v;
            setDirty();
        }
    }

    private void setDirty() {
        dirty = true;
        onDirty.accept(this);
    }


    /**
     * This returns a filtered copy, not the live per-operation set that the real class keeps and
     * hands out.
     */
    public Collection<AttributeModifier> m_22104_(AttributeModifier.Operation op) {
        return modifiers.values().stream().filter(m -> m.m_22217_() == op).toList();
    }

    @Nullable
    public AttributeModifier m_22111_(UUID id) {
        return modifiers.get(id);
    }


    public void m_22125_(AttributeModifier m) {
        if (modifiers.containsKey(m.m_22209_())) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        modifiers.put(m.m_22209_(), m);
        setDirty();
    }

    public void m_22118_(AttributeModifier m) {
        m_22125_(m);
        permanent.add(m.m_22209_());
    }

    public void m_22130_(AttributeModifier m) {
        m_22120_(m.m_22209_());
    }

    public void m_22120_(UUID id) {
        if (modifiers.remove(id) != null) {
            permanent.remove(id);
            setDirty();
        }
    }


    public void m_22132_() {
        for (UUID id : Set.copyOf(modifiers.keySet())) m_22120_(id);
    }

    public double m_22135_() {
        if (dirty) {
            double base = baseValue;
            for (AttributeModifier m : m_22104_(AttributeModifier.Operation.ADDITION)) base += m.m_22218_();
            double v = base;
            for (AttributeModifier m : m_22104_(AttributeModifier.Operation.MULTIPLY_BASE)) v += base * m.m_22218_();
            for (AttributeModifier m : m_22104_(AttributeModifier.Operation.MULTIPLY_TOTAL)) v *= 1.0 + m.m_22218_();
            cached = attribute.m_6740_(v);
            dirty = false;
        }
        return cached;
    }

    public void m_22102_(AttributeInstance other) {
        this.baseValue = other.baseValue;
        this.modifiers.clear();
        this.modifiers.putAll(other.modifiers);
        this.permanent.clear();
        this.permanent.addAll(other.permanent);
        setDirty();
    }

    /**
     * This writes no Name and always writes Modifiers, while the real save writes the registry
     * name and skips an empty modifier list.
     */
    public CompoundTag m_22136_() {
        CompoundTag t = new CompoundTag();
        t.m_128347_("Base", baseValue);
        ListTag l = new ListTag();
        for (UUID id : permanent) l.add(modifiers.get(id).m_22219_());
        t.m_128365_("Modifiers", l);
        return t;
    }

    public void m_22113_(CompoundTag t) {
        baseValue = t.m_128459_("Base");
        ListTag l = t.m_128437_("Modifiers", 10);
        for (int i = 0; i < l.size(); i++) {
            // A tag it cannot read throws here, while the real load skips a modifier that fails to
            // load.
            AttributeModifier m = AttributeModifier.m_22212_(l.m_128728_(i));
            modifiers.put(m.m_22209_(), m);
            permanent.add(m.m_22209_());
        }
        setDirty();
    }
}
