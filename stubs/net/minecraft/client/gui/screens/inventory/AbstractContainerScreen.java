// Stand-in for net.minecraft.client.gui.screens.inventory.AbstractContainerScreen: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
    protected int f_97726_ = 176;
    protected int f_97727_ = 166;
    protected int f_97728_;
    protected int f_97729_;
    protected int f_97730_;
    protected int f_97731_;
    protected final T f_97732_;
    protected final Component f_169604_;
    protected int f_97735_;
    protected int f_97736_;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
        this.f_169604_ = Component.m_237115_("container.inventory");
        this.f_97728_ = 8;
        this.f_97729_ = 6;
        this.f_97730_ = 8;
        this.f_97731_ = this.f_97727_ - 94;
    }

    @Override
    protected void m_7856_() {
        this.f_97735_ = (this.f_96543_ - this.f_97726_) / 2;
        this.f_97736_ = (this.f_96544_ - this.f_97727_) / 2;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_7286_(graphics, partialTick, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(f_97735_, f_97736_, 0.0F);
        // Only the two labels are drawn here; slots, their items, the hover highlight and the
        // carried item are not, unlike the game's screen, which draws them all.
        m_280003_(graphics, mouseX, mouseY);
        graphics.m_280168_().m_85849_();
    }

    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, 4210752, false);
        graphics.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, 4210752, false);
    }

    // The item in the slot under the mouse shows its tooltip.
    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {
        int i = slotAt(mouseX, mouseY);
        if (i >= 0 && !f_97732_.f_38839_.get(i).m_7993_().m_41619_()) {
            graphics.m_280153_(f_96547_, f_97732_.f_38839_.get(i).m_7993_(), mouseX, mouseY);
        }
    }

    // The index of the slot (16x16 at its position in the image) under the mouse, or -1.
    private int slotAt(double mouseX, double mouseY) {
        for (int i = 0; i < f_97732_.f_38839_.size(); i++) {
            Slot slot = f_97732_.f_38839_.get(i);
            double sx = mouseX - f_97735_ - slot.f_40220_;
            double sy = mouseY - f_97736_ - slot.f_40221_;
            // The hit area is exactly 16x16 and inactive slots still count, whereas the game also
            // accepts a one-pixel border around each slot and skips inactive slots.
            if (sx >= 0 && sx < 16 && sy >= 0 && sy < 16) return i;
        }
        return -1;
    }

    // Widgets first; otherwise a click on a slot goes to the menu, shift-click (sneak key held) as a quick move.
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (super.m_6375_(mouseX, mouseY, button)) return true;
        int i = slotAt(mouseX, mouseY);
        if (i < 0 || f_96541_.f_91074_ == null) return false;
        // The sneak key mapping chooses quick move here, where the game checks the Shift key
        // itself.
        ClickType type = f_96541_.f_91066_.f_92090_.m_90857_() ? ClickType.QUICK_MOVE : ClickType.PICKUP;
        f_96541_.f_91072_.m_171799_(f_97732_.f_38840_, i, button, type, f_96541_.f_91074_);
        return true;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
