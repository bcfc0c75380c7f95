// Stand-in for net.minecraft.network.syncher.EntityDataSerializers: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.network.syncher;

import java.util.Optional;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Each serializer in this stub only copies values and has no network read or write, unlike the
 * game's serializers.
 */
public class EntityDataSerializers {
    public static final EntityDataSerializer<Byte> f_135027_ = EntityDataSerializer.simple(v -> v);
    public static final EntityDataSerializer<Integer> f_135028_ = EntityDataSerializer.simple(v -> v);
    public static final EntityDataSerializer<Float> f_135029_ = EntityDataSerializer.simple(v -> v);
    public static final EntityDataSerializer<ItemStack> f_135033_ = EntityDataSerializer.simple(ItemStack::m_41777_);
    public static final EntityDataSerializer<Boolean> f_135035_ = EntityDataSerializer.simple(v -> v);
    public static final EntityDataSerializer<BlockPos> f_135038_ = EntityDataSerializer.simple(v -> v);
    public static final EntityDataSerializer<Optional<UUID>> f_135041_ = EntityDataSerializer.simple(v -> v);
    public static final EntityDataSerializer<Pose> f_135045_ = EntityDataSerializer.simple(v -> v);
    public static final EntityDataSerializer<Optional<BlockState>> f_268618_ = EntityDataSerializer.simple(v -> v);
}
