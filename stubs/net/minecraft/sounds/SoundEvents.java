// Stand-in for net.minecraft.sounds.SoundEvents: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.sounds;

import com.google.common.collect.ImmutableList;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The vanilla sounds the mod names, registered in Forge's sound registry. Their vanilla ids are not known here,
 * so each is registered under its field name (sounds are silent in the stand-in; the ids only need to be unique).
 */
public class SoundEvents {
    private static final ResourceKey<Registry<SoundEvent>> KEY = ResourceKey.m_135788_(new ResourceLocation("minecraft", "sound_event"));
    public static final SoundEvent f_11668_ = register("f_11668_");
    public static final SoundEvent f_11679_ = register("f_11679_");
    public static final SoundEvent f_11699_ = register("f_11699_");
    public static final SoundEvent f_11713_ = register("f_11713_");
    public static final SoundEvent f_11770_ = register("f_11770_");
    public static final SoundEvent f_11852_ = register("f_11852_");
    public static final SoundEvent f_11874_ = register("f_11874_");
    public static final SoundEvent f_11892_ = register("f_11892_");
    public static final SoundEvent f_11893_ = register("f_11893_");
    public static final SoundEvent f_11911_ = register("f_11911_");
    public static final SoundEvent f_11913_ = register("f_11913_");
    public static final SoundEvent f_11942_ = register("f_11942_");
    public static final SoundEvent f_11974_ = register("f_11974_");
    public static final SoundEvent f_11983_ = register("f_11983_");
    public static final SoundEvent f_12089_ = register("f_12089_");
    public static final SoundEvent f_12090_ = register("f_12090_");
    public static final SoundEvent f_12200_ = register("f_12200_");
    public static final SoundEvent f_12230_ = register("f_12230_");
    public static final SoundEvent f_12321_ = register("f_12321_");
    public static final SoundEvent f_12346_ = register("f_12346_");
    public static final SoundEvent f_12410_ = register("f_12410_");
    /**
     * These holders keep their vanilla ids, unlike the plain fields above, which use their field
     * names.
     */
    public static final Holder.Reference<SoundEvent> f_12490_ = registerForHolder("ui.button.click");
    public static final ImmutableList<Holder.Reference<SoundEvent>> f_215702_ = ImmutableList.of(
            registerForHolder("item.goat_horn.sound.0"), registerForHolder("item.goat_horn.sound.1"), registerForHolder("item.goat_horn.sound.2"),
            registerForHolder("item.goat_horn.sound.3"), registerForHolder("item.goat_horn.sound.4"), registerForHolder("item.goat_horn.sound.5"),
            registerForHolder("item.goat_horn.sound.6"), registerForHolder("item.goat_horn.sound.7"));

    private static SoundEvent register(String name) {
        ResourceLocation id = new ResourceLocation("minecraft", name);
        SoundEvent e = SoundEvent.m_262824_(id);
        ForgeRegistries.SOUND_EVENTS.register(id, e);
        return e;
    }

    private static Holder.Reference<SoundEvent> registerForHolder(String name) {
        SoundEvent e = register(name);
        return new Holder.Reference<>(Registry.forge(KEY), ResourceKey.m_135785_(KEY, e.m_11660_()), e);
    }
}
