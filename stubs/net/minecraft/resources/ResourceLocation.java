// Stand-in for net.minecraft.resources.ResourceLocation: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.resources;

public class ResourceLocation implements Comparable<ResourceLocation> {
    private final String namespace;
    private final String path;

    public ResourceLocation(String namespace, String path) {
        // Throws IllegalArgumentException in this stub, unlike the game's ResourceLocation, which
        // throws its own ResourceLocationException, so callers catching that type behave
        // differently.
        if (!validNamespace(namespace)) throw new IllegalArgumentException("Non [a-z0-9_.-] character in namespace of location: " + namespace + ":" + path);
        if (!validPath(path)) throw new IllegalArgumentException("Non [a-z0-9/._-] character in path of location: " + namespace + ":" + path);
        this.namespace = namespace;
        this.path = path;
    }

    public ResourceLocation(String id) {
        this(nsOf(id), pathOf(id));
    }

    private static String nsOf(String id) {
        int i = id.indexOf(':');
        return i >= 0 && i > 0 ? id.substring(0, i) : "minecraft";
    }

    private static String pathOf(String id) {
        int i = id.indexOf(':');
        return i >= 0 ? id.substring(i + 1) : id;
    }

    private static boolean validNamespace(String s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (!(c == '_' || c == '-' || c == '.' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9')) return false;
        }
        return true;
    }

    private static boolean validPath(String s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (!(c == '_' || c == '-' || c == '.' || c == '/' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9')) return false;
        }
        return true;
    }

    public static ResourceLocation m_135820_(String id) {
        try {
            return new ResourceLocation(id);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static boolean m_135841_(char c) {
        return c >= '0' && c <= '9' || c >= 'a' && c <= 'z' || c == '_' || c == ':' || c == '/' || c == '.' || c == '-';
    }

    public static ResourceLocation m_135818_(com.mojang.brigadier.StringReader r) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        int start = r.getCursor();
        while (r.canRead() && m_135841_(r.peek())) r.skip();
        String s = r.getString().substring(start, r.getCursor());
        try {
            return new ResourceLocation(s);
        } catch (IllegalArgumentException e) {
            r.setCursor(start);
            throw new com.mojang.brigadier.exceptions.CommandSyntaxException("Invalid ID: " + s, r);
        }
    }

    public String m_135815_() { return path; }
    public String m_135827_() { return namespace; }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public int compareTo(ResourceLocation o) {
        int c = path.compareTo(o.path);
        return c != 0 ? c : namespace.compareTo(o.namespace);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
