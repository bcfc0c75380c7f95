// Stand-in for net.minecraft.world.level.saveddata.SavedData: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
    /**
     * Nothing here reads this flag; the real SavedData reports it through isDirty.
     */
    private boolean dirty;

    public abstract CompoundTag m_7176_(CompoundTag tag);

    public void m_77762_() {
        m_77760_(true);
    }

    public void m_77760_(boolean dirty) {
        this.dirty = dirty;
    }
}
