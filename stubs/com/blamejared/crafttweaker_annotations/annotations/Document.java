// Stand-in for com.blamejared.crafttweaker_annotations.annotations.Document: plain replacement written from the mod's callers (see README, stubs/).
package com.blamejared.crafttweaker_annotations.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Document {
    String value();
}
