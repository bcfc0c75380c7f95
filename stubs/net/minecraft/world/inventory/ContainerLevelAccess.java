// Stand-in for net.minecraft.world.inventory.ContainerLevelAccess: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.inventory;

import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public interface ContainerLevelAccess {
    static ContainerLevelAccess m_39289_(Level level, BlockPos pos) {
        return new ContainerLevelAccess() {
            @Override
            public <T> Optional<T> m_6721_(BiFunction<Level, BlockPos, T> function) {
                // A null result gives an empty Optional here, while Minecraft's version uses
                // Optional.of and throws.
                return Optional.ofNullable(function.apply(level, pos));
            }
        };
    }

    <T> Optional<T> m_6721_(BiFunction<Level, BlockPos, T> function);

    default <T> T m_39299_(BiFunction<Level, BlockPos, T> function, T fallback) {
        return m_6721_(function).orElse(fallback);
    }

    default void m_39292_(BiConsumer<Level, BlockPos> action) {
        m_6721_((level, pos) -> {
            action.accept(level, pos);
            return Optional.empty();
        });
    }
}
