// Stand-in for net.minecraft.world.effect.MobEffectInstance: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.effect;

import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffectInstance implements Comparable<MobEffectInstance> {
    public static final int INFINITE_DURATION = -1;
    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;

    public MobEffectInstance(MobEffect effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon);
    }

    public MobEffect m_19544_() {
        return effect;
    }

    public int m_19557_() {
        return duration;
    }

    public int m_19564_() {
        return amplifier;
    }

    public boolean m_19571_() {
        return ambient;
    }

    public boolean m_19572_() {
        return visible;
    }

    public boolean m_19575_() {
        return showIcon;
    }

    public boolean m_267633_() {
        return duration == INFINITE_DURATION;
    }


    /** Takes the stronger or longer of the two; true if anything changed. */
    public boolean m_19558_(MobEffectInstance other) {
        // No hidden effect is kept: a stronger but shorter effect simply replaces this one, where
        // vanilla stores the weaker one and resumes it once the stronger one runs out.
        boolean changed = false;
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (other.amplifier == amplifier && (other.m_267633_() || !m_267633_() && other.duration > duration)) {
            duration = other.duration;
            changed = true;
        }
        if (other.ambient != ambient || other.visible != visible || other.showIcon != showIcon) {
            ambient = other.ambient;
            visible = other.visible;
            showIcon = other.showIcon;
            changed = true;
        }
        return changed;
    }

    /** One tick: applies the effect's tick when due, counts down; false once it has run out. */
    public boolean m_19552_(LivingEntity entity, Runnable onChanged) {
        if (m_267633_() || duration > 0) {
            // An infinite effect passes 1 as the duration, where vanilla passes the entity's tick
            // count. So infinite regeneration at amplifier 0 never heals here, because 1 % 50 is
            // not 0. The onChanged callback is never run.
            if (effect.m_6584_(m_267633_() ? 1 : duration, amplifier)) m_19553_(entity);
            if (!m_267633_()) duration--;
        }
        return m_267633_() || duration > 0;
    }

    public void m_19553_(LivingEntity entity) {
        if (duration > 0 || m_267633_()) effect.m_6742_(entity, amplifier);
    }

    public String m_19576_() {
        return effect.m_19481_();
    }

    public CompoundTag m_19555_(CompoundTag t) {
        ResourceLocation key = ForgeRegistries.MOB_EFFECTS.getKey(effect);
        t.m_128359_("forge:id", key == null ? "" : key.toString());
        t.m_128344_("Amplifier", (byte) amplifier);
        t.m_128405_("Duration", duration);
        t.m_128379_("Ambient", ambient);
        t.m_128379_("ShowParticles", visible);
        t.m_128379_("ShowIcon", showIcon);
        return t;
    }

    @Nullable
    public static MobEffectInstance m_19560_(CompoundTag t) {
        MobEffect e = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(t.m_128461_("forge:id")));
        if (e == null) return null;
        // A missing ShowParticles or ShowIcon reads as false here; vanilla defaults them to true
        // and to the particle flag. Only forge:id is read, with no fallback to the numeric Id.
        return new MobEffectInstance(e, t.m_128451_("Duration"), t.m_128445_("Amplifier"), t.m_128471_("Ambient"), t.m_128471_("ShowParticles"), t.m_128471_("ShowIcon"));
    }

    @Override
    public int compareTo(MobEffectInstance o) {
        return Integer.compare(duration, o.duration);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MobEffectInstance m && m.effect == effect && m.duration == duration && m.amplifier == amplifier && m.ambient == ambient;
    }

    @Override
    public int hashCode() {
        return 31 * effect.hashCode() + 31 * duration + amplifier;
    }

    @Override
    public String toString() {
        return m_19576_() + (amplifier > 0 ? " x " + (amplifier + 1) : "") + ", Duration: " + duration;
    }
}
