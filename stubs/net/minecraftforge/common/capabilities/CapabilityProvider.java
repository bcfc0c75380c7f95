// Stand-in for net.minecraftforge.common.capabilities.CapabilityProvider: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.common.capabilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

/**
 * Base of Entity and ItemStack (as in Forge): the subclass calls gatherCapabilities() once it is
 * built, which fires AttachCapabilitiesEvent&lt;base class&gt;; serializeCaps()/deserializeCaps()
 * give the "ForgeCaps" compound of the owner's NBT.
 */
public abstract class CapabilityProvider<B> implements ICapabilityProvider {
    private final Class<B> baseClass;
    private List<Map.Entry<ResourceLocation, ICapabilityProvider>> caps = List.of();
    private boolean valid = true;

    protected CapabilityProvider(Class<B> baseClass) {
        this.baseClass = baseClass;
    }

    @SuppressWarnings("unchecked")
    protected final void gatherCapabilities() {
        AttachCapabilitiesEvent<B> event = new AttachCapabilitiesEvent<>(baseClass, (B) this);
        MinecraftForge.EVENT_BUS.post(event);
        caps = new ArrayList<>(event.getCapabilities().entrySet());
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (!valid) return LazyOptional.empty();
        for (Map.Entry<ResourceLocation, ICapabilityProvider> e : caps) {
            LazyOptional<T> r = e.getValue().getCapability(cap, side);
            if (r.isPresent()) return r;
        }
        return LazyOptional.empty();
    }

    /** As in Forge: a removed owner's capabilities answer empty until revived. */
    public void invalidateCaps() {
        // Only clears the flag; Forge also invalidates the attached capabilities through its
        // dispatcher.
        valid = false;
    }

    public void reviveCaps() {
        valid = true;
    }

    /** The attached serializable capabilities by name, or null when there are none. */
    protected final CompoundTag serializeCaps() {
        CompoundTag tag = new CompoundTag();
        boolean any = false;
        for (Map.Entry<ResourceLocation, ICapabilityProvider> e : caps) {
            if (e.getValue() instanceof INBTSerializable<?> s) {
                Tag t = s.serializeNBT();
                if (t != null) {
                    tag.m_128365_(e.getKey().toString(), t);
                    any = true;
                }
            }
        }
        return any ? tag : null;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected final void deserializeCaps(CompoundTag tag) {
        if (tag == null) return;
        for (Map.Entry<ResourceLocation, ICapabilityProvider> e : caps) {
            String key = e.getKey().toString();
            if (e.getValue() instanceof INBTSerializable s && tag.m_128441_(key)) {
                s.deserializeNBT(tag.m_128469_(key));
            }
        }
    }
}
