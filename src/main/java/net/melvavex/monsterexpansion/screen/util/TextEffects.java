/*
 * Draws a line of text in two colours cut at a horizontal split, in three styles: a plain split
 * fill, the same fill over bright and dim offset copies, and a bevel rendered off-screen through
 * TextFboRenderer and SplitTextShader. The public overloads accept a Component,
 * FormattedCharSequence or String, get the width from the matching font call, fix the line height
 * at 9, and pass the text as Object to private helpers; drawText and renderToFboForType then pick
 * the drawing call by runtime type. The bevel path falls back to the shadowed split whenever
 * SplitTextShader.BEVEL_INSTANCE is null or isLatinScript returns false. isLatinScript also
 * decides whether guidebookFontStyle applies GUIDEBOOK_FONT.
 */
package net.melvavex.monsterexpansion.screen.util;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.melvavex.monsterexpansion.client.SplitTextShader;
import net.melvavex.monsterexpansion.client.TextFboRenderer;

public final class TextEffects {

    private TextEffects() {}

    /**
     * Font id applied by guidebookFontStyle only when isLatinScript returns true.
     */
    private static final ResourceLocation GUIDEBOOK_FONT = new ResourceLocation("monsterexpansion", "guidebook_font");

    // Language prefixes written in non-Latin scripts.
    // Everything NOT in this set is assumed to be Latin-compatible.
    private static final Set<String> NON_LATIN_PREFIXES = Set.of(
            "ja",  // Japanese
            "zh",  // Chinese
            "ko",  // Korean
            "ru",  // Russian
            "uk",  // Ukrainian
            "be",  // Belarusian
            "bg",  // Bulgarian
            "sr",  // Serbian
            "mk",  // Macedonian
            "ar",  // Arabic
            "fa",  // Persian
            "he",  // Hebrew
            "hi",  // Hindi
            "bn",  // Bengali
            "ta",  // Tamil
            "te",  // Telugu
            "gu",  // Gujarati
            "pa",  // Punjabi
            "si",  // Sinhala
            "th",  // Thai
            "my",  // Burmese
            "km",  // Khmer
            "lo",  // Lao
            "el",  // Greek
            "ka",  // Georgian
            "hy",  // Armenian
            "am",  // Amharic
            "mn"   // Mongolian
    );

    /**
     * Keeps the text before the first underscore of the language code, or the whole code when it
     * has none, and returns false only if that prefix is in NON_LATIN_PREFIXES; for example
     * "ru_ru" gives "ru" and false, while "en_us" gives "en" and true.
     */
    public static boolean isLatinScript() {
        try {
            var lang = Minecraft.m_91087_().f_91066_.f_92075_;
            var prefix = lang.contains("_") ? lang.split("_")[0] : lang;
            return !NON_LATIN_PREFIXES.contains(prefix);
        } catch (Exception e) {
            // Any exception during the lookup, including a null language string failing on
            // contains, counts as Latin, so callers keep the guidebook font and the bevel path.
            return true;
        }
    }

    /**
     * Returns a guidebook font style for Latin-script languages,
     * or an empty style (base font) for all other languages.
     */
    public static Style guidebookFontStyle() {
        // The language is read again on every call, so a language change applies to the next style
        // request.
        if (isLatinScript()) {
            return Style.f_131099_.m_131150_(GUIDEBOOK_FONT);
        }
        return Style.f_131099_;
    }

    /**
     * Each overload gets the width from the font call that matches its text type and passes 9 as
     * the line height used for the split point and clip rectangles.
     */
    public static void drawSplitShadowText(GuiGraphics g, Font font, Component text,
                                           int x, int y, int topColor, int bottomColor,
                                           int brightColor, int dimColor) {
        drawSplitShadowTextInternal(g, font, text, font.m_92852_(text), 9, x, y, topColor, bottomColor, brightColor, dimColor);
    }

    public static void drawSplitShadowText(GuiGraphics g, Font font, FormattedCharSequence text,
                                           int x, int y, int topColor, int bottomColor,
                                           int brightColor, int dimColor) {
        drawSplitShadowTextInternal(g, font, text, font.m_92724_(text), 9, x, y, topColor, bottomColor, brightColor, dimColor);
    }

    public static void drawSplitShadowText(GuiGraphics g, Font font, String text,
                                           int x, int y, int topColor, int bottomColor,
                                           int brightColor, int dimColor) {
        drawSplitShadowTextInternal(g, font, text, font.m_92895_(text), 9, x, y, topColor, bottomColor, brightColor, dimColor);
    }

    /**
     * Overloads with an explicit splitY pass it on as a fraction of the line height.
     */
    public static void drawBevelText(GuiGraphics g, Font font, String text,
                                     int x, int y, float splitY, int topColor, int bottomColor,
                                     int highlightColor, int shadowColor) {
        drawBevelInternal(g, font, text, font.m_92895_(text), 9, x, y, splitY, topColor, bottomColor, highlightColor, shadowColor);
    }

    public static void drawBevelText(GuiGraphics g, Font font, Component text,
                                     int x, int y, float splitY, int topColor, int bottomColor,
                                     int highlightColor, int shadowColor) {
        drawBevelInternal(g, font, text, font.m_92852_(text), 9, x, y, splitY, topColor, bottomColor, highlightColor, shadowColor);
    }

    public static void drawBevelText(GuiGraphics g, Font font, FormattedCharSequence text,
                                     int x, int y, float splitY, int topColor, int bottomColor,
                                     int highlightColor, int shadowColor) {
        drawBevelInternal(g, font, text, font.m_92724_(text), 9, x, y, splitY, topColor, bottomColor, highlightColor, shadowColor);
    }

    /**
     * Defaults splitY to 0.5 and delegates to the explicit-split overload for the same text type.
     */
    public static void drawBevelText(GuiGraphics g, Font font, String text,
                                     int x, int y, int topColor, int bottomColor,
                                     int highlightColor, int shadowColor) {
        drawBevelText(g, font, text, x, y, 0.5f, topColor, bottomColor, highlightColor, shadowColor);
    }

    public static void drawBevelText(GuiGraphics g, Font font, Component text,
                                     int x, int y, int topColor, int bottomColor,
                                     int highlightColor, int shadowColor) {
        drawBevelText(g, font, text, x, y, 0.5f, topColor, bottomColor, highlightColor, shadowColor);
    }

    public static void drawBevelText(GuiGraphics g, Font font, FormattedCharSequence text,
                                     int x, int y, int topColor, int bottomColor,
                                     int highlightColor, int shadowColor) {
        drawBevelText(g, font, text, x, y, 0.5f, topColor, bottomColor, highlightColor, shadowColor);
    }

    /**
     * Plain two-colour split with no offset copies.
     */
    public static void drawSplitText(GuiGraphics g, Font font, String text,
                                     int x, int y, int topColor, int bottomColor) {
        drawSplitTextScissor(g, font, text, font.m_92895_(text), 9, x, y, topColor, bottomColor);
    }

    public static void drawSplitText(GuiGraphics g, Font font, Component text,
                                     int x, int y, int topColor, int bottomColor) {
        drawSplitTextScissor(g, font, text, font.m_92852_(text), 9, x, y, topColor, bottomColor);
    }

    public static void drawSplitText(GuiGraphics g, Font font, FormattedCharSequence text,
                                     int x, int y, int topColor, int bottomColor) {
        drawSplitTextScissor(g, font, text, font.m_92724_(text), 9, x, y, topColor, bottomColor);
    }

    /**
     * The bright copy one pixel up and the dim copy one pixel down are drawn first, so the split
     * pass at y is painted last, over both.
     */
    private static void drawSplitShadowTextInternal(GuiGraphics g, Font font, Object text,
                                                    int textWidth, int lineHeight, int x, int y,
                                                    int topColor, int bottomColor,
                                                    int brightColor, int dimColor) {
        drawText(g, font, text, x, y - 1, brightColor);
        drawText(g, font, text, x, y + 1, dimColor);
        drawSplitTextScissor(g, font, text, textWidth, lineHeight, x, y, topColor, bottomColor);
    }

    private static void drawSplitTextScissor(GuiGraphics g, Font font, Object text,
                                             int textWidth, int lineHeight, int x, int y,
                                             int topColor, int bottomColor) {
        // Integer division: with lineHeight 9 and y 20, halfY is 24, so the first rectangle spans
        // rows 12 to 24 and the second 24 to 30, meeting at halfY with no gap or overlap.
        int halfY = y + lineHeight / 2;

        // The whole text is drawn twice, in topColor and then bottomColor, each inside an
        // m_280588_ and m_280618_ pair whose rectangle extends 2 pixels past each end of the text;
        // the second rectangle is opened only after the first pair is closed.
        g.m_280588_(x - 2, y - 8, x + textWidth + 2, halfY);
        drawText(g, font, text, x, y, topColor);
        g.m_280618_();

        g.m_280588_(x - 2, halfY, x + textWidth + 2, y + lineHeight + 1);
        drawText(g, font, text, x, y, bottomColor);
        g.m_280618_();
    }

    /**
     * Chooses the drawing call by runtime type; an object of any other type draws nothing and
     * raises no error.
     */
    private static void drawText(GuiGraphics g, Font font, Object text, int x, int y, int color) {
        if (text instanceof Component c) {
            g.m_280614_(font, c, x, y, color, false);
        } else if (text instanceof FormattedCharSequence f) {
            g.m_280649_(font, f, x, y, color, false);
        } else if (text instanceof String s) {
            g.m_280056_(font, s, x, y, color, false);
        }
    }

    private static void drawBevelInternal(GuiGraphics g, Font font, Object text,
                                           int textWidth, int lineHeight,
                                           int x, int y, float splitY,
                                           int topColor, int bottomColor,
                                           int highlightColor, int shadowColor) {
        // Without a bevel shader instance, and for non-Latin languages below, the text falls back
        // to the shadowed split, with highlightColor and shadowColor in the bright and dim roles.
        if (SplitTextShader.BEVEL_INSTANCE == null) {
            drawSplitShadowTextInternal(g, font, text, textWidth, lineHeight, x, y,
                    topColor, bottomColor, highlightColor, shadowColor);
            return;
        }

        if (!isLatinScript()) {
            drawSplitShadowTextInternal(g, font, text, textWidth, lineHeight, x, y,
                    topColor, bottomColor, highlightColor, shadowColor);
            return;
        }

        // The buffer is 2 pixels wider than the text and 10 taller than a line; with textWidth 40
        // and lineHeight 9 it is 42 by 19.
        int fboW = textWidth + 2;
        int fboH = lineHeight + 10;

        // Turns splitY from a fraction of the line into a fraction of the buffer height, counting
        // the 8 rows above the text: splitY 0.5 with lineHeight 9 gives (8 + 4.5) / 19, about
        // 0.658.
        float adjustedSplit = (8.0F + splitY * lineHeight) / fboH;

        // The 8 passed as textY matches both the y - 8 blit origin and the 8.0F in adjustedSplit;
        // changing one without the others shifts the text or the split line.
        int texId = renderToFboForType(font, text, fboW, fboH, 8);

        SplitTextShader.setBevelUniforms(adjustedSplit, topColor, bottomColor, highlightColor, shadowColor);

        TextFboRenderer.blitWithBevelShader(texId, x - 1, y - 8, fboW, fboH, g.m_280168_());
    }

    /**
     * Components go through c.m_7532_() to reach the FormattedCharSequence call; anything that is
     * neither Component nor FormattedCharSequence is cast to String, so another type throws
     * ClassCastException here instead of being skipped as in drawText.
     */
    private static int renderToFboForType(Font font, Object text, int fboW, int fboH, int textY) {
        if (text instanceof Component c) {
            return TextFboRenderer.renderToFbo(font, c.m_7532_(), -1, fboW, fboH, 1, textY);
        } else if (text instanceof FormattedCharSequence f) {
            return TextFboRenderer.renderToFbo(font, f, -1, fboW, fboH, 1, textY);
        } else {
            return TextFboRenderer.renderToFbo(font, (String) text, -1, fboW, fboH, 1, textY);
        }
    }
}
