/*
 * Client-side tests that run against one game booted once for the class, driving screens, network
 * packets, key bindings and rendering through the shared client instance and checking what each
 * leaves behind. Every test acts on the same world, player and client, so cleanup after each test
 * puts back the state the tests alter: the camera type, the weapon action key and any Arborix
 * bound to Dev. The reset runs last, after those steps. Waiting is done by ticking the game a set
 * number of times or until a condition holds within a tick budget.
 */
package net.melvavex.monsterexpansion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import net.melvavex.monsterexpansion.api.AnimationAPI;
import net.melvavex.monsterexpansion.capabilities.IWeaponActionState;
import net.melvavex.monsterexpansion.capabilities.ModCapabilities;
import net.melvavex.monsterexpansion.client.ClientQuestState;
import net.melvavex.monsterexpansion.client.DistortionShader;
import net.melvavex.monsterexpansion.client.QuestCompletedShader;
import net.melvavex.monsterexpansion.client.QuestRippleShader;
import net.melvavex.monsterexpansion.client.SplitTextShader;
import net.melvavex.monsterexpansion.effect.ModEffects;
import net.melvavex.monsterexpansion.entity.ModEntities;
import net.melvavex.monsterexpansion.entity.custom.ArborixEntity;
import net.melvavex.monsterexpansion.entity.custom.KobekoEntity;
import net.melvavex.monsterexpansion.entity.custom.RhyzaEntity;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;
import net.melvavex.monsterexpansion.input.KeyInit;
import net.melvavex.monsterexpansion.item.ModItems;
import net.melvavex.monsterexpansion.network.GenericParticlePacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.RollPacket;
import net.melvavex.monsterexpansion.network.ScreenShakePacket;
import net.melvavex.monsterexpansion.particles.ModParticles;
import net.melvavex.monsterexpansion.screen.GuidebookScreen;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.PostPass;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ClientTest {

    @BeforeAll
    static void boot() {
        // Booting once for the whole class means every test inherits the world and client the
        // earlier tests leave behind.
        Game.boot();
    }

    @AfterEach
    void cleanup() {
        // The renderer test switches to third person and the weapon test presses a key; if one of
        // them fails midway, these lines still undo that before the next test.
        Minecraft.m_91087_().f_91066_.m_92157_(CameraType.FIRST_PERSON);
        KeyInit.WEAPON_ACTION_KEY.release();
        // The unclaim command runs before the reset, while the Arborix the call-key test bound to
        // Dev may still exist. It also runs after tests that made no Arborix.
        Game.run("/arborix unclaim Dev");
        Game.reset();
    }

    private static void render(GuidebookScreen book, double x, double y) {
        // Coordinates are cast to int, so a fractional position is truncated, and the partial tick
        // is always 0.
        book.m_88315_(new GuiGraphics(Minecraft.m_91087_()), (int) x, (int) y, 0.0F);
    }

    /**
     * Renders at the cursor position before the press, so anything the screen computes while
     * drawing matches the click point. It renders again afterwards, so the page the press opened
     * is drawn once. Button 0 is sent every time.
     */
    private static void click(GuidebookScreen book, double x, double y) {
        render(book, x, y);
        book.m_6375_(x, y, 0);
        render(book, x, y);
    }

    /** Job 28: the guidebook opens; monsterology, pathology and quests pages show; accepting a quest starts it. */
    @Test
    void guidebookBrowsesAndAcceptsQuest() {
        Minecraft mc = Minecraft.m_91087_();
        GuidebookScreen book = new GuidebookScreen();
        mc.m_91152_(book);
        // Click offsets are measured from the corner of a 500×300 panel centred on the screen. For
        // an 854×480 screen, left = (854 − 500) / 2 = 177 and top = (480 − 300) / 2 = 90.
        int left = (book.f_96543_ - 500) / 2;
        int top = (book.f_96544_ - 300) / 2;
        // A first render at (0, 0) draws the opening page before any click is aimed at it.
        render(book, 0, 0);

        // These offsets are fixed layout positions inside the panel, so moving a guidebook button
        // means changing the matching click here.
        click(book, left + 250, top + 138);   // Monsterology
        click(book, left + 283, top + 63);    // first monster: its ecology page
        click(book, left + 45, top + 262);    // back
        click(book, left + 250, top + 170);   // Pathology
        click(book, left + 45, top + 262);    // back
        click(book, left + 250, top + 202);   // Quests
        click(book, left + 140, top + 99);    // Assignments
        click(book, left + 80, top + 65);     // first assignment
        click(book, left + 442, top + 255);   // accept
        // The accept click must already have cleared this field, before any tick runs.
        assertNull(mc.f_91080_);
        // One tick carries the accept to the server and brings its chat message back to the
        // player.
        Game.tick(1);
        assertTrue(Game.player().messages.stream().anyMatch(m -> m.getString().startsWith("Quest accepted!")), Game.player().messages.toString());
        assertTrue(ClientQuestState.hasQuest());
    }

    /** Job 29: a shake packet shakes the camera angles until it runs out; a roar stun blurs the view; the quest HUD lists the running quest. */
    @Test
    void cameraShakeAndHud() throws ReflectiveOperationException {
        Minecraft mc = Minecraft.m_91087_();
        // The later check waits 1 + 12 = 13 ticks, more than the packet's first argument of 10. By
        // then the shake must have ended.
        ModNetwork.sendToPlayer(new ScreenShakePacket(10, 5.0F), Game.player());
        Game.tick(1);
        // The event starts with every angle at zero, so a nonzero yaw after posting can only come
        // from a handler on the bus.
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(mc.f_91063_.m_109153_(), 0.0, 0.0F, 0.0F, 0.0F);
        MinecraftForge.EVENT_BUS.post(angles);
        assertNotEquals(0.0F, angles.getYaw());
        Game.tick(12);
        ViewportEvent.ComputeCameraAngles later = new ViewportEvent.ComputeCameraAngles(mc.f_91063_.m_109153_(), 0.0, 0.0F, 0.0F, 0.0F);
        MinecraftForge.EVENT_BUS.post(later);
        assertEquals(0.0F, later.getYaw());

        // Stun blur: the core shaders loaded with the client; a Skrythe's roar stuns Dev and loads the tunnel blur chain until it ends.
        for (ShaderInstance shader : new ShaderInstance[] {SplitTextShader.BEVEL_INSTANCE, DistortionShader.ENTITY_INSTANCE, DistortionShader.PARTICLE_INSTANCE,
                DistortionShader.ENTITY_REFRACTION_INSTANCE, DistortionShader.PARTICLE_REFRACTION_INSTANCE, QuestRippleShader.RIPPLE_INSTANCE, QuestCompletedShader.COMPLETED_INSTANCE}) {
            assertNotNull(shader);
        }
        // The Skrythe is placed 8 blocks away and given Dev as its target so that its roar is
        // aimed at him.
        SkrytheEntity skrythe = Game.summon("skrythe", 0, 1, -8);
        skrythe.m_6710_(Game.player());
        Game.run("/monsterability " + skrythe.m_20148_() + " roar");
        // The post chain is loaded client-side some ticks after the command, so this polls for up
        // to 40 ticks.
        assertTrue(Game.tickUntil(() -> mc.f_91063_.m_109149_() != null, 40));
        assertTrue(mc.f_91074_.m_21023_(ModEffects.DISCOMBOBULATED.get()));
        // The passes list is private, so it is read by reflection. The expected list fixes both
        // the pass names and their order: the blur first, then the blit.
        Field passes = PostChain.class.getDeclaredField("passes");
        passes.setAccessible(true);
        assertEquals(List.of("monsterexpansion:tunnel_blur", "monsterexpansion:blit"),
                ((List<?>) passes.get(mc.f_91063_.m_109149_())).stream().map(p -> ((PostPass) p).m_110074_().m_172571_()).toList());
        Game.reset(); // the stun ends (the roar's hit also moved Dev)
        assertNull(mc.f_91063_.m_109149_());

        // Dev's pitch of 10 tilts his view down onto the Kobeko 6 blocks ahead, so /testhunt picks
        // it as the target.
        Game.summon("kobeko", 0, 1, 6);
        Game.player().m_146926_(10.0F);
        Game.run("/testhunt");
        Game.tick(21);
        assertTrue(ClientQuestState.hasQuest());
        List<String> lines = new ArrayList<>();
        // This subclass records each string handed to the overridden text method instead of
        // drawing it, so the overlay's lines can be compared as text.
        GuiGraphics graphics = new GuiGraphics(mc) {
            @Override
            public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
                lines.add(text);
                return 0;
            }
        };
        // The overlay is looked up by id and rendered directly, at a partial tick of 0 and a
        // screen size of 854×480.
        ForgeHooksClient.GUI_OVERLAYS.get(new ResourceLocation("monsterexpansion", "quest_hud")).render(new ForgeGui(mc), graphics, 0.0F, 854, 480);
        // The four lines are the objective, the time, the faints and the target entry. The message
        // shows what was drawn if the count differs.
        assertEquals(4, lines.size(), lines.toString());
        assertTrue(lines.get(0).startsWith("Slay ") && lines.get(0).endsWith(" [1/4]"), lines.get(0));
        // 49:59 is one second below 50:00, because the 21 ticks above pass just over one second at
        // 20 ticks a second.
        assertEquals(List.of("Time: 49:59", "Faints: 3/3"), lines.subList(1, 3));
        assertTrue(lines.get(3).startsWith("[ ] "), lines.get(3)); // the target, not yet slain
    }

    /** Job 30: every mod entity has a renderer; a frame with the monsters, a posed player and a mod particle renders. */
    @Test
    void renderersModelsParticlesAndPlayerAnimation() {
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91290_().m_174041_();
        for (RegistryObject<EntityType<?>> type : ModEntities.ENTITIES.getEntries()) {
            // The registry id is the failure message, so a missing renderer names the entity type
            // at fault.
            assertNotNull(mc.m_91290_().renderers().get(type.get()), type.getId().toString());
        }
        // The seven monsters stand 15 blocks apart along z = 20, from x = −30 to x = 60.
        int x = -30;
        for (String id : new String[] {"skrythe", "rhyza", "leivekilth", "rakoth", "ignathos", "kobeko", "arborix"}) {
            Game.summon(id, x, 1, 20);
            x += 15;
        }
        ServerPlayer p = Game.player();
        AnimationAPI.play(p, RollPacket.ROLL_ANIM, 27, false, 0.0F);
        ModNetwork.sendToPlayer(new GenericParticlePacket(ModParticles.FLASH.get(), new Vec3(0, 2, 3), Vec3.f_82478_, true), p);
        Game.tick(3);
        // Particles from the mod are recognised by their class name starting with the mod's
        // package prefix.
        assertTrue(mc.f_91061_.particles().stream().anyMatch(pt -> pt.getClass().getName().startsWith("net.melvavex")));
        // Third person puts the posed player into the frame; cleanup sets first person back.
        mc.f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);
        // The test passes if this frame renders without throwing.
        mc.renderFrame(0.5F, 0, 0);
    }

    /** Job 30: an enraged Rhyza's render draws its layers too, so its enrage eyes show. */
    @Test
    void enragedRhyzaDrawsItsEnrageLayer() {
        RhyzaEntity rhyza = Game.summon("rhyza", 0, 1, 10);
        rhyza.m_6710_(Game.player());
        Game.run("/enrage " + rhyza.m_20148_());
        assertTrue(Game.tickUntil(rhyza::isEnraged, 100));
        // One more tick before the client-side copy of the Rhyza is rendered.
        Game.tick(1);
        List<String> types = new ArrayList<>();
        BufferBuilder builder = new BufferBuilder(256);
        // Every render type the renderer asks for is recorded, and each request gets the same
        // builder, so the drawn geometry itself is discarded.
        Minecraft.m_91087_().m_91290_().m_114384_(Game.client(rhyza), 0, 0, 0, 0.0F, 0.5F, new PoseStack(), type -> {
            types.add(type.toString());
            return builder;
        }, 15728880);
        assertTrue(types.contains("glowing_translucent"), types.toString());
    }

    /** Job 16: a cloaked mob's shadow is hidden, and once it is uncloaked its renderer gets its own radius back. */
    @Test
    void cloakedMobGetsItsOwnShadowRadiusBack() throws ReflectiveOperationException {
        Minecraft mc = Minecraft.m_91087_();
        KobekoEntity kobeko = Game.client(Game.summon("kobeko", 0, 1, 10));
        EntityRenderer<?> renderer = mc.m_91290_().m_114382_(kobeko);
        // The renderer's field is private, so it is read by reflection. Its value before the
        // effect is kept to compare against after the effect ends.
        Field radius = EntityRenderer.class.getDeclaredField("f_114477_");
        radius.setAccessible(true);
        float own = radius.getFloat(renderer);
        kobeko.m_7292_(new MobEffectInstance(ModEffects.CLOAKED.get(), 100));
        // The radius only changes when a frame is rendered, so each assertion follows a full
        // frame.
        mc.renderFrame(0.5F, 0, 0);
        assertEquals(0.0F, radius.getFloat(renderer));
        kobeko.m_21195_(ModEffects.CLOAKED.get());
        mc.renderFrame(0.5F, 0, 0);
        // The value must match the one read at the start exactly, not some default.
        assertEquals(own, radius.getFloat(renderer));
    }

    /** Job 31: the weapon action key drives the Great Sword, the call key brings the Arborix back. */
    @Test
    void weaponActionAndArborixCallKeys() {
        ServerPlayer p = Game.player();
        Game.hold(p, ModItems.GREAT_SWORD);
        // Two ticks after equipping give the weapon capability time to be in place before it is
        // read.
        Game.tick(2);
        IWeaponActionState state = p.getCapability(ModCapabilities.WEAPON_ACTION_STATE).resolve().orElseThrow();
        KeyInit.WEAPON_ACTION_KEY.press();
        Game.tick(2);
        // After two ticks of holding the key the action is the first charge. Holding it 25 more
        // ticks and then releasing turns it into the first slash.
        assertEquals("CHARGING_1", state.getCurrentAction());
        Game.tick(25);
        KeyInit.WEAPON_ACTION_KEY.release();
        Game.tick(2);
        assertEquals("SLASH_1", state.getCurrentAction());

        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42579_));
        ArborixEntity arborix = Game.summon("arborix", 0, 1, 3);
        p.m_36157_(arborix, InteractionHand.MAIN_HAND);
        assertTrue(arborix.m_21830_(p));
        // The point (40, 1, 40) is about 54 blocks from where the Arborix was summoned, well
        // beyond the 20-block check at the end.
        arborix.m_6021_(40, 1, 40);
        Game.tick(25);
        KeyInit.ARBORIX_CALL_KEY.press();
        // A single press and release with no tick in between is enough to send the call.
        KeyInit.ARBORIX_CALL_KEY.release();
        // The Arborix has 40 ticks to come back within 20 blocks of Dev.
        assertTrue(Game.tickUntil(() -> arborix.m_20270_(p) < 20.0F, 40));
    }
}
