// Stand-in for net.minecraft.server.packs.resources.ResourceManager: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.server.packs.resources;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import net.minecraft.resources.ResourceLocation;

/** Resources on the class path under data/ (server) or assets/ (client): <root>/<namespace>/<path>. */
public interface ResourceManager {
    Optional<Resource> m_213713_(ResourceLocation id);

    List<Resource> m_213829_(ResourceLocation id);

    Map<ResourceLocation, Resource> m_214159_(String folder, Predicate<ResourceLocation> filter);

    Set<String> m_7187_();

    default Resource m_215593_(ResourceLocation id) throws FileNotFoundException {
        return m_213713_(id).orElseThrow(() -> new FileNotFoundException(id.toString()));
    }

    static ResourceManager classpath(String root) {
        return new Classpath(root);
    }

    final class Classpath implements ResourceManager {
        private final String root;

        Classpath(String root) {
            this.root = root;
        }

        private static ClassLoader loader() {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            return cl != null ? cl : ResourceManager.class.getClassLoader();
        }

        @Override
        public Optional<Resource> m_213713_(ResourceLocation id) {
            List<Resource> all = m_213829_(id);
            // The last class path URL wins here, where the game returns the resource from the
            // highest-priority pack. If no URL matches, the result is empty.
            return all.isEmpty() ? Optional.empty() : Optional.of(all.get(all.size() - 1));
        }

        @Override
        public List<Resource> m_213829_(ResourceLocation id) {
            List<Resource> out = new ArrayList<>();
            try {
                // An I/O error is swallowed, which leaves only the URLs read before it.
                Enumeration<URL> urls = loader().getResources(root + "/" + id.m_135827_() + "/" + id.m_135815_());
                Set<String> seen = new LinkedHashSet<>();
                while (urls.hasMoreElements()) {
                    URL u = urls.nextElement();
                    if (seen.add(u.toString())) out.add(new Resource(u, u.toString()));
                }
            } catch (IOException ignored) {
            }
            return out;
        }

        @Override
        public Set<String> m_7187_() {
            Set<String> out = new LinkedHashSet<>();
            for (String name : allNames()) {
                String rest = name.substring(root.length() + 1);
                int i = rest.indexOf('/');
                if (i > 0) out.add(rest.substring(0, i));
            }
            return out;
        }

        @Override
        public Map<ResourceLocation, Resource> m_214159_(String folder, Predicate<ResourceLocation> filter) {
            Map<ResourceLocation, Resource> out = new TreeMap<>();
            for (String name : allNames()) {
                String rest = name.substring(root.length() + 1);
                int i = rest.indexOf('/');
                if (i <= 0) continue;
                String ns = rest.substring(0, i), path = rest.substring(i + 1);
                if (!path.startsWith(folder + "/")) continue;
                ResourceLocation id = ResourceLocation.m_135820_(ns + ":" + path);
                if (id == null || !filter.test(id)) continue;
                // Where several class path entries share this name, the class loader's first one
                // is used. The game's listing takes the top pack.
                URL u = loader().getResource(name);
                if (u != null) out.put(id, new Resource(u, u.toString()));
            }
            return out;
        }

        /** Every file name under the root, from class path directories and jars. */
        private Set<String> allNames() {
            Set<String> names = new LinkedHashSet<>();
            try {
                // Any failure stops the scan silently and returns the names found so far. URLs
                // other than file and jar are skipped.
                Enumeration<URL> urls = loader().getResources(root);
                while (urls.hasMoreElements()) {
                    URL u = urls.nextElement();
                    if ("file".equals(u.getProtocol())) {
                        Path dir = Paths.get(u.toURI());
                        Path base = dir.getParent();
                        try (var walk = Files.walk(dir)) {
                            walk.filter(Files::isRegularFile).forEach(p -> names.add(base.relativize(p).toString().replace(File.separatorChar, '/')));
                        }
                    } else if ("jar".equals(u.getProtocol())) {
                        JarURLConnection c = (JarURLConnection) u.openConnection();
                        c.setUseCaches(false);
                        try (JarFile jar = c.getJarFile()) {
                            Enumeration<JarEntry> en = jar.entries();
                            while (en.hasMoreElements()) {
                                JarEntry e = en.nextElement();
                                if (!e.isDirectory() && e.getName().startsWith(root + "/")) names.add(e.getName());
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            return names;
        }
    }
}
