// Stand-in for net.minecraftforge.common.util.INBTSerializable: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.common.util;

import net.minecraft.nbt.Tag;

public interface INBTSerializable<T extends Tag> {
    T serializeNBT();

    void deserializeNBT(T nbt);
}
