/*
 * Holds block positions, block states, an animation duration and a maximum radius for a
 * heaving-ground effect, and calls m_146870_ once the duration plus a ripple travel time has
 * passed. The constructor that takes lists copies them into the entity. writeSpawnData and
 * readSpawnData move the same fields in the same order through the Forge spawn packet that m_5654_
 * builds, so the receiving copy starts with identical data. The two CompoundTag methods are empty,
 * so these fields are set only by the constructor or by readSpawnData.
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
import net.minecraftforge.entity.IEntityAdditionalSpawnData;
import net.minecraftforge.network.NetworkHooks;
import net.melvavex.monsterexpansion.entity.ModEntities;

public class HeavingGroundEffectEntity extends Entity implements IEntityAdditionalSpawnData {

    public int animation_duration;
    public float maxRadius;
    /**
     * Both lists are final and only ever appended to, and readSpawnData adds to them rather than
     * replacing them, so it expects them to be empty when it runs.
     */
    public final List<BlockPos> blocksToHeave = new ArrayList<>();
    public final List<BlockState> blockStates = new ArrayList<>();

    public HeavingGroundEffectEntity(EntityType<?> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    /**
     * The lists are written and read separately, so nothing here forces blocks and states to have
     * the same length.
     */
    public HeavingGroundEffectEntity(Level pLevel, List<BlockPos> blocks, List<BlockState> states, int duration, float maxRadius) {
        this(ModEntities.HEAVING_GROUND_EFFECT.get(), pLevel);
        this.blocksToHeave.addAll(blocks);
        this.blockStates.addAll(states);
        this.animation_duration = duration;
        this.maxRadius = maxRadius;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Stay alive long enough for the ripple to reach the outer radius
        float rippleTravelTime = maxRadius * 3.0f;
        // The int sum is widened to float for the comparison, and the check is skipped entirely
        // while f_46443_ is set.
        if (!this.m_9236_().f_46443_ && this.f_19797_ >= this.animation_duration + rippleTravelTime) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void writeSpawnData(FriendlyByteBuf buffer) {
        buffer.writeInt(this.animation_duration);
        buffer.writeFloat(this.maxRadius);
        // readSpawnData reads an int, a float, the position collection, a count and then the ids
        // in exactly this order, so changing one side without the other misreads the buffer.
        buffer.m_236828_(this.blocksToHeave, FriendlyByteBuf::m_130064_);
        buffer.m_130130_(this.blockStates.size());
        for (BlockState state : this.blockStates) {
            // Each state goes over the wire as the numeric id from Block.m_49956_ and is turned
            // back with Block.m_49803_ on read.
            buffer.m_130130_(Block.m_49956_(state));
        }
    }

    @Override
    public void readSpawnData(FriendlyByteBuf buffer) {
        this.animation_duration = buffer.readInt();
        this.maxRadius = buffer.readFloat();
        this.blocksToHeave.addAll(buffer.m_236845_(FriendlyByteBuf::m_130135_));
        int size = buffer.m_130242_();
        for (int i = 0; i < size; i++) {
            this.blockStates.add(Block.m_49803_(buffer.m_130242_()));
        }
    }

    @Override
    public boolean m_6783_(double pDistance) {
        // pDistance is compared with 64 × 64 = 4096, so it is treated as a squared distance and
        // the check passes out to a distance of 64.
        double maxRenderDistance = 64.0;
        return pDistance < maxRenderDistance * maxRenderDistance;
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
