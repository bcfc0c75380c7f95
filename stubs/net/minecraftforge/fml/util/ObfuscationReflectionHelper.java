// Stand-in for net.minecraftforge.fml.util.ObfuscationReflectionHelper: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.fml.util;

import java.lang.reflect.Field;

/** The stand-in's classes carry the SRG names themselves, so the name is looked up as given. */
public class ObfuscationReflectionHelper {
    public static <T> Field findField(Class<? super T> clazz, String fieldName) {
        // This walks superclasses too, while Forge looks only in the given class.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(fieldName);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new UnableToFindFieldException(new NoSuchFieldException(clazz.getName() + "." + fieldName));
    }

    public static class UnableToFindFieldException extends RuntimeException {
        public UnableToFindFieldException(Exception cause) {
            super(cause);
        }
    }
}
