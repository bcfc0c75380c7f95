// Stand-in for net.minecraft.world.damagesource.DamageTypes: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.damagesource;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Vanilla damage type keys; VANILLA holds their values for the damage_type registry. */
public interface DamageTypes {
    Map<ResourceKey<DamageType>, DamageType> VANILLA = new LinkedHashMap<>();
    ResourceKey<DamageType> ON_FIRE = key("on_fire", "onFire");
    ResourceKey<DamageType> f_268612_ = key("in_wall", "inWall");
    ResourceKey<DamageType> f_268585_ = key("cramming", "cramming");
    ResourceKey<DamageType> f_268671_ = key("fall", "fall");
    ResourceKey<DamageType> FELL_OUT_OF_WORLD = key("fell_out_of_world", "outOfWorld");
    ResourceKey<DamageType> GENERIC = key("generic", "generic");
    ResourceKey<DamageType> f_268515_ = key("magic", "magic");
    ResourceKey<DamageType> f_268722_ = key("wither", "wither");
    ResourceKey<DamageType> f_268566_ = key("mob_attack", "mob");
    ResourceKey<DamageType> MOB_ATTACK_NO_AGGRO = key("mob_attack_no_aggro", "mob");
    ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack", "player");
    ResourceKey<DamageType> ARROW = key("arrow", "arrow");
    ResourceKey<DamageType> f_268493_ = key("indirect_magic", "indirectMagic");
    ResourceKey<DamageType> EXPLOSION = key("explosion", "explosion");
    ResourceKey<DamageType> PLAYER_EXPLOSION = key("player_explosion", "explosion.player");
    ResourceKey<DamageType> f_286979_ = key("generic_kill", "genericKill");

    /** Vanilla tag contents by tag path (damage type paths). */
    Map<String, Set<String>> TAGS = Map.ofEntries(
            Map.entry("bypasses_invulnerability", Set.of("fell_out_of_world", "generic_kill")),
            Map.entry("bypasses_armor", Set.of("on_fire", "in_wall", "cramming", "drown", "fall", "fell_out_of_world", "generic", "magic", "wither", "dragon_breath", "freeze", "indirect_magic", "generic_kill")),
            Map.entry("bypasses_shield", Set.of("on_fire", "in_wall", "cramming", "drown", "fall", "fell_out_of_world", "generic", "magic", "wither", "dragon_breath", "freeze", "indirect_magic", "generic_kill")),
            Map.entry("is_projectile", Set.of("arrow", "mob_projectile", "thrown")),
            Map.entry("is_fire", Set.of("in_fire", "on_fire", "lava")),
            Map.entry("is_fall", Set.of("fall")),
            Map.entry("is_explosion", Set.of("explosion", "player_explosion")),
            Map.entry("is_drowning", Set.of("drown")),
            Map.entry("witch_resistant_to", Set.of("magic", "indirect_magic", "dragon_breath", "thorns")),
            Map.entry("bypasses_effects", Set.of("generic_kill", "fell_out_of_world")),
            Map.entry("bypasses_enchantments", Set.of("generic_kill", "fell_out_of_world")));

    /**
     * Loading this interface builds each value and registers it in a Forge registry; in vanilla
     * this interface holds only the keys, and the values come from the damage_type data registry.
     */
    private static ResourceKey<DamageType> key(String path, String msgId) {
        ResourceKey<DamageType> k = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("minecraft", path));
        // Every type gets exhaustion 0.1 here, with no scaling or death-message settings; vanilla
        // gives several of these types, such as on_fire, fall and generic, an exhaustion of 0.0.
        DamageType t = new DamageType(msgId, 0.1F);
        VANILLA.put(k, t);
        net.minecraftforge.registries.ForgeRegistry.<DamageType>byName(Registries.f_268580_.m_135782_()).register(k.m_135782_(), t);
        return k;
    }
}
