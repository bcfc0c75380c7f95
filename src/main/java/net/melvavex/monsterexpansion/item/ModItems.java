/*
 * Declares the mod's items by queuing each one, under a fixed lowercase name, on a single Forge
 * deferred register for the item registry in the monsterexpansion namespace. Each static field
 * holds a RegistryObject handle whose supplier lambda builds the item only when Forge fires its
 * registration event, so none of the item classes are constructed while this class loads. The
 * mod's setup must call register with its mod event bus before that event fires. Until then every
 * handle here is empty, and calling get on it fails. Comment blocks group the entries into spawn
 * eggs, mob materials, armor sets, weapons, Kobeko and Arborix cosmetics, trinkets, maces and
 * spears.
 */
package net.melvavex.monsterexpansion.item;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.melvavex.monsterexpansion.entity.ModEntities;
import net.melvavex.monsterexpansion.item.armor.DiamondKobekoChestplateItem;
import net.melvavex.monsterexpansion.item.armor.DiamondKobekoHelmetItem;
import net.melvavex.monsterexpansion.item.armor.GoldKobekoChestplateItem;
import net.melvavex.monsterexpansion.item.armor.GoldKobekoHelmetItem;
import net.melvavex.monsterexpansion.item.armor.IgnathosBootsItem;
import net.melvavex.monsterexpansion.item.armor.IgnathosChestplateItem;
import net.melvavex.monsterexpansion.item.armor.IgnathosHelmetItem;
import net.melvavex.monsterexpansion.item.armor.IgnathosKobekoChestplateItem;
import net.melvavex.monsterexpansion.item.armor.IgnathosKobekoHelmetItem;
import net.melvavex.monsterexpansion.item.armor.IgnathosLeggingsItem;
import net.melvavex.monsterexpansion.item.armor.IronKobekoChestplateItem;
import net.melvavex.monsterexpansion.item.armor.IronKobekoHelmetItem;
import net.melvavex.monsterexpansion.item.armor.LeivekilthBootsItem;
import net.melvavex.monsterexpansion.item.armor.LeivekilthChestplateItem;
import net.melvavex.monsterexpansion.item.armor.LeivekilthHelmetItem;
import net.melvavex.monsterexpansion.item.armor.LeivekilthKobekoChestplateItem;
import net.melvavex.monsterexpansion.item.armor.LeivekilthKobekoHelmetItem;
import net.melvavex.monsterexpansion.item.armor.LeivekilthLeggingsItem;
import net.melvavex.monsterexpansion.item.armor.ModArmorMaterials;
import net.melvavex.monsterexpansion.item.armor.NetheriteKobekoChestplateItem;
import net.melvavex.monsterexpansion.item.armor.NetheriteKobekoHelmetItem;
import net.melvavex.monsterexpansion.item.armor.RakothBootsItem;
import net.melvavex.monsterexpansion.item.armor.RakothChestplateItem;
import net.melvavex.monsterexpansion.item.armor.RakothHelmetItem;
import net.melvavex.monsterexpansion.item.armor.RakothKobekoChestplateItem;
import net.melvavex.monsterexpansion.item.armor.RakothKobekoHelmetItem;
import net.melvavex.monsterexpansion.item.armor.RakothLeggingsItem;
import net.melvavex.monsterexpansion.item.armor.RhyzaBootsItem;
import net.melvavex.monsterexpansion.item.armor.RhyzaChestplateItem;
import net.melvavex.monsterexpansion.item.armor.RhyzaHelmetItem;
import net.melvavex.monsterexpansion.item.armor.RhyzaKobekoChestplateItem;
import net.melvavex.monsterexpansion.item.armor.RhyzaKobekoHelmetItem;
import net.melvavex.monsterexpansion.item.armor.RhyzaLeggingsItem;
import net.melvavex.monsterexpansion.item.armor.SkrytheBootsItem;
import net.melvavex.monsterexpansion.item.armor.SkrytheChestplateItem;
import net.melvavex.monsterexpansion.item.armor.SkrytheHelmetItem;
import net.melvavex.monsterexpansion.item.armor.SkrytheKobekoChestplateItem;
import net.melvavex.monsterexpansion.item.armor.SkrytheKobekoHelmetItem;
import net.melvavex.monsterexpansion.item.armor.SkrytheLeggingsItem;
import net.melvavex.monsterexpansion.item.cosmetic.ArborixRoyalCosmeticChestItem;
import net.melvavex.monsterexpansion.item.cosmetic.ArborixRoyalCosmeticHeadItem;
import net.melvavex.monsterexpansion.item.cosmetic.ArborixRoyalCosmeticTailItem;
import net.melvavex.monsterexpansion.item.cosmetic.ArborixSkullCosmeticHeadItem;
import net.melvavex.monsterexpansion.item.cosmetic.ArborixTophatCosmeticHeadItem;

/**
 * Holds only static state: the deferred register and the handles it returns. Other code reaches
 * items through these handles, calling get only after registration has run.
 */
public class ModItems {

    /**
     * The namespace string becomes the prefix of every id, so "skrythe_fang" below registers as
     * monsterexpansion:skrythe_fang. Model, texture and language lookups and item stacks saved in
     * worlds use that full id, so changing this string would make existing saved items no longer
     * match.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "monsterexpansion");

    /**
     * ForgeSpawnEggItem takes the entity type as a supplier, so ModEntities.SKRYTHE is read
     * through that supplier rather than needing the entity type to exist when this item is built.
     * The two hex ints are the egg's background and highlight colours in 0xRRGGBB form.
     */
    public static final RegistryObject<Item> SKRYTHE_SPAWN_EGG = ITEMS.register("skrythe_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.SKRYTHE, 0x43464A, 0x5683B8, new Item.Properties()));
    public static final RegistryObject<Item> RHYZA_SPAWN_EGG = ITEMS.register("rhyza_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.RHYZA, 0xE3D0C8, 0x914EBA, new Item.Properties()));
    /**
     * Each egg refers to a different ModEntities entry, so a new mob's egg needs its entity
     * registered there first. The colours are plain ints that the compiler does not check, so any
     * 24-bit value is accepted.
     */
    public static final RegistryObject<Item> LEIVEKILTH_SPAWN_EGG = ITEMS.register("leivekilth_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.LEIVEKILTH, 0xADD8E6, 0x4682B4, new Item.Properties()));
    public static final RegistryObject<Item> RAKOTH_SPAWN_EGG = ITEMS.register("rakoth_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.RAKOTH, 0xCC7729, 0x3D230C, new Item.Properties()));
    public static final RegistryObject<Item> KOBEKO_SPAWN_EGG = ITEMS.register("kobeko_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.KOBEKO, 0x1E62BA, 0x6688B3, new Item.Properties()));
    public static final RegistryObject<Item> IGNATHOS_SPAWN_EGG = ITEMS.register("ignathos_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.IGNATHOS, 0x3D1A08, 0xE85200, new Item.Properties()));
    /**
     * This is the seventh and last egg. Its id, like the others, is the mob name followed by
     * _spawn_egg.
     */
    public static final RegistryObject<Item> ARBORIX_SPAWN_EGG = ITEMS.register("arborix_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.ARBORIX, 0x1A5FA0, 0xD4AF37, new Item.Properties()));

    /**
     * TestSwordItem gets no arguments here, so whatever tier, damage or properties it has are set
     * in its own constructor rather than in this table.
     */
    public static final RegistryObject<Item> TEST_SWORD = ITEMS.register("test_sword",
            () -> new TestSwordItem());

    /**
     * The guidebook, the five named weapons, the great sword, the Kobeko and Arborix cosmetics,
     * and every trinket except the locator chain m_41487_(1) onto their properties. Spawn eggs,
     * materials, armor sets, maces, spears, the arrow and the locator keep plain new
     * Item.Properties().
     */
    public static final RegistryObject<Item> GUIDEBOOK = ITEMS.register("guidebook",
            () -> new GuidebookItem(new Item.Properties().m_41487_(1)));

    /* Materials */

    public static final RegistryObject<Item> MONSTER_HARDBONE =
            ITEMS.register("monster_hardbone", () -> new MonsterHardboneItem(new Item.Properties()));

    /* Skrythe Materials */
    public static final RegistryObject<Item> SKRYTHE_FANG =
            ITEMS.register("skrythe_fang", () -> new SkrytheFangItem(new Item.Properties()));
    /**
     * Every material entry has the same shape: a dedicated item class given default properties.
     * Any behaviour that sets one material apart from another therefore comes from its own class,
     * not from this table.
     */
    public static final RegistryObject<Item> SKRYTHE_WING_MEMBRANE =
            ITEMS.register("skrythe_wing_membrane", () -> new SkrytheWingMembraneItem(new Item.Properties()));
    public static final RegistryObject<Item> SKRYTHE_FRILL =
            ITEMS.register("skrythe_frill", () -> new SkrytheFrillItem(new Item.Properties()));
    /**
     * Field names and ids are matched by hand. SKRYTHE_TAIL becomes "skrythe_tail", and nothing in
     * the code checks that the two agree.
     */
    public static final RegistryObject<Item> SKRYTHE_TAIL =
            ITEMS.register("skrythe_tail", () -> new SkrytheTailItem(new Item.Properties()));
    public static final RegistryObject<Item> SKRYTHE_ARMORPLATE =
            ITEMS.register("skrythe_armorplate", () -> new SkrytheArmorplateItem(new Item.Properties()));
    /**
     * An id without a mob prefix, like this one, must still be unique in the whole namespace.
     * DeferredRegister rejects a second entry under an existing name with an
     * IllegalArgumentException, which surfaces as a failure to initialise this class.
     */
    public static final RegistryObject<Item> VOCAL_RESONANCE_FOLD =
            ITEMS.register("vocal_resonance_fold", () -> new VocalResonanceFoldItem(new Item.Properties()));

    /* Rhyza Materials */
    public static final RegistryObject<Item> RHYZA_CLAW =
            ITEMS.register("rhyza_claw", () -> new RhyzaClawItem(new Item.Properties()));
    public static final RegistryObject<Item> RHYZA_FUR =
            ITEMS.register("rhyza_fur", () -> new RhyzaFurItem(new Item.Properties()));
    public static final RegistryObject<Item> RHYZA_TAIL =
            ITEMS.register("rhyza_tail", () -> new RhyzaTailItem(new Item.Properties()));
    /**
     * RHYZA_CARAPACE and RAKOTH_CARAPACE below differ only by prefix. Registration therefore
     * relies on the mob prefix to keep such ids apart.
     */
    public static final RegistryObject<Item> RHYZA_CARAPACE =
            ITEMS.register("rhyza_carapace", () -> new RhyzaCarapaceItem(new Item.Properties()));
    public static final RegistryObject<Item> RHYZA_SCALE =
            ITEMS.register("rhyza_scale", () -> new RhyzaScaleItem(new Item.Properties()));
    /**
     * Each lambda constructs a new item object. A registry entry is one object bound to one id, so
     * two handles must never hand back the same instance.
     */
    public static final RegistryObject<Item> RHYZA_GLEAM_CORE =
            ITEMS.register("rhyza_gleam_core", () -> new RhyzaGleamCoreItem(new Item.Properties()));

    /* Leivekilth Materials */
    public static final RegistryObject<Item> SERRATED_SHARPCLAW =
            ITEMS.register("serrated_sharpclaw", () -> new SerratedSharpclawItem(new Item.Properties()));
    public static final RegistryObject<Item> LEIVEKILTH_TUSK =
            ITEMS.register("leivekilth_tusk", () -> new LeivekilthTuskItem(new Item.Properties()));
    /**
     * Materials are registered here, but loot, recipes and drops that use them are not set up in
     * this class.
     */
    public static final RegistryObject<Item> LEIVEKILTH_RIMEPELT =
            ITEMS.register("leivekilth_rimepelt", () -> new LeivekilthRimepeltItem(new Item.Properties()));
    public static final RegistryObject<Item> LEIVEKILTH_ARMORPLATE =
            ITEMS.register("leivekilth_armorplate", () -> new LeivekilthArmorplateItem(new Item.Properties()));
    /**
     * HOARFROST_SHARD, DEEPFREEZE_GLAND and SERRATED_SHARPCLAW carry no mob prefix. Only their
     * position under the Leivekilth heading groups them.
     */
    public static final RegistryObject<Item> HOARFROST_SHARD =
            ITEMS.register("hoarfrost_shard", () -> new HoarfrostShardItem(new Item.Properties()));
    public static final RegistryObject<Item> DEEPFREEZE_GLAND =
            ITEMS.register("deepfreeze_gland", () -> new DeepfreezeGlandItem(new Item.Properties()));
    public static final RegistryObject<Item> LEIVEKILTH_TAIL =
            ITEMS.register("leivekilth_tail", () -> new LeivekilthTailItem(new Item.Properties()));

    /* Rakoth Materials */
    public static final RegistryObject<Item> RAKOTH_CARAPACE =
            ITEMS.register("rakoth_carapace", () -> new RakothCarapaceItem(new Item.Properties()));
    /**
     * The Rakoth block mixes prefixed ids with unprefixed ones such as sedimentary_scarp_shell and
     * bedrock_core, following the same uniqueness rule as above.
     */
    public static final RegistryObject<Item> RAKOTH_HORN =
            ITEMS.register("rakoth_horn", () -> new RakothHornItem(new Item.Properties()));
    public static final RegistryObject<Item> RAKOTH_UNDERPLATE =
            ITEMS.register("rakoth_underplate", () -> new RakothUnderplateItem(new Item.Properties()));
    public static final RegistryObject<Item> SEDIMENTARY_SCARP_SHELL =
            ITEMS.register("sedimentary_scarp_shell", () -> new SedimentaryScarpShellItem(new Item.Properties()));
    /**
     * The id bedrock_core lives in this mod's namespace, so it cannot clash with a vanilla id of
     * similar wording.
     */
    public static final RegistryObject<Item> BEDROCK_CORE =
            ITEMS.register("bedrock_core", () -> new BedrockCoreItem(new Item.Properties()));
    public static final RegistryObject<Item> RAKOTH_TAIL =
            ITEMS.register("rakoth_tail", () -> new RakothTailItem(new Item.Properties()));

    /* Ignathos Materials */
    public static final RegistryObject<Item> IGNATHOS_TALON =
            ITEMS.register("ignathos_talon", () -> new IgnathosTalonItem(new Item.Properties()));
    /**
     * Each mob block ends with a tail material. Rhyza, Skrythe, Leivekilth, Rakoth and Ignathos
     * all have one.
     */
    public static final RegistryObject<Item> IGNATHOS_HIDE =
            ITEMS.register("ignathos_hide", () -> new IgnathosHideItem(new Item.Properties()));
    public static final RegistryObject<Item> IGNATHOS_FEATHER =
            ITEMS.register("ignathos_feather", () -> new IgnathosFeatherItem(new Item.Properties()));
    public static final RegistryObject<Item> IGNATHOS_BEAK =
            ITEMS.register("ignathos_beak", () -> new IgnathosBeakItem(new Item.Properties()));
    /**
     * The id keeps underscores throughout. Ids may use only lowercase letters, digits and the
     * characters _ - . /, and an uppercase letter would make registration fail.
     */
    public static final RegistryObject<Item> CATALYTIC_IGNITION_CROP =
            ITEMS.register("catalytic_ignition_crop", () -> new CatalyticIgnitionCropItem(new Item.Properties()));
    public static final RegistryObject<Item> IGNATHOS_TAIL =
            ITEMS.register("ignathos_tail", () -> new IgnathosTailItem(new Item.Properties()));

    /* Skrythe Armor */
    public static final RegistryObject<Item> SKRYTHE_HELMET = ITEMS.register("skrythe_helmet",
            () -> new SkrytheHelmetItem(ModArmorMaterials.SKRYTHE, ArmorItem.Type.HELMET, new Item.Properties()));
    /**
     * The four pieces of a set share one ModArmorMaterials constant and differ only in
     * ArmorItem.Type and item class. In vanilla ArmorItem, the durability and defence for a piece
     * come from the material combined with that type.
     */
    public static final RegistryObject<Item> SKRYTHE_CHESTPLATE = ITEMS.register("skrythe_chestplate",
            () -> new SkrytheChestplateItem(ModArmorMaterials.SKRYTHE, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    public static final RegistryObject<Item> SKRYTHE_LEGGINGS = ITEMS.register("skrythe_leggings",
            () -> new SkrytheLeggingsItem(ModArmorMaterials.SKRYTHE, ArmorItem.Type.LEGGINGS, new Item.Properties()));
    /**
     * The ArmorItem.Type passed must match the piece. In vanilla ArmorItem the equipment slot
     * comes from this type, so passing HELMET to a boots class would make those boots go on the
     * head.
     */
    public static final RegistryObject<Item> SKRYTHE_BOOTS = ITEMS.register("skrythe_boots",
            () -> new SkrytheBootsItem(ModArmorMaterials.SKRYTHE, ArmorItem.Type.BOOTS, new Item.Properties()));

    /* Rhyza Armor */
    public static final RegistryObject<Item> RHYZA_HELMET = ITEMS.register("rhyza_helmet",
            () -> new RhyzaHelmetItem(ModArmorMaterials.RHYZA, ArmorItem.Type.HELMET, new Item.Properties()));
    /**
     * The Rhyza set repeats the Skrythe pattern with ModArmorMaterials.RHYZA. Adding a set means
     * adding a material constant and four classes, then four entries like these.
     */
    public static final RegistryObject<Item> RHYZA_CHESTPLATE = ITEMS.register("rhyza_chestplate",
            () -> new RhyzaChestplateItem(ModArmorMaterials.RHYZA, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    public static final RegistryObject<Item> RHYZA_LEGGINGS = ITEMS.register("rhyza_leggings",
            () -> new RhyzaLeggingsItem(ModArmorMaterials.RHYZA, ArmorItem.Type.LEGGINGS, new Item.Properties()));
    public static final RegistryObject<Item> RHYZA_BOOTS = ITEMS.register("rhyza_boots",
            () -> new RhyzaBootsItem(ModArmorMaterials.RHYZA, ArmorItem.Type.BOOTS, new Item.Properties()));

    /* Leivekilth Armor */
    public static final RegistryObject<Item> LEIVEKILTH_HELMET = ITEMS.register("leivekilth_helmet",
            () -> new LeivekilthHelmetItem(ModArmorMaterials.LEIVEKILTH, ArmorItem.Type.HELMET, new Item.Properties()));
    public static final RegistryObject<Item> LEIVEKILTH_CHESTPLATE = ITEMS.register("leivekilth_chestplate",
            () -> new LeivekilthChestplateItem(ModArmorMaterials.LEIVEKILTH, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    public static final RegistryObject<Item> LEIVEKILTH_LEGGINGS = ITEMS.register("leivekilth_leggings",
            () -> new LeivekilthLeggingsItem(ModArmorMaterials.LEIVEKILTH, ArmorItem.Type.LEGGINGS, new Item.Properties()));
    /**
     * The material and slot are passed in through the constructor rather than fixed inside each
     * class, so a piece could be moved to another material here without touching its class.
     */
    public static final RegistryObject<Item> LEIVEKILTH_BOOTS = ITEMS.register("leivekilth_boots",
            () -> new LeivekilthBootsItem(ModArmorMaterials.LEIVEKILTH, ArmorItem.Type.BOOTS, new Item.Properties()));

    /* Rakoth Armor */
    public static final RegistryObject<Item> RAKOTH_HELMET = ITEMS.register("rakoth_helmet",
            () -> new RakothHelmetItem(ModArmorMaterials.RAKOTH, ArmorItem.Type.HELMET, new Item.Properties()));
    public static final RegistryObject<Item> RAKOTH_CHESTPLATE = ITEMS.register("rakoth_chestplate",
            () -> new RakothChestplateItem(ModArmorMaterials.RAKOTH, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    public static final RegistryObject<Item> RAKOTH_LEGGINGS = ITEMS.register("rakoth_leggings",
            () -> new RakothLeggingsItem(ModArmorMaterials.RAKOTH, ArmorItem.Type.LEGGINGS, new Item.Properties()));
    /**
     * Full four-piece sets exist for Skrythe, Rhyza, Leivekilth, Rakoth and Ignathos. The Arborix
     * mob has only cosmetics further down.
     */
    public static final RegistryObject<Item> RAKOTH_BOOTS = ITEMS.register("rakoth_boots",
            () -> new RakothBootsItem(ModArmorMaterials.RAKOTH, ArmorItem.Type.BOOTS, new Item.Properties()));

    /* Ignathos Armor */
    public static final RegistryObject<Item> IGNATHOS_HELMET = ITEMS.register("ignathos_helmet",
            () -> new IgnathosHelmetItem(ModArmorMaterials.IGNATHOS, ArmorItem.Type.HELMET, new Item.Properties()));
    public static final RegistryObject<Item> IGNATHOS_CHESTPLATE = ITEMS.register("ignathos_chestplate",
            () -> new IgnathosChestplateItem(ModArmorMaterials.IGNATHOS, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    public static final RegistryObject<Item> IGNATHOS_LEGGINGS = ITEMS.register("ignathos_leggings",
            () -> new IgnathosLeggingsItem(ModArmorMaterials.IGNATHOS, ArmorItem.Type.LEGGINGS, new Item.Properties()));
    /**
     * Ignathos boots close the last full armor set. Every set here passes a mob-specific material
     * and never a vanilla one.
     */
    public static final RegistryObject<Item> IGNATHOS_BOOTS = ITEMS.register("ignathos_boots",
            () -> new IgnathosBootsItem(ModArmorMaterials.IGNATHOS, ArmorItem.Type.BOOTS, new Item.Properties()));

    /* Weapons */
    public static final RegistryObject<Item> HORN_OF_THE_SHATTERCRY = ITEMS.register("horn_of_the_shattercry",
            () -> new HornOfTheShattercryItem(Tiers.NETHERITE, 4, -3.0f, new Item.Properties().m_41487_(1)));
    /**
     * All five named weapons use Tiers.NETHERITE, so only the int and float differ. For example,
     * DUSKREND passes 2 and -1.0f while RIMESCOURGE passes 10 and -3.5f. These pairs are the only
     * per-weapon numbers visible in this table.
     */
    public static final RegistryObject<Item> DUSKREND = ITEMS.register("duskrend",
            () -> new DuskrendItem(Tiers.NETHERITE, 2, -1.0f, new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> RIMESCOURGE = ITEMS.register("rimescourge",
            () -> new RimescourgeItem(Tiers.NETHERITE, 10, -3.5f, new Item.Properties().m_41487_(1)));
    /**
     * CHARCRAW shares -3.5f with RIMESCOURGE but passes 4, the same int as HORN_OF_THE_SHATTERCRY.
     */
    public static final RegistryObject<Item> CHARCRAW = ITEMS.register("charcraw",
            () -> new CharcrawItem(Tiers.NETHERITE, 4, -3.5f, new Item.Properties().m_41487_(1)));
    /**
     * SPIRE_SHELL_BULWARK is built with the same tier, int and float shape as the other weapons,
     * whatever its class does with them.
     */
    public static final RegistryObject<Item> SPIRE_SHELL_BULWARK = ITEMS.register("spire_shell_bulwark",
            () -> new SpireShellBulwarkItem(Tiers.NETHERITE, 3, -3.0f, new Item.Properties().m_41487_(1)));

    /* Projectiles */
    public static final RegistryObject<Item> FLASH_ARROW = ITEMS.register("flash_arrow",
            () -> new FlashArrowItem(new Item.Properties()));

    /* Kobeko Cosmetic Armor (HEAD/CHEST) */
    public static final RegistryObject<Item> IRON_KOBEKO_HELMET =
            ITEMS.register("kobeko_iron_helmet", () -> new IronKobekoHelmetItem(new Item.Properties().m_41487_(1)));
    /**
     * Kobeko cosmetics receive only properties, with no armor material or ArmorItem.Type as the
     * player sets get. Any slot or material they use is fixed inside their own classes.
     */
    public static final RegistryObject<Item> IRON_KOBEKO_CHESTPLATE =
            ITEMS.register("kobeko_iron_chestplate", () -> new IronKobekoChestplateItem(new Item.Properties().m_41487_(1)));
    /**
     * These ids put kobeko first (kobeko_gold_helmet) while the field names put it in the middle
     * (GOLD_KOBEKO_HELMET). Assets and recipes follow the id string, so a field can be renamed
     * freely, but the string cannot.
     */
    public static final RegistryObject<Item> GOLD_KOBEKO_HELMET =
            ITEMS.register("kobeko_gold_helmet", () -> new GoldKobekoHelmetItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> GOLD_KOBEKO_CHESTPLATE =
            ITEMS.register("kobeko_gold_chestplate", () -> new GoldKobekoChestplateItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> DIAMOND_KOBEKO_HELMET =
            ITEMS.register("kobeko_diamond_helmet", () -> new DiamondKobekoHelmetItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> DIAMOND_KOBEKO_CHESTPLATE =
            ITEMS.register("kobeko_diamond_chestplate", () -> new DiamondKobekoChestplateItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> NETHERITE_KOBEKO_HELMET =
            ITEMS.register("kobeko_netherite_helmet", () -> new NetheriteKobekoHelmetItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> NETHERITE_KOBEKO_CHESTPLATE =
            ITEMS.register("kobeko_netherite_chestplate", () -> new NetheriteKobekoChestplateItem(new Item.Properties().m_41487_(1)));
    /**
     * The block holds nine helmet and chestplate pairs: iron, gold, diamond and netherite, then
     * Rhyza, Skrythe, Leivekilth, Rakoth and Ignathos. Each item has its own class.
     */
    public static final RegistryObject<Item> RHYZA_KOBEKO_HELMET =
            ITEMS.register("kobeko_rhyza_helmet", () -> new RhyzaKobekoHelmetItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> RHYZA_KOBEKO_CHESTPLATE =
            ITEMS.register("kobeko_rhyza_chestplate", () -> new RhyzaKobekoChestplateItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> SKRYTHE_KOBEKO_HELMET =
            ITEMS.register("kobeko_skrythe_helmet", () -> new SkrytheKobekoHelmetItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> SKRYTHE_KOBEKO_CHESTPLATE =
            ITEMS.register("kobeko_skrythe_chestplate", () -> new SkrytheKobekoChestplateItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> LEIVEKILTH_KOBEKO_HELMET =
            ITEMS.register("kobeko_leivekilth_helmet", () -> new LeivekilthKobekoHelmetItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> LEIVEKILTH_KOBEKO_CHESTPLATE =
            ITEMS.register("kobeko_leivekilth_chestplate", () -> new LeivekilthKobekoChestplateItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> RAKOTH_KOBEKO_HELMET =
            ITEMS.register("kobeko_rakoth_helmet", () -> new RakothKobekoHelmetItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> RAKOTH_KOBEKO_CHESTPLATE =
            ITEMS.register("kobeko_rakoth_chestplate", () -> new RakothKobekoChestplateItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> IGNATHOS_KOBEKO_HELMET =
            ITEMS.register("kobeko_ignathos_helmet", () -> new IgnathosKobekoHelmetItem(new Item.Properties().m_41487_(1)));
    /**
     * The Ignathos pair closes the Kobeko cosmetics. A new pair needs both entries added here with
     * the kobeko_ id prefix kept.
     */
    public static final RegistryObject<Item> IGNATHOS_KOBEKO_CHESTPLATE =
            ITEMS.register("kobeko_ignathos_chestplate", () -> new IgnathosKobekoChestplateItem(new Item.Properties().m_41487_(1)));

    /* Kobeko Trinkets */
    public static final RegistryObject<Item> TAUNT_SHIELD =
            ITEMS.register("taunt_shield", () -> new TauntShieldItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> WHISTLEWIND_HORN =
            ITEMS.register("whistlewind_horn", () -> new WhistlewindHornItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> VIGOR_BELT =
            ITEMS.register("vigor_belt", () -> new VigorBeltItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> FLASH_BUNDLE =
            ITEMS.register("flash_bundle", () -> new FlashBundleItem(new Item.Properties().m_41487_(1)));
    /**
     * KOBEKO_LOCATOR is the only trinket built with plain default properties. The other four chain
     * m_41487_(1).
     */
    public static final RegistryObject<Item> KOBEKO_LOCATOR =
            ITEMS.register("kobeko_locator", () -> new KobekoLocatorItem(new Item.Properties()));

    /* Maces */
    public static final RegistryObject<Item> WOODEN_MACE = ITEMS.register("wooden_mace",
            () -> new MaceItem(Tiers.WOOD, 4, -3.0f, new Item.Properties()));
    /**
     * All six maces share MaceItem with the same 4 and -3.0f, so the tier alone separates them,
     * from WOOD up to NETHERITE. Editing the numbers on one line would make that mace break from
     * the rest of the ladder.
     */
    public static final RegistryObject<Item> STONE_MACE = ITEMS.register("stone_mace",
            () -> new MaceItem(Tiers.STONE, 4, -3.0f, new Item.Properties()));
    public static final RegistryObject<Item> IRON_MACE = ITEMS.register("iron_mace",
            () -> new MaceItem(Tiers.IRON, 4, -3.0f, new Item.Properties()));
    /**
     * The id says golden while the tier constant is GOLD. The enum name never appears in the id.
     */
    public static final RegistryObject<Item> GOLDEN_MACE = ITEMS.register("golden_mace",
            () -> new MaceItem(Tiers.GOLD, 4, -3.0f, new Item.Properties()));
    public static final RegistryObject<Item> DIAMOND_MACE = ITEMS.register("diamond_mace",
            () -> new MaceItem(Tiers.DIAMOND, 4, -3.0f, new Item.Properties()));
    public static final RegistryObject<Item> NETHERITE_MACE = ITEMS.register("netherite_mace",
            () -> new MaceItem(Tiers.NETHERITE, 4, -3.0f, new Item.Properties()));

    /* Spears */
    public static final RegistryObject<Item> WOODEN_SPEAR = ITEMS.register("wooden_spear",
            () -> new SpearItem(Tiers.WOOD, 3, -3.0f, 1.0f, new Item.Properties()));
    /**
     * SpearItem takes one more float than MaceItem. Every spear passes 3, -3.0f and 1.0f, so again
     * only the tier varies.
     */
    public static final RegistryObject<Item> STONE_SPEAR = ITEMS.register("stone_spear",
            () -> new SpearItem(Tiers.STONE, 3, -3.0f, 1.0f, new Item.Properties()));
    public static final RegistryObject<Item> IRON_SPEAR = ITEMS.register("iron_spear",
            () -> new SpearItem(Tiers.IRON, 3, -3.0f, 1.0f, new Item.Properties()));
    public static final RegistryObject<Item> GOLDEN_SPEAR = ITEMS.register("golden_spear",
            () -> new SpearItem(Tiers.GOLD, 3, -3.0f, 1.0f, new Item.Properties()));
    public static final RegistryObject<Item> DIAMOND_SPEAR = ITEMS.register("diamond_spear",
            () -> new SpearItem(Tiers.DIAMOND, 3, -3.0f, 1.0f, new Item.Properties()));
    /**
     * NETHERITE_SPEAR is the last tiered entry. The great sword that follows takes Tiers.NETHERITE
     * with 20 and -3.0f, the largest int in this table.
     */
    public static final RegistryObject<Item> NETHERITE_SPEAR = ITEMS.register("netherite_spear",
            () -> new SpearItem(Tiers.NETHERITE, 3, -3.0f, 1.0f, new Item.Properties()));

    /* Great Sword */
    public static final RegistryObject<Item> GREAT_SWORD = ITEMS.register("great_sword",
            () -> new GreatSwordItem(Tiers.NETHERITE, 20, -3.0f, new Item.Properties().m_41487_(1)));

    /* Arborix Cosmetic Armor (HEAD/CHEST/TAIL) */
    public static final RegistryObject<Item> ARBORIX_ROYAL_COSMETIC_HEAD =
            ITEMS.register("arborix_royal_cosmetic_head", () -> new ArborixRoyalCosmeticHeadItem(new Item.Properties().m_41487_(1)));
    /**
     * There are five Arborix cosmetics: the royal head, chest and tail, plus tophat and skull
     * heads. Like the Kobeko pieces, they take only properties.
     */
    public static final RegistryObject<Item> ARBORIX_ROYAL_COSMETIC_CHEST =
            ITEMS.register("arborix_royal_cosmetic_chest", () -> new ArborixRoyalCosmeticChestItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> ARBORIX_ROYAL_COSMETIC_TAIL =
            ITEMS.register("arborix_royal_cosmetic_tail", () -> new ArborixRoyalCosmeticTailItem(new Item.Properties().m_41487_(1)));
    /**
     * Three of the five Arborix items are head pieces, each with its own class and id ending in
     * _cosmetic_head.
     */
    public static final RegistryObject<Item> ARBORIX_TOPHAT_COSMETIC_HEAD =
            ITEMS.register("arborix_tophat_cosmetic_head", () -> new ArborixTophatCosmeticHeadItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> ARBORIX_SKULL_COSMETIC_HEAD =
            ITEMS.register("arborix_skull_cosmetic_head", () -> new ArborixSkullCosmeticHeadItem(new Item.Properties().m_41487_(1)));

    /**
     * Attaches the deferred register to the given bus, which must be the mod event bus, so that
     * Forge's registration event creates every queued item. Forge throws if one DeferredRegister
     * is attached twice, and never calling this leaves every handle above empty.
     */
    public static void register(IEventBus eventBus) {
        // Calling this static method first runs this class's static initialisation. As a result,
        // every ITEMS.register call above has already queued its entry before the register reaches
        // the bus.
        ITEMS.register(eventBus);
    }
}
