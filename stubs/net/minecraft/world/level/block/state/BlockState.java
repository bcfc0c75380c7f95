// Stand-in for net.minecraft.world.level.block.state.BlockState: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.block.state;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Answers queries by reading the owning block's Properties or delegating to the block; the codec
 * reads and writes gson JSON objects with Name and Properties keys instead of working through
 * DynamicOps as the game's codec does.
 */
public class BlockState extends StateHolder<Block, BlockState> {
    public static final Codec<BlockState> f_61039_ = new Codec<>() {
        @Override
        public JsonElement encode(BlockState state) {
            JsonObject json = new JsonObject();
            json.addProperty("Name", String.valueOf(ForgeRegistries.BLOCKS.getKey(state.m_60734_())));
            JsonObject properties = new JsonObject();
            for (Map.Entry<Property<?>, Comparable<?>> e : state.m_61148_().entrySet()) {
                properties.addProperty(e.getKey().m_61708_(), StateHolder.valueName(e.getKey(), e.getValue()));
            }
            json.add("Properties", properties);
            return json;
        }

        @Override
        public BlockState decode(JsonElement json) {
            JsonObject obj = json.getAsJsonObject();
            Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(obj.get("Name").getAsString()));
            BlockState state = block.m_49966_();
            if (obj.has("Properties")) {
                for (Map.Entry<String, JsonElement> e : obj.getAsJsonObject("Properties").entrySet()) {
                    Property<?> property = block.m_49965_().m_61081_(e.getKey());
                    if (property != null) {
                        state = withValue(state, property, e.getValue().getAsString());
                    }
                }
            }
            return state;
        }
    };

    private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> property, String name) {
        return property.m_6215_(name).map(v -> state.m_61124_(property, v)).orElse(state);
    }
    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        super(owner, values);
    }

    private BlockBehaviour.Properties props() {
        return f_61112_.f_60439_;
    }

    public Block m_60734_() {
        return f_61112_;
    }

    public boolean m_60713_(Block block) {
        return f_61112_ == block;
    }

    public boolean m_204336_(TagKey<Block> tag) {
        return f_61112_.m_204297_().m_203656_(tag);
    }

    public boolean m_60795_() {
        return props().isAir();
    }

    public boolean m_278721_() {
        return props().liquid();
    }

    public boolean m_247087_() {
        return props().replaceable();
    }

    public boolean m_60629_(BlockPlaceContext context) {
        return f_61112_.m_6864_(this, context);
    }

    public boolean m_280296_() {
        return !m_60795_() && !props().liquid() && !props().replaceable() && f_61112_.f_60443_;
    }

    public boolean m_280555_() {
        return m_280296_();
    }

    public float m_60800_(BlockGetter level, BlockPos pos) {
        return props().destroyTime();
    }

    public MapColor m_284242_(BlockGetter level, BlockPos pos) {
        return props().mapColor();
    }

    public SoundType m_60827_() {
        return props().soundType();
    }

    public FluidState m_60819_() {
        return f_61112_.m_5888_(this);
    }

    public boolean m_155947_() {
        return f_61112_ instanceof EntityBlock;
    }

    public VoxelShape m_60651_(BlockGetter level, BlockPos pos, CollisionContext context) {
        return f_61112_.m_5940_(this, level, pos, context);
    }

    public VoxelShape m_60771_(BlockGetter level, BlockPos pos, CollisionContext context) {
        return f_61112_.m_5939_(this, level, pos, context);
    }

    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
        return m_60771_(level, pos, CollisionContext.m_82749_());
    }

    public boolean m_60838_(BlockGetter level, BlockPos pos) {
        return m_60812_(level, pos).equals(Shapes.m_83144_());
    }

    public boolean m_60804_(BlockGetter level, BlockPos pos) {
        return props().canOcclude() && m_60838_(level, pos);
    }

    public boolean m_60634_(BlockGetter level, BlockPos pos, Entity entity) {
        return m_60838_(level, pos);
    }

    public boolean m_60647_(BlockGetter level, BlockPos pos, PathComputationType type) {
        return f_61112_.m_7357_(this, level, pos, type);
    }

    public BlockState m_60717_(Rotation rotation) {
        return f_61112_.m_6843_(this, rotation);
    }

    public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return f_61112_.m_6227_(this, level, hit.m_82425_(), player, hand, hit);
    }

    public BlockState m_60728_(Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return f_61112_.m_7417_(this, direction, neighborState, level, pos, neighborPos);
    }
}
