/*
 * Splits its work on m_5776_(). When that is false, it deals 1.0 damage from the m_269549_()
 * source, using the same 40 >> amplifier interval as BleedingEffect: 40, 20, 10, 5, 2 and 1 for
 * amplifiers 0 to 5, and none for 6 through 31. Otherwise it spawns two dark smoke particles
 * around the entity.
 */
package net.melvavex.monsterexpansion.effect;

import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.melvavex.monsterexpansion.particles.ModParticles;
import net.melvavex.monsterexpansion.particles.options.ColorParticleOptions;

public class FlareveinEffect extends MobEffect {

    public FlareveinEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        if (!entity.m_9236_().m_5776_()) {
            int tickDelay = 40 >> amplifier;
            if (tickDelay > 0 && entity.f_19797_ % tickDelay == 0) {
                entity.m_6469_(entity.m_269291_().m_269549_(), 1.0f);
            }
        } else {
            // Client-side: spawn dark smoke particles drifting upward
            RandomSource random = entity.m_217043_();
            ColorParticleOptions options = new ColorParticleOptions(
                    ModParticles.SMOKE.get(), 0.2f, 0.2f, 0.2f, 0.25f, -1);
            for (int i = 0; i < 2; i++) {
                // Subtracting 0.5 from the random draw centres the x and z spread on the entity,
                // scaled by m_20205_. The y spread rises from m_20186_ by up to m_20206_.
                double x = entity.m_20185_() + (random.m_188500_() - 0.5) * entity.m_20205_();
                double y = entity.m_20186_() + random.m_188500_() * entity.m_20206_();
                double z = entity.m_20189_() + (random.m_188500_() - 0.5) * entity.m_20205_();
                // Each particle gets only an upward speed of 0.05, so the smoke rises straight
                // with no sideways drift.
                entity.m_9236_().m_7106_(options, x, y, z, 0.0, 0.05, 0.0);
            }
        }
        super.m_6742_(entity, amplifier);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }
}
