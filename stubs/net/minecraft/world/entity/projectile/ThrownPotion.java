// Stand-in for net.minecraft.world.entity.projectile.ThrownPotion: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.projectile;

import java.util.List;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/** Splashes its potion's effects on living entities within 4 blocks when it lands, scaled by distance. */
public class ThrownPotion extends ThrowableItemProjectile {
    public ThrownPotion(EntityType<? extends ThrownPotion> type, Level level) {
        super(type, level);
    }

    public ThrownPotion(Level level, LivingEntity shooter) {
        super(EntityType.POTION, shooter, level);
    }

    @Override
    protected float m_7139_() {
        return 0.05F;
    }

    @Override
    protected void m_6532_(HitResult hit) {
        super.m_6532_(hit);
        if (m_9236_().f_46443_) return;
        List<MobEffectInstance> effects = PotionUtils.m_43547_(m_7846_());
        // Only the splash effects are handled here, unlike Minecraft, where a water bottle puts
        // out fires and hurts mobs that water harms, and a lingering potion leaves an effect cloud
        // instead.
        if (!effects.isEmpty()) {
            LivingEntity direct = hit instanceof EntityHitResult eh && eh.m_82443_() instanceof LivingEntity l ? l : null;
            for (LivingEntity e : m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82377_(4.0, 2.0, 4.0))) {
                double d = m_20280_(e);
                if (d >= 16.0) continue;
                double scale = e == direct ? 1.0 : 1.0 - Math.sqrt(d) / 4.0;
                for (MobEffectInstance inst : effects) {
                    if (inst.m_19544_().m_8093_()) {
                        inst.m_19544_().m_19461_(this, m_19749_(), e, inst.m_19564_(), scale);
                    } else {
                        int dur = (int) (scale * inst.m_19557_() + 0.5);
                        if (dur > 20) e.m_147207_(new MobEffectInstance(inst.m_19544_(), dur, inst.m_19564_(), inst.m_19571_(), inst.m_19572_()), m_19749_());
                    }
                }
            }
        }
        m_9236_().m_7605_(this, (byte) 3);
        m_146870_();
    }
}
