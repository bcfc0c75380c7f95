/*
 * Keeps one player's weapon action state and can push the current action, the can-act flag and the
 * custom data to that player's client in a WeaponStateSyncPacket. setPlayer must be called first,
 * since syncToClient returns early without a player. setCustomData sends at once; the other
 * setters, reset and copyFrom only change fields, so callers must sync afterwards. Action names
 * start and reset to IDLE, and changing the current action records the old one as the last action.
 */
package net.melvavex.monsterexpansion.capabilities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.WeaponStateSyncPacket;

public class WeaponActionStateImpl implements IWeaponActionState {
    private String currentAction = "IDLE";
    private String lastAction = "IDLE";
    private long actionStartTick = 0;
    private int comboStage = 0;
    private long lastActionCompleteTick = 0;
    private boolean canAct = true;
    private CompoundTag customData = new CompoundTag();
    /**
     * Null until setPlayer runs; while null every sync is skipped.
     */
    private Player player;

    // Player the state is synced to
    public void setPlayer(Player player) {
        this.player = player;
    }

    @Override
    public void syncToClient() {
        if (this.player == null) return;

        Level level = player.m_9236_();
        // The packet goes only to a ServerPlayer, and only when the level check also passes.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            ModNetwork.sendToPlayer(
                    new WeaponStateSyncPacket(
                            currentAction,
                            canAct,
                            customData.m_6426_()
                    ),
                    serverPlayer
            );
        }
    }

    @Override
    public String getCurrentAction() { return currentAction; }
    @Override
    public void setCurrentAction(String action) {
        // Setting the same action again leaves lastAction alone: after IDLE then WALK then WALK,
        // lastAction is still IDLE.
        if (!currentAction.equals(action)) {
            lastAction = currentAction;
        }
        currentAction = action;
    }

    @Override
    public String getLastAction() { return lastAction; }
    @Override
    public void setLastAction(String action) { lastAction = action; }

    @Override
    public long getActionStartTick() { return actionStartTick; }
    @Override
    public void setActionStartTick(long tick) { actionStartTick = tick; }

    @Override
    public int getComboStage() { return comboStage; }
    @Override
    public void setComboStage(int stage) { comboStage = stage; }

    @Override
    public long getLastActionCompleteTick() { return lastActionCompleteTick; }
    @Override
    public void setLastActionCompleteTick(long tick) { lastActionCompleteTick = tick; }

    @Override
    public boolean canAct() { return canAct; }
    @Override
    public void setCanAct(boolean canAct) { this.canAct = canAct; }

    /**
     * Returns the live tag; edits made through it reach the client only at a later sync call.
     */
    @Override
    public CompoundTag getCustomData() {
        return customData;
    }

    @Override
    public void setCustomData(CompoundTag data) {
        // Stores the caller's tag itself rather than a copy, then sends the new state.
        this.customData = data;
        syncToClient();
    }

    @Override
    public void syncCustomDataToClient() {
        syncToClient(); // Uses the same packet as main state

    }

    /**
     * Unlike setCurrentAction, this always moves the current action into lastAction, even when it
     * is already IDLE. lastActionCompleteTick is kept and nothing is synced.
     */
    @Override
    public void reset() {
        lastAction = currentAction;
        currentAction = "IDLE";
        actionStartTick = 0;
        comboStage = 0;
        canAct = true;
        customData = new CompoundTag();
    }

    /**
     * Takes every field from other, including the completion tick, but not the player reference,
     * which stays whatever setPlayer gave this instance.
     */
    @Override
    public void copyFrom(IWeaponActionState other) {
        currentAction = other.getCurrentAction();
        lastAction = other.getLastAction();
        actionStartTick = other.getActionStartTick();
        comboStage = other.getComboStage();
        lastActionCompleteTick = other.getLastActionCompleteTick();
        canAct = other.canAct();
        customData = other.getCustomData().m_6426_();
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("CurrentAction", currentAction);
        tag.m_128359_("LastAction", lastAction);
        tag.m_128356_("ActionStartTick", actionStartTick);
        tag.m_128405_("ComboStage", comboStage);
        tag.m_128356_("LastActionCompleteTick", lastActionCompleteTick);
        tag.m_128379_("CanAct", canAct);
        tag.m_128365_("CustomData", customData);
        return tag;
    }

    /**
     * A missing LastAction falls back to IDLE, and a missing CustomData keeps the tag already
     * held; the other keys are read without a presence check.
     */
    @Override
    public void deserializeNBT(CompoundTag tag) {
        currentAction = tag.m_128461_("CurrentAction");
        lastAction = tag.m_128441_("LastAction") ? tag.m_128461_("LastAction") : "IDLE";
        actionStartTick = tag.m_128454_("ActionStartTick");
        comboStage = tag.m_128451_("ComboStage");
        lastActionCompleteTick = tag.m_128454_("LastActionCompleteTick");
        canAct = tag.m_128471_("CanAct");
        if (tag.m_128441_("CustomData")) {
            customData = tag.m_128469_("CustomData");
        }
    }

}
