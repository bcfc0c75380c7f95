// Stand-in for net.minecraft.world.damagesource.CombatRules: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.damagesource;

public class CombatRules {
    public static float m_19272_(float damage, float armor, float toughness) {
        float f = 2.0F + toughness / 4.0F;
        float g = Math.max(armor - damage / f, armor * 0.2F);
        g = Math.min(g, 20.0F);
        return damage * (1.0F - g / 25.0F);
    }

    public static float m_19269_(float damage, float protection) {
        float f = Math.max(0.0F, Math.min(protection, 20.0F));
        return damage * (1.0F - f / 25.0F);
    }
}
