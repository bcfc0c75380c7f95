/*
 * Immutable reference to a monster: display name, small and big icon, entity id, a tempered flag
 * and the scale used for the entity. Quest entries list these as objectives, and monsterology
 * records hold one.
 */
package net.melvavex.monsterexpansion.screen.entry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class MonsterRef {
    public final Component name;
    public final ResourceLocation smallIcon;
    public final ResourceLocation bigIcon;
    public final ResourceLocation entityId;
    public final boolean tempered;  // Флаг закалки
    public final float scale;       // Масштаб энтити

    public MonsterRef(Component name, ResourceLocation smallIcon, ResourceLocation bigIcon, ResourceLocation entityId, boolean tempered, float scale) {
        this.name = name;
        this.smallIcon = smallIcon;
        this.bigIcon = bigIcon;
        this.entityId = entityId;
        this.tempered = tempered;
        this.scale = scale;
    }
}
