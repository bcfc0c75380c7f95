/*
 * Drives the Foundry through the running game. openFoundry places the block from its item at (5,
 * 1, 5) and opens it from the block to its west. fill puts one item per pattern character into
 * grid slots 0 to 24, and the tests then read slot 25, take the result from it, or close the menu.
 * Other tests check the Foundry's JEI category, a recipe added through CraftTweaker, the KubeJS
 * schema and Epic Fight stun cancelling. cleanup overwrites the blocks around the Foundry's spot
 * before Game.reset, so each test places the Foundry on the same ground.
 */
package net.melvavex.monsterexpansion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.blamejared.crafttweaker.api.ingredient.IIngredient;
import com.blamejared.crafttweaker.api.item.IItemStack;
import dev.latvian.mods.kubejs.recipe.schema.RecipeNamespace;
import mezz.jei.library.startup.JeiStarter;
import net.melvavex.monsterexpansion.block.ModBlocks;
import net.melvavex.monsterexpansion.entity.custom.KobekoEntity;
import net.melvavex.monsterexpansion.entity.custom.RakothEntity;
import net.melvavex.monsterexpansion.integration.crafttweaker.FoundryRecipeManager;
import net.melvavex.monsterexpansion.integration.kubejs.FoundryRecipeSchema;
import net.melvavex.monsterexpansion.item.ModItems;
import net.melvavex.monsterexpansion.recipe.jei.FoundryJeiPlugin;
import net.melvavex.monsterexpansion.screen.FoundryMenu;
import net.melvavex.monsterexpansion.screen.FoundryScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import yesman.epicfight.api.forgeevent.EntityStunEvent;
import yesman.epicfight.world.capabilities.entitypatch.HurtableEntityPatch;

class CraftingTest {
    /** The Rimescourge recipe of data/monsterexpansion/recipes/rimescourge.json, row by row. */
    private static final String[] RIMESCOURGE = {" TTT ", "THHHT", " TST ", "  S  ", "  S  "};

    @BeforeAll
    static void boot() {
        Game.boot();
    }

    @AfterEach
    void cleanup() {
        // Overwrites every block at height 1 with x and z from 3 to 7, a square that holds the
        // Foundry at (5, 1, 5) and its west neighbour at (4, 1, 5).
        for (int x = 3; x <= 7; x++) {
            for (int z = 3; z <= 7; z++) {
                Game.level().m_7731_(new BlockPos(x, 1, z), net.minecraft.world.level.block.Blocks.f_50016_.m_49966_(), 3);
            }
        }
        Game.reset();
    }

    /** Places a Foundry with its block item and opens it with an empty hand through its placeholder half (west of it). */
    private static FoundryMenu openFoundry(ServerPlayer p) {
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModBlocks.FOUNDRY.get()));
        // Using the top face of (5, 0, 5) puts the Foundry in the block above, and the assertion
        // below checks this before anything relies on it.
        BlockPos ground = new BlockPos(5, 0, 5);
        p.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(ground), Direction.UP, ground, false));
        BlockPos foundry = ground.m_7494_();
        assertTrue(Game.level().m_8055_(foundry).m_60713_(ModBlocks.FOUNDRY.get()));
        p.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        // The neighbour one step along -x is the block that gets used. The cast below throws
        // ClassCastException if that use did not leave a FoundryMenu open.
        BlockPos placeholder = foundry.m_7918_(-1, 0, 0);
        p.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(placeholder), Direction.NORTH, placeholder, false));
        return (FoundryMenu) p.f_36096_;
    }

    private static void fill(FoundryMenu menu, String[] pattern) {
        // Slot i takes row i / 5 and column i % 5, so i = 7 reads pattern[1].charAt(2), an H in
        // the Rimescourge rows. A space maps to null and leaves its slot untouched, and a pattern
        // needs five rows of at least five characters.
        for (int i = 0; i < 25; i++) {
            Item item = switch (pattern[i / 5].charAt(i % 5)) {
                case 'T' -> ModItems.LEIVEKILTH_TUSK.get();
                case 'H' -> ModItems.HOARFROST_SHARD.get();
                case 'S' -> Items.f_42398_;
                default -> null;
            };
            if (item != null) menu.f_38839_.get(i).m_5852_(new ItemStack(item));
        }
    }

    private static int count(ServerPlayer p, Item item) {
        int n = 0;
        // Adds up the stack sizes of every inventory slot that holds the item, so split stacks are
        // counted together.
        for (int i = 0; i < p.m_150109_().m_6643_(); i++) {
            if (p.m_150109_().m_8020_(i).m_150930_(item)) n += p.m_150109_().m_8020_(i).m_41613_();
        }
        return n;
    }

    /** Job 19: the Foundry opens a 5×5 menu; the data recipe crafts its result and consumes the grid. */
    @Test
    void foundryCraftsDataRecipe() {
        ServerPlayer p = Game.player();
        FoundryMenu menu = openFoundry(p);
        Game.tick(1);
        assertSame(menu, p.f_36096_); // still valid: it belongs to the Foundry block
        assertTrue(Minecraft.m_91087_().f_91080_ instanceof FoundryScreen);
        fill(menu, RIMESCOURGE);
        // Filling the grid is enough to fill slot 25; nothing is clicked before the result is
        // checked.
        assertSame(ModItems.RIMESCOURGE.get(), menu.f_38839_.get(25).m_7993_().m_41720_());
        // Hovering the result shows its tooltip, with the weapon type and element from weapon data.
        Game.tick(1);
        FoundryScreen screen = (FoundryScreen) Minecraft.m_91087_().f_91080_;
        List<String> lines = new ArrayList<>();
        // The anonymous GuiGraphics records the string of each m_280614_ call and returns 0
        // without drawing, so rendering collects every text line. The mouse is placed 8 pixels
        // into the result slot from its corner, centred on a 184 by 206 panel.
        screen.m_88315_(new GuiGraphics(Minecraft.m_91087_()) {
            @Override
            public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
                lines.add(text.getString());
                return 0;
            }
        }, (screen.f_96543_ - 184) / 2 + menu.f_38839_.get(25).f_40220_ + 8, (screen.f_96544_ - 206) / 2 + menu.f_38839_.get(25).f_40221_ + 8, 0.0F);
        assertTrue(lines.stream().anyMatch(l -> l.endsWith(": BLUNT")), lines.toString());
        assertTrue(lines.stream().anyMatch(l -> l.contains(": ICE ")), lines.toString());

        // Taking slot 25 has to pay out exactly one Rimescourge and leave all 26 slots empty.
        menu.m_7648_(p, 25);
        assertEquals(1, count(p, ModItems.RIMESCOURGE.get()));
        for (int i = 0; i < 25; i++) assertTrue(menu.f_38839_.get(i).m_7993_().m_41619_(), "grid slot " + i);
        assertTrue(menu.f_38839_.get(25).m_7993_().m_41619_());
    }

    /** Job 19 rule: a wrong pattern gives nothing, and closing the menu gives the grid back. */
    @Test
    void wrongPatternGivesNothingAndCloseReturnsGrid() {
        ServerPlayer p = Game.player();
        FoundryMenu menu = openFoundry(p);
        // These are the same rows with the last one blank: 7 tusks, 3 shards and 2 of the S item,
        // one S short of the recipe's 3.
        fill(menu, new String[] {" TTT ", "THHHT", " TST ", "  S  ", "     "});
        assertTrue(menu.f_38839_.get(25).m_7993_().m_41619_());
        // Closing the menu hands the grid back, so the inventory counts of 2 and 7 equal the S and
        // T characters placed.
        p.m_6915_();
        assertEquals(2, count(p, Items.f_42398_));
        assertEquals(7, count(p, ModItems.LEIVEKILTH_TUSK.get()));
    }

    /** Job 20: JEI lists the data recipe in the Foundry category; CraftTweaker's foundry.addRecipe adds a craftable recipe; KubeJS gets the schema. */
    @Test
    void jeiCraftTweakerAndKubeJs() {
        assertTrue(JeiStarter.current().getCategories().containsKey(FoundryJeiPlugin.FOUNDRY_TYPE));
        assertTrue(JeiStarter.current().getRecipes(FoundryJeiPlugin.FOUNDRY_TYPE).stream()
                .anyMatch(r -> r.m_8043_(Game.level().m_9598_()).m_150930_(ModItems.RIMESCOURGE.get())));

        // The recipe is a single column of five tusks under key T and yields an iron spear. The
        // grid filled the same way below must show that spear in slot 25.
        FoundryRecipeManager.INSTANCE.addRecipe("fang_blade", IItemStack.of(new ItemStack(ModItems.IRON_SPEAR.get())),
                new String[] {"T    ", "T    ", "T    ", "T    ", "T    "},
                Map.of("T", IIngredient.fromIngredient(Ingredient.m_43929_(ModItems.LEIVEKILTH_TUSK.get()))));
        FoundryMenu menu = openFoundry(Game.player());
        fill(menu, new String[] {"T    ", "T    ", "T    ", "T    ", "T    "});
        assertSame(ModItems.IRON_SPEAR.get(), menu.f_38839_.get(25).m_7993_().m_41720_());
        // A one-row pattern with no key entry for T is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> FoundryRecipeManager.INSTANCE.addRecipe("bad",
                IItemStack.of(new ItemStack(Items.f_42398_)), new String[] {"T"}, Map.of()));

        assertSame(FoundryRecipeSchema.SCHEMA, RecipeNamespace.getAll().get("monsterexpansion").get("foundry"));
    }

    /** Job 21: with Epic Fight present, its stuns are cancelled for large monsters and left alone for others. */
    @Test
    void epicFightStunsCancelledForLargeMonsters() {
        // The Rakoth is at z -10, away from the Kobeko. Each one gets its own stun event wrapping
        // a fresh HurtableEntityPatch, and after posting, only the Rakoth's event may be
        // cancelled.
        RakothEntity rakoth = Game.summon("rakoth", 0, 1, -10);
        KobekoEntity kobeko = Game.summon("kobeko", 5, 1, 5);
        EntityStunEvent onMonster = new EntityStunEvent(new HurtableEntityPatch<>(rakoth));
        EntityStunEvent onKobeko = new EntityStunEvent(new HurtableEntityPatch<>(kobeko));
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(onMonster);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(onKobeko);
        assertTrue(onMonster.isCanceled());
        assertFalse(onKobeko.isCanceled());
    }
}
