/*
 * Renders one guidebook page about a single monster: a bevelled tab label, then name, title, type,
 * a row of threat stars, a slain count read from ClientKillTracker, a scrollable habitat list and
 * a scrollable lore block. The constructor does the one-time work, splitting the lore to the given
 * width and resolving the biome tag into display names through the client level's registry, so
 * both lists are built once per page. renderPage places everything relative to leftPos and topPos
 * and records the habitat box position, which mouseScrolled then hit-tests to decide whether a
 * wheel turn moves the habitat list or the lore. Both scroll offsets live in fields and are
 * subtracted in the scaled text space at draw time.
 */
package net.melvavex.monsterexpansion.screen.page;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.biome.Biome;
import net.melvavex.monsterexpansion.client.ClientKillTracker;
import net.melvavex.monsterexpansion.screen.util.TextEffects;

public class EcologyPage implements IPage {
    private static final ResourceLocation THREAT_STAR = new ResourceLocation("monsterexpansion", "textures/gui/guidebook_star.png");

    private static final ResourceLocation TAB_TEXTURE = new ResourceLocation("monsterexpansion", "textures/gui/guidebook_ecology_button.png");
    /**
     * These two sizes serve as the texture size, the tab's reported width and height, and the box
     * the label is centered in.
     */
    private static final int TAB_TEX_W = 31;
    private static final int TAB_TEX_H = 16;

    // Spacing between threat-level stars and their pixel size
    private static final int STAR_GAP = 2;
    private static final int STAR_SIZE = 7;

    private final Component loreText;
    private final ResourceLocation largeIcon;
    private final Component monsterName;
    private final Component monsterTitle;
    private final Component monsterType;
    private final int threatLevel;
    /**
     * Read as a biome tag id by loadHabitats; null leaves the habitat list empty.
     */
    private final ResourceLocation biomeTag;
    /**
     * A null type makes the slain count show 0.
     */
    private final EntityType<?> entityType;

    // Text scale for the tab label
    private static final float TAB_SCALE = 1.0f;
    // Bevel anchors — progress from dark (top) to bright (bottom)
    private static final int TAB_TOP_NORMAL = 0x7C532E;
    private static final int TAB_BOT_NORMAL = 0x966A3C;
    private static final int TAB_HI_NORMAL = 0xE3B97F;
    private static final int TAB_SH_NORMAL = 0xFFE7C1;
    private static final int TAB_TOP_LIT = 0xA17D48;
    private static final int TAB_BOT_LIT = 0xB88954;
    private static final int TAB_HI_LIT = 0xE3B97F;
    private static final int TAB_SH_LIT = 0xFFE7C1;

    /**
     * Lore layout, fixed in the constructor; only loreScroll changes afterwards, in mouseScrolled.
     */
    private List<FormattedCharSequence> wrappedLoreText = new ArrayList<>();
    private float loreScroll = 0;
    private int loreTotalHeight = 0;
    private int loreVisibleHeight = 0;
    private int loreTextWidth = 0;
    private List<String> habitatLines = new ArrayList<>();
    /**
     * Offset in the 0.6-scaled space the habitat text is drawn in, not in screen pixels.
     */
    private float habitatScroll = 0;

    private static final int HABITAT_BOX_HEIGHT = 25;

    /**
     * Written by renderPage on each draw and read by mouseScrolled, so before the first draw the
     * hit-test uses 0, 0.
     */
    private int habitatBoxX, habitatBoxY;

    private final int TAB_COLOR = 0xA17D48;
    private final int HOVER_COLOR = 0x8800FF;
    private final int SELECTED_TAB_COLOR = 0x000000;
    private final int TEXT_COLOR = 0xA17D48;
    private Font font;

    // Pass width and height of scroll area
    public EcologyPage(Component loreText, ResourceLocation largeIcon, Component monsterName, Component monsterTitle, Component monsterType, int threatLevel, Font font, int width, int height, ResourceLocation biomeTag, EntityType<?> entityType) {
        this.loreText = loreText;
        this.largeIcon = largeIcon;
        this.monsterName = monsterName;
        this.monsterTitle = monsterTitle;
        this.monsterType = monsterType;
        this.threatLevel = threatLevel;
        this.biomeTag = biomeTag;
        this.entityType = entityType;
        this.loreVisibleHeight = height;
        this.loreTextWidth = width;
        this.font = font;
        this.wrappedLoreText = font.m_92923_(loreText, width);
        // Height in unscaled line units, compared with the visible height to bound loreScroll;
        // with a line height of 9, 12 lines give 108, and a height of 40 then allows 68 of scroll.
        this.loreTotalHeight = wrappedLoreText.size() * font.f_92710_;
        loadHabitats();
    }

    private int getSlayCount() {
        // Returns early so the tracker is never asked about a null type.
        if (entityType == null) return 0;
        return ClientKillTracker.getKillCount(entityType);
    }

    private void loadHabitats() {
        if (biomeTag == null) return;
        try {
            Minecraft mc = Minecraft.m_91087_();
            // Without a client level no habitats are added, and since this runs only from the
            // constructor the list stays empty for this page.
            if (mc.f_91073_ == null) return;

            Registry<Biome> biomeRegistry = mc.f_91073_.m_9598_().m_175515_(Registries.f_256952_);
            TagKey<Biome> tagKey = TagKey.m_203882_(Registries.f_256952_, biomeTag);
            // An absent tag yields an empty Optional, so nothing is added and no "Unknown" appears
            // either.
            Optional<HolderSet.Named<Biome>> tagOptional = biomeRegistry.m_203431_(tagKey);

            tagOptional.ifPresent(holders -> {
                for (Holder<Biome> holder : holders) {
                    // Holders without a key are skipped; each keyed biome adds one display line,
                    // in the tag's order.
                    holder.m_203543_().ifPresent(key -> habitatLines.add(formatBiomeName(key.m_135782_().toString())));
                }
            });
        } catch (Exception e) {
            // Lines added before the failure are kept, and "Unknown" is appended after them.
            habitatLines.add("Unknown");
        }
    }

    /**
     * Turns an id into title-cased words: "minecraft:old_growth_taiga" gives "Old Growth Taiga",
     * "a:b/c_d" gives "B C D", and a leading "#" adds "All " in front.
     */
    private String formatBiomeName(String raw) {
        boolean isTag = raw.startsWith("#");
        String stripped = isTag ? raw.substring(1) : raw;

        int colon = stripped.indexOf(':');
        // Only the text after the first colon is kept; with no colon the whole string is used.
        String namespaced = stripped.contains(":") ? stripped.substring(colon + 1) : stripped;

        String[] words = namespaced.replace('/', '_').split("_");
        StringBuilder sb = new StringBuilder();
        for (String w : words) {
            // Empty pieces, from doubled or leading separators, are dropped so no extra spaces
            // appear.
            if (w.isEmpty()) continue;
            if (!sb.isEmpty()) sb.append(' ');
            sb.append(Character.toUpperCase(w.charAt(0)));
            if (w.length() > 1) sb.append(w.substring(1).toLowerCase());
        }

        String prettyName = sb.toString();
        if (isTag) {
            prettyName = "All " + sb;
        }

        return prettyName;
    }

    @Override
    public Component getTabName() {
        return Component.m_237115_("screen.monsterexpansion.guidebook.tab.ecology");
    }

    @Override
    public ResourceLocation getTabTexture() {
        return TAB_TEXTURE;
    }

    @Override
    public int getTabTextureWidth() { return TAB_TEX_W; }

    @Override
    public int getTabTextureHeight() { return TAB_TEX_H; }

    @Override
    public int getTabOffsetX() { return 44; }

    @Override
    public int getTabOffsetY() { return 21; }

    @Override
    public int getTabWidth() { return TAB_TEX_W; }

    @Override
    public int getTabHeight() { return TAB_TEX_H; }

    @Override
    public void renderTab(GuiGraphics guiGraphics, Font font, int x, int y, boolean isSelected, int mouseX, int mouseY) {
        int w = getTabWidth();
        int h = getTabHeight();
        // Bounds are inclusive on both ends, so the hover area is one pixel wider and taller than
        // the tab.
        boolean lit = isSelected || (mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h);

        int topColor = lit ? TAB_TOP_LIT : TAB_TOP_NORMAL;
        int botColor = lit ? TAB_BOT_LIT : TAB_BOT_NORMAL;
        int hiColor  = lit ? TAB_HI_LIT  : TAB_HI_NORMAL;
        int shColor  = lit ? TAB_SH_LIT  : TAB_SH_NORMAL;

        Component text = Component.m_237115_("screen.monsterexpansion.guidebook.tab.ecology")
                .m_6881_().m_130948_(TextEffects.guidebookFontStyle());

        // Centers the label in the tab: a 25-wide label gives x + 3; vertically, a line height of
        // 9 gives y + 3 - 2 = y + 1.
        int centeredX = x + (TAB_TEX_W - font.m_92852_(text)) / 2;
        int centeredY = y + (TAB_TEX_H - font.f_92710_) / 2 - 2;

        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_85841_(TAB_SCALE, TAB_SCALE, 1f);

        // Positions are divided by TAB_SCALE because they are applied inside the transform scaled
        // by it, so the label lands at the unscaled spot.
        int scaledX = (int) (centeredX / TAB_SCALE);
        int scaledY = (int) (centeredY / TAB_SCALE);

        TextEffects.drawBevelText(guiGraphics, font, text, scaledX, scaledY, topColor, botColor, hiColor, shColor);

        guiGraphics.m_280168_().m_85849_();
    }

    @Override
    public void renderPage(GuiGraphics guiGraphics, Font font, int leftPos, int topPos, int mouseX, int mouseY) {
        final int PANEL_WIDTH = 250;
        
        // Monster name
        int nameX = leftPos + (284 - font.m_92852_(monsterName)) / 2;
        // The name and title are centered across a 284-wide span from leftPos, while the type,
        // stars and habitat sections use a 370-wide span.
        int nameY = topPos + 48;
        TextEffects.drawBevelText(guiGraphics, font, monsterName, nameX, nameY, 0x7A5E34, 0xA17D48, 0xE3B97F, 0xFFE7C1);
        
        // Monster title
        int titleX = leftPos + (284 - font.m_92852_(monsterTitle)) / 2;
        int titleY = topPos + 50 + font.f_92710_;
        TextEffects.drawBevelText(guiGraphics, font, monsterTitle, titleX, titleY, 0x7A5E34, 0xA17D48, 0xE3B97F, 0xFFE7C1);
        
        // Monster type with its label
        int typeX = leftPos + (370 - font.m_92852_(monsterType)) / 2;
        int typeY = topPos + 96;
        Component typeLabel = Component.m_237115_("screen.monsterexpansion.guidebook.label.type")
                .m_6881_().m_130948_(TextEffects.guidebookFontStyle());
        int tt = 0xA17D48;
        int tb = 0xB88954;
        int thi = 0xE3B97F;
        int tsh = 0xFFE7C1;
        // The label is centered over the type value by offsetting half the width difference, and
        // placed one line plus 7 pixels above it.
        TextEffects.drawBevelText(guiGraphics, font, typeLabel,
                typeX + (font.m_92852_(monsterType) - font.m_92852_(typeLabel)) / 2,
                typeY - font.f_92710_ - 7, tt, tb, thi, tsh);
        TextEffects.drawBevelText(guiGraphics, font, monsterType, typeX, typeY, 0xA17D48, 0xA17D48, 0xE3B97F, 0xFFE7C1);
        
        // Threat level stars, centered horizontally
        int typeSectionY = 96;
        int starsY = topPos + typeSectionY + 30;
        // Three stars give 3*7 + 2*2 = 25 wide, so starsStartX is leftPos + (370 - 25) / 2 =
        // leftPos + 172; a threat level of 0 draws no stars and centers the label on leftPos +
        // 185.
        int totalStarsWidth = threatLevel * STAR_SIZE + Math.max(0, threatLevel - 1) * STAR_GAP;
        int starsStartX = leftPos + (370 - totalStarsWidth) / 2;
        Component threatLabel = Component.m_237115_("screen.monsterexpansion.guidebook.label.threat_level")
                .m_6881_().m_130948_(TextEffects.guidebookFontStyle());
        TextEffects.drawBevelText(guiGraphics, font, threatLabel,
                starsStartX + (totalStarsWidth - font.m_92852_(threatLabel)) / 2,
                starsY - font.f_92710_ - 3, tt, tb, thi, tsh);
        for (int i = 0; i < threatLevel; i++) {
            // Each star steps STAR_SIZE + 2 = 9 pixels to the right.
            int starX = starsStartX + i * (STAR_SIZE + 2);
            guiGraphics.m_280163_(THREAT_STAR, starX, starsY, 0, 0, STAR_SIZE, STAR_SIZE, STAR_SIZE, STAR_SIZE);
        }
        
        // Draw Habitats and Slay Count section (3rd section)
        int habitatSectionY = 96;
        // The habitat box and the slain count share this row, 153 below topPos, with a box 70 wide
        // and HABITAT_BOX_HEIGHT tall.
        int habitatLineY = topPos + habitatSectionY + 57;

        // Right box position
        int habBoxLeft = leftPos + 150;
        int habBoxRight = leftPos + 220;
        int habBoxTop = habitatLineY;
        // Habitats: Centered label above box
        Component habitatLabel = Component.m_237115_("screen.monsterexpansion.guidebook.label.habitats")
                .m_6881_().m_130948_(TextEffects.guidebookFontStyle());
        // Centers the habitat heading over the 70-pixel box, one line plus 4 pixels above it.
        int habHeaderX = habBoxLeft + (habBoxRight - habBoxLeft - font.m_92852_(habitatLabel)) / 2;
        int habHeaderY = habBoxTop - font.f_92710_ - 4;
        TextEffects.drawBevelText(guiGraphics, font, habitatLabel, habHeaderX, habHeaderY, tt, tb, thi, tsh);

        // Box bounds
        int boxTop = habitatLineY;
        int boxBottom = boxTop + HABITAT_BOX_HEIGHT;

        // Slay count: value centered left of the habitat box, label to its left
        int slayX = habBoxLeft - 25;
        // The count is centered on habBoxLeft - 25 and drawn 22 below the box top; the slain label
        // ends 12 pixels left of that center, one pixel higher.
        int slayY = boxTop;
        int slayCount = getSlayCount();
        float sScale = 1.0f;
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_85841_(sScale, sScale, 1f);
        String slayValue = String.valueOf(slayCount);
        int sScaledX = (int)(slayX / sScale);
        int sValueY = (int)((slayY + 22) / sScale);
        guiGraphics.m_280056_(font, slayValue, sScaledX - font.m_92895_(slayValue)/2, sValueY, 0x7C532E, false);
        guiGraphics.m_280168_().m_85849_();
        Component slainLabel = Component.m_237115_("screen.monsterexpansion.guidebook.label.slain")
                .m_6881_().m_130948_(TextEffects.guidebookFontStyle());
        TextEffects.drawBevelText(guiGraphics, font, slainLabel,
                slayX - 12 - font.m_92852_(slainLabel),
                sValueY - 1, tt, tb, thi, tsh);

        // Recorded here so mouseScrolled can test against where the box was last drawn.
        habitatBoxX = habBoxLeft;
        habitatBoxY = habBoxTop;
        // The habitat draws are bracketed by this call and m_280618_ below, using the box extended
        // 5 pixels downward.
        guiGraphics.m_280588_(
                habBoxLeft,
                boxTop,
                habBoxRight,
                boxBottom + 5
        );

        // Render the habitat biomes as list inside box
        float hScale = 0.6f;
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_85841_(hScale, hScale, 1f);
        // Coordinates are divided by 0.6 so text drawn in the scaled space lands at the box: a box
        // left of 250 becomes 416.
        int hScaledLeft = (int)((habBoxLeft) / hScale);
        int hTextY = (int)((habBoxTop + 1) / hScale) - (int) habitatScroll;

        int hLineHeight = font.f_92710_;

        // Each line steps down one font line in scaled space, which is 0.6 of that on screen.
        for (String line : habitatLines) {
            guiGraphics.m_280056_(font, line, hScaledLeft, hTextY, 0x7C532E, false);
            hTextY += hLineHeight;
        }
        guiGraphics.m_280168_().m_85849_();

        guiGraphics.m_280618_();

        // Draw large monster icon
        int iconX = leftPos + 62;
        int iconY = topPos + 90;
        // The icon is drawn 72 by 72 from a texture of the same size.
        guiGraphics.m_280163_(largeIcon, iconX, iconY, 0, 0, 72, 72, 72, 72);

        // Draw lore text at the bottom with scroll area
        int loreTextLeft = leftPos + 65;
        int loreTextTop = topPos + 210;
        Component characteristicsLabel = Component.m_237115_("screen.monsterexpansion.guidebook.label.characteristics")
                .m_6881_().m_130948_(TextEffects.guidebookFontStyle());
        TextEffects.drawBevelText(guiGraphics, font, characteristicsLabel, loreTextLeft, loreTextTop - font.f_92710_ - 6, tt, tb, thi, tsh);
        // The lore area spans from 4 pixels left of the text to its wrap width, and from 2 above
        // loreTextTop down to topPos + 255.
        int loreTextBottom = topPos + 255;
        int loreTextRight = loreTextLeft + loreTextWidth;
        guiGraphics.m_280588_(loreTextLeft - 4, loreTextTop - 2, loreTextRight, loreTextBottom);

        float scale = 0.7f;
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_85841_(scale, scale, 1f);
        int scaledLeft = (int)(loreTextLeft / scale);
        // loreScroll is subtracted after scaling, so it moves the text in the 0.7-scaled space.
        int textY = (int)(loreTextTop / scale) - (int) loreScroll;
        for (FormattedCharSequence line : wrappedLoreText) {
            guiGraphics.m_280649_(font, line, scaledLeft, textY, 0x7C532E, false);
            textY += font.f_92710_;
        }
        guiGraphics.m_280168_().m_85849_();

        guiGraphics.m_280618_();
    }

    @Override
    public void mouseClicked(double mouseX, double mouseY, int button) {
        // No interactive elements
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        // Uses the box position saved by the last renderPage; a wheel turn inside this area
        // scrolls habitats, anywhere else scrolls the lore.
        if (
                mouseX >= habitatBoxX && mouseX <= habitatBoxX + 220 &&
                        mouseY >= habitatBoxY && mouseY <= habitatBoxY + HABITAT_BOX_HEIGHT
        ) {
            // These figures assume a 9 px line at 0.6 scale. For example, 10 habitat lines give
            // 10*9*0.6 = 54 px, which allows 54 - 25 = 29 px of travel, or 29 / 0.6 = 48 of scroll
            // in the scaled space the offset is applied in. A list that fits gives a maximum of 0.
            float hScale = 0.6f;
            int hLineHeight = (int)(9 * hScale);
            int habitatTotalHeight = (int)(habitatLines.size() * 9 * hScale);
            int maxHabitatScroll = (int) (Math.max(0, habitatTotalHeight - HABITAT_BOX_HEIGHT) / hScale);
            // A positive delta lowers the offset, moving the list back toward its first line by
            // 5.4 per notch, then the result is passed with 0 and the maximum to Mth.m_14036_.
            habitatScroll -= delta * 9 * hScale;
            habitatScroll = Mth.m_14036_(habitatScroll, 0, maxHabitatScroll);
            return true;
        }

        // Default: scroll lore
        int maxScroll = Math.max(0, loreTotalHeight - loreVisibleHeight);
        // Steps 9 per notch in the same direction as the habitats, passed with 0 and maxScroll to
        // Mth.m_14036_; the method returns true whichever list it moves.
        loreScroll -= delta * 9;
        loreScroll = Mth.m_14036_(loreScroll, 0, maxScroll);
        return true;
    }
}
