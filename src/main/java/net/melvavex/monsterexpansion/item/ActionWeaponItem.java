package net.melvavex.monsterexpansion.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.level.Level;
import net.melvavex.monsterexpansion.capabilities.IWeaponActionState;
import net.melvavex.monsterexpansion.capabilities.ModCapabilities;

/**
 * Base class for weapons with complex action state machines.
 */
public abstract class ActionWeaponItem extends TieredItem {

    public ActionWeaponItem(Tier pTier, Item.Properties pProperties) {
        super(pTier, pProperties);
    }

    /**
     * Called every tick while the player has this weapon selected.
     * Override for per-tick cooldown logic, status updates, etc.
     *
     * @param player The player holding the weapon
     * @param itemStack The weapon ItemStack
     * @param state The player's weapon action state
     * @param level The world level
     * @param currentTick The current game time
     */
    protected abstract void tick(Player player, ItemStack itemStack, IWeaponActionState state, Level level, long currentTick);

    /**
     * Called when the primary action is pressed.
     *
     * @param player The player attacking
     * @param itemStack The weapon ItemStack
     * @param state The player's weapon action state
     * @param level The world level
     * @param currentTick The current game time
     * @return true if the action was consumed and the state should be synced to the client
     */
    protected abstract boolean onActionPress(Player player, ItemStack itemStack, IWeaponActionState state, Level level, long currentTick);

    /**
     * Called when the primary action is released.
     *
     * @param player The player releasing the attack
     * @param itemStack The weapon ItemStack
     * @param state The player's weapon action state
     * @param level The world level
     * @param currentTick The current game time
     * @return true if the action was consumed and the state should be synced to the client
     */
    protected abstract boolean onActionRelease(Player player, ItemStack itemStack, IWeaponActionState state, Level level, long currentTick);

    /**
     * Called while the primary action button is held down.
     *
     * @param player The player holding the button
     * @param itemStack The weapon ItemStack
     * @param state The player's weapon action state
     * @param level The world level
     * @param currentTick The current game time
     * @param holdTimeTicks How many ticks the button has been held
     */
    protected abstract void onActionHold(Player player, ItemStack itemStack, IWeaponActionState state, Level level, long currentTick, int holdTimeTicks);

    /**
     * Checks whether an action can proceed.
     * Override to add additional checks.
     *
     * @param state The player's weapon action state
     * @return true if the action can be performed
     */
    protected boolean canPerformAction(IWeaponActionState state) {
        return state.canAct();
    }

    /**
     * Helper method to reset the weapon to idle state.
     */
    protected void resetToIdle(IWeaponActionState state, Level level) {
        state.setCurrentAction("IDLE");
        state.setCanAct(true);
        // Stamping the completion tick here starts the combo window that isInComboWindow measures
        // from.
        state.setLastActionCompleteTick(level.m_46467_());
    }

    /**
     * Helper method to check if within combo window.
     */
    protected boolean isInComboWindow(IWeaponActionState state, Level level, long comboWindowTicks) {
        // Game time only grows, so the difference is never negative while the stored tick came
        // from this level; a stored tick of 0 makes every early tick count as inside the window.
        long ticksSinceLastAction = level.m_46467_() - state.getLastActionCompleteTick();
        // Inclusive bound: with a window of 10, an action finished at tick 100 still combos at
        // tick 110 but not at 111.
        return ticksSinceLastAction <= comboWindowTicks;
    }

    /**
     * @return true if the current weapon action should block player movement.
     * Override in subclasses to implement custom movement locking logic.
     */
    public boolean shouldBlockMovement(String currentAction) {
        // By default, don't block movement. Weapons override this.
        return false;
    }

    /**
     * @return true if this weapon should use vanilla left-click behavior on the client.
     * Override in subclasses to allow vanilla attack behavior.
     */
    public boolean useVanillaLeftClick() {
        return false;
    }

    /**
     * @return true if player input should be blocked for the current weapon action.
     */
    public boolean shouldBlockInput(String currentAction) {
        // By default, block all input when taking an action. Weapons override this for fine-grained control.
        return !currentAction.equals("IDLE");
    }

    @Override
    public void m_6883_(ItemStack itemStack, Level level, Entity entity, int slot, boolean isSelected) {
        // Non-player holders such as mobs never drive the state machine.
        if (!(entity instanceof Player player)) {
            return;
        }

        // Only execute if this weapon is currently held/selected
        if (!isSelected) {
            return;
        }

        // Runs on both client and server; tick implementations must check the side themselves if
        // they need to.
        player.getCapability(ModCapabilities.WEAPON_ACTION_STATE).ifPresent(state -> {
            tick(player, itemStack, state, level, level.m_46467_());
        });
    }

    /**
     * Handles the action press event on the server.
     *
     * @param player The player performing the action
     * @param itemStack The weapon ItemStack
     * @param level The world level
     */
    public void handleActionPress(Player player, ItemStack itemStack, Level level) {
        // The press is handled only on the server; the client learns the result through
        // syncToClient.
        if (level.f_46443_) {
            return;
        }

        player.getCapability(ModCapabilities.WEAPON_ACTION_STATE).ifPresent(state -> {
            // Only a consumed press is synced, so a handler that changes state but returns false
            // leaves the client stale.
            boolean consumed = onActionPress(player, itemStack, state, level, level.m_46467_());
            if (consumed) {
                // Sync the updated state to the client
                state.syncToClient();
            }
        });
    }

    /**
     * Handles the action release event on the server.
     *
     * @param player The player performing the action
     * @param itemStack The weapon ItemStack
     * @param level The world level
     */
    public void handleActionRelease(Player player, ItemStack itemStack, Level level) {
        if (level.f_46443_) {
            return;
        }

        player.getCapability(ModCapabilities.WEAPON_ACTION_STATE).ifPresent(state -> {
            boolean consumed = onActionRelease(player, itemStack, state, level, level.m_46467_());
            if (consumed) {
                // Sync the updated state to the client
                state.syncToClient();
            }
        });
    }

    /**
     * Handles the action hold event on the server.
     *
     * @param player The player performing the action
     * @param itemStack The weapon ItemStack
     * @param level The world level
     * @param holdDuration The number of ticks the button has been held
     */
    public void handleActionHold(Player player, ItemStack itemStack, Level level, int holdDuration) {
        if (level.f_46443_) {
            return;
        }

        player.getCapability(ModCapabilities.WEAPON_ACTION_STATE).ifPresent(state -> {
            // Hold results are never synced here; subclasses that change state while held must
            // sync on their own.
            onActionHold(player, itemStack, state, level, level.m_46467_(), holdDuration);
        });
    }
}
