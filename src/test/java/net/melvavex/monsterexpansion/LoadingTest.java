/*
 * Boots the mod in a test game and checks loading from end to end. The tests confirm that every
 * deferred register resolves its entries, that configs and client and common setup take effect,
 * and that data files load on the server and reach the client after login and after a client
 * resource reload. A final test confirms that the entity spawner processor turns a marker block
 * into its entity while a structure is placed. Game.boot runs once before all tests and again at
 * the start of the first two, and Game.reset runs after each test.
 */
package net.melvavex.monsterexpansion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.melvavex.monsterexpansion.block.ModBlockEntities;
import net.melvavex.monsterexpansion.block.ModBlocks;
import net.melvavex.monsterexpansion.block.ModPaintings;
import net.melvavex.monsterexpansion.config.RollConfig;
import net.melvavex.monsterexpansion.data.ArmorDataManager;
import net.melvavex.monsterexpansion.data.MonsterologyDataManager;
import net.melvavex.monsterexpansion.data.QuestDataManager;
import net.melvavex.monsterexpansion.data.WeaponDataManager;
import net.melvavex.monsterexpansion.effect.ModEffects;
import net.melvavex.monsterexpansion.entity.ModEntities;
import net.melvavex.monsterexpansion.entity.custom.KobekoEntity;
import net.melvavex.monsterexpansion.entity.util.DamageTypes;
import net.melvavex.monsterexpansion.input.KeyInit;
import net.melvavex.monsterexpansion.item.ModCreativeModTabs;
import net.melvavex.monsterexpansion.item.ModItems;
import net.melvavex.monsterexpansion.item.armor.ModAttributes;
import net.melvavex.monsterexpansion.item.enchant.ModEnchants;
import net.melvavex.monsterexpansion.particles.ModParticles;
import net.melvavex.monsterexpansion.screen.ModMenuTypes;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.worldgen.EntitySpawnProcessor;
import net.melvavex.monsterexpansion.worldgen.ModStructureProcessors;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraft.world.entity.decoration.PaintingVariant;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LoadingTest {

    @BeforeAll
    static void boot() {
        // Boots once for the whole class, so the structure test, which never boots on its own,
        // runs against a started game.
        Game.boot();
    }

    @AfterEach
    void cleanup() {
        // Runs after every test, so a test that needs loaded registries or data calls Game.boot
        // itself instead of relying on the class-level boot.
        Game.reset();
    }

    /** Job 1: the mod constructs, every deferred entry exists, configs register, setup runs on both sides. */
    @Test
    void loadRegistersEverythingAndRunsSetup() {
        // JUnit gives no fixed test order, so this boots again in case an earlier test's reset
        // came after the class-level boot.
        Game.boot();
        assertTrue(ModLoader.modInstance() instanceof MonsterExpansion);
        for (DeferredRegister<?> register : List.of(ModItems.ITEMS, ModBlocks.BLOCKS, ModBlocks.ITEMS, ModBlocks.MENU_TYPES,
                ModBlocks.RECIPE_TYPES, ModBlocks.RECIPE_SERIALIZERS, ModBlockEntities.BLOCK_ENTITIES, ModEntities.ENTITIES,
                ModEffects.MOB_EFFECTS, ModSounds.SOUND_EVENTS, ModParticles.PARTICLES, ModMenuTypes.MENUS, ModAttributes.ATTRIBUTES,
                ModPaintings.PAINTING_VARIANTS, ModEnchants.ENCHANTMENTS, ModStructureProcessors.PROCESSORS, ModCreativeModTabs.CREATIVE_MODE_TABS)) {
            // An empty register would pass the inner loop unchecked, so each register must have at
            // least one entry.
            assertFalse(register.getEntries().isEmpty());
            for (RegistryObject<?> entry : register.getEntries()) {
                // The entry id is the failure message, so a failing assertion names the entry that
                // did not resolve.
                assertTrue(entry.isPresent(), entry.getId().toString());
                assertNotNull(entry.get());
            }
        }
        // the host's painting item places only variants in the minecraft:placeable tag
        ResourceKey<Registry<PaintingVariant>> paintings = ResourceKey.m_135788_(new ResourceLocation("painting_variant"));
        TagKey<PaintingVariant> placeable = TagKey.m_203882_(paintings, new ResourceLocation("placeable"));
        for (RegistryObject<PaintingVariant> painting : ModPaintings.PAINTING_VARIANTS.getEntries()) {
            // Wraps each mod variant in a standalone holder keyed under the painting variant
            // registry and asks whether that holder is in the placeable tag.
            assertTrue(new Holder.Reference<>(null, ResourceKey.m_135785_(paintings, painting.getId()), painting.get()).m_203656_(placeable));
        }
        // Exactly three configs must be registered, and the next check requires one of them to be
        // the roll spec registered as COMMON.
        assertEquals(3, ModLoader.configs().size());
        assertTrue(ModLoader.configs().stream().anyMatch(c -> c.getSpec() == RollConfig.SPEC && c.getType() == ModConfig.Type.COMMON));
        // common setup: max health is no longer capped at 1024
        assertEquals(5000.0, ((RangedAttribute) Attributes.f_22276_).m_6740_(5000.0));
        // client setup: renderers, screens, item property, key mappings, overlays, layers
        for (RegistryObject<EntityType<?>> type : ModEntities.ENTITIES.getEntries()) {
            // Every mod entity type needs a renderer provider from client setup, and the type's id
            // is the failure message.
            assertTrue(EntityRenderers.providers().containsKey(type.get()), type.getId().toString());
        }
        // The lookup only finds a factory if client setup registered a screen for this menu type.
        assertTrue(MenuScreens.getScreenFactory(ModMenuTypes.KOBEKO_MENU.get(), null, 0, null).isPresent());
        assertTrue(MenuScreens.getScreenFactory(ModBlocks.FOUNDRY_MENU.get(), null, 0, null).isPresent());
        ItemStack horn = new ItemStack(ModItems.HORN_OF_THE_SHATTERCRY.get());
        // Setting the is_rotated flag in the stack's tag should make the registered rotated
        // property read 1.0 in the next line.
        horn.m_41784_().m_128379_("is_rotated", true);
        assertEquals(1.0F, ItemProperties.m_117829_(horn.m_41720_(), MonsterExpansion.ROTATED_PROPERTY).m_141951_(horn, null, null, 0));
        // All three mod key mappings must be among the registered mappings.
        assertTrue(ForgeHooksClient.KEY_MAPPINGS.containsAll(List.of(KeyInit.ROLL_KEY, KeyInit.WEAPON_ACTION_KEY, KeyInit.ARBORIX_CALL_KEY)));
        assertFalse(ForgeHooksClient.GUI_OVERLAYS.isEmpty());
        assertFalse(ForgeHooksClient.LAYER_DEFINITIONS.isEmpty());
    }

    /** Job 22: weapon/armor/monster data load from data/ and the login packets bring them to the client. */
    @Test
    void dataLoadsAndReachesClientAtLogin() {
        // Boots here as well, so the data managers have read data/ before the queries below.
        Game.boot();
        assertTrue(WeaponDataManager.INSTANCE.hasWeaponData(ModItems.RIMESCOURGE.get()));
        // orElseThrow fails the test if the helmet has no armor data, and its resistance map is
        // kept for the check after the reload.
        Map<DamageTypes.ElementType, Integer> resistances = ArmorDataManager.INSTANCE.getArmorData(ModItems.LEIVEKILTH_HELMET.get()).orElseThrow().resistances();
        assertEquals(5, resistances.get(DamageTypes.ElementType.ICE));
        // Keeps a reference to the server-side list so that, after login, the test can show the
        // list object was replaced.
        List<?> serverEntries = MonsterologyDataManager.INSTANCE.getEntries();
        assertFalse(serverEntries.isEmpty());
        // src/test/resources: a monsterology file whose second drop names no item
        assertEquals(1, MonsterologyDataManager.INSTANCE.getEntries().stream().filter(e -> e.sortOrder() == 99).findFirst().orElseThrow().drops().size());
        // The hunt_rhyza quest must be among the assignments loaded on the server before login.
        assertTrue(QuestDataManager.INSTANCE.getAssignments().stream().anyMatch(q -> q.id.equals("hunt_rhyza")));

        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(Game.player()));
        // One tick gives the login packets time to be handled before the client-side lists are
        // checked.
        Game.tick(1);
        // the client side replaced the lists with the decoded copies
        assertNotSame(serverEntries, MonsterologyDataManager.INSTANCE.getEntries());
        // The decoded list must hold as many entries as the server list, so no entry is lost in
        // the packets.
        assertEquals(serverEntries.size(), MonsterologyDataManager.INSTANCE.getEntries().size());
        // The quest assignments must still include hunt_rhyza after the client decodes them.
        assertTrue(QuestDataManager.INSTANCE.getAssignments().stream().anyMatch(q -> q.id.equals("hunt_rhyza")));

        Minecraft.m_91087_().m_91391_(); // a client resource reload runs the weapon and armour listeners over assets/
        WeaponDataManager.WeaponEntry rimescourge = WeaponDataManager.INSTANCE.getWeaponData(ModItems.RIMESCOURGE.get()).orElseThrow();
        // After the reload, the Rimescourge must read as a blunt weapon with the ice element.
        assertEquals(List.of(DamageTypes.WeaponType.BLUNT, DamageTypes.ElementType.ICE), List.of(rimescourge.weaponType(), rimescourge.elementType()));
        // The helmet's resistances after the reload must equal the map loaded from data/ before
        // login, so ice stays at 5.
        assertEquals(resistances, ArmorDataManager.INSTANCE.getArmorData(ModItems.LEIVEKILTH_HELMET.get()).orElseThrow().resistances());
    }

    /** Job 27: a structure placed with the entity spawner processor turns its marker block into the entity. */
    @Test
    void markerBlockBecomesItsEntityWhenStructureIsPlaced() {
        // Builds a template in memory with a single marker block at the origin offset, whose NBT
        // names the kobeko entity type.
        StructureTemplate template = new StructureTemplate();
        CompoundTag nbt = new CompoundTag();
        nbt.m_128359_("EntityType", "monsterexpansion:kobeko");
        template.blocks().add(new StructureTemplate.StructureBlockInfo(BlockPos.f_121853_, ModBlocks.ENTITY_MARKER.get().m_49966_(), nbt));
        BlockPos at = new BlockPos(20, 1, 20);
        // Places the template at (20, 1, 20) with the spawner processor added to its settings,
        // using the level's own random source.
        template.m_230328_(Game.level(), at, at, new StructurePlaceSettings().m_74383_(new EntitySpawnProcessor()), Game.level().f_46441_, 2);

        // Exactly one kobeko must exist, so the marker spawned one entity and no more.
        assertEquals(1, Game.all(KobekoEntity.class).size());
        // The zero offset puts the marker at the placement position itself, and after placement no
        // marker block may remain there.
        assertFalse(Game.level().m_8055_(at).m_60713_(ModBlocks.ENTITY_MARKER.get()));
    }
}
