// Stand-in for net.minecraft.world.inventory.Slot: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int slot;
    public final Container f_40218_;
    public int f_40219_;
    public final int f_40220_;
    public final int f_40221_;

    public Slot(Container container, int slot, int x, int y) {
        this.f_40218_ = container;
        this.slot = slot;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    public void m_40234_(ItemStack newStack, ItemStack oldStack) {
        int moved = oldStack.m_41613_() - newStack.m_41613_();
        if (moved > 0) {
            m_7169_(oldStack, moved);
        }
    }

    protected void m_7169_(ItemStack stack, int amount) {
    }

    public void m_142406_(Player player, ItemStack stack) {
        m_6654_();
    }

    public boolean m_5857_(ItemStack stack) {
        return true;
    }

    public ItemStack m_7993_() {
        return f_40218_.m_8020_(slot);
    }

    public boolean m_6657_() {
        return !m_7993_().m_41619_();
    }

    public void m_5852_(ItemStack stack) {
        f_40218_.m_6836_(slot, stack);
        m_6654_();
    }

    public void m_6654_() {
        f_40218_.m_6596_();
    }

    public int m_6641_() {
        return f_40218_.m_6893_();
    }

    public int m_5866_(ItemStack stack) {
        return Math.min(m_6641_(), stack.m_41741_());
    }

    public ItemStack m_6201_(int amount) {
        return f_40218_.m_7407_(slot, amount);
    }

    public boolean m_8010_(Player player) {
        return true;
    }

    // Takes up to amount from the slot for the player, running the take hook.
    public ItemStack m_150647_(int amount, int limit, Player player) {
        if (!m_8010_(player) || !m_6657_()) {
            return ItemStack.f_41583_;
        }
        ItemStack taken = m_6201_(Math.min(Math.min(amount, limit), m_7993_().m_41613_()));
        if (!taken.m_41619_()) {
            if (m_7993_().m_41619_()) {
                m_5852_(ItemStack.f_41583_);
            }
            m_142406_(player, taken);
        }
        return taken;
    }

    // Puts as much of stack into the slot as fits; returns what is left.
    public ItemStack m_150659_(ItemStack stack, int amount) {
        if (stack.m_41619_() || !m_5857_(stack)) {
            return stack;
        }
        ItemStack current = m_7993_();
        int count = Math.min(Math.min(amount, stack.m_41613_()), m_5866_(stack) - current.m_41613_());
        if (count <= 0) {
            return stack;
        }
        if (current.m_41619_()) {
            m_5852_(stack.m_41620_(count));
        } else if (ItemStack.m_150942_(current, stack)) {
            stack.m_41774_(count);
            current.m_41769_(count);
            m_5852_(current);
        }
        return stack;
    }
}
