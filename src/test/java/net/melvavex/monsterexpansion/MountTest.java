package net.melvavex.monsterexpansion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.melvavex.monsterexpansion.entity.custom.ArborixEntity;
import net.melvavex.monsterexpansion.input.KeyInit;
import net.melvavex.monsterexpansion.screen.ArborixMenu;
import net.melvavex.monsterexpansion.screen.ArborixScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Start;

/**
 * One game is booted for the whole class and never rebooted between tests, so anything a test
 * leaves behind (held keys, blocks, ownership records) must be undone in cleanup.
 */
class MountTest {
    /** A wall 3 high and 3 deep across the way the ridden Arborix walks (+z). */
    private static final Iterable<BlockPos> WALL = BlockPos.m_121940_(new BlockPos(-3, 1, 10), new BlockPos(3, 3, 12));

    @BeforeAll
    static void boot() {
        Game.boot();
    }

    @AfterEach
    void cleanup() {
        // Clear the held input and remove the wall even if a test stopped halfway through a ride,
        // so the next test does not start with keys down or blocks in the way.
        LocalPlayer lp = Minecraft.m_91087_().f_91074_;
        lp.f_108618_.f_108567_ = 0.0F;
        lp.f_108618_.f_108573_ = false;
        // Clears the same box that tameSaddleRideAndSteer fills, with the same flag value 3.
        WALL.forEach(pos -> Game.level().m_7731_(pos, Blocks.f_50016_.m_49966_(), 3));
        // Without this, the one-Arborix-per-player rule would refuse the next test's taming by
        // Dev.
        Game.run("/arborix unclaim Dev");
        Game.reset();
    }

    /**
     * Puts the stack in the main hand first, so the interaction sees that item.
     */
    private static void use(ServerPlayer p, ItemStack held, ArborixEntity arborix) {
        p.m_21008_(InteractionHand.MAIN_HAND, held);
        p.m_36157_(arborix, InteractionHand.MAIN_HAND);
    }

    /**
     * Saddles by putting the same item the menu test uses straight into slot 0 of the Arborix
     * inventory, without opening the menu.
     */
    private static ArborixEntity tamedSaddled(ServerPlayer p) {
        ArborixEntity arborix = Game.summon("arborix", 0, 1, 3);
        use(p, new ItemStack(Items.f_42579_), arborix);
        // Fails here rather than later if taming did not take.
        assertTrue(arborix.m_21830_(p));
        arborix.inventory.m_6836_(0, new ItemStack(Items.f_42450_));
        return arborix;
    }

    /** Job 9: tame with raw beef, menu (saddle, Sit button), mount, the rider's input moves it, the sprint key stops it at a walk and the forward key speeds it up, climbs and crests a wall, and the jump key jumps and glides. */
    @Test
    void tameSaddleRideAndSteer() {
        ServerPlayer p = Game.player();
        LocalPlayer lp = Minecraft.m_91087_().f_91074_;
        ArborixEntity arborix = Game.summon("arborix", 0, 1, 3);
        use(p, new ItemStack(Items.f_42579_), arborix);
        assertTrue(arborix.m_21830_(p));
        assertTrue(p.messages.stream().anyMatch(m -> m.getString().endsWith("has been tamed!")));

        lp.f_108618_.f_108573_ = true; // sneak
        // The sneak flag is set on the client input but checked on the server player, so poll for
        // up to 40 ticks instead of checking at once.
        assertTrue(Game.tickUntil(p::m_36341_, 40));
        use(p, ItemStack.f_41583_, arborix);
        // Keep the container now. The client screen only shows up after the next tick.
        ArborixMenu menu = (ArborixMenu) p.f_36096_;
        Game.tick(1);
        assertTrue(Minecraft.m_91087_().f_91080_ instanceof ArborixScreen);
        p.m_150109_().m_6836_(0, new ItemStack(Items.f_42450_));
        // The quick-move from the player's slot is what saddles it, as checked next.
        menu.m_7648_(p, 31);
        assertTrue(arborix.isSaddled());
        // Button 1 is Sit, the same id the other tests press directly on the menu.
        Minecraft.m_91087_().f_91072_.m_105208_(menu.f_38840_, 1);
        assertSame(ArborixEntity.BehaviorState.SIT, arborix.getBehaviorState());
        Minecraft.m_91087_().m_91152_(null);
        // Close both the screen and the container so the next use is not taken by the open menu.
        p.m_6915_();

        lp.f_108618_.f_108573_ = false;
        // Sneak must be released first, or the use below would open the menu again instead of
        // mounting.
        assertTrue(Game.tickUntil(() -> !p.m_36341_(), 10));
        use(p, ItemStack.f_41583_, arborix);
        assertSame(arborix, p.m_20202_());
        Game.tick(15);
        Options keys = Minecraft.m_91087_().f_91066_;
        lp.f_108618_.f_108567_ = 1.0F; // forward
        assertTrue(Game.tickUntil(arborix::hasMomentum, 40));
        keys.f_92091_.press(); // a sprint tap at a walk stops it
        keys.f_92091_.release();
        // No tick in between: the sprint tap stops it at once.
        assertFalse(arborix.hasMomentum());
        // A forward tap only counts once it is moving, has stopped pivoting and its mount-state
        // cooldown is 0.
        assertTrue(Game.tickUntil(() -> arborix.hasMomentum() && !arborix.isPivoting() && arborix.getMountStateCooldown() == 0, 60));
        keys.f_92085_.press(); // a forward tap once moving speeds it up
        keys.f_92085_.release();
        assertEquals(1, arborix.getMountState());
        Vec3 start = arborix.m_20182_();
        // Covering more than 3 blocks within 100 ticks shows the faster state actually moves it.
        assertTrue(Game.tickUntil(() -> arborix.m_20182_().m_82554_(start) > 3.0, 100));

        // The wall spans x -3 to 3 across its +z path, so it has to climb rather than walk around.
        WALL.forEach(pos -> Game.level().m_7731_(pos, Blocks.f_50069_.m_49966_(), 3));
        // The wall's top blocks are at y 3, so standing on it puts its feet at exactly 4.0.
        assertTrue(Game.tickUntil(() -> arborix.m_20186_() == 4.0 && arborix.m_20096_(), 100)); // on top
        KeyInit.ARBORIX_JUMP_KEY.press();
        KeyInit.ARBORIX_JUMP_KEY.release();
        assertTrue(Game.tickUntil(() -> arborix.getAerialState() != ArborixEntity.AERIAL_STATE_GROUND, 5));
        // Wait 20 ticks so the second tap lands while still airborne, which the glide transition
        // needs.
        Game.tick(20);
        KeyInit.ARBORIX_JUMP_KEY.press(); // again, in the air
        KeyInit.ARBORIX_JUMP_KEY.release();
        assertTrue(Game.tickUntil(() -> arborix.getAerialState() == ArborixEntity.AERIAL_STATE_GLIDE_TRANSITION, 5));
    }

    /** Job 9 rule: /arborix goto starts the autopilot of the ridden Arborix, /arborix stop or the rider getting off cancels it, and it refuses a player on foot. */
    @Test
    void autopilotCommands() {
        ServerPlayer p = Game.player();
        // This runs before any Arborix exists, to check the refusal for a player on foot.
        List<String> out = Game.run("/arborix goto 40 1 0");
        assertTrue(out.stream().anyMatch(l -> l.contains("You must be riding an Arborix")), out.toString());

        ArborixEntity arborix = tamedSaddled(p);
        Game.tick(15);
        use(p, ItemStack.f_41583_, arborix);
        assertSame(arborix, p.m_20202_());
        out = Game.run("/arborix goto 40 1 0");
        assertTrue(out.stream().anyMatch(l -> l.contains("Arborix pathing to [40, 1, 0]")), out.toString());
        // goto sets mode 2.
        assertEquals(2, arborix.getAutoPilotMode());
        assertTrue(Game.tickUntil(() -> !arborix.isAutoPilotActive(), 600)); // it arrives and settles down
        // A squared distance under 9 means it ended within 3 blocks of the target block's centre
        // (40.5, 0.5). Its own y is passed, so only x and z count.
        assertTrue(arborix.m_20275_(40.5, arborix.m_20186_(), 0.5) < 9.0);
        // Restart the autopilot so that stop and dismounting each have an active run to cancel.
        Game.run("/arborix goto 0 1 0");
        Game.run("/arborix stop");
        assertFalse(arborix.isAutoPilotActive());
        Game.run("/arborix goto 0 1 0");
        p.m_8127_(); // the rider getting off cancels it too
        assertFalse(arborix.isAutoPilotActive());
    }

    /** Job 9 rule: an Arborix told to sit stays put when a path it asked for before arrives late. */
    @Test
    void sittingArborixIgnoresLatePath() {
        ServerPlayer p = Game.player();
        ArborixEntity arborix = tamedSaddled(p);
        // This path request comes before the Sit press. The test expects it to have no effect once
        // sitting.
        arborix.m_21573_().m_26519_(30, 1, 3, 1.0);
        new ArborixMenu(1, p.m_150109_(), arborix).m_6366_(p, 1); // Sit
        Vec3 start = arborix.m_20182_();
        // tickUntil returning false means it stayed within 0.5 blocks of the start for all 60
        // ticks.
        assertFalse(Game.tickUntil(() -> arborix.m_20182_().m_82554_(start) > 0.5, 60));
    }

    /** Job 9 rule: where the call key looks for the Arborix stays known to a player coming back from the End. */
    @Test
    void recallRecordSurvivesReturnFromTheEnd() {
        ServerPlayer alex = Game.other("Alex");
        ArborixEntity arborix = Game.summon("arborix", 0, 1, 3);
        use(alex, new ItemStack(Items.f_42579_), arborix); // taming records the Arborix's dimension and position
        // true marks the End return, not a death. The returned player replaces the old object.
        ServerPlayer back = Start.server().respawn(alex, true); // not a death: the return from the End
        // The asserts come after unclaiming, so the saved position and dimension must still be on
        // the respawned player.
        Game.run("/arborix unclaim Alex");
        // Compares the packed block position of the Arborix with the stored long.
        assertEquals(arborix.m_20183_().m_121878_(), back.getPersistentData().m_128454_("ArborixLastPos"));
        assertEquals("minecraft:overworld", back.getPersistentData().m_128461_("ArborixLastDim"));
    }

    /** Job 9 rule: one Arborix per player, the menu buttons obey the owner only, unclaim frees the record. */
    @Test
    void onlyOneArborixPerPlayerAndOwnerOnlyButtons() {
        ServerPlayer p = Game.player();
        ArborixEntity first = tamedSaddled(p);
        ArborixEntity second = Game.summon("arborix", 8, 1, 3);
        use(p, new ItemStack(Items.f_42579_), second);
        // The second one stays untamed while Dev already owns one.
        assertFalse(second.m_21824_());
        assertTrue(p.messages.stream().anyMatch(m -> m.getString().contains("You can only have one Arborix at a time.")));

        ServerPlayer alex = Game.other("Alex");
        ArborixMenu menu = new ArborixMenu(1, alex.m_150109_(), first);
        // Alex is not the owner, so the Sit press returns false and the state stays unchanged.
        assertFalse(menu.m_6366_(alex, 1));
        assertFalse(first.getBehaviorState() == ArborixEntity.BehaviorState.SIT);

        List<String> out = Game.run("/arborix unclaim Dev");
        assertTrue(out.stream().anyMatch(l -> l.contains("Cleared Dev's Arborix ownership record")), out.toString());
        // After the unclaim, the same taming that was refused above succeeds.
        use(p, new ItemStack(Items.f_42579_), second);
        assertTrue(second.m_21830_(p));
    }
}
