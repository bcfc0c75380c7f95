// Stand-in start: loads the mod as Forge would, starts the stand-in server with one player and runs commands (see README, stubs/).
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec2;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * boot() loads the mod, starts the server, registers the commands and adds the player "Dev" with
 * its client; run(line) runs one command as Dev and returns the lines printed meanwhile (feedback
 * and chat). Besides the mod's commands: /summon entity [x y z], /give item [count], /tick n. A dead Dev respawns at once.
 */
public final class Start {
    private static final List<String> OUTPUT = new ArrayList<>();
    private static MinecraftServer server;
    private static ServerPlayer player;
    private static CommandDispatcher<CommandSourceStack> dispatcher;
    private static DamageSource deathSource;

    private Start() {
    }

    public static synchronized void boot() {
        if (server != null) return;
        ModLoader.load();
        server = new MinecraftServer();
        dispatcher = new CommandDispatcher<>();
        ModLoader.startServer(server, dispatcher);
        ServerPlayer.MESSAGE_HOOK = (p, message) -> {
            if (p == player) print(message.getString());
        };
        player = server.addPlayer("Dev");
        Minecraft.m_91087_().startClient(server, "Dev");
        MinecraftServer.AFTER_TICK.add(SimpleChannel::flushToClient);
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, LivingDeathEvent.class, e -> {
            if (e.getEntity() == player) deathSource = e.getSource();
        });
        MinecraftServer.AFTER_TICK.add(Start::respawnIfDead);
        SimpleChannel.flushToClient();
        mezz.jei.library.startup.JeiStarter.startIfLoaded();
        dev.latvian.mods.kubejs.KubeJSPlugins.startIfLoaded();
    }

    public static MinecraftServer server() {
        return server;
    }

    public static ServerPlayer player() {
        return player;
    }

    public static CommandDispatcher<CommandSourceStack> dispatcher() {
        return dispatcher;
    }

    /** Runs one command line as Dev (leading '/' optional) and returns what was printed. */
    public static synchronized List<String> run(String commandLine) {
        boot();
        int start = OUTPUT.size();
        String line = commandLine.strip();
        if (line.startsWith("/")) line = line.substring(1);
        if (!line.isEmpty()) {
            try {
                execute(line);
            } catch (CommandSyntaxException e) {
                print(e.getMessage());
            } catch (RuntimeException e) {
                print("Error: " + e);
            }
        }
        respawnIfDead();
        List<String> out = new ArrayList<>(OUTPUT.subList(start, OUTPUT.size()));
        OUTPUT.clear();
        return out;
    }

    private static void execute(String line) throws CommandSyntaxException {
        String[] args = line.split("\\s+");
        switch (args[0]) {
            case "tick" -> {
                int n = args.length > 1 ? Integer.parseInt(args[1]) : 1;
                for (int i = 0; i < n; i++) server.tickOnce();
                print("Ticked " + n + " times");
            }
            case "summon" -> summon(args);
            case "give" -> give(args);
            default -> dispatcher.execute(line, source());
        }
    }

    /** The player's command source, op level 4 (the host player of a single-player world may use every command). */
    private static CommandSourceStack source() {
        return new CommandSourceStack(message -> print(message.getString()), player.m_20182_(), new Vec2(player.m_146909_(), player.m_146908_()),
                (ServerLevel) player.m_9236_(), 4, player.m_7755_().getString(), player.m_5446_(), server, player);
    }

    private static void summon(String[] args) {
        if (args.length < 2) throw new IllegalArgumentException("Usage: /summon <entity> [x y z]");
        ResourceLocation id = ResourceLocation.m_135820_(args[1]);
        if (id == null || !ForgeRegistries.ENTITY_TYPES.containsKey(id)) {
            print("Unknown entity: " + args[1]);
            return;
        }
        ServerLevel level = (ServerLevel) player.m_9236_();
        double x = args.length > 4 ? coord(args[2], player.m_20185_()) : player.m_20185_();
        double y = args.length > 4 ? coord(args[3], player.m_20186_()) : player.m_20186_();
        double z = args.length > 4 ? coord(args[4], player.m_20189_()) : player.m_20189_();
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id);
        Entity entity = type.m_20615_(level);
        if (entity == null) {
            print("Unable to summon entity");
            return;
        }
        entity.m_7678_(x, y, z, 0.0F, 0.0F);
        if (entity instanceof Mob mob) mob.m_6518_(level, level.m_6436_(mob.m_20183_()), MobSpawnType.COMMAND, null, null);
        level.m_7967_(entity);
        print("Summoned new " + id + " (id " + entity.m_19879_() + ") at " + x + " " + y + " " + z);
    }

    /** Dev died: print the death message and press the death screen's respawn button (a new player object at spawn). */
    private static void respawnIfDead() {
        if (player == null || player.m_6084_()) return;
        DamageSource source = deathSource;
        deathSource = null;
        Entity killer = source == null ? null : source.m_7639_();
        // Only a kill by an entity gets vanilla-like wording. Other deaths print the damage
        // source's message id instead of vanilla's translated death message.
        print(killer != null ? "Dev was slain by " + killer.m_7755_().getString() : "Dev died" + (source == null ? "" : " (" + source.m_19385_() + ")"));
        player = server.respawn(player, false);
        print("Dev respawned at spawn");
    }

    private static double coord(String arg, double base) {
        // Only absolute numbers and ~ offsets are read. Vanilla also accepts ^ local coordinates.
        if (arg.startsWith("~")) return base + (arg.length() > 1 ? Double.parseDouble(arg.substring(1)) : 0.0);
        return Double.parseDouble(arg);
    }

    private static void give(String[] args) {
        // There is no target argument, and the item always goes to Dev. Vanilla's form is /give
        // <targets> <item> [count].
        if (args.length < 2) throw new IllegalArgumentException("Usage: /give <item> [count]");
        ResourceLocation id = ResourceLocation.m_135820_(args[1]);
        if (id == null || !ForgeRegistries.ITEMS.containsKey(id)) {
            print("Unknown item: " + args[1]);
            return;
        }
        int count = args.length > 2 ? Integer.parseInt(args[2]) : 1;
        Item item = ForgeRegistries.ITEMS.getValue(id);
        ItemStack stack = new ItemStack(item, count);
        if (!player.m_150109_().m_36054_(stack)) player.m_36176_(stack, false);
        print("Gave " + count + " [" + id + "] to Dev");
    }

    static void print(String line) {
        OUTPUT.add(line);
    }

    public static void main(String[] args) throws IOException {
        boot();
        System.out.println("Loaded " + ModLoader.activeModId() + "; player Dev at spawn. Commands: the mod's, /summon, /give, /tick.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (line.isBlank()) continue;
            for (String out : run(line)) System.out.println(out);
            System.out.flush();
        }
    }
}
