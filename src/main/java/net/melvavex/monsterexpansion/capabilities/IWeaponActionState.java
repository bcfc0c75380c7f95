/*
 * Contract for a player's weapon action state: current and previous action names, start and
 * completion ticks, combo stage, a can-act flag and a free-form CompoundTag of custom data.
 * Besides NBT save and load it offers reset, copyFrom and two methods that push the state to the
 * client.
 */
package net.melvavex.monsterexpansion.capabilities;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.util.INBTSerializable;

public interface IWeaponActionState extends INBTSerializable<CompoundTag> {

    String getCurrentAction();

    void setCurrentAction(String action);

    String getLastAction();

    void setLastAction(String action);

    long getActionStartTick();

    void setActionStartTick(long tick);

    int getComboStage();

    void setComboStage(int stage);

    long getLastActionCompleteTick();

    void setLastActionCompleteTick(long tick);

    boolean canAct();

    void setCanAct(boolean canAct);

    CompoundTag getCustomData();

    void setCustomData(CompoundTag data);

    void syncCustomDataToClient();

    void reset();

    void copyFrom(IWeaponActionState other);

    void syncToClient();
}
