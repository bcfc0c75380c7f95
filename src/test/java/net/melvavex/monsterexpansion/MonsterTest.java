package net.melvavex.monsterexpansion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.melvavex.monsterexpansion.config.ModConfig;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.IgnathosEntity;
import net.melvavex.monsterexpansion.entity.custom.KobekoEntity;
import net.melvavex.monsterexpansion.entity.custom.LeivekilthEntity;
import net.melvavex.monsterexpansion.entity.custom.RakothEntity;
import net.melvavex.monsterexpansion.entity.custom.RhyzaEntity;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;
import net.melvavex.monsterexpansion.entity.custom.SkrytheTailEntity;
import net.melvavex.monsterexpansion.entity.custom.projectile.IceSpikeMarkerEntity;
import net.melvavex.monsterexpansion.entity.custom.projectile.TarSlugMarkerEntity;
import net.melvavex.monsterexpansion.entity.custom.projectile.VolatileGlobEntity;
import net.melvavex.monsterexpansion.item.ModItems;
import net.melvavex.monsterexpansion.network.GenericParticlePacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.ParticleImpactPacket;
import net.melvavex.monsterexpansion.particles.ModParticles;
import net.melvavex.monsterexpansion.particles.options.ColorParticleOptions;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MonsterTest {

    @BeforeAll
    static void boot() {
        Game.boot();
    }

    @AfterEach
    void cleanup() {
        ModConfig.SERVER.SKRYTHE.MAX_HEALTH.set(1.0);
        Game.reset();
    }

    /** A player that survives monster hits, so the fights can run. */
    private static ServerPlayer sturdyPlayer() {
        ServerPlayer p = Game.player();
        p.m_21051_(Attributes.f_22276_).m_22100_(10000.0);
        p.m_21153_(10000.0F);
        return p;
    }

    private static void ability(AbstractLargeMonster<?, ?> monster, String name) {
        monster.m_6710_(Game.player());
        Game.run("/monsterability " + monster.m_20148_() + " " + name);
    }

    /** Job 2: cutting the Skrythe's tail breaks the part and drops a severed tail entity. */
    @Test
    void skrytheTailCutDropsTail() {
        ServerPlayer p = sturdyPlayer();
        SkrytheEntity skrythe = Game.summon("skrythe", 0, 1, -8);
        Game.tick(20);
        p.m_21051_(Attributes.f_22281_).m_22100_(800.0);
        p.m_5706_(skrythe.getBodyParts()[5]);
        assertTrue(skrythe.isTailCut());
        assertTrue(skrythe.isPartBroken("tail"));
        assertEquals(1, Game.all(SkrytheTailEntity.class).size());
    }

    /** Job 3: Rhyza's flash blinds the player looking at it. */
    @Test
    void rhyzaFlashBlindsPlayerLookingAtIt() {
        ServerPlayer p = sturdyPlayer();
        RhyzaEntity rhyza = Game.summon("rhyza", 0, 1, 10);
        Game.tick(2);
        ability(rhyza, "FLASH");
        assertTrue(Game.tickUntil(() -> {
            // The Rhyza may dodge sideways during the wind-up: Dev keeps facing it.
            p.m_7618_(EntityAnchorArgument.Anchor.EYES, rhyza.m_146892_());
            return p.m_21023_(MobEffects.f_19610_);
        }, 80));
    }

    /** Job 4: an airborne Leivekilth drops volatile globs that leave ice spikes where they land. */
    @Test
    void leivekilthGlobsLeaveIceSpikes() {
        sturdyPlayer();
        LeivekilthEntity leivekilth = Game.summon("leivekilth", 0, 1, -12);
        leivekilth.m_6710_(Game.player());
        leivekilth.enableFly();
        assertTrue(Game.tickUntil(() -> !Game.all(VolatileGlobEntity.class).isEmpty(), 120));
        assertTrue(Game.tickUntil(() -> !Game.all(IceSpikeMarkerEntity.class).isEmpty(), 200));
    }

    /** Job 4: an air bombard ordered at a target that has just died ends without breaking the server tick. */
    @Test
    void leivekilthAirBombardAtDeadTargetEnds() {
        ServerPlayer bob = Game.other("Bob");
        LeivekilthEntity leivekilth = Game.summon("leivekilth", 0, 1, -12);
        leivekilth.m_6710_(bob);
        bob.m_21153_(0.0F);
        Game.run("/monsterability " + leivekilth.m_20148_() + " AIR_BOMBARD");
        List<String> out = Game.run("/tick 2");
        assertFalse(out.stream().anyMatch(l -> l.startsWith("Error")), out.toString());
        assertSame(LeivekilthEntity.Ability.NONE, leivekilth.getCurrentAbility());
    }

    /** Job 4: a breath wind particle striking Dev hurts him; an impact reported far beyond the breath's reach hurts no one. */
    @Test
    void leivekilthBreathImpactOnlyWithinReach() {
        ServerPlayer p = sturdyPlayer();
        p.f_19802_ = 0; // no hurt immunity left from an earlier test
        ServerPlayer bob = Game.other("Bob");
        bob.m_6021_(0, 1, 300);
        LeivekilthEntity leivekilth = Game.summon("leivekilth", 0, 1, -30);
        ModNetwork.sendToServer(new ParticleImpactPacket(bob.m_20182_(), leivekilth.m_19879_()));
        Game.tick(1);
        assertEquals(bob.m_21233_(), bob.m_21223_(), 0.01F);
        ModNetwork.sendToPlayer(new GenericParticlePacket(new ColorParticleOptions(ModParticles.DRIVING_WIND.get(), 1, 1, 1, 1.5F,
                leivekilth.m_19879_()), new Vec3(0, 1.5, -1), new Vec3(0, 0, 0.5), true), p);
        assertTrue(Game.tickUntil(() -> p.m_21223_() < 10000.0F, 5));
    }

    /** Job 5: Rakoth's smash hits the player in front of it. */
    @Test
    void rakothSmashHurtsPlayer() {
        ServerPlayer p = sturdyPlayer();
        RakothEntity rakoth = Game.summon("rakoth", 0, 1, -5);
        Game.tick(2);
        ability(rakoth, "SMASH");
        assertTrue(Game.tickUntil(() -> p.m_21223_() < 10000.0F, 100));
        assertSame(RakothEntity.Ability.SMASH, rakoth.getCurrentAbility());
    }

    /** Job 6: Ignathos spits a flame glob that leaves a tar slug where it lands. */
    @Test
    void ignathosSpitLeavesTarSlug() {
        sturdyPlayer();
        IgnathosEntity ignathos = Game.summon("ignathos", 0, 1, -12);
        Game.tick(2);
        ability(ignathos, "SPIT");
        assertTrue(Game.tickUntil(() -> !Game.all(TarSlugMarkerEntity.class).isEmpty(), 200));
    }

    /** Job 6 rule: a multi spit whose target is gone mid-sequence ends instead of failing the tick. */
    @Test
    void ignathosMultiSpitEndsWhenTargetIsGone() {
        IgnathosEntity ignathos = Game.summon("ignathos", 0, 1, -40);
        KobekoEntity kobeko = Game.summon("kobeko", 0, 1, -30);
        ignathos.m_6710_(kobeko);
        Game.run("/monsterability " + ignathos.m_20148_() + " MULTI_SPIT");
        Game.tick(3);
        kobeko.m_146870_();
        ignathos.m_6710_(null);
        assertTrue(Game.tickUntil(() -> ignathos.getCurrentAbility() == IgnathosEntity.Ability.NONE, 100));
    }

    /** Job 25: /enrage makes the monster enrage, /monsterability rejects an unknown ability. */
    @Test
    void enrageAndAbilityCommands() {
        sturdyPlayer();
        RhyzaEntity rhyza = Game.summon("rhyza", 0, 1, 10);
        rhyza.m_6710_(Game.player());
        Game.run("/enrage " + rhyza.m_20148_());
        assertTrue(rhyza.wantsToEnrage());
        assertTrue(Game.tickUntil(rhyza::isEnraged, 100));

        List<String> out = Game.run("/monsterability " + rhyza.m_20148_() + " NOT_A_MOVE");
        assertTrue(out.stream().anyMatch(l -> l.contains("Ability 'NOT_A_MOVE' not found")), out.toString());
    }

    /** Job 7: the monster switches target to whoever has dealt it the most damage (threat). */
    @Test
    void threatTableSwitchesTarget() {
        ServerPlayer dev = sturdyPlayer();
        ServerPlayer alex = Game.other("Alex");
        alex.m_21051_(Attributes.f_22276_).m_22100_(10000.0);
        alex.m_21153_(10000.0F);
        alex.m_6021_(3, 1, 0);
        RhyzaEntity rhyza = Game.summon("rhyza", 0, 1, 6);
        Game.tick(20);

        alex.m_21051_(Attributes.f_22281_).m_22100_(40.0);
        alex.m_5706_(rhyza);
        assertTrue(Game.tickUntil(() -> rhyza.m_5448_() == alex, 40));

        Game.tick(20);
        dev.m_21051_(Attributes.f_22281_).m_22100_(200.0);
        dev.m_5706_(rhyza);
        assertTrue(rhyza.getTotalThreat(dev.m_20148_()) > rhyza.getTotalThreat(alex.m_20148_()));
        assertTrue(Game.tickUntil(() -> rhyza.m_5448_() == dev, 40));
    }

    /**
     * Job 7/15: a part takes raw × weapon-type hitzone + element × element hitzone (Rimescourge: blunt, ice 4)
     * for a fully charged hit (the part is hurt directly: a swing resets the charge before the hurt reads it).
     */
    @Test
    void partDamageUsesWeaponAndElementHitzones() {
        ServerPlayer p = sturdyPlayer();
        SkrytheEntity skrythe = Game.summon("skrythe", 0, 1, -8);
        Game.hold(p, ModItems.RIMESCOURGE);
        Game.tick(60);
        float before = skrythe.getPartHealth("head_break");
        p.m_21219_(); // a roar while ticking may have stunned the player
        float raw = (float) p.m_21133_(Attributes.f_22281_);
        skrythe.getHeadPart().m_6469_(p.m_269291_().m_269075_(p), raw);
        assertEquals(raw * 0.55F + 4.0F * 0.3F, before - skrythe.getPartHealth("head_break"), 0.01F);
    }

    /** Job 7: a light head hit flinches, a heavy one staggers. */
    @Test
    void lightHitFlinchesHeavyHitStaggers() {
        ServerPlayer p = sturdyPlayer();
        SkrytheEntity light = Game.summon("skrythe", 0, 1, -8);
        SkrytheEntity heavy = Game.summon("skrythe", 30, 1, -8);
        Game.tick(20);
        p.m_21051_(Attributes.f_22281_).m_22100_(200.0);
        p.m_5706_(light.getHeadPart());
        assertSame(SkrytheEntity.StaggerState.FRONT_FLINCH, light.getCurrentStaggerState());

        Game.tick(20);
        p.m_21051_(Attributes.f_22281_).m_22100_(600.0);
        p.m_5706_(heavy.getHeadPart());
        assertSame(SkrytheEntity.StaggerState.FRONT_STAGGER, heavy.getCurrentStaggerState());
    }

    /** Job 7: a flash staggers the Ignathos; the next takes two flashes, and one landing while it staggers topples it. */
    @Test
    void ignathosFlashStaggersThenTopples() {
        IgnathosEntity ignathos = Game.summon("ignathos", 0, 1, -12);
        ignathos.flash();
        assertSame(IgnathosEntity.StaggerState.STAGGER, ignathos.getCurrentStaggerState());
        ignathos.flash();
        ignathos.flash();
        assertSame(IgnathosEntity.StaggerState.TOPPLE, ignathos.getCurrentStaggerState());
    }

    /** Job 7: damage taken counts toward enrage: 30% of max health normally, 20% when tempered. */
    @Test
    void enrageThresholdAndTemperedVariant() {
        IgnathosEntity normal = Game.summon("ignathos", 0, 1, -10);
        IgnathosEntity tempered = Game.summon("ignathos", 30, 1, -10);
        tempered.setTempered(true);
        assertEquals(IgnathosEntity.TEMPERED_MAX_HEALTH, tempered.m_21233_(), 0.01);
        normal.m_6469_(Game.level().m_269111_().m_269264_(), normal.m_21233_() * 0.25F);
        tempered.m_6469_(Game.level().m_269111_().m_269264_(), tempered.m_21233_() * 0.25F);
        assertFalse(normal.wantsToEnrage());
        assertTrue(tempered.wantsToEnrage());
    }

    /** Job 7: monster stats follow the server config multipliers. */
    @Test
    void statsScaleWithServerConfig() {
        ModConfig.SERVER.SKRYTHE.MAX_HEALTH.set(2.0);
        SkrytheEntity skrythe = Game.summon("skrythe", 0, 1, -8);
        assertEquals(SkrytheEntity.BASE_MAX_HEALTH * 2.0, skrythe.m_21233_(), 0.01);
        assertEquals(skrythe.m_21233_() * 0.4F, skrythe.getPartMaxHealth("tail"), 0.01);
    }

    /** A flying Skrythe walled off from its next node gives its path up once it stops making progress. */
    @Test
    void flyingSkrytheGivesUpBlockedPath() {
        SkrytheEntity skrythe = Game.summon("skrythe", 200, 1, 200); // far from the other tests
        skrythe.enableFly();
        skrythe.f_21345_.m_262460_(goal -> true); // only the path set here moves it
        PathNavigation nav = skrythe.m_21573_();
        assertTrue(nav.m_26519_(220, 3, 200, 1.0));
        BlockPos.m_121940_(new BlockPos(203, 1, 195), new BlockPos(203, 12, 205))
                .forEach(pos -> Game.level().m_7731_(pos, Blocks.f_50069_.m_49966_(), 3));
        assertTrue(Game.tickUntil(nav::m_26571_, 300));
    }

    /** Job 32: Dev rides a Skrythe; holding jump takes off and climbs, holding descend brings it down and lands it. */
    @Test
    void riddenSkrytheTakesOffAndLandsOnRiderKeys() {
        ServerPlayer p = Game.player();
        Options keys = Minecraft.m_91087_().f_91066_;
        SkrytheEntity skrythe = Game.summon("skrythe", 0, 1, 4);
        assertTrue(p.m_20329_(skrythe));
        assertSame(p, skrythe.m_6688_());
        assertTrue(Game.tickUntil(() -> Minecraft.m_91087_().f_91074_.m_20202_() != null, 5));
        try {
            keys.f_92089_.press();
            assertTrue(Game.tickUntil(() -> skrythe.isAerial() && skrythe.m_20186_() > 10.0, 100));
            keys.f_92089_.release();
            keys.f_92091_.press();
            assertTrue(Game.tickUntil(() -> !skrythe.isAerial() && skrythe.m_20096_(), 400));
        } finally {
            keys.f_92089_.release();
            keys.f_92091_.release();
        }
    }
}
