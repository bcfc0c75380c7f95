/*
 * Syncs a list of MonsterologyEntry records from the server to the client. encode writes a count
 * and then each entry's fields in a fixed order, putting a boolean flag before each nullable
 * location and a nested count before the drops. decode reads the fields back in exactly that order
 * and looks up each entry's MonsterRef in MonsterRefManager. handle passes the rebuilt list to
 * MonsterologyDataManager on the client thread. Any field that is added or moved must change in
 * encode and decode together, or every later read lands on the wrong bytes.
 */
package net.melvavex.monsterexpansion.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.melvavex.monsterexpansion.data.MonsterRefManager;
import net.melvavex.monsterexpansion.data.MonsterologyDataManager;
import net.melvavex.monsterexpansion.screen.entry.MonsterRef;
import net.melvavex.monsterexpansion.screen.entry.MonsterologyEntry;

public class ClientboundMonsterologyPacket {
    /**
     * The constructor stores the list as passed, so encode iterates the caller's own list.
     */
    private final List<MonsterologyEntry> entries;
    public ClientboundMonsterologyPacket(List<MonsterologyEntry> entries) { this.entries = entries; }

    public static void encode(ClientboundMonsterologyPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.entries.size());
        for (MonsterologyEntry e : msg.entries) {
            buf.m_130085_(e.refId());
            buf.m_130083_(e.title());
            buf.m_130083_(e.type());
            buf.writeInt(e.threatLevel());
            buf.writeInt(e.sortOrder());
            // biomeTag, silhouetteTexture and hitzoneTexture may be null, so each has a presence
            // flag first. For example, a null biomeTag writes only false, and decode then skips
            // the location and leaves the field null.
            buf.writeBoolean(e.biomeTag() != null);
            if (e.biomeTag() != null) buf.m_130085_(e.biomeTag());
            buf.writeBoolean(e.hasElementalEffectiveness());
            buf.writeBoolean(e.hasHitzones());
            buf.writeBoolean(e.silhouetteTexture() != null);
            if (e.silhouetteTexture() != null) buf.m_130085_(e.silhouetteTexture());
            buf.writeBoolean(e.hitzoneTexture() != null);
            if (e.hitzoneTexture() != null) buf.m_130085_(e.hitzoneTexture());
            buf.writeInt(e.iceEffectiveness());
            buf.writeInt(e.fireEffectiveness());
            buf.m_130083_(e.lore());
            buf.m_130083_(e.fightingTips());
            // Each drop is written as a count, then item, an int rarity, range and chance strings,
            // and the tail-drop flag, in the order decode reads them.
            buf.writeInt(e.drops().size());
            for (MonsterologyEntry.DropData d : e.drops()) {
                buf.m_130055_(d.item());
                buf.writeInt(d.rarity());
                buf.m_130070_(d.range());
                buf.m_130070_(d.chance());
                buf.writeBoolean(d.tailDrop());
            }
        }
    }

    public static ClientboundMonsterologyPacket decode(FriendlyByteBuf buf) {
        int count = buf.readInt();
        List<MonsterologyEntry> entries = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            ResourceLocation refId = buf.m_130281_();
            Component title = buf.m_130238_();
            Component type = buf.m_130238_();
            int threatLevel = buf.readInt();
            int sortOrder = buf.readInt();
            // The flag is read first, matching encode, so the location is read only when encode
            // wrote one.
            ResourceLocation biomeTag = buf.readBoolean() ? buf.m_130281_() : null;
            boolean hasElementalEffectiveness = buf.readBoolean();
            boolean hasHitzones = buf.readBoolean();
            ResourceLocation silhouetteTexture = buf.readBoolean() ? buf.m_130281_() : null;
            ResourceLocation hitzoneTexture = buf.readBoolean() ? buf.m_130281_() : null;
            int iceEffectiveness = buf.readInt();
            int fireEffectiveness = buf.readInt();
            Component lore = buf.m_130238_();
            Component fightingTips = buf.m_130238_();
            int dropSize = buf.readInt();
            List<MonsterologyEntry.DropData> drops = new ArrayList<>(dropSize);
            for (int j = 0; j < dropSize; j++) {
                ItemStack item = buf.m_130267_();
                int rarity = buf.readInt();
                String range = buf.m_130277_();
                String chance = buf.m_130277_();
                boolean tailDrop = buf.readBoolean();
                drops.add(new MonsterologyEntry.DropData(item, rarity, range, chance, tailDrop));
            }
            // Resolve ref from MonsterRefManager by refId
            MonsterRef ref = MonsterRefManager.INSTANCE.get(refId);
            // The fallback uses the literal title Unknown, refId for all three locations, false
            // and 1f. The entry is still added, so the decoded list always has count entries.
            if (ref == null) {
                // Fallback: build a minimal ref from id
                ref = new MonsterRef(Component.m_237113_("Unknown"), refId, refId, refId, false, 1f);
            }
            // List.copyOf makes each decoded entry's drop list unmodifiable.
            entries.add(new MonsterologyEntry(refId, ref, title, type, threatLevel, sortOrder,
                    biomeTag, hasElementalEffectiveness, hasHitzones,
                    silhouetteTexture, hitzoneTexture,
                    iceEffectiveness, fireEffectiveness, lore, fightingTips, List.copyOf(drops)));
        }
        return new ClientboundMonsterologyPacket(entries);
    }

    public static void handle(ClientboundMonsterologyPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // acceptSynced runs on the main thread and only on the client dist, and it receives the
        // decoded list itself.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                MonsterologyDataManager.INSTANCE.acceptSynced(msg.entries)));
        ctx.get().setPacketHandled(true);
    }
}
