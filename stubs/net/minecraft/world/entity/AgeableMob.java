// Stand-in for net.minecraft.world.entity.AgeableMob: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    private int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    @Nullable
    public abstract AgeableMob m_142606_(ServerLevel level, AgeableMob other);


    @Override
    public boolean m_6162_() {
        // Reads the raw age on both sides; vanilla clients read a synched baby flag instead.
        return age < 0;
    }


    @Override
    public void m_8107_() {
        super.m_8107_();
        if (m_6084_() && !m_9236_().f_46443_) {
            if (age < 0) age++;
            else if (age > 0) age--;
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Age", age);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        age = tag.m_128451_("Age");
    }
}
