// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeSupplier: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;
import javax.annotation.Nullable;

public class AttributeSupplier {
    private final Map<Attribute, AttributeInstance> instances;

    public AttributeSupplier(Map<Attribute, AttributeInstance> instances) {
        this.instances = Map.copyOf(instances);
    }

    @Nullable
    public AttributeInstance m_22250_(Attribute a, Consumer<AttributeInstance> onDirty) {
        AttributeInstance proto = instances.get(a);
        if (proto == null) return null;
        AttributeInstance inst = new AttributeInstance(a, onDirty);
        inst.m_22102_(proto);
        return inst;
    }

    public boolean m_22258_(Attribute a) {
        return instances.containsKey(a);
    }


    public static Builder m_22244_() {
        return new Builder();
    }

    public static class Builder {
        private final Map<Attribute, AttributeInstance> builder = new LinkedHashMap<>();

        public Builder() {
        }

        /**
         * There is no frozen check, while the real builder throws on any change after build.
         */
        private AttributeInstance create(Attribute a) {
            AttributeInstance i = new AttributeInstance(a, x -> {
            });
            builder.put(a, i);
            return i;
        }

        public Builder m_22266_(Attribute a) {
            create(a);
            return this;
        }

        public Builder m_22268_(Attribute a, double v) {
            create(a).m_22100_(v);
            return this;
        }


        public AttributeSupplier m_22265_() {
            return new AttributeSupplier(builder);
        }
    }
}
