// Stand-in for net.minecraft.client.gui.screens.Screen: plain replacement written from the mod's callers (see README, stubs/).
// init runs with the window's GUI size; mouse and key events go to the widgets in the order they were added.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class Screen implements Renderable, GuiEventListener {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();
    private GuiEventListener focused;
    private boolean dragging;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public final void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_169413_();
        this.focused = null;
        m_7856_();
    }

    protected void m_7856_() {
    }

    public void m_86600_() {
    }

    public void m_7861_() {
    }

    public boolean m_7043_() {
        return true;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable r : new ArrayList<>(renderables)) r.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Draws nothing here, whereas the game fills the area behind the screen's widgets.
     */
    public void m_280273_(GuiGraphics graphics) {
    }

    protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) {
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    protected void m_169413_() {
        renderables.clear();
        children.clear();
    }

    public void m_7522_(GuiEventListener listener) {
        if (focused != null) focused.m_93692_(false);
        focused = listener;
        if (listener != null) listener.m_93692_(true);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : new ArrayList<>(children)) {
            if (child.m_6375_(mouseX, mouseY, button)) {
                m_7522_(child);
                if (button == 0) dragging = true;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Each child under the cursor is tried in turn until one handles the scroll, whereas the
        // game offers it only to the first child under the cursor.
        for (GuiEventListener child : new ArrayList<>(children)) {
            if (child.m_5953_(mouseX, mouseY) && child.m_6050_(mouseX, mouseY, delta)) return true;
        }
        return false;
    }

    @Override
    public boolean m_5953_(double mouseX, double mouseY) {
        return true;
    }
}
