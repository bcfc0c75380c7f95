package net.melvavex.monsterexpansion.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Centralized configuration for the Monster Expansion mod. Uses Forge's built-in
 * {@link ForgeConfigSpec} system to define settings.
 *
 * <h3>Server-side config</h3>
 * Controls health and damage multipliers (general and per-monster).
 *
 * <h3>Client-side config</h3>
 * Controls HUD positioning and visual feedback options (quest HUD side, damage
 * indicators).
 */
public class ModConfig {

    //#region Server Setup
    // Server-side config fields represent gameplay values (e.g., damage multipliers).

    // Public static holder for the server spec and wrapper.
    public static final ForgeConfigSpec SERVER_SPEC;
    /**
     * The Server constructor registers every server option on the builder, so it has to run before
     * build() is called.
     */
    public static final Server SERVER;

    // Build server-side config structure. The builder pattern groups related options into sections.
    static {
        final ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // Each section must be pushed and popped in the same order before build(). An unmatched
        // push would nest every later section under it.
        SERVER = new Server(builder);
        // builder.build returns the finished ForgeConfigSpec
        SERVER_SPEC = builder.build();
    }

    /**
     * Holder for all server-side configuration values.
     * <p>
     * Important fields:
     * - {@code GENERAL}: global multipliers applied to all monsters (health, damage).
     * - per-monster sections: individual multipliers for specific monsters.
     */
    public static class Server {
        public final GeneralConfig GENERAL;

        public final IgnathosConfig IGNATHOS;
        public final SkrytheConfig SKRYTHE;
        public final RhyzaConfig RHYZA;
        public final LeivekilthConfig LEIVEKILTH;
        public final RakothConfig RAKOTH;

        /**
         * The sections appear in the file in push order, so rakoth_stats comes before
         * leivekilth_stats even though the fields are declared the other way round.
         */
        Server(ForgeConfigSpec.Builder builder) {
            // Each section name sets where its values live in the file. Renaming one moves its
            // values to a new path, so existing user settings there stop applying and fall back to
            // defaults.
            builder.push("general_stats");
            GENERAL = new GeneralConfig(builder);
            builder.pop();
            builder.push("ignathos_stats");
            IGNATHOS = new IgnathosConfig(builder);
            builder.pop();
            builder.push("skrythe_stats");
            SKRYTHE = new SkrytheConfig(builder);
            builder.pop();
            builder.push("rhyza_stats");
            RHYZA = new RhyzaConfig(builder);
            builder.pop();
            builder.push("rakoth_stats");
            RAKOTH = new RakothConfig(builder);
            builder.pop();
            builder.push("leivekilth_stats");
            LEIVEKILTH = new LeivekilthConfig(builder);
            builder.pop();
        }
    }

    /**
     * Global stat multipliers applied to all custom monsters.
     * These stack with the individual per-monster multipliers.
     */
    public static class GeneralConfig {
        public final ForgeConfigSpec.DoubleValue MAX_HEALTH;
        public final ForgeConfigSpec.DoubleValue ATTACK_DAMAGE;

        /**
         * Both values sit under general_stats.general, for example
         * general_stats.general.maxHealthMultiplier.
         */
        GeneralConfig(final ForgeConfigSpec.Builder builder) {
            builder.comment("Settings for all the monsters. " +
                            "Changes done here affect all the monsters. " +
                            "These also stack with individual multipliers so keep that in mind.")
                    .push("general");

            // The range 0.0 to 1000.0 allows zero, so a multiplier can remove the stat entirely.
            // Values outside the range in the file are not accepted by the spec.
            MAX_HEALTH = builder
                    .comment("Maximum health multiplier. (eg. 2 to double it, 0.5 to halve it)")
                    .defineInRange("maxHealthMultiplier", 1.0, 0.0, 1000.0);

            ATTACK_DAMAGE = builder
                    .comment("Attack damage multiplier. (eg. 2 to double it, 0.5 to halve it)")
                    .defineInRange("attackDamageMultiplier", 1.0, 0.0, 1000.0);

            builder.pop();
        }

        // Note: these fields are registered above via the ForgeConfigSpec.Builder and will
        // be accessible at runtime through the spec's get() calls (e.g., ModConfig.SERVER.GENERAL.MAX_HEALTH.get()).
    }

    /**
     * Per-monster stat multipliers for the Ignathos.
     * These act as additional multipliers on top of the global multipliers.
     */
    public static class IgnathosConfig {
        public final ForgeConfigSpec.DoubleValue MAX_HEALTH;
        public final ForgeConfigSpec.DoubleValue ATTACK_DAMAGE;

        /**
         * This also pushes a subsection named "general", so the keys become
         * ignathos_stats.general.maxHealthMultiplier and so on. The same key names in different
         * sections do not clash because each one is pushed under its own section.
         */
        IgnathosConfig(final ForgeConfigSpec.Builder builder) {
            // Every push here is matched by the pop at the end of the constructor. Without it, the
            // next monster's section would nest inside this one.
            builder.comment("Settings for the Ignathos.").push("general");
            MAX_HEALTH = builder
                    .comment("Maximum health multiplier for the Ignathos. (eg. 2 to double it, 0.5 to halve it)")
                    .defineInRange("maxHealthMultiplier", 1.0, 0.0, 1000.0);
            ATTACK_DAMAGE = builder
                    .comment("Attack damage multiplier for the Ignathos. (eg. 2 to double it, 0.5 to halve it)")
                    .defineInRange("attackDamageMultiplier", 1.0, 0.0, 1000.0);
            builder.pop();
        }
    }

    /**
     * Per-monster stat multipliers for the Skrythe.
     * These act as additional multipliers on top of the global multipliers.
     */
    public static class SkrytheConfig {
        public final ForgeConfigSpec.DoubleValue MAX_HEALTH;
        public final ForgeConfigSpec.DoubleValue ATTACK_DAMAGE;

        /**
         * Same layout as the other monsters: skrythe_stats.general.<key>, with the same defaults
         * and range.
         */
        SkrytheConfig(final ForgeConfigSpec.Builder builder) {
            builder.comment("Settings for the Skrythe.").push("general");
            MAX_HEALTH = builder
                    .comment("Maximum health multiplier for the Skrythe. (eg. 2 to double it, 0.5 to halve it)")
                    .defineInRange("maxHealthMultiplier", 1.0, 0.0, 1000.0);
            ATTACK_DAMAGE = builder
                    .comment("Attack damage multiplier for the Skrythe. (eg. 2 to double it, 0.5 to halve it)")
                    .defineInRange("attackDamageMultiplier", 1.0, 0.0, 1000.0);
            builder.pop();
        }
    }

    /**
     * Per-monster stat multipliers for the Rhyza.
     * These act as additional multipliers on top of the global multipliers.
     */
    public static class RhyzaConfig {
        public final ForgeConfigSpec.DoubleValue MAX_HEALTH;
        public final ForgeConfigSpec.DoubleValue ATTACK_DAMAGE;

        /**
         * Same layout as the other monsters: rhyza_stats.general.<key>, with the same defaults and
         * range.
         */
        RhyzaConfig(final ForgeConfigSpec.Builder builder) {
            builder.comment("Settings for the Rhyza.").push("general");
            MAX_HEALTH = builder
                    .comment("Maximum health multiplier for the Rhyza. (eg. 2 to double it, 0.5 to halve it)")
                    .defineInRange("maxHealthMultiplier", 1.0, 0.0, 1000.0);
            ATTACK_DAMAGE = builder
                    .comment("Attack damage multiplier for the Rhyza. (eg. 2 to double it, 0.5 to halve it)")
                    .defineInRange("attackDamageMultiplier", 1.0, 0.0, 1000.0);
            builder.pop();
        }
    }

    /**
     * Per-monster stat multipliers for the Leivekilth.
     * These act as additional multipliers on top of the global multipliers.
     */
    public static class LeivekilthConfig {
        public final ForgeConfigSpec.DoubleValue MAX_HEALTH;
        public final ForgeConfigSpec.DoubleValue ATTACK_DAMAGE;

        /**
         * Same layout as the other monsters: leivekilth_stats.general.<key>, with the same
         * defaults and range.
         */
        LeivekilthConfig(final ForgeConfigSpec.Builder builder) {
            builder.comment("Settings for the Leivekilth.").push("general");
            MAX_HEALTH = builder
                    .comment("Maximum health multiplier for the Leivekilth. (eg. 2 to double it, 0.5 to halve it)")
                    .defineInRange("maxHealthMultiplier", 1.0, 0.0, 1000.0);
            ATTACK_DAMAGE = builder
                    .comment("Attack damage multiplier for the Leivekilth. (eg. 2 to double it, 0.5 to halve it)")
                    .defineInRange("attackDamageMultiplier", 1.0, 0.0, 1000.0);
            builder.pop();
        }
    }

    /**
     * Per-monster stat multipliers for the Rakoth.
     * These act as additional multipliers on top of the global multipliers.
     */
    public static class RakothConfig {
        public final ForgeConfigSpec.DoubleValue MAX_HEALTH;
        public final ForgeConfigSpec.DoubleValue ATTACK_DAMAGE;

        /**
         * Same layout as the other monsters: rakoth_stats.general.<key>, with the same defaults
         * and range.
         */
        RakothConfig(final ForgeConfigSpec.Builder builder) {
            builder.comment("Settings for the Rakoth.").push("general");
            MAX_HEALTH = builder
                    .comment("Maximum health multiplier for the Rakoth. (eg. 2 to double it, 0.5 to halve it)")
                    .defineInRange("maxHealthMultiplier", 1.0, 0.0, 1000.0);
            ATTACK_DAMAGE = builder
                    .comment("Attack damage multiplier for the Rakoth. (eg. 2 to double it, 0.5 to halve it)")
                    .defineInRange("attackDamageMultiplier", 1.0, 0.0, 1000.0);
            builder.pop();
        }
    }

    //#endregion

    // ==================== Client Setup ====================
    // Client-side config fields control visual and client-only behavior (HUD, indicators).

    // Public static holder for the client spec and wrapper.
    public static final ForgeConfigSpec CLIENT_SPEC;
    public static final Client CLIENT;

    // Build client-side config structure.
    static {
        // This uses a separate builder from the server one, so client options end up in their own
        // spec and are never mixed into the server file.
        final ForgeConfigSpec.Builder clientBuilder = new ForgeConfigSpec.Builder();
        CLIENT = new Client(clientBuilder);
        CLIENT_SPEC = clientBuilder.build();
    }

    /**
     * Client-side HUD and visual settings. These only affect rendering/UI on the client.
     */
    public static class Client {
        public final ForgeConfigSpec.BooleanValue QUEST_HUD_ON_RIGHT;
        public final ForgeConfigSpec.BooleanValue SHOW_DAMAGE_INDICATORS;

        Client(ForgeConfigSpec.Builder builder) {
            // Both options live under hud, for example hud.questHudOnRight. Renaming the section
            // or keys drops any saved user choices.
            builder.comment("Client-side HUD settings.").push("hud");
            QUEST_HUD_ON_RIGHT = builder
                    .comment("Show the quest HUD (banner, targets, party health) on the right side of the screen instead of the left.")
                    .define("questHudOnRight", false);
            SHOW_DAMAGE_INDICATORS = builder
                    .comment("Show floating damage number indicators when you hit a monster.")
                    .define("showDamageIndicators", true);
            builder.pop();
        }
    }

}
