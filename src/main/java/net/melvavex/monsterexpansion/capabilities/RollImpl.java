/*
 * Holds one entity's roll state. setRolling and setTimer start a roll, and decreaseTimer counts
 * the timer down and clears the rolling flag whenever it stands at zero. decreaseCooldown counts
 * the cooldown down to zero on its own. Only the cooldown and roll yaw are written to and read
 * from NBT, each under its own key.
 */
package net.melvavex.monsterexpansion.capabilities;

import net.minecraft.nbt.CompoundTag;

public class RollImpl implements IRoll{
    private boolean isRolling = false;
    private int timer = 0;
    private int cooldown = 0;
    private float rollYaw = 0;

    @Override
    public boolean isRolling() {
        return isRolling;
    }

    @Override
    public void setRolling(boolean rolling) {
        this.isRolling = rolling;
    }

    @Override
    public int getTimer() {
        return timer;
    }

    @Override
    public void setTimer(int timer) {
        this.timer = timer;
    }

    /**
     * The zero check follows the decrement, so the call that takes the timer from 1 to 0 also ends
     * the roll; a call with the timer already at zero clears the flag as well, even if
     * setRolling(true) ran without setting a timer.
     */
    @Override
    public void decreaseTimer() {
        if(this.timer>0){
            this.timer--;
        }
        if(this.timer==0){
            this.isRolling=false;
        }
    }

    @Override
    public int getCooldown() {
        return cooldown;
    }

    @Override
    public void setCooldown(int cooldown) {
        this.cooldown = cooldown;
    }

    @Override
    public void decreaseCooldown() {
        if(this.cooldown>0){
            this.cooldown--;
        }
    }

    @Override
    public float getRollYaw() {
        return rollYaw;
    }

    @Override
    public void setRollYaw(float yaw) {
        this.rollYaw = yaw;
    }

    public void saveNBT(CompoundTag tag) {
        tag.m_128405_("rollCooldown", cooldown);
        tag.m_128350_("rollYaw", rollYaw);
    }

    public void loadNBT(CompoundTag tag) {
        cooldown = tag.m_128451_("rollCooldown");
        rollYaw = tag.m_128457_("rollYaw");
    }

}
