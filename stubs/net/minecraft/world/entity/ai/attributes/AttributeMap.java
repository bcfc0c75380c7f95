// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeMap: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import javax.annotation.Nullable;
import com.google.common.collect.Multimap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final AttributeSupplier supplier;

    public AttributeMap(AttributeSupplier supplier) {
        this.supplier = supplier;
    }

    @Nullable
    public AttributeInstance m_22146_(Attribute a) {
        AttributeInstance i = attributes.get(a);
        if (i == null && supplier.m_22258_(a)) {
            // The dirty callback is a no-op, so nothing is gathered for syncing as the real map's
            // callback does.
            i = supplier.m_22250_(a, x -> {
            });
            attributes.put(a, i);
        }
        return i;
    }


    public double m_22181_(Attribute a) {
        AttributeInstance i = m_22146_(a);
        // An attribute the supplier lacks gives 0 here, while the real map throws.
        return i != null ? i.m_22135_() : 0.0;
    }


    public void m_22161_(Multimap<Attribute, AttributeModifier> mods) {
        mods.asMap().forEach((a, list) -> {
            AttributeInstance i = attributes.get(a);
            if (i != null) list.forEach(i::m_22130_);
        });
    }

    public void m_22178_(Multimap<Attribute, AttributeModifier> mods) {
        mods.forEach((a, m) -> {
            AttributeInstance i = m_22146_(a);
            if (i != null) {
                i.m_22130_(m);
                i.m_22125_(m);
            }
        });
    }

    public ListTag m_22180_() {
        ListTag l = new ListTag();
        for (AttributeInstance i : attributes.values()) {
            ResourceLocation key = ForgeRegistries.ATTRIBUTES.getKey(i.m_22099_());
            if (key == null) continue;
            CompoundTag t = i.m_22136_();
            t.m_128359_("Name", key.toString());
            l.add(t);
        }
        return l;
    }

    public void m_22168_(ListTag l) {
        for (int n = 0; n < l.size(); n++) {
            CompoundTag t = l.m_128728_(n);
            Attribute a = ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation(t.m_128461_("Name")));
            if (a == null) continue;
            AttributeInstance i = m_22146_(a);
            if (i != null) {
                i.m_22132_();
                i.m_22113_(t);
            }
        }
    }
}
