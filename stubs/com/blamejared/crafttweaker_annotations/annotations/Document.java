// Stand-in for com.blamejared.crafttweaker_annotations.annotations.Document: plain replacement written from the mod's callers (see README, stubs/).
package com.blamejared.crafttweaker_annotations.annotations;

public @interface Document {
}
