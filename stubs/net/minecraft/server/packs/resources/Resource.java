// Stand-in for net.minecraft.server.packs.resources.Resource: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class Resource {
    private final URL url;
    private final String source;

    public Resource(URL url, String source) {
        this.url = url;
        this.source = source;
    }

    public InputStream m_215507_() throws IOException {
        java.net.URLConnection c = url.openConnection();
        c.setUseCaches(false);
        return c.getInputStream();
    }

    public BufferedReader m_215508_() throws IOException {
        return new BufferedReader(new InputStreamReader(m_215507_(), StandardCharsets.UTF_8));
    }

    /**
     * Gives the resource's URL text, where the game gives the id of its pack.
     */
    public String m_215506_() {
        return source;
    }
}
