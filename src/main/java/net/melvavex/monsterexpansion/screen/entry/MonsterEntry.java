/*
 * Keeps one monster's identity and icons, the guidebook pages shown for it, and the screen
 * rectangle of its icon. buildPages fills the page list and copies the threat level and physiology
 * flags into fields. Until it runs, those fields keep their defaults and detailPages stays empty.
 * setPosition records where the icon was laid out so that isMouseOverIcon can hit-test the mouse
 * against it.
 */
package net.melvavex.monsterexpansion.screen.entry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.melvavex.monsterexpansion.screen.page.DropsPage;
import net.melvavex.monsterexpansion.screen.page.EcologyPage;
import net.melvavex.monsterexpansion.screen.page.IPage;
import net.melvavex.monsterexpansion.screen.page.PhysiologyPage;

public class MonsterEntry {
    public final Component name;
    public final ResourceLocation entityId;
    public final ResourceLocation smallIcon;  // Маленькая иконка
    public final ResourceLocation largeIcon;  // Большая иконка

    /**
     * Populated only by buildPages, which appends rather than replaces, so a second call yields
     * six pages.
     */
    public final List<IPage> detailPages;

    public int threatLevel = 0;
    public boolean hasElementalEffectiveness = false;
    public boolean hasHitzones = false;

    /**
     * Zero until setPosition runs; a zero-size box still matches the single point at its corner.
     */
    public int iconX;
    public int iconY;
    public int iconSize;

    public MonsterEntry(Component name, ResourceLocation entityId,
                        ResourceLocation smallIcon, ResourceLocation largeIcon) {
        this.name = name;
        this.entityId = entityId;
        this.smallIcon = smallIcon;
        this.largeIcon = largeIcon;

        this.detailPages = new ArrayList<>();
    }

    /**
     * Page order is fixed: ecology, physiology, then drops. The ecology page takes the entry's own
     * largeIcon field, and hasElementalEffectiveness is stored but not passed to any page.
     */
    public void buildPages(Font font, Component description,
                           Component monsterName, Component monsterTitle,
                           Component monsterTag, int monsterThreatLevel,
                           int bodyWidth, int bodyHeight,
                           ResourceLocation biomeTag, EntityType<?> entityType,
                           boolean hasElementalEffectiveness, boolean hasHitzones,
                           ResourceLocation bodyModelTexture, ResourceLocation hitzonesTexture,
                           int iceEffectiveness, int fireEffectiveness,
                           List<DropEntry> drops, Component fightingTips) {
        this.threatLevel = monsterThreatLevel;
        this.hasElementalEffectiveness = hasElementalEffectiveness;
        this.hasHitzones = hasHitzones;

        detailPages.add(new EcologyPage(
                description, largeIcon,
                monsterName, monsterTitle, monsterTag, monsterThreatLevel,
                font, bodyWidth, bodyHeight,
                biomeTag, entityType
        ));

        detailPages.add(new PhysiologyPage(
                monsterName, monsterTitle,
                hasHitzones,
                bodyModelTexture, hitzonesTexture,
                iceEffectiveness, fireEffectiveness
        ));

        detailPages.add(new DropsPage(
                drops,
                monsterName, monsterTitle,
                font, bodyWidth, bodyHeight,
                fightingTips
        ));
    }

    public void setPosition(int x, int y, int size) {
        this.iconX = x;
        this.iconY = y;
        this.iconSize = size;
    }

    public boolean isMouseOverIcon(double mouseX, double mouseY) {
        // Bounds are inclusive on both sides, so the box covers size plus one pixels: with iconX
        // 10 and iconSize 16, any mouseX from 10 to 26 counts.
        return mouseX >= iconX && mouseX <= iconX + iconSize &&
                mouseY >= iconY && mouseY <= iconY + iconSize;
    }
}
