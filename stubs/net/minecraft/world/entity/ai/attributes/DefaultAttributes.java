// Stand-in for net.minecraft.world.entity.ai.attributes.DefaultAttributes: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;

/** Attribute suppliers by entity type: vanilla ones here, the mod's from EntityAttributeCreationEvent (pass SUPPLIERS to it). */
public class DefaultAttributes {
    public static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    /**
     * Fills only three vanilla types, on lookup; Minecraft's class holds every vanilla living
     * type.
     */
    private static void vanilla() {
        if (!SUPPLIERS.containsKey(EntityType.PLAYER)) SUPPLIERS.put(EntityType.PLAYER, Player.m_36340_().m_22265_());
        if (!SUPPLIERS.containsKey(EntityType.f_20501_)) SUPPLIERS.put(EntityType.f_20501_, Monster.m_33035_().m_22268_(Attributes.f_22277_, 35.0).m_22268_(Attributes.f_22279_, 0.23).m_22268_(Attributes.f_22281_, 3.0).m_22268_(Attributes.f_22284_, 2.0).m_22265_());
        if (!SUPPLIERS.containsKey(EntityType.f_20510_)) SUPPLIERS.put(EntityType.f_20510_, Mob.m_21552_().m_22268_(Attributes.f_22276_, 10.0).m_22268_(Attributes.f_22279_, 0.25).m_22265_());
    }

    public static AttributeSupplier m_22297_(EntityType<? extends LivingEntity> type) {
        vanilla();
        AttributeSupplier s = SUPPLIERS.get(type);
        if (s == null) throw new IllegalStateException("No attributes registered for " + type);
        return s;
    }

}
