// Stand-in for com.mojang.datafixers.types.Type: plain replacement written from the mod's callers (see README, stubs/).
package com.mojang.datafixers.types;

/** A data-fixer type; the stand-in runs no data fixing, so it only names the type. */
public abstract class Type<A> {
}
