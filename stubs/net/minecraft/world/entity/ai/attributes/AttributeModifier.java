// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeModifier: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;

public class AttributeModifier {
    public enum Operation {
        ADDITION(0), MULTIPLY_BASE(1), MULTIPLY_TOTAL(2);

        private final int value;

        Operation(int value) {
            this.value = value;
        }

        public int m_22235_() {
            return value;
        }

        public static Operation m_22236_(int v) {
            // An out-of-range value throws ArrayIndexOutOfBoundsException here, not the
            // IllegalArgumentException of the real method.
            return values()[v];
        }
    }

    private final UUID id;
    private final String name;
    private final double amount;
    private final Operation operation;

    public AttributeModifier(UUID id, String name, double amount, Operation operation) {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    public UUID m_22209_() {
        return id;
    }


    public Operation m_22217_() {
        return operation;
    }

    public double m_22218_() {
        return amount;
    }

    public CompoundTag m_22219_() {
        CompoundTag t = new CompoundTag();
        t.m_128359_("Name", name);
        t.m_128347_("Amount", amount);
        t.m_128405_("Operation", operation.m_22235_());
        t.m_128362_("UUID", id);
        return t;
    }

    public static AttributeModifier m_22212_(CompoundTag t) {
        // A malformed tag throws here, while the real load logs it and returns null.
        return new AttributeModifier(t.m_128342_("UUID"), t.m_128461_("Name"), t.m_128459_("Amount"), Operation.m_22236_(t.m_128451_("Operation")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AttributeModifier m && m.id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "AttributeModifier{amount=" + amount + ", operation=" + operation + ", name='" + name + "', id=" + id + "}";
    }
}
