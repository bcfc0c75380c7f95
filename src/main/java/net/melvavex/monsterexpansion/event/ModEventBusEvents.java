/*
 * Registers this mod's model layers, entity attribute sets, ground spawn rules and one capability
 * type with Forge while the mod loads. Forge finds each public static method marked with
 * SubscribeEvent through the class-level subscriber annotation and calls it when the matching
 * event is posted on the mod event bus, so mod code never calls these methods itself. The methods
 * share no state. Each one only hands entity types, layer locations, suppliers and a class from
 * other parts of the mod to the event it receives. Forge's loading stages decide when each handler
 * runs; their order in this class does not matter.
 */
package net.melvavex.monsterexpansion.event;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.melvavex.monsterexpansion.capabilities.IPlayerStun;
import net.melvavex.monsterexpansion.entity.ModEntities;
import net.melvavex.monsterexpansion.entity.client.ArborixModel;
import net.melvavex.monsterexpansion.entity.client.ArborixSaddleModel;
import net.melvavex.monsterexpansion.entity.client.DistortionOrbModel;
import net.melvavex.monsterexpansion.entity.client.IceSpikeMarkerModel;
import net.melvavex.monsterexpansion.entity.client.IgnathosModel;
import net.melvavex.monsterexpansion.entity.client.IgnathosTailModel;
import net.melvavex.monsterexpansion.entity.client.KobekoModel;
import net.melvavex.monsterexpansion.entity.client.LeivekilthModel;
import net.melvavex.monsterexpansion.entity.client.LeivekilthTailModel;
import net.melvavex.monsterexpansion.entity.client.RakothModel;
import net.melvavex.monsterexpansion.entity.client.RakothTailModel;
import net.melvavex.monsterexpansion.entity.client.RhyzaModel;
import net.melvavex.monsterexpansion.entity.client.RhyzaTailModel;
import net.melvavex.monsterexpansion.entity.client.SkrytheModel;
import net.melvavex.monsterexpansion.entity.client.SkrytheTailModel;
import net.melvavex.monsterexpansion.entity.client.SoundSphereModel;
import net.melvavex.monsterexpansion.entity.client.SupercooledOrbModel;
import net.melvavex.monsterexpansion.entity.client.TarSlugMarkerModel;
import net.melvavex.monsterexpansion.entity.client.cosmetics.ArborixRoyalCosmeticChestModel;
import net.melvavex.monsterexpansion.entity.client.cosmetics.ArborixRoyalCosmeticHeadModel;
import net.melvavex.monsterexpansion.entity.client.cosmetics.ArborixRoyalCosmeticTailModel;
import net.melvavex.monsterexpansion.entity.client.cosmetics.ArborixSkullCosmeticHeadModel;
import net.melvavex.monsterexpansion.entity.client.cosmetics.ArborixTophatCosmeticHeadModel;
import net.melvavex.monsterexpansion.entity.custom.ArborixEntity;
import net.melvavex.monsterexpansion.entity.custom.IgnathosEntity;
import net.melvavex.monsterexpansion.entity.custom.IgnathosPartEntity;
import net.melvavex.monsterexpansion.entity.custom.KobekoEntity;
import net.melvavex.monsterexpansion.entity.custom.LeivekilthEntity;
import net.melvavex.monsterexpansion.entity.custom.LeivekilthPartEntity;
import net.melvavex.monsterexpansion.entity.custom.RakothEntity;
import net.melvavex.monsterexpansion.entity.custom.RakothPartEntity;
import net.melvavex.monsterexpansion.entity.custom.RhyzaEntity;
import net.melvavex.monsterexpansion.entity.custom.RhyzaPartEntity;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;
import net.melvavex.monsterexpansion.entity.custom.SkrythePartEntity;
import net.melvavex.monsterexpansion.entity.layers.MonsterModelLayers;
import net.melvavex.monsterexpansion.item.armor.client.IgnathosBootsModel;
import net.melvavex.monsterexpansion.item.armor.client.IgnathosChestplateModel;
import net.melvavex.monsterexpansion.item.armor.client.IgnathosHelmetModel;
import net.melvavex.monsterexpansion.item.armor.client.IgnathosKobekoChestplateModel;
import net.melvavex.monsterexpansion.item.armor.client.IgnathosKobekoHelmetModel;
import net.melvavex.monsterexpansion.item.armor.client.IgnathosLeggingsModel;
import net.melvavex.monsterexpansion.item.armor.client.LeivekilthBootsModel;
import net.melvavex.monsterexpansion.item.armor.client.LeivekilthChestplateModel;
import net.melvavex.monsterexpansion.item.armor.client.LeivekilthHelmetModel;
import net.melvavex.monsterexpansion.item.armor.client.LeivekilthKobekoChestplateModel;
import net.melvavex.monsterexpansion.item.armor.client.LeivekilthKobekoHelmetModel;
import net.melvavex.monsterexpansion.item.armor.client.LeivekilthLeggingsModel;
import net.melvavex.monsterexpansion.item.armor.client.OreKobekoChestplateModel;
import net.melvavex.monsterexpansion.item.armor.client.OreKobekoHelmetModel;
import net.melvavex.monsterexpansion.item.armor.client.RakothBootsModel;
import net.melvavex.monsterexpansion.item.armor.client.RakothChestplateModel;
import net.melvavex.monsterexpansion.item.armor.client.RakothHelmetModel;
import net.melvavex.monsterexpansion.item.armor.client.RakothKobekoChestplateModel;
import net.melvavex.monsterexpansion.item.armor.client.RakothKobekoHelmetModel;
import net.melvavex.monsterexpansion.item.armor.client.RakothLeggingsModel;
import net.melvavex.monsterexpansion.item.armor.client.RhyzaBootsModel;
import net.melvavex.monsterexpansion.item.armor.client.RhyzaChestplateModel;
import net.melvavex.monsterexpansion.item.armor.client.RhyzaHelmetModel;
import net.melvavex.monsterexpansion.item.armor.client.RhyzaKobekoChestplateModel;
import net.melvavex.monsterexpansion.item.armor.client.RhyzaKobekoHelmetModel;
import net.melvavex.monsterexpansion.item.armor.client.RhyzaLeggingsModel;
import net.melvavex.monsterexpansion.item.armor.client.SkrytheBootsModel;
import net.melvavex.monsterexpansion.item.armor.client.SkrytheChestplateModel;
import net.melvavex.monsterexpansion.item.armor.client.SkrytheHelmetModel;
import net.melvavex.monsterexpansion.item.armor.client.SkrytheKobekoChestplateModel;
import net.melvavex.monsterexpansion.item.armor.client.SkrytheKobekoHelmetModel;
import net.melvavex.monsterexpansion.item.armor.client.SkrytheLeggingsModel;
import net.melvavex.monsterexpansion.item.client.CharcrawModel;
import net.melvavex.monsterexpansion.item.client.DuskrendModel;
import net.melvavex.monsterexpansion.item.client.GreatSwordModel;
import net.melvavex.monsterexpansion.item.client.HornOfTheShattercryModel;
import net.melvavex.monsterexpansion.item.client.RimescourgeModel;
import net.melvavex.monsterexpansion.item.client.SpireShellBulwarkModel;
import net.melvavex.monsterexpansion.item.client.TestSwordModel;

/**
 * Bus MOD routes these handlers to the loading-time registration events posted on the mod bus,
 * which is where all four event types here arrive. The annotation registers the class itself
 * rather than an instance, so only static handler methods are picked up. The modid string must
 * equal the mod's declared id so the class is attached to this mod's bus.
 */
@Mod.EventBusSubscriber(modid = "monsterexpansion", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEventBusEvents {

    /**
     * Pairs each layer location with a supplier of its layer definition. Passing createBodyLayer
     * as a method reference delays building each mesh until the game bakes its model layers. A
     * renderer that asks for a location that was never paired here has no definition to build
     * from. The order of the calls has no effect, because registration only fills a lookup keyed
     * by location.
     */
    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Monsters
        event.registerLayerDefinition(MonsterModelLayers.SKRYTHE_LAYER, SkrytheModel::createBodyLayer);
        // Only the five monster bodies take their locations from the shared MonsterModelLayers
        // holder. Every other model in this method supplies its own LAYER_LOCATION constant, and
        // both forms work because the event needs only a location and a supplier.
        event.registerLayerDefinition(MonsterModelLayers.RHYZA_LAYER, RhyzaModel::createBodyLayer);
        event.registerLayerDefinition(MonsterModelLayers.LEIVEKILTH_LAYER, LeivekilthModel::createBodyLayer);
        event.registerLayerDefinition(MonsterModelLayers.RAKOTH_LAYER, RakothModel::createBodyLayer);
        event.registerLayerDefinition(MonsterModelLayers.IGNATHOS_LAYER, IgnathosModel::createBodyLayer);

        // The Arborix body, its saddle and the five cosmetic models each have a separate location.
        // Each one needs its own entry, and registering only the body would leave the other six
        // without definitions.
        event.registerLayerDefinition(ArborixModel.LAYER_LOCATION, ArborixModel::createBodyLayer);
        event.registerLayerDefinition(ArborixSaddleModel.LAYER_LOCATION, ArborixSaddleModel::createBodyLayer);
        event.registerLayerDefinition(ArborixRoyalCosmeticHeadModel.LAYER_LOCATION, ArborixRoyalCosmeticHeadModel::createBodyLayer);
        event.registerLayerDefinition(ArborixRoyalCosmeticChestModel.LAYER_LOCATION, ArborixRoyalCosmeticChestModel::createBodyLayer);
        event.registerLayerDefinition(ArborixRoyalCosmeticTailModel.LAYER_LOCATION, ArborixRoyalCosmeticTailModel::createBodyLayer);
        event.registerLayerDefinition(ArborixTophatCosmeticHeadModel.LAYER_LOCATION, ArborixTophatCosmeticHeadModel::createBodyLayer);
        event.registerLayerDefinition(ArborixSkullCosmeticHeadModel.LAYER_LOCATION, ArborixSkullCosmeticHeadModel::createBodyLayer);

        // The Kobeko body is registered apart from the twelve Kobeko armour models that follow it.
        // Those come as a helmet and chestplate pair for each of six names, and each piece has its
        // own location.
        event.registerLayerDefinition(KobekoModel.LAYER_LOCATION, KobekoModel::createBodyLayer);

        event.registerLayerDefinition(OreKobekoHelmetModel.LAYER_LOCATION, OreKobekoHelmetModel::createBodyLayer);
        event.registerLayerDefinition(OreKobekoChestplateModel.LAYER_LOCATION, OreKobekoChestplateModel::createBodyLayer);
        event.registerLayerDefinition(RhyzaKobekoChestplateModel.LAYER_LOCATION, RhyzaKobekoChestplateModel::createBodyLayer);
        event.registerLayerDefinition(RhyzaKobekoHelmetModel.LAYER_LOCATION, RhyzaKobekoHelmetModel::createBodyLayer);
        event.registerLayerDefinition(SkrytheKobekoChestplateModel.LAYER_LOCATION, SkrytheKobekoChestplateModel::createBodyLayer);
        event.registerLayerDefinition(SkrytheKobekoHelmetModel.LAYER_LOCATION, SkrytheKobekoHelmetModel::createBodyLayer);
        event.registerLayerDefinition(LeivekilthKobekoChestplateModel.LAYER_LOCATION, LeivekilthKobekoChestplateModel::createBodyLayer);
        event.registerLayerDefinition(LeivekilthKobekoHelmetModel.LAYER_LOCATION, LeivekilthKobekoHelmetModel::createBodyLayer);
        event.registerLayerDefinition(RakothKobekoChestplateModel.LAYER_LOCATION, RakothKobekoChestplateModel::createBodyLayer);
        event.registerLayerDefinition(RakothKobekoHelmetModel.LAYER_LOCATION, RakothKobekoHelmetModel::createBodyLayer);
        event.registerLayerDefinition(IgnathosKobekoChestplateModel.LAYER_LOCATION, IgnathosKobekoChestplateModel::createBodyLayer);
        event.registerLayerDefinition(IgnathosKobekoHelmetModel.LAYER_LOCATION, IgnathosKobekoHelmetModel::createBodyLayer);

        // These five orb, sphere and marker models use the same call as the creature bodies,
        // because the event does not care what a layer is later drawn for.
        event.registerLayerDefinition(SupercooledOrbModel.LAYER_LOCATION, SupercooledOrbModel::createBodyLayer);
        event.registerLayerDefinition(IceSpikeMarkerModel.LAYER_LOCATION, IceSpikeMarkerModel::createBodyLayer);
        event.registerLayerDefinition(TarSlugMarkerModel.LAYER_LOCATION, TarSlugMarkerModel::createBodyLayer);
        event.registerLayerDefinition(DistortionOrbModel.LAYER_LOCATION, DistortionOrbModel::createBodyLayer);
        event.registerLayerDefinition(SoundSphereModel.LAYER_LOCATION, SoundSphereModel::createBodyLayer);


        // One tail layer is registered for each of Skrythe, Rhyza, Leivekilth, Rakoth and
        // Ignathos. These are the same five names that get a PART entity type in
        // registerAttributes below.
        event.registerLayerDefinition(SkrytheTailModel.LAYER_LOCATION, SkrytheTailModel::createBodyLayer);
        event.registerLayerDefinition(RhyzaTailModel.LAYER_LOCATION, RhyzaTailModel::createBodyLayer);
        event.registerLayerDefinition(LeivekilthTailModel.LAYER_LOCATION, LeivekilthTailModel::createBodyLayer);
        event.registerLayerDefinition(RakothTailModel.LAYER_LOCATION, RakothTailModel::createBodyLayer);
        event.registerLayerDefinition(IgnathosTailModel.LAYER_LOCATION, IgnathosTailModel::createBodyLayer);

        // Four armour-piece models follow for each of five names, twenty entries in all. The piece
        // order differs from group to group, but that is harmless because each entry is looked up
        // by its own location.
        event.registerLayerDefinition(SkrytheHelmetModel.LAYER_LOCATION, SkrytheHelmetModel::createBodyLayer);
        event.registerLayerDefinition(SkrytheChestplateModel.LAYER_LOCATION, SkrytheChestplateModel::createBodyLayer);
        event.registerLayerDefinition(SkrytheLeggingsModel.LAYER_LOCATION, SkrytheLeggingsModel::createBodyLayer);
        event.registerLayerDefinition(SkrytheBootsModel.LAYER_LOCATION, SkrytheBootsModel::createBodyLayer);
        event.registerLayerDefinition(LeivekilthHelmetModel.LAYER_LOCATION, LeivekilthHelmetModel::createBodyLayer);
        event.registerLayerDefinition(LeivekilthChestplateModel.LAYER_LOCATION, LeivekilthChestplateModel::createBodyLayer);
        event.registerLayerDefinition(LeivekilthLeggingsModel.LAYER_LOCATION, LeivekilthLeggingsModel::createBodyLayer);
        event.registerLayerDefinition(LeivekilthBootsModel.LAYER_LOCATION, LeivekilthBootsModel::createBodyLayer);
        event.registerLayerDefinition(RhyzaChestplateModel.LAYER_LOCATION, RhyzaChestplateModel::createBodyLayer);
        event.registerLayerDefinition(RhyzaLeggingsModel.LAYER_LOCATION, RhyzaLeggingsModel::createBodyLayer);
        event.registerLayerDefinition(RhyzaHelmetModel.LAYER_LOCATION, RhyzaHelmetModel::createBodyLayer);
        event.registerLayerDefinition(RhyzaBootsModel.LAYER_LOCATION, RhyzaBootsModel::createBodyLayer);
        event.registerLayerDefinition(RakothChestplateModel.LAYER_LOCATION, RakothChestplateModel::createBodyLayer);
        event.registerLayerDefinition(RakothLeggingsModel.LAYER_LOCATION, RakothLeggingsModel::createBodyLayer);
        event.registerLayerDefinition(RakothHelmetModel.LAYER_LOCATION, RakothHelmetModel::createBodyLayer);
        event.registerLayerDefinition(RakothBootsModel.LAYER_LOCATION, RakothBootsModel::createBodyLayer);
        event.registerLayerDefinition(IgnathosHelmetModel.LAYER_LOCATION, IgnathosHelmetModel::createBodyLayer);
        event.registerLayerDefinition(IgnathosChestplateModel.LAYER_LOCATION, IgnathosChestplateModel::createBodyLayer);
        event.registerLayerDefinition(IgnathosLeggingsModel.LAYER_LOCATION, IgnathosLeggingsModel::createBodyLayer);
        event.registerLayerDefinition(IgnathosBootsModel.LAYER_LOCATION, IgnathosBootsModel::createBodyLayer);

        // Seven item models close the method. Like the entries above, each must be registered
        // before anything bakes its location.
        event.registerLayerDefinition(TestSwordModel.LAYER_LOCATION, TestSwordModel::createBodyLayer);
        event.registerLayerDefinition(RimescourgeModel.LAYER_LOCATION, RimescourgeModel::createBodyLayer);
        event.registerLayerDefinition(CharcrawModel.LAYER_LOCATION, CharcrawModel::createBodyLayer);
        event.registerLayerDefinition(DuskrendModel.LAYER_LOCATION, DuskrendModel::createBodyLayer);
        event.registerLayerDefinition(HornOfTheShattercryModel.LAYER_LOCATION, HornOfTheShattercryModel::createBodyLayer);
        event.registerLayerDefinition(GreatSwordModel.LAYER_LOCATION, GreatSwordModel::createBodyLayer);
        event.registerLayerDefinition(SpireShellBulwarkModel.LAYER_LOCATION, SpireShellBulwarkModel::createBodyLayer);

    }

    /**
     * Gives each listed entity type its attribute set. event.put accepts only living entity types,
     * so every type here, including the part types, is a living entity and needs an entry to be
     * spawned with attributes. Each call pairs the registered type with the result of calling
     * m_22265_ on the value that class's createAttributes returns.
     */
    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        // ModEntities.SKRYTHE.get() reads the already registered type. That works because Forge
        // posts this event after entity registration has finished.
        event.put(ModEntities.SKRYTHE.get(),
                SkrytheEntity.createAttributes().m_22265_());
        // The part type gets its own attribute entry, separate from the main Skrythe entity, built
        // from SkrythePartEntity's createAttributes.
        event.put(ModEntities.SKRYTHE_PART.get(),
                SkrythePartEntity.createAttributes().m_22265_());

        event.put(ModEntities.RHYZA.get(),
                RhyzaEntity.createAttributes().m_22265_());
        event.put(ModEntities.RHYZA_PART.get(),
                RhyzaPartEntity.createAttributes().m_22265_());

        event.put(ModEntities.LEIVEKILTH.get(),
                LeivekilthEntity.createAttributes().m_22265_());
        event.put(ModEntities.LEIVEKILTH_PART.get(),
                LeivekilthPartEntity.createAttributes().m_22265_());

        event.put(ModEntities.RAKOTH.get(),
                RakothEntity.createAttributes().m_22265_());
        event.put(ModEntities.RAKOTH_PART.get(),
                RakothPartEntity.createAttributes().m_22265_());

        event.put(ModEntities.IGNATHOS.get(),
                IgnathosEntity.createAttributes().m_22265_());
        // The same pairing of a main type with a part type repeats for all five names that have
        // parts, making ten of the twelve entries.
        event.put(ModEntities.IGNATHOS_PART.get(),
                IgnathosPartEntity.createAttributes().m_22265_());

        // Kobeko has no part type, so it takes a single entry.
        event.put(ModEntities.KOBEKO.get(),
                KobekoEntity.createAttributes().m_22265_());

        // Arborix is also a single entry, which makes twelve in all. The Arborix spawn placement
        // is not set in the method below.
        event.put(ModEntities.ARBORIX.get(),
                ArborixEntity.createAttributes().m_22265_());
    }

    /**
     * Sets the placement rules that natural spawning checks for five types. ON_GROUND asks for a
     * position standing on a block. MOTION_BLOCKING_NO_LEAVES takes the surface height from the
     * highest motion-blocking block while ignoring leaves, so positions land on the ground beneath
     * trees rather than on their tops. REPLACE drops any placement rule already present for the
     * type instead of combining it with the new predicate.
     */
    @SubscribeEvent
    public static void registerSpawnPlacements(SpawnPlacementRegisterEvent event) {
        // Rhyza alone takes its spawn predicate from Mob::m_217057_, while the other four use
        // Animal::m_218104_. Swapping the method reference changes the spawn check for that one
        // type only.
        event.register(ModEntities.RHYZA.get(), SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Mob::m_217057_,
                SpawnPlacementRegisterEvent.Operation.REPLACE);

        // Skrythe, Leivekilth, Kobeko and Ignathos share the same type, heightmap, predicate and
        // operation, so they differ only in the entity type passed.
        event.register(ModEntities.SKRYTHE.get(), SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Animal::m_218104_,
                SpawnPlacementRegisterEvent.Operation.REPLACE);
        event.register(ModEntities.LEIVEKILTH.get(), SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Animal::m_218104_,
                SpawnPlacementRegisterEvent.Operation.REPLACE);
        event.register(ModEntities.KOBEKO.get(), SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Animal::m_218104_,
                SpawnPlacementRegisterEvent.Operation.REPLACE);
        // Ignathos is the last of the five types given a rule here. Rakoth and Arborix get
        // attributes above but no placement in this method.
        event.register(ModEntities.IGNATHOS.get(), SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Animal::m_218104_,
                SpawnPlacementRegisterEvent.Operation.REPLACE);
    }

    /**
     * Makes IPlayerStun known to Forge's capability system, so capability instances of that
     * interface can be attached and looked up once loading has passed this event.
     */
    @SubscribeEvent
    public static void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
        // Registration takes only the interface class. No default instance or storage is given
        // here, so whatever attaches this capability must supply its own object.
        event.register(IPlayerStun.class);
    }

}
