// Stand-in for yesman.epicfight.world.effect.EpicFightMobEffects: plain replacement written from the mod's callers (see README, stubs/).
package yesman.epicfight.world.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Epic Fight's effects the mod looks up by id: epicfight:stun_immunity, registered when Epic Fight
 * is present (the loader initialises this class with the vanilla holders).
 */
public final class EpicFightMobEffects {
    public static final MobEffect STUN_IMMUNITY = new MobEffect(MobEffectCategory.BENEFICIAL, 0xD3D3D3) { };

    static {
        if (ModList.get().isLoaded("epicfight")) {
            ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation("epicfight", "stun_immunity"), STUN_IMMUNITY);
        }
    }

    private EpicFightMobEffects() {
    }
}
