/*
 * Bundles one snapshot of quest state for the client: objective text, timer and warning tick
 * counts, faint counts, party member health, per-target slain flags and a status. The public
 * constructor builds an active quest with hasQuest true and status ACTIVE. result(...) and
 * cleared() build quest-less snapshots with every number zero and empty lists. encode and decode
 * write and read the fields in one fixed order, and handle passes the decoded packet to
 * ClientQuestState.update, which reads it through the getters.
 */
package net.melvavex.monsterexpansion.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;
import net.melvavex.monsterexpansion.client.ClientQuestState;
import net.melvavex.monsterexpansion.quest.QuestStatus;

public class QuestSyncPacket {

    /**
     * True only from the public constructor, or when decode reads a true first byte; both
     * factories set it false.
     */
    private final boolean  hasQuest;
    private final String   objectiveText;
    private final int      questTimerTicks;
    private final int      remainingFaints;
    private final int      totalFaints;
    private final int      tetherWarningTicks;
    private final int      graceCountdownTicks;
    private final QuestStatus result;
    /**
     * Both lists are kept exactly as passed, without copying: decode supplies fresh ArrayLists and
     * the factories supply List.of().
     */
    private final List<PartyMemberInfo>  partyMembers;
    private final List<TargetStatus>     targetStatuses;

    public record TargetStatus(String name, boolean slain) {}

    // Full active-quest packet
    public QuestSyncPacket(String objectiveText, int questTimerTicks,
                           int remainingFaints, int totalFaints,
                           int tetherWarningTicks, int graceCountdownTicks,
                           List<PartyMemberInfo> partyMembers,
                           List<TargetStatus> targetStatuses) {
        // Hard-wired together with ACTIVE below, so this constructor can only describe a running
        // quest.
        this.hasQuest            = true;
        this.objectiveText       = objectiveText;
        this.questTimerTicks     = questTimerTicks;
        this.remainingFaints     = remainingFaints;
        this.totalFaints         = totalFaints;
        this.tetherWarningTicks  = tetherWarningTicks;
        this.graceCountdownTicks = graceCountdownTicks;
        this.result              = QuestStatus.ACTIVE;
        this.partyMembers        = partyMembers;
        this.targetStatuses      = targetStatuses;
    }

    // Result overlay only (quest is over)
    public static QuestSyncPacket result(QuestStatus result) {
        // Zeros and empty text fill the quest fields so encode still has a value to write for
        // each; hasQuest false marks that only the status carries news.
        return new QuestSyncPacket(false, "", 0, 0, 0, 0, 0, result, List.of(), List.of());
    }

    // Quest left/cleared with no result message
    public static QuestSyncPacket cleared() {
        // Carries ACTIVE, the one non-terminal status, so unlike result(...) it names no outcome.
        return new QuestSyncPacket(false, "", 0, 0, 0, 0, 0, QuestStatus.ACTIVE, List.of(), List.of());
    }

    private QuestSyncPacket(boolean hasQuest, String objectiveText,
                            int questTimerTicks, int remainingFaints, int totalFaints,
                            int tetherWarningTicks, int graceCountdownTicks,
                            QuestStatus result,
                            List<PartyMemberInfo> partyMembers,
                            List<TargetStatus> targetStatuses) {
        this.hasQuest            = hasQuest;
        this.objectiveText       = objectiveText;
        this.questTimerTicks     = questTimerTicks;
        this.remainingFaints     = remainingFaints;
        this.totalFaints         = totalFaints;
        this.tetherWarningTicks  = tetherWarningTicks;
        this.graceCountdownTicks = graceCountdownTicks;
        this.result              = result;
        this.partyMembers        = partyMembers;
        this.targetStatuses      = targetStatuses;
    }

    /**
     * Wire layout: a boolean, a string, five ints, one byte for the status ordinal, a count byte
     * with that many members (string, two floats, boolean), then a count byte with that many
     * targets (string, boolean). decode reads in exactly this order, so any change here must be
     * mirrored there.
     */
    public static void encode(QuestSyncPacket pkt, FriendlyByteBuf buf) {
        buf.writeBoolean(pkt.hasQuest);
        buf.m_130070_(pkt.objectiveText);
        buf.writeInt(pkt.questTimerTicks);
        buf.writeInt(pkt.remainingFaints);
        buf.writeInt(pkt.totalFaints);
        buf.writeInt(pkt.tetherWarningTicks);
        buf.writeInt(pkt.graceCountdownTicks);
        buf.writeByte(pkt.result.ordinal());
        // The count is sent as a single byte and decode masks it back to 0–255, so that is the
        // range of entries a packet can describe.
        buf.writeByte(pkt.partyMembers.size());
        for (PartyMemberInfo m : pkt.partyMembers) {
            buf.m_130070_(m.name());
            buf.writeFloat(m.health());
            buf.writeFloat(m.maxHealth());
            buf.writeBoolean(m.fainted());
        }
        buf.writeByte(pkt.targetStatuses.size());
        for (TargetStatus t : pkt.targetStatuses) {
            buf.m_130070_(t.name());
            buf.writeBoolean(t.slain());
        }
    }

    public static QuestSyncPacket decode(FriendlyByteBuf buf) {
        boolean hasQuest            = buf.readBoolean();
        String objectiveText        = buf.m_130277_();
        int questTimerTicks         = buf.readInt();
        int remainingFaints         = buf.readInt();
        int totalFaints             = buf.readInt();
        int tetherWarningTicks      = buf.readInt();
        int graceCountdownTicks     = buf.readInt();
        // Masking with 0xFF keeps a high byte from turning negative, and Math.min caps it at the
        // last enum index; with four statuses, a received 200 would read as index 3.
        QuestStatus result          = QuestStatus.values()[Math.min(buf.readByte() & 0xFF, QuestStatus.values().length - 1)];
        int memberCount             = buf.readByte() & 0xFF;
        List<PartyMemberInfo> members = new ArrayList<>(memberCount);
        for (int i = 0; i < memberCount; i++) {
            // Java evaluates constructor arguments left to right, so name, health, max health and
            // fainted are read in the order encode wrote them.
            members.add(new PartyMemberInfo(buf.m_130277_(), buf.readFloat(), buf.readFloat(), buf.readBoolean()));
        }
        int tsCount             = buf.readByte() & 0xFF;
        List<TargetStatus> targetStatuses = new ArrayList<>(tsCount);
        for (int i = 0; i < tsCount; i++) {
            targetStatuses.add(new TargetStatus(buf.m_130277_(), buf.readBoolean()));
        }
        return new QuestSyncPacket(hasQuest, objectiveText, questTimerTicks,
                remainingFaints, totalFaints, tetherWarningTicks, graceCountdownTicks,
                result, members, targetStatuses);
    }

    public static void handle(QuestSyncPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // The client update is deferred to the queued work rather than run on the network thread,
        // while the packet is marked handled at once.
        ctx.get().enqueueWork(() -> ClientQuestState.update(pkt));
        ctx.get().setPacketHandled(true);
    }

    // ── Getters ──────────────────────────────────────────────────────────────

    public boolean            hasQuest()            { return hasQuest; }
    public String             getObjectiveText()    { return objectiveText; }
    public int                getQuestTimerTicks()  { return questTimerTicks; }
    public int                getRemainingFaints()  { return remainingFaints; }
    public int                getTotalFaints()      { return totalFaints; }
    public int                getTetherWarningTicks() { return tetherWarningTicks; }
    public int                getGraceCountdownTicks() { return graceCountdownTicks; }
    public QuestStatus        getResult()           { return result; }
    public List<PartyMemberInfo> getPartyMembers()  { return partyMembers; }
    public List<TargetStatus> getTargetStatuses()   { return targetStatuses; }
}
