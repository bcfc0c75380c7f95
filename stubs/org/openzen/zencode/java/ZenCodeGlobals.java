// Stand-in for org.openzen.zencode.java.ZenCodeGlobals: plain replacement written from the mod's callers (see README, stubs/).
package org.openzen.zencode.java;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface ZenCodeGlobals {
    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    @interface Global {
        String value() default "";
    }
}
