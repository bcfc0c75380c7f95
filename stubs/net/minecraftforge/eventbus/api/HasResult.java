// Stand-in for net.minecraftforge.eventbus.api.HasResult: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.eventbus.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HasResult {
}
