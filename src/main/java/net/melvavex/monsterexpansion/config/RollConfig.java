/*
 * Declares the roll settings, then copies their loaded values into plain static fields whenever a
 * config event arrives for this spec. The static block registers three entries under one section
 * and builds SPEC; onModConfigEvent then refreshes enableRoll, rollCooldown and rollSpeed, so
 * other code can read the fields directly. Until that event fires, the fields keep their hardcoded
 * starting values.
 */
package net.melvavex.monsterexpansion.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = "monsterexpansion", bus = Mod.EventBusSubscriber.Bus.MOD)
public class RollConfig {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    private static final ForgeConfigSpec.BooleanValue ENABLE_ROLL_SPEC;
    private static final ForgeConfigSpec.IntValue ROLL_COOLDOWN_SPEC;
    private static final ForgeConfigSpec.DoubleValue ROLL_SPEED_SPEC;

    public static final ForgeConfigSpec SPEC;

    /**
     * These starting values equal the spec defaults, so reads made before any load behave the
     * same.
     */
    public static boolean enableRoll = true;
    public static int rollCooldown = 40;
    public static double rollSpeed = 1.0;

    static {
        BUILDER.push("Roll Mechanics");

        ENABLE_ROLL_SPEC = BUILDER
                .comment("Whether the roll ability is enabled.")
                .define("enable_roll", true);

        ROLL_COOLDOWN_SPEC = BUILDER
                .comment("Cooldown in ticks (20 ticks = 1 second).")
                .defineInRange("roll_cooldown", 40, 0, 1000);

        ROLL_SPEED_SPEC = BUILDER
                .comment("Velocity strength of the roll.")
                .defineInRange("roll_speed", 1.0, 0.1, 2.0);

        BUILDER.pop();
        // Building after pop keeps all three entries inside the one section.
        SPEC = BUILDER.build();
    }

    @SubscribeEvent
    public static void onModConfigEvent(final ModConfigEvent event) {
        // The reference check keeps events for this mod's other specs from overwriting these
        // fields.
        if (event.getConfig().getSpec() == SPEC) {
            enableRoll = ENABLE_ROLL_SPEC.get();
            rollCooldown = ROLL_COOLDOWN_SPEC.get();
            rollSpeed = ROLL_SPEED_SPEC.get();
        }
    }
}
