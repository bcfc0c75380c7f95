package net.melvavex.monsterexpansion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.melvavex.monsterexpansion.entity.custom.KobekoEntity;
import net.melvavex.monsterexpansion.item.ModItems;
import net.melvavex.monsterexpansion.screen.KobekoMenu;
import net.melvavex.monsterexpansion.screen.KobekoScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CompanionTest {

    @BeforeAll
    static void boot() {
        Game.boot();
    }

    @AfterEach
    void cleanup() {
        // Frees the one-Kobeko-per-player record so the next test can tame again.
        Game.run("/kobeko unclaim Dev");
        Game.reset();
    }

    /** A mob's hit (doubled, clamped to 30) takes a wild Kobeko's 50 health: it faints instead of dying. */
    private static KobekoEntity faintedKobeko(double x) {
        KobekoEntity kobeko = Game.summon("kobeko", x, 1, 3);
        // The attacker stands 37 blocks away and is removed right after. It only supplies a mob as
        // the damage source.
        KobekoEntity attacker = Game.summon("kobeko", x, 1, 40);
        kobeko.m_6469_(Game.level().m_269111_().m_269333_(attacker), 30.0F);
        attacker.m_146870_();
        assertTrue(kobeko.isFainted());
        return kobeko;
    }

    private static void use(ServerPlayer p, ItemStack held, KobekoEntity kobeko) {
        p.m_21008_(InteractionHand.MAIN_HAND, held);
        p.m_36157_(kobeko, InteractionHand.MAIN_HAND);
    }

    /** Job 8: faint, tame with a golden apple, open the equipment menu, equip armour, unclaim. */
    @Test
    void faintTameEquipAndUnclaim() {
        ServerPlayer p = Game.player();
        KobekoEntity kobeko = faintedKobeko(0);
        // A fainted Kobeko still passes this check, unlike the one killed by a player in the last
        // test.
        assertTrue(kobeko.m_6084_());

        use(p, new ItemStack(Items.f_42436_), kobeko);
        assertTrue(kobeko.m_21830_(p));
        assertFalse(kobeko.isFainted());
        // Taming a fainted Kobeko leaves it at half its max health.
        assertEquals(kobeko.m_21233_() * 0.5F, kobeko.m_21223_(), 0.01F);

        // An empty hand on an owned Kobeko opens its menu.
        use(p, ItemStack.f_41583_, kobeko);
        KobekoMenu menu = (KobekoMenu) p.f_36096_;
        assertSame(kobeko, menu.kobeko);
        Game.tick(1);
        // The screen only opens on the client after the tick above.
        assertTrue(Minecraft.m_91087_().f_91080_ instanceof KobekoScreen);

        p.m_150109_().m_6836_(0, new ItemStack(ModItems.RHYZA_KOBEKO_HELMET.get()));
        p.m_150109_().m_6836_(1, new ItemStack(ModItems.RHYZA_KOBEKO_CHESTPLATE.get()));
        // 33 and 34 are the menu indices of the two inventory slots filled above. Quick-moving
        // them must land the pieces in the Kobeko's armour slots.
        menu.m_7648_(p, 33);
        menu.m_7648_(p, 34);
        assertSame(ModItems.RHYZA_KOBEKO_HELMET.get(), kobeko.getHelmetStack().m_41720_());
        assertSame(ModItems.RHYZA_KOBEKO_CHESTPLATE.get(), kobeko.getChestplateStack().m_41720_());
        // The set bonus shows up over the next ticks, not at equip time.
        Game.tick(2);
        assertTrue(kobeko.m_21023_(MobEffects.f_19596_)); // Rhyza Kobeko set bonus: speed

        menu.f_38839_.get(3).m_5852_(new ItemStack(ModItems.VIGOR_BELT.get()));
        menu.m_6366_(p, 5); // Neutral: a Passive Kobeko uses no abilities
        p.m_21051_(Attributes.f_22276_).m_22100_(40.0);
        // At 12 of a 40 cap the owner is hurt, so a heal shows as a rise above 12.
        p.m_21153_(12.0F);
        assertTrue(Game.tickUntil(() -> p.m_21223_() > 12.0F, 100)); // the heal throw lands on the hurt owner

        List<String> out = Game.run("/kobeko unclaim Dev");
        assertTrue(out.stream().anyMatch(l -> l.contains("Cleared Dev's Kobeko ownership record")), out.toString());
    }

    /** Job 8 rule: one Kobeko per player; a second one is refused until the record is unclaimed. */
    @Test
    void onlyOneKobekoPerPlayer() {
        ServerPlayer p = Game.player();
        KobekoEntity first = faintedKobeko(0);
        use(p, new ItemStack(Items.f_42436_), first);
        KobekoEntity second = faintedKobeko(6);
        use(p, new ItemStack(Items.f_42436_), second);
        // The second tame is refused: the Kobeko stays untamed, and a chat message says why.
        assertFalse(second.m_21824_());
        assertTrue(p.messages.stream().anyMatch(m -> m.getString().contains("You can only have one Kobeko at a time.")));

        Game.run("/kobeko unclaim Dev");
        use(p, new ItemStack(Items.f_42436_), second);
        assertTrue(second.m_21830_(p));
    }

    /** Job 8 rule: the owner revives a fainted Kobeko, golden apple to 25%, enchanted golden apple to full, a fuel block to 10% in Ignathos armour. */
    @Test
    void ownerRevivesWithApples() {
        ServerPlayer p = Game.player();
        KobekoEntity kobeko = faintedKobeko(0);
        use(p, new ItemStack(Items.f_42436_), kobeko);
        KobekoEntity attacker = Game.summon("kobeko", 0, 1, 40);

        Game.tick(20);
        // Two hits, then up to 60 ticks for the faint to show, since it need not happen on the hit
        // itself.
        kobeko.m_6469_(Game.level().m_269111_().m_269333_(attacker), 30.0F);
        kobeko.m_6469_(Game.level().m_269111_().m_269333_(attacker), 30.0F);
        Game.tickUntil(kobeko::isFainted, 60);
        assertTrue(kobeko.isFainted());
        use(p, new ItemStack(Items.f_42436_), kobeko);
        // A golden apple revives to a quarter of max health, and the stack of one is used up.
        assertEquals(kobeko.m_21233_() * 0.25F, kobeko.m_21223_(), 0.01F);
        assertTrue(p.m_21205_().m_41619_()); // the apple was eaten up

        faintAgain(kobeko, attacker);
        use(p, new ItemStack(Items.f_42437_), kobeko);
        assertEquals(kobeko.m_21233_(), kobeko.m_21223_(), 0.01F);

        kobeko.inventory.m_6836_(0, new ItemStack(ModItems.IGNATHOS_KOBEKO_HELMET.get())); // Ignathos set: a fuel block revives at 10%
        kobeko.inventory.m_6836_(1, new ItemStack(ModItems.IGNATHOS_KOBEKO_CHESTPLATE.get()));
        faintAgain(kobeko, attacker);
        use(p, new ItemStack(Blocks.f_50353_), kobeko);
        assertEquals(kobeko.m_21233_() * 0.1F, kobeko.m_21223_(), 0.01F);
    }

    /**
     * Up to ten hits, 11 ticks apart, stopping as soon as it faints. The limit keeps a Kobeko that
     * never faints from hanging the test. The revive check after it then fails instead.
     */
    private static void faintAgain(KobekoEntity kobeko, KobekoEntity attacker) {
        Game.tick(20);
        for (int i = 0; i < 10 && !kobeko.isFainted(); i++) {
            kobeko.m_6469_(Game.level().m_269111_().m_269333_(attacker), 30.0F);
            Game.tick(11);
        }
    }

    /** Job 8 rule: a Kobeko that starts its attack from afar chases into swing range and hits. */
    @Test
    void kobekoAttackChasesIntoSwingRange() {
        KobekoEntity kobeko = Game.summon("kobeko", 0, 1, 20);
        // The target is 12 blocks away, out of swing range, so the attack has to chase first.
        KobekoEntity target = Game.summon("kobeko", 0, 1, 32);
        kobeko.inventory.m_6836_(2, new ItemStack(ModItems.IRON_MACE.get()));
        kobeko.setTamedBehavior(KobekoEntity.TamedBehavior.AGGRESSIVE);
        kobeko.m_6710_(target);
        kobeko.startAttack();
        // Waits up to 200 ticks for the attack ability to end. The damage is checked only after
        // that.
        assertTrue(Game.tickUntil(() -> kobeko.getCurrentAbility() != KobekoEntity.Ability.ATTACK, 200));
        assertTrue(target.m_21223_() < target.m_21233_()); // the swing landed before the attack ended
    }

    /** Job 8 rule: a Kobeko's Fire Aspect weapon sets what it hits on fire. */
    @Test
    void fireAspectWeaponSetsTargetOnFire() {
        KobekoEntity kobeko = Game.summon("kobeko", 0, 1, 20);
        KobekoEntity target = Game.summon("kobeko", 2, 1, 20);
        CompoundTag fireAspect = new CompoundTag();
        fireAspect.m_128359_("id", "minecraft:fire_aspect");
        fireAspect.m_128376_("lvl", (short) 2);
        ListTag enchantments = new ListTag();
        enchantments.add(fireAspect);
        ItemStack mace = new ItemStack(ModItems.IRON_MACE.get());
        // The enchantment is written as raw NBT: a list of id and lvl compounds under the
        // Enchantments tag.
        mace.m_41784_().m_128365_("Enchantments", enchantments);
        kobeko.inventory.m_6836_(2, mace);
        assertTrue(kobeko.m_7327_(target));
        // Fire Aspect sets fire for 4 seconds per level. Level 2 gives 8 s × 20 ticks = 160.
        assertEquals(160, target.m_20240_(new CompoundTag()).m_128448_("Fire"));
    }

    /** Job 8 rule: a wild Kobeko killed by a player dies for real instead of fainting. */
    @Test
    void wildKobekoKilledByPlayerDies() {
        ServerPlayer p = Game.player();
        KobekoEntity kobeko = Game.summon("kobeko", 0, 1, 2);
        // 500 makes one player hit far more than a wild Kobeko's 50 health. reset() sets it back
        // to 1.
        p.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_).m_22100_(500.0);
        Game.tick(10);
        p.m_5706_(kobeko);
        assertFalse(kobeko.isFainted());
        assertFalse(kobeko.m_6084_());
    }
}
