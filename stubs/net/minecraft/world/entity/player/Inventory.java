// Stand-in for net.minecraft.world.entity.player.Inventory: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** 36 main slots (0-8 hotbar), 4 armour slots (100-103 in NBT), 1 offhand slot. */
public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    private final List<NonNullList<ItemStack>> compartments = List.of(f_35974_, f_35975_, f_35976_);
    public int f_35977_;
    public final Player f_35978_;

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    public ItemStack m_36056_() {
        return f_35977_ >= 0 && f_35977_ < 9 ? f_35974_.get(f_35977_) : ItemStack.f_41583_;
    }


    public int m_36050_() {
        for (int i = 0; i < f_35974_.size(); i++) if (f_35974_.get(i).m_41619_()) return i;
        return -1;
    }

    private int stackableSlot(ItemStack stack) {
        // Scans only the 36 main slots in order; Minecraft first tries to merge into the selected
        // hotbar slot, then the offhand.
        for (int i = 0; i < f_35974_.size(); i++) {
            ItemStack s = f_35974_.get(i);
            if (!s.m_41619_() && ItemStack.m_150942_(s, stack) && s.m_41753_() && s.m_41613_() < s.m_41741_()) return i;
        }
        return -1;
    }

    /** Adds the stack (merging into matching stacks first); true if all of it went in. */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        while (!stack.m_41619_()) {
            int slot = stackableSlot(stack);
            if (slot >= 0) {
                ItemStack s = f_35974_.get(slot);
                int move = Math.min(stack.m_41613_(), s.m_41741_() - s.m_41613_());
                s.m_41769_(move);
                stack.m_41774_(move);
                continue;
            }
            slot = m_36050_();
            if (slot < 0) return false;
            f_35974_.set(slot, stack.m_41777_());
            stack.m_41764_(0);
        }
        return true;
    }


    /** Each held stack's inventoryTick (the selected hotbar slot is "selected"). */
    public void m_36068_() {
        // Only main-list slots can count as selected here; Minecraft compares the index alone, so
        // armour or offhand slot i is also selected when i is the selected slot.
        for (NonNullList<ItemStack> l : compartments)
            for (int i = 0; i < l.size(); i++)
                if (!l.get(i).m_41619_()) l.get(i).m_41666_(f_35978_.m_9236_(), f_35978_, i, l == f_35974_ && f_35977_ == i);
    }


    private NonNullList<ItemStack> listFor(int index) {
        for (NonNullList<ItemStack> l : compartments) {
            if (index < l.size()) return l;
            index -= l.size();
        }
        return null;
    }

    private int indexIn(int index) {
        for (NonNullList<ItemStack> l : compartments) {
            if (index < l.size()) return index;
            index -= l.size();
        }
        return -1;
    }

    @Override
    public int m_6643_() {
        return f_35974_.size() + f_35975_.size() + f_35976_.size();
    }

    @Override
    public boolean m_7983_() {
        for (NonNullList<ItemStack> l : compartments) for (ItemStack s : l) if (!s.m_41619_()) return false;
        return true;
    }

    @Override
    public ItemStack m_8020_(int i) {
        NonNullList<ItemStack> l = listFor(i);
        return l == null ? ItemStack.f_41583_ : l.get(indexIn(i));
    }

    @Override
    public ItemStack m_7407_(int i, int count) {
        NonNullList<ItemStack> l = listFor(i);
        if (l == null) return ItemStack.f_41583_;
        ItemStack s = l.get(indexIn(i));
        if (s.m_41619_()) return ItemStack.f_41583_;
        return s.m_41620_(count);
    }

    @Override
    public ItemStack m_8016_(int i) {
        NonNullList<ItemStack> l = listFor(i);
        if (l == null) return ItemStack.f_41583_;
        ItemStack s = l.get(indexIn(i));
        l.set(indexIn(i), ItemStack.f_41583_);
        return s;
    }

    @Override
    public void m_6836_(int i, ItemStack stack) {
        NonNullList<ItemStack> l = listFor(i);
        if (l != null) l.set(indexIn(i), stack);
    }

    /**
     * Does nothing here; Minecraft increments a change counter on each call.
     */
    @Override
    public void m_6596_() {
    }

    @Override
    public boolean m_6542_(Player player) {
        // Ignores the player argument; Minecraft also requires that player to be within 8 blocks
        // of the owner.
        return !f_35978_.m_213877_();
    }

    @Override
    public void m_6211_() {
        for (NonNullList<ItemStack> l : compartments) l.clear();
    }

    public ListTag m_36026_(ListTag tag) {
        for (int i = 0; i < f_35974_.size(); i++) put(tag, i, f_35974_.get(i));
        for (int i = 0; i < f_35975_.size(); i++) put(tag, i + 100, f_35975_.get(i));
        for (int i = 0; i < f_35976_.size(); i++) put(tag, i + 150, f_35976_.get(i));
        return tag;
    }

    private static void put(ListTag tag, int slot, ItemStack s) {
        if (s.m_41619_()) return;
        CompoundTag c = new CompoundTag();
        c.m_128344_("Slot", (byte) slot);
        s.m_41739_(c);
        tag.add(c);
    }

    public void m_36035_(ListTag tag) {
        m_6211_();
        for (int i = 0; i < tag.size(); i++) {
            CompoundTag c = tag.m_128728_(i);
            int slot = c.m_128445_("Slot") & 255;
            ItemStack s = ItemStack.m_41712_(c);
            if (s.m_41619_()) continue;
            if (slot < f_35974_.size()) f_35974_.set(slot, s);
            else if (slot >= 100 && slot < 100 + f_35975_.size()) f_35975_.set(slot - 100, s);
            else if (slot >= 150 && slot < 150 + f_35976_.size()) f_35976_.set(slot - 150, s);
        }
    }
}
