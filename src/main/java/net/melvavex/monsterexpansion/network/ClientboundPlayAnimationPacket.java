/*
 * Tells clients to start or stop an animation on one entity through its ACTION_ANIMATOR
 * capability. The public constructors build play packets and createStopPacket builds stop packets.
 * The stop flag is written right after the entity id and decides whether any other field follows.
 * When playing, the client can seed a blend from the pose cached in
 * AnimationEvents.clientVisualCache; when stopping, it drops that cache entry.
 */
package net.melvavex.monsterexpansion.network;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.melvavex.monsterexpansion.capabilities.ModCapabilities;
import net.melvavex.monsterexpansion.client.AnimationEvents;
import net.melvavex.monsterexpansion.client.TransformData;

public class ClientboundPlayAnimationPacket {

    private final int entityId;
    /**
     * This is true only for packets from createStopPacket or packets decoded with the flag set.
     * While it is true, toBytes and handle ignore every field except entityId.
     */
    private final boolean stop;

    private final ResourceLocation animId;
    private final int duration;
    private final boolean lockHead;
    private final float forcedYaw;
    private final int transitionTicks;
    private final Set<String> boneMask;
    private final boolean looping;

    public ClientboundPlayAnimationPacket(int entityId, ResourceLocation id, int duration, boolean lockHead, float forcedYaw, int transTicks, Set<String> mask, boolean looping) {
        this.entityId = entityId;
        this.stop = false;
        this.animId = id;
        this.duration = duration;
        this.lockHead = lockHead;
        this.forcedYaw = forcedYaw;
        this.transitionTicks = transTicks;
        // A null mask becomes an empty set, so toBytes can always take its size.
        this.boneMask = mask == null ? new HashSet<>() : mask;
        this.looping = looping;
    }

    public ClientboundPlayAnimationPacket(int entityId, ResourceLocation id, int duration, boolean lockHead, float forcedYaw, int transTicks, Set<String> mask) {
        // Defaults looping to false.
        this(entityId, id, duration, lockHead, forcedYaw, transTicks, mask, false);
    }

    /**
     * Defaults the bone mask to an empty set and looping to false.
     */
    public ClientboundPlayAnimationPacket(int entityId, ResourceLocation id, int duration, boolean lockHead, float forcedYaw, int transTicks) {
        this(entityId, id, duration, lockHead, forcedYaw, transTicks, new HashSet<>(), false);
    }

    /**
     * Every field is final and must be assigned, but only entityId and stop are sent, because
     * toBytes skips the rest when stop is true.
     */
    private ClientboundPlayAnimationPacket(int entityId) {
        this.entityId = entityId;
        this.stop = true;
        this.animId = new ResourceLocation("dummy", "dummy");
        this.duration = 0;
        this.lockHead = false;
        this.forcedYaw = 0;
        this.transitionTicks = 0;
        this.boneMask = new HashSet<>();
        this.looping = false;
    }

    public static ClientboundPlayAnimationPacket createStopPacket(int entityId) {
        return new ClientboundPlayAnimationPacket(entityId);
    }

    /**
     * Reads the fields in the same order toBytes writes them. A decoded stop packet gets a null
     * animId, which handle never reads when stopping.
     */
    public ClientboundPlayAnimationPacket(FriendlyByteBuf buf) {
        this.entityId = buf.readInt();
        this.stop = buf.readBoolean();
        this.boneMask = new HashSet<>();

        if (!stop) {
            this.animId = buf.m_130281_();
            this.duration = buf.readInt();
            this.lockHead = buf.readBoolean();
            this.forcedYaw = buf.readFloat();
            this.transitionTicks = buf.readInt();
            this.looping = buf.readBoolean();

            // The mask arrives as a count followed by that many strings, and it is rebuilt into a
            // HashSet, so the order it was sent in does not matter.
            int maskSize = buf.readInt();
            for (int i = 0; i < maskSize; i++) {
                boneMask.add(buf.m_130277_());
            }
        } else {
            this.animId = null;
            this.duration = 0;
            this.lockHead = false;
            this.forcedYaw = 0;
            this.transitionTicks = 0;
            this.looping = false;
        }
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(entityId);
        buf.writeBoolean(stop);

        if (!stop) {
            buf.m_130085_(animId);
            buf.writeInt(duration);
            buf.writeBoolean(lockHead);
            buf.writeFloat(forcedYaw);
            buf.writeInt(transitionTicks);
            buf.writeBoolean(looping);

            // The size is written first so the reader knows how many strings follow.
            buf.writeInt(boneMask.size());
            for (String s : boneMask) {
                buf.m_130070_(s);
            }
        }
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            if (Minecraft.m_91087_().f_91073_ != null) {
                Entity entity = Minecraft.m_91087_().f_91073_.m_6815_(entityId);
                if (entity != null) {
                    entity.getCapability(ModCapabilities.ACTION_ANIMATOR).ifPresent(cap -> {
                        if (stop) {
                            cap.stop();
                            // Removing the cached pose means a later play with transitionTicks
                            // above 0 starts from an empty snapshot.
                            AnimationEvents.clientVisualCache.remove(entityId);
                        } else {
                            // A new map is made for each play, so later changes to the cache do
                            // not reach the snapshot handed to the capability. With
                            // transitionTicks 0 the snapshot stays empty even if a pose is cached.
                            Map<String, TransformData> startSnapshot = new HashMap<>();

                            if (transitionTicks > 0) {
                                // Blend from the last cached pose, if any
                                Map<String, TransformData> cached = AnimationEvents.clientVisualCache.get(entityId);
                                if (cached != null) {
                                    startSnapshot.putAll(cached);
                                }
                            }

                            // The capability receives the possibly empty start pose together with
                            // the mask and the looping flag.
                            cap.playAnimation(animId, duration, lockHead, forcedYaw, transitionTicks, startSnapshot, boneMask, looping);
                        }
                    });
                }
            }
        }));
        return true;
    }
}
