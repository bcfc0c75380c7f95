// Stand-in for org.openzen.zencode.java.ZenCodeType: plain replacement written from the mod's callers (see README, stubs/).
package org.openzen.zencode.java;

public @interface ZenCodeType {
}
