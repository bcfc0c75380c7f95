// Stand-in for net.minecraft.world.entity.ai.attributes.RangedAttribute: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.ai.attributes;

import net.melvavex.monsterexpansion.mixin.RangedAttributeAccessor;

/** Clamps values to [min, max]; carries the mod's RangedAttributeAccessor (what the mixin adds). */
public class RangedAttribute extends Attribute implements RangedAttributeAccessor {
    private final double minValue;
    private double maxValue;

    public RangedAttribute(String descriptionId, double defaultValue, double min, double max) {
        super(descriptionId, defaultValue);
        this.minValue = min;
        this.maxValue = max;
        if (min > max) throw new IllegalArgumentException("Minimum value cannot be bigger than maximum value!");
        if (defaultValue < min || defaultValue > max) throw new IllegalArgumentException("Default value out of range");
    }



    @Override
    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public double m_6740_(double value) {
        return Double.isNaN(value) ? minValue : Math.max(minValue, Math.min(maxValue, value));
    }
}
