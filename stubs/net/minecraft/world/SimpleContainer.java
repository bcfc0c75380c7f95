// Stand-in for net.minecraft.world.SimpleContainer: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final int size;
    public final NonNullList<ItemStack> f_19147_;
    private List<ContainerListener> listeners;

    public SimpleContainer(int size) {
        this.size = size;
        this.f_19147_ = NonNullList.m_122780_(size, ItemStack.f_41583_);
    }

    public void m_19164_(ContainerListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    @Override
    public int m_6643_() {
        return size;
    }

    @Override
    public boolean m_7983_() {
        for (ItemStack stack : f_19147_) {
            if (!stack.m_41619_()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot >= 0 && slot < f_19147_.size() ? f_19147_.get(slot) : ItemStack.f_41583_;
    }

    @Override
    public ItemStack m_7407_(int slot, int count) {
        if (slot < 0 || slot >= f_19147_.size() || f_19147_.get(slot).m_41619_() || count <= 0) {
            return ItemStack.f_41583_;
        }
        ItemStack taken = f_19147_.get(slot).m_41620_(count);
        if (f_19147_.get(slot).m_41619_()) {
            f_19147_.set(slot, ItemStack.f_41583_);
        }
        m_6596_();
        return taken;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack stack = f_19147_.get(slot);
        if (stack.m_41619_()) {
            return ItemStack.f_41583_;
        }
        f_19147_.set(slot, ItemStack.f_41583_);
        return stack;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        f_19147_.set(slot, stack);
        if (!stack.m_41619_() && stack.m_41613_() > m_6893_()) {
            stack.m_41764_(m_6893_());
        }
        m_6596_();
    }

    @Override
    public void m_6596_() {
        if (listeners != null) {
            // Iterates a copy, so a listener may add listeners during the call; vanilla walks the
            // live list.
            for (ContainerListener listener : new ArrayList<>(listeners)) {
                listener.m_5757_(this);
            }
        }
    }

    @Override
    public boolean m_6542_(Player player) {
        return true;
    }

    @Override
    public void m_6211_() {
        f_19147_.clear();
        m_6596_();
    }
}
