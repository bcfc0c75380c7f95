// Stand-in for net.minecraft.world.damagesource.DamageSources: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Explosion;

/** Damage sources built on the damage_type registry's holders. */
public class DamageSources {
    private final RegistryAccess access;

    public DamageSources(RegistryAccess access) {
        this.access = access;
    }

    public Holder<DamageType> holder(ResourceKey<DamageType> key) {
        return access.m_175515_(Registries.f_268580_).m_246971_(key);
    }

    /**
     * A new DamageSource per call, where the game reuses the ones it builds in its constructor for
     * fixed types.
     */
    public DamageSource m_269079_(ResourceKey<DamageType> key) {
        return new DamageSource(holder(key));
    }

    public DamageSource m_269298_(ResourceKey<DamageType> key, Entity direct, Entity causing) {
        return new DamageSource(holder(key), direct, causing);
    }

    public DamageSource m_269264_() {
        return m_269079_(DamageTypes.f_268515_);
    }

    public DamageSource m_269425_() {
        return m_269079_(DamageTypes.GENERIC);
    }

    public DamageSource m_269549_() {
        return m_269079_(DamageTypes.ON_FIRE);
    }

    public DamageSource m_269318_() {
        return m_269079_(DamageTypes.f_268612_);
    }

    public DamageSource m_269354_() {
        return m_269079_(DamageTypes.f_268585_);
    }

    public DamageSource m_269299_(Entity source, Entity indirect) {
        return m_269298_(DamageTypes.f_268493_, source, indirect);
    }

    public DamageSource m_269075_(Player player) {
        return m_269298_(DamageTypes.PLAYER_ATTACK, player, player);
    }

    public DamageSource m_269333_(LivingEntity mob) {
        return m_269298_(DamageTypes.f_268566_, mob, mob);
    }

    public DamageSource fall() {
        return m_269079_(DamageTypes.f_268671_);
    }

    public DamageSource outOfWorld() {
        return m_269079_(DamageTypes.FELL_OUT_OF_WORLD);
    }

    public DamageSource genericKill() {
        return m_269079_(DamageTypes.f_286979_);
    }

    public DamageSource arrow(Entity arrow, Entity owner) {
        return m_269298_(DamageTypes.ARROW, arrow, owner);
    }


    public DamageSource explosion(Explosion explosion) {
        Entity src = explosion == null ? null : explosion.m_252906_();
        // The game passes direct and indirect entities separately, choosing PLAYER_EXPLOSION when
        // both exist; here one entity fills both roles and must be a Player.
        return new DamageSource(holder(src instanceof Player ? DamageTypes.PLAYER_EXPLOSION : DamageTypes.EXPLOSION), src, src);
    }
}
