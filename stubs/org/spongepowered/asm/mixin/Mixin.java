// Stand-in for org.spongepowered.asm.mixin.Mixin: plain replacement written from the mod's callers (see README, stubs/).
package org.spongepowered.asm.mixin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Mixin {
    /**
     * There are no targets, priority or remap elements, which Mixin's annotation has.
     */
    Class<?>[] value() default {};
}
