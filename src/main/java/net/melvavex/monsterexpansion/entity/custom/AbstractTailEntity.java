/*
 * A detached tail that exists as a plain entity with its own integer health, sinks under a fixed
 * pull while m_20096_ is false, and hands loot creation to its subclass. m_8119_ counts down an
 * invulnerability window, copies the current rotation into f_19860_ and f_19859_, adjusts the
 * motion vector and moves by it. m_6469_ subtracts damage on the server side only, once that
 * window has run out, and calls dropLoot before m_146870_ when health reaches zero. Only health is
 * saved and loaded, under the "Health" key.
 */
package net.melvavex.monsterexpansion.entity.custom;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractTailEntity extends Entity {

    protected int health = 25;
    /**
     * m_6469_ ignores every hit until this reaches 0, which takes 20 calls of m_8119_ after
     * creation.
     */
    protected int invulnerabilityTicks = 20;

    public AbstractTailEntity(EntityType<?> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public AbstractTailEntity(EntityType<?> pEntityType, Level pLevel, double x, double y, double z, float yRot) {
        this(pEntityType, pLevel);
        this.m_6034_(x, y, z);
        this.m_146922_(yRot);
        this.f_19859_ = yRot;
    }

    //sync rotation and apply downward force while falling
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (invulnerabilityTicks > 0) {
            invulnerabilityTicks--;
        }
        this.f_19860_ = this.m_146909_();
        this.f_19859_ = this.m_146908_();
        if (!this.m_20096_()) {
            this.m_20256_(this.m_20184_().m_82520_(0, -0.08, 0));
        }
        this.m_6478_(MoverType.SELF, this.m_20184_());
        if (this.m_20096_()) {
            // Damps horizontal motion by 0.8 per call while m_20096_ holds, so 1.0 becomes 0.8,
            // then 0.64.
            this.m_20256_(this.m_20184_().m_82542_(0.8, 1, 0.8));
        }
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        if (!this.m_9236_().f_46443_ && !this.m_213877_() && invulnerabilityTicks <= 0) {
            // The float result is truncated toward zero, so 25 - 2.5 gives 22.
            health = (int) (health - pAmount);
            if (health <= 0) {
                dropLoot();
                this.m_146870_();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean m_6087_() {
        return true;
    }

    protected abstract void dropLoot();

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag pCompound) {
        health = pCompound.m_128451_("Health");
    }

    @Override
    protected void m_7380_(CompoundTag pCompound) {
        pCompound.m_128405_("Health", health);
    }

    @Override
    public @NotNull Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
