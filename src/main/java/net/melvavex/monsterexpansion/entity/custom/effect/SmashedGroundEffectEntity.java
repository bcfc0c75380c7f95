/*
 * Holds block positions, block states, an animation duration and a maximum radius for a
 * smashed-ground effect. m_146870_ is called as soon as f_19797_ reaches the duration, with no
 * extra ripple time. The list constructor copies its inputs, and writeSpawnData and readSpawnData
 * carry the same fields in the same order inside the Forge spawn packet from m_5654_, so the
 * receiving copy mirrors the sender. getAnimationDuration and getMaxRadius expose those received
 * values. m_6921_ widens the entity box to cover the effect's radius.
 */
package net.melvavex.monsterexpansion.entity.custom.effect;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;
import net.minecraftforge.network.NetworkHooks;
import net.melvavex.monsterexpansion.entity.ModEntities;

public class SmashedGroundEffectEntity extends Entity implements IEntityAdditionalSpawnData {

    public int animation_duration;
    public float maxRadius;
    /**
     * These lists are only appended to. readSpawnData adds to them and so expects them empty. The
     * positions and states are sent as two independent sequences.
     */
    public final List<BlockPos> blocksToAnimate = new ArrayList<>();
    public final List<BlockState> blockStates = new ArrayList<>();

    public SmashedGroundEffectEntity(EntityType<?> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    /**
     * addAll copies the elements, so later changes to the caller's lists do not reach this entity.
     */
    public SmashedGroundEffectEntity(Level pLevel, List<BlockPos> blocks, List<BlockState> states, int duration, float maxRadius) {
        this(ModEntities.SMASHED_GROUND_EFFECT.get(), pLevel);
        this.blocksToAnimate.addAll(blocks);
        this.blockStates.addAll(states);
        this.animation_duration = duration;
        this.maxRadius = maxRadius;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Skipped while f_46443_ is set. Example: animation_duration 20 passes the check once
        // f_19797_ reaches 20.
        if (!this.m_9236_().f_46443_ && this.f_19797_ >= this.animation_duration) {
            this.m_146870_();
        }
    }

    public int getAnimationDuration() {
        return this.animation_duration;
    }

    public float getMaxRadius() {
        return this.maxRadius;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void writeSpawnData(FriendlyByteBuf buffer) {
        buffer.writeInt(this.animation_duration);
        buffer.writeFloat(this.maxRadius);
        // The order must match readSpawnData exactly: int, float, positions, state count, then one
        // id per state.
        buffer.m_236828_(this.blocksToAnimate, FriendlyByteBuf::m_130064_);
        buffer.m_130130_(this.blockStates.size());
        for (BlockState state : this.blockStates) {
            // States travel as numeric ids from Block.m_49956_ and are restored with
            // Block.m_49803_.
            buffer.m_130130_(Block.m_49956_(state));
        }
    }

    @Override
    public void readSpawnData(FriendlyByteBuf buffer) {
        this.animation_duration = buffer.readInt();
        this.maxRadius = buffer.readFloat();
        this.blocksToAnimate.addAll(buffer.m_236845_(FriendlyByteBuf::m_130135_));
        int size = buffer.m_130242_();
        for (int i = 0; i < size; i++) {
            this.blockStates.add(Block.m_49803_(buffer.m_130242_()));
        }
    }

    @Override
    public boolean m_6783_(double pDistance) {
        double maxRenderDistance = 64.0;
        // pDistance is compared with 64 × 64 = 4096, so it is used as a squared distance.
        return pDistance < maxRenderDistance * maxRenderDistance;
    }

    @Override
    public AABB m_6921_() {
        // Grown by maxRadius plus a margin of 2 on every side. Example: maxRadius 6 gives 8, so
        // the whole affected area stays inside the box.
        return this.m_20191_().m_82400_(this.maxRadius + 2.0D);
    }

    @Override
    protected void m_7378_(CompoundTag pCompound) {}
    @Override
    protected void m_7380_(CompoundTag pCompound) {}

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
