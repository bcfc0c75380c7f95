// Stand-in for net.minecraft.world.entity.animal.Pig: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.level.Level;

/** The default entity type; a plain wandering animal. */
public class Pig extends Animal {
    public Pig(EntityType<? extends Pig> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        // Unlike Minecraft's pig, it only strolls.
        this.f_21345_.m_25352_(6, new RandomStrollGoal(this, 1.0));
    }

    @Override
    public AgeableMob m_142606_(ServerLevel level, AgeableMob other) {
        return EntityType.f_20510_.m_20615_(level);
    }
}
