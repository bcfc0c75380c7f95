package net.melvavex.monsterexpansion;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.melvavex.monsterexpansion.capabilities.ModCapabilities;
import net.melvavex.monsterexpansion.quest.PartyManager;
import net.melvavex.monsterexpansion.quest.QuestManager;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;
import standin.Start;

/** Shared test steps: boot once through Start, run commands, summon, tick, and put the world back after a test. */
final class Game {
    /**
     * Matches "(id N)" in a command output line. Group 1 is the entity's numeric id.
     */
    private static final Pattern ID = Pattern.compile("\\(id (\\d+)\\)");

    private Game() {
    }

    static ServerPlayer player() {
        boot();
        return Start.player();
    }

    static ServerLevel level() {
        return (ServerLevel) player().m_9236_();
    }

    static void boot() {
        // Boots once per JVM. Every helper calls this first, so test classes can run in any order.
        if (Start.server() != null) return;
        // The integrations' jobs need their mods "present" before loading.
        System.setProperty("standin.mods", "jei,crafttweaker,kubejs,epicfight");
        Start.boot();
        // The first test starts from a reset world, the same as every later one.
        reset();
    }

    static List<String> run(String command) {
        boot();
        return Start.run(command);
    }

    static void tick(int n) {
        run("/tick " + n);
    }

    /** Ticks until the condition holds (giving the mod's worker threads a moment each tick); false if it never did. */
    static boolean tickUntil(BooleanSupplier condition, int maxTicks) {
        for (int i = 0; i < maxTicks; i++) {
            // Checked before each tick, so a condition already true costs no tick. It is checked
            // once more after the last tick.
            if (condition.getAsBoolean()) return true;
            tick(1);
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set instead of swallowing it. The loop still runs its
                // remaining ticks.
                Thread.currentThread().interrupt();
            }
        }
        return condition.getAsBoolean();
    }

    @SuppressWarnings("unchecked")
    static <T extends Entity> T summon(String id, double x, double y, double z) {
        List<String> out = run("/summon monsterexpansion:" + id + " " + x + " " + y + " " + z);
        for (String line : out) {
            Matcher m = ID.matcher(line);
            if (m.find()) {
                // The cast is unchecked: a wrong T fails only where the caller assigns the result.
                T entity = (T) level().m_6815_(Integer.parseInt(m.group(1)));
                tick(1); // the client gets its copy, as it would before anyone can interact with it
                return entity;
            }
        }
        // No output line carried an id. Fail with the output so the cause shows.
        throw new AssertionError("summon " + id + " printed " + out);
    }

    static <T extends Entity> List<T> all(Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Entity e : level().allEntities()) {
            if (type.isInstance(e) && !e.m_213877_()) out.add(type.cast(e));
        }
        return out;
    }

    static ItemStack hold(Player p, RegistryObject<? extends Item> item) {
        ItemStack stack = new ItemStack(item.get());
        p.m_21008_(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    /** Client copy of a server entity. */
    @SuppressWarnings("unchecked")
    static <T extends Entity> T client(Entity serverEntity) {
        return (T) Minecraft.m_91087_().f_91073_.m_6815_(serverEntity.m_19879_());
    }

    /** Makes a second player 3 blocks east of Dev, facing the same way (or finds the one already there). */
    static ServerPlayer other(String name) {
        for (ServerPlayer p : Start.server().m_6846_().m_11314_()) {
            // Looked up by name first, so a second call returns the same player instead of adding
            // another.
            if (p.m_36316_().getName().equals(name)) return p;
        }
        ServerPlayer p = Start.server().addPlayer(name);
        p.m_7678_(3.0, 1.0, 0.0, 0.0F, 0.0F);
        return p;
    }

    /** Puts the world back: every non-player entity discarded, players healed and emptied at spawn, quests and parties cleared. */
    static void reset() {
        boot();
        for (Entity e : new ArrayList<Entity>(all(Entity.class))) {
            if (!(e instanceof Player)) e.m_146870_();
        }
        // Iterates a copy because removePlayer changes the live player list.
        for (ServerPlayer p : new ArrayList<>(Start.server().m_6846_().m_11314_())) {
            // Every player but the started one is removed, undoing other().
            if (p != Start.player()) {
                Start.server().removePlayer(p);
                continue;
            }
            p.m_8127_();
            p.messages.clear();
            p.m_6915_();
            p.m_21051_(Attributes.f_22276_).m_22100_(1000.0); // monsters nearby must not kill the started player
            p.m_21051_(Attributes.f_22281_).m_22100_(1.0);
            p.m_21219_();
            p.m_21153_(1000.0F);
            p.m_150109_().m_6211_();
            p.m_7678_(0.0, 1.0, 0.0, 0.0F, 0.0F);
            p.m_20256_(net.minecraft.world.phys.Vec3.f_82478_);
            p.m_5810_();
            p.getCapability(ModCapabilities.WEAPON_ACTION_STATE).ifPresent(state -> {
                state.setCurrentAction("IDLE"); // no weapon action carried into the next test
                state.setCanAct(true);
            });
        }
        QuestManager.onServerStarting();
        PartyManager.onServerStarting();
        // Closes any open client screen. The tick after it lets the client catch up.
        Minecraft.m_91087_().m_91152_(null);
        tick(1);
    }
}
