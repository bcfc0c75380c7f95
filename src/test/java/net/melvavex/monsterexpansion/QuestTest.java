package net.melvavex.monsterexpansion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.melvavex.monsterexpansion.capabilities.IPlayerQuestData;
import net.melvavex.monsterexpansion.capabilities.IPlayerStun;
import net.melvavex.monsterexpansion.capabilities.ModCapabilities;
import net.melvavex.monsterexpansion.client.ClientQuestData;
import net.melvavex.monsterexpansion.client.ClientQuestState;
import net.melvavex.monsterexpansion.data.QuestDataManager;
import net.melvavex.monsterexpansion.entity.custom.KobekoEntity;
import net.melvavex.monsterexpansion.entity.custom.RhyzaEntity;
import net.melvavex.monsterexpansion.item.ModItems;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.ServerboundStartQuestPacket;
import net.melvavex.monsterexpansion.quest.Quest;
import net.melvavex.monsterexpansion.quest.QuestManager;
import net.melvavex.monsterexpansion.quest.QuestStatus;
import net.melvavex.monsterexpansion.quest.reward.RewardTable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Start;

class QuestTest {

    @BeforeAll
    static void boot() {
        Game.boot();
    }

    @AfterEach
    void cleanup() {
        Game.reset();
    }

    private static void as(ServerPlayer p, String command) {
        try {
            Start.dispatcher().execute(command, p.m_20203_());
        } catch (CommandSyntaxException e) {
            throw new AssertionError(e);
        }
    }

    private static int count(ServerPlayer p, Item item) {
        int n = 0;
        for (int i = 0; i < p.m_150109_().m_6643_(); i++) {
            if (p.m_150109_().m_8020_(i).m_150930_(item)) n += p.m_150109_().m_8020_(i).m_41613_();
        }
        return n;
    }

    /** A Kobeko right in front of the hunter, hunted with /testhunt; returns its quest. */
    private static Quest hunt(ServerPlayer hunter, KobekoEntity target) {
        hunter.m_146926_(10.0F); // look down at it
        as(hunter, "testhunt");
        Quest quest = QuestManager.getQuestForTarget(target.m_20148_());
        assertNotNull(quest);
        return quest;
    }

    /** Job 23: the start-quest packet tracks a quest, spawns its target there, counts the kill, completes, pays the quest's own reward (not the packet's list) and syncs the HUD. */
    @Test
    void startQuestPacketRunsTheWholeHunt() {
        ServerPlayer p = Game.player();
        ModNetwork.sendToServer(new ServerboundStartQuestPacket(List.of(new ResourceLocation("monsterexpansion", "rhyza")), List.of(false),
                List.of(1.0F), 50, 4, List.of(), List.of(),
                List.of(new ServerboundStartQuestPacket.RewardData(new ResourceLocation("monsterexpansion", "kobeko_spawn_egg"), 5, 5, 1.0F)),
                "hunt_rhyza", List.of(), List.of(), false, false));
        Game.tick(1);
        assertTrue(p.messages.stream().anyMatch(m -> m.getString().startsWith("Quest accepted!")), p.messages.toString());
        assertTrue(ClientQuestState.hasQuest());

        p.m_6021_(0, 1, 200); // walk to the destination straight ahead
        assertTrue(Game.tickUntil(() -> !Game.all(RhyzaEntity.class).isEmpty(), 600));
        RhyzaEntity rhyza = Game.all(RhyzaEntity.class).get(0);
        assertNotNull(QuestManager.getQuestForTarget(rhyza.m_20148_()));

        rhyza.m_6074_();
        assertTrue(Game.tickUntil(() -> !rhyza.m_6084_(), 100));
        Game.tick(2);
        int scales = count(p, ModItems.RHYZA_SCALE.get());
        assertTrue(scales >= 1 && scales <= 3, "hunt_rhyza pays 1-3 Rhyza scales, got " + scales);
        assertEquals(0, count(p, ModItems.KOBEKO_SPAWN_EGG.get()));
        assertTrue(p.getCapability(ModCapabilities.PLAYER_QUEST_DATA).resolve().orElseThrow().hasCompleted("hunt_rhyza"));
        assertFalse(ClientQuestState.hasQuest()); // the HUD is gone
        assertTrue(ClientQuestData.hasCompleted("hunt_rhyza"));
    }

    /** Job 23 rule: /testhunt starts a hunt on the mob looked at; /quest abandon leaves it; /quest debug complete marks a quest done. */
    @Test
    void testhuntAbandonAndDebugComplete() {
        ServerPlayer p = Game.player();
        KobekoEntity kobeko = Game.summon("kobeko", 0, 1, 6);
        p.m_146926_(10.0F);
        List<String> out = Game.run("/testhunt");
        assertTrue(out.stream().anyMatch(l -> l.startsWith("Hunt started: Slay")), out.toString());
        Quest quest = QuestManager.getQuestForTarget(kobeko.m_20148_());
        assertTrue(quest.isCurrentMember(p.m_20148_()));

        Game.run("/quest abandon");
        assertSame(QuestStatus.ABANDONED, quest.getStatus());
        assertTrue(kobeko.m_213877_()); // an abandoned hunt takes its target away
        out = Game.run("/quest abandon");
        assertTrue(p.messages.stream().anyMatch(m -> m.getString().equals("You are not on an active quest.")));

        Game.run("/quest debug complete hunt_skrythe");
        assertTrue(p.getCapability(ModCapabilities.PLAYER_QUEST_DATA).resolve().orElseThrow().hasCompleted("hunt_skrythe"));
        Game.tick(1);
        assertTrue(ClientQuestData.hasCompleted("hunt_skrythe"));
    }

    /** Job 23 rule: a quest whose time limit runs out fails. */
    @Test
    void questFailsWhenTimeRunsOut() {
        ModNetwork.sendToServer(new ServerboundStartQuestPacket(List.of(new ResourceLocation("monsterexpansion", "rakoth")), List.of(false),
                List.of(1.0F), 0, 4, List.of(), List.of(), List.of(), "", List.of(), List.of(), false, false));
        Game.tick(1);
        assertTrue(Game.player().messages.stream().anyMatch(m -> m.getString().startsWith("Quest accepted!")));
        Game.tick(3);
        assertFalse(ClientQuestState.hasQuest()); // failed: the HUD is gone with no kill made
    }

    /** Job 23 rule: a data-pack typo is refused: an unknown monster fails the start, an unknown reward item is skipped. */
    @Test
    void unknownMonsterOrRewardItemIsRefused() {
        ModNetwork.sendToServer(new ServerboundStartQuestPacket(List.of(new ResourceLocation("monsterexpansion", "no_such_monster")), List.of(false),
                List.of(1.0F), 50, 4, List.of(), List.of(), List.of(), "", List.of(), List.of(), false, false));
        Game.tick(1);
        assertTrue(Game.player().messages.stream().anyMatch(m -> m.getString().equals("Quest failed: no valid entity types.")),
                Game.player().messages.toString());
        // src/test/resources: a data-pack quest whose reward names no item
        assertTrue(QuestDataManager.INSTANCE.getOptionals().stream().filter(q -> q.id.equals("reward_typo")).findFirst().orElseThrow().rewards.isEmpty());
    }

    /** Job 23 rule: a lone hunter out of tether range for the whole warning leaves the quest abandoned, not completed. */
    @Test
    void tetherLossAbandonsTheQuest() {
        ServerPlayer alex = Game.other("Alex");
        KobekoEntity kobeko = Game.summon("kobeko", 3, 1, 6);
        Quest quest = hunt(alex, kobeko);
        alex.m_7678_(3.0 + Quest.TETHER_RADIUS * 2, 1.0, 0.0, 0.0F, 0.0F);
        Game.tick(Quest.TETHER_WARN_TICKS + 2);
        assertSame(QuestStatus.ABANDONED, quest.getStatus());
    }

    /** Job 23 rule: the third faint fails the quest and despawns its target. */
    @Test
    void threeFaintsFailTheQuest() {
        ServerPlayer alex = Game.other("Alex");
        KobekoEntity kobeko = Game.summon("kobeko", 3, 1, 6);
        Quest quest = hunt(alex, kobeko);
        for (int i = 0; i < Quest.DEFAULT_FAINT_LIMIT; i++) {
            assertSame(QuestStatus.ACTIVE, quest.getStatus());
            alex.m_6469_(Game.level().m_269111_().m_269264_(), 1000.0F);
            alex = Start.server().respawn(alex, false);
            alex.m_7678_(3.0, 1.0, 0.0, 0.0F, 0.0F);
            Game.tick(2); // back in range: an active hunter again
        }
        assertSame(QuestStatus.FAILED, quest.getStatus());
        assertTrue(kobeko.m_213877_());
    }

    /** Job 24: /quest party invite, accept, info and leave. */
    @Test
    void partyCommands() {
        ServerPlayer dev = Game.player();
        ServerPlayer alex = Game.other("Alex");
        Game.run("/quest party invite Alex");
        assertTrue(alex.messages.stream().anyMatch(m -> m.getString().startsWith("Dev invited you to a party.")));
        as(alex, "quest party accept");
        List<String> info = Game.run("/quest party info");
        assertTrue(info.stream().anyMatch(l -> l.startsWith("Party [2/4]:") && l.contains("Dev (leader)") && l.contains("Alex")), info.toString());

        as(alex, "quest party leave");
        info = Game.run("/quest party info");
        assertTrue(info.stream().anyMatch(l -> l.startsWith("Party [1/4]:")) || info.stream().anyMatch(l -> l.contains("You are not in a party.")), info.toString());
        Game.run("/quest party invite Dev");
        assertTrue(dev.messages.stream().anyMatch(m -> m.getString().equals("You can't invite yourself.")));
    }

    /** Job 24 rule: the leader's hunt takes the party along and every member gets the reward. */
    @Test
    void partySharesQuestAndRewards() {
        ServerPlayer dev = Game.player();
        ServerPlayer alex = Game.other("Alex");
        Game.run("/quest party invite Alex");
        as(alex, "quest party accept");
        KobekoEntity kobeko = Game.summon("kobeko", 0, 1, 6);
        Quest quest = hunt(dev, kobeko);
        assertTrue(quest.isCurrentMember(alex.m_20148_()));
        quest.setRewardTable(RewardTable.builder().add(ModItems.RHYZA_SCALE, 3).build());

        kobeko.m_6074_();
        assertTrue(Game.tickUntil(() -> quest.getStatus() == QuestStatus.COMPLETED, 100));
        assertEquals(3, count(dev, ModItems.RHYZA_SCALE.get()));
        assertEquals(3, count(alex, ModItems.RHYZA_SCALE.get()));
    }

    /** Job 24 rule: a member who logs out leaves the hunt; logged in again, he may rejoin it once the cooldown is over. */
    @Test
    void memberWhoLogsOutMayRejoinAfterCooldown() {
        ServerPlayer alex = Game.other("Alex");
        Game.run("/quest party invite Alex");
        as(alex, "quest party accept");
        KobekoEntity kobeko = Game.summon("kobeko", 3, 1, 6);
        Quest quest = hunt(alex, kobeko); // takes the party (Dev) along
        Start.server().removePlayer(alex);
        alex = Game.other("Alex");
        hunt(alex, kobeko);
        assertFalse(quest.isCurrentMember(alex.m_20148_()));
        assertTrue(alex.messages.stream().anyMatch(m -> m.getString().equals("You left this hunt recently. You can rejoin in 300s.")), alex.messages.toString());
    }

    /** Job 26: completed quests survive death, and quest, stun and roll data survive saving to NBT. */
    @Test
    void playerDataSurvivesDeathAndNbt() {
        ServerPlayer alex = Game.other("Alex");
        as(alex, "quest debug complete hunt_rakoth");
        alex.getCapability(ModCapabilities.PLAYER_STUN).resolve().orElseThrow().setStunValue(30);
        alex.getCapability(ModCapabilities.ROLL_DATA).resolve().orElseThrow().setCooldown(25);

        CompoundTag saved = new CompoundTag();
        alex.m_20240_(saved);
        ServerPlayer loaded = new ServerPlayer(Start.server(), Game.level(), alex.m_36316_());
        loaded.m_20258_(saved);
        assertTrue(loaded.getCapability(ModCapabilities.PLAYER_QUEST_DATA).resolve().orElseThrow().hasCompleted("hunt_rakoth"));
        assertEquals(30, loaded.getCapability(ModCapabilities.PLAYER_STUN).resolve().map(IPlayerStun::getStunValue).orElseThrow());
        assertEquals(25, loaded.getCapability(ModCapabilities.ROLL_DATA).resolve().orElseThrow().getCooldown());

        alex.m_6469_(Game.level().m_269111_().m_269264_(), 1000.0F);
        ServerPlayer respawned = Start.server().respawn(alex, false);
        IPlayerQuestData data = respawned.getCapability(ModCapabilities.PLAYER_QUEST_DATA).resolve().orElseThrow();
        assertTrue(data.hasCompleted("hunt_rakoth"));
    }
}
