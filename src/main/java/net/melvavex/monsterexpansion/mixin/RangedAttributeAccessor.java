/*
 * Exposes a setter for RangedAttribute's maxValue field; @Mutable allows the write even when that
 * field is declared final.
 */
package net.melvavex.monsterexpansion.mixin;

import net.minecraft.world.entity.ai.attributes.RangedAttribute;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(RangedAttribute.class)
public interface RangedAttributeAccessor {

    @Accessor("maxValue")
    @Mutable
    void setMaxValue(double maxValue);
}
