// Stand-in for net.minecraft.world.inventory.AbstractContainerMenu: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    private final NonNullList<ItemStack> lastSlots = NonNullList.m_122779_();
    private final MenuType<?> menuType;
    public final int f_38840_;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> m_6772_() {
        return menuType;
    }

    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        lastSlots.add(ItemStack.f_41583_);
        return slot;
    }

    public abstract ItemStack m_7648_(Player player, int index);

    public abstract boolean m_6875_(Player player);

    public boolean m_6366_(Player player, int id) {
        return false;
    }

    public void m_6199_(Container container) {
        m_38946_();
    }

    // Records each slot's current stack; the stand-in has no separate client copy to send them to.
    public void m_38946_() {
        for (int i = 0; i < f_38839_.size(); i++) {
            ItemStack stack = f_38839_.get(i).m_7993_();
            if (!ItemStack.m_41728_(lastSlots.get(i), stack)) {
                lastSlots.set(i, stack.m_41777_());
            }
        }
    }

    public ItemStack m_142621_() {
        return carried;
    }

    public void m_142503_(ItemStack stack) {
        this.carried = stack;
    }

    public void m_6877_(Player player) {
        if (!carried.m_41619_()) {
            if (!player.m_150109_().m_36054_(carried)) {
                player.m_36176_(carried, false);
            }
            carried = ItemStack.f_41583_;
        }
    }

    protected void m_150411_(Player player, Container container) {
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8016_(i);
            if (!stack.m_41619_() && !player.m_150109_().m_36054_(stack)) {
                player.m_36176_(stack, false);
            }
        }
    }

    protected static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) {
        return access.m_39299_((level, pos) -> level.m_8055_(pos).m_60713_(block)
                && player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0, true);
    }

    // Moves stack into slots [start, end), first merging with equal stacks, then into empty slots.
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.m_41753_()) {
            for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
                ItemStack current = slot.m_7993_();
                if (!current.m_41619_() && ItemStack.m_150942_(stack, current)) {
                    int max = Math.min(slot.m_6641_(), stack.m_41741_());
                    int total = current.m_41613_() + stack.m_41613_();
                    if (total <= max) {
                        stack.m_41764_(0);
                        current.m_41764_(total);
                        slot.m_6654_();
                        moved = true;
                    } else if (current.m_41613_() < max) {
                        stack.m_41774_(max - current.m_41613_());
                        current.m_41764_(max);
                        slot.m_6654_();
                        moved = true;
                    }
                }
            }
        }
        // This pass keeps filling further empty slots while any of the stack is left, unlike
        // Minecraft, which stops after the first empty slot it fills.
        for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
            Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
            if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                int count = Math.min(stack.m_41613_(), slot.m_5866_(stack));
                slot.m_5852_(stack.m_41620_(count));
                moved = true;
            }
        }
        return moved;
    }

    // Slot clicks as the screen sends them: pick up / put down with the carried stack, or shift-click.
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        // Any id outside the slot list does nothing here, including the id for a click outside the
        // window, unlike Minecraft, where such a click drops the carried stack.
        if (slotId < 0 || slotId >= f_38839_.size()) {
            return;
        }
        Slot slot = f_38839_.get(slotId);
        // Only shift-click and pickup are handled here; other click types such as swap, clone,
        // throw, drag and pickup-all are ignored, unlike Minecraft, which handles each of them.
        if (clickType == ClickType.QUICK_MOVE) {
            ItemStack result = m_7648_(player, slotId);
            while (!result.m_41619_() && ItemStack.m_41656_(slot.m_7993_(), result)) {
                result = m_7648_(player, slotId);
            }
        } else if (clickType == ClickType.PICKUP) {
            ItemStack inSlot = slot.m_7993_();
            if (inSlot.m_41619_()) {
                if (!carried.m_41619_()) {
                    carried = slot.m_150659_(carried, button == 0 ? carried.m_41613_() : 1);
                }
            } else if (carried.m_41619_()) {
                int amount = button == 0 ? inSlot.m_41613_() : (inSlot.m_41613_() + 1) / 2;
                carried = slot.m_150647_(amount, Integer.MAX_VALUE, player);
            } else if (slot.m_5857_(carried)) {
                if (ItemStack.m_150942_(inSlot, carried)) {
                    carried = slot.m_150659_(carried, button == 0 ? carried.m_41613_() : 1);
                } else if (carried.m_41613_() <= slot.m_5866_(carried)) {
                    ItemStack taken = slot.m_150647_(inSlot.m_41613_(), Integer.MAX_VALUE, player);
                    slot.m_5852_(carried);
                    carried = taken;
                }
            } else if (ItemStack.m_150942_(inSlot, carried) && slot.m_8010_(player)) {
                int room = carried.m_41741_() - carried.m_41613_();
                ItemStack taken = slot.m_150647_(inSlot.m_41613_(), room, player);
                carried.m_41769_(taken.m_41613_());
            }
            slot.m_6654_();
        }
        m_38946_();
    }
}
