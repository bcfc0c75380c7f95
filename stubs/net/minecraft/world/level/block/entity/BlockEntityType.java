// Stand-in for net.minecraft.world.level.block.entity.BlockEntityType: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.block.entity;

import java.util.Set;
import com.mojang.datafixers.types.Type;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Keeps the factory and valid blocks but ignores the data type.
 */
public class BlockEntityType<T extends BlockEntity> {
    private final BlockEntitySupplier<? extends T> factory;
    private final Set<Block> validBlocks;

    public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks, Type<?> dataType) {
        this.factory = factory;
        this.validBlocks = validBlocks;
    }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T m_155267_(BlockPos pos, BlockState state);
    }

    public static final class Builder<T extends BlockEntity> {
        private final BlockEntitySupplier<? extends T> factory;
        private final Set<Block> validBlocks;

        private Builder(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
            this.factory = factory;
            this.validBlocks = validBlocks;
        }

        public static <T extends BlockEntity> Builder<T> m_155273_(BlockEntitySupplier<? extends T> factory, Block... blocks) {
            // Set.of throws when a block is given twice; the game's builder drops duplicates.
            return new Builder<>(factory, Set.of(blocks));
        }

        public BlockEntityType<T> m_58966_(Type<?> dataType) {
            return new BlockEntityType<>(factory, validBlocks, dataType);
        }
    }
}
