// Stand-in for net.minecraft.world.level.block.Block: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Numbers each block state while the block is being constructed, in construction order, keeping
 * the numbers in two shared tables guarded by synchronizing on the state list; the game numbers
 * states only after its blocks are registered.
 */
public class Block extends BlockBehaviour implements ItemLike {
    private static final List<BlockState> STATE_IDS = new ArrayList<>();
    private static final Map<BlockState, Integer> IDS_BY_STATE = new IdentityHashMap<>();

    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultBlockState;
    private Holder.Reference<Block> holder;
    private String descriptionId;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        this.f_49792_ = builder.m_61101_(BlockState::new);
        synchronized (STATE_IDS) {
            for (BlockState state : f_49792_.m_61056_()) {
                IDS_BY_STATE.put(state, STATE_IDS.size());
                STATE_IDS.add(state);
            }
        }
        m_49959_(f_49792_.m_61090_());
    }

    public static int m_49956_(BlockState state) {
        if (state == null) {
            return 0;
        }
        Integer id = IDS_BY_STATE.get(state);
        return id == null ? 0 : id;
    }

    public static BlockState m_49803_(int id) {
        return id >= 0 && id < STATE_IDS.size() ? STATE_IDS.get(id) : Blocks.f_50016_.m_49966_();
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    }

    protected final void m_49959_(BlockState state) {
        this.defaultBlockState = state;
    }

    public final BlockState m_49966_() {
        return defaultBlockState;
    }

    public StateDefinition<Block, BlockState> m_49965_() {
        return f_49792_;
    }

    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_();
    }

    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
    }

    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
    }

    @Override
    public Item m_5456_() {
        return Item.f_41373_.getOrDefault(this, Items.f_41852_);
    }

    /**
     * For a block missing from ForgeRegistries.BLOCKS, each call builds a fresh holder keyed as
     * minecraft:air and caches none; the game's block keeps the one holder made when it was
     * constructed.
     */
    public Holder.Reference<Block> m_204297_() {
        if (holder != null) {
            return holder;
        }
        ResourceLocation key = ForgeRegistries.BLOCKS.getKey(this);
        Holder.Reference<Block> made = new Holder.Reference<>(null, ResourceKey.m_135785_(Registries.f_256747_, key == null ? new ResourceLocation("minecraft", "air") : key), this);
        if (key != null) {
            holder = made;
        }
        return made;
    }

    public String m_7705_() {
        if (descriptionId == null) {
            ResourceLocation key = ForgeRegistries.BLOCKS.getKey(this);
            if (key == null) {
                return "block.unregistered";
            }
            descriptionId = "block." + key.m_135827_() + "." + key.m_135815_();
        }
        return descriptionId;
    }

    @Override
    public String toString() {
        return "Block{" + ForgeRegistries.BLOCKS.getKey(this) + "}";
    }
}
