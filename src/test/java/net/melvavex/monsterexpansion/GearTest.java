/*
 * Exercises the mod's weapons, armour, status effects, roll and registrations in the running game,
 * one behaviour per test, each starting from the world Game.reset leaves. Actions reach the game
 * as they do in play: weapon packets through ModNetwork, presses of client key mappings, or direct
 * use calls, each followed by Game.tick or Game.tickUntil so the result can land. victim()
 * supplies a second player, Alex, in front of the test player with 1000 health. cleanup releases
 * the pressed keys, waits out any roll, switches rolling back on and resets, in that order.
 */
package net.melvavex.monsterexpansion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.melvavex.monsterexpansion.util.AttackDefinition;
import net.melvavex.monsterexpansion.entity.custom.LeivekilthEntity;
import net.melvavex.monsterexpansion.block.ModBlocks;
import net.melvavex.monsterexpansion.capabilities.IRoll;
import net.melvavex.monsterexpansion.capabilities.IWeaponActionState;
import net.melvavex.monsterexpansion.capabilities.ModCapabilities;
import net.melvavex.monsterexpansion.config.RollConfig;
import net.melvavex.monsterexpansion.effect.ModEffects;
import net.melvavex.monsterexpansion.entity.custom.KobekoEntity;
import net.melvavex.monsterexpansion.entity.custom.SoundMineEntity;
import net.melvavex.monsterexpansion.entity.util.DamageTypes;
import net.melvavex.monsterexpansion.input.KeyInit;
import net.melvavex.monsterexpansion.item.ModCreativeModTabs;
import net.melvavex.monsterexpansion.item.ModItems;
import net.melvavex.monsterexpansion.item.armor.ModAttributes;
import net.melvavex.monsterexpansion.item.armor.MonsterArmorItem;
import net.melvavex.monsterexpansion.item.enchant.ModEnchants;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.WeaponActionPacket;
import net.melvavex.monsterexpansion.particles.client.StunStarParticle;
import net.melvavex.monsterexpansion.screen.ArborixMenu;
import net.melvavex.monsterexpansion.entity.custom.ArborixEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GearTest {

    @BeforeAll
    static void boot() {
        Game.boot();
    }

    @AfterEach
    void cleanup() {
        // Keys that a test presses stay down until they are released here, and they are let go
        // before the roll wait ticks the game.
        Minecraft.m_91087_().f_91066_.f_92095_.release();
        Minecraft.m_91087_().f_91066_.f_92091_.release();
        Game.tickUntil(() -> !roll(Minecraft.m_91087_().f_91074_).isRolling(), 40); // a roll blocks the next test's item use
        // rollCooldownAndConfigSwitch leaves enable_roll off, and nothing in Game.reset turns it
        // back on.
        setRollEnabled(true);
        Game.reset();
    }

    private static ServerPlayer victim() {
        // Alex gets 1000 maximum and current health, then stands at (0, 1, 2.5) with yaw 180. The
        // test player is at spawn with yaw 0, so the two face each other.
        ServerPlayer alex = Game.other("Alex");
        alex.m_21051_(Attributes.f_22276_).m_22100_(1000.0);
        alex.m_21153_(1000.0F);
        alex.m_7678_(0.0, 1.0, 2.5, 180.0F, 0.0F);
        return alex;
    }

    private static IRoll roll(Player p) {
        // orElseThrow fails the test with NoSuchElementException when the player has no ROLL_DATA.
        return p.getCapability(ModCapabilities.ROLL_DATA).resolve().orElseThrow();
    }

    private static void setRollEnabled(boolean on) {
        @SuppressWarnings("unchecked")
        ForgeConfigSpec.ConfigValue<Boolean> value = (ForgeConfigSpec.ConfigValue<Boolean>) RollConfig.SPEC.getValues().get("Roll Mechanics.enable_roll");
        // The value is looked up by its full path, section then key. After it is set, a
        // ModConfigEvent is posted for each loaded config built on RollConfig.SPEC, so handlers of
        // that event run with the new value.
        value.set(on);
        ModLoader.configs().stream().filter(c -> c.getSpec() == RollConfig.SPEC)
                .forEach(c -> ModLoader.modEventBus().post(new ModConfigEvent(c)));
    }

    /** Job 10: the Great Sword charges on PRESS, and RELEASE after 40 ticks slashes the target in front. */
    @Test
    void greatSwordChargedSlash() {
        ServerPlayer p = Game.player();
        ServerPlayer alex = victim();
        Game.hold(p, ModItems.GREAT_SWORD);
        Game.tick(2);
        IWeaponActionState state = p.getCapability(ModCapabilities.WEAPON_ACTION_STATE).resolve().orElseThrow();

        ModNetwork.sendToServer(new WeaponActionPacket("PRESS", true, false));
        Game.tick(1);
        assertEquals("CHARGING_1", state.getCurrentAction());
        Game.tick(40);
        assertEquals(1.3F, state.getCustomData().m_128457_("ChargeMultiplier"), 0.001F);

        ModNetwork.sendToServer(new WeaponActionPacket("RELEASE", false, false));
        Game.tick(1);
        assertEquals("SLASH_1", state.getCurrentAction());
        // Alex stands 2.5 blocks ahead, so the slash has to take his health below the 1000 that
        // victim() set within 40 ticks.
        assertTrue(Game.tickUntil(() -> alex.m_21223_() < 1000.0F, 40));
    }

    /** Job 10 rule: holding right click with the Duskrend guards; a hit in the guard window is cancelled and countered. */
    @Test
    void duskrendGuardCountersAttacker() {
        ServerPlayer p = Game.player();
        ServerPlayer alex = victim();
        Game.hold(p, ModItems.DUSKREND);
        Game.tick(2);
        IWeaponActionState state = p.getCapability(ModCapabilities.WEAPON_ACTION_STATE).resolve().orElseThrow();
        ModNetwork.sendToServer(new WeaponActionPacket("HOLD", false, true));
        Game.tick(1);
        assertEquals("CHARGING", state.getCurrentAction());
        // Health is read once the guard has started. Alex's hit with attack damage 5 must leave it
        // exactly equal and switch the state to COUNTERING, and the counter then has to hurt Alex.
        float health = p.m_21223_();
        alex.m_21051_(Attributes.f_22281_).m_22100_(5.0);
        alex.m_5706_(p);
        assertEquals(health, p.m_21223_());
        assertEquals("COUNTERING", state.getCurrentAction());
        assertTrue(Game.tickUntil(() -> alex.m_21223_() < 1000.0F, 30));
    }

    /** Job 11 rule: a Flash Arrow shot from a drawn bow blinds the mobs around where it lands. */
    @Test
    void flashArrowBlindsNearbyMob() {
        ServerPlayer p = Game.player();
        // The Kobeko at (3, 1, 4), close to spawn, is the mob expected to be blinded when the
        // arrow lands.
        KobekoEntity kobeko = Game.summon("kobeko", 3, 1, 4);
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42613_));
        p.m_150109_().m_36054_(new ItemStack(ModItems.FLASH_ARROW.get()));
        p.m_146926_(45.0F);
        Game.tick(1);
        Options keys = Minecraft.m_91087_().f_91066_;
        // Holding the key for 10 ticks draws the bow before the release shoots it.
        keys.f_92095_.press();
        Game.tick(10);
        keys.f_92095_.release();
        Game.tick(1);
        // Up to 80 ticks allow for the arrow's flight and landing.
        assertTrue(Game.tickUntil(() -> kobeko.m_21023_(ModEffects.BLINDED.get()), 80));
    }

    /** Job 11: holding the Horn of the Shattercry charges and materialises a sound mine. */
    @Test
    void hornOfTheShattercryMakesSoundMine() {
        ServerPlayer p = Game.player();
        Game.hold(p, ModItems.HORN_OF_THE_SHATTERCRY);
        // useItem starts the horn's charge. A mine must appear within 40 ticks, and 10 more ticks
        // let the horn reach its cooldown.
        p.useItem(InteractionHand.MAIN_HAND);
        assertTrue(Game.tickUntil(() -> !Game.all(SoundMineEntity.class).isEmpty(), 40));
        Game.tick(10);
        assertTrue(p.m_36335_().m_41519_(ModItems.HORN_OF_THE_SHATTERCRY.get()));
    }

    /** Job 11 rule: switching slots mid-charge ends the call, so the horn goes on cooldown. */
    @Test
    void hornChargeEndsOnSlotSwitch() {
        ServerPlayer p = Game.player();
        Game.hold(p, ModItems.HORN_OF_THE_SHATTERCRY);
        p.useItem(InteractionHand.MAIN_HAND);
        Game.tick(5);
        // Moving the inventory's f_35977_ to 1 for one tick and then back to 0 has to end the
        // charge, and the cooldown is checked after the switch back.
        p.m_150109_().f_35977_ = 1;
        Game.tick(1);
        p.m_150109_().f_35977_ = 0;
        assertTrue(p.m_36335_().m_41519_(ModItems.HORN_OF_THE_SHATTERCRY.get()));
    }

    /** Job 12: the raised Spire Shell Bulwark blocks a small attacker's hit and pushes it away; the sprint key then rams it. */
    @Test
    void bulwarkBlocksSmallAttackerThenRams() {
        ServerPlayer p = Game.player();
        ServerPlayer alex = victim();
        Game.hold(p, ModItems.SPIRE_SHELL_BULWARK);
        Game.tick(1);
        Options keys = Minecraft.m_91087_().f_91066_;
        keys.f_92095_.press();
        // Ten ticks with the key down raise the bulwark, which m_21254_ must report before the
        // hit.
        Game.tick(10);
        assertTrue(p.m_21254_());
        alex.m_21051_(Attributes.f_22281_).m_22100_(5.0);
        float health = p.m_21223_();
        // Alex's hit of 5 is fully blocked. The positive z value read from his motion shows he was
        // pushed further along +z, away from the player at z 0.
        alex.m_5706_(p);
        assertEquals(health, p.m_21223_());
        assertTrue(alex.m_20184_().f_82481_ > 0.0);

        // Pressing the second key starts the ram, and its success shows as BLEEDING on Alex plus
        // lost health.
        keys.f_92091_.press();
        assertTrue(Game.tickUntil(() -> alex.m_21023_(ModEffects.BLEEDING.get()), 40));
        assertTrue(alex.m_21223_() < 1000.0F);
    }

    /** Job 12 rule: switching slots mid-ram stops the charge animation and clears the charging mark. */
    @Test
    void bulwarkChargeEndsOnSlotSwitch() {
        ServerPlayer p = Game.player();
        // Game.hold returns the same stack object it put in the hand, so the IsCharging tag can be
        // read from it before and after the slot switch.
        ItemStack bulwark = Game.hold(p, ModItems.SPIRE_SHELL_BULWARK);
        Game.tick(1);
        Options keys = Minecraft.m_91087_().f_91066_;
        keys.f_92095_.press();
        Game.tick(10);
        keys.f_92091_.press();
        Game.tick(3);
        assertTrue(bulwark.m_41784_().m_128471_("IsCharging"));
        // Two ticks on slot 1 have to end the ram: IsCharging goes false and the ACTION_ANIMATOR
        // stops playing.
        p.m_150109_().f_35977_ = 1;
        Game.tick(2);
        p.m_150109_().f_35977_ = 0;
        assertFalse(bulwark.m_41784_().m_128471_("IsCharging"));
        assertFalse(p.getCapability(ModCapabilities.ACTION_ANIMATOR).resolve().orElseThrow().isPlaying());
    }

    /** Job 13: maces and spears add their tier's damage; the spear adds reach; maces hit blunt, spears pierce. */
    @Test
    void maceAndSpearTiersTypesAndReach() {
        ServerPlayer p = Game.player();
        double reach = p.m_21133_(ForgeMod.ENTITY_REACH.get());
        Game.hold(p, ModItems.DIAMOND_SPEAR);
        Game.tick(1);
        // Both weapons total 7 attack damage: 1 + 3 + 3 for the diamond spear and 1 + 4 + 2 for
        // the iron mace, on the base of 1.0 that Game.reset sets. Only reach and weapon type tell
        // them apart here.
        assertEquals(1.0 + 3 + 3, p.m_21133_(Attributes.f_22281_), 1e-6);
        assertEquals(reach + 1.0, p.m_21133_(ForgeMod.ENTITY_REACH.get()), 1e-6);
        assertSame(DamageTypes.WeaponType.PIERCING, weaponType(ModItems.DIAMOND_SPEAR));

        Game.hold(p, ModItems.IRON_MACE);
        Game.tick(1);
        assertEquals(1.0 + 4 + 2, p.m_21133_(Attributes.f_22281_), 1e-6);
        assertEquals(reach, p.m_21133_(ForgeMod.ENTITY_REACH.get()), 1e-6);
        assertSame(DamageTypes.WeaponType.BLUNT, weaponType(ModItems.IRON_MACE));
    }

    /**
     * Returns null when the stack has no WEAPON_DATA capability, and the assertSame then fails.
     */
    private static DamageTypes.WeaponType weaponType(RegistryObject<Item> item) {
        ItemStack stack = new ItemStack(item.get());
        return stack.getCapability(ModCapabilities.WEAPON_DATA).map(w -> w.getWeaponType(stack)).orElse(null);
    }

    /** Jobs 14/15: monster armour defence and its ice resistance cut an ice weapon's hit (3 Leivekilth pieces: no set bonus). */
    @Test
    void armourDefenceAndElementalResistance() {
        ServerPlayer p = Game.player();
        p.m_21051_(Attributes.f_22276_).m_22100_(1000.0);
        p.m_21153_(1000.0F);
        p.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.LEIVEKILTH_HELMET.get()));
        p.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.LEIVEKILTH_CHESTPLATE.get()));
        p.m_8061_(EquipmentSlot.LEGS, new ItemStack(ModItems.LEIVEKILTH_LEGGINGS.get()));
        ServerPlayer alex = victim();
        Game.hold(alex, ModItems.RIMESCOURGE);
        Game.tick(40);

        // Defence is the DEFENSE attribute plus the own value of each MonsterArmorItem among the
        // worn armour stacks.
        double defence = p.m_21133_(ModAttributes.DEFENSE.get());
        for (ItemStack s : p.m_6168_()) {
            if (s.m_41720_() instanceof MonsterArmorItem a) defence += a.getDefenseValue();
        }
        assertTrue(defence > 0);
        // The expected damage is attack damage times ratio squared times 0.85 for 15% ice
        // resistance. With defence 30 the ratio is 0.5, so an attack of 10 would take 10 * 0.25 *
        // 0.85 = 2.125.
        double ratio = 30.0 / (30.0 + defence);
        float expected = (float) (alex.m_21133_(Attributes.f_22281_) * ratio * ratio * (1.0 - 15 / 100.0));
        alex.m_5706_(p);
        assertEquals(expected, 1000.0F - p.m_21223_(), 0.01F);

        // A monster's ice attack is cut the same way (Epic Fight present: its damage source keeps the element).
        LeivekilthEntity leivekilth = Game.summon("leivekilth", 0, 1, -20);
        Game.tick(20);
        p.m_21153_(1000.0F);
        // The AttackDefinition carries damage 1.0, yet the expected loss applies the same ratio
        // squared and 0.85 to Leivekilth's own attack damage attribute. The loss is measured from
        // the 1000 health set just before.
        leivekilth.applyDamageToTarget(p, new AttackDefinition.Builder().damage(1.0F).withElement(DamageTypes.ElementType.ICE).build());
        assertEquals((float) (leivekilth.m_21133_(Attributes.f_22281_) * ratio * ratio * (1.0 - 15 / 100.0)), 1000.0F - p.m_21223_(), 0.01F);
    }

    /** Job 14 rule: full Skrythe set gives full knockback resistance, lost with one piece off; full Rhyza set cloaks a player left at a quarter health, once per cooldown. */
    @Test
    void armourSetBonuses() {
        ServerPlayer p = Game.player();
        p.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.SKRYTHE_HELMET.get()));
        p.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.SKRYTHE_CHESTPLATE.get()));
        p.m_8061_(EquipmentSlot.LEGS, new ItemStack(ModItems.SKRYTHE_LEGGINGS.get()));
        p.m_8061_(EquipmentSlot.FEET, new ItemStack(ModItems.SKRYTHE_BOOTS.get()));
        Game.tick(1);
        assertEquals(1.0, p.m_21133_(Attributes.f_22278_), 1e-6);
        p.m_8061_(EquipmentSlot.FEET, ItemStack.f_41583_);
        Game.tick(1);
        assertTrue(p.m_21133_(Attributes.f_22278_) < 0.5);

        ServerPlayer alex = Game.other("Alex");
        alex.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.RHYZA_HELMET.get()));
        alex.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.RHYZA_CHESTPLATE.get()));
        alex.m_8061_(EquipmentSlot.LEGS, new ItemStack(ModItems.RHYZA_LEGGINGS.get()));
        alex.m_8061_(EquipmentSlot.FEET, new ItemStack(ModItems.RHYZA_BOOTS.get()));
        Game.tick(1);
        alex.m_21153_(5.0F); // a quarter of 20
        // A hit of 1 on Alex at 5 health has to trigger the cloak and start CLOAKED_COOLDOWN
        // together.
        alex.m_6469_(Game.level().m_269111_().m_269264_(), 1.0F);
        assertTrue(alex.m_21023_(ModEffects.CLOAKED.get()));
        assertTrue(alex.m_21023_(ModEffects.CLOAKED_COOLDOWN.get()));
        // CLOAKED is removed by hand but the cooldown is left in place, so a second low-health hit
        // 20 ticks later gives no cloak while the cooldown runs.
        alex.m_21195_(ModEffects.CLOAKED.get());
        Game.tick(20);
        alex.m_6469_(Game.level().m_269111_().m_269264_(), 1.0F);
        assertFalse(alex.m_21023_(ModEffects.CLOAKED.get()));
    }

    /** Job 16: bleeding deals damage over time, frostvein slows until it expires, stunned stops movement. */
    @Test
    void statusEffectsActOnThePlayer() {
        ServerPlayer p = Game.player();
        double speed = p.m_21133_(Attributes.f_22279_);
        float health = p.m_21223_();
        // Bleeding lasts 200 ticks at amplifier 1 and Frostvein 30 ticks. After 41 ticks only the
        // slow has ended, so speed is back to its start value and at least 2 health is gone.
        p.m_7292_(new MobEffectInstance(ModEffects.BLEEDING.get(), 200, 1));
        p.m_7292_(new MobEffectInstance(ModEffects.FROSTVEIN.get(), 30, 1));
        assertEquals(speed * 0.7, p.m_21133_(Attributes.f_22279_), 1e-6);
        Game.tick(41);
        assertTrue(p.m_21223_() <= health - 2.0F);
        assertEquals(speed, p.m_21133_(Attributes.f_22279_), 1e-6);

        // A fresh stun sets the movement speed attribute to exactly 0.
        p.m_7292_(new MobEffectInstance(ModEffects.STUNNED.get(), 40, 0));
        assertEquals(0.0, p.m_21133_(Attributes.f_22279_), 1e-6);
    }

    /** Job 16 rule: a stun cleared early by milk still lets the next stun show its stars. */
    @Test
    void stunAfterMilkShowsStars() {
        ServerPlayer p = Game.player();
        p.m_7292_(new MobEffectInstance(ModEffects.STUNNED.get(), 20, 0));
        Game.tick(2);
        // Clearing effects 2 ticks into the 20-tick stun ends it early, as milk would.
        p.m_21219_();
        Game.tick(25); // the first stars run out
        p.m_7292_(new MobEffectInstance(ModEffects.STUNNED.get(), 20, 0));
        Game.tick(2);
        assertTrue(Minecraft.m_91087_().f_91061_.particles().stream().anyMatch(pt -> pt instanceof StunStarParticle));
    }

    /** Job 16 rule: a stun that ends must not take away a Lethargy slow that is still running. */
    @Test
    void lethargyStillSlowsAfterStunEnds() {
        ServerPlayer p = Game.player();
        double speed = p.m_21133_(Attributes.f_22279_);
        // Lethargy runs 200 ticks and the stun 5, so after 10 ticks only Lethargy is active and
        // speed must be three quarters of the start value.
        p.m_7292_(new MobEffectInstance(ModEffects.LETHARGY.get(), 200, 0));
        p.m_7292_(new MobEffectInstance(ModEffects.STUNNED.get(), 5, 0));
        Game.tick(10);
        assertTrue(p.m_21023_(ModEffects.LETHARGY.get()));
        assertEquals(speed * 0.75, p.m_21133_(Attributes.f_22279_), 1e-6);
    }

    /** Job 17: the roll key sends a roll; the server rolls the player forward, starts the cooldown and shakes off 200 ticks of Flarevein. */
    @Test
    void rollKeyRollsPlayer() {
        ServerPlayer p = Game.player();
        p.m_7292_(new MobEffectInstance(ModEffects.FLAREVEIN.get(), 600, 0));
        Game.tick(2);
        KeyInit.ROLL_KEY.press();
        KeyInit.ROLL_KEY.release();
        Game.tick(1);
        assertTrue(roll(p).isRolling());
        // Just after the roll starts, the cooldown may differ from RollConfig.rollCooldown by up
        // to 2 ticks.
        assertEquals(RollConfig.rollCooldown, roll(p).getCooldown(), 2);
        assertTrue(p.m_21124_(ModEffects.FLAREVEIN.get()).m_19557_() < 500); // 600 (+1 a tick standing still) - 200
        Game.tick(10);
        // Ten ticks later the player, who started at z 0 with yaw 0, has to be past z 1.0.
        assertTrue(p.m_20189_() > 1.0);
    }

    /** Job 17 rule: no second roll while the cooldown runs, and none at all with enable_roll off. */
    @Test
    void rollCooldownAndConfigSwitch() {
        ServerPlayer p = Game.player();
        Game.tick(2);
        KeyInit.ROLL_KEY.press();
        KeyInit.ROLL_KEY.release();
        Game.tick(1);
        assertTrue(roll(p).isRolling());
        Game.tick(29); // the roll (27 ticks) is over, the cooldown (40) is not
        assertFalse(roll(p).isRolling());
        KeyInit.ROLL_KEY.press();
        KeyInit.ROLL_KEY.release();
        Game.tick(1);
        assertFalse(roll(p).isRolling());

        // These 20 ticks bring the time since the first roll to about 51 (1 + 29 + 1 + 20), past
        // the 40-tick cooldown.
        Game.tick(20);
        KeyInit.ROLL_KEY.press();
        KeyInit.ROLL_KEY.release();
        Game.tick(1);
        assertTrue(roll(p).isRolling()); // cooldown over: rolls again
        // 50 ticks end the second roll and its cooldown, so the refusal after disabling comes from
        // enable_roll alone.
        Game.tick(50);
        setRollEnabled(false);
        KeyInit.ROLL_KEY.press();
        KeyInit.ROLL_KEY.release();
        Game.tick(1);
        assertFalse(roll(p).isRolling());
    }

    /** Job 18: the creative tab lists the mod's items, spawn eggs spawn, enchantments and cosmetics fit their own gear. */
    @Test
    void creativeTabSpawnEggsEnchantmentsAndCosmetics() {
        ServerPlayer p = Game.player();
        var tabItems = ModCreativeModTabs.MONSTEREXPANSION_TAB.get().m_260957_().stream().map(ItemStack::m_41720_).toList();
        // Every entry in ModItems.ITEMS has to be in the tab, and the Foundry's block item is
        // checked on its own.
        for (RegistryObject<Item> item : ModItems.ITEMS.getEntries()) {
            assertTrue(tabItems.contains(item.get()), item.getId().toString());
        }
        assertTrue(tabItems.contains(ModBlocks.FOUNDRY.get().m_5456_()));

        Game.hold(p, ModItems.KOBEKO_SPAWN_EGG);
        BlockPos ground = new BlockPos(3, 0, 3);
        // The egg is used on top of (3, 0, 3). Exactly one Kobeko must exist afterwards, since
        // Game.reset discarded every other non-player entity.
        p.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(ground), Direction.UP, ground, false));
        assertEquals(1, Game.all(KobekoEntity.class).size());

        assertTrue(ModEnchants.POLYPHONY.get().m_6081_(new ItemStack(ModItems.HORN_OF_THE_SHATTERCRY.get())));
        assertFalse(ModEnchants.POLYPHONY.get().m_6081_(new ItemStack(ModItems.IRON_MACE.get())));

        ArborixEntity arborix = Game.summon("arborix", 6, 1, 6);
        // The menu is built directly, with 1 as its first argument, rather than opened. Slot 1 has
        // to accept the royal head cosmetic and slot 2 has to refuse it.
        ArborixMenu menu = new ArborixMenu(1, p.m_150109_(), arborix);
        ItemStack head = new ItemStack(ModItems.ARBORIX_ROYAL_COSMETIC_HEAD.get());
        assertTrue(menu.f_38839_.get(1).m_5857_(head));
        assertFalse(menu.f_38839_.get(2).m_5857_(head));
    }
}
