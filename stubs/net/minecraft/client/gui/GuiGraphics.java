// Stand-in for net.minecraft.client.gui.GuiGraphics: plain replacement written from the mod's callers (see README, stubs/).
// Holds the pose stack and scissor stack; every draw call does nothing (text calls return the end x as the game does).
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;

public class GuiGraphics {
    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();
    private final Deque<int[]> scissors = new ArrayDeque<>();

    public GuiGraphics(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280588_(int x0, int y0, int x1, int y1) {
        // The rectangle is kept as given here, while the game intersects it with the one below and
        // applies it.
        scissors.push(new int[]{x0, y0, x1, y1});
    }

    public void m_280618_() {
        if (scissors.isEmpty()) throw new IllegalStateException("Scissor stack underflow");
        scissors.pop();
    }

    public void m_280509_(int x0, int y0, int x1, int y1, int color) {
    }

    public void m_280024_(int x0, int y0, int x1, int y1, int colorFrom, int colorTo) {
    }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        return text == null ? 0 : x + font.m_92895_(text) + (shadow ? 1 : 0);
    }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return x + font.m_92724_(text) + (shadow ? 1 : 0);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return x + font.m_92852_(text) + (shadow ? 1 : 0);
    }

    public void m_280557_(Font font, Component text, int mouseX, int mouseY) {
    }

    // A stack in the GUI: custom item renderers run (GUI context) at the slot, as the game's item drawing does.
    public void m_280480_(ItemStack stack, int x, int y) {
        if (stack.m_41619_()) return;
        pose.m_85836_();
        pose.m_252880_(x + 8, y + 8, 150);
        pose.m_85841_(16.0F, -16.0F, 16.0F);
        MultiBufferSource.BufferSource buffers = MultiBufferSource.m_109898_(new BufferBuilder(256));
        minecraft.itemRenderer().render(stack, ItemDisplayContext.GUI, pose, buffers, 15728880, OverlayTexture.f_118083_);
        buffers.m_109911_();
        pose.m_85849_();
    }

    // An item's tooltip: its name, the item's own lines, then what the Forge tooltip event adds; each line drawn as text.
    public void m_280153_(Font font, ItemStack stack, int x, int y) {
        // The game's stack tooltip also lists enchantments, attributes and more, while only these
        // three parts are built here.
        List<Component> lines = new ArrayList<>();
        lines.add(stack.m_41720_().m_7626_(stack));
        stack.m_41720_().m_7373_(stack, minecraft.f_91073_, lines, new TooltipFlag() {
        });
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(stack, minecraft.f_91074_, lines));
        for (int i = 0; i < lines.size(); i++) {
            m_280614_(font, lines.get(i), x + 12, y - 12 + i * 10, 0xFFFFFF, true);
        }
    }
}
