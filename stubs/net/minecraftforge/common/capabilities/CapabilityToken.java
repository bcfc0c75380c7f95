// Stand-in for net.minecraftforge.common.capabilities.CapabilityToken: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Made as an anonymous subclass; its type argument names the capability. */
public abstract class CapabilityToken<T> {
    protected final String getType() {
        Type t = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (t instanceof ParameterizedType pt) t = pt.getRawType();
        return t instanceof Class<?> c ? c.getName() : t.getTypeName();
    }
}
