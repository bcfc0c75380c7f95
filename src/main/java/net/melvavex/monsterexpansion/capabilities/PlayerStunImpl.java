/*
 * Tracks a stun value capped at 100. Every set or add restarts a 60-tick delay; tick first counts
 * that delay down and only then drains the value by one per call. Starting from 10 stun with no
 * new hits, decay begins after 60 calls and reaches zero on the 70th. Only the value itself is
 * saved and copied; the delay is not.
 */
package net.melvavex.monsterexpansion.capabilities;

import net.minecraft.nbt.CompoundTag;

public class PlayerStunImpl implements IPlayerStun {

    private int stunValue;
    private int decayTimer;
    private static final int MAX_STUN = 100;
    private static final int DECAY_DELAY = 60;

    @Override
    public int getStunValue() {
        return stunValue;
    }

    @Override
    public void setStunValue(int value) {
        // Clamps into 0 to 100, so 150 is stored as 100 and -5 as 0.
        this.stunValue = Math.max(0, Math.min(value, MAX_STUN));
        this.decayTimer = DECAY_DELAY;
    }

    @Override
    public void addStun(int amount) {
        // Only the upper cap of 100 applies here, so 90 plus 30 stores 100.
        this.stunValue = Math.min(this.stunValue + amount, MAX_STUN);
        this.decayTimer = DECAY_DELAY;
    }

    @Override
    public void tick() {
        if (stunValue > 0) {
            if (decayTimer > 0) {
                decayTimer--;
            } else {
                stunValue--;
            }
        }
    }

    @Override
    public void copyFrom(IPlayerStun other) {
        this.stunValue = other.getStunValue();
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        nbt.m_128405_("stun", stunValue);
        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        this.stunValue = nbt.m_128451_("stun");
    }
}
