/*
 * Contract for roll state: a rolling flag, a roll timer and a cooldown, each counted down by its
 * own decrease method, plus a stored roll yaw.
 */
package net.melvavex.monsterexpansion.capabilities;

public interface IRoll {
    public boolean isRolling();
    public void setRolling(boolean rolling);

    public int getTimer();
    public void setTimer(int time);
    public void decreaseTimer();

    public int getCooldown();
    public void setCooldown(int time);
    public void decreaseCooldown();

    public float getRollYaw();
    public void setRollYaw(float yaw);
}
