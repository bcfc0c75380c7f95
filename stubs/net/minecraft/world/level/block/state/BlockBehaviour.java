// Stand-in for net.minecraft.world.level.block.state.BlockBehaviour: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Supplies the default shape, collision, replacement, fluid and pathfinding answers that blocks
 * override; Properties records only collision, occlusion, air, replaceable, liquid, strength,
 * light, sound, map color and push reaction, so none of the game's other block settings exist
 * here.
 */
public abstract class BlockBehaviour {
    protected final BlockBehaviour.Properties f_60439_;
    protected final boolean f_60443_;

    protected BlockBehaviour(BlockBehaviour.Properties properties) {
        this.f_60439_ = properties;
        this.f_60443_ = properties.hasCollision;
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return state;
    }

    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state;
    }

    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state;
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83144_();
    }

    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return f_60443_ ? state.m_60651_(level, pos, context) : Shapes.m_83040_();
    }

    public VoxelShape m_7952_(BlockState state, BlockGetter level, BlockPos pos) {
        return state.m_60651_(level, pos, CollisionContext.m_82749_());
    }

    public boolean m_6864_(BlockState state, BlockPlaceContext context) {
        return f_60439_.replaceable && (context.m_43722_().m_41619_() || !context.m_43722_().m_150930_(((Block) this).m_5456_()));
    }

    public FluidState m_5888_(BlockState state) {
        return Fluids.f_76191_.m_76145_();
    }

    public boolean m_7357_(BlockState state, BlockGetter level, BlockPos pos, PathComputationType type) {
        if (type == PathComputationType.WATER) {
            return state.m_60819_().m_205070_(net.minecraft.tags.FluidTags.f_13131_);
        }
        return !state.m_60838_(level, pos);
    }

    // Forge block extension hook.
    public PushReaction getPistonPushReaction(BlockState state) {
        return f_60439_.pushReaction;
    }

    public static class Properties {
        boolean hasCollision = true;
        boolean canOcclude = true;
        boolean isAir;
        boolean replaceable;
        boolean liquid;
        float destroyTime;
        float explosionResistance;
        int lightEmission;
        SoundType soundType = SoundType.f_56742_;
        MapColor mapColor = MapColor.f_283808_;
        PushReaction pushReaction = PushReaction.NORMAL;

        public static Properties m_284310_() {
            return new Properties();
        }

        public Properties m_284180_(MapColor color) {
            this.mapColor = color;
            return this;
        }

        public Properties m_60910_() {
            this.hasCollision = false;
            this.canOcclude = false;
            return this;
        }

        public Properties m_60955_() {
            this.canOcclude = false;
            return this;
        }

        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0F, explosionResistance);
            return this;
        }

        public Properties m_60978_(float strength) {
            return m_60913_(strength, strength);
        }

        public Properties m_60918_(SoundType soundType) {
            this.soundType = soundType;
            return this;
        }

        public Properties m_278166_(PushReaction reaction) {
            this.pushReaction = reaction;
            return this;
        }

        public Properties m_280170_() {
            this.replaceable = true;
            return this;
        }

        public Properties m_278788_() {
            this.liquid = true;
            return this;
        }

        /**
         * Takes one fixed level for every state of the block, where the game's method takes a
         * function of the state.
         */
        public Properties m_60953_(int light) {
            this.lightEmission = light;
            return this;
        }

        public Properties air() {
            this.isAir = true;
            return this;
        }

        public float destroyTime() {
            return destroyTime;
        }

        public boolean replaceable() {
            return replaceable;
        }

        public boolean liquid() {
            return liquid;
        }

        public boolean isAir() {
            return isAir;
        }

        public boolean canOcclude() {
            return canOcclude;
        }

        public SoundType soundType() {
            return soundType;
        }

        public MapColor mapColor() {
            return mapColor;
        }
    }
}
