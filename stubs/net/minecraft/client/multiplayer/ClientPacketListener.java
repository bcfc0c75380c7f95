// Stand-in for net.minecraft.client.multiplayer.ClientPacketListener: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
    private final ClientAdvancements advancements = new ClientAdvancements();

    public ClientAdvancements m_105145_() {
        return advancements;
    }
}
