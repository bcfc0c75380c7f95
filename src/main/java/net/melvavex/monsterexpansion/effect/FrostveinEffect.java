/*
 * Slows a living entity while the effect is applied and damps its upward motion. m_6385_ adds
 * MULTIPLY_TOTAL modifiers to f_22279_ and f_22283_, and m_6386_ removes them by the same fixed
 * UUIDs. m_6742_ runs its velocity change outside any side check, and it spawns frost-mote
 * particles only when m_5776_() is true.
 */
package net.melvavex.monsterexpansion.effect;

import java.util.UUID;

import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.particles.ModParticles;
import net.melvavex.monsterexpansion.particles.options.ColorParticleOptions;

public class FrostveinEffect extends MobEffect {
    
    /**
     * Each UUID is shared by the add and the removal. Changing one without the other would leave
     * the slow attached after the effect ends.
     */
    private static final UUID MOVEMENT_SPEED_MODIFIER_UUID = UUID.fromString("8f2b4e8d-8a5e-4b0f-8b1a-3e8e1d7a3d0f");
    private static final UUID ATTACK_SPEED_MODIFIER_UUID = UUID.fromString("c4a3b2e7-8b0c-4e1a-9f2b-8a1d7c3b2e7d");
    
    public FrostveinEffect(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);
    }
    
    @Override
    public void m_6385_(LivingEntity pLivingEntity, AttributeMap pAttributeMap, int pAmplifier) {
        // Apply speed reduction based on amplifier (0 = 10%, 1 = 30%, 2 = 50%, 3+ = 70% max)
        int effectiveAmplifier = Math.min(pAmplifier, 3); // Cap at 70% reduction
        // MULTIPLY_TOTAL scales the attribute by 1 + slowAmount. Amplifier 2 gives -0.5 and halves
        // the value. Amplifier 5 is capped to 3, giving -0.7 and a factor of 0.3.
        double slowAmount = -0.1 - (effectiveAmplifier * 0.2); // 10%, 30%, 50%, 70%
        
        AttributeInstance moveInstance = pAttributeMap.m_22146_(Attributes.f_22279_);
        // Attributes missing from the entity's map are skipped, so an entity without them gets no
        // modifier.
        if (moveInstance != null) {
            moveInstance.m_22125_(new AttributeModifier(MOVEMENT_SPEED_MODIFIER_UUID, 
                "Frostvein movement slow", slowAmount, AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
        
        AttributeInstance attackInstance = pAttributeMap.m_22146_(Attributes.f_22283_);
        if (attackInstance != null) {
            attackInstance.m_22125_(new AttributeModifier(ATTACK_SPEED_MODIFIER_UUID, 
                "Frostvein attack slow", slowAmount, AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
        
        super.m_6385_(pLivingEntity, pAttributeMap, pAmplifier);
    }
    
    @Override
    public void m_6386_(LivingEntity pLivingEntity, AttributeMap pAttributeMap, int pAmplifier) {
        // Removal looks up both attributes first and skips any the entity lacks, matching the
        // checks made when the modifiers were added.
        AttributeInstance moveInstance = pAttributeMap.m_22146_(Attributes.f_22279_);
        AttributeInstance attackInstance = pAttributeMap.m_22146_(Attributes.f_22283_);
        
        if (moveInstance != null) {
            moveInstance.m_22120_(MOVEMENT_SPEED_MODIFIER_UUID);
        }
        if (attackInstance != null) {
            attackInstance.m_22120_(ATTACK_SPEED_MODIFIER_UUID);
        }
        
        super.m_6386_(pLivingEntity, pAttributeMap, pAmplifier);
    }
    
    @Override
    public boolean m_6584_(int pDuration, int pAmplifier) {
        // Apply every tick for vertical velocity reduction
        return true;
    }
    
    @Override
    public void m_6742_(LivingEntity pLivingEntity, int pAmplifier) {
        // Reduce vertical velocity (prevent jumping)
        Vec3 velocity = pLivingEntity.m_20184_();
        // Only the middle component f_82480_ is tested and scaled, and the other two pass through
        // unchanged. Values at or below 0.1, including all downward motion, are left alone.
        if (velocity.f_82480_ > 0.1) { // Only affect upward movement
            // Apply vertical velocity reduction based on amplifier
            int effectiveAmplifier = Math.min(pAmplifier, 3); // Cap amplifier at 3
            // Each call multiplies whatever upward speed remains. At amplifier 0, 0.4 becomes 0.36
            // and then 0.324, and this repeats while the value stays above 0.1.
            double reduction = 1.0 - (0.1 + (effectiveAmplifier * 0.05)); // 90%, 85%, 80%, 75%
            pLivingEntity.m_20334_(velocity.f_82479_, velocity.f_82480_ * reduction, velocity.f_82481_);
        }
        
        // Client-side particle effects - spawn slow drifting particles across the body
        if (pLivingEntity.m_9236_().m_5776_()) {
            RandomSource random = pLivingEntity.m_217043_();
            
            ColorParticleOptions options = new ColorParticleOptions(
                ModParticles.FROST_MOTE.get(), 1f, 1f, 1f, 0.1f, -1);
            
            for (int i = 0; i < 2; i++) {
                // The 0.5 offset centres x and z on the entity, spread by m_20205_. y is spread
                // upward from m_20186_ by m_20206_.
                double x = pLivingEntity.m_20185_() + (random.m_188500_() - 0.5) * pLivingEntity.m_20205_();
                double y = pLivingEntity.m_20186_() + random.m_188500_() * pLivingEntity.m_20206_();
                double z = pLivingEntity.m_20189_() + (random.m_188500_() - 0.5) * pLivingEntity.m_20205_();
                
                // Very slow, minimal movement for subtle effect
                double velX = 0.0; // No horizontal movement
                double velY = 0.05; // Slight upward drift
                double velZ = 0.0; // No horizontal movement
                
                pLivingEntity.m_9236_().m_7106_(options, x, y, z, velX, velY, velZ);
            }
        }
    }
}
