// Stand-in for org.spongepowered.asm.mixin.injection.At: plain replacement written from the mod's callers (see README, stubs/).
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface At {
    String value();

    String target() default "";

    Shift shift() default Shift.NONE;

    enum Shift {
        /**
         * Mixin's Shift also has BY.
         */
        NONE, BEFORE, AFTER
    }
}
